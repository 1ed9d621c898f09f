/*
 * Stores coffee log rows in CoffeeTable, reads them back as totals, and queues a sync record for
 * each write. insertCoffee and updateCoffeeDetail each build an AppSyncEntity with the current
 * user's email, the coffee module name and an operation type, then pass it to AppSyncImpl when
 * shouldSync is set: after a delay for inserts, at once for updates. insertCoffeeList merges a
 * server list, using isDataExists to choose between insert and update and getLocalIdByServerId to
 * supply the _id that the update is keyed on. The read methods group rows by the greendate text
 * into per-day totals, week starts or a total over a time range. The sql and sql1 fields are
 * shared by several query methods and are overwritten on each call.
 */
package com.dravavik.coffee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Data access for CoffeeTable through the database shared by DaoHandler. Reads use column
 * positions, so columns must stay in CREATE_TABLE_WATER order: 0 _id, 1 greendate, 2 greenvolume,
 * 3 greendateMONTH, 4 email, 5 serverid, 6 glassNo, 7 glassVol.
 */
public class CoffeeDaoImpl implements ICoffeeDao {
    protected final static String COFFEE_DATE_MONTH = "greendateMONTH";
    protected final static String COFFEE_VOLUME = "greenvolume";
    protected final static String COFFEE_ID_KEY = "_id";
    protected final static String COFFEE_DATE = "greendate";
    public final static String COFFEE_TABLE = "CoffeeTable";
    private final static String COFFEE_GLASS_NO = "glassNo";
    private final static String COFFEE_GLASS_VOL = "glassVol";
    private final static String COFFEE_SERVERID = "serverid";
    private final static String COFFEE_EMAIL = "email";


    /**
     * Every column except _id is text, so volumes and timestamps are stored as strings and parsed
     * when read.
     */
    public static final String CREATE_TABLE_WATER = "create table IF NOT EXISTS CoffeeTable(_id integer primary key autoincrement , greendate  text  null, greenvolume  text null," +
            "greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)";
    /**
     * Taken once from the DaoHandler instance in the constructor; every query and write in this
     * class goes through this handle.
     */
    private SQLiteDatabase db = null;
    Context mContext;
    DaoHandler daoHandler;
    AppSharedData sharedData;

    /**
     * The context is kept for the UserDetailEntity lookup and the AppSyncImpl instances that the
     * write methods create later.
     */
    public CoffeeDaoImpl(Context mContext) {
        this.mContext = mContext;
        daoHandler = DaoHandler.getInstance(mContext);
        sharedData = new AppSharedData(mContext);
        db = daoHandler.getDB();
    }

