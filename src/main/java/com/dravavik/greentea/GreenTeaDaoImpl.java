/*
 * Stores green tea intake records in a local SQLite table and reads them back as per-day totals,
 * range totals, single rows and week starts. Dates are kept as epoch seconds in text form, and
 * insertGreen also stores the first day of that month for each row. insertGreen and
 * updateGreenDetail can add a record to the app's sync table, and insertGreenList merges incoming
 * data by inserting unknown server ids and updating known ones. Reads take columns by position, so
 * they depend on the column order of the create statement.
 */
package com.dravavik.greentea;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public class GreenTeaDaoImpl implements IGreenTeaDao {

    public static final String GREEN_TABLE = "GreenTeaTable";
    protected static final String GREEN_ID_KEY = "_id";
    protected static final String GREEN_VOLUME = "greenvolume";
    protected static final String GREEN_DATE = "greendate";
    protected static final String GREEN_DATE_MONTH = "greendateMONTH";
    private static final String GREEN_EMAIL = "email";
    private static final String GREEN_SERVERID = "serverid";
    private static final String GREEN_GLASS_NO = "glassNo";
    private static final String GREEN_GLASS_VOL = "glassVol";
    /**
     * Column order here fixes the positions read by index everywhere: 0 _id, 1 date, 2 volume, 3
     * month, 4 email, 5 server id, 6 cup number, 7 cup volume; every column but _id is text, so
     * adding or reordering columns shifts every cursor read.
     */
    public static final String CREATE_TABLE_WATER = "create table IF NOT EXISTS " + GREEN_TABLE +
            "(_id integer primary key autoincrement , " +
            GREEN_DATE + "  text  null, " +
            GREEN_VOLUME + "  text null," +
            GREEN_DATE_MONTH + "  text null," +
            GREEN_EMAIL + "  text  null," +
            GREEN_SERVERID + "  text  null," +
            GREEN_GLASS_NO + "  text  null," +
            GREEN_GLASS_VOL + "  text  null)";
    Context mContext;
    DaoHandler daoHandler;
    AppSharedData sharedData;
    private SQLiteDatabase db = null;
    /**
     * sql1 and sql hold the last query text built by a method; they are instance state, so calls
     * on one instance overwrite each other's text.
     */
    String sql1 = null;
    String sql = null;


    /**
     * The database handle is fetched once from the DaoHandler singleton, so every method here uses
     * that shared handle.
     */
    public GreenTeaDaoImpl(Context ctx) {
        mContext = ctx;
        daoHandler = DaoHandler.getInstance(ctx);
        sharedData = new AppSharedData(mContext);
        db = daoHandler.getDB();
    }

    @Override
    public ArrayList<GreenEntity> getAllGreenLogs() {
        return null;
    }

    /**
     * Groups rows by date, newest date first, and sums the volume of each date into one entity.
     * Returns null when the table is empty or any read fails.
     */
    @Override
    public ArrayList<GreenEntity> getAllGreenLogsPerDay() {
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            ArrayList<GreenEntity> list = null;
            GreenEntity item = null;

            sql1 = "SELECT DISTINCT " + GREEN_DATE + " from " + GREEN_TABLE +
                    " ORDER BY " + GREEN_DATE + " DESC";

            cursor1 = db.rawQuery(sql1, null);

            if (cursor1 != null) {
                cursor1.moveToFirst();
                MyLogger.println("get green added FIRST SIZE " + cursor1.getCount());

                if (cursor1.getCount() > 0) {
                    list = new ArrayList<>();
                    // Each pass handles the date under cursor1 and advances cursor1 at its end.
                    for (int i = 0; i < cursor1.getCount(); i++) {

                        sql = "SELECT * from " + GREEN_TABLE +
                                " WHERE " + GREEN_DATE + " =  '" + cursor1.getString(0) + "'" +
                                " ORDER BY " + GREEN_DATE + " DESC";

                        MyLogger.println("get green added111 = " + sql);
                        // Closing the previous date's cursor before reopening keeps only one inner
                        // cursor open; the finally block closes the last one.
                        if (cursor != null)
                            cursor.close();
                        cursor = db.rawQuery(sql, null);

                        if (cursor != null) {

                            cursor.moveToFirst();
                            MyLogger.println("get green added222 = " + sql);

                            if (cursor.getCount() > 0) {
                                MyLogger.println("get green added33333 ");

                                float totalCal = 0;
                                item = new GreenEntity();
                                // The id comes from the first row of the date, while cup number,
                                // cup volume and server id end up holding the values of the last
                                // row read.
                                item.setId(cursor.getLong(0));
                                item.setDate(cursor.getString(1));
                                // sum the volumes of all entries for this date
                                for (int j = 0; j < cursor.getCount(); j++) {
                                    // Volumes "200" and "150" on one date give 350.0, stored as
                                    // "350.0"; a null or non-numeric volume throws, and the method
                                    // then returns null.
                                    totalCal = totalCal + Float.parseFloat(cursor.getString(2));
                                    item.setGreenTeaVolume(totalCal + "");
                                    item.setDate(cursor.getString(1));
                                    item.setCupNumber(cursor.getInt(6));
                                    item.setCupVolume(cursor.getString(7));
                                    item.setServerId(cursor.getLong(5));

                                    cursor.moveToNext();
                                }
                                // A date whose row query comes back empty adds nothing, so the
                                // list can hold fewer entries than there are distinct dates.
                                list.add(item);
                            }
                        }
                        cursor1.moveToNext();
                    }
                    System.out.println("waTER LIST SIZE = " + list.size());
                    return list;
                }
            }
        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (cursor1 != null)
                cursor1.close();
        }
        return null;
    }


    /**
     * Collects the week start of each distinct date, oldest first; dates in the same week collapse
     * into one set entry. Returns an empty set when nothing is stored, and on a failed read
     * returns whatever was collected before it.
     */
    @Override
    public HashSet<Long> getAllInitialGreenWeeks() {
        Cursor cursor = null;
        Cursor cursor1 = null;
        ArrayList<GreenEntity> list = new ArrayList<>();
        HashSet<Long> initialWeekDates = new HashSet<>();
        try {
            sql1 = "SELECT DISTINCT " + GREEN_DATE + " from " + GREEN_TABLE +
                    " ORDER BY " + GREEN_DATE + " ASC";

            cursor1 = db.rawQuery(sql1, null);

            if (cursor1 != null) {
                cursor1.moveToFirst();
                MyLogger.println("get getAllInitialGreenWeeks FIRST SIZE " + cursor1.getCount());

                if (cursor1.getCount() > 0) {

                    for (int i = 0; i < cursor1.getCount(); i++) {

                        sql = "SELECT * from " + GREEN_TABLE +
                                " WHERE " + GREEN_DATE + " =  '" + cursor1.getString(0) + "'" +
                                " ORDER BY " + GREEN_DATE + " DESC";

                        MyLogger.println("get getAllInitialGreenWeeks 111 = " + sql);
                        if (cursor != null)
                            cursor.close();
                        cursor = db.rawQuery(sql, null);

                        if (cursor != null) {

                            cursor.moveToFirst();
                            MyLogger.println("get getAllInitialGreenWeeks 222 = " + sql);

                            if (cursor.getCount() > 0) {

                                MyLogger.println("get getAllInitialGreenWeeks 333 = " + cursor.getLong(1) + " << == >> " + cursor.getLong(2) + " << == >> " + cursor.getLong(3));
                                // Stored dates are in seconds, and Utils.getInitialTimeWeek is
                                // passed milliseconds, hence the multiplication by 1000.
                                long timeCUrrent = cursor.getLong(1) * 1000;
                                initialWeekDates.add(Utils.getInitialTimeWeek(timeCUrrent));

                            }
                        }
                        cursor1.moveToNext();
                    }
                    System.out.println("get getAllInitialGreenWeeks SIZE = " + initialWeekDates.toString());
                    return initialWeekDates;
                }
            }
        } catch (Exception ex) {
            MyLogger.println("get getAllInitialGreenWeeks Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (cursor1 != null)
                cursor1.close();
        }
        return initialWeekDates;
    }


    /**
     * Totals every row whose date lies in [date[0], date[1]), so date needs at least two entries.
     * Returns null when no row matches. Parse errors are not caught here and leave the method,
     * though the finally block still closes the cursor.
     */
    @Override
    public GreenEntity getAllGreenLogs(long[] date, String selectedDate, String caller) {
        MyLogger.println("<<<< getting green daily 1111 : " + selectedDate);
        ArrayList<GreenEntity> list = new ArrayList<>();

        // Both the column and the quoted bounds are text, so the range compares characters, which
        // agrees with numeric order only while bounds and stored dates have the same number of
        // digits.
        sql = "SELECT * from " + GREEN_TABLE +
                " WHERE " + GREEN_DATE + " >='" + date[0] + "'" +
                " and " + GREEN_DATE + " < '" + date[1] + "'" +
                " ORDER BY " + GREEN_DATE + " DESC";

        GreenEntity entity = null;
        MyLogger.println("get original green added111 = " + caller + " " + sql);
        Cursor cursor = db.rawQuery(sql, null);
        try {

        if (cursor != null) {

            cursor.moveToFirst();
            MyLogger.println("get original green added222 = " + caller + " sql " + sql);

            if (cursor.getCount() > 0) {
                MyLogger.println("get original green added33333 :  start " + date[0] + " end : " + date[1] + " green " + cursor.getString(1) + " ==== " + cursor.getString(2));

                float totalCal = 0;
                entity = new GreenEntity();
                // Id and date come from row 0, the newest date because of the descending order;
                // cup number and cup volume are overwritten on each pass and end with the oldest
                // row.
                entity.setId(cursor.getLong(0));
                entity.setDate(cursor.getString(1));
                for (int j = 0; j < cursor.getCount(); j++) {
                    cursor.moveToPosition(j);
                    totalCal = totalCal + Float.parseFloat(cursor.getString(2));
                    // Cup number is parsed from its text, so a null or non-numeric value throws
                    // out of the method.
                    int numbercup = Integer.parseInt(cursor.getString(6));
                    MyLogger.println("get original green added444555 green = " + selectedDate + " total " + cursor.getString(6));

                    entity.setGreenTeaVolume(totalCal + "");
                    entity.setCupNumber(numbercup);
                    entity.setCupVolume(cursor.getString(7));

                }
            }
        }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        MyLogger.println("get original green added444666 = " + caller + " << entity >> " + entity);
        return entity;
    }


    /**
     * Adds one row and returns its new _id, or -1 if the insert fails. _id is not supplied and is
     * the table's only key, so the replace policy has nothing to clash with and a successful call
     * always adds a row.
     */
    @Override
    public long insertGreen(GreenEntity greenDetail, boolean shouldSync) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GREEN_VOLUME, greenDetail.getGreenTeaVolume());
        contentValues.put(GREEN_DATE, greenDetail.getDate());
        contentValues.put(GREEN_EMAIL, greenDetail.getEmail());
        contentValues.put(GREEN_GLASS_NO, greenDetail.getCupNumber());
        contentValues.put(GREEN_GLASS_VOL, greenDetail.getCupVolume());

        // getDate must hold epoch seconds as digits; Long.parseLong throws on anything else before
        // any write happens.
        long monDate = getMonthDate(Long.parseLong(greenDetail.getDate()));

        MyLogger.println("Green Detail is == " + greenDetail + "=====" + greenDetail.getDate());
        contentValues.put(GREEN_DATE_MONTH, monDate + "");
        // A zero server id leaves the column null, so isDataExists cannot later find this row by
        // server id.
        if (greenDetail.getServerId() != 0)
            contentValues.put(GREEN_SERVERID,  greenDetail.getServerId()+"");//store server id


        long value = db.insertWithOnConflict(GREEN_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        final AppSyncEntity sync = new AppSyncEntity();
        sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        sync.setLocalId(value);
        sync.setModuleName(AppConstants.SYNC_MODULE_GREENTEA);
        sync.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
        if (shouldSync) {
            // The sync record is added 500 ms later through a Handler bound to the calling
            // thread's Looper, so this must run on a thread that has one; the row insert has
            // already happened and its id is returned without waiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    long syncId = new AppSyncImpl(mContext).insertSyncingData(sync);
                    MyLogger.println("Sync green inserted = " + syncId);
                }
            }, 500);

        }
        return value;
    }

    /**
     * Moves a seconds timestamp to day 1 of its month in the device's default time zone, keeping
     * the time of day, and returns seconds again; 14:30 on the 17th becomes 14:30 on the 1st of
     * the same month.
     */
    public long getMonthDate(long greenDetail){
        Calendar calObj = Calendar.getInstance();
        calObj.setTimeInMillis(greenDetail*1000);
        calObj.set(Calendar.DAY_OF_MONTH, 1);

        return calObj.getTimeInMillis()/1000;


    }

    /**
     * Rewrites only volume, cup volume and cup number of the row with greenDetail's _id; date,
     * month, email and server id keep their stored values. Returns the number of rows changed, 0
     * when the id is not found. With sync true the sync record is written at once, unlike the
     * delayed insert path, even when no row changed.
     */
    @Override
    public long updateGreenDetail(GreenEntity greenDetail, boolean sync, String caller) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GREEN_VOLUME, greenDetail.getGreenTeaVolume());
        contentValues.put(GREEN_GLASS_VOL, greenDetail.getCupVolume());
        contentValues.put(GREEN_GLASS_NO, greenDetail.getCupNumber());

        long value = db.update(GREEN_TABLE,
                contentValues, GREEN_ID_KEY + "='" + greenDetail.getId() + "'", null);
        MyLogger.println("Green update in db==" + UserDetailEntity.getInstance(mContext).getEmail() + "=====" + caller + " id : " + value + "===" + greenDetail.getGreenTeaVolume() + "==" + greenDetail.getId() + "==" + greenDetail.getDate() + "===" + greenDetail.getCupNumber());

        final AppSyncEntity sync1 = new AppSyncEntity();
        sync1.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        sync1.setLocalId(greenDetail.getId());
        sync1.setModuleName(AppConstants.SYNC_MODULE_GREENTEA);
        sync1.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);

        if (sync) {
            long id = new AppSyncImpl(mContext).insertSyncingData(sync1);
            MyLogger.println("Sync green inserted = " + id);

        }

        return value;
    }


    /**
     * Records the server id for a local row; the column's text affinity stores the long as text,
     * the same form insertGreen writes. Returns the number of rows changed.
     */
    public long updateServerId(long localId, long serverId)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GREEN_SERVERID, serverId);//store server id
        long value = db.update(GREEN_TABLE,
               contentValues, GREEN_ID_KEY + "='" + localId + "'", null);
        MyLogger.println("Updated server id = " + value);

        return value;

    }


    /**
     * Returns the _id of the first row whose date equals the given seconds value, or 0 when none
     * matches or the query fails.
     */
    @Override
    public long isGreenExist(long date) {
        Cursor cursor = null;
        long id = 0;
        try {
            cursor = db.query(GREEN_TABLE, null, GREEN_DATE + "='" + date + "'", null, null, null, null);
            if (cursor == null)
                return 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getLong(0);
                cursor.close();
            } else cursor.close();
        } catch (Exception ex) {

            MyLogger.println("Error here at isgreen exists = " + ex.getMessage());
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * Merges a list of entities: a server id not yet stored inserts a new row, a known one updates
     * the matching local row, and singleItem is passed on as the sync flag. An exception ends the
     * loop, leaving earlier items written and later ones untouched.
     */
    @Override
    public void insertGreenList(ArrayList<GreenEntity> entityList, boolean singleItem) {
        try {

            long value = 0;
            for (GreenEntity obj : entityList) {
                boolean isExisted = isDataExists(obj.getServerId());
                MyLogger.println("Value are syncing green = " + isExisted + "");
                if (!isExisted) {
                    value = insertGreen(obj, singleItem);
                    MyLogger.println("Data inserted is green= " + value);
                } else {
                    // The incoming entity carries no local id, so it is looked up by server id
                    // before updateGreenDetail, which matches rows on _id.
                    obj.setId(getLocalIdByServerId(obj.getServerId()));
                    value = updateGreenDetail(obj, singleItem, "insert green list");
                    MyLogger.println("Data updated is green= " + value);
                }

            }
        } catch (Exception e) {
            MyLogger.println("error on inserting sleep==" + e.getMessage());
        }
    }


    /**
     * Returns the _id of the first row with this server id, or 0 when none; the id is bound as a
     * query argument rather than placed in the SQL text.
     */
    private long getLocalIdByServerId(long serverId) {
        Cursor cursor = db.query(GREEN_TABLE, null, GREEN_SERVERID + "=?", new String[]{String.valueOf(serverId)}, null, null, null);
        long id = 0;
        try {
            if (cursor != null && cursor.moveToFirst())
                id = cursor.getLong(0);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * True when any row has this server id; false when none does or the query fails.
     */
    @Override
    public boolean isDataExists(long id) {
        Cursor cursor = null;
        try {
            cursor = db.query(GREEN_TABLE, null, GREEN_SERVERID + "='" + id + "'", null, null, null, null);
            if (cursor == null) {
                return false;
            }
            MyLogger.println("Data exist cursor count=" + cursor.getCount());

            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }

        } catch (Exception e) {
            MyLogger.println("is Synced dta ===" + e.getMessage());
            if (cursor != null)
                cursor.close();
            return false;
        }
    }

    /**
     * Reads one row by _id into an entity, or returns null when the id is absent or a read fails.
     */
    @Override
    public GreenEntity getGreenDetail(long id) {
        Cursor cursor = null;
        GreenEntity entity = null;
        try {

            String sql = "SELECT * from " + GREEN_TABLE
                    + " WHERE " + GREEN_ID_KEY + " = '" + id + "'";

            MyLogger.println("get exercise added = " + sql);

            cursor = db.rawQuery(sql, null);
            if (cursor == null)
                return null;
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {

                entity = new GreenEntity();
                entity.setId(cursor.getLong(0));
                entity.setGreenTeaVolume(cursor.getString(2));
                entity.setDate(cursor.getLong(1) + "");
                entity.setEmail(cursor.getString(4));
                entity.setServerId(cursor.getLong(5));
                entity.setCupNumber(cursor.getInt(6));
                entity.setCupVolume(cursor.getString(7));

            }

        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching SleepData= " + ex.getMessage());
            ex.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return entity;
    }

    /**
     * Unlike getGreenDetail, never returns null: with no row for the date, or after a failed read,
     * it returns a new entity with none of its fields set. Only the first matching row is read.
     */
    @Override
    public GreenEntity getGreenDetailByDate(long date) {
        Cursor cursor = null;
        GreenEntity greenObj = new GreenEntity();
        try {
            cursor = db.query(GREEN_TABLE, null, GREEN_DATE + "='" + date + "'", null, null, null, null);
            if (cursor == null)
                return greenObj;

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                greenObj.setId(cursor.getLong(0));
                greenObj.setGreenTeaVolume(cursor.getString(2) + "");
                greenObj.setDate(cursor.getLong(1) + "");
                greenObj.setEmail(cursor.getString(4));
                greenObj.setServerId(cursor.getLong(5));
                greenObj.setCupNumber(cursor.getInt(6));
                greenObj.setCupVolume(cursor.getString(7));


            }

        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching SleepData= " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return greenObj;
    }
}
