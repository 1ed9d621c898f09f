/*
 * Keeps heart readings in an SQLite table whose schema string is defined here, using the database
 * the shared DaoHandler gives the constructor. getAllHeartLogs is the only method here that reads
 * the table. It first takes the distinct time stamps, newest first, then runs a second query for
 * each stamp and maps every row into a BandSyncHeartDataEntity by column position. Both cursors
 * are closed in a finally block, and any exception ends the scan with whatever rows were already
 * collected.
 */
package com.melsavia.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;

public class BandHeartDaoImpl implements BandHeartDao
{
    public static final String HEART_TABLE = "BandHeartTable";

    /**
     * The column order in CREATE_TABLE_BAND_HEART fixes the cursor indexes used in
     * getAllHeartLogs: 0 _id, 1 data_from, 2 day, 3 month, 4 year, 5 hours, 6 detail_data, 7
     * recard_date, 8 time_stamp, 9 serverId. Adding or reordering columns shifts every one of
     * these indexes.
     */
    protected static final String SLEEP_ID_KEY = "_id";

    protected static final String HEART_DATA_FROM = "data_from";

    protected static final String HEART_DAY = "day";

    protected static final String HEART_MONTH = "month";
    protected static final String HEART_YEAR = "year";
    protected static final String HEART_HOUR = "hours";
    protected static final String HEART_DETAIL = "detail_data";
    protected static final String HEART_RECARD_DATE = "recard_date";
    protected static final String HEART_TIME_STAMP = "time_stamp";
    protected static final String HEART_SERVERID = "serverId";

    /**
     * Every column but the key is text, so numeric fields are read back with getInt and converted
     * by the cursor. IF NOT EXISTS lets the statement run again on an existing database without
     * error.
     */
    public static final String CREATE_TABLE_BAND_HEART = "create table IF NOT EXISTS "
            + HEART_TABLE
            + "("
            + SLEEP_ID_KEY
            + " integer primary key autoincrement , "
            + HEART_DATA_FROM
            + "  text  null, "
            + HEART_DAY
            + "  text null,"
            + HEART_MONTH
            + "  text null,"
            + HEART_YEAR
            + "  text null,"
            + HEART_HOUR
            + "  text  null,"
            + HEART_DETAIL
            + "  text null,"
            + HEART_RECARD_DATE
            + "  text null,"
            + HEART_TIME_STAMP
            + "  text null,"
            + HEART_SERVERID
            + "  text  null"
            + ")";

    Context mContext;

    DaoHandler daoHandler;

    /**
     * Set once in the constructor from DaoHandler; every query in this class goes through it.
     */
    private SQLiteDatabase db = null;

    public BandHeartDaoImpl(Context ctx)
    {
        this.mContext = ctx;
        this.daoHandler = DaoHandler.getInstance(ctx);
        db = daoHandler.getDB();
    }

    @Override
    public long insertHeartData(BandSyncHeartDataEntity data, boolean shouldSync, final String from)
    {
        return 0;
    }

    @Override
    public void insertHeartData(ArrayList<BandSyncHeartDataEntity> listData, boolean shouldSync)
    {

    }

    /**
     * Returns an empty list, never null, when the table is empty or the first query fails. Rows
     * come grouped by time stamp, with the groups in descending order of the stamp text.
     */
    @Override
    public ArrayList<BandSyncHeartDataEntity> getAllHeartLogs()
    {
        ArrayList<BandSyncHeartDataEntity> arrayList = new ArrayList<>();
        Cursor cursor = null;
        Cursor cHeartTims = null;
        try
        {
            // Collect the distinct time stamps first, then load the rows of each one
            String rawQueryHeart = "SELECT DISTINCT " + HEART_TIME_STAMP + " from " + HEART_TABLE + " ORDER BY "
                    + HEART_TIME_STAMP + " DESC";
            cHeartTims = db.rawQuery(rawQueryHeart, null);
            if (cHeartTims != null)
            {
                // The loop is driven by getCount, not by the return value of moveToNext, so the
                // outer cursor must be placed on its first row here and advanced once per pass at
                // the end of the loop body.
                cHeartTims.moveToFirst();
                if (cHeartTims.getCount() > 0)
                {
                    for (int i = 0; i < cHeartTims.getCount(); i++)
                    {
                        // Column 0 of the distinct-stamp cursor is the stamp itself, quoted so it
                        // matches the text column exactly.
                        String rawQuery = "SELECT * from " + HEART_TABLE + " WHERE " + HEART_TIME_STAMP + " =  " + "'"
                                + cHeartTims.getString(0) + "'" + " ORDER BY " + HEART_TIME_STAMP + " DESC";
                        MyLogger.println("get water added111 = " + rawQuery);
                        // The previous stamp's cursor is closed before it is replaced, so at most
                        // one inner cursor is open at a time; the last one is closed in the
                        // finally block.
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                        cursor = db.rawQuery(rawQuery, null);
                        if (cursor != null)
                        {
                            cursor.moveToFirst();
                            MyLogger.println("get water added222 = " + rawQuery);
                            if (cursor.getCount() > 0)
                            {
                                MyLogger.println("get water added33333 ");
                                // Only the first row's data_from decides the whole group. If it
                                // parses to a positive number, all rows of that stamp are added;
                                // if it is 0 or negative, none are. Non-numeric or null text
                                // throws, and the catch turns that into an early return of the
                                // partial list.
                                if (Long.parseLong(cursor.getString(1)) > 0)
                                {
                                    for (int j = 0; j < cursor.getCount(); j++)
                                    {
                                        // Fields are copied by column index, so day, month, year
                                        // and hours go through getInt, and time_stamp is also read
                                        // as an int.
                                        BandSyncHeartDataEntity pSyncHeartDataEntity = new BandSyncHeartDataEntity();
                                        pSyncHeartDataEntity.setData_from(cursor.getString(1));
                                        pSyncHeartDataEntity.setYear(cursor.getInt(4));
                                        pSyncHeartDataEntity.setMonth(cursor.getInt(3));
                                        pSyncHeartDataEntity.setDay(cursor.getInt(2));
                                        pSyncHeartDataEntity.setHours(cursor.getInt(5));
                                        pSyncHeartDataEntity.setDetail_data(cursor.getString(6));
                                        pSyncHeartDataEntity.setRecord_date(cursor.getString(7));
                                        pSyncHeartDataEntity.setTime_stamp(cursor.getInt(8));

                                        arrayList.add(pSyncHeartDataEntity);
                                        cursor.moveToNext();
                                    }
                                }
                            }
                        }
                        cHeartTims.moveToNext();
                    }
                }
            }

        } catch (Exception e)
        {
            // The exception is swallowed after logging, so the caller cannot tell a failure from a
            // shorter list.
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (cHeartTims != null)
            {
                cHeartTims.close();
            }
        }

        return arrayList;
    }


    @Override
    public ArrayList<BandSyncHeartDataEntity> getHeartDataByDate(long[] data)
    {
        return null;
    }

    @Override
    public BandSyncHeartDataEntity getHeartDataByID(long id)
    {
        return null;
    }

    @Override
    public long updateHeartDetail(BandSyncHeartDataEntity data, boolean shouldSync, final String from)
    {
        return 0;
    }

    @Override
    public long isHeartDetailExist(long remoteid)
    {
        return 0;
    }

    @Override
    public boolean isDataExists(long mCloudId)
    {
        return false;
    }
}
