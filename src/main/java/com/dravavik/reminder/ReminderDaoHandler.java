/*
 * Opens the SQLite database that holds reminders, makes sure Reminder_Table exists, and hands out
 * one shared instance. getInstance builds the helper once with the application context. Its
 * constructor asks SQLiteOpenHelper for a writable database, which runs onCreate on a new file,
 * then reopens the same file through Context.openOrCreateDatabase in initializeDB. getDB returns
 * that connection and reopens it when closed. The table definition is repeated in initializeDB and
 * onCreate, so a column change must be made in both.
 */
package com.dravavik.reminder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.io.File;

public class ReminderDaoHandler extends SQLiteOpenHelper
{



	private static final String DATABASE_NAME = "ReminderDB";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Static and assigned by the constructor, so getDB can rebuild the connection later without
	 * being given a context.
	 */
	private static Context ctx;

	private SQLiteDatabase db = null;

	public static ReminderDaoHandler daoHandler;

	/**
	 * Builds the handler on the first call and returns the same one afterwards. The application context
	 * avoids holding an Activity.
	 */
	public static ReminderDaoHandler getInstance(Context mContext)
	{
		if (daoHandler == null)
		{
			daoHandler = new ReminderDaoHandler(mContext.getApplicationContext());
		}
		return daoHandler;
	}

	private ReminderDaoHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = context;
		try
		{
			// Creates the database file on first use, which runs onCreate before initializeDB
			// opens its own connection.
			this.getWritableDatabase();
			File f = new File(Environment.getDataDirectory(), DATABASE_NAME);
			f.setWritable(true);
			initializeDB(context);
		}
		catch (Exception e)
		{
			MyLogger.println("Error on Creating Tables===" + e.getMessage());
			e.printStackTrace();
		}
	}

	private void initializeDB(Context context)
	{
		// Mode 0 is Context.MODE_PRIVATE. This replaces the connection that onCreate may have
		// stored in db.
		db = context.openOrCreateDatabase(DATABASE_NAME, 0, null);

         // The create statement runs only when tableExists returns false; IF NOT EXISTS keeps it
         // harmless if the table is already there.
         if(!tableExists("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null" +
				",remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null" +
				",reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer" +
				" ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);"))
	       
         db.execSQL("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null" +
				",remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null" +
				",reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer" +
				" ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");
 }
	
	public SQLiteDatabase getDB()
	{
		if (db == null && ctx != null)
		{
			initializeDB(ctx);
		}

		// A closed connection is swapped for the helper's writable one, so callers always get an
		// open database when db is set.
		if (db != null && !db.isOpen())
		{
			db = this.getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		this.db = db;
		if (db != null)
		{
			try
			{
				db.execSQL("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null" +
						",remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null" +
						",reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer" +
						" ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");
			}
			catch (Exception e)
			{
				MyLogger.println("Sqlite exeption at daohandler= " + e.getMessage());
			}
		}
	}

public boolean tableExists(String tablename)
{


Cursor cursor=null;
boolean doesExist=false;
try {
// Passing null for every clause selects all rows of the named table. Any exception, such as a
// missing table, makes the method return false.
cursor = db.query(tablename, null, null, null, null, null, null);

   if(cursor==null)
	   doesExist=false;
   else
   {
	 cursor.close();
	 doesExist=true;
   }
   
} catch (Exception e) {
 if (cursor != null) cursor.close();
 doesExist = false;
 }
return doesExist;
}
	

	
	

	/**
	 * Only logs, so raising DATABASE_VERSION leaves the existing schema unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		MyLogger.println("OnUpgrade DB = " + oldVersion + "==" + newVersion);
	}

}
