/*
 * Stores sleep periods (start, end, type, band id, server id) in an SQLite table, using the
 * database obtained from DaoHandler in the constructor. A single insert first asks isExist whether
 * a row with the same start, end and type is present, and writes only when none is. After writing,
 * it may queue an AppSyncEntity for the new row half a second later. The read methods build
 * BandSleepEntity objects by column position, and getSleepDataByDate trims each period to the
 * requested window. updateServerId lets a caller store the server id assigned to a local row
 * afterwards.
 */
package com.melsavia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;

public class BandSleepDaoImpl implements BandSleepDao {
    public static final String SLEEP_TABLE = "BandSleepTable";

    /**
     * Cursor indexes follow this declaration order: 0 _id, 1 starttime, 2 endtime, 3 type, 4
     * dummy, 5 bandid, 6 serverId. The readers skip index 4, which inserts never fill.
     */
    protected static final String SLEEP_ID_KEY = "_id";
    protected static final String SLEEP_DATE_START = "starttime";
    protected static final String SLEEP_DATE_END = "endtime";
    protected static final String SLEEP_TYPE = "type";
    protected static final String SLEEP_DUMMY = "dummy";
    protected static final String SLEEP_BANDID = "bandid";
    protected static final String SLEEP_SERVERID = "serverId";

    /**
     * All data columns are text, and queries compare them with quoted literals, so it is the
     * stored text form of a number that must match.
     */
    public static final String CREATE_TABLE_BAND_SLEEP = "create table IF NOT EXISTS " + SLEEP_TABLE + "("
            + SLEEP_ID_KEY + " integer primary key autoincrement , "
            + SLEEP_DATE_START + "  text  null, "
            + SLEEP_DATE_END
            + "  text null,"
            + SLEEP_TYPE
            + "  text null,"
            + SLEEP_DUMMY
            + "  text null,"
            + SLEEP_BANDID
            + "  text  null,"
            + SLEEP_SERVERID
            + "  text  null"
            + ")";

    Context mContext;

    DaoHandler daoHandler;
    /**
     * Assigned in the constructor from DaoHandler and used by every method.
     */
    private SQLiteDatabase db = null;

    public BandSleepDaoImpl(Context ctx) {

        this.mContext = ctx;
        this.daoHandler = DaoHandler.getInstance(ctx);
        db = daoHandler.getDB();
    }


