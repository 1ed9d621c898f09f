/*
 * Keeps a SQLite table of sync entries, one row per module and local record id with an operation
 * code, and reports whether a module still has rows. The insert methods first look for an existing
 * row with the same local id and module, then either add a row or rewrite the matching one. Delete
 * removes those rows, and getAllDataToSync reads them back as entities. The database handle comes
 * once from the DaoHandler singleton in the constructor and is shared by every method.
 */
package com.melsavia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;

public class AppSyncImpl implements IAppSyncing {
    public static final String SYNC_TABLE = "Sync_Table";
    protected static final String SYNC_ID = "_id";
    protected static final String SYNC_MODULE_NAME = "name";
    protected static final String SYNC_LOCAL_ID = "localid";
    protected static final String SYNC_EMAIL = "email";
    protected static final String SYNC_OPERATION_TYPE = "operation";

    Context mContext;
    DaoHandler daoHandler;
    private SQLiteDatabase db = null;

    /**
     * Module name and local id are stored as text, so lookups compare them as quoted strings; the
     * column order (_id, name, localid, email, operation) is what getAllDataToSync reads by index.
     * The only key is _id.
     */
    public static final String CREATE_TABLE_SYNC = "create table IF NOT EXISTS "
            + SYNC_TABLE + "(_id integer primary key autoincrement , "
            + SYNC_MODULE_NAME + 	"  text  null, "
            + SYNC_LOCAL_ID + 	"  text  null, "
            + SYNC_EMAIL + 	"  text  null, "
            + SYNC_OPERATION_TYPE +"  integer  null" + ")";


    public AppSyncImpl(Context mContext){
        this.mContext = mContext;
        daoHandler = DaoHandler.getInstance(mContext);
        // Taken once here; every method uses this one handle.
        db = daoHandler.getDB();
    }

