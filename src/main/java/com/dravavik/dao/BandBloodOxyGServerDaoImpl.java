/*
 * Keeps blood oxygen readings in a local SQLite table where each row is tagged with a device type,
 * a user name and a wrist band address, and most lookups see only rows matching the current values
 * of those three. One insert path takes a locally built model. It fills the tag columns from app
 * state and preferences, skips server ids already stored, and can queue a sync record. The other
 * insert path takes a server model, tags the row with the model's own values and hands a copy to
 * BandHeartDaoImpl. The database handle comes from the DaoHandler singleton in the constructor,
 * and every method uses it.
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

public class BandBloodOxyGServerDaoImpl implements BloodOxyGenDao{

    // Database table name
    public static final String BLOOD_OXYGEN_TABLE = "Band_blood_oxygen_server";

    /**
     * getBloodDataByID reads columns by position, so the column order in CREATE_TABLE_BLOOD_OXYGEN
     * must stay in step with those indexes.
     */
    protected static final String BLOOD_ID_KEY = "_id";
    protected static final String BLOOD_DATE = "date";
    protected static final String BLOOD_OXYGEN = "BLOOD_OXYGEN";
    /**
     * Holds whole seconds when written by insertBloodOxygenpDataFromServer, but the model's
     * timestamp unchanged when written by insertBloodOxygenDataServer.
     */
    protected static final String BLOOD_DATATIME = "heartdatatime";
    protected final static String BLOOD_SERVERID = "serverId";
    protected final static String DEVICE_TYPE = "device_type";
    protected final static String USER_NAME = "username";
    protected final static String WRIST_BAND_ID = "wrist_band_id";

    Context mContext;

    DaoHandler daoHandler;

    private SQLiteDatabase db = null;

    public BandBloodOxyGServerDaoImpl(Context mContext) {
        this.mContext = mContext;
        daoHandler = DaoHandler.getInstance(mContext);
        this.db = daoHandler.getDB();
    }

    /**
     * Every data column is nullable text, so SQLite's text affinity stores the numeric time and
     * server id values as text. The "=?" lookups bind strings, so comparisons are text against
     * text.
     */
    public static final String CREATE_TABLE_BLOOD_OXYGEN = "create table IF NOT EXISTS "
            + BLOOD_OXYGEN_TABLE
            + "("
            + BLOOD_ID_KEY
            + " integer primary key autoincrement" + " , "
            + BLOOD_DATE + "  text  null, "
            + BLOOD_DATATIME + "  text  null, "
            + BLOOD_OXYGEN + "  text  null,"
            + BLOOD_SERVERID + "  text  null, "
            + DEVICE_TYPE + "  text  null,"
            + USER_NAME + "  text  null,"
            + WRIST_BAND_ID + "  text  null)";

    /**
     * Returns the new row id. It returns 0 when the model is null or when this server id is
     * already stored for the current device, user and band, and -1 if SQLite rejects the insert.
     */
    @Override
    public long insertBloodOxygenpDataFromServer(BandBloodOxygenModel bandBPModel, boolean isSync, String isWhat) {
        long rowID = 0;

        if (bandBPModel != null) {

            ContentValues values = new ContentValues();
            values.put(BLOOD_DATE, bandBPModel.getDate());
            values.put(BLOOD_OXYGEN, bandBPModel.getBloodOxygen());
            // The model time is a millisecond count in a string, cut to whole seconds: "12345678"
            // becomes 12345. A non-numeric string throws NumberFormatException out of this method.
            values.put(BLOOD_DATATIME, Long.parseLong(bandBPModel.getTime()) / 1000);
            values.put(BLOOD_SERVERID, bandBPModel.getServerId());

            // Inserting Row
            values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
            values.put(USER_NAME, BleApplication.getUserName(mContext));
            // The band address comes from a fixed preference key, the same one the lookups use, so
            // rows and lookups follow whichever band is stored there now.
            values.put(WRIST_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
            if (isDataExists(bandBPModel.getServerId()) == false) {
                rowID = db.insert(BLOOD_OXYGEN_TABLE, null, values);
                MyLogger.println("BandHeartDaoImpl.insertHeartDataItem check value>>> " + rowID);
                // The sync record points at the local row id and marks the blood oxygen module
                // with an insert operation.
                final AppSyncEntity appSyncEntity = new AppSyncEntity();

                appSyncEntity.setLocalId(rowID);
                appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_BLOODOXYGEN);
                appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

                // The sync entry is written only when isSync is true. It is posted to the main
                // looper after 500 ms, so this method returns before it exists.
                if (isSync) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Runs on the main thread, so the sync table write happens there and
                            // not on the caller's thread.
                            long newRowID = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
                            MyLogger.println("Sync bAND inserted = " + newRowID);
                        }
                    }, 500);
                }
            }
        }
        return rowID;
    }

    /**
     * Returns the new row id, or 0 when the model is null or the row is already stored. Unlike the
     * other insert path, it tags the row with the model's own device type, user and band id rather
     * than current app state.
     */
    @Override
    public long insertBloodOxygenDataServer(BloodGetFromServerModel bandBPModel,String isWhat) {
        long rowID = 0;

        if (bandBPModel != null) {
            ContentValues values = new ContentValues();
            values.put(BLOOD_DATE, bandBPModel.getDate());
            values.put(BLOOD_OXYGEN, bandBPModel.getBloodOxygen());
            values.put(BLOOD_DATATIME, bandBPModel.getTimestamp());
            values.put(BLOOD_SERVERID, bandBPModel.getServerId());

            // Inserting Row
            values.put(DEVICE_TYPE, bandBPModel.getDeviceType());
            values.put(USER_NAME, bandBPModel.getUserName());
            values.put(WRIST_BAND_ID, bandBPModel.getWristBandId());
            // The server id is parsed to a long and back, so a non-numeric id throws
            // NumberFormatException before anything is written.
            if (isRowStored(String.valueOf(Long.parseLong(bandBPModel.getServerId())), bandBPModel.getDeviceType(),
                    bandBPModel.getUserName(), bandBPModel.getWristBandId()) == false) {
                rowID = db.insert(BLOOD_OXYGEN_TABLE, null, values);
                MyLogger.println("BandHeartDaoImpl.insertHeartDataItem check value>>> " + rowID);
            }

            // This copy is passed to BandHeartDaoImpl whether or not the row above was inserted,
            // so duplicates still reach it.
            BandBloodOxygenModel bandBloodOxygenGetModel = new BandBloodOxygenModel();
            bandBloodOxygenGetModel.setBandId(bandBPModel.getBandId());
            bandBloodOxygenGetModel.setDate(bandBPModel.getDate());
            bandBloodOxygenGetModel.setBloodOxygen(bandBPModel.getBloodOxygen());
            bandBloodOxygenGetModel.setTime(bandBPModel.getTimestamp());
            bandBloodOxygenGetModel.setServerId(Long.parseLong(bandBPModel.getServerId()));
            bandBloodOxygenGetModel.setDeviceType(bandBPModel.getDeviceType());
            bandBloodOxygenGetModel.setUserName(bandBPModel.getUserName());
            bandBloodOxygenGetModel.setWrist_bandid(bandBPModel.getWristBandId());

            new BandHeartDaoImpl(BleApplication.getInstance()).insertBloodOxygenDataFromServer(bandBloodOxygenGetModel);
        }
        return rowID;
    }

    /**
     * Finds a row by local id, but only among rows tagged with the current device type, user and
     * band address. It never returns null: when nothing matches or the query fails, it returns a
     * model with default fields.
     */
    @Override
    public BandBloodOxygenServerModel getBloodDataByID(long id) {
        BandBloodOxygenServerModel oxygenServerModel = new BandBloodOxygenServerModel();
        Cursor c = null;
        try {
            String countQuery = "SELECT * from " + BLOOD_OXYGEN_TABLE + " WHERE " + BLOOD_ID_KEY + "=? AND "
                    + DEVICE_TYPE + "=? AND " + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?";
            String[] selectionArgs = new String[]{
                    String.valueOf(id),
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(BleApplication.getUserName(mContext)),
                    String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))};
            MyLogger.println("get food added = " + countQuery);

            c = db.rawQuery(countQuery, selectionArgs);
            if (c != null) {
                c.moveToFirst();
                // The count check keeps an empty result from reading columns, so the model keeps
                // its defaults.
                if (c.getCount() > 0) {
                    // Positions follow the table definition: 0 id, 1 date, 2 time, 3 oxygen, 4
                    // server id, 5 device type, 6 user name, 7 band address.
                    oxygenServerModel.setReq_id(c.getInt(0));
                    oxygenServerModel.setDate(c.getString(1));
                    oxygenServerModel.setTime(c.getString(2));
                    oxygenServerModel.setBloodoxygen(c.getString(3));
                    oxygenServerModel.setServerid(c.getLong(4));
                    oxygenServerModel.setBandId(c.getString(5));
                    oxygenServerModel.setDeviceType(c.getString(5));
                    oxygenServerModel.setUsername(c.getString(6));
                    oxygenServerModel.setWristBandId(c.getString(7));
                }
            }
        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching SleepData= " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return oxygenServerModel;
    }

    /**
     * True only when a row with this server id exists for the current device type, user and band
     * address. A null cursor or an exception yields false, so the caller's insert goes ahead.
     */
    @Override
    public boolean isDataExists(long SERVERID) {

        Cursor cursor = null;

        try {

            cursor = db.query(BLOOD_OXYGEN_TABLE, null, BLOOD_SERVERID + "=? AND " + DEVICE_TYPE + "=? AND "
                    + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?",
                    new String[]{
                            String.valueOf(SERVERID),
                            String.valueOf(BleApplication.getDeviceType(mContext)),
                            String.valueOf(BleApplication.getUserName(mContext)),
                            String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))},
                    null, null, null);
            if (cursor == null) {
                return false;
            }
            MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.close();

                return true;
            }
        } catch (Exception ex) {
            MyLogger.println("is Synced dta countwrist===" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Matches by local row id alone, with no device, user or band filter. Returns how many rows
     * changed, which is 0 when the id is not found.
     */
    public long updateServerId(long id, long serverId) {
        ContentValues cv = new ContentValues();
        cv.put(BLOOD_SERVERID, serverId);
        long rowUPDATED = db.update(BLOOD_OXYGEN_TABLE, cv, BLOOD_ID_KEY + "='" + id + "'", null);
        MyLogger.println("RECIPE= Updated server id = " + id + "===" + serverId+"==="+rowUPDATED);
        return rowUPDATED;
    }

    @Override
    public BandBloodOxygenModel getBloodDataByServerID(long id) {
        return null;
    }

    /**
     * Same check as isDataExists, but with the tag values passed in rather than read from app
     * state. String.valueOf turns a null argument into the text "null", which matches only a
     * stored "null" string, not a SQL NULL.
     */
    private boolean isRowStored(String serverId, Object deviceType, Object userName, Object bandId) {
        Cursor cursor = null;
        try {
            cursor = db.query(BLOOD_OXYGEN_TABLE, null, BLOOD_SERVERID + "=? AND " + DEVICE_TYPE + "=? AND "
                    + USER_NAME + "=? AND " + WRIST_BAND_ID + "=?",
                    new String[]{serverId, String.valueOf(deviceType), String.valueOf(userName),
                            String.valueOf(bandId)},
                    null, null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception ex) {
            MyLogger.println("is Synced dta countwrist===" + ex.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
