/*
 * Keeps sports sessions in one local SQLite table, and scopes every read, existence check, insert
 * and bulk delete to the current user name, device type and band address, which are looked up
 * again on each call. Rows come back through positional cursor reads that depend on the column
 * order declared in CREATE_TABLE_SPORTS_DATA. Each insert first checks for a duplicate start time
 * within the current scope. After that check, the same session is always passed on as a detail
 * entity to a second store. COPY_TABLE moves rows from an older table layout into the current one
 * by matching columns by position.
 */
package com.dravavik.sport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.DaoHandler;

import java.util.ArrayList;

public class ISportDataImp implements ISportDataDao {
    /**
     * Every column other than _id is declared as text. Comparisons in the queries below are
     * therefore string comparisons, even for numeric-looking values such as years or unix times.
     */
    public static final String SPORTS_DATA_TABLE = "SportsDataTable";
    public static final String SPORTS_DATA_ID_KEY = "_id";


    //Local colimn for sports

    public static final String SPORTS_DATA_CALORIES = "caloreis";
    public static final String SPORTS_DATA_DATAFROM = "datafrom";
    public static final String SPORTS_DATA_DAY = "day";
    public static final String SPORTS_DATA_DETAILDATA = "detail_data";
    public static final String SPORTS_DATA_ENDTIME = "end_time";
    public static final String SPORTS_DATA_ENDUNIXTIME = "end_unixtime";
    public static final String SPORTS_DATA_MONTH = "month";
    public static final String SPORTS_DATA_SPORTSCOUNT = "sportscount";
    public static final String SPORTS_DATA_SPORTSTYPE = "sport_type";
    public static final String SPORTS_DATA_STARTTIME = "start_time";
    public static final String SPORTS_DATA_STARTUNIXTIME = "start_unixtime";
    public static final String SPORTS_DATA_YEAR = "year";
    public static final String SPORTS_SERVERID = "sportsserverid";
    public static final String SPORTS_USER_NAME = "username";
    public static final String SPORTS_TYPE = "devicetype";
    public static final String SPORTS_BAND_ID = "sportsbandvid";


    // Colimn for Old To new Local copy
    public static final String SPORTS_DATA_TABLE_FOR_CHANGE = "SportsDataTableChange";
    /**
     * These names are read from SportsDataTableChange by COPY_TABLE. Each one pairs by position
     * with the column of the same place in the list above. For example, sportcalories fills
     * caloreis, details fills detail_data, endtime fills end_unixtime and starttime fills
     * start_unixtime.
     */
    public static final String SPORTS_DATA_CALORIES_OLD = "sportcalories";
    public static final String SPORTS_DATA_DATAFROM_OLD = "datafrom";
    public static final String SPORTS_DATA_DAY_OLD = "day";
    public static final String SPORTS_DATA_DETAILDATA_OLD = "details";
    public static final String SPORTS_DATA_ENDTIME_OLD = "end_time";
    public static final String SPORTS_DATA_ENDUNIXTIME_OLD = "endtime";
    public static final String SPORTS_DATA_MONTH_OLD = "month";
    public static final String SPORTS_DATA_SPORTSCOUNT_OLD = "sportscount";
    public static final String SPORTS_DATA_SPORTSTYPE_OLD = "sporttype";
    public static final String SPORTS_DATA_STARTTIME_OLD = "start_time";
    public static final String SPORTS_DATA_STARTUNIXTIME_OLD = "starttime";
    public static final String SPORTS_DATA_YEAR_OLD = "year";
    public static final String SPORTS_SERVERID_OLD = "sportsserverid";
    public static final String SPORTS_USER_NAME_OLD = "username";
    public static final String SPORTS_TYPE_OLD = "devicetype";
    public static final String SPORTS_BAND_ID_OLD = "sportsbandvid";

