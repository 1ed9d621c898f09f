/*
 * Stores and reads heart rate records in one SQLite table, tagging each row with the current
 * device type, user name and band address so that every read and duplicate check sees only the
 * active owner's rows. The two insert paths skip a time stamp already stored for that owner. When
 * a row is written and syncing is requested, they post a heart rate insert entry to AppSyncImpl on
 * the main looper after 500 ms; updates queue an update entry at once. Server-sourced rows have
 * their time stamp divided by 1000 before storage, and for band types other than 4 they are also
 * copied into BandHeartDaoImpl. Readers map columns by position, so the column order in the create
 * statement is a contract shared by every cursor loop.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;

import java.util.ArrayList;

/**
 * Holds only the context and a database handle, so callers may create short-lived instances
 * freely; savedatainDB does the same with the other heart DAO.
 */
public class BandHearIwowntDaoImpl implements BandHeartDaoPelmenex {
    public static final String HEART_TABLE = "BandHeartTablePelmenex";

    protected static final String HEART_ID_KEY = "_id";
    protected static final String HEART_DATA_FROM = "data_from";
    protected static final String HEART_YEAR = "year";
    protected static final String HEART_MONTH = "month";
    protected static final String HEART_DAY = "day";
    protected static final String HEART_HOUR = "hours";
    protected static final String HEART_DETAIL = "detail_data";
    protected static final String HEART_RECARD_DATE = "recard_date";
    protected static final String HEART_TIME_STAMP = "time_stamp";
    protected static final String HEART_SERVERID = "serverId";
    protected static final String DEVICE_TYPE = "device_type";
    protected static final String USER_NAME = "username";
    protected static final String WRIST_BAND_ID = "wrist_band_id";

    /**
     * Column order here fixes the cursor positions 0 to 12 used by all readers: _id, data_from,
     * day, month, year, hours, detail_data, recard_date, time_stamp, serverId, device_type,
     * username, wrist_band_id. Day is position 2 and year is position 4, even though the inserts
     * put year first. Every data column has TEXT affinity, so numbers written through
     * ContentValues are stored as text and parsed back by getInt or getLong. IF NOT EXISTS leaves
     * an existing table untouched, so a changed column list does not reach installed databases
     * through this statement.
     */
    public static final String CREATE_TABLE_BAND_HEART = "create table IF NOT EXISTS "
            + HEART_TABLE + "(" + HEART_ID_KEY
            + " integer primary key autoincrement , " + HEART_DATA_FROM
            + "  text " + " null," + " day " + " text null," + "month"
            + "  text null," + "year" + "  text null," + HEART_HOUR + " "
            + " text  null," + HEART_DETAIL + "  text null,"
            + HEART_RECARD_DATE + "  text null," + HEART_TIME_STAMP
            + "  text " + " null," + HEART_SERVERID + "  text " + " null,"
            + DEVICE_TYPE + "  text " + " null," + USER_NAME + "  text " + " null,"
            + WRIST_BAND_ID + "  text " + " null)";

    Context mContext;
    DaoHandler daoHandler;
    /**
     * Taken once from the shared DaoHandler in the constructor and used by every query and write;
     * this class never opens or closes it.
     */
    private SQLiteDatabase db = null;

    public BandHearIwowntDaoImpl(Context ctx) {
        this.mContext = ctx;
        daoHandler = DaoHandler.getInstance(ctx);
        db = daoHandler.getDB();
    }

