/*
 * Stores sports session records in a local SQLite table and reads them back, always filtered by
 * the current device type, the current user name and a device address kept in preferences. These
 * three values are looked up again on every call and written into each row, so one table holds
 * separate data sets for each combination. Both insert paths first look for a row with the same
 * start and end time and update it if found, or insert a new row if not. Only records coming from
 * the app queue sync entries through AppSyncImpl; records from the server are written without one.
 * Reads map cursor columns by position, so they rely on the column order of the create statement.
 */
package com.dravavik.sport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.data.Detail_data;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.JsonUtils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SportsDetailDao on one SQLiteDatabase handle taken at construction. The table is
 * created from CREATE_TABLE_SPORTS and its columns are read back by index: 0 _id, 1 start, 2 end,
 * 3 type, 4 steps, 5 calories, 6 details JSON, 7 server id, 8 device type, 9 user name, 10 band
 * address.
 */
public class ISportsDetailImp implements SportsDetailDao
{

    public static final String DETAILS = "details";
    public static final String DEVICE_TYPE = "devicetype";
    public static final String END_TIME = "endtime";
    public static final String SPORTS_BAND_ID = "sportsbandvid";
    public static final String SPORTS_ID_KEY = "_id";
    public static final String SPORTS_SERVERID = "sportsserverid";
    public static final String SPORTS_TABLE = "SportsDetailTable";
    public static final String SPORTS_TYPE = "sporttype";
    public static final String SPORTS_USER_NAME = "username";
    public static final String SPORT_CAl = "sportcal";
    public static final String SPORT_STEPS = "sportsteps";
    public static final String START_TIME = "starttime";
    /**
     * Every column except _id is declared text, so numeric values are stored with text affinity.
     * The existence check and both update methods compare them as strings, for example start time
     * 1700 stored and matched as "1700". Any new column must be added at the end, or every
     * positional getX(index) in this class shifts.
     */
    public static final String CREATE_TABLE_SPORTS = "create table IF NOT EXISTS " + SPORTS_TABLE +
            "(" + SPORTS_ID_KEY +
            " integer primary key autoincrement , " + START_TIME +
            "  text  null, " + END_TIME +
            "  text null," + SPORTS_TYPE +
            "  text null," + SPORT_STEPS +
            "  text null," + SPORT_CAl +
            "  text null," + DETAILS +
            "  text null," + SPORTS_SERVERID +
            "  text  ," + DEVICE_TYPE +
            "  text  ," + SPORTS_USER_NAME +
            "  text  ," + SPORTS_BAND_ID +
            "  text  " +
            ")";
    /**
     * Supplies the shared database; kept so the handle comes from the same singleton the rest of
     * the data layer uses.
     */
    DaoHandler daoHandler;
    Context mContext;
    /**
     * Assigned once in the constructor and used by every method without being reopened or closed
     * here.
     */
    private SQLiteDatabase db = null;
    public ISportsDetailImp(Context context)
    {
        this.mContext = context;
        // The handler is obtained before the database, because getDB is called on it on the next
        // line.
        daoHandler = DaoHandler.getInstance(context);
        db = daoHandler.getDB();
    }
    /**
     * Sets the server id on the row whose _id is currentId. The returned value is the number of
     * rows changed, not a row id: 1 when the row exists and 0 when it does not.
     */
    public long updateServerId(long currentId, long serverId)
    {
        ContentValues cVal = new ContentValues();
        cVal.put(SPORTS_SERVERID, serverId);

        // The local id is written straight into the where clause as a quoted literal. SQLite
        // compares the text '5' with the integer _id 5 as equal, so the match still works.
        long id = db.update(SPORTS_TABLE, cVal, SPORTS_ID_KEY + "='" + currentId + "'", null);
        MyLogger.println("RECIPE= Updated server id = " + currentId + "===" + serverId + "===" + id);

        return id;
    }

