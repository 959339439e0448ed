/*
 * Abstract SQLiteOpenHelper base that opens its database with the default error handler and leaves
 * schema creation to subclasses. An upgrade to a higher version just runs onCreate again on the
 * existing database.
 */
package com.elleza.basiclibrary.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

public abstract class DbHelper extends SQLiteOpenHelper {
    protected String tag = DbHelper.class.getName();
    protected static int version = 1;
    protected static DbHelper instance = null;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DbHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int newVersion) {
        // This constructor overload with an error handler needs API 11, hence the TargetApi
        // annotation.
        super(context, dbName, factory, newVersion, new DefaultDatabaseErrorHandler());
    }

    @Override
    public abstract void onCreate(SQLiteDatabase db);

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Nothing is dropped first, so subclass onCreate must cope with tables that already
            // exist.
            this.onCreate(db);
        }
        Log.e("BasicDBHelper", "onUpgrade");
    }
}
