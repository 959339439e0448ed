/*
 * Stores like records in the click_zan table, using ResultItem to carry them: code holds the like
 * type, page the liked object's id, pageSize the login-way number and message the user name.
 * insertZan checks for a duplicate through existsZan or existsForTarget before it writes. The two
 * delete methods remove rows either by target alone or by target, login way and user. Querying and
 * inserting come from BaseDao, driven by the table and column names the constructor sets.
 */
package com.elleza.datetowhere.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elleza.basiclibrary.db.BaseDao;
import com.elleza.datetowhere.model.ResultItem;
import com.elleza.datetowhere.model.UserKeys;

import java.util.ArrayList;
import java.util.List;

public class ClickZanDao extends BaseDao {

	private static ClickZanDao instance = null;
	
	/**
	 * @param mContext
	 *            context对象
	 */
	public ClickZanDao(Activity mContext) {
		this(DbHelper.getInstance(mContext));
	}


	/**
	 * @param dbHelper
	 *            数据库helper对象
	 */
	public ClickZanDao(DbHelper dbHelper) {
		super(dbHelper);
		// BaseDao's queries use these names. The table name must match the one DbHelper creates,
		// and parentIdColumn and nameColumn feed the WHERE clauses below.
		tableName = "click_zan";
		tag = ClickZanDao.class.getName();
		idColumn = UserKeys.idKey;
		parentIdColumn = UserKeys.objectIdKey;
		nameColumn = UserKeys.userNameKey;
	}

	/**
	 * 获取一个DAO对象
	 * @param mContext
	 * @return
	 */
	public static ClickZanDao getInstance(Activity mContext){
		// Double-checked creation: the Activity passed on the first call builds the DAO, and later
		// calls return that same instance whatever they pass.
		if (instance == null) {
			synchronized (ClickZanDao.class) {
				if (instance == null) {
					instance = new ClickZanDao(mContext);
				}
			}
		}
		return instance;
	}
	
	
	@Override
	public List<ResultItem> parseCursor(Cursor cursor) {
		List<ResultItem> list = new ArrayList<ResultItem>();
		// Each row becomes one ResultItem with the same field mapping insertZan writes, so a
		// stored like reads back into the same fields. An empty cursor yields an empty list.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			ResultItem item = new ResultItem();
			item.setId(cursor.getInt(cursor.getColumnIndex(UserKeys.idKey)));
			item.setCode(cursor.getInt(cursor
					.getColumnIndex(UserKeys.typeKey)));
			item.setPage(cursor.getInt(cursor.getColumnIndex(UserKeys.objectIdKey)));
			item.setPageSize(cursor.getInt(cursor.getColumnIndex(UserKeys.loginWayKey)));
			item.setMessage(cursor.getString(cursor.getColumnIndex(UserKeys.userNameKey)));
			list.add(item);
			cursor.moveToNext();
		}
		return list;
	}

	/**
	 * 根据被点赞对象id，点赞用户姓名，点赞类型等查找是否已存在
	 * @param item
	 * @return
	 */
	public boolean existsZan(ResultItem item) {
		// Matches on all four stored fields; only whether any row comes back matters.
		List<ResultItem> list = queryPage(UserKeys.typeKey +
				" = ? and " + parentIdColumn + " = ? and " + nameColumn + " = ? and " + UserKeys.loginWayKey + " = ? ",
				new String[] { String.valueOf(item.getCode()),String.valueOf(item.getPage()),item.getMessage(),
				String.valueOf(item.getPageSize()) }, 1, 1);
		if (list.size() > 0) {
			return true;
		} else {	
			return false;
		}
	}
	
	/**
	 * 根据主页面或知识库中被点赞某篇文章的id，及点赞类型查找是否已存在
	 * @param item
	 * @return
	 */
	public boolean existsForTarget(ResultItem item) {
		List<ResultItem> list = queryPage(UserKeys.typeKey +
				" = ? and " + parentIdColumn + " = ? ",
				new String[] { String.valueOf(item.getCode()),Integer.toString(item.getPage()) }, 1, 1);
		if (list.size() > 0) {
			return true;
		} else {	
			return false;
		}
	}
	
	/**
	 * 添加
	 * 
	 */
	public long insertZan(ResultItem item) {
		// An empty user name means a like on the target alone, so any row with the same type and
		// target blocks it. Otherwise the duplicate check also takes in user and login way. Either
		// duplicate returns -1 without writing.
		if (item.getMessage().isEmpty() && existsForTarget(item)) {
			return -1;
		} else if (!item.getMessage().isEmpty() && existsZan(item)) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put(UserKeys.typeKey,  item.getCode());
		values.put(UserKeys.objectIdKey, item.getPage());
		values.put(UserKeys.loginWayKey, item.getPageSize());
		values.put(UserKeys.userNameKey, item.getMessage());
		return insert(values);
	}
	
	/**
	 * 根据被点赞对象id删除
	 * @param targetId 被点赞对象id
	 * @return 删除的行数, 失败 -1
	 */
	public long deleteByTarget(int targetId) {
		SQLiteDatabase _db = getDatabase();
		long count = -1;
		try {
			_db.beginTransaction();
			// Returns the deleted row count. If the delete throws, the exception is logged, the
			// transaction ends without being marked successful and -1 is returned. The database is
			// closed in the finally block.
			count = _db.delete(tableName, parentIdColumn + " = ? ", 
					new String[] { String.valueOf(targetId)});
			_db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		} finally {
			_db.endTransaction();
			_db.close();
		}
		return count;
	}
	
	/**
	 * 根据主页或知识库id,点赞用户姓名，登陆方式编号进行删除
	 * @param item
	 * @return 删除的行数, 失败 -1
	 */
	public long deleteZan(ResultItem item) {
		SQLiteDatabase _db = getDatabase();
		long count = -1;
		try {
			_db.beginTransaction();
			// Unlike existsZan, this ignores the like type, so one call removes the user's rows
			// for that target under every type.
			count = _db.delete(tableName, parentIdColumn + " = ? and " 
					+ UserKeys.loginWayKey + " = ? and " + UserKeys.userNameKey + " = ? ", 
					new String[] { String.valueOf(item.getPage()),
							String.valueOf(item.getPageSize()),item.getMessage() });
			_db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		} finally {
			_db.endTransaction();
			_db.close();
		}
		return count;
	}
}