    @Override
    public ArrayList<CoffeeEntity> getAllCoffeeLogs() {
        // Always returns null.
        return null;
    }      String sql1 = null;
           /**
            * These two fields are instance state, not locals: getAllCoffeeLogsPerDay,
            * getAllInitialCoffeeWeeks and the ranged getAllCoffeeLogs all assign them before
            * querying.
            */
           String sql = null;
    /**
     * Builds one entity per distinct greendate, newest first. The outer cursor1 lists the dates,
     * and for each date a second query fetches that date's rows. Returns null when the table is
     * empty, when a cursor is null or when any exception occurs, never an empty list.
     */
    @Override
    public ArrayList<CoffeeEntity> getAllCoffeeLogsPerDay() {
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {

             // greendate is text, so the descending order is a string order, not a numeric one.
             sql1 = "SELECT DISTINCT greendate from CoffeeTable ORDER BY greendate DESC";
            cursor1 = db.rawQuery(sql1, null);
            if (cursor1 != null) {

                cursor1.moveToFirst();
                MyLogger.println("get green added FIRST SIZE " + cursor1.getCount());

                if (cursor1.getCount() > 0) {

                    ArrayList<CoffeeEntity> addedGreenTeaListDate = new ArrayList<>();
                    for (int j = 0; j < cursor1.getCount(); j++) {

                         sql = "SELECT * from CoffeeTable WHERE greendate = ? ORDER BY greendate DESC";
                        MyLogger.println("get green added111 = " + sql);
                        // The inner cursor is reused for each date, so the previous one is closed
                        // before it is replaced. The finally block closes the last one.
                        if (cursor != null)
                            cursor.close();
                        // The date from the outer cursor is bound as a parameter rather than
                        // concatenated into the SQL.
                        cursor = db.rawQuery(sql, new String[]{cursor1.getString(0)});
                        if (cursor != null) {

                            cursor.moveToFirst();
                            MyLogger.println("get green added222 = " + sql);

                            if (cursor.getCount() > 0) {

                                MyLogger.println("get green added33333 ");
                                float totalCal = 0;


                                CoffeeEntity detail = new CoffeeEntity();
                                detail.setId(cursor.getLong(0));
                                detail.setDate(cursor.getString(1));

                                // Id and date come from the first row of the day, and the volume
                                // is the sum over all its rows. For example, rows of 100 and 50
                                // give "150.0", because a float concatenated to a string keeps its
                                // decimal part.
                                for (int i = 0; i < cursor.getCount(); i++) {

                                    // A non-numeric greenvolume throws here, and the catch then
                                    // returns null for the whole list.
                                    totalCal = totalCal + Float.parseFloat(cursor.getString(2));
                                    // The entity is updated on every row, so after the last row it
                                    // holds the full total for the day.
                                    detail.setGreenTeaVolume(totalCal + "");
                                    cursor.moveToNext();

                                }
                                addedGreenTeaListDate.add(detail);

                            }
                        }

                        // The outer cursor advances only after the inner rows are consumed, so j
                        // and the cursor position stay in step.
                        cursor1.moveToNext();
                    }
                    System.out.println("waTER LIST SIZE = " + addedGreenTeaListDate.size());
                    return addedGreenTeaListDate;

                }
               return null;
            }
            return null;
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (cursor1 != null)
                cursor1.close();
        }


    }

