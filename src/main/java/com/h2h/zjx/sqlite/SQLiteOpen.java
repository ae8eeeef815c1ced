/*
 * Creates the app's SQLite database with six record tables through SQLiteOpenHelper, and keeps
 * their table names and column lists as public constants so other code can build queries from
 * them. The helper calls onCreate when the database file is first made and onUpgrade when the
 * stored version is below the version constant.
 */
package com.h2h.zjx.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteOpen extends SQLiteOpenHelper {
	/**
	 * Raising this makes the helper call onUpgrade on databases created at a lower version.
	 */
	private static final int version = 1;
	public static final String db_name = "h2h_db";

	public static final String name_CallRecord = "name_CallRecord";
	public static final String name_ScanRecord = "name_ScanRecord";
	public static final String name_FavRecord = "name_FavRecord";
	public static final String name_RssRecord = "name_RssRecord";
	public static final String name_FilterRecord = "name_FilterRecord";
	public static final String name_Set = "name_Set";
	
	/**
	 * Column lists carry no types, so SQLite creates these columns without a declared type; the
	 * first three lists are identical.
	 */
	public static final String fields_CallRecord = "username,id,title,time,industryid,typeid1,item_title";
	public static final String fields_ScanRecord = "username,id,title,time,industryid,typeid1,item_title";
	public static final String fields_FavRecord = "username,id,title,time,industryid,typeid1,item_title";
	public static final String fields_RssRecord = "username,id,title,time,industryid,data,status,typeid1,return_result";
	public static final String fields_FilterRecord = "username,id,title,time,industryid,data,status,typeid1";
	public static final String fields_Set = "username,timejg,sTime,eTime";
	
	
	public SQLiteOpen(Context context)
	{
		super(context, db_name, null, version);
	}
	
	public void onCreate(SQLiteDatabase db)
	{
		// If any statement throws, the error is passed on so that the database is not marked
		// created.
		try
		{
			// Each table gets an autoincrement _id key ahead of its listed columns, so name_Set
			// ends up as _id, username, timejg, sTime, eTime.
			db.execSQL("CREATE TABLE IF NOT EXISTS "+
					name_CallRecord+"(_id integer primary key autoincrement,"+fields_CallRecord+")");
			db.execSQL("CREATE TABLE IF NOT EXISTS "+
					name_ScanRecord+"(_id integer primary key autoincrement,"+fields_ScanRecord+")");
			db.execSQL("CREATE TABLE IF NOT EXISTS "+
					name_FavRecord+"(_id integer primary key autoincrement,"+fields_FavRecord+")");
			db.execSQL("CREATE TABLE IF NOT EXISTS "+
					name_RssRecord+"(_id integer primary key autoincrement,"+fields_RssRecord+")");
			db.execSQL("CREATE TABLE IF NOT EXISTS "+
					name_FilterRecord+"(_id integer primary key autoincrement,"+fields_FilterRecord+")");
			db.execSQL("CREATE TABLE IF NOT EXISTS "+
					name_Set+"(_id integer primary key autoincrement,"+fields_Set+")");
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Re-running onCreate only adds tables that are missing, because of IF NOT EXISTS; existing
	 * tables keep their rows and columns, so a changed field list does not reach them.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		onCreate(db);
	}
}
