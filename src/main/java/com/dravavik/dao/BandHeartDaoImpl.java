/*
 * Keeps heart-rate, blood-pressure and blood-oxygen readings from a wrist band in three SQLite
 * tables and reads them back for display and sync. The constructor takes the database handle from
 * DaoHandler, and every later call works on that handle. Most heart and oxygen queries are limited
 * to the current device type, user name and device-address preference through deviceUserArgs, so
 * different users or bands on one phone keep separate rows. Heart and oxygen writers turn
 * millisecond times into seconds and look for a row at that second before they insert or update.
 * The item and three-argument batch heart writers also mirror each row into BandHearIwowntDaoImpl
 * through setHeartData. Blood-pressure writers pick a duplicate check by band type and pass new
 * readings on to BandBPServerDaoImpl.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.veepoo.protocol.model.datas.TimeData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements BandHeartDao over the shared database. destroy must be the last call, because almost
 * every other method dereferences mContext afterwards.
 */
public class BandHeartDaoImpl implements BandHeartDao {

    /**
     * Holds the context without keeping it alive. Each helper call passes mContext.get(), so once
     * the context has been collected those helpers receive null.
     */
    WeakReference<Context> mContext = null;

    public BandHeartDaoImpl(Context context) {
        this.mContext = new WeakReference<>(context);

        // Fetches the database handle once. Every method reuses db, so the connection that
        // DaoHandler hands out must stay open for as long as this object is used.
        daoHandler = DaoHandler.getInstance(this.mContext.get());
        db = daoHandler.getDB();
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * value the constructor assigns.
     */
    DaoHandler daoHandler = null;

    /**
     * Heart rows are read back by column position, so their layout is fixed by CREATE_TABLE_HEART.
     */
    public static final String HEART_TABLE = "BandHeart_Table";
    /**
     * Blood-pressure rows hold a low and a high value per reading and no user or device-type
     * columns.
     */
    public static final String BP_TABLE = "BandBp_Table";

    /**
     * Blood-oxygen rows share the heart table's layout, with the oxygen value in place of the
     * heart value.
     */
    public static final String BLOOD_OXYGEN_TABLE = "Band_blood_oxygen_Table";

    // Table column names
    protected static final String HEART_ID_KEY = "_id";
    protected static final String HEART_DUMMY = "dummy";
    /**
     * Holds the reading's date as text. In the heart table it is parsed as epoch milliseconds by
     * setHeartData.
     */
    protected static final String HEART_DATE = "date";
    protected static final String HEART_DATALow = "heartdataLow";
    /**
     * Column name for the heart value. In the blood-pressure table it carries the high (systolic)
     * value.
     */
    protected static final String HEART_DATA = "heartdata";
    /**
     * Holds the reading's time. Heart and oxygen writers store it in seconds, and insertBpData
     * stores milliseconds.
     */
    protected static final String HEART_DATATIME = "heartdatatime";
    protected static final String HEART_TYPE = "type";
    /**
     * Holds the band id taken from the entity for heart rows. Blood-pressure rows take it from the
     * device-address preference instead.
     */
    protected static final String HEART_BANDID = "bandid";
    protected static final String HEART_SERVERID = "serverId";
    protected static final String USER_NAME = "username";
    /**
     * Together with USER_NAME and WRIST_BAND_ID, this column scopes a row to one device type, user
     * and device address. deviceUserArgs binds them in that same order.
     */
    protected static final String DEVICE_TYPE = "device_type";
    protected static final String WRIST_BAND_ID = "wrist_band_id";

    /**
     * Column name for the oxygen value in BLOOD_OXYGEN_TABLE.
     */
    protected static final String BLOOD_OXYGEN = "BLOOD_OXYGEN";

    /**
     * Readers fetch columns by index, giving date 0, time 1, heart value 2, band id 3, device type
     * 4, user name 5 and wrist band id 6. Adding a column anywhere but at the end shifts every
     * getString index below. With TEXT affinity, a long put into the time column is stored as
     * text, so quoted comparisons such as '90061' match it.
     */
    public static final String CREATE_TABLE_HEART = "create table IF NOT EXISTS "
            + HEART_TABLE + "(" + HEART_DATE + "  text  null, " + HEART_DATATIME + "  text  null, " + HEART_DATA + "  text  null,"
            + HEART_BANDID + "  text  null,"
            + DEVICE_TYPE + "  text  null,"
            + USER_NAME + "  text  null,"
            + WRIST_BAND_ID + "  text  null"
            + ")";

    /**
     * Readers fetch by index, giving date 0, time 1, low 2, high 3 and band id 4. Only band id can
     * filter blood-pressure rows by device.
     */
    public static final String CREATE_TABLE_BP = "create table IF NOT EXISTS "
            + BP_TABLE + "(" + HEART_DATE + "  text  null, " + HEART_DATATIME + "  text  null, " + HEART_DATALow + "  text  null,"
            + HEART_DATA + "  text  null,"
            + HEART_BANDID + "  text  null"
            + ")";


    /**
     * Readers fetch by index, giving date 0, time 1, oxygen value 2, band id 3, device type 4,
     * user name 5 and wrist band id 6.
     */
    public static final String CREATE_TABLE_BLOOD_OXYGEN = "create table IF NOT EXISTS "
            + BLOOD_OXYGEN_TABLE + "(" + HEART_DATE + "  text  null, " + HEART_DATATIME + "  text  null, " + BLOOD_OXYGEN + "  text  null,"
            + HEART_BANDID + "  text  null,"
            + DEVICE_TYPE + "  text  null,"
            + USER_NAME + "  text  null,"
            + WRIST_BAND_ID + "  text  null"
            + ")";


    /**
     * Shared handle obtained from DaoHandler in the constructor. It is not closed anywhere in this
     * class.
     */
    private SQLiteDatabase db = null;

    /**
     * Selection arguments for the device type, user name and wrist band id filters.
     */
    private String[] deviceUserArgs() {
        // String.valueOf turns a missing value into the literal text null, so the bind array never
        // holds a Java null. The order must match the placeholders DEVICE_TYPE=? AND USER_NAME=?
        // AND WRIST_BAND_ID=? in every query that uses it.
        return new String[]{
                String.valueOf(BleApplication.getDeviceType(mContext.get())),
                String.valueOf(BleApplication.getUserName(mContext.get())),
                String.valueOf(PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))};
    }


