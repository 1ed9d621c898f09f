/*
 * Owns the app's SQLite database as a process-wide SQLiteOpenHelper. The constructor asks the
 * helper for a writable database, which runs onCreate on first creation. It then reopens the same
 * database by name in initializeDB and creates any table that tableExists cannot query, so the
 * table set is defined in both onCreate and initializeDB and the two must be kept alike.
 * getInstance hands out one shared instance, and getDB returns the handle, re-initializing or
 * reopening it when it is missing or closed. deleteDatabase wipes the database, the default
 * preferences and the app's folder tree.
 */
package com.melsavia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.melsavia.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;

import java.io.File;

public class DaoHandler extends SQLiteOpenHelper {

	/**
	 * Static and set by every construction. Only getInstance and getInstanceNew construct, both
	 * passing the application context, so this holds the application context of the latest
	 * instance.
	 */
	private static Context ctx = null;
	/**
	 * Public and mutable: getInstance fills it lazily, and getInstanceNew overwrites it.
	 */
	public static DaoHandler daoHandler = null;
	/**
	 * Raising this makes the helper call onUpgrade on existing databases, and onUpgrade alters no
	 * tables.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "EvnoMexBandDB";
	/**
	 * Set first by onCreate when the file is new, then replaced by the handle from initializeDB.
	 * getDB may later swap in getWritableDatabase().
	 */
	private SQLiteDatabase db = null;

