/*
 * Generic SQLite access for one table. Subclasses set tableName, may rename the id and parent-id
 * columns, and turn a Cursor into a List. Each method opens the helper's writable database, runs
 * one query or write, and closes it in a finally block; writes run inside a transaction. Errors
 * are logged, not thrown, so callers get an empty list or -1 instead. exists is built on queryPage
 * with a one-row page.
 */
package com.elleza.basiclibrary.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao {
    protected String tag = BaseDao.class.getName();

    /**
     * Must be set by the subclass before any query; it stays null here.
     */
    protected String tableName;
    protected String parentIdColumn = "parentId";
    protected String idColumn = "id";
    protected String nameColumn = "name";

    public DbHelper dbHelper;

    /**
     * 构造函数
     */
    public BaseDao(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * 获取Database
     */
    public SQLiteDatabase getDatabase() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * 解析 Cursor
     */
    public abstract List parseCursor(Cursor cursor);

    /**
     * 分页查询
     */
    public List queryPage(String where, String[] args, int pageIndex, int pageSize) {
        List list = new ArrayList();

        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            // pageIndex is 1-based and becomes an "offset,count" LIMIT. Example: page 3 of size 10
            // gives "20,10".
            cursor = db.query(tableName, null, where, args, null, null, null, (pageIndex - 1) * pageSize + "," + pageSize);
            // If the query or parsing throws, list keeps its empty initial value.
            list = parseCursor(cursor);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        } finally {
            // The database and cursor are closed whether the query succeeded or not.
            db.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 插入数据
     */
    public long insert(ContentValues values) {
        long id = -1;
        // Null values return -1 without opening the database.
        if (values != null) {
            SQLiteDatabase db = getDatabase();
            try {
                db.beginTransaction();
                id = db.insert(tableName, "", values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e(tag, e.getMessage());
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached; after an
                // exception the insert is rolled back.
                db.endTransaction();
                db.close();
            }
        }
        return id;
    }

    /**
     * 删除
     *
     * @return 返回删除的数量
     */
    public long deleteById(int id) {
        long count = -1;
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();
            // The deleted row count is returned; -1 means the delete threw and was rolled back.
            count = db.delete(tableName, idColumn + " = ? ", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /**
     * 删除
     */
    public long deleteByParentId(int parentId) {
        long count = -1;
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();
            // Same as deleteById, but matches every row under the given parent.
            count = db.delete(tableName, parentIdColumn + " = ? ", new String[]{String.valueOf(parentId)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /**
     * 指定 id 的记录是否存在
     */
    public boolean exists(int id) {
        // Page 1 of size 1 becomes LIMIT "0,1", so at most one row is fetched.
        List list = this.queryPage(idColumn + " = ? ", new String[]{Integer.toString(id)}, 1, 1);
        return list.size() > 0;
    }
}