    @Override
    public ArrayList<SportsDetailEntity> getAllSportsLogs() {
        ArrayList<SportsDetailEntity> mList = new ArrayList<>();
        Cursor cur = null;
        try {
            String sqlQuery = "SELECT * from " + SPORTS_TABLE + " WHERE " + DEVICE_TYPE + "=?" + " AND " + SPORTS_USER_NAME + "=? AND " + SPORTS_BAND_ID + "=?";
            cur = db.rawQuery(sqlQuery, new String[]{String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(BleApplication.getUserName(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))});

            if (cur != null) {
                // The cursor is moved to the first row before counting, and the loop then steps
                // count times with moveToNext, so each row is visited exactly once.
                cur.moveToFirst();
                if (cur.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < cur.getCount(); i++) {

                        MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + cur.toString());

                        SportsDetailEntity mEntity = new SportsDetailEntity();

                        // The column indexes follow the create statement order, which starts with
                        // _id at 0.
                        mEntity.setId(cur.getInt(0));
                        mEntity.setStartTime(cur.getLong(1));
                        mEntity.setEndTime(cur.getLong(2));
                        mEntity.setSportType(cur.getInt(3));
                        mEntity.setSportStep(cur.getInt(4));
                        mEntity.setSportcal(cur.getString(5));
                        mEntity.setDetails(cur.getString(6));
                        mEntity.setServerId(cur.getLong(7));
                        mEntity.setDeviceType(cur.getString(8));
                        mEntity.setUserName(cur.getString(9));
                        mEntity.setWristBandId(cur.getString(10));


                        mList.add(mEntity);
                        MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + cur.toString());
                        cur.moveToNext();
                    }
                }
            }
        }catch (Exception e){
            MyLogger.println("Errorr on fatching = "+e.getMessage());
            e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return mList;
    }

    @Override
    public long insertSportsEntity(SportsDetailEntity sportsDetailEntity, boolean updateServer) {
        ContentValues cVal = new ContentValues();
        cVal.put(START_TIME,  sportsDetailEntity.getStartTime());
        cVal.put(END_TIME, sportsDetailEntity.getEndTime());
        cVal.put(SPORTS_TYPE, sportsDetailEntity.getSportType());
        cVal.put(SPORT_STEPS, sportsDetailEntity.getSportStep());
        cVal.put(SPORT_CAl, sportsDetailEntity.getSportcal());
        cVal.put(DETAILS, sportsDetailEntity.getDetails());
        cVal.put(SPORTS_SERVERID, sportsDetailEntity.getServerId());
        // The device type, user name and band address are taken from the app state, not from the
        // entity, so a row always belongs to whoever is current at insert time.
        cVal.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        cVal.put(SPORTS_USER_NAME, BleApplication.getUserName(mContext));
        cVal.put(SPORTS_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

        long reh_id = 0;
        // A row with the same start, end, device, band and user is updated instead of inserted. On
        // that path reh_id stays 0, so the return value is 0 and no insert sync entry is queued.
        long check = isSportsDataExists(String.valueOf(sportsDetailEntity.getStartTime()),String.valueOf(sportsDetailEntity.getEndTime()));
        if (check != 0) {
            // An existing row queues an operation-type-3 sync entry only when updateServer is true.
            updateSportsDetail(sportsDetailEntity,updateServer,"savesportDetails");
        } else {
            // insertWithOnConflict returns the new _id, or -1 if the insert fails.
            reh_id = db.insertWithOnConflict(SPORTS_TABLE, null, cVal, SQLiteDatabase.CONFLICT_REPLACE);
        }
        MyLogger.println("save Sports Data>>>>>SportsDetailTable>" + (reh_id));

        // The sync entry is built on both paths but only handed to AppSyncImpl when the guard
        // below holds.
        final AppSyncEntity mSyncEnt = new AppSyncEntity();
        mSyncEnt.setLocalId(reh_id);
        mSyncEnt.setModuleName(AppConstants.SYNC_MODULE_SPORTS);
        mSyncEnt.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

        if (updateServer && check == 0) {
            // The insert sync record is posted to the main looper and written after 500 ms, so it
            // runs after this method has already returned reh_id to its caller.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    long id = new AppSyncImpl(mContext).insertSyncingData(mSyncEnt);
                    MyLogger.println("Sync bAND Sports Async = " + id);
                }
            }, 500);
        }

        return reh_id;
    }

    @Override
    public long insertSportsEntityFromServer(SportsDetailEntitySync sportsDetailEntity, boolean updateServer) {
        ContentValues cVal = new ContentValues();
        cVal.put(START_TIME,  sportsDetailEntity.getStarttime());
        cVal.put(END_TIME, sportsDetailEntity.getEndtime());
        cVal.put(SPORTS_TYPE, sportsDetailEntity.getSporttype());
        cVal.put(SPORT_STEPS, sportsDetailEntity.getSportsteps());
        cVal.put(SPORT_CAl, sportsDetailEntity.getSportcal());

        // The server sends activity, count, step and distance as separate fields. getDetails folds
        // them into the same JSON string that device records keep in the details column.
        cVal.put(DETAILS, getDetails(sportsDetailEntity));
        cVal.put(SPORTS_SERVERID, sportsDetailEntity.getServerId());
        cVal.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        cVal.put(SPORTS_USER_NAME, BleApplication.getUserName(mContext));
        cVal.put(SPORTS_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

        long reh_id = 0;
        long check = isSportsDataExists(String.valueOf(sportsDetailEntity.getStarttime()),String.valueOf(sportsDetailEntity.getEndtime()));
        if (check != 0) {
            // updateServer is ignored here and true is passed instead, but updateSportsFromServer
            // does not use that flag either.
            updateSportsFromServer(sportsDetailEntity,true,"savesportDetails");
        } else {
            reh_id = db.insertWithOnConflict(SPORTS_TABLE, null, cVal, SQLiteDatabase.CONFLICT_REPLACE);
        }

        return reh_id;
    }

    /**
     * Builds the details JSON from the four server fields. Null becomes 0, and any other value is
     * parsed as an int. For example, activity "3", count null, step "120" and distance "80" give
     * activity 3, count 0, step 120, distance 80. A non-numeric string throws
     * NumberFormatException, which the JSONException catch does not stop, so it reaches the
     * caller.
     */
    private String getDetails(SportsDetailEntitySync sportsDetailEntitySync) {
        JSONObject jsonObject=new JSONObject();
        try {

            if(sportsDetailEntitySync.getActivity()!=null) {
                jsonObject.put("activity", Integer.parseInt(sportsDetailEntitySync.getActivity()));
            }else {
                jsonObject.put("activity", 0);
            }

            if(sportsDetailEntitySync.getCount()!=null) {
                jsonObject.put("count", Integer.parseInt(sportsDetailEntitySync.getCount()));
            }else{
                jsonObject.put("count", 0);
            }

            if(sportsDetailEntitySync.getStep()!=null) {
                jsonObject.put("step", Integer.parseInt(sportsDetailEntitySync.getStep()));
            }else {
                jsonObject.put("step", 0);
            }

            if(sportsDetailEntitySync.getDistance()!=null) {
                jsonObject.put("distance", Integer.parseInt(sportsDetailEntitySync.getDistance()));
            }else {
                jsonObject.put("distance", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void insertSportsEntityFromServer(java.util.List<SportsDetailEntitySync> sportsDetailEntity, boolean updateServer)
    {
        try {
            for (SportsDetailEntitySync sportsDetailEntitySync : sportsDetailEntity) {
                insertSportsEntityFromServer(sportsDetailEntitySync, updateServer);
            }
        }catch (Exception e){
            MyLogger.println("error on inserting band=="+e.getMessage());
        }
    }
    @Override
    public long isSportsDataExists(String startTime, String endTime) {
        long id = 0;
        Cursor cur=null;
        try {
            String where = START_TIME + "=?"+" AND "+ END_TIME + "=?"+" AND "+ DEVICE_TYPE + "=?" + " AND " + SPORTS_BAND_ID + "=?"+" AND "+ SPORTS_USER_NAME + "=?" ;
            String[] whereArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime), String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS")), String.valueOf(BleApplication.getUserName(mContext))};
            // A null projection selects all columns, so index 0 in the result is _id.
            cur = db.query(SPORTS_TABLE, null, where, whereArgs, null, null, null);
            if (cur == null) {
                return id;
            }
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                id = cur.getLong(0);
                cur.close();
            } else {
                cur.close();
            }
        } catch (Exception e) {
            MyLogger.println("Error here at iswater exists = "+e.getMessage());
            if(cur!=null)
                cur.close();
        }

        return id;
    }

    @Override
    public SportsDetailEntitySync getSportsEntityByLocalId(long localId) {
        SportsDetailEntitySync mEntity = new SportsDetailEntitySync();
        Cursor cur = null;
        try {
            // The local id is written into the SQL as a literal, while the other three filters are
            // bound as the ? arguments in the order they appear.
            String sqlQuery = "SELECT * from " + SPORTS_TABLE + " WHERE "+ SPORTS_ID_KEY + "='" +  localId  +"'"  + " AND " + DEVICE_TYPE + "=?" + " AND " + SPORTS_USER_NAME + "=? AND " + SPORTS_BAND_ID + "=?";
            MyLogger.println("get food added = "+sqlQuery);
            cur = db.rawQuery(sqlQuery, new String[]{String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(BleApplication.getUserName(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))});
            if (cur != null) {
                cur.moveToFirst();
                if (cur.getCount() > 0) {
                    mEntity.setId(cur.getInt(0));
                    // Both id and req_id receive the local _id.
                    mEntity.setReq_id(cur.getInt(0));
                    mEntity.setStarttime(cur.getLong(1));
                    mEntity.setEndtime(cur.getLong(2));
                    mEntity.setSporttype(cur.getString(3));
                    mEntity.setSportsteps(cur.getString(4));
                    mEntity.setSportcal(cur.getString(5));
                    // The details JSON is parsed back into its four values and stored as strings,
                    // the reverse of getDetails. A row with null details leaves those four fields
                    // unset.
                    if(cur.getString(6)!=null) {
                        Detail_data mDetailData = JsonUtils.fromJson(cur.getString(6), Detail_data.class);
                        mEntity.setStep(String.valueOf(mDetailData.getStep()));
                        mEntity.setCount(String.valueOf(mDetailData.getCount()));
                        mEntity.setActivity(String.valueOf(mDetailData.getActivity()));
                        mEntity.setDistance(String.valueOf(mDetailData.getDistance()));
                    }
                    mEntity.setSportsserverid(cur.getString(7));
                    mEntity.setBandId(cur.getString(8));
                    mEntity.setUserName(cur.getString(9));
                    mEntity.setWristBandId(cur.getString(10));

                }
            }
        }catch (Exception e){
            MyLogger.println("Errorr on fatching SleepData= "+e.getMessage());
            e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return mEntity;
    }

    @Override
    public ArrayList<SportsDetailEntity> getSportsEntityList() {
        return null;
    }

    @Override
    public boolean getSportsValue(String currentDate) {
        return false;
    }

    @Override
    public long updateSportsDetail(SportsDetailEntity sportsDetailEntity, boolean updateServer, String from) {
        ContentValues cVal = new ContentValues();
        cVal.put(START_TIME,  sportsDetailEntity.getStartTime());
        cVal.put(END_TIME, sportsDetailEntity.getEndTime());
        cVal.put(SPORTS_TYPE, sportsDetailEntity.getSportType());
        cVal.put(SPORT_STEPS, sportsDetailEntity.getSportStep());
        cVal.put(SPORT_CAl, sportsDetailEntity.getSportcal());
        cVal.put(DETAILS, sportsDetailEntity.getDetails());
        cVal.put(SPORTS_SERVERID, sportsDetailEntity.getServerId());



        cVal.put(SPORTS_USER_NAME, BleApplication.getUserName(mContext));
        cVal.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        cVal.put(SPORTS_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

        // A non-zero server id replaces the value put into the same key above with its string
        // form. A server id of 0 keeps the numeric 0 already stored.
        if (sportsDetailEntity.getServerId() != 0) {
            cVal.put(SPORTS_SERVERID,""+sportsDetailEntity.getServerId());
        }

        long id = db.update(SPORTS_TABLE, cVal,START_TIME + "=?"+" AND "+END_TIME + "=?"+" AND "+ DEVICE_TYPE + "=?" + " AND " + SPORTS_BAND_ID + "=?"+" AND "+ SPORTS_USER_NAME + "=?",
                new String[]{String.valueOf(sportsDetailEntity.getStartTime()), String.valueOf(sportsDetailEntity.getEndTime()), String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS")), String.valueOf(BleApplication.getUserName(mContext))});

        MyLogger.println("Water update in db=="+from+" id : " + id+"==="+sportsDetailEntity.toString());

        AppSyncEntity mSyncEnt = new AppSyncEntity();
        // The update sync entry uses the entity's own id as the local id, not the id of the row
        // just matched.
        mSyncEnt.setLocalId(sportsDetailEntity.getId());
        mSyncEnt.setModuleName(AppConstants.SYNC_MODULE_SPORTS);
        mSyncEnt.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);

        // Unlike the delayed insert entry, the update sync entry is written at once on the calling
        // thread.
        if (updateServer) {
            long syncId = new AppSyncImpl(mContext).insertSyncingData(mSyncEnt);
            MyLogger.println("Sync water inserted = " + syncId);
        }

        return id;
    }
    @Override
    public long updateSportsFromServer(SportsDetailEntitySync sportsDetailEntity, boolean updateServer, String from) {
        ContentValues cVal = new ContentValues();
        cVal.put(START_TIME,  sportsDetailEntity.getStarttime());
        cVal.put(END_TIME, sportsDetailEntity.getEndtime());
        cVal.put(SPORTS_TYPE, sportsDetailEntity.getSporttype());
        cVal.put(SPORT_STEPS, sportsDetailEntity.getSportsteps());
        cVal.put(SPORT_CAl, sportsDetailEntity.getSportcal());

        cVal.put(DETAILS, getDetails(sportsDetailEntity));
        cVal.put(SPORTS_SERVERID, sportsDetailEntity.getServerId());



        cVal.put(SPORTS_USER_NAME, BleApplication.getUserName(mContext));
        cVal.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        cVal.put(SPORTS_BAND_ID, PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

        // getSportsserverid must hold an integer string. A null or non-numeric value throws
        // NumberFormatException before the update runs.
        if (Integer.parseInt(sportsDetailEntity.getSportsserverid()) != 0) {
            cVal.put(SPORTS_SERVERID,""+sportsDetailEntity.getSportsserverid());
        }

        long id = db.update(SPORTS_TABLE, cVal,START_TIME + "=?"+" AND "+END_TIME + "=?"+" AND "+ DEVICE_TYPE + "=?" + " AND " + SPORTS_BAND_ID + "=?"+" AND "+ SPORTS_USER_NAME + "=?",
                new String[]{String.valueOf(sportsDetailEntity.getStarttime()), String.valueOf(sportsDetailEntity.getEndtime()), String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS")), String.valueOf(BleApplication.getUserName(mContext))});

        MyLogger.println("Water update in db=="+from+" id : " + id+"==="+sportsDetailEntity.toString());

        return id;
    }

    @Override
    public ArrayList<SportsDetailEntity> getSportLogs(int sportsId) {
        ArrayList<SportsDetailEntity> mList = new ArrayList<>();
        Cursor cur = null;
        try {
            String sqlQuery = "SELECT * from " + SPORTS_TABLE + " WHERE " + DEVICE_TYPE + "=?"+ " AND " +SPORTS_TYPE + "=?"+ " AND " + SPORTS_USER_NAME+ "=? AND " + SPORTS_BAND_ID + "=?";
            cur = db.rawQuery(sqlQuery, new String[]{String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(sportsId), String.valueOf(BleApplication.getUserName(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))});

            if (cur != null) {
                cur.moveToFirst();
                if (cur.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < cur.getCount(); i++) {

                        MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + cur.toString());

                        SportsDetailEntity mEntity = new SportsDetailEntity();

                        mEntity.setStartTime(cur.getLong(1));
                        mEntity.setEndTime(cur.getLong(2));
                        mEntity.setSportType(cur.getInt(3));
                        mEntity.setSportStep(cur.getInt(4));
                        mEntity.setSportcal(cur.getString(5));
                        mEntity.setDetails(cur.getString(6));
                        mEntity.setServerId(cur.getLong(7));
                        mEntity.setDeviceType(cur.getString(8));
                        mEntity.setUserName(cur.getString(9));
                        mEntity.setWristBandId(cur.getString(10));

                        mList.add(mEntity);
                        MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + cur.toString());
                        cur.moveToNext();
                    }
                }
            }
        }catch (Exception e){
            MyLogger.println("Errorr on fatching = "+e.getMessage());
            e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return mList;
    }

    /**
     * Same filter as getSportLogs, but times are converted to milliseconds and step and count are
     * read from the details JSON when it is present.
     */
    public ArrayList<SportsDetailEntity> getSportLogsPelmenex(int sportsId) {
        ArrayList<SportsDetailEntity> mList = new ArrayList<>();
        Cursor cur = null;
        try {
            String sqlQuery = "SELECT * from " + SPORTS_TABLE + " WHERE " + DEVICE_TYPE + "=?"+ " AND " +SPORTS_TYPE + "=?"+ " AND " + SPORTS_USER_NAME+ "=? AND " + SPORTS_BAND_ID + "=?";
            cur = db.rawQuery(sqlQuery, new String[]{String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(sportsId), String.valueOf(BleApplication.getUserName(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))});

            if (cur != null) {
                cur.moveToFirst();
                if (cur.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    for (int i = 0; i < cur.getCount(); i++) {

                        MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + cur.toString());

                        SportsDetailEntity mEntity = new SportsDetailEntity();

                        // stored in seconds, returned in milliseconds
                        mEntity.setStartTime(cur.getLong(1)*1000);
                        mEntity.setEndTime(cur.getLong(2)*1000);
                        mEntity.setSportType(cur.getInt(3));
                        mEntity.setSportcal(cur.getString(5));
                        // When details exist, steps come from the JSON step value and not from
                        // column 4. For example, details with step 120 give 120 even if column 4
                        // holds a different value. Without details, column 4 is used and the sport
                        // count is left unset.
                        if(cur.getString(6)!=null) {
                            mEntity.setDetails(cur.getString(6));
                            Detail_data mDetailData = JsonUtils.fromJson(cur.getString(6), Detail_data.class);
                            mEntity.setSportStep(mDetailData.getStep());
                            mEntity.setSportCount(mDetailData.getCount());
                        }else {
                            mEntity.setSportStep(cur.getInt(4));
                        }
                        mEntity.setServerId(cur.getLong(7));
                        mEntity.setDeviceType(cur.getString(8));
                        mEntity.setUserName(cur.getString(9));
                        mEntity.setWristBandId(cur.getString(10));

                        mList.add(mEntity);
                        MyLogger.println("BandSleepDaoImpl.getSleepDataByDate check value >>>> miansss " + cur.toString());
                        cur.moveToNext();
                    }
                }
            }
        }catch (Exception e){
            MyLogger.println("Errorr on fatching = "+e.getMessage());
            e.printStackTrace();
        }finally {
            if(cur!=null){
                cur.close();
            }
        }
        return mList;
    }

    @Override
    public long deleteSportsData() {
        String where = DEVICE_TYPE+ "=?" + " AND " + SPORTS_USER_NAME+"=? AND " + SPORTS_BAND_ID+"=?";
        int mDeletedata = db.delete(SPORTS_TABLE, where, new String[]{String.valueOf(BleApplication.getDeviceType(mContext)), String.valueOf(BleApplication.getUserName(mContext)), String.valueOf(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))});
        MyLogger.println("Deleted  calorie no is = " + mDeletedata);
        return mDeletedata;
    }
}