    /**
     * Returns every heart row of the current scope, with the newest date first. The date column is
     * text, so the order is lexicographic, which equals numeric order only while every date has
     * the same number of digits. An empty list means either no rows or a failed query.
     */
    @Override
    public ArrayList<BandHeartEntity> getAllHeartLogs() {
        ArrayList<BandHeartEntity> list = new ArrayList<>();
        Cursor cursor = null;


        try {

            // Only the three scope values are bound as parameters; the table and column names are
            // constants.
            String selectQuery = "SELECT * from "
                    + HEART_TABLE + " WHERE "
                    + DEVICE_TYPE + "=? AND "
                    + USER_NAME + "=? AND "
                    + WRIST_BAND_ID + "=? ORDER BY " + HEART_DATE + " DESC";

            MyLogger.println("get getAllHEARTLogs added111 = " + selectQuery);

            // Runs the query with the scope values bound to the three placeholders.
            cursor = db.rawQuery(selectQuery, deviceUserArgs());

            if (cursor != null) {

                // The return value of moveToFirst is ignored, because the loop below is bounded by
                // getCount. An empty cursor therefore reads nothing.
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added222 = " + selectQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllHEARTLogs added33333 ");
                    // Reads the current row, then advances; getCount is fixed for the life of the
                    // cursor, so the loop visits each row once.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        BandHeartEntity heartEntity = new BandHeartEntity();
                        // Maps columns by the positions set in CREATE_TABLE_HEART. The time stays
                        // in seconds here, unlike getHeartDataByDate, which converts it back to
                        // milliseconds.
                        heartEntity.setHeartDate(cursor.getString(0));
                        heartEntity.setHearttime(cursor.getString(1));
                        heartEntity.setHeartData(cursor.getString(2));
                        heartEntity.setBandId(cursor.getString(3));
                        heartEntity.setDeviceType(cursor.getString(4));
                        heartEntity.setUserName(cursor.getString(5));
                        heartEntity.setBandId1(cursor.getString(6));

                        list.add(heartEntity);
                        cursor.moveToNext();
                    }
                }
            }


        } catch (Exception e) {

            // Any failure while reading is logged, and the rows built before it are still
            // returned.
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closes the cursor whether or not the read succeeded.
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Stores one heart reading, or overwrites the row already held for the same second. It then
     * mirrors the reading into BandHearIwowntDaoImpl with the matching insert or update. A null
     * entity does nothing. A time that is not numeric throws NumberFormatException to the caller.
     */
    @Override
    public void insertHeartDataItem(BandHeartEntity bpData, boolean isSync) {

        // Null input is ignored silently, and no row is written.
        if (bpData != null) {

            ContentValues values = new ContentValues();
            values.put(HEART_BANDID, bpData.getBandId());
            values.put(HEART_DATE, bpData.getHeartDate());
            values.put(HEART_DATA, bpData.getHeartData());
            // Millisecond time becomes whole seconds by integer division, so 90061500 becomes
            // 90061. Two readings within the same second therefore count as one.
            values.put(HEART_DATATIME, Long.parseLong(bpData.getHearttime()) / 1000);
            values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext.get()));
            values.put(USER_NAME, BleApplication.getUserName(mContext.get()));
            values.put(WRIST_BAND_ID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

            // Checks the current scope for a row at that second, which decides between insert and
            // update below.
            boolean isexist = isHeartExist(Long.parseLong(bpData.getHearttime()) / 1000);
            MyLogger.println("BandHeartDaoImpl.insertHeartDataItem check isexist>>> " + isexist);

            if (isexist == false) {
                // Holds the new row id, or -1 if SQLite rejected the insert; it is only logged.
                long cr = db.insert(HEART_TABLE, null, values);
                // Mirrors the same reading into the Pelmenex heart table, as an insert or an update
                // to match the branch taken here.
                setHeartData(bpData, "insertHeartDataItem", "insert");
                MyLogger.println("BandHeartDaoImpl.insertHeartDataItem check value>>> " + cr);

            } else {
                // The WHERE clause matches on the time value alone. Any row stored at that second,
                // whatever its scope, is rewritten with the new values.
                db.update(HEART_TABLE, values, HEART_DATATIME + "=" + (Long.parseLong(bpData.getHearttime()) / 1000) + "", null);
                setHeartData(bpData, "insertHeartDataItem", "update");

            }


        }
    }

    /**
     * Batch version of insertHeartDataItem. It writes inside one transaction and mirrors each
     * entry through setHeartData. The return value belongs to the last entry only: a row id when
     * it was inserted, or the count of rows changed when it was updated. For example, with three
     * entries where the last already existed, the result is 1. It returns 0 for an empty list.
     */
    @Override
    public long insertHeartData(ArrayList<BandHeartEntity> bpDataList,  boolean isSync,String from) {

        MyLogger.println("<<<< checking HEART insert data 0000 : " + from + " << data >> " + bpDataList.toString());
        MyLogger.println("<<<< checking HEART insert data 1111 : " + from + " << data >> " + bpDataList.toString());

        long insert_cr = 0;

        // Scans the whole heart table only to log the time of its last row.
        Cursor cursordum = db.rawQuery("Select * from BandHeart_Table", null);
        String lastdumtimestamp = "0";
        if (cursordum != null && cursordum.getCount() > 0) {
            if (cursordum.moveToLast()) {
                // Column 1 is the stored time in seconds.
                lastdumtimestamp = cursordum.getString(1);
            }
        }
        MyLogger.println("BandHeartDaoImpl.insertHeartData check value mian >>>>>>>>>>www  " + lastdumtimestamp + "\t\t" + bpDataList.size() + "\t\t" + cursordum.getCount());


        // A null or empty list skips the transaction entirely, so nothing is written and 0 is
        // returned.
        if (bpDataList != null && bpDataList.size() > 0) {

            // Every insert and update in the loop commits together at setTransactionSuccessful and
            // endTransaction.
            db.beginTransaction();
            for (int i = 0; i < bpDataList.size(); i++) {


                ContentValues values = new ContentValues();
                values.put(HEART_BANDID, bpDataList.get(i).getBandId());
                values.put(HEART_DATE, bpDataList.get(i).getHeartDate());
                values.put(HEART_DATA, bpDataList.get(i).getHeartData());
                // Converts the time to seconds the same way insertHeartDataItem does, so both
                // paths find each other's rows.
                values.put(HEART_DATATIME, Long.parseLong(bpDataList.get(i).getHearttime()) / 1000);


                values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext.get()));
                values.put(USER_NAME, BleApplication.getUserName(mContext.get()));
                values.put(WRIST_BAND_ID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

                // The existence check runs inside the open transaction, so it also sees rows
                // inserted earlier in this same batch. Duplicate times in one list therefore
                // become one insert followed by updates.
                boolean isexist = isHeartExist(Long.parseLong(bpDataList.get(i).getHearttime()) / 1000);
                MyLogger.println("BandHeartDaoImpl.insertHeartData check >>>>>getHearttime >>>>>>> " + bpDataList.get(i).getHearttime() + "=====" + isexist);

                if (isexist == false) {
                    // An insert overwrites insert_cr with a row id, and an update overwrites it
                    // with a row count, so only the last entry decides the result.
                    insert_cr = db.insert(HEART_TABLE, null, values);
                    setHeartData(bpDataList.get(i), "insertHeartData", "insert");

                } else {
                    // Matches on time alone, as in insertHeartDataItem.
                    insert_cr = db.update(HEART_TABLE, values, HEART_DATATIME + "=" + (Long.parseLong(bpDataList.get(i).getHearttime()) / 1000) + "", null);
                    setHeartData(bpDataList.get(i), "insertHeartData", "update");

                }
            }
            // Marks the batch as successful, so endTransaction commits it rather than rolling it
            // back.
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        final AppSyncEntity appSyncEntity = new AppSyncEntity();
        appSyncEntity.setLocalId(insert_cr);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

        return insert_cr;
    }

    /**
     * Same insert-or-update batch as insertHeartData, with two differences: it skips the
     * setHeartData mirror, and it closes its scan cursor in a finally block. Exceptions are not
     * caught, so they reach the caller after the cursor is closed.
     */
    @Override
    public long insertHeartDataFromServer(ArrayList<BandHeartEntity> bpDataList,  boolean isSync,String from) {
        long insert_cr = 0;
        Cursor cursordum = null;


        // The try block exists only so the finally block can close cursordum.
        try {
            MyLogger.println("<<<< checking HEART insert data 1111 : " + from + " << data >> " + bpDataList.toString());
            cursordum = db.rawQuery("Select * from BandHeart_Table", null);
            String lastdumtimestamp = "0";
            if (cursordum != null && cursordum.getCount() > 0) {
                if (cursordum.moveToLast()) {
                    lastdumtimestamp = cursordum.getString(1);
                }
            }
            MyLogger.println("BandHeartDaoImpl.insertHeartData check value mian >>>>>>>>>>www  " + lastdumtimestamp + "\t\t" + bpDataList.size() + "\t\t" + cursordum.getCount());


            // A null or empty list writes nothing, and 0 is returned.
            if (bpDataList != null && bpDataList.size() > 0) {

                db.beginTransaction();
                for (int i = 0; i < bpDataList.size(); i++) {


                    ContentValues values = new ContentValues();
                    values.put(HEART_BANDID, bpDataList.get(i).getBandId());
                    values.put(HEART_DATE, bpDataList.get(i).getHeartDate());
                    values.put(HEART_DATA, bpDataList.get(i).getHeartData());
                    values.put(HEART_DATATIME, Long.parseLong(bpDataList.get(i).getHearttime()) / 1000);


                    values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext.get()));
                    values.put(USER_NAME, BleApplication.getUserName(mContext.get()));
                    values.put(WRIST_BAND_ID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

                    boolean isexist = isHeartExist(Long.parseLong(bpDataList.get(i).getHearttime()) / 1000);
                    MyLogger.println("BandHeartDaoImpl.insertHeartData check >>>>>getHearttime >>>>>>> " + bpDataList.get(i).getHearttime() + "=====" + isexist);

                    if (isexist == false) {
                        // Unlike the band-fed batch, rows written from the server are not mirrored
                        // into BandHearIwowntDaoImpl.
                        insert_cr = db.insert(HEART_TABLE, null, values);

                    } else {
                        insert_cr = db.update(HEART_TABLE, values, HEART_DATATIME + "=" + (Long.parseLong(bpDataList.get(i).getHearttime()) / 1000) + "", null);
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }

            final AppSyncEntity appSyncEntity = new AppSyncEntity();
            appSyncEntity.setLocalId(insert_cr);
            appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);


        } finally {
            // Closes the scan cursor on both the normal and the exception path.
            if (cursordum != null) {
                cursordum.close();
            }
        }
        return insert_cr;
    }


    /**
     * Builds one AppHalfHourBpData per row, newest date first. Its date is set from column 1
     * (time), its low value from column 2 and its high value from column 3.
     */
    @Override
    public ArrayList<AppHalfHourBpData> getAllBpLog() {

        ArrayList<AppHalfHourBpData> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            String selectQuery = "SELECT * from "
                    + BP_TABLE + " WHERE " + DEVICE_TYPE + "=? AND "
                    + USER_NAME + "=? AND "
                    + WRIST_BAND_ID + "=? ORDER BY " + HEART_DATE + " DESC";

            MyLogger.println("get getAllHEARTLogs added111 = " + selectQuery);

            cursor = db.rawQuery(selectQuery, deviceUserArgs());

            if (cursor != null) {

                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added222 = " + selectQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllHEARTLogs added33333 ");
                    for (int i = 0; i < cursor.getCount(); i++) {


                        // The constructor receives column 2 for both values, and the setters below
                        // then overwrite the date, low and high.
                        AppHalfHourBpData halfHourBpData = new AppHalfHourBpData(cursor.getString(1), cursor.getInt(2), cursor.getInt(2));

                        halfHourBpData.setDate(cursor.getString(1));
                        halfHourBpData.setLowValue(cursor.getInt(2));
                        // Column 3 of the blood-pressure table is the high value.
                        halfHourBpData.setHighValue(cursor.getInt(3));


                        list.add(halfHourBpData);
                        cursor.moveToNext();
                    }
                }
            }


        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;

    }

    /**
     * Returns blood-pressure readings whose date falls in the half-open range from times[0] up to,
     * but not including, times[1]. For band type 4 the bounds are used as given, with no band
     * filter. For any other type they are multiplied by 1000 and the rows are limited to the
     * current device address. hours is only logged.
     */
    @Override
    public ArrayList<AppHalfHourBpData> getBpDataByDate(long[] times, int hours) {
        ArrayList<AppHalfHourBpData> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The band type decides both the unit of the bounds and whether the band filter
            // applies.
            if (Util.getBandType(mContext.get()) == 4) {

                cursor = db.query(BP_TABLE, null,
                        HEART_DATE + " >= '" + times[0]
                                + "' and "
                                + HEART_DATE + " < '" + times[1] + "'"

                        , null
                        , null, null, null);
            } else {

                // Seconds become milliseconds to match dates stored by insertBpData; for example
                // {90, 180} becomes '90000' to '180000'. The bounds are quoted, so the comparison
                // is text against text.
                cursor = db.query(BP_TABLE, null,
                        HEART_DATE + " >= '" + (times[0] * 1000)
                                + "' and "
                                + HEART_DATE + " < '" + (times[1] * 1000) + "' AND " + HEART_BANDID + "=?"

                        , new String[]{String.valueOf(PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))}
                        , null, null, null);
            }

            MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value count >> " + cursor.getCount() + "\t\t" + hours);
            MyLogger.println("Wrist band data is == " + times[0] + "===" + times[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added33333 ");
                for (int i = 0; i < cursor.getCount(); i++) {
                    MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));

                    Calendar c = Calendar.getInstance();
                    // The time column is treated as seconds and scaled to milliseconds, then split
                    // into calendar fields in the default time zone.
                    c.setTimeInMillis(Long.parseLong(cursor.getString(1)) * 1000);
                    TimeData td = new TimeData();

                    int second = c.get(Calendar.SECOND);

                    int minute = c.get(Calendar.MINUTE);

                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int dte = c.get(Calendar.DAY_OF_MONTH);
                    // Calendar months start at 0, so one is added; a row from March gives month 3.
                    int mnt = c.get(Calendar.MONTH) + 1;
                    int yr = c.get(Calendar.YEAR);

                    td.second = second;
                    td.minute = minute;
                    td.hour = hour;

                    td.day = dte;
                    td.month = mnt;
                    td.year = yr;


                    // Passes column 3 (high) and then column 2 (low), both as text parsed by
                    // Integer.parseInt. A non-numeric value ends the loop in the catch block, and
                    // the rows built so far are returned.
                    AppHalfHourBpData halfHourBpData = new AppHalfHourBpData(td, Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor.getString(2)));
                    list.add(halfHourBpData);

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Reports whether a blood-pressure row has exactly this date and this time, both compared as
     * quoted text. Any exception, including a failed query, gives false.
     */
    @Override
    public boolean isExistBP(long bpdatetime, long datetime) {

        Cursor cursor = null;
        String selectQuery = "";
        try {

            // Both values are numbers written straight into the SQL, so no bind arguments are
            // needed.
            selectQuery = "SELECT * from "
                    + BP_TABLE + " WHERE " + HEART_DATE + "='" + bpdatetime
                    + "' AND " + HEART_DATATIME + "='" + datetime + "'";

            cursor = db.rawQuery(selectQuery, null);
            MyLogger.println("<<<< checking sleep insert data 2222 : " + cursor + " query " + selectQuery);
            // A null cursor is treated as "not found".
            if (cursor == null)
                return false;


            if (cursor.getCount() > 0) {
                return true;
            }
            cursor.close();

            return false;

        } catch (Exception e) {
            // Errors are logged and read as "not found", which lets the caller go on and insert.
            MyLogger.println("<<<< checking sleep insert data error : " + e);
            if (cursor != null) cursor.close();
            return false;
        }
    }


    /**
     * Stores one reading from the band, stamped with the current time in milliseconds as both date
     * and time; the reading's own time is not used. Band types 1, 7 and every type except 5 skip a
     * reading whose low and high pair is already stored anywhere in the table. Type 5 always
     * inserts. When a row is written it is also passed to BandBPServerDaoImpl. The result is the
     * row id, or 0 when the reading is skipped.
     */
    @Override
    public long insertBpData(AppHalfHourBpData bpData, boolean isSync,String from) {


        // A new server DAO is built for each call from the current context.
        BandBPServerDaoImpl bandBPServerDao = new BandBPServerDaoImpl(mContext.get());

        MyLogger.println("<<<< checking insertBpData insert data 0000 : " + from + " << data >> " + bpData.toString());
        MyLogger.println("<<<< checking insertBpData insert data 1111 : " + from + " << data >> " + bpData.toString());


        long insert_cr = 0;
        if (bpData != null) {

            ContentValues values = new ContentValues();
            // Date and time come from two separate clock reads, so they can differ by a
            // millisecond.
            values.put(HEART_DATE, System.currentTimeMillis() + "");
            values.put(HEART_DATATIME, System.currentTimeMillis() + "");
            // The high value goes to the heartdata column and the low value to heartdataLow,
            // matching the column indexes the readers use.
            values.put(HEART_DATA, bpData.highValue + "");
            values.put(HEART_DATALow, bpData.lowValue + "");
            values.put(HEART_BANDID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));


            MyLogger.println("BandHeartDaoImpl.insertBpData check value db>>>>>>>>>>>>>> insertBpData 0===" + !isExist(bpData.lowValue, bpData.highValue));
            // Deduplication is by value, not by time: after 80/120 has been stored once, a later
            // 80/120 reading is dropped on this branch.
            if (Util.getBandType(mContext.get()) == 1 || Util.getBandType(mContext.get()) == 7) {

                if (!isExist(bpData.lowValue, bpData.highValue)) {
                    insert_cr = db.insertWithOnConflict(BP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    bandBPServerDao.insertBpData(bpData, isSync,from);
                }
            } else if (Util.getBandType(mContext.get()) == 5) {


                // Band type 5 skips the duplicate check. If the table was created from
                // CREATE_TABLE_BP it has no unique key, so CONFLICT_REPLACE acts as a plain
                // insert.
                insert_cr = db.insertWithOnConflict(BP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                bandBPServerDao.insertBpData(bpData, isSync,from);


            } else if (!isExist(bpData.lowValue, bpData.highValue)) {

                // Any other band type uses the same value-pair check as types 1 and 7.
                insert_cr = db.insertWithOnConflict(BP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                bandBPServerDao.insertBpData(bpData, isSync,from);

            }
            MyLogger.println("BandHeartDaoImpl.insertBpData check value db>>>>>>>>>>>>>> insertBpData " + insert_cr);

        }

        return insert_cr;
    }

    /**
     * Variant of insertBpData for readings that come from the server. It stores bpData.timevalues
     * as both date and time and forwards new rows to insertBpDataFromServer. It has no type-5
     * branch, so every band type is deduplicated by the low and high pair here.
     */
    @Override
    public long insertBpDataServer(AppHalfHourBpData bpData, boolean isSync,String from) {

        BandBPServerDaoImpl bandBPServerDao = new BandBPServerDaoImpl(mContext.get());

        MyLogger.println("<<<< checking insertBpData insert data 0000 : " + from + " << data >> " + bpData.toString());
        MyLogger.println("<<<< checking insertBpData insert data 1111 : " + from + " << data >> " + bpData.toString());


        long insert_cr = 0;
        if (bpData != null) {

            ContentValues values = new ContentValues();
            // Uses the reading's own time value instead of the current clock, so server rows keep
            // their original time.
            values.put(HEART_DATE, bpData.timevalues + "");
            values.put(HEART_DATATIME, bpData.timevalues + "");
            values.put(HEART_DATA, bpData.highValue + "");
            values.put(HEART_DATALow, bpData.lowValue + "");
            values.put(HEART_BANDID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));


            MyLogger.println("BandHeartDaoImpl.insertBpData check value db>>>>>>>>>>>>>> insertBpData " + insert_cr);
            // Both branches apply the same duplicate test; only a pair not yet stored is written
            // and forwarded.
            if (Util.getBandType(mContext.get()) == 1 || Util.getBandType(mContext.get()) == 7) {

                if (!isExist(bpData.lowValue, bpData.highValue)) {
                    insert_cr = db.insertWithOnConflict(BP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    bandBPServerDao.insertBpDataFromServer(bpData, isSync,from);
                }
            } else if (!isExist(bpData.lowValue, bpData.highValue)) {

                insert_cr = db.insertWithOnConflict(BP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                bandBPServerDao.insertBpDataFromServer(bpData, isSync,from);
            }
            MyLogger.println("BandHeartDaoImpl.insertBpData check value db>>>>>>>>>>>>>> insertBpData " + insert_cr);

        }

        return insert_cr;
    }


    /**
     * Stores a reading keyed by its own date and time rather than by its values. It skips the row
     * only when isExistBP finds the same date and time. It does not forward to the server DAO. A
     * date or time that is not numeric throws NumberFormatException to the caller.
     */
    @Override
    public long insertBpDataIWON(AppHalfHourBpData bpData, boolean isSync,String from) {


        MyLogger.println("<<<< checking insertBpData insert data 0000 : " + from + " << data >> " + bpData.toString());
        MyLogger.println("<<<< checking insertBpData insert data 1111 : " + from + " << data >> " + bpData.toString());


        long insert_cr = 0;
        if (bpData != null) {

            ContentValues values = new ContentValues();
            // The date is stored exactly as the model holds it, and then parsed as a long for the
            // duplicate check.
            values.put(HEART_DATE, bpData.getDate());
            values.put(HEART_DATATIME, bpData.getTimevalues() + "");
            values.put(HEART_DATA, bpData.highValue + "");
            values.put(HEART_DATALow, bpData.lowValue + "");
            values.put(HEART_BANDID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));


            // The check is on date plus time, so two readings with equal values at different times
            // are both kept.
            if (!isExistBP(Long.parseLong(bpData.getDate()), Long.parseLong(bpData.getTimevalues()))) {

                insert_cr = db.insertWithOnConflict(BP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }
            MyLogger.println("BandHeartDaoImpl.insertBpData check value db>>>>>>>>>>>>>> insertBpData " + insert_cr);

        }

        return insert_cr;
    }


    /**
     * Reports whether any blood-pressure row has exactly this low and high pair, compared as text.
     * For example, 80 and 120 give WHERE heartdataLow='80' AND heartdata='120'. Any error gives
     * false.
     */
    @Override
    public boolean isExist(int lowdata, int highdata) {

        Cursor cursor = null;
        String selectQuery = "";
        try {

            // The writers store both values as decimal text, so the quoted integers match them.
            selectQuery = "SELECT * from "
                    + BP_TABLE + " WHERE " + HEART_DATALow + "='" + lowdata
                    + "' AND " + HEART_DATA + "='" + highdata + "'";

            cursor = db.rawQuery(selectQuery, null);
            MyLogger.println("<<<< checking sleep insert data 2222 : " + cursor + " query " + selectQuery);
            if (cursor == null)
                return false;


            if (cursor.getCount() > 0) {
                return true;
            }
            cursor.close();

            return false;

        } catch (Exception e) {
            MyLogger.println("<<<< checking sleep insert data error : " + e);
            if (cursor != null) cursor.close();
            return false;
        }
    }

    /**
     * Reports whether the current scope already has a heart row at this time in seconds. The
     * writers use it to choose between insert and update. A query error is swallowed and reported
     * as false, so the caller then inserts.
     */
    @Override
    public boolean isHeartExist(long date) {
        Cursor cursor = null;
        boolean isDataExist = false;

        try {

            // The time is quoted so it compares as text, which matches the text stored under TEXT
            // affinity; the scope values are bound by deviceUserArgs.
            cursor = db.query(HEART_TABLE, null,
                    HEART_DATATIME + " == '" + date + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);
            MyLogger.println("Wrist band data is == >>>>>>>>>>>>>>>q" + date + "===");

            // Only the presence of a row matters; more than one match still counts as true.
            if (cursor != null && cursor.getCount() > 0) {
                isDataExist = true;


            }


        } catch (Exception e) {


        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isDataExist;
    }

    /**
     * Looks up a heart-table row by _id in the current scope and returns it as an
     * AppHalfHourBpData built from columns 1 to 3. It returns null when nothing matches or on any
     * error.
     */
    @Override
    public AppHalfHourBpData getBPDataByID(long ID) {

        Cursor cursor = null;
        try {
            cursor = db.query(HEART_TABLE, null,
                    HEART_ID_KEY + "='" + ID + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {

                    // Only the first matching row is read; the setters overwrite what the
                    // constructor received.
                    AppHalfHourBpData userEntity = new AppHalfHourBpData(cursor.getString(1), cursor.getInt(2), cursor.getInt(2));
                    userEntity.setDate(cursor.getString(1));
                    userEntity.setLowValue(cursor.getInt(2));
                    userEntity.setHighValue(cursor.getInt(3));


                    return userEntity;
                }

            }

        } catch (Exception e) {

            MyLogger.println("Errorr on fatching HEARTData= " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Returns heart rows of the current scope stored at exactly this time value. Each row is
     * copied by column position into BandSyncHeartDataEntity fields. A failure at any column ends
     * the loop, and the rows built so far are returned.
     */
    @Override
    public ArrayList<BandSyncHeartDataEntity> getHeartDataByDatePelmenex(long date) {
        ArrayList<BandSyncHeartDataEntity> list = new ArrayList<>();
        Cursor cursor = null;
        String selectQuery = "";
        try {

            // The time is compared as quoted text. Because the match is exact, the ORDER BY only
            // matters when several rows share that time.
            selectQuery = "SELECT * from "
                    + HEART_TABLE + " WHERE " + HEART_DATATIME + "='" + date + "' AND " + DEVICE_TYPE + "=? AND "
                    + USER_NAME + "=? AND "
                    + WRIST_BAND_ID + "=?"
                    + " ORDER BY " + HEART_DATATIME + " DESC";

            MyLogger.println("get getAllSleepLogs added111 = " + selectQuery);

            cursor = db.rawQuery(selectQuery, deviceUserArgs());

            if (cursor != null) {

                cursor.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = " + selectQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Fields are filled in column order from 0 upward, so the mapping depends
                        // on the table's column positions.
                        BandSyncHeartDataEntity watchData = new BandSyncHeartDataEntity();
                        watchData.setId(cursor.getLong(0));
                        watchData.setData_from(cursor.getString(1));
                        watchData.setDay(cursor.getInt(2));
                        watchData.setMonth(cursor.getInt(3));
                        watchData.setHours(cursor.getInt(4));
                        watchData.setDetail_data(cursor.getString(5));
                        watchData.setRecord_date(cursor.getString(6));
                        watchData.setTime_stamp(cursor.getLong(7));
                        watchData.setServerId(cursor.getLong(8));
                        watchData.setDeviceType(cursor.getString(9));
                        watchData.setUserName(cursor.getString(10));
                        watchData.setBandId(cursor.getString(11));


                        list.add(watchData);
                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;


    }

    /**
     * Returns heart rows of the current scope whose date lies in the closed range from times[0] to
     * times[1]. Unlike getHeartDataByDay, the upper bound is inclusive. The stored time is turned
     * back into milliseconds for the caller. hours is only logged.
     */
    @Override
    public ArrayList<BandHeartEntity> getHeartDataByDate(long[] times, int hours) {
        ArrayList<BandHeartEntity> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The bounds are quoted, so the dates compare as text; this matches numeric order only
            // while every date has the same number of digits.
            cursor = db.query(HEART_TABLE, null,
                    HEART_DATE + " >= '" + times[0]
                            + "' and "
                            + HEART_DATE + " <= '" + times[1] + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);

            MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value count >> " + cursor.getCount() + "\t\t" + hours);
            MyLogger.println("Wrist band data is == >>>>>>>>>>>>>>>q" + times[0] + "===" + times[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added33333 ");
                for (int i = 0; i < cursor.getCount(); i++) {
                    MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));
                    BandHeartEntity heartEntity = new BandHeartEntity();
                    heartEntity.setHeartDate(cursor.getString(0));
                    // Seconds back to milliseconds as text: "90061" becomes "90061000". A
                    // non-numeric time ends the loop in the catch block.
                    heartEntity.setHearttime((Long.parseLong(cursor.getString(1))) * 1000 + "");
                    heartEntity.setHeartData(cursor.getString(2));
                    heartEntity.setBandId(cursor.getString(3));
                    heartEntity.setDeviceType(cursor.getString(4));
                    heartEntity.setUserName(cursor.getString(5));
                    heartEntity.setBandId1(cursor.getString(6));


                    list.add(heartEntity);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns the first heart row of the current scope whose date lies in the range from times[0]
     * up to, but not including, times[1], or null when there is none. The query has no ORDER BY,
     * so the row is whichever one SQLite returns first.
     */
    @Override
    public BandHeartEntity getHeartDataByDay(long[] times) {
        BandHeartEntity heartEntity = null;
        Cursor cursor = null;

        try {
            // This range excludes its upper bound, whereas getHeartDataByDate includes it.
            cursor = db.query(HEART_TABLE, null,
                    HEART_DATE + " >= '" + times[0]
                            + "' and "
                            + HEART_DATE + " < '" + times[1] + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);
            MyLogger.println("Wrist band data is == >>>>>>>>>>>>>>>q" + times[0] + "===" + times[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added33333 ");


                MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));
                // The time is left in seconds here, while getHeartDataByDate converts it to
                // milliseconds.
                heartEntity = new BandHeartEntity();
                heartEntity.setHeartDate(cursor.getString(0));
                heartEntity.setHearttime(cursor.getString(1));
                heartEntity.setHeartData(cursor.getString(2));
                heartEntity.setBandId(cursor.getString(3));
                heartEntity.setDeviceType(cursor.getString(4));
                heartEntity.setUserName(cursor.getString(5));
                heartEntity.setBandId1(cursor.getString(6));


            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return heartEntity;
    }

    /**
     * Returns the first blood-pressure row whose millisecond date falls in the range from times[0]
     * up to, but not including, times[1], given in seconds, or null. There is no band or user
     * filter, and no ORDER BY.
     */
    @Override
    public AppHalfHourBpData getBPDataByDay(long[] times) {

        AppHalfHourBpData halfHourBpData = null;
        Cursor cursor = null;

        try {
            // Scales the second-based bounds by 1000 to match dates written by insertBpData.
            cursor = db.query(BP_TABLE, null,
                    HEART_DATE + " >= '" + (times[0] * 1000)
                            + "' and "
                            + HEART_DATE + " < '" + (times[1] * 1000) + "'"

                    , null
                    , null, null, null);
            MyLogger.println("Wrist band data is == " + times[0] + "===" + times[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added33333 ");
                MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));

                Calendar c = Calendar.getInstance();
                // Reads column 0 (date) as milliseconds, while getBpDataByDate reads column 1
                // (time) as seconds and scales it.
                c.setTimeInMillis(Long.parseLong(cursor.getString(0)));
                TimeData td = new TimeData();

                int second = c.get(Calendar.SECOND);

                int minute = c.get(Calendar.MINUTE);

                int hour = c.get(Calendar.HOUR_OF_DAY);
                int dte = c.get(Calendar.DAY_OF_MONTH);
                // The month is kept zero-based here, so January is 0, whereas getBpDataByDate adds
                // one.
                int mnt = c.get(Calendar.MONTH);
                int yr = c.get(Calendar.YEAR);

                td.second = second;
                td.minute = minute;
                td.hour = hour;

                td.day = dte;
                td.month = mnt;
                td.year = yr;

                // Passes column 3 (high) and then column 2 (low), as getBpDataByDate does. A
                // non-numeric value leaves the result null through the catch block.
                halfHourBpData = new AppHalfHourBpData(td, Integer.parseInt(cursor.getString(3)), Integer.parseInt(cursor.getString(2)));

            }
        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return halfHourBpData;
    }

    /**
     * Looks up one heart row by _id in the current scope and maps it like getAllHeartLogs. It
     * returns null when nothing matches or on any error.
     */
    @Override
    public BandHeartEntity getHeartDataByID(long ID) {

        Cursor cursor = null;
        try {
            cursor = db.query(HEART_TABLE, null,
                    HEART_ID_KEY + "='" + ID + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {

                    BandHeartEntity userEntity = new BandHeartEntity();
                    userEntity.setHeartDate(cursor.getString(0));
                    userEntity.setHearttime(cursor.getString(1));
                    userEntity.setHeartData(cursor.getString(2));
                    userEntity.setBandId(cursor.getString(3));
                    userEntity.setDeviceType(cursor.getString(4));
                    userEntity.setUserName(cursor.getString(5));
                    userEntity.setBandId1(cursor.getString(6));


                    return userEntity;
                }

            }

        } catch (Exception e) {

            MyLogger.println("Errorr on fatching HEARTData= " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Batch writer that stores times exactly as given, without dividing by 1000. It tries an
     * update first and inserts only when the update changed no rows. With isSync set, it also
     * queues a sync record for the last row 500 ms later.
     */
    @Override
    public void insertHeartData(ArrayList<BandHeartEntity> bpDataList, boolean isSync) {

        MyLogger.println("> " + bpDataList.toString());
        MyLogger.println("> " + bpDataList.toString());

        long insert_cr = 0;

        // Scans the whole heart table only to log its last stored time.
        Cursor cursordum = db.rawQuery("Select * from BandHeart_Table", null);
        String lastdumtimestamp = "0";
        if (cursordum != null && cursordum.getCount() > 0) {
            if (cursordum.moveToLast()) {
                lastdumtimestamp = cursordum.getString(1);
            }
        }
        MyLogger.println("BandHeartDaoImpl.insertHeartData check value mian >>>>>>>>>>www  " + lastdumtimestamp + "\t\t" + bpDataList.size() + "\t\t" + cursordum.getCount());


        if (bpDataList != null && bpDataList.size() > 0) {

            db.beginTransaction();
            for (int i = 0; i < bpDataList.size(); i++) {


                ContentValues values = new ContentValues();
                values.put(HEART_BANDID, bpDataList.get(i).getBandId());
                values.put(HEART_DATE, bpDataList.get(i).getHeartDate());
                values.put(HEART_DATA, bpDataList.get(i).getHeartData());
                // Unlike the three-argument batch, the time is stored unchanged, so rows written
                // here are not found by isHeartExist when they are in milliseconds.
                values.put(HEART_DATATIME, bpDataList.get(i).getHearttime());


                values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext.get()));
                values.put(USER_NAME, BleApplication.getUserName(mContext.get()));
                values.put(WRIST_BAND_ID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

                // The update runs first; its return value is the number of rows changed and
                // decides the branch below.
                long cr = db.update(HEART_TABLE, values,
                        HEART_DATATIME + "=" + bpDataList.get(i).getHeartDate(), null);

                MyLogger.println("BandHeartDaoImpl.insertHeartData check udate >>>>> " + cr);

                // Insert only when no existing row was updated
                if (cr == 0) {
                    insert_cr = db.insert(HEART_TABLE, null, values);

                } else {
                    insert_cr = cr;
                }

            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        final AppSyncEntity appSyncEntity = new AppSyncEntity();
        appSyncEntity.setLocalId(insert_cr);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
        // The sync record carries the last row's id or update count and is queued only when isSync
        // is true.
        if (isSync) {
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one, such as the main thread; otherwise Android throws a
            // RuntimeException.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Runs 500 ms later on that Looper. By then the weak reference may have been
                    // cleared, so AppSyncImpl can receive null.
                    MyLogger.println("Sync bAND inserted = " + new AppSyncImpl(BandHeartDaoImpl.this.mContext.get()).insertSyncingData(appSyncEntity));
                }
            }, 500);

        }


    }

    /**
     * Checks whether a row with the given server id exists for the current device and user.
     *
     * @param detail_id server id
     * @return true if such a row exists
     */
    @Override
    public boolean isDataExists(long detail_id) {

        // Every exit path below closes the cursor itself before it returns.
        Cursor cursor = null;
        try {

            // The server id is quoted and compared as text; the three scope values are bound by
            // deviceUserArgs.
            cursor = db.query(HEART_TABLE, null,
                    HEART_SERVERID + "='" + detail_id
                            + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?", deviceUserArgs(),
                    null, null, null);


            if (cursor == null)
                return false;
            MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());

            if (cursor.getCount() > 0) {

                // Closes the cursor before it returns true, because the method has no finally
                // block.
                cursor.close();
                return true;
            }
            cursor.close();

        } catch (Exception e) {
            MyLogger.println("is Synced dta countwrist===" + e.getMessage());
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * Sets the server id on the heart row with this _id. It returns the number of rows changed,
     * which is 0 when no row has that id.
     */
    public long updateServerId(long id, long serverId) {

        ContentValues value = new ContentValues();
        value.put(HEART_SERVERID, serverId);
        // The id is matched as quoted text, with no scope filter, so the row is found whatever its
        // user or device.
        long count = db.update(HEART_TABLE, value
                , HEART_ID_KEY + "='" + id + "'", null);

        MyLogger.println("RECIPE= Updated server id = " + id + "===" + serverId + "===" + count);
        return count;
    }

    /**
     * Same as updateServerId but on the blood-pressure table; it returns the number of rows
     * changed.
     */
    public long updateBPServerId(long id, long serverId) {

        ContentValues value = new ContentValues();
        value.put(HEART_SERVERID, serverId);
        long count = db.update(BP_TABLE, value
                , HEART_ID_KEY + "='" + id + "'", null);

        MyLogger.println("RECIPE= Updated server id = " + id + "===" + serverId + "===" + count);
        return count;
    }



    /**
     * Stores one oxygen reading keyed by its time in seconds and skips it if the current scope
     * already has a row at that second. Unlike the heart writer there is no update branch, so an
     * existing row keeps its old value. Only newly inserted readings are passed on to
     * BandBloodOxyGServerDaoImpl.
     */
    public void insertBloodOxygenData(BandBloodOxygenModel bpData) {

        if (bpData != null) {

            ContentValues values = new ContentValues();
            values.put(HEART_BANDID, bpData.getBandId());
            values.put(HEART_DATE, bpData.getDate());
            values.put(BLOOD_OXYGEN, bpData.getBloodOxygen());
            // Milliseconds become whole seconds by integer division, as in the heart writers.
            values.put(HEART_DATATIME, Long.parseLong(bpData.getTime()) / 1000);
            values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext.get()));
            values.put(USER_NAME, BleApplication.getUserName(mContext.get()));
            values.put(WRIST_BAND_ID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

            // The same division is used for the lookup, so the check and the stored value agree.
            boolean isexist = isBloodOxygenExist(Long.parseLong(bpData.getTime()) / 1000);

            if (isexist == false) {
                long cr = db.insert(BLOOD_OXYGEN_TABLE, null, values);

                // Forwards the reading with sync set to true and the source label "table".
                new BandBloodOxyGServerDaoImpl(mContext.get()).insertBloodOxygenpDataFromServer(bpData, true,"table");


                MyLogger.println("BandHeartDaoImpl.insertHeartDataItem check value>>> " + cr);

            }


        }
    }


    /**
     * Stores an oxygen reading from the server with its time taken as it is, without dividing by
     * 1000. It writes only when no row of the current scope has that exact time. Nothing is
     * forwarded.
     */
    public void insertBloodOxygenDataFromServer(BandBloodOxygenModel bpData) {
        if (bpData != null) {

            ContentValues values = new ContentValues();
            values.put(HEART_BANDID, bpData.getBandId());
            values.put(HEART_DATE, bpData.getDate());
            values.put(BLOOD_OXYGEN, bpData.getBloodOxygen());
            // Because the value is not divided, rows written here match local rows only if the
            // server already sends the time in seconds.
            values.put(HEART_DATATIME, Long.parseLong(bpData.getTime()));
            values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext.get()));
            values.put(USER_NAME, BleApplication.getUserName(mContext.get()));
            values.put(WRIST_BAND_ID, PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

            // The lookup uses the same undivided value that is stored, so a repeated server
            // reading is skipped.
            boolean isexist = isBloodOxygenExist(Long.parseLong(bpData.getTime()) );

            if (isexist == false) {
                long cr = db.insert(BLOOD_OXYGEN_TABLE, null, values);




                MyLogger.println("BandHeartDaoImpl.insertHeartDataItem check value>>> " + cr);

            }


        }
    }
    /**
     * Reports whether the current scope has an oxygen row at this exact time value. Any query
     * error is swallowed and reported as false.
     */
    public boolean isBloodOxygenExist(long date) {
        Cursor cursor = null;
        boolean isDataExist = false;

        try {

            // Quoted like isHeartExist, so it compares against the text form of the stored time.
            cursor = db.query(BLOOD_OXYGEN_TABLE, null,
                    HEART_DATATIME + " == '" + date + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);
            MyLogger.println("Wrist band data is == >>>>>>>>>>>>>>>q" + date + "===");

            if (cursor != null && cursor.getCount() > 0) {
                isDataExist = true;


            }


        } catch (Exception e) {


        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isDataExist;
    }

    /**
     * Returns all blood oxygen records of the current device and user.
     *
     * @return blood oxygen records, newest date first
     */
    public ArrayList<BandBloodOxygenModel> getAllDayBloodOxygen(long date) {
        ArrayList<BandBloodOxygenModel> list = new ArrayList<>();
        Cursor cursor = null;

        try {

            // Reads the oxygen rows of the current scope, with the newest date first.
            String selectQuery = "SELECT * from "
                    + BLOOD_OXYGEN_TABLE + " WHERE " + DEVICE_TYPE + "=? AND "
                    + USER_NAME + "=? AND "
                    + WRIST_BAND_ID + "=? ORDER BY " + HEART_DATE + " DESC";

            MyLogger.println("get getAllHEARTLogs added111 = " + selectQuery);

            cursor = db.rawQuery(selectQuery, deviceUserArgs());

            if (cursor != null) {

                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added222 = " + selectQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllHEARTLogs added33333 ");
                    for (int i = 0; i < cursor.getCount(); i++) {
                        BandBloodOxygenModel oxygenModel = new BandBloodOxygenModel();
                        oxygenModel.setDate(cursor.getString(0));
                        oxygenModel.setBloodOxygen(cursor.getString(2));
                        // The time stays in seconds here, while getBloodOxygenByDate and
                        // getBloodOxygenDataByDay scale it to milliseconds.
                        oxygenModel.setTime(cursor.getString(1));
                        oxygenModel.setBandId(cursor.getString(3));
                        oxygenModel.setDeviceType(cursor.getString(4));
                        oxygenModel.setUserName(cursor.getString(5));
                        oxygenModel.setWrist_bandid(cursor.getString(6));

                        list.add(oxygenModel);
                        cursor.moveToNext();
                    }
                }
            }


        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns the oxygen rows of the current scope whose date lies in the range from times[0] up
     * to, but not including, times[1]. Each time is converted back to milliseconds, and any
     * failure returns the rows built so far.
     */
    public ArrayList<BandBloodOxygenModel> getBloodOxygenByDate(long[] times) {
        ArrayList<BandBloodOxygenModel> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The bounds are quoted, so they compare as text against the stored date.
            cursor = db.query(BLOOD_OXYGEN_TABLE, null,
                    HEART_DATE + " >= '" + times[0]
                            + "' and "
                            + HEART_DATE + " < '" + times[1] + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);

            MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value count >> " + cursor.getCount());
            MyLogger.println("Wrist band data is == >>>>>>>>>>>>>>>q" + times[0] + "===" + times[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added33333 ");
                for (int i = 0; i < cursor.getCount(); i++) {
                    MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));
                    BandBloodOxygenModel oxygenModel = new BandBloodOxygenModel();
                    oxygenModel.setDate(cursor.getString(0));
                    // Seconds become milliseconds as text; a non-numeric time ends the loop in the
                    // catch block.
                    oxygenModel.setTime((Long.parseLong(cursor.getString(1))) * 1000 + "");
                    oxygenModel.setBloodOxygen(cursor.getString(2));
                    oxygenModel.setBandId(cursor.getString(3));
                    oxygenModel.setDeviceType(cursor.getString(4));
                    oxygenModel.setUserName(cursor.getString(5));
                    oxygenModel.setWrist_bandid(cursor.getString(6));


                    list.add(oxygenModel);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns the first oxygen row of the current scope in the range from times[0] up to, but not
     * including, times[1], with its time in milliseconds, or null when there is none. With no
     * ORDER BY, the row is whichever one SQLite returns first.
     */
    public BandBloodOxygenModel getBloodOxygenDataByDay(long[] times) {

        BandBloodOxygenModel oxygenModel = null;
        Cursor cursor = null;

        try {
            // Uses the same filter as getBloodOxygenByDate but keeps only the first row.
            cursor = db.query(BLOOD_OXYGEN_TABLE, null,
                    HEART_DATE + " >= '" + times[0]
                            + "' and "
                            + HEART_DATE + " < '" + times[1] + "' AND " + DEVICE_TYPE + "=? AND "
                            + USER_NAME + "=? AND "
                            + WRIST_BAND_ID + "=?"

                    , deviceUserArgs()
                    , null, null, null);
            MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value count >> " + cursor.getCount());
            MyLogger.println("Wrist band data is == >>>>>>>>>>>>>>>q" + times[0] + "===" + times[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();


                MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));
                oxygenModel = new BandBloodOxygenModel();
                oxygenModel.setDate(cursor.getString(0));
                oxygenModel.setTime((Long.parseLong(cursor.getString(1))) * 1000 + "");
                oxygenModel.setBloodOxygen(cursor.getString(2));
                oxygenModel.setBandId(cursor.getString(3));
                oxygenModel.setDeviceType(cursor.getString(4));
                oxygenModel.setUserName(cursor.getString(5));
                oxygenModel.setWrist_bandid(cursor.getString(6));

            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return oxygenModel;
    }


    /**
     * Overload that returns BandBPEntity rows for the current device address, with the date in the
     * range from times[0] up to, but not including, times[1]. The bounds are used without scaling,
     * so they must already be in the same unit as the stored date.
     */
    public ArrayList<BandBPEntity> getBpDataByDate(long[] times) {
        ArrayList<BandBPEntity> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Blood-pressure rows carry no user or device-type columns, so the band address is the
            // only scope filter.
            cursor = db.query(BP_TABLE, null,
                    HEART_DATE + " >= '" + times[0] + "' and "
                            + HEART_DATE + " < '" + times[1] + "' AND " + HEART_BANDID + "=?"

                    , new String[]{String.valueOf(PrefUtil.getString(mContext.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))}
                    , null, null, null);

            MyLogger.println("Wrist band data is == " + times[0] + "===" + times[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added33333 ");

                for (int i = 0; i < cursor.getCount(); i++) {
                    MyLogger.println("BandBpDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));
                    BandBPEntity bpEntity = new BandBPEntity();
                    bpEntity.setBpDate(cursor.getString(0));
                    bpEntity.setBptime(cursor.getString(1));
                    // Column 3 (high) becomes bphigh and column 2 (low) becomes bplow, both kept
                    // as text.
                    bpEntity.setBphigh(cursor.getString(3));
                    bpEntity.setBplow(cursor.getString(2));
                    list.add(bpEntity);
                    cursor.moveToNext();
                }

            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;

    }

    /**
     * Runs a grouped aggregate over the whole blood-pressure table with no scope filter, and maps
     * result column 1 (hourly) to the date, column 2 to the low value and column 3 to the high
     * value. Any exception is logged, and the rows built so far are returned.
     */
    public ArrayList<BandBPEntity> getBpHourly() {
        ArrayList<BandBPEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Groups by date, hour, low, high and band id. Each low value is summed only within
            // rows that share all of those keys.
            String sql = "SELECT "+HEART_DATE+" AS date , DATEPART(hh, " + HEART_DATATIME + ") AS hourly , SUM(" + HEART_DATALow + ") AS " + HEART_DATALow + ", " + HEART_DATA + ", " + HEART_BANDID + " FROM " + BP_TABLE + " GROUP BY " + HEART_DATE + " , DATEPART(hh, " + HEART_DATATIME + ") , " + HEART_DATALow + ", " + HEART_DATA + ", " + HEART_BANDID + "";
            MyLogger.println("get getAllHEARTLogs added111 = " + sql);

            cursor = db.rawQuery(sql, null);

            if (cursor != null) {

                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added222 = " + sql);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllHEARTLogs added33333 ");
                    for (int i = 0; i < cursor.getCount(); i++) {

                        BandBPEntity bpEntity = new BandBPEntity();
                        // Column 1 of the result is the hourly alias, not the date column.
                        bpEntity.setBpDate(cursor.getString(1));
                        bpEntity.setBplow(cursor.getString(2));
                        bpEntity.setBphigh(cursor.getString(3));
                        list.add(bpEntity);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;

    }

    /**
     * Same aggregate as getBpHourly, with HOUR spelled out, but it returns AppHalfHourBpData built
     * from the hour, the summed low and the high.
     */
    public ArrayList<AppHalfHourBpData> getBpHourlyBP() {
        ArrayList<AppHalfHourBpData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Uses the same grouping keys as getBpHourly; only the DATEPART unit name differs.
            String sql = "SELECT "+HEART_DATE+" AS date , DATEPART(HOUR, " + HEART_DATATIME + ") AS hourly , SUM(" + HEART_DATALow + ") AS " + HEART_DATALow + ", " + HEART_DATA + ", " + HEART_BANDID + " FROM " + BP_TABLE + " GROUP BY " + HEART_DATE + " , DATEPART(HOUR, " + HEART_DATATIME + ") , " + HEART_DATALow + ", " + HEART_DATA + ", " + HEART_BANDID + "";
            MyLogger.println("get getAllHEARTLogs added111 = " + sql);

            cursor = db.rawQuery(sql, null);

            if (cursor != null) {

                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added222 = " + sql);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllHEARTLogs added33333 ");
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // The constructor receives column 2 twice, and the setters below then
                        // overwrite the date, low and high.
                        AppHalfHourBpData halfHourBpData = new AppHalfHourBpData(cursor.getString(1), cursor.getInt(2), cursor.getInt(2));

                        halfHourBpData.setDate(cursor.getString(1));
                        halfHourBpData.setLowValue(cursor.getInt(2));
                        halfHourBpData.setHighValue(cursor.getInt(3));
                        list.add(halfHourBpData);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;

    }

    /**
     * Clears and drops the context reference. After this, methods that call mContext.get() throw
     * NullPointerException, so this must come last. A second call does nothing.
     */
    public void destroy() {
        if (mContext != null) {
            mContext.clear();
            mContext = null;
        }
    }

    /**
     * Method to
     * set Heart Data for PELMENEX band
     *
     * @param bpData
     */
    private void setHeartData(BandHeartEntity bpData, String from, String operation) {

        // A new Pelmenex DAO is built for every call, using whatever context the weak reference still
        // holds.
        BandHearIwowntDaoImpl bandHearIwowntDao = new BandHearIwowntDaoImpl(mContext.get());

        // The heart date is read as epoch milliseconds in the default time zone; a non-numeric
        // date throws NumberFormatException out of the calling writer.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(bpData.getHeartDate()));
        final int day = cal.get(Calendar.DATE);
        final int month = cal.get(Calendar.MONTH) + 1;//As months start from 0.
        final int year = cal.get(Calendar.YEAR);
        // Calendar.HOUR is the 12-hour field, 0 to 11, so a reading at 15:30 records hour 3.
        final int hour = cal.get(Calendar.HOUR);
        MyLogger.println("Heart>>>>TimeStamp>>>>" + day + "====" + month + "====" + year + "===" + hour + "===" + getDate(Long.parseLong(bpData.getHeartDate())) + "=====" + from + bpData.toString());

        BandSyncHeartDataEntity watchData = new BandSyncHeartDataEntity();
        watchData.setBandId(bpData.getBandId());
        // Both the source and the band id of the mirror row are taken from the band id.
        watchData.setData_from(bpData.getBandId());
        watchData.setDay(day);
        watchData.setMonth(month);
        watchData.setYear(year);
        watchData.setHours(hour);
        watchData.setDetail_data(bpData.getHeartData());
        watchData.setRecord_date(getDate(Long.parseLong(bpData.getHeartDate())));
        // Milliseconds become seconds; isHeartDetailExist looks up the existing mirror row by this
        // value on the update path.
        watchData.setTime_stamp(Long.parseLong(bpData.getHearttime()) / 1000);
        watchData.setServerId(bpData.getServerId());


        long riscid = 0;
        // The operation is compared without regard to case; any value other than "insert" takes
        // the update path.
        if (operation.equalsIgnoreCase("insert"))
            riscid = bandHearIwowntDao.insertHeartData(watchData, true, "heart_table_insert" + from);
        else {
            // the update matches the mirror row by its _id, found by the reading's time stamp
            watchData.setId(bandHearIwowntDao.isHeartDetailExist(watchData.getTime_stamp()));
            riscid = bandHearIwowntDao.updateHeartDetail(watchData, true, "heart_table_update" + from);
        }


        MyLogger.println("Heart>>>>TimeStamp>>>2>" + riscid);

    }

    /**
     * Formats milliseconds as year-month-day and hour:minute in the default time zone and locale.
     * hh is the 12-hour field with no AM/PM marker, so readings at 15:30 and at 03:30 on the same
     * day give the same text.
     */
    private String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified
        // format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");

        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Date date = new Date();
        // Sets the instant to format; the Date built just above starts at the current time and is
        // overwritten here.
        date.setTime(milliSeconds);
        return formatter.format(date);
    }

}
