/*
 * Saves and reads collected knowledge entries in the knowledge table, keyed by
 * KnowledgeKeys.idKey. insertKnowledge returns -1 when the id is already stored.
 * KnowledgeDetailFragment treats that -1 as a request to remove the entry.
 */
package com.elleza.datetowhere.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.elleza.basiclibrary.db.BaseDao;
import com.elleza.datetowhere.model.KnowledgeItem;
import com.elleza.datetowhere.model.KnowledgeKeys;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeDao extends BaseDao {

	private static KnowledgeDao instance = null;
	
	/**
	 * @param mContext
	 *            context对象
	 */
	public KnowledgeDao(Activity mContext) {
		this(DbHelper.getInstance(mContext));
	}


	/**
	 * @param dbHelper
	 *            数据库helper对象
	 */
	public KnowledgeDao(DbHelper dbHelper) {
		super(dbHelper);
		tableName = "knowledge";
		tag = KnowledgeDao.class.getName();
		idColumn = KnowledgeKeys.idKey;
	}

	/**
	 * 获取一个DAO对象
	 * @param mContext
	 * @return
	 */
	public static KnowledgeDao getInstance(Activity mContext){
		// Double-checked creation: the first caller's Activity builds the DAO, and later calls get
		// that instance regardless of their argument.
		if (instance == null) {
			synchronized (KnowledgeDao.class) {
				if (instance == null) {
					instance = new KnowledgeDao(mContext);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 添加
	 * 
	 */
	public long insertKnowledge(KnowledgeItem item) {
		if (exists(item.getId())) {
			return -1;
		}
		ContentValues values = new ContentValues();
		// picUrl goes to the title column, content to the time column and title to the picUrl
		// column, and parseCursor reverses exactly this pairing. KnowledgeDetailFragment uses
		// these item fields as title text, image folder and image file name, so both methods must
		// change together.
		values.put(KnowledgeKeys.idKey,  item.getId());
		values.put(KnowledgeKeys.titleKey, item.getPicUrl());
		values.put(KnowledgeKeys.favourKey, item.getFavourCount());
		values.put(KnowledgeKeys.timeKey, item.getContent());
		values.put(KnowledgeKeys.picUrlKey, item.getTitle());
		return insert(values);
	}

	@Override
	public List<KnowledgeItem> parseCursor(Cursor cursor) {
		List<KnowledgeItem> list = new ArrayList<KnowledgeItem>();
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			KnowledgeItem item = new KnowledgeItem();
			item.setId(cursor.getInt(cursor.getColumnIndex(KnowledgeKeys.idKey)));
			item.setPicUrl(cursor.getString(cursor
					.getColumnIndex(KnowledgeKeys.titleKey)));
			item.setFavourCount(cursor.getInt(cursor.getColumnIndex(KnowledgeKeys.favourKey)));
			item.setContent(cursor.getString(cursor.getColumnIndex(KnowledgeKeys.timeKey)));
			item.setTitle(cursor.getString(cursor.getColumnIndex(KnowledgeKeys.picUrlKey)));
			list.add(item);
			cursor.moveToNext();
		}
		return list;
	}

}
