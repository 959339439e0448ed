/*
 * Saves and reads daily date items in the date_daily_item table. insertItem refuses an id that
 * already exists, returning -1, and otherwise writes one row. parseCursor turns query results back
 * into DateItem objects. The instance is shared through getInstance.
 */
package com.elleza.datetowhere.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.elleza.basiclibrary.db.BaseDao;
import com.elleza.datetowhere.model.ContentKeys;
import com.elleza.datetowhere.model.DateItem;

import java.util.ArrayList;
import java.util.List;

/** 日常约会条目Dao，处理数据库插入，查询等操作. */
public class DailyItemDao extends BaseDao {

	private static DailyItemDao instance = null;

	
	/**
	 * @param mContext
	 *            context对象
	 */
	public DailyItemDao(Activity mContext) {
		// Only this constructor sets idColumn, so the exists() call in insertItem compares against
		// the main-page id column when the DAO comes from getInstance. Built from a DbHelper
		// alone, it keeps BaseDao's setting.
		this(DbHelper.getInstance(mContext));
		idColumn = ContentKeys.mainPageIdKey;
	}


	/**
	 * @param dbHelper
	 *            数据库helper对象
	 */
	public DailyItemDao(DbHelper dbHelper) {
		super(dbHelper);
		tableName = "date_daily_item";
		tag = DailyItemDao.class.getName();
	}
	
	public static DailyItemDao getInstance(Activity mContext){
		if (instance == null) {
			synchronized (DailyItemDao.class) {
				if (instance == null) {
					instance = new DailyItemDao(mContext);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 添加
	 * 
	 */
	public long insertItem(DateItem item) {
		if (exists(item.getId())) {
			return -1;
		}
		ContentValues values = new ContentValues();
		// This field-to-column pairing must stay in step with parseCursor. picUrl goes to the time
		// column and title to the picUrl column, and parseCursor reads them back the same way, so
		// a saved item comes back with the same field values.
		values.put(ContentKeys.mainPageIdKey,  item.getId());
		values.put(ContentKeys.descriptionKey, item.getContent());
		values.put(ContentKeys.favourKey, item.getFavourCount());
		values.put(ContentKeys.timeKey, item.getPicUrl());
		values.put(ContentKeys.picUrlKey, item.getTitle());
		values.put(ContentKeys.typeKey, item.getCommentCount());
		return insert(values);
	}

	@Override
	public List<DateItem> parseCursor(Cursor cursor) {
		List<DateItem> list = new ArrayList<DateItem>();
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			DateItem item = new DateItem();
			item.setId(cursor.getInt(cursor.getColumnIndex(ContentKeys.mainPageIdKey)));
			item.setContent(cursor.getString(cursor
					.getColumnIndex(ContentKeys.descriptionKey)));
			item.setFavourCount(cursor.getInt(cursor.getColumnIndex(ContentKeys.favourKey)));
			item.setPicUrl(cursor.getString(cursor.getColumnIndex(ContentKeys.timeKey)));
			item.setTitle(cursor.getString(cursor.getColumnIndex(ContentKeys.picUrlKey)));
			item.setCommentCount(cursor.getInt(cursor.getColumnIndex(ContentKeys.typeKey)));
			list.add(item);
			cursor.moveToNext();
		}
		return list;
	}

}
