/*
 * Manages the app's single SQLite database through one shared SQLiteOpenHelper instance. The
 * constructor first removes a legacy database and its files, then opens the helper, which fires
 * onCreate for a new file or onUpgrade for an older version. After that, initializeDB opens a
 * second handle and creates each listed table whose probe query fails. The db field is shared
 * state: onCreate sets it, initializeDB replaces it, getDB and callUpdateTableValues reopen it,
 * and every tableExists call probes through it, even when the caller writes through another
 * handle. Further methods reset everything, rewrite username columns after an upgrade, and drop
 * the shared context reference.
 */
package com.dravavik.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.quaneno.FatToFitDB;
import com.ido.ble.BLEManager;
import com.syrofen.activities.SyncAdaptor;
import com.dravavik.Utility;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.supportsetting.SupportSettingShared;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * DaoHandler which handle all the tables of the application 
 * and it add any new table if does not exists in the database
 *
 */


public class DaoHandler extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares this number with the version stored in the file. A higher value
	 * here makes getWritableDatabase call onUpgrade, with the stored value as oldVersion, which is
	 * what the switch there branches on.
	 */
	private static final int DATABASE_VERSION = 5;
	/**
	 * Column name that getDeviceType filters on; it must match the wristdate column declared for
	 * WristTable.
	 */
	protected static final String WRIST_DATE = "wristdate";

	/**
	 * Static, so the singleton and both inner tasks read the same reference. The constructor
	 * assigns it from the application context, because getInstance and getInstanceNew are the only
	 * callers and both pass getApplicationContext(). After destroy it is null.
	 */
	private static WeakReference<Context> ctx = null;
	/**
	 * The one shared instance. destroy does not reset it, so after the first getInstance call
	 * every later call returns this object.
	 */
	public static DaoHandler daoHandler = null;

	/**
	 * Chosen once, when the class initializes: one fixed package name selects the first file name
	 * and any other package selects the second. Because this calls BleApplication.getInstance()
	 * during class initialization, the application object must already exist when this class is
	 * first touched.
	 */
	public static final String DATABASE_NAME = BleApplication.getInstance().getApplicationContext().getPackageName().equalsIgnoreCase("com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers") ? "EchronicsFitBandDB" : "EvnoMexBandDB";
	/**
	 * Handle that most methods use. onCreate sets it to the helper's handle, initializeDB replaces
	 * it with a handle from openOrCreateDatabase, and getDB and callUpdateTableValues reopen it
	 * when it reports closed.
	 */
	private SQLiteDatabase db = null;

	/**
	 * Private: instances come only from getInstance or getInstanceNew.
	 */
	private DaoHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Must be assigned before getWritableDatabase below, because that call can run onUpgrade,
		// and onUpgrade reads ctx.
		ctx = new WeakReference<Context>(context);
		// One-time cleanup. When a database file with a fixed older name exists, it is deleted
		// together with all default shared preferences and the app folder tree. The empty catch
		// means a failure here does not stop the new database from being opened.
		try {
			if (context.getDatabasePath("MevoLifeDB").exists()) {
				MyLogger.println("Old Db Exists");
				MyLogger.println("Database deleted === " + ctx.get().deleteDatabase("MevoLifeDB"));
				// commit() writes synchronously, so the preferences are already empty before the
				// new database is opened below.
				PreferenceManager.getDefaultSharedPreferences(ctx.get()).edit().clear().commit();
				File file = new File(FileReadWrite.getFolderPath(ctx.get()) + "WorkoutMyPlan");
				File file2 = new File(FileReadWrite.getFolderPath(ctx.get()) + "WeightTracker");
				deleteDir(file);
				// Deleting the parent folder also covers the WorkoutMyPlan subfolder removed just
				// before. deleteDir stops at the first entry it cannot remove.
				deleteDir(new File(FileReadWrite.getFolderPath(ctx.get())));
			}
		} catch (Exception e) {
		}

		// Order matters. getWritableDatabase runs first, so SQLiteOpenHelper can call onCreate or
		// onUpgrade; only then does initializeDB open its own handle and add tables that are still
		// missing. An exception is logged and the instance is still built; db may then be null,
		// and getDB calls initializeDB again on its next use.
		try {
			//*****Initialize database
			SQLiteDatabase sqLiteDatabase = getWritableDatabase();
			// Builds a path from the system data directory and the database name and marks that
			// file writable; the boolean result is not checked.
			File dbFile = new File(Environment.getDataDirectory(), DATABASE_NAME);
			dbFile.setWritable(true);
			initializeDB(context);
			// The helper keeps its open database, so this second call normally returns the same
			// handle as the first; the local variable is not read afterwards.
			sqLiteDatabase = getWritableDatabase();
		} catch (Exception exception) {
			MyLogger.println("Error on Creating Tables===" + exception.getMessage());
			exception.printStackTrace();
		}
	}

	/**
	 * Lazy singleton. The first call builds the instance from context.getApplicationContext(), so
	 * the long-lived object does not hold an Activity. Later calls ignore their argument and
	 * return the same object.
	 */
	public static DaoHandler getInstance(Context context) {
		if (daoHandler != null) {
			return daoHandler;
		}
		daoHandler = new DaoHandler(context.getApplicationContext());
		return daoHandler;
	}

	/**
	 * Same body as getInstance and the same static field, so whichever is called first creates the
	 * instance and the other returns it.
	 */
	public static DaoHandler getInstanceNew(Context context) {
		if (daoHandler != null) {
			return daoHandler;
		}
		daoHandler = new DaoHandler(context.getApplicationContext());
		return daoHandler;
	}

	/**
	 * Check whether db is exist or not.
	 *
	 * @param myPath
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean checkDataBase(String myPath) {
		// SQLiteDatabase.openDatabase throws SQLiteException when the path cannot be opened
		// read-only, and checkDB then stays null. The result is therefore true only when the open
		// succeeded, and the probe handle is closed again at once.
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		} catch (SQLiteException e) {
		}
		return checkDB != null ? true : false;
	}

	/**
	 * INITIALISEDB
	 *
	 * @param context
	 */
	private void initializeDB(Context context) {

		// Opens a second handle on the same file, separate from the one the helper manages, and
		// stores it in the shared db field that tableExists probes. There is no try here, so the
		// first statement that throws ends the method; the remaining tables wait for the next
		// call.
		db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		db.setLockingEnabled(false);

		// Each block probes first and creates only when the probe fails. Most creates also say IF
		// NOT EXISTS, but MyRecipeTable, tips_Table, shopping_Table and EcgData do not. For those
		// four, the probe is what keeps a second run from throwing "table already exists".
		if (!tableExists("WristTable")) {
			//WRIST_TABLE
			db.execSQL("create table IF NOT EXISTS WristTable(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristserverid  text  null,wristdevid  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
		}

		if (!tableExists("BandSleepTable")) {

			db.execSQL("create table IF NOT EXISTS BandSleepTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,type  text null,dummy  text null,bandid  text  null,lightsleep  text  null,deepslip  text  null,serverId  text  null,deviceType  text ,username  text ,wristdevid  text )");
		}

		if (!tableExists("usertable")) {
			//USER_TABLE
			db.execSQL("create table IF NOT EXISTS usertable(_id integer primary key autoincrement , email  text  null, name  text  null,  gender  text  null,  age  text  null,  height  text  null,  heightunit  text  null,  weigth  text  null,  weigthunit  text  null,  targetweigth  text  null,  targetweigthunit  text  null,  logintype  text  null,  activity_level  text  null,  password  text  null,  pic_path  text  null,  targetweek  text  null,  targetweekunit  text  null,deviceType  text  ,wristdevid  text  )");
		}

		if (!tableExists("Sync_Table")) {
			//SYNC_TABLE
			db.execSQL("create table IF NOT EXISTS Sync_Table(_id integer primary key autoincrement , name  text  null, localid  text  null, email  text  null, operation  integer  null,deviceType  text ,username  text ,wristdevid  text )");
		}

		if (!tableExists("WaterTable")) {
			//WATER_TABLE
			db.execSQL("create table IF NOT EXISTS WaterTable(_id integer primary key autoincrement , waterdate  text  null, watervolume  text null,waterdateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}

		if (!tableExists("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null,remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null,reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);")) {
			//REMINDER_TABLE
			db.execSQL("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null,remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null,reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");
		}

		if (!tableExists("AutoStepsTable")) {
			//AUTOSTEPS_TABLE
			db.execSQL("create table IF NOT EXISTS AutoStepsTable(_id integer primary key autoincrement , autostepsdate  text  null, autostepsvolume  text null,autostepsdateMONTH  text null,email  text  null,serverid  text  null)");
		}

		if (!tableExists("GreenTeaTable")) {
			//GREENTEA_TABLE
			db.execSQL("create table IF NOT EXISTS GreenTeaTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}

		// CoffeeTable reuses the green* column names of GreenTeaTable, so readers of either table
		// use the same column keys. CoffeeTableTime below does the same with GreenTeatime.
		if (!tableExists("CoffeeTable")) {
			//COFFEE_TABLE
			db.execSQL("create table IF NOT EXISTS CoffeeTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}

		// BandHeart_Table, BandBp_Table and Band_blood_oxygen_Table declare no primary key, so
		// SQLite keys their rows only by its hidden rowid and accepts duplicate readings.
		if (!tableExists("BandHeart_Table")) {
			//HEART_TABLE
			db.execSQL("create table IF NOT EXISTS BandHeart_Table(date  text  null, heartdatatime  text  null, heartdata  text  null,bandid  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
		}
		if (!tableExists("BandBp_Table")) {
			db.execSQL("create table IF NOT EXISTS BandBp_Table(date  text  null, heartdatatime  text  null, heartdataLow  text  null,heartdata  text  null,bandid  text  null)");
		}
		if (!tableExists("Band_blood_oxygen_Table")) {
			db.execSQL("create table IF NOT EXISTS Band_blood_oxygen_Table(date  text  null, heartdatatime  text  null, BLOOD_OXYGEN  text  null,bandid  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
		}
		if (!tableExists("SportsTable")) {
			db.execSQL("create table IF NOT EXISTS SportsTable(_id integer primary key autoincrement , sportsdate  text  null, sportsname  text null,sportscheck  text null,sportsserverid  text  null,devicetype  text  ,username  text  ,sportsbandvid  text  )");
		}
		if (!tableExists("SportsDataTable")) {
			db.execSQL("create table IF NOT EXISTS SportsDataTable(_id integer primary key autoincrement , caloreis  text  null, datafrom  text  null, day  text  null, detail_data  text  null, end_time  text  null, end_unixtime  text  null, month  text  null, sportscount  text  null, sport_type  text  null, start_time  text  null, start_unixtime  text  null, year  text  null, sportsserverid  text  null,devicetype  text  ,username  text  ,sportsbandvid  text  )");
		}
		if (!tableExists("SportsDetailTable")) {
			db.execSQL("create table IF NOT EXISTS SportsDetailTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,sporttype  text null,sportsteps  text null,sportcal  text null,details  text null,sportsserverid  text  ,devicetype  text  ,username  text  ,sportsbandvid  text  )");
		}
		if (!tableExists("SportsWristTable")) {
			db.execSQL("create table IF NOT EXISTS SportsWristTable(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristtime  text  null,wristserverid  text  null,wristdevid  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
		}
		if (!tableExists("Alarm_table")) {
			db.execSQL("create table IF NOT EXISTS Alarm_table(_id integer primary key autoincrement , alarm_id integer not null, alarm  text  null, deviceType  text ,username  text ,wristdevid  text )");
		}
		if (!tableExists("BandTotalSleepTable")) {

			//WRIST_SLEEP_TOTAL_TABLE
			db.execSQL("create table IF NOT EXISTS BandTotalSleepTable(_id integer primary key autoincrement , date  text  null, total_sleep  text  null,deviceType  text ,username  text ,wristdevid  text )");
		}

		if (!tableExists("tracker_table")) {
			//TRACKER_TABLE
			db.execSQL("create table IF NOT EXISTS tracker_table(_id integer primary key autoincrement , calories  text  null, modulename  text  null, datetime  integer  null, parentid  integer  null,monthdate  integer  null,daydate  integer  null)");
		}
		if (!tableExists("periodtable")) {

			db.execSQL("create table IF NOT EXISTS periodtable(_id integer primary key autoincrement , LastPeriodDate  text  null, Totalmenstrual  text null,PeriodLogin  text null,LengthBPeriod  text null,LogCurrentTime  text  null,settrackprog  text  null,serverId  text  null,deviceType  text ,username  text ,wristdevid  text )");
		}


		if (!tableExists("Exercise")) {

			db.execSQL("create table IF NOT EXISTS Exercise(_ID integer primary key autoincrement, ExerciseName text null,exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,exerciseDescription text null,issync text null,api text null,serverid text null)");
		}

		if (!tableExists("ExerciseAdded")) {

			db.execSQL("create table IF NOT EXISTS ExerciseAdded(_ID integer primary key autoincrement, ExerciseName text null,exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,exerciseDescription text null,exerciseDate text null,issync text null,api text null,serverid text null)");
		}

		if (!tableExists("MyRecipeTable")) {

			// _id here is a plain integer with no primary key, so duplicate _id values are
			// accepted; tips_Table is declared the same way. shopping_Table instead keeps its
			// autoincrement key in shopping_id and stores _id as an ordinary column.
			db.execSQL("create table MyRecipeTable(_id integer , recipedetailjson text, recipejson  text, recipedate text, serverid text);");
		}

		if (!tableExists("tips_Table")) {

			db.execSQL("create table tips_Table(_id integer , tipsdate text, tipstitle  text, tipsdesc text, serverId text);");
		}

		if (!tableExists("shopping_Table")) {

			db.execSQL("create table shopping_Table(shopping_id integer primary key autoincrement , shoppingjson  text, shoppingrecipe text, shoppingimage text, shoppingdate text,_id integer);");
		}

		// Text affinity stores the 0 defaults of categoryid and subcategoryid as the string 0 when
		// an insert omits them.
		if (!tableExists("workout_exercisediary")) {
			db.execSQL("create table IF NOT EXISTS workout_exercisediary(id integer primary key autoincrement, image text null,name text null,type text null,data text null,date text null,serverId text null, categoryid text DEFAULT 0, subcategoryid text DEFAULT 0, moduletype text DEFAULT NA)");
		}
		if (!tableExists("exercise_workoutdiary")) {
			db.execSQL("create table IF NOT EXISTS exercise_workoutdiary(id integer primary key autoincrement, planId text null,planName text null,planImage text null,planDescription text null,planExercise text null,planCalories text null,date text null,serverId text null)");
		}
		if (!tableExists("workout_plan")) {
			db.execSQL("create table IF NOT EXISTS workout_plan(id integer primary key autoincrement, image text null,title text null,period text null,type text null)");
		}
		if (!tableExists("workout_plancategory")) {
			db.execSQL("create table IF NOT EXISTS workout_plancategory(id integer primary key autoincrement , thumb text null,name text null,day text null,total text null,duration text null,categoryid text null,type text null)");
		}
		if (!tableExists("workout_planexercise")) {
			db.execSQL("create table IF NOT EXISTS workout_planexercise(name text , thumb text null,rest text null,reps text null,sets text null,type text null,catId text null)");
		}
		if (!tableExists("workout_exercisecategory")) {
			db.execSQL("create table IF NOT EXISTS workout_exercisecategory(id text , thumb text null,rest text null,reps text null,type text null)");
		}
		if (!tableExists("workout_exercisedetail")) {
			db.execSQL("create table IF NOT EXISTS workout_exercisedetail(description text , targetMuscles text null,image text null,type text null)");
		}
		if (!tableExists("JuicerTable")) {
			db.execSQL("create table IF NOT EXISTS JuicerTable(id integer primary key autoincrement , juiceDate  text  null, juiceIngredient  text null,serverId  text null,JuiceName text null,type text null)");
		}

		if (!tableExists("PurchaseTable")) {
			db.execSQL("create table IF NOT EXISTS PurchaseTable(_id integer primary key autoincrement , inappID  text  null, nameinapp  text  null, purchaseStatus  text null,totalDays  text null,inappprice  text null,inapptype  text  )");
		}
		if (!tableExists("BandHeartTablePelmenex")) {
			//HEART_TABLE_PELMENEX

			db.execSQL("create table IF NOT EXISTS BandHeartTablePelmenex(_id integer primary key autoincrement , data_from  text  null, day  text null,month  text null,year  text null,hours  text  null,detail_data  text null,recard_date  text null,time_stamp  text null,serverId  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
		}
		// The three time tables repeat the water, green tea and coffee layouts and add position
		// and time-of-day columns to each row.
		if (!tableExists("WaterTable_time")) {
			//WATER_TABLE
			db.execSQL("create table IF NOT EXISTS WaterTable_time(_id integer primary key autoincrement , glassposition  text  null, waterdate  text  null, watervolume  text null,waterdateMONTH  text null,watergetTime  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}
		if (!tableExists("GreenTeatime")) {
			//GREENTEA_TABLE
			db.execSQL("create table IF NOT EXISTS GreenTeatime(_id integer primary key autoincrement , greendate  text  null, greentime  text  null, greenposition  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}
		if (!tableExists("CoffeeTableTime")) {
			//COFFEE_TABLE
			db.execSQL("create table IF NOT EXISTS CoffeeTableTime(_id integer primary key autoincrement , greendate  text  null, greentime  text  null, greenposition  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
		}
		if (!tableExists("EcgData")) {
			//ECG_TABLE
			db.execSQL("create table EcgData(ID INTEGER PRIMARY KEY AUTOINCREMENT,date text, time text, ecgdata text,Hrv text,Fatigue text,LoadIndex text,HealthBodyIndex text,HeartIndex text,HrData text,BpData text,timestamp text, serverId text, devicetype  text,username  text  ,bandid  text  )");
		}

		// The _id column of GPSDataTable references GPSDataListTable, linking many point rows to
		// one session row. SQLite accepts the reference even though the parent is created
		// afterwards, and enforces it only when foreign key checks are switched on for the
		// connection; nothing in this class switches them on.
		if (!tableExists("GPSDataTable")) {
			//GPSDATA
			db.execSQL("create table IF NOT EXISTS GPSDataTable(_id integer, date  text  null, lat  text null,lng  text null,step  text  null,heaRtrate  text, FOREIGN KEY (_id) REFERENCES GPSDataListTable(_id))");
		}
		if (!tableExists("GPSDataListTable")) {
			db.execSQL("create table IF NOT EXISTS GPSDataListTable(_id integer primary key autoincrement , startDate  text  null, endDate  text null,distance  text null,calories  text  null,averagePace  text  null,cadence  text  null,stepSport  text  null,timeDuration  text  null,sportModel  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
		}
		if (!tableExists("GoogleFitStepsTable")) {
			//GOOGLE_FIT_STEPS_TABLE
			db.execSQL("create table IF NOT EXISTS GoogleFitStepsTable(_id integer primary key autoincrement , googlestepsdate  text  null, googlestepsvolume  text null,googlecalories  text null,googledistance  text null,googlestepsdateMONTH  text null,email  text  null,serverid  text  null)");
		}

		// Unlike BandBp_Table, this table has an autoincrement _id, a serverId and owner columns,
		// so the two tables cannot be read with the same column list.
		if (!tableExists("BandBpServer_Table")) {
			db.execSQL("create table IF NOT EXISTS BandBpServer_Table(_id integer primary key autoincrement , date  text  null, heartdatatime  text  null, heartdata  text  null, heartdataLow  text  null, serverId  text  null, device_type  text  null, username  text  null, wrist_band_id  text  )");
		}
		if (!tableExists("Notifcation_Table")) {
			// One text column named key and no primary key, so the schema itself does not prevent
			// duplicate keys.
			db.execSQL("create table IF NOT EXISTS Notifcation_Table(key  text  null)");
		}
		// Same relation as the blood pressure pair above: this table adds _id and serverId columns
		// that Band_blood_oxygen_Table lacks.
		if (!tableExists("Band_blood_oxygen_server")) {
			db.execSQL("create table IF NOT EXISTS Band_blood_oxygen_server(_id integer primary key autoincrement , date  text  null, heartdatatime  text  null, BLOOD_OXYGEN  text  null,serverId  text  null, device_type  text  null,username  text  null,wrist_band_id  text  null)");
		}
		if (!tableExists("Body_Tempe")) {
			db.execSQL("create table IF NOT EXISTS Body_Tempe(_id integer primary key autoincrement , date  text  null, body_datatime  text  null, Body_temperature  text  null,serverId  text  null, device_type  text  null,username  text  null,wrist_band_id  text  null)");
		}
	}

	/**
	 * Returns the shared handle. When db is null and a context reference remains, it first builds
	 * the handle through initializeDB; after destroy has nulled ctx, a null db is returned as it
	 * is. A closed handle is replaced by the helper's writable database. If that throws
	 * SQLException it is tried once more, and a second failure reaches the caller.
	 */
	public SQLiteDatabase getDB() {
		if (db == null && ctx != null)
			initializeDB(ctx.get());
		if (db != null && !db.isOpen()) {
			try {
				db = getWritableDatabase();
			} catch (SQLException sqliteException) {
				db = getWritableDatabase();
				MyLogger.println("check>>>>>>>sqliteException>>>>" + sqliteException.toString());
			}
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Stores the helper's handle in the shared field first, so tableExists works while the
		// constructor is still running; initializeDB replaces it afterwards.
		this.db = db;
		if (db == null)
			return;
		// A new file has no tables, so the creates that lack IF NOT EXISTS do not collide here.
		// All statements share one try, though, so any failure skips every create after it.
		// initializeDB then probes and creates those tables during the same construction.
		try {
			//WRIST_TABLE
			db.execSQL("create table IF NOT EXISTS WristTable(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristserverid  text  null,wristdevid  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
			//WRIST_SLEEP_TABLE
			db.execSQL("create table IF NOT EXISTS BandSleepTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,type  text null,dummy  text null,bandid  text  null,lightsleep  text  null,deepslip  text  null,serverId  text  null,deviceType  text ,username  text ,wristdevid  text )");
			//USER_TABLE
			db.execSQL("create table IF NOT EXISTS usertable(_id integer primary key autoincrement , email  text  null, name  text  null,  gender  text  null,  age  text  null,  height  text  null,  heightunit  text  null,  weigth  text  null,  weigthunit  text  null,  targetweigth  text  null,  targetweigthunit  text  null,  logintype  text  null,  activity_level  text  null,  password  text  null,  pic_path  text  null,  targetweek  text  null,  targetweekunit  text  null,deviceType  text  ,wristdevid  text  )");
			//SYNC_TABLE
			db.execSQL("create table IF NOT EXISTS Sync_Table(_id integer primary key autoincrement , name  text  null, localid  text  null, email  text  null, operation  integer  null,deviceType  text ,username  text ,wristdevid  text )");
			//WATER_TABLE
			db.execSQL("create table IF NOT EXISTS WaterTable(_id integer primary key autoincrement , waterdate  text  null, watervolume  text null,waterdateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
			//REMINDER_TABLE
			db.execSQL("create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null,remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null,reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");
			//AUTOSTEPS_TABLE
			db.execSQL("create table IF NOT EXISTS AutoStepsTable(_id integer primary key autoincrement , autostepsdate  text  null, autostepsvolume  text null,autostepsdateMONTH  text null,email  text  null,serverid  text  null)");
			//GREENTEA_TABLE
			db.execSQL("create table IF NOT EXISTS GreenTeaTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
			//COFFEE_TABLE
			db.execSQL("create table IF NOT EXISTS CoffeeTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
			//HEART_TABLE
			db.execSQL("create table IF NOT EXISTS BandHeart_Table(date  text  null, heartdatatime  text  null, heartdata  text  null,bandid  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
			db.execSQL("create table IF NOT EXISTS BandBp_Table(date  text  null, heartdatatime  text  null, heartdataLow  text  null,heartdata  text  null,bandid  text  null)");
			db.execSQL("create table IF NOT EXISTS Band_blood_oxygen_Table(date  text  null, heartdatatime  text  null, BLOOD_OXYGEN  text  null,bandid  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
			db.execSQL("create table IF NOT EXISTS SportsTable(_id integer primary key autoincrement , sportsdate  text  null, sportsname  text null,sportscheck  text null,sportsserverid  text  null,devicetype  text  ,username  text  ,sportsbandvid  text  )");
			db.execSQL("create table IF NOT EXISTS SportsDetailTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,sporttype  text null,sportsteps  text null,sportcal  text null,details  text null,sportsserverid  text  ,devicetype  text  ,username  text  ,sportsbandvid  text  )");
			db.execSQL("create table IF NOT EXISTS SportsDataTable(_id integer primary key autoincrement , caloreis  text  null, datafrom  text  null, day  text  null, detail_data  text  null, end_time  text  null, end_unixtime  text  null, month  text  null, sportscount  text  null, sport_type  text  null, start_time  text  null, start_unixtime  text  null, year  text  null, sportsserverid  text  null,devicetype  text  ,username  text  ,sportsbandvid  text  )");
			db.execSQL("create table IF NOT EXISTS SportsWristTable(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristtime  text  null,wristserverid  text  null,wristdevid  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
			db.execSQL("create table IF NOT EXISTS BandTotalSleepTable(_id integer primary key autoincrement , date  text  null, total_sleep  text  null,deviceType  text ,username  text ,wristdevid  text )");
			db.execSQL("create table IF NOT EXISTS tracker_table(_id integer primary key autoincrement , calories  text  null, modulename  text  null, datetime  integer  null, parentid  integer  null,monthdate  integer  null,daydate  integer  null)");
			db.execSQL("create table IF NOT EXISTS periodtable(_id integer primary key autoincrement , LastPeriodDate  text  null, Totalmenstrual  text null,PeriodLogin  text null,LengthBPeriod  text null,LogCurrentTime  text  null,settrackprog  text  null,serverId  text  null,deviceType  text ,username  text ,wristdevid  text )");
			// Only onCreate creates NotificationTable. initializeDB and the upgrade task have no
			// step for it, so a file first created at an older version and later upgraded does not
			// gain this table from this class.
			db.execSQL("create table IF NOT EXISTS NotificationTable(_id integer primary key autoincrement , ICON  text  null, APP_NAME  text null,PACKAGE_NAME  text null,IS_ENABLE  text  null,IS_DEFAULT  text  null,devicetype  text  ,username  text  ,Notificationbandvid  text  )");
			db.execSQL("create table IF NOT EXISTS Exercise(_ID integer primary key autoincrement, ExerciseName text null,exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,exerciseDescription text null,issync text null,api text null,serverid text null)");
			db.execSQL("create table IF NOT EXISTS ExerciseAdded(_ID integer primary key autoincrement, ExerciseName text null,exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,exerciseDescription text null,exerciseDate text null,issync text null,api text null,serverid text null)");
			// Repeats the usertable create from above; IF NOT EXISTS makes this second statement
			// do nothing.
			db.execSQL("create table IF NOT EXISTS usertable(_id integer primary key autoincrement , email  text  null, name  text  null,  gender  text  null,  age  text  null,  height  text  null,  heightunit  text  null,  weigth  text  null,  weigthunit  text  null,  targetweigth  text  null,  targetweigthunit  text  null,  logintype  text  null,  activity_level  text  null,  password  text  null,  pic_path  text  null,  targetweek  text  null,  targetweekunit  text  null,deviceType  text  ,wristdevid  text  )");
			db.execSQL("create table MyRecipeTable(_id integer , recipedetailjson text, recipejson  text, recipedate text, serverid text);");
			db.execSQL("create table tips_Table(_id integer , tipsdate text, tipstitle  text, tipsdesc text, serverId text);");
			db.execSQL("create table shopping_Table(shopping_id integer primary key autoincrement , shoppingjson  text, shoppingrecipe text, shoppingimage text, shoppingdate text,_id integer);");
			db.execSQL("create table IF NOT EXISTS workout_plan(id integer primary key autoincrement, image text null,title text null,period text null,type text null)");
			db.execSQL("create table IF NOT EXISTS workout_plancategory(id integer primary key autoincrement , thumb text null,name text null,day text null,total text null,duration text null,categoryid text null,type text null)");
			db.execSQL("create table IF NOT EXISTS workout_planexercise(name text , thumb text null,rest text null,reps text null,sets text null,type text null,catId text null)");
			db.execSQL("create table IF NOT EXISTS workout_exercisecategory(id text , thumb text null,rest text null,reps text null,type text null)");
			db.execSQL("create table IF NOT EXISTS workout_exercisedetail(description text , targetMuscles text null,image text null,type text null)");
			db.execSQL("create table IF NOT EXISTS workout_exercisediary(id integer primary key autoincrement, image text null,name text null,type text null,data text null,date text null,serverId text null, categoryid text DEFAULT 0, subcategoryid text DEFAULT 0, moduletype text DEFAULT NA)");
			db.execSQL("create table IF NOT EXISTS JuicerTable(id integer primary key autoincrement , juiceDate  text  null, juiceIngredient  text null,serverId  text null,JuiceName text null,type text null)");
			db.execSQL("create table IF NOT EXISTS PurchaseTable(_id integer primary key autoincrement , inappID  text  null, nameinapp  text  null, purchaseStatus  text null,totalDays  text null,inappprice  text null,inapptype  text  )");
			db.execSQL("create table IF NOT EXISTS BandHeartTablePelmenex(_id integer primary key autoincrement , data_from  text  null, day  text null,month  text null,year  text null,hours  text  null,detail_data  text null,recard_date  text null,time_stamp  text null,serverId  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
			//WATER_TABLE
			db.execSQL("create table IF NOT EXISTS WaterTable_time(_id integer primary key autoincrement , glassposition  text  null, waterdate  text  null, watervolume  text null,waterdateMONTH  text null,watergetTime  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
			//GREENTEA_TABLE
			db.execSQL("create table IF NOT EXISTS GreenTeatime(_id integer primary key autoincrement , greendate  text  null, greentime  text  null, greenposition  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
			//COFFEE_TABLE
			db.execSQL("create table IF NOT EXISTS CoffeeTableTime(_id integer primary key autoincrement , greendate  text  null, greentime  text  null, greenposition  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
			//ECG_TABLE
			db.execSQL("create table EcgData(ID INTEGER PRIMARY KEY AUTOINCREMENT,date text, time text, ecgdata text,Hrv text,Fatigue text,LoadIndex text,HealthBodyIndex text,HeartIndex text,HrData text,BpData text,timestamp text, serverId text, devicetype  text,username  text  ,bandid  text  )");
			//GPSDATA
			db.execSQL("create table IF NOT EXISTS GPSDataTable(_id integer, date  text  null, lat  text null,lng  text null,step  text  null,heaRtrate  text, FOREIGN KEY (_id) REFERENCES GPSDataListTable(_id))");
			db.execSQL("create table IF NOT EXISTS GPSDataListTable(_id integer primary key autoincrement , startDate  text  null, endDate  text null,distance  text null,calories  text  null,averagePace  text  null,cadence  text  null,stepSport  text  null,timeDuration  text  null,sportModel  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
			//GOOGLE_FIT_STEPS_TABLE
			db.execSQL("create table IF NOT EXISTS GoogleFitStepsTable(_id integer primary key autoincrement , googlestepsdate  text  null, googlestepsvolume  text null,googlecalories  text null,googledistance  text null,googlestepsdateMONTH  text null,email  text  null,serverid  text  null)");
			db.execSQL("create table IF NOT EXISTS BandBpServer_Table(_id integer primary key autoincrement , date  text  null, heartdatatime  text  null, heartdata  text  null, heartdataLow  text  null, serverId  text  null, device_type  text  null, username  text  null, wrist_band_id  text  )");
			db.execSQL("create table IF NOT EXISTS Notifcation_Table(key  text  null)");
			db.execSQL("create table IF NOT EXISTS Band_blood_oxygen_server(_id integer primary key autoincrement , date  text  null, heartdatatime  text  null, BLOOD_OXYGEN  text  null,serverId  text  null, device_type  text  null,username  text  null,wrist_band_id  text  null)");
			db.execSQL("create table IF NOT EXISTS Body_Tempe(_id integer primary key autoincrement , date  text  null, body_datatime  text  null, Body_temperature  text  null,serverId  text  null, device_type  text  null,username  text  null,wrist_band_id  text  null)");
		} catch (Exception e) {
			MyLogger.println("Sqlite exeption at daohandler= " + e.getMessage());
		}
	}

	/**
	 * Probes by querying every column of the name. The query succeeds only when the table or view
	 * exists; a missing table makes SQLiteDatabase.query throw, which is caught and reported as
	 * false. It always uses the shared db field, not the handle a caller may be writing through. A
	 * null db also ends in the catch and gives false. The argument is used as a table name, so it
	 * must be a bare name.
	 */
	public boolean tableExists(String tablename) {
		Cursor cursor = null;
		try {
			cursor = db.query(tablename, null, null, null, null, null, null);
			if (cursor == null) {
				return false;
			} else {
				cursor.close();
				return true;
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
	}

	/**
	 * Runs inside getWritableDatabase when the stored version is below DATABASE_VERSION.
	 * Device-type preferences and package-specific migrations run first; then the upgradable flag
	 * is set, a sync is started, and one case chosen by oldVersion runs. Each case ends in break
	 * and none falls through. For example, oldVersion 3 runs only the BandTotalSleepTable step,
	 * not the steps listed under other versions.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		MyLogger.println("onUpgrade Upgrading database from version " + oldVersion + " to " + newVersion);
		// Called outside the try below, but it catches its own exceptions. It sets the upgradable
		// flag to false on the paths that save band_type, and the statement after it sets the same
		// flag back to true, so the later value wins.
		setDeviceTypeOnUpdate(database, ctx.get());

		try {
			// SyncAdaptor is called with the literal Email and an empty string, before any
			// version-specific step below.
			AppPreference.getInstance(ctx.get()).setIsUpgradable(true);
			SyncAdaptor syncAdaptor = new SyncAdaptor();
			syncAdaptor.startSynchingMevo(ctx.get(), "Email", "");

			if (newVersion > oldVersion) {
				switch (oldVersion) {
					case 1:

						// Version 1 hands the whole column and table migration to a background
						// task. execute() returns at once, so the migration may still be running
						// after onUpgrade has returned, and it uses the handle that was passed in.
						OnUpgradeAsync onUpgradeAsync = new OnUpgradeAsync(database);
						onUpgradeAsync.execute();
						break;
					case 2:
						// Resets the battery prompt preference to 0, then adds SportsWristTable.
						// tableExists probes the shared db field, which can still be null while
						// the constructor runs; the probe then returns false, and IF NOT EXISTS
						// keeps the create harmless if the table is already there.
						AppPreference.getInstance(ctx.get()).setBatteryPromptShow(0);
						if (!tableExists("SportsWristTable")) {
							database.execSQL("create table IF NOT EXISTS SportsWristTable(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristtime  text  null,wristserverid  text  null,wristdevid  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
						}
						break;
					case 3:
						if (!tableExists("BandTotalSleepTable")) {
							database.execSQL("create table IF NOT EXISTS BandTotalSleepTable(_id integer primary key autoincrement , date  text  null, total_sleep  text  null,deviceType  text ,username  text ,wristdevid  text )");
						}
						break;
					case 5:
						onUpgradeAsync = new OnUpgradeAsync(database);
						onUpgradeAsync.execute();
						break;
					default:
						// Old versions not listed in a case, such as 4, only log here;
						// setDeviceTypeOnUpdate has already run for them.
						MyLogger.println("onUpgrade Unknown version " + oldVersion + ". Creating new database.");
						break;
				}
			} else {
				MyLogger.println("onUpgrade Don't know how to downgrade. Will not touch database and hope they are compatible.");
			}
		} catch (SQLException sqlException) {
			MyLogger.println("ondaohandler>>>>>>>exception--" + sqlException.toString());
			sqlException.printStackTrace();
		}
	}

	/**
	 * Full reset. It deletes the FatToFitDB database, this helper's file, all default shared
	 * preferences and the app folder tree. It dereferences ctx, so it must run before destroy. The
	 * singleton and its db field are left as they are; getDB replaces db only when it is null or
	 * reports closed.
	 */
	public void deleteDatabase() {
		FatToFitDB fatToFitDB = new FatToFitDB(ctx.get());
		fatToFitDB.deleteDatabase();
		MyLogger.println("Database deleted === " + ctx.get().deleteDatabase(DATABASE_NAME));
		PreferenceManager.getDefaultSharedPreferences(ctx.get()).edit().clear().commit();
		File file = new File(FileReadWrite.getFolderPath(ctx.get()) + "WorkoutMyPlan");
		File file2 = new File(FileReadWrite.getFolderPath(ctx.get()) + "WeightTracker");
		deleteDir(file);
		deleteDir(new File(FileReadWrite.getFolderPath(ctx.get())));
	}

	//**** dlete directory which is passed to this function
	public static boolean deleteDir(File dir) {
		// Depth-first: every child is removed before its directory, because File.delete only
		// removes an empty directory. It returns false at the first child that fails, leaving
		// later children and the parent in place. When list() returns null for a directory, the
		// method returns true without deleting anything. Example: for folder a holding b.txt, it
		// deletes a/b.txt, then a, and returns the result of deleting a.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children == null)
				return true;
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * call update table after this onupgrade call
	 */
	public void callUpdateTableValues(Context context, String email) {

		// Sets username to the given email on every row of WristTable, Sync_Table, BandSleepTable
		// and BandHeart_Table. There is no WHERE clause, so rows already tagged with another user
		// change too. The email is bound as a parameter, so its text is not parsed as SQL.
		// Afterwards it clears the db-upgrade flag that the upgrade task sets; if an update throws
		// SQLException, the flag stays set.
		try {
			MyLogger.println("onUpgrade upgrade setDbUpgradeCall setuser name true userDetails.getEmail() userDetailswww" + email);
			// Reopens through openOrCreateDatabase rather than the helper when the shared handle
			// is missing or closed, and the new handle replaces db for every later caller.
			if (db == null || !db.isOpen())
				db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			db.execSQL("UPDATE WristTable SET username=?;", new Object[]{email});
			db.execSQL("UPDATE Sync_Table SET username=?;", new Object[]{email});
			db.execSQL("UPDATE BandSleepTable SET username=?;", new Object[]{email});
			db.execSQL("UPDATE BandHeart_Table SET username=?;", new Object[]{email});
			FitSharedPrefreces sharedPrefreces = new FitSharedPrefreces(context);
			sharedPrefreces.setDbUpgradeCall(false);
			MyLogger.println("onUpgrade upgrade callUpdateTableValues complete");
		} catch (SQLException sqlException) {
			MyLogger.println("onUpgrade upgrade callUpdateTableValues exception");
			sqlException.printStackTrace();
		}
	}

	/**
	 * SET THE DEVICE TYPE WHEN THE DATABASE IS UPGRADED
	 *
	 */
	private void setDeviceTypeOnUpdate(SQLiteDatabase database, Context context) {

		// Branches on the package name. For the one fixed package it reads the device type from
		// WristTable for the current time and saves band_type. For any other package it runs a
		// larger migration only when the stored band type is 4, then adds serverId to the heart
		// and blood pressure tables. All of this shares one try, so the first failing statement
		// skips every step after it, including those ALTERs.
		MyLogger.println("Slim-Hr>>>>setDeviceTypeOnUpdate==daohandler1===");

		Utility.writeReminderLogs("in upgrade is clled");

		try {
			String boxType = context.getPackageName();
			MyLogger.println("Slim-Hr>>>>setDeviceTypeOnUpdate==daohandlerpackage===" + boxType);

			if (boxType.equalsIgnoreCase("com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers")) {
				// The current wall-clock time decides which WristTable rows getDeviceType reads.
				// Example: a stored type whose text contains Ultra saves band_type 2; any other
				// text saves 0.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				String deviceType = getDeviceType(database, currentTime);
				MyLogger.println("Slim-Hr>>>>setDeviceTypeOnUpdate==daohandler2===" + deviceType);
				Utility.writeReminderLogs("device type is called " + deviceType);
				// getDeviceType returns null when today has no WristTable row. That case is
				// handled like any other type that is not Ultra.
				if (deviceType != null && deviceType.contains("Ultra")) {
					// Both branches also set need_call_init and scan_complete to true and clear
					// the upgradable flag; only the band_type value differs.
					PrefUtil.save(context, "band_type", 2);
					PrefUtil.save(context, "need_call_init", true);
					PrefUtil.save(context, "scan_complete", true);
					AppPreference.getInstance(context).setIsUpgradable(false);
				} else {
					PrefUtil.save(context, "band_type", 0);
					PrefUtil.save(context, "need_call_init", true);
					PrefUtil.save(context, "scan_complete", true);
					AppPreference.getInstance(context).setIsUpgradable(false);
				}
			} else {
				MyLogger.println("DaoHandler.setDeviceTypeOnUpdate--------- iwon alter command" + Util.getBandType(context));
				// Only band type 4 runs this block. The settings task starts on a background
				// thread and is not waited for; the preference saves and SQL statements below run
				// at once, on the calling thread.
				if (Util.getBandType(context) == 4) {
					new AsyncSetSetting(context).execute();
					PrefUtil.save(context, "band_type", 4);
					PrefUtil.save(context, "need_call_init", true);
					PrefUtil.save(context, "scan_complete", true);
					AppPreference.getInstance(context).setIsUpgradable(false);
					MyLogger.println("DaoHandler.setDeviceTypeOnUpdate-------------1");

					// Adds the owner columns, then backfills only rows whose value is NULL, which
					// right after the ALTER means every existing row. SQLite matches column names
					// regardless of case, so devicetype in the WHERE refers to the deviceType
					// column just added. ADD COLUMN throws when the column already exists, which
					// ends the whole block.
					database.execSQL("ALTER TABLE BandTotalSleepTable ADD COLUMN deviceType TEXT;");
					database.execSQL("ALTER TABLE BandTotalSleepTable ADD COLUMN username TEXT;");
					database.execSQL("ALTER TABLE BandTotalSleepTable ADD COLUMN wristdevid TEXT;");
					MyLogger.println("DaoHandler.setDeviceTypeOnUpdate-------------2");
					database.execSQL("UPDATE BandTotalSleepTable SET deviceType='" + BleApplication.getDeviceType(context) + "' WHERE devicetype IS NULL;");
					database.execSQL("UPDATE BandTotalSleepTable SET wristdevid='" + PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_ADDRESS") + "' WHERE wristdevid IS NULL;");
					database.execSQL("UPDATE BandTotalSleepTable SET username=? WHERE username IS NULL;", new Object[]{BleApplication.getUserName(context)});
					MyLogger.println("DaoHandler.setDeviceTypeOnUpdate-------------3");
					// Rebuilds the table by rename, copy and drop. Renaming first frees the name
					// for the new schema. INSERT ... SELECT then maps old names to new ones:
					// sportcalories to caloreis, details to detail_data, endtime to end_unixtime,
					// sporttype to sport_type, starttime to start_unixtime. _id is not copied, so
					// rows are numbered again. The source must have every column named in the
					// SELECT; otherwise the copy throws and the renamed table stays.
					database.execSQL("ALTER TABLE SportsDataTable RENAME TO SportsDataTableChange;");
					MyLogger.println("DaoHandler.setDeviceTypeOnUpdate-------------4");
					database.execSQL("create table IF NOT EXISTS SportsDataTable(_id integer primary key autoincrement , caloreis  text  null, datafrom  text  null, day  text  null, detail_data  text  null, end_time  text  null, end_unixtime  text  null, month  text  null, sportscount  text  null, sport_type  text  null, start_time  text  null, start_unixtime  text  null, year  text  null, sportsserverid  text  null,devicetype  text  ,username  text  ,sportsbandvid  text  )");
					database.execSQL("insert into SportsDataTable(caloreis  , datafrom  , day  , detail_data  , end_time  , end_unixtime  , month  , sportscount  , sport_type  , start_time  , start_unixtime  , year  , sportsserverid  , devicetype  , username  , sportsbandvid  ) select sportcalories  , datafrom  , day  , details  , end_time  , endtime  , month  , sportscount  , sporttype  , start_time  , starttime  , year  , sportsserverid  , devicetype  , username  , sportsbandvid from SportsDataTableChange");
					database.execSQL("DROP TABLE SportsDataTableChange;");

					MyLogger.println("DaoHandler.setDeviceTypeOnUpdate-------------5");
					// Same pattern for BandSleepTable. lightsleep and deepslip are not in the copy
					// list, so copied rows start with NULL there, and _id values are renumbered.
					database.execSQL("ALTER TABLE BandSleepTable RENAME TO BandSleepTableForChange;");
					database.execSQL("create table IF NOT EXISTS BandSleepTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,type  text null,dummy  text null,bandid  text  null,lightsleep  text  null,deepslip  text  null,serverId  text  null,deviceType  text ,username  text ,wristdevid  text )");
					database.execSQL("insert into BandSleepTable(starttime  , endtime  , type  , dummy  , bandid  , serverId  , deviceType  , username  , wristdevid  ) select starttime  , endtime  , type  , dummy  , bandid  , serverId  , deviceType  , username  , wristdevid from BandSleepTableForChange");
					MyLogger.println("DaoHandler.setDeviceTypeOnUpdate-------------6");
					database.execSQL("DROP TABLE BandSleepTableForChange;");
					// No IF NOT EXISTS here. If EcgData already exists this throws into the
					// method's catch; as the last step of the block, that skips only the serverId
					// ALTERs that follow.
					database.execSQL("create table EcgData(ID INTEGER PRIMARY KEY AUTOINCREMENT,date text, time text, ecgdata text,Hrv text,Fatigue text,LoadIndex text,HealthBodyIndex text,HeartIndex text,HrData text,BpData text,timestamp text, serverId text, devicetype  text,username  text  ,bandid  text  )");
					MyLogger.println("DaoHandler.setDeviceTypeOnUpdate-------------7");
				}

				// Runs for every band type on this branch. ADD COLUMN throws when serverId is
				// already present, and the catch then only logs.
				database.execSQL("ALTER TABLE BandHeart_Table ADD COLUMN serverId TEXT;");
				database.execSQL("ALTER TABLE BandBp_Table ADD COLUMN serverId TEXT;");

				MyLogger.println("Slim-Hr>>>>setDeviceTypeOnUpdate==daohandler3===4");

			}
		} catch (Exception e) {
			Utility.writeReminderLogs("device type is called exception" + e.toString());
			MyLogger.println("Slim-Hr>>>>setDeviceTypeOnUpdate==daohandler3===" + e.toString());
		}


	}

	/**
	 * Background migration for old version 1. It sets the db-upgrade flag, may write default
	 * support settings, adds owner columns with backfill to six tables, adds serverId columns,
	 * then creates missing tables. As an inner class it reads the outer ctx and calls the outer
	 * tableExists, which probes the outer db field while this task's statements run on the handle
	 * passed in.
	 */
	class OnUpgradeAsync extends AsyncTask {

		/**
		 * Shadows the outer db field: statements in doInBackground use this handle, the one
		 * SQLiteOpenHelper passed to onUpgrade.
		 */
		private SQLiteDatabase db;

		public OnUpgradeAsync(SQLiteDatabase database) {
			this.db = database;
		}

		/**
		 * Runs on the main thread after doInBackground returns. When the stored band type is 0, it
		 * initializes BLEManager with the application object; any exception there is dropped so it
		 * does not end the upgrade.
		 */
		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			try {
				if (Util.getBandType(ctx.get()) == 0)
					BLEManager.onApplicationCreate(BleApplication.getInstance());
			} catch (Exception e) {

			}
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			// Every statement shares one try that catches only SQLException, so order is
			// significant. The first failure, such as ADD COLUMN for a column that already exists,
			// skips all later ALTERs, backfills and table creates.
			try {

				MyLogger.println("onUpgrade upgrade 1->2: adding new column" + Util.getBandType(ctx.get()));
				FitSharedPrefreces sharedPrefreces = new FitSharedPrefreces(ctx.get());
				// Set before any SQL, so the flag is true even if the migration stops early;
				// callUpdateTableValues is what sets it back to false.
				sharedPrefreces.setDbUpgradeCall(true);
				if (Util.getBandType(ctx.get()) == 0) {
					// Runs only when a device address has been saved. Band type 0 with no saved
					// address writes no settings and leaves band_type as it is.
					if (!"".equals(PrefUtil.getString(ctx.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {
						new SupportSettingShared.Builder(ctx.get()).setAlarmView(true).setSedentryView(true).setSportsView(false)
								.setGestureView(true).setWindicatorlightview(false).settimeFormateView(true)
								.setCameraView(true).setStopWatch(false).setweathertempView(false)
								.setRebootView(true).setNotDisturbView(true).setAntiThiefView(false)
								.setDisplayModeView(true).setPhoneFindView(false).setAutoSleepView(false)
								.build();
						PrefUtil.save(ctx.get(), "band_type", 0);
					}

				}
				MyLogger.println("onUpgrade upgrade setDbUpgradeCall set true");
				db.execSQL("ALTER TABLE WristTable ADD COLUMN devicetype TEXT; ");
				db.execSQL("ALTER TABLE WristTable ADD COLUMN username TEXT; ");
				db.execSQL("ALTER TABLE WristTable ADD COLUMN wristbandvid TEXT; ");

				// The backfill fills only NULLs, so rows written later with a value are untouched.
				// Example: three pre-existing rows each receive the current device type, device
				// address and user name.
				db.execSQL("UPDATE WristTable SET devicetype='" + BleApplication.getDeviceType(ctx.get()) + "' WHERE devicetype IS NULL;");
				db.execSQL("UPDATE WristTable SET wristbandvid='" + PrefUtil.getString(ctx.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS") + "' WHERE wristbandvid IS NULL;");
				db.execSQL("UPDATE WristTable SET username=? WHERE username IS NULL;", new Object[]{BleApplication.getUserName(ctx.get())});

				db.execSQL("ALTER TABLE BandSleepTable ADD COLUMN deviceType TEXT;");
				db.execSQL("ALTER TABLE BandSleepTable ADD COLUMN username TEXT;");
				db.execSQL("ALTER TABLE BandSleepTable ADD COLUMN wristdevid TEXT;");

				db.execSQL("UPDATE BandSleepTable SET deviceType='" + BleApplication.getDeviceType(ctx.get()) + "' WHERE devicetype IS NULL;");
				db.execSQL("UPDATE BandSleepTable SET wristdevid='" + PrefUtil.getString(ctx.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS") + "' WHERE wristdevid IS NULL;");
				db.execSQL("UPDATE BandSleepTable SET username=? WHERE username IS NULL;", new Object[]{BleApplication.getUserName(ctx.get())});

				// usertable gains deviceType and wristdevid but no username column, unlike the
				// other tables migrated here.
				db.execSQL("ALTER TABLE usertable ADD COLUMN deviceType TEXT;");
				db.execSQL("ALTER TABLE usertable ADD COLUMN wristdevid TEXT;");

				db.execSQL("UPDATE usertable SET deviceType='" + BleApplication.getDeviceType(ctx.get()) + "' WHERE devicetype IS NULL;");
				db.execSQL("UPDATE usertable SET wristdevid='" + PrefUtil.getString(ctx.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS") + "' WHERE wristdevid IS NULL;");

				db.execSQL("ALTER TABLE Sync_Table ADD COLUMN deviceType TEXT;");
				db.execSQL("ALTER TABLE Sync_Table ADD COLUMN username TEXT;");
				db.execSQL("ALTER TABLE Sync_Table ADD COLUMN wristdevid TEXT;");

				db.execSQL("UPDATE Sync_Table SET deviceType='" + BleApplication.getDeviceType(ctx.get()) + "' WHERE devicetype IS NULL;");
				db.execSQL("UPDATE Sync_Table SET username=? WHERE username IS NULL;", new Object[]{BleApplication.getUserName(ctx.get())});
				db.execSQL("UPDATE Sync_Table SET wristdevid='" + PrefUtil.getString(ctx.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS") + "' WHERE wristdevid IS NULL;");


				// The heart table uses device_type and wrist_band_id, while the sleep, user and
				// sync tables use deviceType and wristdevid. Queries must use each table's own
				// names.
				db.execSQL("ALTER TABLE BandHeart_Table ADD COLUMN device_type TEXT;");
				db.execSQL("ALTER TABLE BandHeart_Table ADD COLUMN username TEXT;");
				db.execSQL("ALTER TABLE BandHeart_Table ADD COLUMN wrist_band_id TEXT;");

				db.execSQL("UPDATE BandHeart_Table SET device_type='" + BleApplication.getDeviceType(ctx.get()) + "' WHERE device_type IS NULL;");
				db.execSQL("UPDATE BandHeart_Table SET username=? WHERE username IS NULL;", new Object[]{BleApplication.getUserName(ctx.get())});
				db.execSQL("UPDATE BandHeart_Table SET wrist_band_id='" + PrefUtil.getString(ctx.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS") + "' WHERE wrist_band_id IS NULL;");

				db.execSQL("ALTER TABLE BandTotalSleepTable ADD COLUMN deviceType TEXT;");
				db.execSQL("ALTER TABLE BandTotalSleepTable ADD COLUMN username TEXT;");
				db.execSQL("ALTER TABLE BandTotalSleepTable ADD COLUMN wristdevid TEXT;");

				db.execSQL("UPDATE BandTotalSleepTable SET deviceType='" + BleApplication.getDeviceType(ctx.get()) + "' WHERE devicetype IS NULL;");
				db.execSQL("UPDATE BandTotalSleepTable SET wristdevid='" + PrefUtil.getString(ctx.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS") + "' WHERE wristdevid IS NULL;");
				db.execSQL("UPDATE BandTotalSleepTable SET username=? WHERE username IS NULL;", new Object[]{BleApplication.getUserName(ctx.get())});

				// setDeviceTypeOnUpdate, which ran earlier in onUpgrade, also adds serverId to
				// these two tables for other packages. ADD COLUMN throws when the column exists,
				// and that ends this try.
				db.execSQL("ALTER TABLE BandHeart_Table ADD COLUMN serverId TEXT;");
				db.execSQL("ALTER TABLE BandBp_Table ADD COLUMN serverId TEXT;");

				// Each create from here on is guarded by tableExists, which probes the outer
				// handler's db field rather than this task's handle. Most statements also carry IF
				// NOT EXISTS, so the create is harmless either way; EcgData has no such clause and
				// relies on the probe alone.
				if (!tableExists("SportsTable")) {
					db.execSQL("create table IF NOT EXISTS SportsTable(_id integer primary key autoincrement , sportsdate  text  null, sportsname  text null,sportscheck  text null,sportsserverid  text  null,devicetype  text  ,username  text  ,sportsbandvid  text  )");
				}
				if (!tableExists("SportsDetailTable")) {
					db.execSQL("create table IF NOT EXISTS SportsDetailTable(_id integer primary key autoincrement , starttime  text  null, endtime  text null,sporttype  text null,sportsteps  text null,sportcal  text null,details  text null,sportsserverid  text  ,devicetype  text  ,username  text  ,sportsbandvid  text  )");
				}
				if (!tableExists("BandBp_Table")) {
					db.execSQL("create table IF NOT EXISTS BandBp_Table(date  text  null, heartdatatime  text  null, heartdataLow  text  null,heartdata  text  null,bandid  text  null)");
				}
				if (!tableExists("Band_blood_oxygen_Table")) {
					db.execSQL("create table IF NOT EXISTS Band_blood_oxygen_Table(date  text  null, heartdatatime  text  null, BLOOD_OXYGEN  text  null,bandid  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
				}
				if (!tableExists("periodtable")) {
					db.execSQL("create table IF NOT EXISTS periodtable(_id integer primary key autoincrement , LastPeriodDate  text  null, Totalmenstrual  text null,PeriodLogin  text null,LengthBPeriod  text null,LogCurrentTime  text  null,settrackprog  text  null,serverId  text  null,deviceType  text ,username  text ,wristdevid  text )");
				}
				if (!tableExists("workout_exercisediary")) {
					db.execSQL("create table IF NOT EXISTS workout_exercisediary(id integer primary key autoincrement, image text null,name text null,type text null,data text null,date text null,serverId text null, categoryid text DEFAULT 0, subcategoryid text DEFAULT 0, moduletype text DEFAULT NA)");
				}
				if (!tableExists("exercise_workoutdiary")) {
					db.execSQL("create table IF NOT EXISTS exercise_workoutdiary(id integer primary key autoincrement, planId text null,planName text null,planImage text null,planDescription text null,planExercise text null,planCalories text null,date text null,serverId text null)");
				}
				if (!tableExists("workout_plan")) {
					db.execSQL("create table IF NOT EXISTS workout_plan(id integer primary key autoincrement, image text null,title text null,period text null,type text null)");
				}
				if (!tableExists("workout_plancategory")) {
					db.execSQL("create table IF NOT EXISTS workout_plancategory(id integer primary key autoincrement , thumb text null,name text null,day text null,total text null,duration text null,categoryid text null,type text null)");
				}
				if (!tableExists("workout_planexercise")) {
					db.execSQL("create table IF NOT EXISTS workout_planexercise(name text , thumb text null,rest text null,reps text null,sets text null,type text null,catId text null)");
				}
				if (!tableExists("workout_exercisecategory")) {
					db.execSQL("create table IF NOT EXISTS workout_exercisecategory(id text , thumb text null,rest text null,reps text null,type text null)");
				}
				if (!tableExists("workout_exercisedetail")) {
					db.execSQL("create table IF NOT EXISTS workout_exercisedetail(description text , targetMuscles text null,image text null,type text null)");
				}
				if (!tableExists("JuicerTable")) {
					db.execSQL("create table IF NOT EXISTS JuicerTable(id integer primary key autoincrement , juiceDate  text  null, juiceIngredient  text null,serverId  text null,JuiceName text null,type text null)");
				}
				if (!tableExists("PurchaseTable")) {
					db.execSQL("create table IF NOT EXISTS PurchaseTable(_id integer primary key autoincrement , inappID  text  null, nameinapp  text  null, purchaseStatus  text null,totalDays  text null,inappprice  text null,inapptype  text  )");
				}
				if (!tableExists("BandHeartTablePelmenex")) {
					//HEART_TABLE_PELMENEX
					db.execSQL("create table IF NOT EXISTS BandHeartTablePelmenex(_id integer primary key autoincrement , data_from  text  null, day  text null,month  text null,year  text null,hours  text  null,detail_data  text null,recard_date  text null,time_stamp  text null,serverId  text  null,device_type  text  null,username  text  null,wrist_band_id  text  null)");
				}
				if (!tableExists("SportsDataTable")) {
					db.execSQL("create table IF NOT EXISTS SportsDataTable(_id integer primary key autoincrement , caloreis  text  null, datafrom  text  null, day  text  null, detail_data  text  null, end_time  text  null, end_unixtime  text  null, month  text  null, sportscount  text  null, sport_type  text  null, start_time  text  null, start_unixtime  text  null, year  text  null, sportsserverid  text  null,devicetype  text  ,username  text  ,sportsbandvid  text  )");
				}
				if (!tableExists("GreenTeatime")) {
					//GREENTEA_TABLE
					db.execSQL("create table IF NOT EXISTS GreenTeatime(_id integer primary key autoincrement , greendate  text  null, greentime  text  null, greenposition  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
				}
				if (!tableExists("CoffeeTableTime")) {
					//COFFEE_TABLE
					db.execSQL("create table IF NOT EXISTS CoffeeTableTime(_id integer primary key autoincrement , greendate  text  null, greentime  text  null, greenposition  text  null, greenvolume  text null,greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
				}
				if (!tableExists("EcgData")) {
					//ECG_TABLE
					db.execSQL("create table EcgData(ID INTEGER PRIMARY KEY AUTOINCREMENT,date text, time text, ecgdata text,Hrv text,Fatigue text,LoadIndex text,HealthBodyIndex text,HeartIndex text,HrData text,BpData text,timestamp text, serverId text, devicetype  text,username  text  ,bandid  text  )");
				}
				if (!tableExists("GPSDataTable")) {
					//GPSDATA
					db.execSQL("create table IF NOT EXISTS GPSDataTable(_id integer, date  text  null, lat  text null,lng  text null,step  text  null,heaRtrate  text, FOREIGN KEY (_id) REFERENCES GPSDataListTable(_id))");
				}
				if (!tableExists("GPSDataListTable")) {
					db.execSQL("create table IF NOT EXISTS GPSDataListTable(_id integer primary key autoincrement , startDate  text  null, endDate  text null,distance  text null,calories  text  null,averagePace  text  null,cadence  text  null,stepSport  text  null,timeDuration  text  null,sportModel  text  null,devicetype  text  ,username  text  ,wristbandvid  text  )");
				}
				if (!tableExists("GoogleFitStepsTable")) {
					//GOOGLE_FIT_STEPS_TABLE
					db.execSQL("create table IF NOT EXISTS GoogleFitStepsTable(_id integer primary key autoincrement , googlestepsdate  text  null, googlestepsvolume  text null,googlecalories  text null,googledistance  text null,googlestepsdateMONTH  text null,email  text  null,serverid  text  null)");
				}
				if (!tableExists("BandBpServer_Table")) {
					db.execSQL("create table IF NOT EXISTS BandBpServer_Table(_id integer primary key autoincrement , date  text  null, heartdatatime  text  null, heartdata  text  null, heartdataLow  text  null, serverId  text  null, device_type  text  null, username  text  null, wrist_band_id  text  )");
				}
				if (!tableExists("Notifcation_Table")) {
					db.execSQL("create table IF NOT EXISTS Notifcation_Table(key  text  null)");
				}
				if (!tableExists("Band_blood_oxygen_server")) {
					db.execSQL("create table IF NOT EXISTS Band_blood_oxygen_server(_id integer primary key autoincrement , date  text  null, heartdatatime  text  null, BLOOD_OXYGEN  text  null,serverId  text  null, device_type  text  null,username  text  null,wrist_band_id  text  null)");
				}
				if (!tableExists("Body_Tempe")) {
					db.execSQL("create table IF NOT EXISTS Body_Tempe(_id integer primary key autoincrement , date  text  null, body_datatime  text  null, Body_temperature  text  null,serverId  text  null, device_type  text  null,username  text  null,wrist_band_id  text  null)");
				}
				MyLogger.println("onUpgrade upgrade 1->2: adding new column action complete");
			} catch (SQLException sqlException) {
				MyLogger.println("onUpgrade Error executing SQL: " + sqlException);
			}
			return null;
		}
	}

	/**
	 * Writes one of three fixed support-setting profiles in the background. The drive flag is
	 * tested first and the bold flag second, so a device with both flags gets the drive profile.
	 * The profiles differ only in four switches: drive enables the Windicatorlightview and camera
	 * views, bold enables the distance unit and weather unit switches instead, and the fallback
	 * enables none of the four.
	 */
	class AsyncSetSetting extends AsyncTask {

		/**
		 * The context passed in from setDeviceTypeOnUpdate, which onUpgrade obtains from
		 * ctx.get(); the task holds it until it finishes.
		 */
		private Context context;

		public AsyncSetSetting(Context context) {
			MyLogger.println("DaoHandler.setDeviceTypeOnUpdate--------- iwon AsyncSetSetting context");
			this.context = context;
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			MyLogger.println("DaoHandler.setDeviceTypeOnUpdate--------- iwon setting values");
			FitSharedPrefreces sharedPrefreces = new FitSharedPrefreces(context);
			//DRIVE_DEVICE
			if (sharedPrefreces.isDriveDevice()) {
				MyLogger.println("DaoHandler.setDeviceTypeOnUpdate--------- iwon setting values  drive SupportSettingShared.Builder set");
				new SupportSettingShared.Builder(context)
						.setAlarmView(true)
						.setSedentryView(true)
						.setSportsView(true)
						.setGestureView(true)
						.setWindicatorlightview(true)
						.settimeFormateView(true)
						.setCameraView(true)
						.setStopWatch(false)
						.setweathertempView(false)
						.setRebootView(false)
						.setNotDisturbView(false)
						.setAntiThiefView(false)
						.setDisplayModeView(false)
						.setPhoneFindView(false)
						.setSocialTab(true)
						.setReminderTab(true)
						.setAppPermission(true)
						.setDistanceUnit(false)
						.setBloodPressure(false)
						.setWeatherUnit(false)
						.setAutoDetectHr(false)
						.setAutoSleepView(true)
						.build();
			}
			//BOLD_DEVICE
			else if (sharedPrefreces.isBoldDevice()) {
				MyLogger.println("DaoHandler.setDeviceTypeOnUpdate--------- iwon setting values bold SupportSettingShared.Builder set");
				new SupportSettingShared.Builder(context)
						.setAlarmView(true)
						.setSedentryView(true)
						.setSportsView(true)
						.setGestureView(true)
						.setWindicatorlightview(false)
						.settimeFormateView(true)
						.setCameraView(false)
						.setStopWatch(false)
						.setweathertempView(false)
						.setRebootView(false)
						.setNotDisturbView(false)
						.setAntiThiefView(false)
						.setDisplayModeView(false)
						.setPhoneFindView(false)
						.setSocialTab(true)
						.setReminderTab(true)
						.setAppPermission(true)
						.setDistanceUnit(true)
						.setBloodPressure(false)
						.setWeatherUnit(true)
						.setAutoDetectHr(false)
						.setAutoSleepView(true)
						.build();
			}
			else {
				MyLogger.println("DaoHandler.setDeviceTypeOnUpdate--------- iwon  else setting values SupportSettingShared.Builder set");
				new SupportSettingShared.Builder(context)
						.setAlarmView(true)
						.setSedentryView(true)
						.setSportsView(true)
						.setGestureView(true)
						.setWindicatorlightview(false)
						.settimeFormateView(true)
						.setCameraView(false)
						.setStopWatch(false)
						.setweathertempView(false)
						.setRebootView(false)
						.setNotDisturbView(false)
						.setAntiThiefView(false)
						.setDisplayModeView(false)
						.setPhoneFindView(false)
						.setSocialTab(true)
						.setReminderTab(true)
						.setAppPermission(true)
						.setDistanceUnit(false)
						.setBloodPressure(false)
						.setWeatherUnit(false)
						.setAutoDetectHr(false)
						.setAutoSleepView(true)
						.build();
			}
			MyLogger.println("DaoHandler.setDeviceTypeOnUpdate--------- iwon setting values SupportSettingShared.Builder set");
			return null;
		}
	}

	/**
	 * COMMON GET DEVICE TYPE FROM DATABASE
	 */
	public String getDeviceType(SQLiteDatabase database, long currentTime) {
		//***** Get start time and end time for the given time
		long[] timeLong = Utils.getDatePair(currentTime);
		//**** Check that database has row of this date
		Cursor dateexists_cursor = null;
		// Both bounds are quoted and wristdate is a text column, so SQLite compares them as
		// strings; timestamps with the same number of digits still order numerically. Example:
		// bounds 1000 and 2000 give wristdate >= '1000' and wristdate < '2000'.
		String sqlQuery = WRIST_DATE + " >= '" + timeLong[0] + "' and " + WRIST_DATE + " < '" + timeLong[1] + "'";
		// Stays null unless a matching row is found; an exception also sets it to null, and
		// finally closes the cursor on every path.
		String deviceType = null;
		try {
			dateexists_cursor = database.query("WristTable", null, sqlQuery, null, null, null, null);
			MyLogger.println("getDeviceType==========1====" + dateexists_cursor.getCount());
			if (dateexists_cursor != null && dateexists_cursor.getCount() > 0) {

				dateexists_cursor.moveToFirst();
				// The query selects all columns in table order. With the CREATE statement's order
				// (_id, wristdate, wristcalorie, wriststep, wristdistance, wristserverid,
				// wristdevid), index 7 is devicetype of the first matching row.
				deviceType = dateexists_cursor.getString(7);
				MyLogger.println("getDeviceType==========2====" + deviceType);
			}
		} catch (Exception ex) {
			MyLogger.println("getDeviceType==========3====" + ex.getMessage());
			deviceType = null;
			ex.printStackTrace();
		} finally {
			if (dateexists_cursor != null)
				dateexists_cursor.close();
		}
		return deviceType;
	}

	/**
	 * Clears the context reference that every instance shares. daoHandler is not cleared, so
	 * getInstance keeps returning this object, but its getDB can no longer rebuild a null db.
	 * onUpgrade, deleteDatabase and the upgrade tasks dereference ctx, so they must not run after
	 * this.
	 */
	public void destroy() {
		if (ctx != null) {
			ctx.clear();
			ctx = null;
		}
	}

}