    /**
     * The declaration order here sets the column order that SELECT * returns. The getters below
     * read index 0 as _id and indexes 1 to 12 as caloreis through year, so adding or reordering
     * columns before year shifts every one of those reads.
     */
    public static final String CREATE_TABLE_SPORTS_DATA = "create table IF NOT EXISTS " + SPORTS_DATA_TABLE
            + "(" + SPORTS_DATA_ID_KEY + " integer primary key autoincrement , "
            + SPORTS_DATA_CALORIES + "  text  null, "
            + SPORTS_DATA_DATAFROM + "  text  null, "
            + SPORTS_DATA_DAY + "  text  null, "
            + SPORTS_DATA_DETAILDATA + "  text  null, "
            + SPORTS_DATA_ENDTIME + "  text  null, "
            + SPORTS_DATA_ENDUNIXTIME + "  text  null, "
            + SPORTS_DATA_MONTH + "  text  null, "
            + SPORTS_DATA_SPORTSCOUNT + "  text  null, "
            + SPORTS_DATA_SPORTSTYPE + "  text  null, "
            + SPORTS_DATA_STARTTIME + "  text  null, "
            + SPORTS_DATA_STARTUNIXTIME + "  text  null, "
            + SPORTS_DATA_YEAR + "  text  null, "
            + SPORTS_SERVERID + "  text  null,"
            + SPORTS_TYPE + "  text  ,"
            + SPORTS_USER_NAME + "  text  ,"
            + SPORTS_BAND_ID + "  text  "
            + ")";


    /**
     * _id is not in the column list, so copied rows receive fresh autoincrement ids rather than
     * keeping their old ones. The two lists must stay the same length and in matching order,
     * because SQLite pairs insert and select columns only by position.
     */
    public static final String COPY_TABLE = "insert into " + SPORTS_DATA_TABLE + "("
            + SPORTS_DATA_CALORIES + "  , "
            + SPORTS_DATA_DATAFROM + "  , "
            + SPORTS_DATA_DAY + "  , "
            + SPORTS_DATA_DETAILDATA + "  , "
            + SPORTS_DATA_ENDTIME + "  , "
            + SPORTS_DATA_ENDUNIXTIME + "  , "
            + SPORTS_DATA_MONTH + "  , "
            + SPORTS_DATA_SPORTSCOUNT + "  , "
            + SPORTS_DATA_SPORTSTYPE + "  , "
            + SPORTS_DATA_STARTTIME + "  , "
            + SPORTS_DATA_STARTUNIXTIME + "  , "
            + SPORTS_DATA_YEAR + "  , "
            + SPORTS_SERVERID + "  , "
            + SPORTS_TYPE + "  , "
            + SPORTS_USER_NAME + "  , "
            + SPORTS_BAND_ID + "  "
            + ")"
            + " select "
            + SPORTS_DATA_CALORIES_OLD + "  , "
            + SPORTS_DATA_DATAFROM_OLD + "  , "
            + SPORTS_DATA_DAY_OLD + "  , "
            + SPORTS_DATA_DETAILDATA_OLD + "  , "
            + SPORTS_DATA_ENDTIME_OLD + "  , "
            + SPORTS_DATA_ENDUNIXTIME_OLD + "  , "
            + SPORTS_DATA_MONTH_OLD + "  , "
            + SPORTS_DATA_SPORTSCOUNT_OLD + "  , "
            + SPORTS_DATA_SPORTSTYPE_OLD + "  , "
            + SPORTS_DATA_STARTTIME_OLD + "  , "
            + SPORTS_DATA_STARTUNIXTIME_OLD + "  , "
            + SPORTS_DATA_YEAR_OLD + "  , "
            + SPORTS_SERVERID_OLD + "  , "
            + SPORTS_TYPE_OLD + "  , "
            + SPORTS_USER_NAME_OLD + "  , "
            + SPORTS_BAND_ID_OLD + " "
            + "from " + SPORTS_DATA_TABLE_FOR_CHANGE;

    // Preference key holding the address of the connected band
    private static final String DEVICE_ADDRESS_KEY = "com.melsavia.app.ACTION_DEVICE_ADDRESS";

    /**
     * All three fields are set once in the constructor. The database handle comes from
     * DaoHandler's getInstance, so several instances of this class can hold the same handle.
     */
    DaoHandler daoHandler;
    Context mContext;
    private SQLiteDatabase db = null;


