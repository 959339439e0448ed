/*
 * Holds the directory under the app storage root meant for database files.
 */
package com.elleza.datetowhere.database;

import com.elleza.datetowhere.util.AppConfig;

public class DbPaths {
	// 数据库文件路径，用于放置数据库文件
	public final static String dbPath = AppConfig.storageDir + "/db/";
}
