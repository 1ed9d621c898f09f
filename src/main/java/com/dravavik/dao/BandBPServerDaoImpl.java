/*
 * Stores and reads blood pressure readings in one SQLite table. Each row is tagged with the
 * current device type, user name and saved device address, so that most reads return only the
 * active user's rows. The database handle comes from the shared DaoHandler at construction and
 * every query uses it. Readings enter through insertBpData, which stamps the current time, or
 * through insertBpDataFromServer, which keeps the reading's own time and skips a low/high pair
 * already stored. After an insert, when the caller asks for it, a sync record naming the new local
 * row is posted to the main thread half a second later. Query methods turn cursor rows into entity
 * objects and fall back to an empty list or null when an exception is caught.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;

import java.util.ArrayList;

public class BandBPServerDaoImpl implements BandBpDao{

    public static final String BP_TABLE = "BandBpServer_Table";
    protected static final String BP_ID_KEY = "_id";
    /**
     * Both insert paths write the same value here as in BP_DATE, so this column always equals the
     * date column for rows this class creates.
     */
    protected static final String BP_DATATIME = "heartdatatime";
    /**
     * Holds epoch milliseconds written as a decimal string in a text column, so range filters
     * compare text. Strings of equal length order the same way as the numbers they hold.
     */
    protected static final String BP_DATE = "date";
    protected static final String BP_SERVERID = "serverId";
    /**
     * Holds the high (systolic) value as text; HEART_DATALow holds the low value. Reads fetch both
     * by column position 3 and 4.
     */
    protected static final String BP_DATA_HIGH = "heartdata";
    protected static final String HEART_DATALow = "heartdataLow";
    protected static final String DEVICE_TYPE = "device_type";
    protected static final String USER_NAME = "username";
    protected static final String WRIST_BAND_ID = "wrist_band_id";

    // table for blood pressure data received from the band or the server
    public static final String CREATE_TABLE_BP = "create table IF NOT EXISTS "
            + BP_TABLE + "(" + BP_ID_KEY
            + " integer primary key autoincrement , " + BP_DATE + "  text  null, "
            +BP_DATATIME+"  text  null, "
            + BP_DATA_HIGH + "  text  null, " + HEART_DATALow + "  text  null, "+BP_SERVERID+"  text  null, " +
            DEVICE_TYPE+"  text  null, " +
            USER_NAME+
            "  text  null, "+WRIST_BAND_ID+"  text  )";

    /**
     * Shared handle obtained from DaoHandler; this class never closes it, and every method assumes
     * it is open.
     */
    private SQLiteDatabase db;
    Context mContext;
    DaoHandler daoHandler;
    public BandBPServerDaoImpl(Context context) {

        db = null;
        mContext = context;

        daoHandler = DaoHandler.getInstance(context);
        db =  daoHandler.getDB();
    }

    // bound values for the device type, user name and wrist band placeholders
    private String[] getUserSelectionArgs() {
        // The order must match the placeholders in every query that uses it: device type, then
        // user name, then device address. String.valueOf turns a null preference or user name into
        // the text "null".
        return new String[]{
                String.valueOf(BleApplication.getDeviceType(mContext)),
                String.valueOf(BleApplication.getUserName(mContext)),
                String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))
        };
    }

    @Override
    public ArrayList<BandBPEntity> getAllBptLogs() {
        Cursor c = null;
        ArrayList<BandBPEntity> LogsList = new ArrayList<BandBPEntity>();
        try {
            // DISTINCT on the millisecond date column yields one entry per distinct stored
            // timestamp, newest first, and each returned entity has only its date set.
            String FETCH_QUERY = "SELECT DISTINCT " +
                    BP_DATE + " from " + BP_TABLE
                    +" WHERE "+DEVICE_TYPE+"=?"
                    +" AND "+USER_NAME+"=?"
                    +" AND "+WRIST_BAND_ID+"=?"
                    +" ORDER BY "+BP_DATE+" DESC";

            MyLogger.println("get getAllHEARTLogs added111 = " + FETCH_QUERY);
            c = db.rawQuery(FETCH_QUERY, getUserSelectionArgs());
            if (c != null) {
                // The cursor is positioned on the first row once, and the loop then advances it by
                // count, so no row is skipped or read twice.
                c.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added222 = " + FETCH_QUERY);
                if (c.getCount() > 0) {
                    MyLogger.println("get getAllHEARTLogs added33333 ");
                    for (int i = 0; i < c.getCount(); i++) {
                        BandBPEntity mlvEntity = new BandBPEntity();
                        mlvEntity.setBpDate(c.getString(0));
                        LogsList.add(mlvEntity);
                        c.moveToNext();
                    }
                }
            }
        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return LogsList;
    }

    @Override
    public ArrayList<BandBPEntity> getBpDataByDate(long[] startEndTime) {
        Cursor cursor = null;
        ArrayList<BandBPEntity> bpDataList = new ArrayList<BandBPEntity>();
        try {
            // The start bound is inclusive and the end bound exclusive, both quoted as text. For
            // example, with [1000, 2000] a row dated "1500" is returned and one dated "2000" is
            // not. This query has no device or user filter, so it returns every user's rows in
            // range.
            cursor = db.query(BP_TABLE, null, BP_DATE + " >= '" + startEndTime[0] + "' and " + BP_DATE + " < '" + startEndTime[1] + "'", null, null, null, null);
            MyLogger.println("Wrist band data is == " + startEndTime[0] + "===" + startEndTime[1]);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllHEARTLogs added33333 ");
                for (int i = 0; i < cursor.getCount(); i++) {
                    MyLogger.println("BandBpDaoImpl.getHeartDataByDate check value main " + cursor.getString(0) + "\t\t" + cursor.getString(1));
                    BandBPEntity mlvEntity = new BandBPEntity();
                    // Columns are read by position in CREATE_TABLE_BP order: 0 _id, 1 date, 2
                    // time, 3 high, 4 low. Reordering the table columns would silently swap these
                    // fields.
                    mlvEntity.setId(cursor.getLong(0));
                    mlvEntity.setBpDate(cursor.getString(1));
                    mlvEntity.setBptime(cursor.getString(2));
                    mlvEntity.setBphigh(cursor.getString(3));
                    mlvEntity.setBplow(cursor.getString(4));
                    bpDataList.add(mlvEntity);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bpDataList;
    }

    @Override
    public BandBPEntity getBPDataByID(long id) {
        Cursor c = null;
        // Stays null when no row matches the id for the current user, or when the query throws.
        BandBPEntity mlvEntity = null;
        try {
            String FETCH_QUERY = "SELECT * from " + BP_TABLE+" WHERE "+BP_ID_KEY+"='"+id+"'"
                    +" AND "+DEVICE_TYPE+"=?"
                    +" AND "+USER_NAME+"=?"
                    +" AND "+WRIST_BAND_ID+"=?"
                    +" ORDER BY "+BP_DATE+" DESC";
            MyLogger.println("get getAllSleepLogs added111 = " + FETCH_QUERY);
            c = db.rawQuery(FETCH_QUERY, getUserSelectionArgs());
            if (c != null) {
                c.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = " + FETCH_QUERY);
                if (c.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    // _id is the primary key, so at most one row matches; the loop therefore
                    // builds at most one entity.
                    for (int i = 0; i < c.getCount(); i++) {
                        mlvEntity = new BandBPEntity();
                        mlvEntity.setId(c.getLong(0));
                        mlvEntity.setBpDate(c.getString(1));
                        mlvEntity.setBptime(c.getString(2));
                        mlvEntity.setBphigh(c.getString(3));
                        mlvEntity.setBplow(c.getString(4));
                        c.moveToNext();
                    }
                }
            }
        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mlvEntity;
    }

    @Override
    public BandBPForServerEntity getBPDataByServerID(long id) {
        Cursor c = null;
        BandBPForServerEntity mlvEntity = null;
        try {
            String FETCH_QUERY = "SELECT * from " + BP_TABLE+" WHERE "+BP_ID_KEY+"='"+id+"'"
                    +" AND "+DEVICE_TYPE+"=?"
                    +" AND "+USER_NAME+"=?"
                    +" AND "+WRIST_BAND_ID+"=?"
                    +" ORDER BY "+BP_DATE+" DESC";
            MyLogger.println("get getAllSleepLogs added111 = " + FETCH_QUERY);
            c = db.rawQuery(FETCH_QUERY, getUserSelectionArgs());
            if (c != null) {
                c.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = " + FETCH_QUERY);
                if (c.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < c.getCount(); i++) {
                        mlvEntity = new BandBPForServerEntity();
                        mlvEntity.setId(c.getLong(0));
                        // Converts stored milliseconds to seconds by integer division, e.g.
                        // "1700000000123" becomes "1700000000". A non-numeric or null date throws
                        // here, and the catch then returns the entity with only its id set.
                        mlvEntity.setDetail_data(String.valueOf(Long.parseLong(c.getString(1))/1000));
                        mlvEntity.setTimestamp(String.valueOf(Long.parseLong(c.getString(2))/1000));
                        // The high and low values are stored as text; getInt reads numeric text
                        // such as "120" as the integer 120.
                        mlvEntity.setHighvalue(c.getInt(3));
                        mlvEntity.setLowvalue(c.getInt(4));

                        c.moveToNext();
                    }
                }
            }
        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mlvEntity;
    }

    @Override
    public ArrayList<BandBPForServerEntity> getBPDataByServerIDList(long id) {
        Cursor c = null;
        ArrayList<BandBPForServerEntity>LogsList = new ArrayList<BandBPForServerEntity>();
        try {
            String FETCH_QUERY = "SELECT * from " + BP_TABLE+" WHERE "+BP_ID_KEY+"='"+id+"'"
                    +" AND "+DEVICE_TYPE+"=?"
                    +" AND "+USER_NAME+"=?"
                    +" AND "+WRIST_BAND_ID+"=?"
                    +" ORDER BY "+BP_DATE+" DESC";
            MyLogger.println("get getAllSleepLogs added111 = " + FETCH_QUERY);
            c = db.rawQuery(FETCH_QUERY, getUserSelectionArgs());
            if (c != null) {
                c.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = " + FETCH_QUERY);
                if (c.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < c.getCount(); i++) {
                        BandBPForServerEntity mlvEntity = new BandBPForServerEntity();
                        mlvEntity.setId(c.getLong(0));
                        // Unlike getBPDataByServerID, the date and time are passed through as
                        // stored milliseconds and are not divided by 1000.
                        mlvEntity.setDetail_data(c.getString(1));
                        mlvEntity.setTimestamp(c.getString(2));
                        mlvEntity.setHighvalue(c.getInt(3));
                        mlvEntity.setLowvalue(c.getInt(4));
                        LogsList.add(mlvEntity);
                        c.moveToNext();
                    }
                }
            }
        } catch (Exception e) {

            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return LogsList;
    }

    /**
     * Both timestamps come from the current clock, not from the reading. Returns 0 for a null
     * entity. Otherwise it returns what SQLiteDatabase.insert gives, which is -1 on failure.
     */
    @Override
    public long insertBpData(AppHalfHourBpData BandBPEntity, boolean isSaveToServer, String tag) {

        MyLogger.println("<<<< checking insertBpData insert data 0000 : "+tag+" << data >> "+ BandBPEntity);

        // Stays 0 when the entity is null, which tells the caller that nothing was written.
        long rowId = 0;

        MyLogger.println("<<<< checking insertBpData insert data 1111 : "+tag+" << data >> "+ BandBPEntity);
        if (BandBPEntity != null) {
                ContentValues cv = new ContentValues();
                cv.put(BP_DATE, String.valueOf(System.currentTimeMillis()));
                cv.put(BP_DATATIME, String.valueOf(System.currentTimeMillis()));
                cv.put(BP_DATA_HIGH, String.valueOf(BandBPEntity.highValue));
                cv.put(HEART_DATALow, String.valueOf(BandBPEntity.lowValue));
                cv.put(BP_SERVERID, BandBPEntity.getServerId());
                cv.put(USER_NAME, BleApplication.getUserName(mContext));
                cv.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
                cv.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                // Each call is a new reading, taken now, so it is stored even when an earlier
                // reading had the same low and high values.
                rowId = db.insert(BP_TABLE, null, cv);

                AppSyncEntity appSyncEntity = new AppSyncEntity();

                // The new row's local id is recorded even when insert returned -1, and the record
                // is still posted if isSaveToServer is set.
                appSyncEntity.setLocalId(rowId);
                appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_BP);
                appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

                if (isSaveToServer) {
                    final AppSyncEntity finalAppSyncEntity = appSyncEntity;
                    // Posting to the main looper runs the sync insert on the main thread about 500
                    // ms after this call returns, whichever thread called. The runnable builds its
                    // own AppSyncImpl from the stored context.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AppSyncImpl appSyncImpl = new AppSyncImpl(mContext);
                            MyLogger.println("Sync bAND inserted = " + appSyncImpl.insertSyncingData(finalAppSyncEntity));
                        }
                    }, 500L);
                }

                MyLogger.println("BandBpDaoImpl.insertBpData check value db>>>>>>>>>>>>>> insertBpData " + rowId);
        }
        return rowId;
    }

    @Override
    public long insertBpDataFromServer(AppHalfHourBpData BandBPEntity, boolean isSaveToServer, String tag) {

        MyLogger.println("<<<< checking insertBpData insert data 0000 : "+tag+" << data >> "+ BandBPEntity);

        long rowId = 0;

        MyLogger.println("<<<< checking insertBpData insert data 1111 : "+tag+" << data >> "+ BandBPEntity);
        if (BandBPEntity != null) {
                ContentValues cv = new ContentValues();
                // Both time columns keep the reading's own timevalues instead of the current
                // clock, so date-range queries place server readings at the time they were taken.
                cv.put(BP_DATE, String.valueOf(BandBPEntity.timevalues));
                cv.put(BP_DATATIME, String.valueOf(BandBPEntity.timevalues));
                cv.put(BP_DATA_HIGH, String.valueOf(BandBPEntity.highValue));
                cv.put(HEART_DATALow, String.valueOf(BandBPEntity.lowValue));
                cv.put(BP_SERVERID, BandBPEntity.getServerId());
                cv.put(USER_NAME, BleApplication.getUserName(mContext));
                cv.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
                cv.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                // The duplicate check compares only the low/high pair against the whole table. For
                // example, if low 80 / high 120 is already stored anywhere, rowId stays 0 and no
                // sync record is posted.
                if (!isExist(BandBPEntity.lowValue, BandBPEntity.highValue)) {
                    rowId = db.insert(BP_TABLE, null, cv);

                    AppSyncEntity appSyncEntity = new AppSyncEntity();

                    appSyncEntity.setLocalId(rowId);
                    appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_BP);
                    appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

                    if (isSaveToServer) {
                        final AppSyncEntity finalAppSyncEntity = appSyncEntity;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AppSyncImpl appSyncImpl = new AppSyncImpl(mContext);
                                MyLogger.println("Sync bAND inserted = " + appSyncImpl.insertSyncingData(finalAppSyncEntity));
                            }
                        }, 500L);
                    }
                }
                MyLogger.println("BandBpDaoImpl.insertBpData check value db>>>>>>>>>>>>>> insertBpData " + rowId);
        }
        return rowId;
    }

    @Override
    public boolean isExist(int spdHeart, int timedata) {
        Cursor cursor = null;
        try {
            String FETCH_QUERY = "SELECT * from "+ BP_TABLE+" WHERE "+HEART_DATALow+"='"+ spdHeart +"' AND "+BP_DATA_HIGH+"='"+ timedata +"'";
            cursor = db.rawQuery(FETCH_QUERY, null);
            MyLogger.println("<<<< checking sleep insert data 2222 : " + cursor + " query " + FETCH_QUERY);
            // Each branch closes the cursor itself before returning, since there is no finally
            // block.
            if (cursor == null) {
                return false;
            } else if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            MyLogger.println("<<<< checking sleep insert data error : " + e);
            if (cursor != null) {
                cursor.close();
            }
            // Any exception during the query is reported as "does not exist". In
            // insertBpDataFromServer this lets the insert go ahead.
            return false;
        }
    }

    @Override
    public boolean isDataExists(long serverId){
        Cursor cursor = null;
        try {

            // The server id is quoted into the clause while the three user placeholders are bound
            // from getUserSelectionArgs. updateServerId stores a long, which the text column keeps
            // as text, so a value such as 123 matches '123'.
            cursor = db.query(BP_TABLE, null, BP_SERVERID+"='"+serverId+"'"
                            +" AND "+DEVICE_TYPE+"=?"
                            +" AND "+USER_NAME+"=?"
                            +" AND "+WRIST_BAND_ID+"=?"
                    , getUserSelectionArgs(), null, null, null);

            if (cursor == null) {
                return false;
            } else {
                MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                } else {
                    cursor.close();
                }
                return false;
            }
        } catch (Exception e) {
            MyLogger.println("is Synced dta countwrist===" + e.getMessage());
            if (cursor != null) cursor.close();
            // A failed query counts as "not present", so callers relying on this check treat the
            // record as new.
            return false;
        }
    }

    /**
     * Matches only on the local _id, with no user filter, and returns the number of rows changed:
     * 0 when the id is absent, 1 when it is found.
     */
    public long updateServerId(long id,long serverId){
        ContentValues cv1 = new ContentValues();
        cv1.put(BP_SERVERID, serverId);
        // The id is quoted as text in the where clause, and no selection arguments are bound.
        long rowaffected = db.update(BP_TABLE, cv1, BP_ID_KEY + "='" + id + "'", null);
        MyLogger.println("RECIPE= Updated server id = "+id+"==="+serverId+"==="+rowaffected);
        return rowaffected;
    }
}