    public ISportDataImp(Context context) {
        mContext = context;
        daoHandler = DaoHandler.getInstance(context);
        db = daoHandler.getDB();
    }

    /**
     * Sets the server id of one row, found by its local _id. The long is written into a text
     * column. The return value is the row count from SQLiteDatabase.update: 1 when the id exists
     * and 0 when it does not.
     */
    public long updateServerId(long id, long serverId) {
        ContentValues values = new ContentValues();
        String where = "_id=" + "'" + id + "'";
        values.put(SPORTS_SERVERID, serverId);
        long i = db.update(SPORTS_DATA_TABLE, values, where, null);
        MyLogger.println("RECIPE= Updated server id = " + id + "===" + serverId + "===" + i);
        return i;
    }

    @Override
    public ArrayList<SportDataEntity> getAllSportsLogs() {
        ArrayList<SportDataEntity> sportsDataArrayList = new ArrayList<SportDataEntity>();
        try {


            // The three placeholders are bound in the order device type, user name, band address.
            // The order is newest first only by text comparison, so start times with the same
            // number of digits sort as numbers.
            String mquery = "SELECT * from " + SPORTS_DATA_TABLE + " WHERE " + SPORTS_TYPE + "=? AND " + SPORTS_USER_NAME + "=? AND " + SPORTS_BAND_ID + "=?"
                    + " ORDER BY " + SPORTS_DATA_STARTUNIXTIME + " DESC";

            Cursor cursorDrinkingList = db.rawQuery(mquery, new String[]{
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(BleApplication.getUserName(mContext)),
                    String.valueOf(PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY))});
            // On an empty result, moveToFirst returns false and getCount is 0, so the loop never
            // runs and the method returns an empty list.
            if (cursorDrinkingList != null) {
                cursorDrinkingList.moveToFirst();
                for (int i = 0; i < cursorDrinkingList.getCount(); i++) {
                    SportDataEntity sportsDataEntity = new SportDataEntity();
                    // Only columns 0 to 12 are copied. The server id, device type, user name and
                    // band address stored in columns 13 to 16 are left unset on the returned
                    // entities.
                    sportsDataEntity.setId(cursorDrinkingList.getLong(0));
                    sportsDataEntity.setCaloreis(cursorDrinkingList.getString(1));
                    sportsDataEntity.setDatafrom(cursorDrinkingList.getString(2));
                    sportsDataEntity.setDay(cursorDrinkingList.getString(3));
                    sportsDataEntity.setDetail_data(cursorDrinkingList.getString(4));
                    sportsDataEntity.setEnd_time(cursorDrinkingList.getString(5));
                    sportsDataEntity.setEnd_unixtime(cursorDrinkingList.getString(6));
                    sportsDataEntity.setMonth(cursorDrinkingList.getString(7));
                    sportsDataEntity.setSportscount(cursorDrinkingList.getString(8));
                    sportsDataEntity.setSport_type(cursorDrinkingList.getString(9));
                    sportsDataEntity.setStart_time(cursorDrinkingList.getString(10));
                    sportsDataEntity.setStart_unixtime(cursorDrinkingList.getString(11));
                    sportsDataEntity.setYear(cursorDrinkingList.getString(12));
                    sportsDataArrayList.add(sportsDataEntity);
                    cursorDrinkingList.moveToNext();
                }
                cursorDrinkingList.close();
            }

        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        }