    /**
     * Returns the new row id, or 0 when a matching row already exists (nothing is then written or
     * queued), or -1 if SQLite reports an insert error. comingFrom is used only in log lines.
     */
    @Override
    public long insertSleepData(final BandSleepEntity sleepData, boolean shouldSync,String comingFrom) {
        long sleepId = 0;
        ContentValues values = new ContentValues();
        values.put(SLEEP_DATE_START, sleepData.getStartTime());
        values.put(SLEEP_DATE_END, sleepData.getEndTime());
        values.put(SLEEP_TYPE, sleepData.getSleepType());
        values.put(SLEEP_BANDID, sleepData.getBandId());
        values.put(SLEEP_SERVERID, sleepData.getServerId());

        MyLogger.println("<<<< checking sleep insert data 0000 : "+comingFrom+" << data >> "+sleepData.toString());
        // A nonzero server id is put again as a string under the same key, replacing the numeric
        // value put above; a zero id stays stored as the numeric 0.
        if (sleepData.getServerId() != 0){
            values.put(SLEEP_SERVERID, sleepData.getServerId() + "");
        }

        if (!isExist(sleepData.getStartTime(), sleepData.getEndTime(), sleepData.getSleepType())) {
            MyLogger.println("<<<< checking sleep insert data 1111 : "+comingFrom+" << data >> "+sleepData.toString());

            sleepId = this.db.insertWithOnConflict(SLEEP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);


            // The sync entry carries the new local row id together with module 9 and operation 1.
            final AppSyncEntity appSyncEntity = new AppSyncEntity();
            appSyncEntity.setLocalId(sleepId);
            appSyncEntity.setModuleName(9);
            appSyncEntity.setOperationType(1);

            if (shouldSync) {
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, or the constructor throws. The sync row is written on that
                // thread 500 ms later, after the id has already been returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long returnId = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
                        MyLogger.println("Sync bAND inserted = " + returnId);
                    }
                }, 500);
            }
        }
        return sleepId;
    }

    /**
     * Matches all three values as quoted text. For example, 1000, 2000 and type 1 give
     * starttime='1000' AND endtime='2000' AND type='1'. Any exception yields false, which lets
     * insertSleepData go ahead and insert.
     */
    @Override
    public boolean isExist(long start_ts,long end_ts,int sleep_type) {
        Cursor cursor = null;
        boolean isExist = false;
        try {

            String query_band = "SELECT * from " + SLEEP_TABLE + " WHERE " + SLEEP_DATE_START + "=" + "'" + start_ts + "'"+
                    " AND "+SLEEP_DATE_END+"="+"'" + end_ts + "'"+
                    " AND "+SLEEP_TYPE+"="+"'" + sleep_type + "'";

            cursor = this.db.rawQuery(query_band, null);
            MyLogger.println("<<<< checking sleep insert data 2222 : "+cursor+" query "+query_band);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isExist = true;
                }
                // Closed here on the normal path and in the catch on failure, since there is no
                // finally block.
                cursor.close();
            }
        } catch (Exception e) {
            MyLogger.println("<<<< checking sleep insert data error : "+e);
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    @Override
    public void insertSleepData(ArrayList<BandSleepEntity> sleepDataArray, final boolean shouldSync) {
    }

    /**
     * Sorted by starttime descending, compared as stored text. Returns an empty list, never null,
     * when there are no rows or an exception occurs.
     */
    @Override
    public ArrayList<BandSleepEntity> getAllSleepLogs() {
        ArrayList<BandSleepEntity> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {

            String rawQuery = "SELECT * from " + SLEEP_TABLE + " ORDER BY " + SLEEP_DATE_START + " DESC";
            MyLogger.println("get getAllSleepLogs added111 = " + rawQuery);
            cursor = db.rawQuery(rawQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
                MyLogger.println("get getAllSleepLogs added222 = " + rawQuery);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get getAllSleepLogs added33333 ");
                    // The loop runs getCount times from the first row, advancing with moveToNext
                    // at the end of each pass.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        BandSleepEntity bandSleepEntity = new BandSleepEntity();
                        bandSleepEntity.setId(cursor.getLong(0));
                        bandSleepEntity.setStartTime(cursor.getLong(1));
                        bandSleepEntity.setEndTime(cursor.getLong(2));
                        bandSleepEntity.setSleepType(cursor.getInt(3));
                        bandSleepEntity.setBandId(cursor.getString(5));
                        bandSleepEntity.setServerId(cursor.getLong(6));
                        arrayList.add(bandSleepEntity);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * duration must hold at least two values, a window start and end; fewer makes the code throw
     * inside the try, and an empty list comes back. Because AND binds tighter than OR, a row
     * matches when its start lies in [duration[0], duration[1]) or its end lies in that range.
     */
    @Override
    public ArrayList<BandSleepEntity> getSleepDataByDate(long[] duration) {
        ArrayList<BandSleepEntity> listdata = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(SLEEP_TABLE, null, SLEEP_DATE_START + " >= " +
                    "'" + duration[0] + "'" + " and " + SLEEP_DATE_START + " < " + "'" + duration[1] + "'"
                    + " or " + SLEEP_DATE_END + " >= " + "'" + duration[0] + "'" + " and " + SLEEP_DATE_END + " < " + "'" + duration[1] + "'",
                    null, null, null, null);
            System.out.println("Wrist band data is == "+duration[0]+"==="+duration[1]);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                MyLogger.println("get getAllSleepLogs added33333 ");
                for (int i = 0; i < cursor.getCount(); i++) {
                    BandSleepEntity bandSleepEntity = new BandSleepEntity();
                    bandSleepEntity.setId(cursor.getLong(0));
                    // Clip the sleep period to the requested range
                    if (cursor.getLong(1) >= duration[0]) {
                        bandSleepEntity.setStartTime(cursor.getLong(1));
                    } else {
                        bandSleepEntity.setStartTime(duration[0]);
                    }
                    // Example: with a window of 1000 to 2000, a stored 800 to 1500 comes back as
                    // 1000 to 1500, and a stored 1500 to 2500 as 1500 to 2000. The id, type, band
                    // id and server id are unchanged.
                    if (cursor.getLong(2) <= duration[1]) {
                        bandSleepEntity.setEndTime(cursor.getLong(2));
                    } else {
                        bandSleepEntity.setEndTime(duration[1]);
                    }
                    bandSleepEntity.setSleepType(cursor.getInt(3));
                    bandSleepEntity.setBandId(cursor.getString(5));
                    bandSleepEntity.setServerId(cursor.getLong(6));
                    listdata.add(bandSleepEntity);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : "+e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listdata;
    }


    /**
     * Reads the row whose _id equals localID. Returns null when the cursor is null or empty or the
     * query throws, and the finally block closes the cursor even on the early return.
     */
    @Override
    public BandSleepEntity getSleepDataByID(long localID) {
        Cursor cursor = null;

        try {
            cursor = db.query(SLEEP_TABLE, null, SLEEP_ID_KEY + "=" + "'" + localID + "'",
                    null, null, null, null);
            if (cursor == null) {
                return null;
            } else {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    BandSleepEntity bandSleepEntity = new BandSleepEntity();
                    bandSleepEntity.setId(cursor.getLong(0));
                    bandSleepEntity.setStartTime(cursor.getLong(1));
                    bandSleepEntity.setEndTime(cursor.getLong(2));
                    bandSleepEntity.setSleepType(cursor.getInt(3));
                    bandSleepEntity.setBandId(cursor.getString(5));
                    bandSleepEntity.setServerId(cursor.getLong(6));
                    return bandSleepEntity;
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
        return null;
    }

    /**
     * Looks for any row whose serverId equals mCloudId as quoted text. Returns true if at least
     * one matches, and false when none do, the cursor is null or the query throws.
     */
    @Override
    public boolean isDataExists(long mCloudId) {

        Cursor cursor = null;
        boolean isDataExistes = false;
        try {
            cursor = db.query(SLEEP_TABLE, null, SLEEP_SERVERID + "=" + "'" + mCloudId + "'",
                    null, null, null, null);
            if (cursor == null) {
                isDataExistes = false;
            } else {
                MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    cursor.close();
                    isDataExistes = true;
                } else {
                    cursor.close();
                    isDataExistes = false;
                }
            }
        } catch (Exception e) {

            MyLogger.println("is Synced dta countwrist===" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            isDataExistes = false;
        }
        return isDataExistes;
    }

    /**
     * Not part of BandSleepDao, so callers need this concrete class. Writes serverId as a number
     * and returns the count of rows changed: 1 when a row has that _id, 0 when none does.
     */
    public long updateServerId(long localId, long serverId) {
        ContentValues values = new ContentValues();
        values.put(SLEEP_SERVERID, serverId);
        long returnData = this.db.update(SLEEP_TABLE, values, SLEEP_ID_KEY + "=" + "'" + localId + "'", null);
        MyLogger.println("RECIPE= Updated server id = " + (localId) + "===" + serverId + "===" + returnData);
        return returnData;
    }

}
