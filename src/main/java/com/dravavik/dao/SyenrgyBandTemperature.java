/*
 * Persists body-temperature readings in the Body_Tempe SQLite table and reads them back, using the
 * database from the DaoHandler singleton. Each filtered query and each insert is scoped to the
 * device type, user name and band address read from the application and preferences at call time.
 * insertTemeratureData skips a reading whose time is already stored, according to isDataExists.
 * Each call with a non-null model posts a sticky EventBus event, whether or not a row was added.
 * Readers map columns by position, so they depend on the order in CREATE_TABLE_SYNERGY.
 * updateServerId sets serverId on one row by _id, without the user scope.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.com.android.eventpackage.SuccessData;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SyenrgyBandTemperature implements SyenrgyBandDao {
    public static final String BODY_TEMPRATURE_TABLE = "Body_Tempe";

    protected static final String BODY_TEMPRATURE_ID_KEY = "_id";
    protected static final String BODY_TEMPRATURE_DATE = "date";
    protected static final String BODY_TEMPRATURE_DATATIME = "body_datatime";
    protected static final String BODY_TEMPRATURE_USER_NAME = "username";
    protected static final String BODY_TEMPRATURE_DEVICE_TYPE = "device_type";
    protected static final String BODY_TEMPRATURE_SERVERID = "serverId";
    protected static final String BODY_TEMPRATURE = "Body_temperature";
    protected static final String BODY_TEMPRATUREWRIST_BAND_ID = "wrist_band_id";

    /**
     * A strong reference, held for the lifetime of this DAO.
     */
    Context mContext;
    private SQLiteDatabase db = null;
    DaoHandler daoHandler;


    /**
     * Column indexes used by the readers: 0 _id, 1 date, 2 body_datatime, 3 Body_temperature, 4
     * serverId, 5 device_type, 6 username, 7 wrist_band_id.
     */
    public static final String CREATE_TABLE_SYNERGY = "create table IF NOT EXISTS "
            + BODY_TEMPRATURE_TABLE
            + "("
            + BODY_TEMPRATURE_ID_KEY
            + " integer primary key autoincrement , "
            + BODY_TEMPRATURE_DATE + "  text  null, "
            + BODY_TEMPRATURE_DATATIME + "  text  null, "
            + BODY_TEMPRATURE + "  text  null,"
            + BODY_TEMPRATURE_SERVERID + "  text  null, "
            + BODY_TEMPRATURE_DEVICE_TYPE + "  text  null,"
            + BODY_TEMPRATURE_USER_NAME + "  text  null,"
            + BODY_TEMPRATUREWRIST_BAND_ID + "  text  null" + ")";


    public SyenrgyBandTemperature(Context context) {
        mContext = context;
        daoHandler = DaoHandler.getInstance(context);
        db = daoHandler.getDB();
    }

    // Values for the device type, user name and wrist band id placeholders, in that order
    private String[] userSelectionArgs() {
        // String.valueOf turns a missing value into the text null, and the three values bind to
        // the placeholders in this order.
        return new String[]{
                String.valueOf(BleApplication.getDeviceType(mContext)),
                String.valueOf(BleApplication.getUserName(mContext)),
                String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))};
    }

    @Override
    public long insertTemeratureData(TemeratureModel hrModel, boolean isEventfired, String key_from_server) {
        // Stays 0 for a null model or an already stored time; otherwise it holds the row id from
        // db.insert, or -1 if the insert fails.
        long i = 0;
        if (hrModel != null) {
            ContentValues values = new ContentValues();
            values.put(BODY_TEMPRATURE_DATE, hrModel.getDate());
            values.put(BODY_TEMPRATURE, hrModel.getBodyteperature());
            // Long.parseLong throws NumberFormatException for a null or non-numeric time, and this
            // method does not catch it, so the exception reaches the caller before anything is
            // written.
            values.put(BODY_TEMPRATURE_DATATIME, Long.parseLong(hrModel.getTime()));
            values.put(BODY_TEMPRATURE_SERVERID, hrModel.getServerId());
            values.put(BODY_TEMPRATURE_DEVICE_TYPE, BleApplication.getDeviceType(mContext));
            values.put(BODY_TEMPRATURE_USER_NAME, BleApplication.getUserName(mContext));
            values.put(BODY_TEMPRATUREWRIST_BAND_ID, PrefUtil.getString(mContext,
                    "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

            // The same parsed time is the duplicate key. body_datatime has text affinity, so the
            // quoted match in isDataExists compares the stored digits as text.
            if (!isDataExists(Long.parseLong(hrModel.getTime()))) {
                 i = db.insert(BODY_TEMPRATURE_TABLE, null, values);

                MyLogger.println("BandHeartDaoImpl.insertHeartDataItem check value>>> " + i);
            }

            // Posted even when a duplicate was skipped. Because it is sticky, subscribers that
            // register later still receive the most recent one.
            EventBus.getDefault().postSticky(new SuccessData("insertTemeratureData"));
        }

        return i;
    }

    @Override
    public TemeratureModel getBodyTeperatureDataByServerID(long data_id) {
        Cursor cursor = null;
        TemeratureModel hrModel = new TemeratureModel();
        try {
            String query = "SELECT * from " + BODY_TEMPRATURE_TABLE + " WHERE "
                    + BODY_TEMPRATURE_ID_KEY + "='" + data_id + "'" +
                    " AND " + BODY_TEMPRATURE_DEVICE_TYPE + "=?" +
                    " AND " + BODY_TEMPRATURE_USER_NAME + "=?" +
                    " AND " + BODY_TEMPRATUREWRIST_BAND_ID + "=?";
            MyLogger.println("get food added = " + query);
            cursor = db.rawQuery(query, userSelectionArgs());
            if (cursor != null) {
                cursor.moveToFirst();
                // The count check keeps the column reads away from an empty cursor, where
                // moveToFirst has left no current row.
                if (cursor.getCount() > 0) {
                    hrModel.setReq_id(cursor.getInt(0));
                    hrModel.setDate(cursor.getString(1));
                    hrModel.setTime(cursor.getString(2));
                    hrModel.setBodyteperature(cursor.getString(3));
                    hrModel.setServerId(cursor.getLong(4));
                    hrModel.setDeviceType(cursor.getString(5));
                    hrModel.setUserName(cursor.getString(6));
                    hrModel.setWrist_bandid(cursor.getString(7));
                    return hrModel;
                }
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hrModel;
    }


    @Override
    public ArrayList<TemeratureModel> getBodyTempDataByDate(long[] dates, int county) {
        Cursor hrCursor = null;
        ArrayList<TemeratureModel> hrModelList = new ArrayList<>();
        try {
            hrCursor = db.query(BODY_TEMPRATURE_TABLE, null, BODY_TEMPRATURE_DATE
                    + " >= '" + dates[0] + "' and " + BODY_TEMPRATURE_DATE + " <= '"
                    + dates[1] + "'" + " AND " + BODY_TEMPRATURE_DEVICE_TYPE + "=?"
                    + " AND " + BODY_TEMPRATURE_USER_NAME + "=?"
                    + " AND " + BODY_TEMPRATUREWRIST_BAND_ID + "=?", userSelectionArgs(), null,
                    null, null);
            MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value count >> " + hrCursor.getCount() + "\t\t" + county);

            MyLogger.println("Wrist band data is == >>>>>>>>>>>>>>>q"+dates[0] + "==="+ dates[1]);
            if (hrCursor != null) {

                if (hrCursor != null && hrCursor.getCount() > 0) {

                    hrCursor.moveToFirst();
                    MyLogger.println("get getAllHEARTLogs added33333 ");
                    for (int i = 0; i < hrCursor.getCount(); i++) {

                        MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value main " + hrCursor.getString(0) + "\t\t" + hrCursor.getString(1));
                        TemeratureModel hrModel = new TemeratureModel();
                        // Indexes follow CREATE_TABLE_SYNERGY, and all eight columns are copied
                        // into each model.
                        hrModel.setReq_id(hrCursor.getInt(0));
                        hrModel.setDate(hrCursor.getString(1));
                        hrModel.setTime(hrCursor.getString(2));
                        hrModel.setBodyteperature(hrCursor.getString(3));
                        hrModel.setServerId(hrCursor.getLong(4));
                        hrModel.setDeviceType(hrCursor.getString(5));
                        hrModel.setUserName(hrCursor.getString(6));
                        hrModel.setWrist_bandid(hrCursor.getString(7));
                        hrModelList.add(hrModel);

                        hrCursor.moveToNext();
                    }

                }
            }
        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();

        } finally {
            if (hrCursor != null) {
                hrCursor.close();
            }
        }


        return hrModelList;
    }

    @Override
    public String getLatestTempraature(long[] dates) {
        Cursor hrCursor = null;
        String bodyTemoreature = "00";
        try {
            hrCursor = db.query(BODY_TEMPRATURE_TABLE, null, BODY_TEMPRATURE_DATE
                    + " >= '" + dates[0] + "' and " + BODY_TEMPRATURE_DATE + " <= '"
                    + dates[1] + "'" + " AND " + BODY_TEMPRATURE_DEVICE_TYPE + "=?"
                    + " AND " + BODY_TEMPRATURE_USER_NAME + "=?"
                    + " AND " + BODY_TEMPRATUREWRIST_BAND_ID + "=?", userSelectionArgs(), null,
                    null, null);
            MyLogger.println("BandHeartDaoImpl.getHeartDataByDate check value count >> " + hrCursor.getCount());


            if (hrCursor != null) {
                if (hrCursor != null && hrCursor.getCount() > 0 && hrCursor != null) {
                    // Column 3 holds Body_temperature.
                    hrCursor.moveToLast();
                    if (hrCursor.getCount() > 0) {
                        bodyTemoreature = hrCursor.getString(3);
                        return bodyTemoreature;
                    }
                }
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();

        } finally {
            if (hrCursor != null) {
                hrCursor.close();
            }
        }


        return bodyTemoreature;
    }

    @Override
    public boolean isDataExists(long datatime) {
        Cursor hrCursor = null;

        try {
            hrCursor = db.query(BODY_TEMPRATURE_TABLE, null, BODY_TEMPRATURE_DATATIME + "='" + datatime + "'"
                    + " AND " + BODY_TEMPRATURE_DEVICE_TYPE + "=?"
                    + " AND " + BODY_TEMPRATURE_USER_NAME + "=?"
                    + " AND " + BODY_TEMPRATUREWRIST_BAND_ID + "=?", userSelectionArgs(), null, null, null);
            if (hrCursor == null) {
                return false;
            } else {
                MyLogger.println("Data exist cursor countwrist=" + hrCursor.getCount());
                if (hrCursor.getCount() > 0) {
                    hrCursor.close();
                    return true;
                } else {
                    hrCursor.close();
                    return false;
                }
            }
        } catch (Exception e) {
            MyLogger.println("is Synced dta countwrist===" + e.getMessage());
            if (hrCursor != null) {
                hrCursor.close();
            }
            return false;
        }
    }

    /**
     * Matches on _id only, with no device, user or band scope. Returns the number of rows changed,
     * so 0 means the id was not found.
     */
    public long updateServerId(long id, long serverId) {
        ContentValues values = new ContentValues();
        values.put(BODY_TEMPRATURE_SERVERID, serverId);
        long updatedRow = db.update(BODY_TEMPRATURE_TABLE, values, BODY_TEMPRATURE_ID_KEY + "='" + id + "'", null);
        MyLogger.println("RECIPE= Updated server id = " + id + "===" + serverId + "===" + updatedRow);
        return updatedRow;
    }


}