        return sportsDataArrayList;
    }

    @Override
    public long insertSportsEntity(SportDataEntity sportsDataEntity, boolean forsync) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(SPORTS_DATA_CALORIES, sportsDataEntity.getCaloreis());
        contentValues.put(SPORTS_DATA_DATAFROM, sportsDataEntity.getDatafrom());
        contentValues.put(SPORTS_DATA_DAY, sportsDataEntity.getDay());
        contentValues.put(SPORTS_DATA_DETAILDATA, sportsDataEntity.getDetail_data());
        contentValues.put(SPORTS_DATA_ENDTIME, sportsDataEntity.getEnd_time());
        contentValues.put(SPORTS_DATA_ENDUNIXTIME, sportsDataEntity.getEnd_unixtime());
        contentValues.put(SPORTS_DATA_MONTH, sportsDataEntity.getMonth());
        contentValues.put(SPORTS_DATA_SPORTSCOUNT, sportsDataEntity.getSportscount());
        contentValues.put(SPORTS_DATA_SPORTSTYPE, sportsDataEntity.getSport_type());
        contentValues.put(SPORTS_DATA_STARTTIME, sportsDataEntity.getStart_time());
        contentValues.put(SPORTS_DATA_STARTUNIXTIME, sportsDataEntity.getStart_unixtime());
        contentValues.put(SPORTS_DATA_YEAR, sportsDataEntity.getYear());
        contentValues.put(SPORTS_SERVERID, sportsDataEntity.getServerId());
        contentValues.put(SPORTS_USER_NAME, BleApplication.getUserName(mContext));
        contentValues.put(SPORTS_TYPE, BleApplication.getDeviceType(mContext));
        contentValues.put(SPORTS_BAND_ID, PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY));
        // The result stays 0 when the duplicate check finds an existing row. Otherwise it holds
        // the new row id, or -1 if insertWithOnConflict fails.
        long i = 0;

        // A duplicate means the same start_time text within the current device type, band and
        // user. The same start time stored under a different band or user does not block the
        // insert.
        if (!isSportsDataExists(sportsDataEntity.getStart_time())) {
            i = db.insertWithOnConflict(SPORTS_DATA_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        MyLogger.println("save Sports Data>>>>>" + SPORTS_DATA_TABLE + ">" + i);
        // This runs whether or not the row above was inserted, so a session skipped as a duplicate
        // here is still passed to the detail store. An exception thrown by the parsing inside it
        // propagates to the caller after the local insert has already happened.
        insertDataForSync(sportsDataEntity);
        return i;
    }

    /**
     * Converts a stored session into a SportsDetailEntity and inserts it through ISportsDetailImp,
     * passing true as the second argument. The two unix times and the sport type must be numeric
     * strings: a null or non-numeric value makes parseLong or parseInt throw
     * NumberFormatException.
     */
    private void insertDataForSync(SportDataEntity sportsDataEntity) {
        final ISportsDetailImp sportsDetailImp = new ISportsDetailImp(mContext);

        SportsDetailEntity sportsDetailEntity = new SportsDetailEntity();
        sportsDetailEntity.setStartTime(Long.parseLong(sportsDataEntity.getStart_unixtime()));
        sportsDetailEntity.setEndTime(Long.parseLong(sportsDataEntity.getEnd_unixtime()));
        sportsDetailEntity.setSportType(Integer.parseInt(sportsDataEntity.getSport_type()));
        sportsDetailEntity.setDetails(sportsDataEntity.getDetail_data());
        sportsDetailEntity.setServerId(sportsDataEntity.getServerId());
        // A missing count becomes 0 steps. A present but non-numeric count, such as an empty
        // string, still throws.
        if (sportsDataEntity.getSportscount() != null) {
            sportsDetailEntity.setSportStep(Integer.parseInt(sportsDataEntity.getSportscount()));
        } else {
            sportsDetailEntity.setSportStep(0);
        }
        sportsDetailEntity.setSportcal(sportsDataEntity.getCaloreis());

        sportsDetailImp.insertSportsEntity(sportsDetailEntity, true);


    }


    @Override
    public boolean isSportsDataExists(String start_time) {
        // The where clause matches on start_time, not start_unixtime. The argument array below
        // must follow the same order as the placeholders here: start time, device type, band
        // address, user name.
        String where = SPORTS_DATA_STARTTIME + "=? AND " + SPORTS_TYPE + "=? AND " + SPORTS_BAND_ID + "=? AND " + SPORTS_USER_NAME + "=?";
        Cursor c = null;
        try {
            c = db.query(SPORTS_DATA_TABLE, null, where, new String[]{
                    String.valueOf(start_time),
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY)),
                    String.valueOf(BleApplication.getUserName(mContext))}, null, null, null);

            // A null cursor, or a query that throws, is reported as not existing.
            // insertSportsEntity would then go ahead and insert.
            if (c != null) {
                if (c.getCount() > 0) {
                    c.close();
                    return true;
                } else {
                    c.close();
                    return false;
                }


            } else {
                return false;
            }

        } catch (Exception ex) {
            // The cursor is closed here and in both branches above, so no path leaves it open.
            MyLogger.println("Error here at iswater exists = " + ex.getMessage());
            if (c != null) {
                c.close();
            }
            return false;
        }
    }

    @Override
    public ArrayList<SportDataEntity> getSportsEntityListSportsdata(int Year, int month, int day, int sport_type) {
        ArrayList<SportDataEntity> sportsDataEntityArrayList = new ArrayList<SportDataEntity>();
        Cursor cursor = null;
        try {

            // sport_type is placed into the SQL as a quoted literal and compared as text. For
            // example, 3 matches a stored "3" but not "03".
            String mquery = "SELECT * from " + SPORTS_DATA_TABLE + " WHERE " + SPORTS_TYPE + "=? AND " + SPORTS_DATA_SPORTSTYPE + "='" + sport_type + "' AND " + SPORTS_USER_NAME + "=? AND " + SPORTS_BAND_ID + "=?";
            MyLogger.println("get food added = " + mquery);

            cursor = db.rawQuery(mquery, new String[]{
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(BleApplication.getUserName(mContext)),
                    String.valueOf(PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY))});

            // Unlike getAllSportsLogs, the count is checked before moveToFirst, and the finally
            // block closes the cursor on both the normal and the exception paths.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    for (int i = 0; i < cursor.getCount(); i++) {
                        SportDataEntity sportsDataEntity = new SportDataEntity();
                        sportsDataEntity.setId(cursor.getLong(0));
                        sportsDataEntity.setCaloreis(cursor.getString(1));
                        sportsDataEntity.setDatafrom(cursor.getString(2));
                        sportsDataEntity.setDay(cursor.getString(3));
                        sportsDataEntity.setDetail_data(cursor.getString(4));
                        sportsDataEntity.setEnd_time(cursor.getString(5));
                        sportsDataEntity.setEnd_unixtime(cursor.getString(6));
                        sportsDataEntity.setMonth(cursor.getString(7));
                        sportsDataEntity.setSportscount(cursor.getString(8));
                        sportsDataEntity.setSport_type(cursor.getString(9));
                        sportsDataEntity.setStart_time(cursor.getString(10));
                        sportsDataEntity.setStart_unixtime(cursor.getString(11));
                        sportsDataEntity.setYear(cursor.getString(12));


                        sportsDataEntityArrayList.add(sportsDataEntity);
                        cursor.moveToNext();
                    }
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


        return sportsDataEntityArrayList;
    }

    @Override
    public ArrayList<SportDataEntity> getSportsEntityList(int Year, int month, int day) {
        ArrayList<SportDataEntity> sportsDataEntityArrayList = new ArrayList<SportDataEntity>();
        Cursor cursor = null;
        try {

            String mquery = "SELECT * from " + SPORTS_DATA_TABLE + " WHERE " + SPORTS_TYPE + "=? AND " + SPORTS_USER_NAME + "=? AND " + SPORTS_DATA_YEAR + "='" + Year + "' AND " + SPORTS_DATA_MONTH + "='" + month + "' AND " + SPORTS_DATA_DAY + "='" + day + "' AND " + SPORTS_BAND_ID + "=?";
            MyLogger.println("get food added = " + mquery);

            // Placeholder order is device type, user name, then band address, which is the last
            // condition in the where clause.
            cursor = db.rawQuery(mquery, new String[]{
                    String.valueOf(BleApplication.getDeviceType(mContext)),
                    String.valueOf(BleApplication.getUserName(mContext)),
                    String.valueOf(PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY))});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    // The cursor is read by the same index mapping as the other getters, so it
                    // depends on the same column order.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        SportDataEntity sportsDataEntity = new SportDataEntity();
                        sportsDataEntity.setId(cursor.getLong(0));
                        sportsDataEntity.setCaloreis(cursor.getString(1));
                        sportsDataEntity.setDatafrom(cursor.getString(2));
                        sportsDataEntity.setDay(cursor.getString(3));
                        sportsDataEntity.setDetail_data(cursor.getString(4));
                        sportsDataEntity.setEnd_time(cursor.getString(5));
                        sportsDataEntity.setEnd_unixtime(cursor.getString(6));
                        sportsDataEntity.setMonth(cursor.getString(7));
                        sportsDataEntity.setSportscount(cursor.getString(8));
                        sportsDataEntity.setSport_type(cursor.getString(9));
                        sportsDataEntity.setStart_time(cursor.getString(10));
                        sportsDataEntity.setStart_unixtime(cursor.getString(11));
                        sportsDataEntity.setYear(cursor.getString(12));


                        sportsDataEntityArrayList.add(sportsDataEntity);
                        cursor.moveToNext();
                    }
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

        return sportsDataEntityArrayList;
    }

    @Override
    public long updateSportsDetail(SportDataEntity sportsDataEntity, boolean forSync, String form) {
        ContentValues values = new ContentValues();
        values.put(SPORTS_DATA_CALORIES, sportsDataEntity.getCaloreis());
        values.put(SPORTS_DATA_DATAFROM, sportsDataEntity.getDatafrom());
        values.put(SPORTS_DATA_DAY, sportsDataEntity.getDay());
        values.put(SPORTS_DATA_DETAILDATA, sportsDataEntity.getDetail_data());
        values.put(SPORTS_DATA_ENDTIME, sportsDataEntity.getEnd_time());
        values.put(SPORTS_DATA_ENDUNIXTIME, sportsDataEntity.getEnd_unixtime());
        values.put(SPORTS_DATA_MONTH, sportsDataEntity.getMonth());
        values.put(SPORTS_DATA_SPORTSCOUNT, sportsDataEntity.getSportscount());
        values.put(SPORTS_DATA_SPORTSTYPE, sportsDataEntity.getSport_type());
        values.put(SPORTS_DATA_STARTTIME, sportsDataEntity.getStart_time());
        values.put(SPORTS_DATA_STARTUNIXTIME, sportsDataEntity.getStart_unixtime());
        values.put(SPORTS_DATA_YEAR, sportsDataEntity.getYear());
        values.put(SPORTS_USER_NAME, BleApplication.getUserName(mContext));
        values.put(SPORTS_TYPE, BleApplication.getDeviceType(mContext));
        values.put(SPORTS_BAND_ID, PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY));

        // A server id of 0 leaves the stored server id as it is, so an update from data that has
        // not yet synced cannot clear an id that was already assigned.
        if (sportsDataEntity.getServerId() != 0) {
            values.put(SPORTS_SERVERID, "" + sportsDataEntity.getServerId());
        }

        String where = SPORTS_DATA_ID_KEY + "='" + sportsDataEntity.getId() + "'";
        // The result is the number of rows changed: 0 if no row has that _id, otherwise 1, since
        // _id is the primary key.
        long id = db.update(SPORTS_DATA_TABLE, values, where, null);
        MyLogger.println("Water update in db==" + form + " id : " + id + "===" + sportsDataEntity.toString());
        return id;
    }

    @Override
    public long deleteSportsData() {
        String where = SPORTS_TYPE + "=? AND " + SPORTS_USER_NAME + "=? AND " + SPORTS_BAND_ID + "=?";
        int drink = db.delete(SPORTS_DATA_TABLE, where, new String[]{
                String.valueOf(BleApplication.getDeviceType(mContext)),
                String.valueOf(BleApplication.getUserName(mContext)),
                String.valueOf(PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY))});
        MyLogger.println("Deleted  calorie no is = " + drink);
        return drink;
    }

    @Override
    public boolean getSportsValue(String where) {
        return false;
    }
}