	/**
	 * Any exception during setup is logged and swallowed, so the instance is still returned even
	 * when tables were not created or db is null.
	 */
	private DaoHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = context;
		try {
			getWritableDatabase();
			{
			// Sets the writable flag on a file with the database's name directly under the system
			// data directory. The result of setWritable is ignored.
			File db=Environment.getDataDirectory();
			File file=new File(db, "EvnoMexBandDB");
				file.setWritable(true);
			}
			initializeDB(ctx);
			getWritableDatabase();
		} catch (Exception e) {
			MyLogger.println("Error on Creating Tables===" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance. Storing the application
	 * context keeps any Activity out of the static fields.
	 */
	public static synchronized DaoHandler getInstance(Context context) {
		if (daoHandler == null) {
			daoHandler = new DaoHandler(context.getApplicationContext());
		}
		return daoHandler;
	}

	/**
	 * Builds a fresh instance on every call and replaces the shared one without synchronization.
	 * Code holding the previous instance keeps using it.
	 */
	public static DaoHandler getInstanceNew(Context context) {
		daoHandler = new DaoHandler(context.getApplicationContext());
		return daoHandler;
	}

	/**
	 * Returns true only if the file at dbPath opens read-write, closing the probe handle straight
	 * away. Any failure is swallowed and yields false.
	 */
	private boolean checkDataBase(String dbPath) {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			checkDB.close();
		} catch (Exception e) {
		}
		return checkDB != null ? true : false;
	}

	private void initializeDB(Context context) 
	{
		// Mode 0 opens the database privately under the name the helper uses, giving a second
		// handle to the same file.
		db = context
				.openOrCreateDatabase(DATABASE_NAME, 0, null);
		// Turns off this handle's internal locking, so the handle itself gives no serialization to
		// callers sharing it across threads.
		db.setLockingEnabled(false);
		// Each table is created only when a query on it fails, and IF NOT EXISTS keeps a repeated
		// statement harmless.
		if (!tableExists("WristTable")) {
			db.execSQL("create table IF NOT EXISTS WristTable(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristserverid  text  null,wristdevid  text  null)");
		}
		if (!tableExists("BandSleepTable")) {
			db.execSQL("create table IF NOT EXISTS BandSleepTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,type  text null,dummy  text null,bandid  text  null,serverId  text  null)");
		}
 
		
		// The user table's definition comes from UserDaoImpl, so its column order matches the
		// indices that class reads.
		if (!tableExists(UserDaoImpl.USER_TABLE)) {
			db.execSQL(UserDaoImpl.CREATE_TABLE_USER);
		}

		if (!tableExists("Sync_Table")) {
			db.execSQL("create table IF NOT EXISTS Sync_Table(_id integer primary key autoincrement , name  text  null, localid  text  null, email  text  null, operation  integer  null)");
		}
		
		if (!tableExists("WaterTable")) {
			db.execSQL("create table IF NOT EXISTS WaterTable(_id integer primary key autoincrement , waterdate  text  null, watervolume  text null,waterdateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}
		
		if (!tableExists("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null,remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null,reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);")) {
			db.execSQL("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null,remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null,reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");
		}
		if (!tableExists("AutoStepsTable")) {
			db.execSQL("create table IF NOT EXISTS AutoStepsTable(_id integer primary key autoincrement , autostepsdate  text  null, autostepsvolume  text null,autostepsdateMONTH  text null,email  text  null,serverid  text  null)");
		}
		if (!tableExists("GreenTeaTable")) 
		{
			db.execSQL("create table IF NOT EXISTS GreenTeaTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}

		if (!tableExists("CoffeeTable")) 
		{
			db.execSQL("create table IF NOT EXISTS CoffeeTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}
	}

	/**
	 * Re-runs initializeDB if no handle exists yet. If the handle has been closed, it is replaced
	 * with the helper's getWritableDatabase(); on SQLException the error is logged and the closed
	 * handle is kept. Returns null when no context has been stored.
	 */
	public SQLiteDatabase getDB() {
		if (db == null && ctx != null) {
			initializeDB(ctx);
		}
		if (db != null && !db.isOpen()) {
			try {
				db = getWritableDatabase();
			} catch (SQLException e) {
				MyLogger.println("check>>>>>>>sqliteException>>>>"
						+ e.toString());
			}
		}
		return db;
	}

	/**
	 * Called by SQLiteOpenHelper only when the file is first created; it stores the handle and
	 * creates every table. An exception stops the remaining statements and is only logged.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		if (db != null) {
			try {
				db.execSQL("create table IF NOT EXISTS WristTable(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristserverid  text  null,wristdevid  text  null)");
				db.execSQL("create table IF NOT EXISTS BandSleepTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,type  text null,dummy  text null,bandid  text  null,serverId  text  null)");
				
				db.execSQL(UserDaoImpl.CREATE_TABLE_USER);  
				db.execSQL("create table IF NOT EXISTS Sync_Table(_id integer primary key autoincrement , name  text  null, localid  text  null, email  text  null, operation  integer  null)");
				db.execSQL("create table IF NOT EXISTS WaterTable(_id integer primary key autoincrement , waterdate  text  null, watervolume  text null,waterdateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
				db.execSQL("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null,remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null,reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");
				db.execSQL("create table IF NOT EXISTS AutoStepsTable(_id integer primary key autoincrement , autostepsdate  text  null, autostepsvolume  text null,autostepsdateMONTH  text null,email  text  null,serverid  text  null)");
				db.execSQL("create table IF NOT EXISTS GreenTeaTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
				db.execSQL("create table IF NOT EXISTS CoffeeTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
			} catch (Exception e) {
				MyLogger.println("Sqlite exeption at daohandler= "
						+ e.getMessage());
			}
		}
	}


	/**
	 * Detects a table by querying all its rows. An error such as a missing table is caught and
	 * reported as false, and a completed query as true. A null db also ends in false through the
	 * caught exception.
	 */
	public boolean tableExists(String tableName) {
		Cursor cursor = null;
		try {
			cursor = db.query(tableName, null, null, null, null, null, null);
			if (cursor == null) {
				return false;
			}
			cursor.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
		return true;
	}

	/**
	 * Only logs the versions and shows a toast, so raising DATABASE_VERSION leaves the schema as
	 * it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MyLogger.println("OnUpgrade DB = " + oldVersion + "==" + newVersion);
		
		Utils.showToast(ctx, "Database OnUpgradeCalled");
	}

	/**
	 * Deletes the database file and clears every default shared preference. It then removes the
	 * WorkoutMyPlan folder and the whole folder from FileReadWrite.getFolderPath.
	 */
	public void deleteDatabase() {
		boolean status = ctx.deleteDatabase(DATABASE_NAME);
		MyLogger.println("Database deleted === " + status);
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear()
				.commit();
		File subDirectory1 = new File(
				FileReadWrite.getFolderPath(ctx) + "WorkoutMyPlan");
		File subDirectory2 = new File(
				FileReadWrite.getFolderPath(ctx) + "WeightTracker");
		deleteDir(subDirectory1);
		File mainDirectory = new File(FileReadWrite.getFolderPath(ctx));
		deleteDir(mainDirectory);
	}
	
	/**
	 * Deletes depth-first because File.delete fails on a non-empty directory; for a/b.txt it
	 * deletes b.txt, then a. It stops and returns false at the first child that cannot be deleted.
	 * When a directory's listing is null it returns true without deleting that directory.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children == null) {
				return true;
			}
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
}
