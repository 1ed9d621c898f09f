/*
 * Keeps a SQLite queue table of records waiting to sync, one row per local id and module, tagged
 * with the user name, band address and device type read from the application and preferences at
 * call time. The two insert methods first call isDataExist on the local id and module pair, then
 * either insert a new row or update the existing one; deleteSyncingData removes rows by the same
 * pair. The three list readers run one filtered SELECT and copy columns by position into different
 * entity types. isSynced runs that same filter and reports whether it finds no rows. All methods
 * share the one database handle taken from DaoHandler in the constructor.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;

import java.util.ArrayList;

public class AppSyncImpl implements IAppSyncing {

    /**
     * Kept so every call can read the current user name, device type and band address, so each
     * written row and each query uses the values in force at that moment.
     */
    Context mContext;
    DaoHandler daoHandler;
    /**
     * Shared handle from DaoHandler, set once in the constructor and used by every method; no
     * method here opens or closes it.
     */
    private SQLiteDatabase db = null;
    // ===========Table Name===============
    public static final String SYNC_TABLE = "Sync_Table";


    // ===================Comman Table Columns ======================

    protected static final String SYNC_ID = "_id";
    /**
     * Module and local id together identify a queued record: isDataExist, both update branches and
     * deleteSyncingData all match on this pair.
     */
    protected static final String SYNC_MODULE_NAME = "name";
    protected static final String SYNC_LOCAL_ID = "localid";
    /**
     * Neither insert method writes this column, so rows they add leave it null.
     */
    protected static final String SYNC_EMAIL = "email";
    protected static final String SYNC_OPERATION_TYPE = "operation";

    /**
     * These three columns scope every read in the getAllDataToSync methods and in isSynced to the
     * current device type, band address and user name.
     */
    public static final String DEVICE_TYPE = "deviceType";
    protected static final String USER_NAME = "username";
    protected static final String WRIST_BANDID = "wristdevid";

    /**
     * Column order here fixes the positions 0 to 7 that the list readers use with SELECT *, so
     * reordering or adding a column shifts every getLong, getInt and getString index. IF NOT
     * EXISTS means a table that already exists keeps its old shape when this string changes.
     */
    public static final String CREATE_TABLE_SYNC = "create table IF NOT EXISTS "
            + SYNC_TABLE
            + "("
            + SYNC_ID
            + " integer primary key autoincrement , "
            + SYNC_MODULE_NAME
            + " " + " text  null, "
            +SYNC_LOCAL_ID + " " + " text  null, "
            +SYNC_EMAIL + " " + " text  null, "
            +SYNC_OPERATION_TYPE + " " + " integer  null," +
            DEVICE_TYPE+" "+ " text ,"
            + USER_NAME +" " + " text ,"
            + WRIST_BANDID +" " + " text "
            +")";



    /**
     * The handle is fetched once here, not on each call.
     */
    public AppSyncImpl(Context context) {
        mContext = context;
        daoHandler = DaoHandler.getInstance(mContext);
        db = daoHandler.getDB();

    }

    /**
     * Returns the new row id from an insert, which SQLite gives as -1 on failure, or the number of
     * rows changed on the update path. Example: operation 1 for local id 5 in module 4, with a row
     * already present, updates that row, forces its operation to 3 and returns 1.
     */
    @Override
    public long insertSyncingData(AppSyncEntity appSyncEntity) {
        ContentValues sync_values = new ContentValues();
        sync_values.put(SYNC_MODULE_NAME, appSyncEntity.getModuleName());
        sync_values.put(SYNC_LOCAL_ID, appSyncEntity.getLocalId());
        sync_values.put(SYNC_OPERATION_TYPE, appSyncEntity.getOperationType());
        sync_values.put(USER_NAME,BleApplication.getUserName(mContext)) ;
        // The band address is read from the stored preference on each call, not cached.
        String bandID = PrefUtil.getString(mContext,"com.melsavia.app.ACTION_DEVICE_ADDRESS");
        sync_values.put(WRIST_BANDID,bandID );
        sync_values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));
        // Existence is checked on local id and module only, so a row written under another user or
        // band with the same pair also counts.
        boolean is_data = isDataExist(appSyncEntity.getLocalId(), appSyncEntity.getModuleName());
        MyLogger.println("sync date insert ==" + is_data + "=" + appSyncEntity.toString());
        long insertID = 0;
        // Operation type 2 ignores the existence result. CONFLICT_REPLACE acts only on the
        // autoincrement key, which is never supplied, so this branch always adds another row.
        if (appSyncEntity.getOperationType() == 2)
        {
            //nothing take any action insert new data
            insertID = (db.insertWithOnConflict(SYNC_TABLE, null,
                    sync_values, SQLiteDatabase.CONFLICT_REPLACE));
        }
        else
        {
            if (is_data) {
                //update data
                sync_values.put(SYNC_OPERATION_TYPE,3);
                // Just before this line the stored operation is overwritten with 3, replacing the
                // caller's value; the update also rewrites user, band and device type to the
                // current ones.
                MyLogger.println("Syncing value are == 123==" + appSyncEntity.getLocalId() + "===" + appSyncEntity.getModuleName());
                // update returns an int count, widened to long: 0 if the row vanished after the
                // check, more than 1 if several rows share the pair.
                insertID = (db.update(AppSyncImpl.SYNC_TABLE, sync_values,
                        SYNC_LOCAL_ID + "='" + appSyncEntity.getLocalId() + "'" +
                                " AND " + SYNC_MODULE_NAME + " = '" +
                                appSyncEntity.getModuleName() + "'", null));
            } else {
                //insert data.
                insertID = (db.insertWithOnConflict(SYNC_TABLE, null,
                        sync_values,
                        SQLiteDatabase.CONFLICT_REPLACE));
            }
        }

        MyLogger.println("Sync Id is == " + insertID);
        return insertID;
    }

    /**
     * Same flow as insertSyncingData, except that the update path keeps the caller's operation
     * type instead of forcing 3. Example: operation 1 for an existing local id and module leaves
     * that row's operation at 1.
     */
    public long insertSyncingDataFromMeal(AppSyncEntity appSyncEntity) {
        ContentValues sync_values = new ContentValues();
        sync_values.put(SYNC_MODULE_NAME, appSyncEntity.getModuleName());
        sync_values.put(SYNC_LOCAL_ID, appSyncEntity.getLocalId());
        sync_values.put(SYNC_OPERATION_TYPE, appSyncEntity.getOperationType());

        sync_values.put(USER_NAME,BleApplication.getUserName(mContext)) ;
        String bandID = PrefUtil.getString(mContext,"com.melsavia.app.ACTION_DEVICE_ADDRESS");
        sync_values.put(WRIST_BANDID,bandID );
        sync_values.put(DEVICE_TYPE, BleApplication.getDeviceType(mContext));

        boolean is_data = isDataExist(appSyncEntity.getLocalId(), appSyncEntity.getModuleName());
        MyLogger.println("sync date insert ==" + is_data + "=" + appSyncEntity.toString());

        long insertID = 0;
        if (appSyncEntity.getOperationType() == 2)
        {
            //nothing take any action insert new data
            insertID = (db.insertWithOnConflict(SYNC_TABLE, null,
                    sync_values, SQLiteDatabase.CONFLICT_REPLACE));
        }
        else
        {
            if (is_data) {
                //update data
               sync_values.put(SYNC_OPERATION_TYPE,appSyncEntity.getOperationType());
                MyLogger.println("Syncing value are == 123==" + appSyncEntity.getLocalId() + "===" + appSyncEntity.getModuleName());
                insertID = (db.update(AppSyncImpl.SYNC_TABLE, sync_values,
                        SYNC_LOCAL_ID + "='" + appSyncEntity.getLocalId() + "'" +
                                " AND " + SYNC_MODULE_NAME + " = '" +
                                appSyncEntity.getModuleName() + "'", null));
            } else {
                //insert data.
                insertID = (db.insertWithOnConflict(SYNC_TABLE, null,
                        sync_values,
                        SQLiteDatabase.CONFLICT_REPLACE));
            }
        }

        MyLogger.println("Sync Id is == " + insertID);
        return insertID;
    }

    @Override
    public long deleteSyncingData(AppSyncEntity appSyncEntity) {
        // Removes every row matching the local id and module, whatever user or band wrote it, and
        // returns how many went; 0 when none matched.
        int deleted_id = db.delete(SYNC_TABLE, SYNC_LOCAL_ID +
                "= '" + appSyncEntity.getLocalId()
                + "'" + " AND " + SYNC_MODULE_NAME + "= '" + appSyncEntity.getModuleName() + "'", null);
        MyLogger.println("Deleted  calorie no is = " + deleted_id);

        return deleted_id;
    }



    @Override
    public long updateSyncingData(AppSyncEntity appSyncEntity) {
        return 0;
    }

    /**
     * The module number is quoted into the SQL so that it compares as text with the text column,
     * for example 4 becomes '4'. Device type, band address and user are bound as arguments.
     */
    @Override
    public ArrayList<AppSyncEntity> getAllDataToSync(int moduleName) {

        // rows of this module for the current device, band and user
        ArrayList<AppSyncEntity> allData = new ArrayList<AppSyncEntity>();
        Cursor cursor = null;
        try {

            String query =  "SELECT * from " + SYNC_TABLE +
                    " where " + SYNC_MODULE_NAME + " = " + "'"+ moduleName +"'"
                    + " AND "+ DEVICE_TYPE +"=?" +" AND "+ WRIST_BANDID +"=?"+
                    " AND "+ USER_NAME +"=?";

            cursor = db.rawQuery(query, new String[]{
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(PrefUtil.getString(mContext,"com.melsavia.app.ACTION_DEVICE_ADDRESS")),
                    String.valueOf(BleApplication.getUserName(mContext))});
            if (cursor != null) {
                // moveToFirst before the loop and one moveToNext per pass visit each of the
                // getCount rows once; an empty result skips the loop and returns an empty list.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {

                        AppSyncEntity syncEntity = new AppSyncEntity();
                        // Positions follow CREATE_TABLE_SYNC: 0 _id, 1 name, 2 localid, 3 email, 4
                        // operation, 5 deviceType, 6 username, 7 wristdevid.
                        syncEntity.setId(cursor.getLong(0));
                        syncEntity.setModuleName(cursor.getInt(1));
                        syncEntity.setLocalId(cursor.getLong(2));
                        syncEntity.setEmail(cursor.getString(3));
                        syncEntity.setOperationType(cursor.getInt(4));
                        syncEntity.setDeviceType(cursor.getString(5));
                        syncEntity.setUserName(cursor.getString(6));
                        syncEntity.setBandId(cursor.getString(7));

                        allData.add(syncEntity);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller gets the rows added before it,
            // possibly none, and no exception.
            MyLogger.println("is Synced alldata ===" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on both the normal and the failing path, so the cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return allData;
    }

    /**
     * Same query and column mapping as getAllDataToSync with a different element type, so a schema
     * change has to be repeated in all three readers.
     */
    @Override
    public ArrayList<AppSyncEntityBPHeart> getAllDataToSyncData(int moduleName) {

        // rows of this module for the current device, band and user
        ArrayList<AppSyncEntityBPHeart> allData = new ArrayList<AppSyncEntityBPHeart>();
        Cursor cursor = null;
        try {


            String query =  "SELECT * from " + SYNC_TABLE +
                    " where " + SYNC_MODULE_NAME + " = " + "'"+ moduleName +"'"
                    + " AND "+ DEVICE_TYPE +"=?" +" AND "+ WRIST_BANDID +"=?"+
                    " AND "+ USER_NAME +"=?";

            cursor = db.rawQuery(query, new String[]{
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(PrefUtil.getString(mContext,"com.melsavia.app.ACTION_DEVICE_ADDRESS")),
                    String.valueOf(BleApplication.getUserName(mContext))});
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {

                        AppSyncEntityBPHeart syncEntity = new AppSyncEntityBPHeart();
                        syncEntity.setId(cursor.getLong(0));
                        syncEntity.setModuleName(cursor.getInt(1));
                        syncEntity.setLocalId(cursor.getLong(2));
                        syncEntity.setEmail(cursor.getString(3));
                        syncEntity.setOperationType(cursor.getInt(4));
                        syncEntity.setDeviceType(cursor.getString(5));
                        syncEntity.setUserName(cursor.getString(6));
                        syncEntity.setBandId(cursor.getString(7));

                        allData.add(syncEntity);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            MyLogger.println("is Synced alldata ===" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allData;
    }

    /**
     * Third copy of the same filtered read, filling AppSyncEntityHeart objects.
     */
    @Override
    public ArrayList<AppSyncEntityHeart> getAllDataToSyncHeartData(int moduleName) {

        // rows of this module for the current device, band and user
        ArrayList<AppSyncEntityHeart> allData = new ArrayList<AppSyncEntityHeart>();
        Cursor cursor = null;
        try {

            String query =  "SELECT * from " + SYNC_TABLE +
                    " where " + SYNC_MODULE_NAME + " = " + "'"+ moduleName +"'"
                    + " AND "+ DEVICE_TYPE +"=?" +" AND "+ WRIST_BANDID +"=?"+
                    " AND "+ USER_NAME +"=?";

            cursor = db.rawQuery(query, new String[]{
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(PrefUtil.getString(mContext,"com.melsavia.app.ACTION_DEVICE_ADDRESS")),
                    String.valueOf(BleApplication.getUserName(mContext))});
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {

                        AppSyncEntityHeart syncEntity = new AppSyncEntityHeart();
                        syncEntity.setId(cursor.getLong(0));
                        syncEntity.setModuleName(cursor.getInt(1));
                        syncEntity.setLocalId(cursor.getLong(2));
                        syncEntity.setEmail(cursor.getString(3));
                        syncEntity.setOperationType(cursor.getInt(4));
                        syncEntity.setDeviceType(cursor.getString(5));
                        syncEntity.setUserName(cursor.getString(6));
                        syncEntity.setBandId(cursor.getString(7));

                        allData.add(syncEntity);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            MyLogger.println("is Synced alldata ===" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allData;
    }

    /**
     * Matches on local id and module without the device, band or user filters. Returns true when
     * at least one row matches; false when none match, when the query throws or when the cursor is
     * null. The cursor is closed on each path that has one.
     */
    @Override
    public boolean isDataExist(long local_id, int moduleName) {
        boolean status = false;
        Cursor cursor = null;
        try {
            cursor = db.query(SYNC_TABLE, null, SYNC_LOCAL_ID + "=" +
                            "'" + local_id + "'" + " AND " + SYNC_MODULE_NAME + " = '" + moduleName + "'",
                    null, null, null, null);
            if (cursor == null) {
            } else {
                MyLogger.println("Data exist cursor count=" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return status = true;
                }
                else
                {
                    cursor.close();
                    return status = false;
                }
            }
        } catch (Exception e) {
            MyLogger.println("is Synced dta ===" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Returns true only when no row for this module exists under the current device, band and
     * user, meaning nothing is queued. Any matching row, a null cursor or an exception gives
     * false. Example: two queued rows for module 4 give a count of 2 and return false.
     */
    @Override
    public boolean isSynced(int moduleName) {
        Cursor cursor = null;
        try {
            cursor = db.query(SYNC_TABLE, null, SYNC_MODULE_NAME + "=" +
                            "'" + moduleName + "'"
                            + " AND " + DEVICE_TYPE + "=?" + " AND " + WRIST_BANDID + "=?"
                            + " AND " + USER_NAME + "=?",
                    new String[]{
                            String.valueOf(BleApplication.getDeviceType(mContext)),
                            String.valueOf(PrefUtil.getString(mContext,"com.melsavia.app.ACTION_DEVICE_ADDRESS")),
                            String.valueOf(BleApplication.getUserName(mContext))},
                    null, null, null);

            // These three lines log the current filter values that the query above uses.
            MyLogger.println("isSynced>>>>>>>>>>>1>>"+BleApplication.getDeviceType(mContext));
            MyLogger.println("isSynced>>>>>>>>>>>2>>"+PrefUtil.getString(mContext,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
            MyLogger.println("isSynced>>>>>>>>>>>3>>"+BleApplication.getUserName(mContext));
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() > 0) {
                cursor.close();
                return false;
            } else {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            MyLogger.println("is Synced dta ===" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


}