    /**
     * Maps each distinct greendate to the start of its week through Utils.getInitialTimeWeek.
     * Because the results go into a HashSet, all days of one week collapse to a single entry.
     * Unlike the per-day method, this one returns an empty set rather than null when the table is
     * empty or a cursor is null. On an exception it returns the weeks gathered before the failure.
     */
    @Override
    public HashSet<Long> getAllInitialCoffeeWeeks() {

        Cursor cursor = null;
       java.util.ArrayList<Long> addedWaterListDate =  new ArrayList<>();
        HashSet<Long> initialWeekDates = new HashSet<>();
        Cursor cursor1 = null;
        try {

             sql1 = "SELECT DISTINCT greendate from CoffeeTable ORDER BY greendate ASC";
            cursor1 = db.rawQuery(sql1, null);
            if (cursor1 != null) {

                cursor1.moveToFirst();
                MyLogger.println("get getAllInitialGreenWeeks FIRST SIZE " + cursor1.getCount());

                if (cursor1.getCount() > 0) {

                    for (int j = 0; j < cursor1.getCount(); j++) {

                        sql = "SELECT * from CoffeeTable WHERE greendate = ? ORDER BY greendate DESC";
                        MyLogger.println("get getAllInitialGreenWeeks 111 = " + sql);
                        if (cursor != null)
                            cursor.close();
                        cursor = db.rawQuery(sql, new String[]{cursor1.getString(0)});
                        if (cursor != null) {

                            cursor.moveToFirst();
                            MyLogger.println("get getAllInitialGreenWeeks 222 = " + sql);

                            if (cursor.getCount() > 0) {

                                MyLogger.println("get getAllInitialGreenWeeks 333 = " + cursor.getLong(1)  + " << == >> " + cursor.getLong(2) + " << == >> " + cursor.getLong(3) );

                                // greendate holds seconds, and Utils.getInitialTimeWeek is given
                                // milliseconds.
                                long timeCUrrent = cursor.getLong(1) * 1000;
                                // Only the first row of each date is used; every row of that date
                                // has the same greendate, so the rest would give the same week.
                                initialWeekDates.add(Utils.getInitialTimeWeek(timeCUrrent));
                            }
                        }

                        cursor1.moveToNext();
                    }
                    System.out.println("get getAllInitialGreenWeeks SIZE = " + initialWeekDates.toString());
                    return initialWeekDates;

                }
                return initialWeekDates;
            }
            return initialWeekDates;
        } catch (Exception e) {
            MyLogger.println("get getAllInitialGreenWeeks Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
            return initialWeekDates;
        } finally {
            if (cursor != null)
                cursor.close();
            if (cursor1 != null)
                cursor1.close();
        }


    }

    /**
     * dateTime[0] is the inclusive start and dateTime[1] the exclusive end, both in seconds.
     * Returns one entity whose id and date come from the newest matching row and whose volume is
     * the sum of all matching rows, or null when none match. from and type appear only in log
     * output.
     */
    @Override
    public CoffeeEntity getAllCoffeeLogs(long[] dateTime, String from, String type) {
        Cursor cursor = null;

        MyLogger.println("<<<< getting green daily 1111 : " + from);

        ArrayList<CoffeeEntity> addedGreenTeaList = new ArrayList<>();
        // greendate is text, so this is a string comparison. It follows numeric order only while
        // the bounds and the stored values have the same number of digits.
        sql = "SELECT * from CoffeeTable WHERE greendate >='" + dateTime[0] + "' and greendate < '" + dateTime[1] + "' ORDER BY greendate DESC";

        // Stays null unless at least one row matches, which is how callers can tell that the range
        // was empty.
        CoffeeEntity detail = null;
        MyLogger.println("get original green added111 = " + type + " " + sql);
        cursor = db.rawQuery(sql, null);
        if (cursor != null) {

            cursor.moveToFirst();
            MyLogger.println("get original green added222 = " + type + " sql " + sql);

            if (cursor.getCount() > 0) {
                MyLogger.println("get original green added33333 " + " :  start " + dateTime[0] + " end : " + dateTime[1] + " green " + cursor.getString(1) + " ==== " + cursor.getString(2));

                float totalCal = 0;


                detail = new CoffeeEntity();
                detail.setId(cursor.getLong(0));
                detail.setDate(cursor.getString(1));

                for (int i = 0; i < cursor.getCount(); i++) {

                    // The first row was already read after moveToFirst, and each pass re-positions
                    // explicitly, so row 0 is counted once.
                    cursor.moveToPosition(i);

                    // There is no catch in this method, so a non-numeric volume throws
                    // NumberFormatException out to the caller.
                    totalCal = totalCal + Float.parseFloat(cursor.getString(2));

                    MyLogger.println("get original green added444555 green = " + from + " total " + cursor.getString(2));
                    detail.setGreenTeaVolume(totalCal + "");

                }


            }
        }
        MyLogger.println("get original green added444666 = " + type + " << entity >> " + detail);
        if (cursor != null)
            cursor.close();
        return detail;
    }

    /**
     * Adds a new row and returns its _id. SQLiteDatabase.insertWithOnConflict returns -1 when the
     * insert fails. The entity's date must be a decimal string of seconds.
     */
    @Override
    public long insertCoffee(CoffeeEntity greenDetail, boolean shouldSync) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COFFEE_VOLUME, greenDetail.getGreenTeaVolume());
        contentValues.put(COFFEE_DATE, greenDetail.getDate());

        // cupNumber is an int; the column's text affinity stores it as text.
        contentValues.put(COFFEE_GLASS_NO, greenDetail.getCupNumber());
        contentValues.put(COFFEE_GLASS_VOL, greenDetail.getCupVolume());
        // Long.parseLong throws on a null or non-numeric date, and it runs before anything is
        // written. For example, a time on the 17th at 14:05 becomes the 1st of that month at
        // 14:05, in seconds.
        long value = getMonthDate(Long.parseLong(greenDetail.getDate()));

        MyLogger.println( "Green Detail is == " + greenDetail + "=====" + greenDetail.getDate());