    @Override
    public  long insertSyncingData(AppSyncEntity appSynObj){
        // Email is not put in values, so rows inserted here get a null email and updates leave it
        // unchanged.
        ContentValues values = new ContentValues();
        values.put(SYNC_MODULE_NAME, appSynObj.getModuleName());
        values.put(SYNC_LOCAL_ID, appSynObj.getLocalId());
        values.put(SYNC_OPERATION_TYPE, appSynObj.getOperationType());

        boolean isExists = isDataExist(appSynObj.getLocalId(),appSynObj.getModuleName());
        MyLogger.println("sync date insert ==" + isExists+"="+appSynObj.toString());

        long stepId;

            // Operation type 2 always adds a new row with a fresh _id, even when a row for the
            // same pair exists, because values carry no _id for CONFLICT_REPLACE to clash on.
            if (appSynObj.getOperationType() == 2){
                stepId = db.insertWithOnConflict(SYNC_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }else {
                if(isExists){
                    // an existing entry is marked as an update
                    values.put(SYNC_OPERATION_TYPE, 3);
                    MyLogger.println("Syncing value are == 123"+"=="+appSynObj.getLocalId()+"==="+appSynObj.getModuleName());
                    // update returns the count of changed rows rather than a row id, so the result
                    // is a row id (or -1 on failure) on the insert paths and a row count on this
                    // path.
                    stepId = db.update(SYNC_TABLE,values,SYNC_LOCAL_ID+"='"+appSynObj.getLocalId()+"' AND "+ SYNC_MODULE_NAME+" = '"+appSynObj.getModuleName()+"'",null);
                }else{
                    stepId = db.insertWithOnConflict(SYNC_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }

        MyLogger.println("Sync Id is == "+stepId);
        return stepId;
    }

    /**
     * Same flow as insertSyncingData, except an existing row keeps the caller's operation type
     * instead of being set to 3; e.g. operation 1 on an existing row stays 1.
     */
    public  long insertSyncingDataFromMeal(AppSyncEntity appSynObj){
        ContentValues values = new ContentValues();
        values.put(SYNC_MODULE_NAME, appSynObj.getModuleName());
        values.put(SYNC_LOCAL_ID, appSynObj.getLocalId());
        values.put(SYNC_OPERATION_TYPE, appSynObj.getOperationType());

        boolean isExists = isDataExist(appSynObj.getLocalId(),appSynObj.getModuleName());
        MyLogger.println("sync date insert ==" + isExists+"="+appSynObj.toString());

        long stepId;

        if (appSynObj.getOperationType() == 2){
            stepId = db.insertWithOnConflict(SYNC_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }else {
            if(isExists){
                values.put(SYNC_OPERATION_TYPE, appSynObj.getOperationType());
                MyLogger.println("Syncing value are == 123"+"=="+appSynObj.getLocalId()+"==="+appSynObj.getModuleName());
                stepId = db.update(SYNC_TABLE,values,SYNC_LOCAL_ID+"='"+appSynObj.getLocalId()+"' AND "+ SYNC_MODULE_NAME+" = '"+appSynObj.getModuleName()+"'",null);
            }else{
                stepId = db.insertWithOnConflict(SYNC_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        MyLogger.println("Sync Id is == "+stepId);
        return stepId;
    }

    @Override
    public long deleteSyncingData(AppSyncEntity appSynObj) {


        // Removes every row for the local id and module pair and returns how many were deleted; 0
        // means none matched.
        long stepId = db.delete(SYNC_TABLE, SYNC_LOCAL_ID + "='" + appSynObj.getLocalId() +"' AND "+SYNC_MODULE_NAME +"='"+appSynObj.getModuleName()+"'", null);

        MyLogger.println("Deleted  calorie no is = "+stepId);
        return stepId;
    }

    @Override
    public long updateSyncingData(AppSyncEntity appSynObj) {

        return 0;
    }

    @Override
    public boolean isSynced(int moduleName){
        // True only when the module has no rows; rows present, a null cursor or a query exception
        // all give false.
        boolean isSynced = true ;
        Cursor cursor = null;


        try{
             // moduleName is an int but is compared as quoted text, matching how ContentValues
             // stored it in the text column.
             cursor =  db.query(SYNC_TABLE, null, SYNC_MODULE_NAME + "='" + moduleName+"'",
                     null, null, null, null);
            if (cursor == null) {
                isSynced = false;
            }else if (cursor.getCount() > 0) {
                cursor.close();
                isSynced = false;
            }else {

                cursor.close();
                isSynced = true;
            }
            return isSynced;
        }catch (Exception e){
            MyLogger.println("is Synced dta ==="+e.getMessage());

            if(cursor !=  null){
                cursor.close();
            }

            isSynced  = false;
        }

        return isSynced;
    }

    @Override
    public ArrayList<AppSyncEntity> getAllDataToSync(int moduleName){

        Cursor cursor = null;

        ArrayList<AppSyncEntity> listSyncTable = new ArrayList<AppSyncEntity>();

        try{
            String selectQuery = "SELECT * from "+SYNC_TABLE+" where "+ SYNC_MODULE_NAME + " = '"+ moduleName+"'";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                // moveToFirst, then one moveToNext per row, walks the cursor in order; an empty
                // result leaves the list empty.
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {

                    for ( int i = 0; i < cursor.getCount(); i++ ) {

                        AppSyncEntity appSyncObj =  new AppSyncEntity();

                        // Columns are read by position in creation order; the cursor converts the
                        // text name and localid values to int and long.
                        appSyncObj.setId(cursor.getLong(0));
                        appSyncObj.setModuleName(cursor.getInt(1));
                        appSyncObj.setLocalId(cursor.getLong(2));
                        appSyncObj.setEmail(cursor.getString(3));
                        appSyncObj.setOperationType(cursor.getInt(4));

                        listSyncTable.add(appSyncObj);
                        cursor.moveToNext();
                    }
                }
            }
        }catch (Exception e){
            // An exception keeps any rows read so far in the returned list, and the finally block
            // closes the cursor on both paths.
            MyLogger.println("is Synced alldata ==="+e.getMessage());

            e.printStackTrace();
        }  finally{
            if(cursor != null){
                cursor.close();
            }
        }

        return listSyncTable;
    }

    @Override
    public boolean isDataExist(long localId,int moduleName){

        // True when at least one row matches the local id and module; a query error is logged and
        // counts as not existing, which sends the insert methods down their insert path.
        boolean isExist  = false;

        Cursor cs = null;
        try{
            cs =	 db.query(SYNC_TABLE, null, SYNC_LOCAL_ID + "='" + localId + "' AND "+ SYNC_MODULE_NAME+" = '"+moduleName+"'", null, null, null, null);

            if(cs == null){
                isExist = false;
            }else {
                MyLogger.println("Data exist cursor count=" + cs.getCount());
                if (cs.getCount() > 0) {
                    cs.close();
                    isExist = true;
                } else {
                    cs.close();
                    isExist = false;
                }
            }

        }catch(Exception e){
            MyLogger.println("is Synced dta ==="+e.getMessage());
            if(cs != null){
                cs.close();
            }
        }
        return isExist;
    }
}
