/*
 * Stores ECG readings and their derived health indexes in the SQLite table EcgData, through the
 * database handle taken from DaoHandler when the object is built. Each insert stamps the row with
 * the current user name, device type and the band address saved in preferences. Both reads that
 * have no date argument return only rows that match those same three values, so a row is visible
 * only to the profile that was active when it was written. A local insert can also queue an
 * AppSyncEntity record that points at the new row. Inserts of sync entities store the server id
 * and queue nothing, and updateServerId writes a server id onto an existing row.
 */
package com.telvetia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.telvetia.bean.EcgBean;
import com.telvetia.bean.EcgDataBaseBean;
import com.telvetia.updateapp.EcgEntity;
import com.telvetia.updateapp.EcgEntitySync;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;

import java.util.ArrayList;

public class EcgDaoImp implements EcgDao {

    Context mContext;
    /**
     * Comes from DaoHandler and is used by every method here; none of them opens or closes it.
     */
    private SQLiteDatabase db = null;  // Database object
    public static final String TABLE_NAME = "EcgData";
    // Table columns
    public static final String ECG_ID_KEY = "ID";
    public static final String COL1 = "date";
    public static final String COL2 = "time";
    public static final String COL3 = "ecgdata";

    public static final String HealthHrvIndex = "Hrv";
    public static final String HealthFatigueIndex = "Fatigue";
    public static final String HealthLoadIndex = "LoadIndex";
    public static final String OffLineHealthBodyIndex = "HealthBodyIndex";
    public static final String HealtHeartIndex = "HeartIndex";
    public static final String HrData = "HrData";
    public static final String BpData = "BpData";
    public static final String COL4 = "timestamp";
    public static final String COL5 = "serverId";
    public static final String ECG_DEVICE_TYPE = "devicetype";
    public static final String ECG_USER_NAME = "username";
    /**
     * This column holds the device address string read from preferences.
     */
    public static final String ECG_BAND_ID = "bandid";
    DaoHandler daoHandler;
    /**
     * The column order here sets the positions that getecgEntityByDateList and getAlldata() read:
     * ID is 0, date 1, time 2, ecgdata 3, the five index columns 4 to 8, HrData 9, BpData 10,
     * timestamp 11, serverId 12, devicetype 13, username 14 and bandid 15. Every column except ID
     * is declared as text.
     */
    public static final String DATABASE_CREATE = "create table " + TABLE_NAME + "(" + ECG_ID_KEY + " INTEGER PRIMARY KEY AUTOINCREMENT," + COL1 + " text, " + COL2 + " text, " + COL3 + " text," + HealthHrvIndex +
            " text," + HealthFatigueIndex + " text," + HealthLoadIndex +
            " text," + OffLineHealthBodyIndex +
            " text," + HealtHeartIndex +
            " text," + HrData + " text," + BpData +
            " text," + COL4 + " text, " + COL5 + " text, " + ECG_DEVICE_TYPE + "  text," + ECG_USER_NAME + "  text  ," + ECG_BAND_ID + "  text  " + ")";

    /**
     * Takes the database from the DaoHandler singleton, so the object can run queries as soon as
     * the constructor returns.
     */
    public EcgDaoImp(Context context) {
        mContext = context;
        daoHandler = DaoHandler.getInstance(context);
        db = daoHandler.getDB();
    }