        contentValues.put(COFFEE_DATE_MONTH, "" +value);
        // A serverId of 0 means none is known, and the column is left null.
        if (greenDetail.getServerId() != 0)
            contentValues.put(COFFEE_SERVERID, "" + greenDetail.getServerId());
        // _id is never put, so every call adds a new autoincrement row.
        long id = db.insertWithOnConflict(COFFEE_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        AppSyncEntity sync = new AppSyncEntity();
        // The email comes from the logged-in user at write time. The email column of CoffeeTable
        // is not filled here.
        sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        sync.setLocalId(id);
        sync.setModuleName(AppConstants.SYNC_MODULE_COFFEE);
        // Inserts record operation type 1; updateCoffeeDetail records 3.
        sync.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
        if (shouldSync) {
            // The sync row is written 500 ms later on the calling thread's Looper, so the caller
            // needs a Looper. The row id is returned before that happens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This id is the sync table's row id, separate from the coffee row id returned
                    // by insertCoffee.
                    long id = new AppSyncImpl(mContext).insertSyncingData(sync);
                    MyLogger.println("Sync green inserted = " + id);
                }
            }, 500);
        }

        return id;
    }

    /**
     * Takes and returns seconds. It moves to day 1 of the same month in the default time zone and
     * keeps the time of day, so entries of one month at different hours give different values.
     */
    public long getMonthDate(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * 1000);
        cal.set(Calendar.DATE, 1);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Changes only the volume, cup volume and cup number of the row whose _id equals
     * greenDetail.getId(); date, email and server id keep their stored values. Returns the number
     * of rows changed, 0 when no row has that id. The sync record is written at once on this
     * thread, whether or not a row changed.
     */
    @Override
    public long updateCoffeeDetail(CoffeeEntity greenDetail, boolean shouldSync, String from) {
        ContentValues contentValues = new ContentValues();
                     contentValues.put(COFFEE_VOLUME, greenDetail.getGreenTeaVolume());
        contentValues.put(COFFEE_GLASS_VOL, greenDetail.getCupVolume());
        contentValues.put(COFFEE_GLASS_NO, greenDetail.getCupNumber());
        // The id is quoted as text, but _id has integer affinity, so SQLite compares it as a
        // number and '5' matches row 5.
        long id = db.update(COFFEE_TABLE, contentValues, COFFEE_ID_KEY + "='" + greenDetail.getId() + "'", null);
        MyLogger.println("Green update in db==" + from + " id : " + id + "===" + greenDetail.getGreenTeaVolume() + "==" + greenDetail.getId() + "==" + greenDetail.getDate() + "===" + greenDetail.getCupNumber());

        AppSyncEntity sync = new AppSyncEntity();
        sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        sync.setLocalId(greenDetail.getId());
        sync.setModuleName(AppConstants.SYNC_MODULE_COFFEE);
        sync.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
        if (shouldSync) {
            long syncId = new AppSyncImpl(mContext).insertSyncingData(sync);
            MyLogger.println("Sync green inserted = " + syncId);
        }
        return id;
    }

    /**
     * Returns the _id of the first row whose greendate text equals the given seconds value, or 0
     * when there is none or the query fails. Autoincrement ids start at 1, so 0 never names a real
     * row.
     */
    @Override
    public long isCoffeeExist(long dateTime) {

        Cursor cursor = null;
        try {
            cursor = db.query(COFFEE_TABLE, null, COFFEE_DATE + "='" + dateTime + "'", null, null, null, null);
            if (cursor == null)
                return 0;
            else {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long id = cursor.getLong(0);
                    cursor.close();
                    return id;
                } else {
                    cursor.close();
                    return 0;
                }
            }
        } catch (Exception e) {
            MyLogger.println("Error here at isgreen exists = " + e.getMessage());
            if (cursor != null)
                cursor.close();
            return 0;
        }
    }

    /**
     * For each entry, a server id already present in the table means update, and any other means
     * insert. One try block covers the whole loop, so an exception stops the remaining entries
     * while those already written stay written.
     */
    @Override
    public void insertCoffeeList(ArrayList<CoffeeEntity> greenList, boolean shouldSync) {

        try {

            for (CoffeeEntity greenEntity : greenList) {
                // insertCoffee stores a non-zero server id, so merging the same server list again
                // updates those rows instead of adding duplicates. An entry with server id 0
                // matches only rows whose serverid text is "0", and insertCoffee never writes that
                // value.
                boolean isExist = isDataExists(greenEntity.getServerId());
                MyLogger.println("Value are syncing green = " + isExist);
                if (!isExist) {
                    long id = insertCoffee(greenEntity, shouldSync);
                    MyLogger.println("Data inserted is green= " + id);

                } else {
                    //Update the local record that holds this Server Id
                    greenEntity.setId(getLocalIdByServerId(greenEntity.getServerId()));
                    // The update is keyed by _id, so the local id of that record is looked up
                    // first.
                    long id = updateCoffeeDetail(greenEntity, shouldSync, "insert green list");
                    MyLogger.println("Data updated is green= " + id);
                }
            }
        } catch (Exception ex) {
            MyLogger.println("error on inserting sleep==" + ex.getMessage());
        }


    }

    /**
     * Returns the _id of the first row with this server id, or 0 when none matches. If several
     * rows share the id, only the one returned here is updated by insertCoffeeList.
     */
    private long getLocalIdByServerId(long serverId) {
        Cursor cursor = db.query(COFFEE_TABLE, new String[]{COFFEE_ID_KEY},
                COFFEE_SERVERID + "=?", new String[]{String.valueOf(serverId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when at least one row's serverid text equals the decimal form of serverId. False when
     * none does, when the cursor is null or when the query throws.
     */
    @Override
    public boolean isDataExists(long serverId) {
        Cursor cursor = null;
        try {
            cursor = db.query(COFFEE_TABLE, null,
                    COFFEE_SERVERID + "='" + serverId + "'", null, null, null, null);
            if (cursor == null)
                return false;
            else {
                MyLogger.println("Data exist cursor count=" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                } else {
                    cursor.close();
                    return false;
                }
            }
        } catch (Exception e) {
            MyLogger.println("is Synced dta ===" + e.getMessage());
            if (cursor != null)
                cursor.close();
            return false;
        }
    }

    /**
     * Loads the full row with this _id by column position, or returns null when no row matches or
     * an exception occurs.
     */
    @Override
    public CoffeeEntity getCoffeeDetail(long id) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * from CoffeeTable WHERE _id = '" + id + "'";
            MyLogger.println("get exercise added = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor == null)
                return null;
            else {

                cursor.moveToFirst();
                if (cursor.getCount() <= 0)
                    return null;
                CoffeeEntity item = new CoffeeEntity();
                item.setId(cursor.getLong(0));
                item.setGreenTeaVolume(cursor.getString(2));
                // The date is read as a number and turned back into a decimal string, the same
                // form that insertCoffee parses with Long.parseLong.
                item.setDate("" + cursor.getLong(1));
                item.setEmail(cursor.getString(4));
                // A null serverid, left by an insert without a known server id, reads back as 0,
                // the entity's value for no server id.
                item.setServerId(cursor.getLong(5));
                // glassNo is text; the cursor converts it to int.
                item.setCupNumber(cursor.getInt(6));
                item.setCupVolume(cursor.getString(7));
                return item;
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Never returns null. When no row has this greendate, or the query fails, it returns a fresh
     * entity with id 0 and a null date, so an id of 0 means not found. With several matches, only
     * the first row is read.
     */
    @Override
    public CoffeeEntity getCoffeeDetailByDate(long dateTime) {


        Cursor cursor = null;
        CoffeeEntity greenObj = new CoffeeEntity();
        try {
            cursor = db.query(COFFEE_TABLE, null, COFFEE_DATE + "='" + dateTime + "'", null, null, null, null);
            if (cursor != null)
             {

                cursor.moveToFirst();
                if (cursor.getCount() > 0) {


                    greenObj.setId(cursor.getLong(0));
                    greenObj.setGreenTeaVolume("" + cursor.getString(2));
                    greenObj.setDate("" + cursor.getLong(1));
                    greenObj.setEmail(cursor.getString(4));
                    greenObj.setServerId(cursor.getLong(5));
                    greenObj.setCupNumber(cursor.getInt(6));
                    greenObj.setCupVolume(cursor.getString(7));


                    return greenObj;
                }
                else
                 {
                    return greenObj;
                }
            }
             return greenObj;
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
            e.printStackTrace();
            return greenObj;
        } finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }



    }

    /**
     * Stores the server id for the record with the given local id.
     *
     * @return the number of rows updated
     */
    public long updateServerId(long localId, long serverId) {

        ContentValues contentVal = new ContentValues();
        // The long is stored as text in the serverid column, so the quoted comparison in
        // isDataExists and the bound parameter in getLocalIdByServerId both match it.
        contentVal.put(COFFEE_SERVERID, serverId);
        long id = db.update(COFFEE_TABLE, contentVal, COFFEE_ID_KEY + "='" + localId + "'", null);
        MyLogger.println("Updated server id = " + id);
        return id;
    }

}