    // Bound values for the device type, user name and wrist band id filters
    private String[] getOwnerArgs() {
        // The order must match the placeholders in every selection: device_type, then username,
        // then wrist_band_id. The preference key is the same one the insert and update paths read
        // when they tag rows, so reads and writes agree on the band.
        return new String[]{
                String.valueOf(BleApplication.getDeviceType(mContext)),
                String.valueOf(BleApplication.getUserName(mContext)),
                String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))};
    }

    /**
     * Returns all of the current owner's rows, newest time stamp first, or an empty list when
     * there are none.
     */
    @Override
    public ArrayList<BandSyncHeartDataEntity> getAllHeartLogs() {
        ArrayList<BandSyncHeartDataEntity> dataList = new ArrayList<BandSyncHeartDataEntity>();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * from " + HEART_TABLE + " WHERE "
                    + DEVICE_TYPE + "=?" + " AND "
                    + USER_NAME + "=?" + " AND "
                    + WRIST_BAND_ID + "=?" +
                    " ORDER BY " + HEART_TIME_STAMP + " DESC";

            MyLogger.println("get getAllSleepLogs added111 = " + selectQuery);
            // The three owner filters are bound as arguments; the rest of the query is fixed text.
            cursor = db.rawQuery(selectQuery, getOwnerArgs());

            if (cursor != null) {

                // looping through all rows and adding to list
                cursor.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = "
                        + selectQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    // The loop runs getCount times after moveToFirst, so each moveToNext advances
                    // exactly one row and the last call simply moves past the end.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        BandSyncHeartDataEntity data = new BandSyncHeartDataEntity();
                        // Positions follow the create statement; inserting or reordering a column
                        // there shifts every index in this block and in the other readers.
                        data.setId(cursor.getLong(0));
                        data.setData_from(cursor.getString(1));
                        data.setDay(cursor.getInt(2));
                        data.setMonth(cursor.getInt(3));
                        data.setYear(cursor.getInt(4));
                        data.setHours(cursor.getInt(5));
                        data.setDetail_data(cursor.getString(6));
                        data.setRecord_date(cursor.getString(7));
                        data.setTime_stamp(cursor.getLong(8));
                        data.setServerId(cursor.getLong(9));
                        data.setDeviceType(cursor.getString(10));
                        data.setUserName(cursor.getString(11));
                        data.setBandId(cursor.getString(12));
                        dataList.add(data);
                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception ex) {
            // If a row fails to map, the rows already added are still returned, so callers can
            // receive a partial list without any signal.
            MyLogger.println("Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            // The finally block closes the cursor on both the normal and the failing path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * Returns the new _id, 0 when the owner already has a row with this time stamp, or -1 if
     * SQLite rejects the insert. The time stamp is stored unchanged, unlike
     * insertHeartDataFromServer.
     */
    @Override
    public long insertHeartData(final BandSyncHeartDataEntity heart, boolean
            isNeedSync, String caller) {
        ContentValues values = new ContentValues();
        values.put(HEART_DATA_FROM, heart.getData_from());
        values.put(HEART_YEAR, heart.getYear());
        values.put(HEART_MONTH, heart.getMonth());
        values.put(HEART_DAY, heart.getDay());
        values.put(HEART_HOUR, heart.getHours());
        values.put(HEART_DETAIL, heart.getDetail_data());
        values.put(HEART_RECARD_DATE, heart.getRecord_date());
        values.put(HEART_TIME_STAMP, heart.getTime_stamp());
        values.put(HEART_SERVERID, heart.getServerId());
        // Owner columns come from current app state, not from the entity, so any device type, user
        // name or band id set on heart is ignored here.
        values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        values.put(USER_NAME, BleApplication.getUserName(mContext));
        values.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        // ContentValues keeps the last put per key, so a nonzero server id replaces the numeric
        // value with its string form (42 becomes "42"), while 0 stays numeric.
        if (heart.getServerId() != 0)
            values.put(HEART_SERVERID, "" + heart.getServerId());

        // Inserting Row
        long rowID = 0;
        // Duplicate guard: the same time stamp for the same owner leaves rowID at 0, which later
        // also suppresses the sync entry.
        if (!isDataExists(heart.getTime_stamp()))
            rowID = db.insertWithOnConflict(HEART_TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);

        // The sync entry is queued only when a row was written, never with localId 0 or -1.
        final AppSyncEntity asyncEntity = new AppSyncEntity();
        asyncEntity.setLocalId(rowID);
        asyncEntity.setModuleName(AppConstants.SYNC_MODULE_HEARTRATE);
        asyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

        if (isNeedSync && rowID > 0) {
            // The runnable runs on the main thread 500 ms later, so the sync entry is written
            // after this method has returned the row id.
            Handler heartHandler = new Handler(Looper.getMainLooper());
            heartHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyLogger.println("Sync bAND inserted = " + new AppSyncImpl(mContext)
                            .insertSyncingData(asyncEntity));

                }
            }, 500);

        }

        return rowID;
    }


    /**
     * Like insertHeartData, but for records in milliseconds: the stored time stamp and the
     * duplicate check both use the value divided by 1000.
     */
    @Override
    public long insertHeartDataFromServer(final BandSyncHeartDataEntity heart, boolean
            isNeedSync, String caller) {
        ContentValues values = new ContentValues();
        values.put(HEART_DATA_FROM, heart.getData_from());
        values.put(HEART_YEAR, heart.getYear());
        values.put(HEART_MONTH, heart.getMonth());
        values.put(HEART_DAY, heart.getDay());
        values.put(HEART_HOUR, heart.getHours());
        values.put(HEART_DETAIL, heart.getDetail_data());
        values.put(HEART_RECARD_DATE, heart.getRecord_date());
        // Integer division drops the remainder, so 1,500,999 ms and 1,500,000 ms both store 1500
        // and count as the same record.
        values.put(HEART_TIME_STAMP, heart.getTime_stamp() / 1000);
        values.put(HEART_SERVERID, heart.getServerId());
        values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        values.put(USER_NAME, BleApplication.getUserName(mContext));
        values.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        if (heart.getServerId() != 0)
            values.put(HEART_SERVERID, "" + heart.getServerId());

        // Inserting Row
        long rowID = 0;
        // The check uses the divided value, matching what is written above; checking the raw value
        // would never find rows stored by this method.
        if (!isDataExists(heart.getTime_stamp() / 1000)) {
            rowID = db.insertWithOnConflict(HEART_TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            // The copy into the other heart DAO happens only for newly inserted rows and only when
            // the band type is not 4.
            if(Util.getBandType(mContext) != 4){
                // The copy receives the original entity, so its time stamp is still the undivided
                // value.
                savedatainDB(heart);
            }
        }

        final AppSyncEntity asyncEntity = new AppSyncEntity();
        asyncEntity.setLocalId(rowID);
        asyncEntity.setModuleName(AppConstants.SYNC_MODULE_HEARTRATE);
        asyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

        // Same rule as the local insert: the delayed sync entry is queued only for a written row
        // with a positive id.
        if (isNeedSync && rowID > 0) {
            Handler heartHandler = new Handler(Looper.getMainLooper());
            heartHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyLogger.println("Sync bAND inserted = " + new AppSyncImpl(mContext)
                            .insertSyncingData(asyncEntity));

                }
            }, 500);

        }

        return rowID;
    }

    /**
     * Builds a single BandHeartEntity from the synced record and hands it to BandHeartDaoImpl as a
     * one-item list, tagged with the caller name "iwon_db".
     */
    private void savedatainDB(BandSyncHeartDataEntity heart) {
        BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(mContext);
        ArrayList<BandHeartEntity> list = new ArrayList<>();
        BandHeartEntity bandHeartEntity = new BandHeartEntity();
        bandHeartEntity.setBandId(heart.getBandId());
        // Date and time both receive the raw time stamp as text; for example, 1500000 becomes
        // "1500000" in both fields.
        bandHeartEntity.setHeartDate(String.valueOf(heart.getTime_stamp()));
        bandHeartEntity.setHearttime(String.valueOf(heart.getTime_stamp()));
        bandHeartEntity.setHeartData(heart.getDetail_data());
        list.add(bandHeartEntity);
        bandHeartDao.insertHeartDataFromServer(list,true,"iwon_db");
    }

    /**
     * Returns the owner's rows whose time stamp equals date exactly, or an empty list.
     */
    @Override
    public ArrayList<BandSyncHeartDataEntity> getHeartDataByDate(long date) {
        ArrayList<BandSyncHeartDataEntity> dataList = new ArrayList<BandSyncHeartDataEntity>();
        Cursor cursor = null;
        try {
            // The time stamp is written into the SQL as a quoted literal, which matches the text
            // form in which the column stores it; only the owner values are bound.
            String selectQuery = "SELECT * from " + HEART_TABLE + " WHERE "
                    + HEART_TIME_STAMP + "='" + date + "'" + " AND "
                    + DEVICE_TYPE + "=?" + " AND "
                    + USER_NAME + "=?" + " AND "
                    + WRIST_BAND_ID + "=?" +
                    " ORDER BY " + HEART_TIME_STAMP + " DESC";

            MyLogger.println("get getAllSleepLogs added111 = " + selectQuery);
            cursor = db.rawQuery(selectQuery, getOwnerArgs());

            if (cursor != null) {

                // looping through all rows and adding to list
                cursor.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = "
                        + selectQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < cursor.getCount(); i++) {
                        BandSyncHeartDataEntity data = new BandSyncHeartDataEntity();
                        data.setId(cursor.getLong(0));
                        data.setData_from(cursor.getString(1));
                        data.setDay(cursor.getInt(2));
                        data.setMonth(cursor.getInt(3));
                        data.setYear(cursor.getInt(4));
                        data.setHours(cursor.getInt(5));
                        data.setDetail_data(cursor.getString(6));
                        data.setRecord_date(cursor.getString(7));
                        data.setTime_stamp(cursor.getLong(8));
                        data.setServerId(cursor.getLong(9));
                        data.setDeviceType(cursor.getString(10));
                        data.setUserName(cursor.getString(11));
                        data.setBandId(cursor.getString(12));
                        dataList.add(data);
                        cursor.moveToNext();

                    }
                }
            }

        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * Returns the owner's rows in the half-open range [dates[0], dates[1]). With {100, 200}, time
     * stamps 100 and 199 match but 200 does not.
     */
    @Override
    public ArrayList<BandSyncHeartDataEntity> getHeartDataByDate(long[] dates) {
        ArrayList<BandSyncHeartDataEntity> dataList = new ArrayList<BandSyncHeartDataEntity>();
        Cursor cursor = null;
        try {
            // dates must hold at least two elements; a shorter array throws inside the try, and
            // the catch returns the empty list.
            String sel = HEART_TIME_STAMP + " >= '" + dates[0] + "'" + " and "
                    + HEART_TIME_STAMP + " < '" + dates[1] + "'" + " AND "
                    + DEVICE_TYPE + "=?" + " AND "
                    + USER_NAME + "=?" + " AND "
                    + WRIST_BAND_ID + "=?";
            // No ORDER BY is given, so unlike the other readers the row order is whatever SQLite
            // produces.
            cursor = db.query(HEART_TABLE, null, sel, getOwnerArgs(), null, null, null);

            if (cursor != null) {
                // looping through all rows and adding to list
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < cursor.getCount(); i++) {

                        BandSyncHeartDataEntity data = new BandSyncHeartDataEntity();
                        data.setId(cursor.getLong(0));
                        data.setData_from(cursor.getString(1));
                        data.setDay(cursor.getInt(2));
                        data.setMonth(cursor.getInt(3));
                        data.setYear(cursor.getInt(4));
                        data.setHours(cursor.getInt(5));
                        data.setDetail_data(cursor.getString(6));
                        data.setRecord_date(cursor.getString(7));
                        data.setTime_stamp(cursor.getLong(8));
                        data.setServerId(cursor.getLong(9));
                        data.setDeviceType(cursor.getString(10));
                        data.setUserName(cursor.getString(11));
                        data.setBandId(cursor.getString(12));
                        dataList.add(data);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dataList;
    }

    /**
     * Returns one of the owner's rows with exactly this time stamp, or null when none exists.
     */
    @Override
    public BandSyncHeartDataEntity getHeartDataByTime(long time) {
        BandSyncHeartDataEntity bandHeart = null;
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * from " + HEART_TABLE + " WHERE "
                    + HEART_TIME_STAMP + "='" + time + "'" + " AND "
                    + DEVICE_TYPE + "=?" + " AND "
                    + USER_NAME + "=?" + " AND "
                    + WRIST_BAND_ID + "=?" +
                    " ORDER BY " + HEART_TIME_STAMP + " DESC";
            MyLogger.println("get getAllSleepLogs added111 = " + selectQuery);
            cursor = db.rawQuery(selectQuery, getOwnerArgs());

            if (cursor != null) {

                // the last matching row is kept
                cursor.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = "
                        + selectQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");

                    // Each pass replaces bandHeart, so with several rows sharing the time stamp
                    // the result is whichever one the cursor yields last.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        bandHeart = new BandSyncHeartDataEntity();
                        bandHeart.setId(cursor.getLong(0));
                        bandHeart.setData_from(cursor.getString(1));
                        bandHeart.setDay(cursor.getInt(2));
                        bandHeart.setMonth(cursor.getInt(3));
                        bandHeart.setYear(cursor.getInt(4));
                        bandHeart.setHours(cursor.getInt(5));
                        bandHeart.setDetail_data(cursor.getString(6));
                        bandHeart.setRecord_date(cursor.getString(7));
                        bandHeart.setTime_stamp(cursor.getLong(8));
                        bandHeart.setServerId(cursor.getLong(9));
                        bandHeart.setDeviceType(cursor.getString(10));
                        bandHeart.setUserName(cursor.getString(11));
                        bandHeart.setBandId(cursor.getString(12));
                        cursor.moveToNext();

                    }
                }
            }

        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bandHeart;
    }

    /**
     * The parameter is compared with _id, not with the time stamp, and the owner filters still
     * apply, so another owner's id returns null.
     */
    @Override
    public BandSyncHeartDataEntity getHeartDataByID(long time) {
        BandSyncHeartDataEntity bandHeart = null;
        Cursor Cursor = null;
        try {
            String selectQuery = "SELECT * from " + HEART_TABLE + " WHERE "
                    + HEART_ID_KEY + "='" + time + "'" + " AND "
                    + DEVICE_TYPE + "=?" + " AND "
                    + USER_NAME + "=?" + " AND "
                    + WRIST_BAND_ID + "=?" +
                    " ORDER BY " + HEART_TIME_STAMP + " DESC";
            MyLogger.println("get getAllSleepLogs added111 = " + selectQuery);
            Cursor = db.rawQuery(selectQuery, getOwnerArgs());

            if (Cursor != null) {

                // the last matching row is kept
                Cursor.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = "
                        + selectQuery);
                if (Cursor.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs 55555 "
                            + Cursor.getCount());
                    for (int i = 0; i < Cursor.getCount(); i++) {
                        // Only the id, date parts, hours, detail, record date, time stamp and
                        // server id are filled; data_from, device type, user name and band id stay
                        // unset on the result.
                        bandHeart = new BandSyncHeartDataEntity();
                        bandHeart.setId(Cursor.getLong(0));
                        bandHeart.setDay(Cursor.getInt(2));
                        bandHeart.setMonth(Cursor.getInt(3));
                        bandHeart.setYear(Cursor.getInt(4));
                        bandHeart.setHours(Cursor.getInt(5));
                        bandHeart.setDetail_data(Cursor.getString(6));
                        bandHeart.setRecord_date(Cursor.getString(7));
                        bandHeart.setTime_stamp(Cursor.getLong(8));
                        bandHeart.setServerId(Cursor.getLong(9));
                        Cursor.moveToNext();

                    }
                    // Reached only when at least one row was read, so bandHeart is non-null here.
                    MyLogger.println("get getAllSleepLogs 55555 "
                            + bandHeart.toString());
                }
            }

        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            if (Cursor != null) {
                Cursor.close();
            }
        }
        return bandHeart;
    }

    /**
     * Rewrites every column of the row whose _id equals heart.getId() and returns the number of
     * rows changed, 0 when that id is absent.
     */
    @Override
    public long updateHeartDetail(BandSyncHeartDataEntity heart, boolean isNeedSync, String caller) {

        ContentValues values = new ContentValues();
        values.put(HEART_DATA_FROM, heart.getData_from());
        values.put(HEART_YEAR, heart.getYear());
        values.put(HEART_MONTH, heart.getMonth());
        values.put(HEART_DAY, heart.getDay());
        values.put(HEART_HOUR, heart.getHours());
        values.put(HEART_DETAIL, heart.getDetail_data());
        values.put(HEART_RECARD_DATE, heart.getRecord_date());
        values.put(HEART_TIME_STAMP, heart.getTime_stamp());
        values.put(HEART_SERVERID, heart.getServerId());
        // The owner columns are overwritten with the current owner, which can move a row to a
        // different owner if the app state has changed.
        values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        values.put(USER_NAME, BleApplication.getUserName(mContext));
        values.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        if (heart.getServerId() != 0)
            values.put(HEART_SERVERID, "" + heart.getServerId());

        // The match uses _id alone, without the owner filters the readers apply.
        long rowId = db.update(
                HEART_TABLE,
                values,
                HEART_ID_KEY + "='" + heart.getId() + "'", null);

        MyLogger.println("Water update in db==" + caller + " id : " + rowId
                + "===" + heart.toString());

        final AppSyncEntity asyncEntity = new AppSyncEntity();
        // The sync entry uses the entity's own id, not the update result, so it refers to that id
        // even when no row was changed.
        asyncEntity.setLocalId(heart.getId());
        asyncEntity.setModuleName(AppConstants.SYNC_MODULE_HEARTRATE);
        asyncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);

        // Unlike the insert paths, this runs at once on the calling thread and regardless of
        // whether the update changed a row.
        if (isNeedSync) {
            MyLogger.println("Sync water inserted = " + new AppSyncImpl(mContext).insertSyncingData(asyncEntity));

        }

        return rowId;

    }

    /**
     * Returns the _id of the first owner row with this time stamp, or 0 when none matches or the
     * query fails.
     */
    @Override
    public long isHeartDetailExist(long time) {
        long rowId = 0;
        Cursor cursor = null;
        try {
            String sel = HEART_TIME_STAMP + "='" + time + "'" + " AND "
                    + DEVICE_TYPE + "=?" + " AND "
                    + USER_NAME + "=?" + " AND "
                    + WRIST_BAND_ID + "=?";
            cursor = db.query(HEART_TABLE, null, sel, getOwnerArgs(), null, null, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Position 0 is _id according to the create statement; with several matches,
                    // the first row the cursor returns decides the result.
                    rowId = cursor.getLong(0);
                    cursor.close();
                    return rowId;
                } else {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            MyLogger.println("Error here at iswater exists = "
                    + e.getMessage());
            // On failure, the cursor is closed here, since there is no finally block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return rowId;

    }

    /**
     * Duplicate check used by both insert paths; the time stamp passed must be in the same units
     * as the stored value.
     */
    @Override
    public boolean isDataExists(long timeStamp) {
        Cursor cursor=null;
        try {
            String selectQuery = "SELECT * from " + HEART_TABLE + " WHERE "
                    + HEART_TIME_STAMP + "='" + timeStamp + "'" + " AND "
                    + DEVICE_TYPE + "=?" + " AND "
                    + USER_NAME + "=?" + " AND "
                    + WRIST_BAND_ID + "=?";


            cursor = db.rawQuery(selectQuery, getOwnerArgs());
            MyLogger.println("<<<< checking sleep insert data 2222 : " + cursor
                    + " query " + selectQuery);
            // Each branch closes the cursor before returning, and the catch closes it too, so
            // every path releases it.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                } else {

                    cursor.close();
                }
            }

        } catch (Exception ex) {
            MyLogger.println("<<<< checking sleep insert data error : " + ex);
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached when the query throws, so a failing check reports no duplicate and lets the
        // insert proceed.
        return false;
    }


    /**
     * Sets serverId for the row with this local _id and returns the number of rows changed; like
     * updateHeartDetail, it ignores the owner filters.
     */
    public long updateServerId(final long localId, final long serverId) {

        ContentValues values = new ContentValues();
        // Put as a number here, but the column's TEXT affinity stores it as text, just like the
        // string form the insert paths write.
        values.put(HEART_SERVERID, serverId);
        long rowCount = 0;
        rowCount = db.update(HEART_TABLE, values, HEART_ID_KEY + "='" + localId + "'", null);
        MyLogger.println("RECIPE= Updated server id = " + localId + "===" + serverId + "===" + rowCount);
        return rowCount;
    }


}
