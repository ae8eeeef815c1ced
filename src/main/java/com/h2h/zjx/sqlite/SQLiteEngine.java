/*
 * Stores and reads per-user records in a local SQLite database through SQLiteOpen. The call, scan
 * and favourite tables share one shape: guarded inserts, retrieval into a collection object, and
 * deletion either by id or by user. RSS rows are always keyed by Static.defaultUser rather than
 * the username argument, except on delete. Filter rows are de-duplicated by title, and the
 * settings table holds timejg/sTime/eTime for each user. Failures are swallowed and reported as
 * false, null or -1, and the constructor must run first because it creates openHelper and the
 * insert handle.
 */
package com.h2h.zjx.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.h2h.zjx.object.TCallRecord;
import com.h2h.zjx.object.TCallRecords;
import com.h2h.zjx.object.TFavRecord;
import com.h2h.zjx.object.TFavRecords;
import com.h2h.zjx.object.TFilterRecord;
import com.h2h.zjx.object.TFilterRecords;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.object.TRssRecords;
import com.h2h.zjx.object.TScanRecord;
import com.h2h.zjx.object.TScanRecords;
import com.h2h.zjx.object.TSet;
import com.h2h.zjx.util.Static;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SQLiteEngine {
	
	private final String TAG 		= 	"SQLiteEngine";
	
	/**
	 * Created in the constructor; reads, deletes and most updates ask it for a database handle on
	 * each call instead of reusing mSQLiteDatabase.
	 */
	public SQLiteOpen 		openHelper;
	/**
	 * Writable handle taken once at construction; only the insert methods run their SQL on it.
	 */
	public SQLiteDatabase 	mSQLiteDatabase;
	public Context 			mContext = null;
	
	/**
	 * Returns the row count of the named table, or -1 if anything throws, e.g. for a missing
	 * table. The name is concatenated into the SQL, so it must be a literal table name and cannot
	 * be bound. count(*) always yields exactly one row, so moveToFirst is expected to succeed.
	 */
	public long GetCount(String tabname)
	{
		long count = -1;
		try
		{
			String sql = "SELECT count(*) FROM "+tabname; 
			Cursor cursor = openHelper.getReadableDatabase().rawQuery(sql, null);
	        cursor.moveToFirst();
	        count = cursor.getLong(0);
	        cursor.close();
		}
		catch (Exception e) 
		{		
		}
		return count;
	}
	
	/**
	 * openHelper must be assigned before getWritableDatabase is called on it; mContext is stored
	 * but not read anywhere in this class.
	 */
	public SQLiteEngine(Context context) 
	{
		openHelper = new SQLiteOpen(context);
		mSQLiteDatabase = openHelper.getWritableDatabase();
		mContext = context;
	}
	
	/**
	 * Convenience overload that stores an empty item_title.
	 */
	public boolean SQLiteInsertCallRecord(String username, String id,String title, String time,String industryid,String typeid1) {
		return SQLiteInsertCallRecord(username, id,title, time,industryid,typeid1,"");
	}
	/**
	 * Inserts only when three gates all pass, and returns true whether or not a row was written;
	 * false means an exception, such as a null id or title. A call with an existing (username, id)
	 * pair is silently skipped.
	 */
	public boolean SQLiteInsertCallRecord(String username, String id, String title, String time,String industryid,String typeid1,String item_title)
	{
		boolean boo = true;
		try {
			// With a non-empty id this counts rows matching username and id. With an empty id it
			// counts all of the user's rows, so an empty-id insert happens only while the user has
			// none: a user with 3 rows gives Countnum 3 and nothing is inserted.
			int Countnum = SearchIDnum(username, id, "name_CallRecord");
			if(Countnum == 0){
				// Titles that are empty or exactly "-" are never stored.
				if(!title.equals("")&&!title.equals("-")){
					// Rejects the insert if a row already has this username, id and item_title;
					// for a non-empty id the count above has already ruled that out.
					if(checkid(username, id, "name_CallRecord", item_title))
					{
						String sql = "INSERT INTO name_CallRecord (username,id,title,time,industryid,typeid1,item_title) VALUES (?,?,?,?,?,?,?)";
						Object[] bindArgs = {username, id, title,time,industryid,typeid1,item_title};
						mSQLiteDatabase.execSQL(sql, bindArgs);
					}
				}
			}
		}
		catch (Exception e)
		{
			boo = false;
		}
		return boo;
	}
	
	/**
	 * Returns null both when the user has no rows and on any error, never an empty collection, so
	 * callers must null-check. Columns are looked up by name; a missing column gives index -1,
	 * getString throws, and the whole result becomes null.
	 */
	public TCallRecords SQLiteRetrieveCallRecord(String username)
	{
		TCallRecords callRecords = null;
		Cursor cursor = null;
        try 
        {
        	String sql = "SELECT * FROM name_CallRecord WHERE username=?";
        	String []selectionArgs = {username};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        	if(cursor.moveToFirst())
        	{
        		callRecords = new TCallRecords();
        		do
        		{
	        		TCallRecord callRecord = new TCallRecord();	        		        		
	        		int index = cursor.getColumnIndex("username");
	        		callRecord.username = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("id");
	        		callRecord.id = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("title");
	        		callRecord.title = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("time");
	        		callRecord.time = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("industryid");
	        		callRecord.industryid = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("typeid1");
	        		callRecord.typeid1 = cursor.getString(index);
	        		
	        		
	        		index = cursor.getColumnIndex("item_title");
	        		callRecord.item_title = cursor.getString(index);
	        		
	        		callRecords.callRecords.add(callRecord);
	        	}while(cursor.moveToNext());
        	}
        	
        } 
        catch (Exception e) 
        {
        	callRecords = null;
        }        
        
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return callRecords;
	}
	/**
	 * An empty id deletes every row of the given user. A non-empty id deletes by id alone,
	 * removing matching rows for all usernames. Returns false only if an exception occurs, e.g.
	 * for a null id.
	 */
	public boolean SQLiteDeleteCallRecord(String username,String id) 
    {
		boolean boo = true;
        try 
        { 
        	// Compared with equals, so id must not be null; the NullPointerException is caught and
        	// reported as false.
        	if(id.equals(""))
        	{
        		String sql = "DELETE FROM name_CallRecord WHERE username=?";
        		Object[] bindArgs={username};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        	else
        	{
        		String sql = "DELETE FROM name_CallRecord WHERE id=?";
        		Object[] bindArgs={id};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        } 
        catch (Exception e) 
        {
        	boo = false;
        }
        return boo ;
    }
	/**
	 * Same rules as SQLiteDeleteCallRecord, applied to name_ScanRecord: an empty id clears the
	 * user's rows, otherwise rows are removed by id regardless of user.
	 */
	public boolean SQLiteDeleteScanRecord(String username,String id) 
    {
		boolean boo = true;
        try 
        {
        	if(id.equals(""))
        	{
        		String sql = "DELETE FROM name_ScanRecord WHERE username=?";
        		Object[] bindArgs={username};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        	else
        	{
        		String sql = "DELETE FROM name_ScanRecord WHERE id=?";
        		Object[] bindArgs={id};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        } 
        catch (Exception e) 
        {
        	boo = false;
        }
        return boo;
    }
	

	/**
	 * Convenience overload that stores an empty item_title.
	 */
	public boolean SQLiteInsertScanRecord(String username, String id,String title, String time,String industryid,String typeid1) {
		return SQLiteInsertScanRecord(username, id,title,time,industryid,typeid1,"");
	}
	/**
	 * Same gating as SQLiteInsertCallRecord on name_ScanRecord: skipped inserts still return true,
	 * and only an exception returns false.
	 */
	public boolean SQLiteInsertScanRecord(String username, String id,String title, String time,String industryid,String typeid1,String item_title)
	{
		boolean boo = true;
		try {
			int Countnum = SearchIDnum(username, id, "name_ScanRecord");
			if(Countnum == 0){
				if(!title.equals("")&&!title.equals("-")){
					if(checkid(username, id, "name_ScanRecord", item_title))
					{
						String sql = "INSERT INTO name_ScanRecord (username,id,title,time,industryid,typeid1,item_title) VALUES (?,?,?,?,?,?,?)";
						Object[] bindArgs = {username, id, title,time,industryid,typeid1,item_title};
						mSQLiteDatabase.execSQL(sql, bindArgs);
					}
				}
			}
		}
		catch (Exception e)
		{
			boo = false;
		}
		return boo;
	}
	// Counts the user's rows in the table, filtered by id when one is given
	public int SearchIDnum(String username, String id,String tabname){
		String sql = "SELECT * FROM "+tabname+" WHERE username=? ";
		if(!id.equals("")){
			sql += "and id =?";
		}
		// The argument array must match the placeholders: one for the username-only query, two
		// once the id clause is added.
		String []selectionArgs = id.equals("") ? new String[]{username} : new String[]{username,id};
		Cursor cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	/**
	 * Reads every scan row of the user; null means no rows or a failure, never an empty list.
	 */
	public TScanRecords SQLiteRetrieveScanRecord(String username)
	{
		TScanRecords scanRecords = null;
		Cursor cursor = null;
        try 
        {
        	String sql = "SELECT * FROM name_ScanRecord WHERE username=? ";
        	String []selectionArgs = {username};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        	if(cursor.moveToFirst())
        	{
	        	scanRecords = new TScanRecords();
	        	do
	        	{
	        		TScanRecord callRecord = new TScanRecord();	        		        		
	        		int index = cursor.getColumnIndex("username");
	        		callRecord.username = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("id");
	        		callRecord.id = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("title");
	        		callRecord.title = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("time");
	        		callRecord.time = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("industryid");
	        		callRecord.industryid = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("typeid1");
	        		callRecord.typeid1 = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("item_title");
	        		callRecord.item_title = cursor.getString(index);
	        		
	        		scanRecords.scanRecords.add(callRecord);
	        	}while(cursor.moveToNext());
        	}
        } 
        catch (Exception e) 
        {
        	scanRecords = null;
        }        
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return scanRecords;
	}
    /**
     * Convenience overload that stores an empty item_title.
     */
    public boolean SQLiteInsertFavRecord(String username, String id,String title, String time,String industryid,String typeid1) {
		return SQLiteInsertFavRecord(username, id,title,time,industryid,typeid1,"");
	}
    /**
     * Same gating as the call and scan inserts, on name_FavRecord; a duplicate (username, id)
     * returns true without inserting.
     */
    public boolean SQLiteInsertFavRecord(String username, String id,String title, String time,String industryid,String typeid1,String item_title)
	{
		boolean boo = true;
		try {
			int Countnum = SearchIDnum(username, id, "name_FavRecord");
			if(Countnum == 0){
				if(!title.equals("")&&!title.equals("-")){
					if(checkid(username, id, "name_FavRecord", item_title))
					{
						String sql = "INSERT INTO name_FavRecord (username,id,title,time,industryid,typeid1,item_title) VALUES (?,?,?,?,?,?,?)";
						Object[] bindArgs = {username, id, title,time,industryid,typeid1,item_title};
						mSQLiteDatabase.execSQL(sql, bindArgs);
					}
				}
			}
		}
		catch (Exception e)
		{
			boo = false;
		}
		return boo;
	}
    /**
     * Returns true when no row has this username, id and item_title, meaning the combination is
     * not yet stored, and false when one does. The table name is concatenated into the SQL.
     * Exceptions are not caught here but propagate to the insert methods that call it.
     */
    public boolean checkid(String username, String id,String table,String item_title){
    	boolean flag = false;
    	String sql = "SELECT * FROM "+table+" WHERE username=? and id=? and item_title = ?";
		String []selectionArgs = {username,id,item_title};
		Cursor cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
    	int Countnum = cursor.getCount();
    	cursor.close();
    	if(Countnum>0){flag = false;}else{flag = true;}
    	return flag;
    }
    /**
     * Reads every favourite row of the user; null means no rows or a failure, never an empty list.
     */
    public TFavRecords SQLiteRetrieveFavRecord(String username)
	{
		TFavRecords favRecords = null;
		Cursor cursor = null;
        try 
        {
        	String sql = "SELECT * FROM name_FavRecord WHERE username=?";
        	String []selectionArgs = {username};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        	if(cursor.moveToFirst())
        	{
	        	favRecords = new TFavRecords();
	        	do
	        	{
	        		TFavRecord callRecord = new TFavRecord();	        		        		
	        		int index = cursor.getColumnIndex("username");
	        		callRecord.username = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("id");
	        		callRecord.id = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("title");
	        		callRecord.title = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("time");
	        		callRecord.time = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("industryid");
	        		callRecord.industryid = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("typeid1");
	        		callRecord.typeid1 = cursor.getString(index);
	        		
	        		
	        		index = cursor.getColumnIndex("item_title");
	        		callRecord.item_title = cursor.getString(index);
	        		
	        		favRecords.favRecords.add(callRecord);
	        	}while(cursor.moveToNext());
        	}
        } 
        catch (Exception e) 
        {
        	favRecords = null;
        }        
        
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return favRecords;
	}
    /**
     * Same rules as the other deletes, on name_FavRecord: an empty id clears the user's rows, and
     * a non-empty id deletes by id across all users.
     */
    public boolean SQLiteDeleteFavRecord(String username,String id) 
    {
		boolean boo = true;
        try 
        { 
        	if(id.equals(""))
        	{
        		String sql = "DELETE FROM name_FavRecord WHERE username=?";
        		Object[] bindArgs={username};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        	else
        	{
        		String sql = "DELETE FROM name_FavRecord WHERE id=?";
        		Object[] bindArgs={id};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        } 
        catch (Exception e) 
        {
        	boo = false;
        }
        return boo ;
    }
    /**
     * The username argument is ignored; rows are stored under Static.defaultUser. status is stored
     * as the text "true" or "false", and return_result starts empty. No existence check is made
     * here, so callers use isExistsRssRecord to choose between this and an update.
     */
    public boolean SQLiteInsertRssRecord(String username, String id,String title, String time,String industryid,String data,boolean status,String typeid1) 
    {
		Static.getInstance();
		String username_str = Static.defaultUser;
		boolean boo = true;
    	try
    	{
	    	String sql = "INSERT INTO name_RssRecord (username,id,title,time,industryid,data,status,typeid1,return_result) VALUES (?,?,?,?,?,?,?,?,'')";
	    	String strstatus =  String.valueOf(status);
	    	Object[] bindArgs = {username_str, id, title,time,industryid,data,strstatus,typeid1};
			mSQLiteDatabase.execSQL(sql, bindArgs);
    	}
    	catch (Exception e)
    	{
    		boo = false;
    	}
    	return boo;
    }
    /**
     * Stamps the matching row with the current local time in the format yyyy-MM-dd HH:mm:ss and
     * stores return_str. It matches on Static.defaultUser and id, ignoring the username argument.
     * Zero matching rows still returns true.
     */
    public boolean SQLiteUpdateRssRecord(String username, String id,String return_str)
	{
    	Static.getInstance();
		String usrname_str = Static.defaultUser;
		boolean boo = true;
		try
		{
			String sql = "UPDATE name_RssRecord SET time=?,return_result=? WHERE username=? and id=?";
			// The SimpleDateFormat is built on every call and uses the device's default time zone;
			// bind order follows the placeholders: time, return_result, username, id.
			Object[] bindArgs = {new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),return_str,usrname_str,id};
			openHelper.getWritableDatabase().execSQL(sql, bindArgs);
		}
		catch (Exception e)
		{
			boo = false;
		}
		return boo;
	}	

	/**
	 * Rewrites all fields of the row matching Static.defaultUser and id, and clears return_result
	 * back to ''. The username argument is ignored, and updating no rows still returns true.
	 */
	public boolean SQLiteUpdateRssRecord(String username, String id,String title, String time,String industryid,String data,boolean status,String typeid1) 
    {
		Static.getInstance();
		String username_str = Static.defaultUser;
		boolean boo = true;
    	try
    	{
	    	String sql = "UPDATE name_RssRecord SET title=?,time=?,industryid=?,data=?,status=?,typeid1=?,return_result='' WHERE username=? and id=?";
	    	String strstatus =  String.valueOf(status);
	    	Object[] bindArgs = {title,time,industryid,data,strstatus,typeid1,username_str, id};
			openHelper.getWritableDatabase().execSQL(sql, bindArgs);
    	}
    	catch (Exception e)
    	{ 
    		boo = false;
    	}
    	return boo;
    }
	
	//judge is exist RSS record
	public boolean isExistsRssRecord(String username, String id) 
	{
		// Looks up under Static.defaultUser, not the username argument, so it agrees with the RSS
		// insert and update methods.
		Static.getInstance();
		String usrname_str = Static.defaultUser;
		boolean boo = false;
		Cursor cursor = null;
        try 
        {
        	String sql = "SELECT * FROM name_RssRecord WHERE username=? and id=?";
        	String []selectionArgs = {usrname_str,id};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);		
        	// With SELECT *, the id column is always present, so any matching row sets the flag to
        	// true. Zero rows, or any exception, leaves it false.
        	if(cursor.moveToFirst())
        	{
        		do
        		{
	        		int index = cursor.getColumnIndex("id");
	        		if(index != -1)
	        		{
	        			boo = true;
	        		}
	        		
	        	}while(cursor.moveToNext());
	        }	
        } 
        catch (Exception e) 
        {
        }        
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return boo;
	}
	//Retrieve RSS
	public TRssRecords SQLiteRetrieveRssRecord(String username)
	{
		TRssRecords rssRecords = null;
		Cursor cursor = null;
        try 
        {
			// Lists the RSS rows of Static.defaultUser, whatever username is passed; null means
			// none found or a failure.
			Static.getInstance();
			String username_str = Static.defaultUser;
        	String sql = "SELECT * FROM name_RssRecord WHERE username=?";
        	String []selectionArgs = {username_str};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        	if(cursor.moveToFirst())
        	{
        		rssRecords = new TRssRecords();
        		do
        		{
	        		TRssRecord rssRecord = new TRssRecord();	        		        		
	        		int index = cursor.getColumnIndex("username");
	        		rssRecord.username = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("id");
	        		rssRecord.id = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("title");
	        		rssRecord.title = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("time");
	        		rssRecord.time = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("industryid");
	        		rssRecord.industryid = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("data");
	        		rssRecord.data = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("status");
	        		rssRecord.status = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("typeid1");
	        		rssRecord.typeid1 = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("return_result");
	        		rssRecord.return_result = cursor.getString(index);
	        		rssRecords.rssRecords.add(rssRecord);
	        	}while(cursor.moveToNext());
        	}
        	
        } 
        catch (Exception e) 
        {
        	rssRecords = null;
        }
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return rssRecords;
	}
	/**
	 * Returns null when no row matches Static.defaultUser and id, or on error. The loop reuses one
	 * object, so if several rows match, the fields of the last row win.
	 */
	public TRssRecord SQLiteRetrieveRssRecord(String username,String id)
	{
		TRssRecord rssRecord = null;
		Cursor cursor = null;
        try 
        {
			Static.getInstance();
			String username_str = Static.defaultUser;
        	String sql = "SELECT * FROM name_RssRecord WHERE username=? and id=?";
        	String []selectionArgs = {username_str,id};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);		
        	if(cursor.moveToFirst())
        	{
        		rssRecord = new TRssRecord();
        		do
        		{
	        		int index = cursor.getColumnIndex("username");
	        		rssRecord.username = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("id");
	        		rssRecord.id = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("title");
	        		rssRecord.title = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("time");
	        		rssRecord.time = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("industryid");
	        		rssRecord.industryid = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("data");
	        		rssRecord.data = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("status");
	        		rssRecord.status = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("typeid1");
	        		rssRecord.typeid1 = cursor.getString(index);
	        		index = cursor.getColumnIndex("return_result");
	        		rssRecord.return_result = cursor.getString(index);
	        		
	        	}while(cursor.moveToNext());
        	}
        	
        } 
        catch (Exception e) 
        {
        	rssRecord = null;
        }
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return rssRecord ;
	}
	//Delete RSS
	public boolean SQLiteDeleteRSSRecord(String username,String id) 
    {
		boolean boo = true;
        try 
        { 
        	if(id.equals(""))
        	{
        		String sql = "DELETE FROM name_RssRecord WHERE username=?";
        		Object[] bindArgs={username};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        	else
        	{
        		String sql = "DELETE FROM name_RssRecord WHERE id=?";
        		Object[] bindArgs={id};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        } 
        catch (Exception e) 
        {
        	boo = false;
        }
        return boo;
    }
	
	//Filter 
	public boolean SQLiteInsertFilterRecord(String username, String id,String title, String time,String industryid,String data,boolean status,String typeid1) 
    {
		boolean boo = true;
		Cursor cursor = null;
    	try
    	{
    		String sql1 = "SELECT * FROM name_FilterRecord WHERE title=? ";
    		String []selectionArgs1 = {title};
    		cursor = openHelper.getReadableDatabase().rawQuery(sql1, selectionArgs1);
    		int Countnum = cursor.getCount();
    		// Closed straight away because the count is all that is needed before the insert
    		// decision.
    		cursor.close();
    		if(Countnum == 0){
    			String sql2 ="INSERT INTO name_FilterRecord (username,id,title,time,industryid,data,status,typeid1) VALUES (?,?,?,?,?,?,?,?)";
    	    	String strstatus =  String.valueOf(status);
    	    	Object[] bindArgs2 = {username, id, title,time,industryid,data,strstatus,typeid1};
    			mSQLiteDatabase.execSQL(sql2, bindArgs2);
    		}
	    	
    	}
    	catch (Exception e)
    	{ 
    		boo = false;
    	}
    	return boo;
    }

   /**
    * Returns null when the user has no filter rows or on error; otherwise one TFilterRecord per
    * row.
    */
   public TFilterRecords SQLiteRetrieveFilterRecord(String username)
	{
		TFilterRecords eFilterRecords = null;
		Cursor cursor = null;
        try 
        {
        	String sql = "SELECT * FROM name_FilterRecord WHERE username=?";
        	String []selectionArgs = {username};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        	if(cursor.moveToFirst())
        	{
        		eFilterRecords = new TFilterRecords();
        		do
        		{
        			TFilterRecord eFilterRecord = new TFilterRecord();	        		        		
	        		int index = cursor.getColumnIndex("username");
	        		eFilterRecord.username = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("id");
	        		eFilterRecord.id = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("title");
	        		eFilterRecord.title = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("time");
	        		eFilterRecord.time = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("industryid");
	        		eFilterRecord.industryid = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("data");
	        		eFilterRecord.data = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("status");
	        		eFilterRecord.status = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("typeid1");
	        		eFilterRecord.typeid1 = cursor.getString(index);
	        		
	        		eFilterRecords.tFilterRecords.add(eFilterRecord);
	        		// Logs each loaded id at error level, once per row.
	        		Log.e("tFilterRecord.id=","="+eFilterRecord.id);
	        		
	        	}while(cursor.moveToNext());
        	}
        	
        } 
        catch (Exception e) 
        {
        	eFilterRecords = null;
        }        
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return eFilterRecords;
	}
   /**
    * Same split as the other deletes, on name_FilterRecord: an empty id clears the user's rows,
    * and a non-empty id deletes by id across all users.
    */
   public boolean SQLiteDeleteFilterRecord(String username,String id) 
    {
		boolean boo = true;
        try 
        { 
        	if(id.equals(""))
        	{
        		String sql = "DELETE FROM name_FilterRecord WHERE username=?";
        		Object[] bindArgs={username};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        	else
        	{
        		String sql = "DELETE FROM name_FilterRecord WHERE id=?";
        		Object[] bindArgs={id};
        		openHelper.getReadableDatabase().execSQL(sql, bindArgs);
        	}
        } 
        catch (Exception e) 
        {
        	boo = false;
        }
        return boo;
    }
    
    /**
     * Inserts unconditionally; calling it again for the same user adds another row unless the
     * schema forbids it, and SQLiteRetrieveSet reads only the first. SQLiteUpdateSet changes
     * existing rows instead.
     */
    public boolean SQLiteInsertSet(String username, String timejg,String sTime, String eTime) 
    {
		boolean boo = true;
    	try
    	{
	    	String sql ="INSERT INTO name_Set (username,timejg,sTime,eTime) VALUES (?,?,?,?)";
	    	Object[] bindArgs2 = {username, timejg, sTime, eTime};
			mSQLiteDatabase.execSQL(sql, bindArgs2);
    	}
    	catch (Exception e)
    	{
    		boo = false;
    	}
    	return boo;
    }
    
    /**
     * Updates every row of the user; if the user has no row yet, nothing changes and true is still
     * returned.
     */
    public boolean SQLiteUpdateSet(String username, String timejg,String sTime, String eTime) 
    {
		boolean boo = true;
    	try
    	{
	    	String sql ="UPDATE name_Set SET timejg=?,sTime=?,eTime=? WHERE username=?";
	    	Object[] bindArgs2 = {timejg, sTime, eTime, username};
			openHelper.getWritableDatabase().execSQL(sql, bindArgs2);
    	}
    	catch (Exception e)
    	{
    		boo = false;
    	}
    	return boo;
    }
    
	//Set
    public TSet SQLiteRetrieveSet(String username)
	{
		TSet set = new TSet();
		Cursor cursor = null;
        try 
        {
        	String sql = "SELECT * FROM name_Set WHERE username=?";
        	String []selectionArgs = {username};
        	cursor = openHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        	// Only the first row is read, and the timejg column fills the field timeJG.
        	if(cursor.moveToFirst())
        	{
        			int index = cursor.getColumnIndex("timejg");
	        		set.timeJG = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("sTime");
	        		set.sTime = cursor.getString(index);
	        		
	        		index = cursor.getColumnIndex("eTime");
	        		set.eTime = cursor.getString(index);
        	}
        } 
        catch (Exception e) 
        {
        	
        }
        finally
        {
        	if(cursor != null) cursor.close();
        }
        return set;
	}
	

}