    @Override
    public boolean doesTableExist() {
        // sqlite_master lists the schema objects of the database, so any row whose tbl_name is
        // EcgData means the table exists.
        Cursor cursor = db.rawQuery(
                "select DISTINCT tbl_name from sqlite_master where tbl_name = '"
                        + TABLE_NAME + "'", null);
        // A null cursor or an empty result both give false, and the cursor is closed on each
        // non-null path before returning.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Builds one row from the arguments and the EcgBean, adds the current user, device type and
     * band address, and inserts it. The last argument decides only whether a sync record is queued
     * afterwards.
     */
    @Override
    public boolean insertData(String date, String time, String ecgdata, String timestamp, EcgBean ecgBean, boolean isTimeStapMilis) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, date);
        contentValues.put(COL2, time);
        contentValues.put(COL3, ecgdata);
        contentValues.put(HealthHrvIndex, ecgBean.getHealthHrvIndex());
        contentValues.put(HealthFatigueIndex, ecgBean.getHealthFatigueIndex());
        contentValues.put(HealthLoadIndex, ecgBean.getHealthLoadIndex());
        contentValues.put(OffLineHealthBodyIndex, ecgBean.getHealthBodyIndex());
        contentValues.put(HealtHeartIndex, ecgBean.getHealtHeartIndex());
        contentValues.put(HrData, ecgBean.getEcgBeanHR());
        // Blood pressure is stored as one string with systolic first, so SBP 120 and DBP 80 give
        // "120/80".
        contentValues.put(BpData, ecgBean.getEcgBeanSBP() + "/" + ecgBean.getEcgBeanDBP());
        contentValues.put(COL4, timestamp);
        contentValues.put(ECG_USER_NAME, BleApplication.getUserName(mContext));
        contentValues.put(ECG_DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        // The band address is read from preferences on every insert, and later profile-filtered
        // reads must see the same value to find this row.
        contentValues.put(ECG_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        // The result is the new row's ID, or -1 if the insert was ignored or failed, and that
        // value goes into the sync record as is.
        long rowId = db.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        // Describes the new row for the sync queue: ECG module, insert operation, local ID rowId.
        // It is final so that the delayed Runnable below can capture it.
        final AppSyncEntity appSyncEntity = new AppSyncEntity();
        appSyncEntity.setLocalId(rowId);
        appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_ECG);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

        // When the flag is false, the row is stored locally and nothing is queued.
        if (isTimeStapMilis) {

            // Posting to the main looper with a 500 ms delay writes the sync record on the main
            // thread half a second later, after this method has already returned.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyLogger.println("Sync bAND Sports Async = " + new AppSyncImpl(mContext).insertSyncingData(appSyncEntity));

                }
            }, 500);
        }
        MyLogger.println("DatabaseHelper.insertData");
        return true;
    }

    /**
     * Returns every row whose date text exactly equals the argument, with only date, time, ecgdata
     * and timestamp copied into each bean. It does not filter by user, device or band, and no
     * match gives an empty list.
     */
    @Override
    public ArrayList<EcgDataBaseBean> getAlldata(String date) {
        ArrayList<EcgDataBaseBean> ecgArrayList = new ArrayList<EcgDataBaseBean>();
        String selectQuery = "Select * from " + TABLE_NAME + " where " + COL1 + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date)});
        MyLogger.println("EcgDaoImp.getAlldata sfs " + cursor.getCount());
        // moveToFirst returns false on an empty result, which skips the do-while so no row is read
        // from an empty cursor.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                EcgDataBaseBean ecgDataBaseBean = new EcgDataBaseBean();
                ecgDataBaseBean.setDate(cursor.getString(cursor.getColumnIndex(COL1)));
                ecgDataBaseBean.setTime(cursor.getString(cursor.getColumnIndex(COL2)));
                ecgDataBaseBean.setEcgData(cursor.getString(cursor.getColumnIndex(COL3)));
                ecgDataBaseBean.setTimestamp(cursor.getString(cursor.getColumnIndex(COL4)));
                ecgArrayList.add(ecgDataBaseBean);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return ecgArrayList;
    }

    /**
     * Looks up the row whose ID is the argument, but only if that row also carries the current
     * device type, user name and band address. It always returns a non-null EcgEntity, which keeps
     * its default field values when no row matches or the query throws.
     */
    @Override
    public EcgEntity getecgEntityByDateList(long mealID) {
        EcgEntity ecgEntity = new EcgEntity();
        Cursor cursor = null;
        try {
            String query = "SELECT * from " + TABLE_NAME + " WHERE " + ECG_ID_KEY + "=? AND " + ECG_DEVICE_TYPE + "=? AND " + ECG_USER_NAME + "=? AND " + ECG_BAND_ID + "=?";
            MyLogger.println("get food added = " + query);
            cursor = db.rawQuery(query, new String[]{
                    String.valueOf(mealID),
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(BleApplication.getUserName(mContext)),
                    String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))});
            if (cursor != null) {

                cursor.moveToFirst();
                // Only the first row is read, and because ID is the primary key, at most one row
                // can match.
                if (cursor.getCount() > 0) {

                    // Columns are read by position in the order of DATABASE_CREATE, so adding or
                    // moving a column shifts every index below. The index columns are text but are
                    // read with getInt, which relies on SQLite converting the stored text to a
                    // number.
                    ecgEntity.setReq_id(cursor.getInt(0));
                    ecgEntity.setDate(cursor.getString(1));
                    ecgEntity.setTime24format(cursor.getString(2));
                    ecgEntity.setEcgdata(cursor.getString(3));
                    ecgEntity.setHealthHrvIndex(cursor.getInt(4));
                    ecgEntity.setHealthFatigueIndex(cursor.getInt(5));
                    ecgEntity.setHealthLoadIndex(cursor.getInt(6));
                    ecgEntity.setHealthBodyIndex(cursor.getInt(7));
                    ecgEntity.setHealtHeartIndex(cursor.getInt(8));
                    ecgEntity.setHrData(cursor.getString(9));
                    ecgEntity.setBpData(cursor.getString(10));
                    ecgEntity.setTimestamp(cursor.getString(11));
                    ecgEntity.setServerId(cursor.getLong(12));
                    ecgEntity.setBandId(cursor.getString(13));
                    ecgEntity.setUserName(cursor.getString(14));
                    ecgEntity.setWristBandId(cursor.getString(15));

                }
            }
        } catch (Exception e) {
            // A failure is logged, and the entity filled so far is still returned.
            MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Close cursor
            if (cursor != null) cursor.close();
        }
        return ecgEntity;


    }

    /**
     * Inserts one EcgEntitySync as a row, keeping its own blood pressure string and server id, and
     * stamps it with the current user, device type and band address. Unlike insertData, it queues
     * no sync record. It returns the new row ID or -1.
     */
    @Override
    public long insertECGEntityFromServer(EcgEntitySync entity, boolean isTimeStapMilis) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, entity.getDate());
        contentValues.put(COL2, entity.getTime24format());
        contentValues.put(COL3, entity.getEcgdata());
        contentValues.put(HealthHrvIndex, entity.getHealthHrvIndex());
        contentValues.put(HealthFatigueIndex, entity.getHealthFatigueIndex());
        contentValues.put(HealthLoadIndex, entity.getHealthLoadIndex());
        contentValues.put(OffLineHealthBodyIndex, entity.getHealthBodyIndex());
        contentValues.put(HealtHeartIndex, entity.getHealtHeartIndex());
        contentValues.put(HrData, entity.getHrData());
        contentValues.put(BpData, entity.getBpData());
        contentValues.put(COL4, entity.getTimestamp());
        // The server id is filled in here, while insertData leaves this column empty for
        // updateServerId to set later.
        contentValues.put(COL5, entity.getServerId());
        contentValues.put(ECG_USER_NAME, BleApplication.getUserName(mContext));
        contentValues.put(ECG_DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        contentValues.put(ECG_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        return db.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);

    }

    /**
     * Inserts the entities in list order by calling the single-entity overload for each one.
     */
    @Override
    public void insertECGEntityFromServer(java.util.List<EcgEntitySync> ECGEntityFromServerList, boolean isTimeStapMilis) {

        try {

            // One try block wraps the whole loop. An exception for one entity is logged and ends
            // the loop: entities before it stay inserted and the rest are skipped. A null list
            // also lands in the catch.
            for (EcgEntitySync entity : ECGEntityFromServerList) {
                insertECGEntityFromServer(entity, isTimeStapMilis);
            }

        } catch (Exception e) {
            MyLogger.println("insertECGEntityFromServer on inserting band==" + e.getMessage());
        }


    }


    /**
     * Sets serverId on the row whose ID equals the first argument and returns how many rows
     * changed, which is 0 when there is no such ID. The long is written into the WHERE text as
     * digits, so 7 gives ID='7', and SQLite converts that text for comparison with the integer
     * key. This method is not part of EcgDao, so callers need an EcgDaoImp reference.
     */
    public long updateServerId(long time, long serverid) {
        ContentValues mInitialValues = new ContentValues();
        mInitialValues.put(COL5, serverid);
        long rows = db.update(TABLE_NAME, mInitialValues, ECG_ID_KEY + "='" + time + "'", null);
        MyLogger.println("RECIPE= Updated server id = " + time + "===" + serverid + "===" + rows);
        return rows;

    }


    /**
     * Returns every row for the current device type, user name and band address, latest date text
     * first. ID and serverId are not set on the returned entities, and after an exception the list
     * built so far is returned.
     */
    @Override
    public ArrayList<EcgEntity> getAlldata() {

        ArrayList<EcgEntity> ecgArrayList = new ArrayList<EcgEntity>();
        Cursor cursor = null;
        try {
            // The DESC sort compares the date values as text, so the result follows time order
            // only if the stored date strings sort that way.
            String selectQuery = "SELECT * from " + TABLE_NAME + " WHERE " + ECG_DEVICE_TYPE + "=? AND " + ECG_USER_NAME + "=? AND " + ECG_BAND_ID + "=?" + " ORDER BY " + COL1 + " DESC";
            MyLogger.println("get food added = null");
            cursor = db.rawQuery(selectQuery, new String[]{
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(BleApplication.getUserName(mContext)),
                    String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))});
            if (cursor != null) {
                // The cursor is positioned on row 0 before the count check. Each pass reads the
                // current row and then advances, so the loop visits each of the getCount rows
                // once.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    for (int index = 0; index < cursor.getCount(); index++) {

                        EcgEntity ecgEntity = new EcgEntity();

                        ecgEntity.setDate(cursor.getString(1));
                        ecgEntity.setTime24format(cursor.getString(2));
                        ecgEntity.setEcgdata(cursor.getString(3));
                        ecgEntity.setHealthHrvIndex(cursor.getInt(4));
                        ecgEntity.setHealthFatigueIndex(cursor.getInt(5));
                        ecgEntity.setHealthLoadIndex(cursor.getInt(6));
                        ecgEntity.setHealthBodyIndex(cursor.getInt(7));
                        ecgEntity.setHealtHeartIndex(cursor.getInt(8));
                        ecgEntity.setHrData(cursor.getString(9));
                        ecgEntity.setBpData(cursor.getString(10));
                        ecgEntity.setTimestamp(cursor.getString(11));
                        ecgArrayList.add(ecgEntity);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {

            MyLogger.println("Error on fetching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Close cursor
            if (cursor != null) cursor.close();
        }


        return ecgArrayList;
    }


    @Override
    public void deletRow(String todayEvent) {
        // Deletes every row with this exact date for all users, devices and bands, and ignores the
        // row count that delete returns.
        db.delete(TABLE_NAME, "date=?", new String[]{todayEvent});

    }

}
