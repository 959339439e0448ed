/*
 * Opens the app's SQLite database date.db at version 2 and defines the three tables the DAOs use:
 * date_daily_item, knowledge and click_zan. onCreate builds all three, and a version increase
 * drops and rebuilds them. One helper is shared through getInstance.
 */
package com.elleza.datetowhere.database;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elleza.datetowhere.model.ContentKeys;
import com.elleza.datetowhere.model.KnowledgeKeys;
import com.elleza.datetowhere.model.UserKeys;

/**
 * 自定义SQLiteOpenHelper
 */
public class DbHelper extends com.elleza.basiclibrary.db.DbHelper {

	static private String dbDir = DbPaths.dbPath;

	/** 数据库文件名 */
	public static String dbName = "date.db";
	/** 数据库版本 */
	private static int dbVersion = 2;

	private static DbHelper instance = null;

	/**
	 * Each DAO's insert must supply the NOT NULL columns declared here, or the database rejects
	 * the row. DailyItemDao.insertItem and KnowledgeDao.insertKnowledge put values in every such
	 * column of their tables.
	 */
	private String createItemTableSql = "CREATE TABLE IF NOT EXISTS [date_daily_item]("
			+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT ," + "["+ ContentKeys.mainPageIdKey +"] INTEGER NOT NULL ,"
			+ "[" + ContentKeys.favourKey + "] INTEGER ," + "[" + ContentKeys.timeKey + "] TEXT NOT NULL,"
			+ "[" + ContentKeys.picUrlKey + "] TEXT NOT NULL,"+"[" + ContentKeys.typeKey + "] INTEGER,"
			+ "[" + ContentKeys.descriptionKey + "] TEXT NOT NULL,"+"[" + ContentKeys.contentKey + "] TEXT)";
	private String dropItemTableSql = "DROP TABLE IF EXISTS [date_daily_item]";

	private String createKnowledgeTableSql = "CREATE TABLE IF NOT EXISTS [knowledge]("
			+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT ," + "["+ KnowledgeKeys.idKey +"] INTEGER NOT NULL ,"
			+ "[" + KnowledgeKeys.favourKey + "] INTEGER ," + "[" + KnowledgeKeys.timeKey + "] TEXT NOT NULL,"
			+ "[" + KnowledgeKeys.picUrlKey + "] TEXT NOT NULL,"+"[" + KnowledgeKeys.contentKey + "] TEXT,"
			+ "[" + KnowledgeKeys.titleKey + "] TEXT NOT NULL)";
	private String dropKnowledgeTableSql = "DROP TABLE IF EXISTS [knowledge]";

	/**
	 * In this table the user id column is itself the autoincrement primary key, while the other
	 * two tables keep a separate [id] key beside their item id.
	 */
	private String createClickZanTableSql = "CREATE TABLE IF NOT EXISTS [click_zan]("
			+ "["+ UserKeys.idKey +"]  INTEGER PRIMARY KEY AUTOINCREMENT ," + "["+ UserKeys.typeKey +"] INTEGER ,"
			+ "[" + UserKeys.objectIdKey + "] TEXT NOT NULL," + "[" + UserKeys.loginWayKey + "] INTEGER NOT NULL," + "["
			+ UserKeys.userNameKey + "] TEXT NOT NULL)";
	private String dropClickZanTableSql = "DROP TABLE IF EXISTS [click_zan]";

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public DbHelper(Context context) {
		super(context, dbName, null, dbVersion);
		tag = DbHelper.class.getName();
	}
	
	/**
	 * Double-checked creation: the first caller's Activity is the one used, and later arguments
	 * are ignored.
	 */
	public static DbHelper getInstance(Activity mContext){
		if (instance == null) {
			synchronized (DbHelper.class) {
				if (instance == null) {
					instance = new DbHelper(mContext);
				}
			}
		}
		return instance;
	}

	/**
	 * 数据库第一次被创建时onCreate会被调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createItemTableSql);
		db.execSQL(createKnowledgeTableSql);
		db.execSQL(createClickZanTableSql);
		Log.e("DBHelper", "onCreate");
	}

	/**
	 * 数据库版本变化时会调用onUpgrade
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising dbVersion leads here. Every stored daily item, knowledge entry and like is
		// dropped, then onCreate recreates the tables empty.
		if (newVersion > oldVersion) {// 删除旧表，创建新表
			db.execSQL(dropItemTableSql);
			db.execSQL(dropKnowledgeTableSql);
			db.execSQL(dropClickZanTableSql);
			onCreate(db);
		}
		Log.e("DBHelper", "onUpgrade");
	}
}
