/*
 * Stores pedometer and GPS activity sessions in one SQLite table and reads them back as
 * PedoLogsEntity groups and PedoLogsDetail rows. The constructor takes the shared database from
 * DaoHandler and creates the table if it is missing, so every query method can assume the table
 * exists. insertPedoLog derives month and day keys from a session's stop time with getMonthDate
 * and getDateDay, and the readers group or filter by those keys, so all of them must agree on
 * seconds and local midnight. Server ids link local rows to remote ones: insertPedoLog uses
 * isExist to choose insert or update, updateServerId attaches an id after upload, and
 * deleteSyncedPedo removes rows by it.
 */
package com.example.runmain.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.autosteps.AppSharedDataPedometer;
import com.dravavik.autosteps.PedometerSettings;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.DaoHandler;
import com.example.runmain.models.PedoLogsEntity.PedoLogsDetail;
import com.dravavik.userlogin.UserDetailEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import com.melsavia.gps.AppDataEntity;
import com.melsavia.gps.IApiUpdater;
import com.melsavia.gps.IPedometerDao;
import com.melsavia.gps.FitbitRequestInterface;
import com.example.runmain.models.PedoLogsEntity;

/**
 * Implements both the DAO contract and the API callback interface. Its state is the database
 * handle plus two scratch query strings shared between methods.
 */
public class PedometerDaoImpl implements IPedometerDao, IApiUpdater {


    /**
     * Context used by insertPedoLog to load pedometer settings, the user email and the sync store.
     */
    Context mContext;
    /**
     * Shared DaoHandler obtained from its singleton; it supplies the open database.
     */
    DaoHandler daoHandler;
    protected static final String PEDO_TABLE = "PedometerTable";

    /**
     * Database handle taken once in the constructor and used by every method; nothing in this
     * class closes it.
     */
    private SQLiteDatabase db = null;
    /**
     * Scratch query string written by getAllInitialStepWeeks and getAllPedoLogsPerDay for their
     * outer DISTINCT queries. It is an instance field, so it holds whatever the last of those
     * calls built.
     */
    String sql1 = null;
    /**
     * Scratch query string written by the per-group inner queries and by getPedoSummary and
     * getLastSummary. getLastSummary runs whatever this field holds after its branches, so its
     * value can come from an earlier call.
     */
    String sql = null;

    /******Table Column Names **********/

    protected static final String PEDO_ID_KEY = "_id";
    /**
     * Stop time in seconds, the same value insertPedoLog writes to enddate; readers use it for
     * date ranges and newest-first ordering.
     */
    protected static final String PEDO_DATE = "pedodate";
    /**
     * Start of the stop time's month in local time, in seconds, as computed by getMonthDate;
     * grouping key for getAllPedoLogs and getAllInitialStepWeeks.
     */
    protected static final String PEDO_DATE_MONTH = "pedomonth";
    protected static final String PEDO_STEPS = "pedosteps";
    protected static final String PEDO_DURATION = "pedoduration";
    protected static final String PEDO_CALORIES = "pedocalories";
    protected static final String PEDO_DISTANCE = "pedodistance";
    /**
     * Local midnight of the stop time's day, in seconds, from getDateDay; key for the per-day
     * lookups.
     */
    protected static final String PEDO_DATE_DAY = "pedoDay";

    /**
     * Remote id stored as text. It stays null while a row has no server id and is set later by
     * updateServerId.
     */
    protected static final String PEDO_SERVERID = "severid";
    protected static final String PEDO_LOCATION_JSON = "location_json";
    protected static final String PEDO_STEP_DETAIL_JSON = "detail_json";

    protected static final String PEDO_STEP_STARTDATE = "startdate";
    protected static final String PEDO_STEP_ENDDATE = "enddate";
    /**
     * Tracking type written from getTrackingType; getLastSummary filters on its stored text value
     * ('1' or '3').
     */
    protected static final String PEDO_STEP_TRACKING_MODE = "mode";
    /**
     * Provider string; the totals methods count only rows whose provider is exactly 'GPS'.
     */
    protected static final String PEDO_STEP_TRACKING_PROVIDER = "provider";


    /**
     * Column order fixes the indexes every reader uses: 0 _id, 1 pedodate, 2 pedomonth, 3
     * pedosteps, 4 pedoduration, 5 pedocalories, 6 pedodistance, 7 pedoDay, 8 severid, 9
     * location_json, 10 detail_json, 11 startdate, 12 enddate, 13 mode, 14 provider. All data
     * columns have text affinity, so numbers are stored as text. String comparisons and ORDER BY
     * on them match numeric order only between values with the same digit count.
     */
    protected static final String CREATE_TABLE_PEDOMETER = "create table IF NOT EXISTS "
            + PEDO_TABLE + "(" + PEDO_ID_KEY
            + " integer primary key autoincrement , "
            + PEDO_DATE + "  text  null, "
            + PEDO_DATE_MONTH + "  text  null,  "
            + PEDO_STEPS + "  text  null, "
            + PEDO_DURATION + "  text  null,"
            + PEDO_CALORIES + "  text  null, "
            + PEDO_DISTANCE + "  text  null, "
            + PEDO_DATE_DAY + "  text  null, "
            + PEDO_SERVERID + "  text  null, "
            + PEDO_LOCATION_JSON + "  text  null,"
            + PEDO_STEP_DETAIL_JSON + " text null,"

            + PEDO_STEP_STARTDATE + " text null,"
            + PEDO_STEP_ENDDATE + " text null,"
            + PEDO_STEP_TRACKING_MODE + " text  null,"
            + PEDO_STEP_TRACKING_PROVIDER + " text null"

            + ")";


    /**
     * Takes the database from the DaoHandler singleton and runs CREATE TABLE IF NOT EXISTS.
     * Constructing several instances therefore repeats a no-op, and any instance can be queried
     * right away.
     */
    public PedometerDaoImpl(Context mContext) {
        this.mContext = mContext;
        daoHandler = DaoHandler.getInstance(mContext);
        db = daoHandler.getDB();
        db.execSQL(CREATE_TABLE_PEDOMETER);


    }

    /**
     * Returns one PedoLogsEntity per distinct month key, newest month first, each holding that
     * month's rows as PedoLogsDetail ordered by stop time descending. It runs a DISTINCT query on
     * the month column, then one query per month. Any exception is logged and the entries built so
     * far are returned, so an error can leave the list partial or empty.
     */
    @Override
    public ArrayList<PedoLogsEntity> getAllPedoLogs() {
        Cursor cursor = null;
        Cursor cursor1 = null;
        ArrayList<PedoLogsEntity> pedoEntities = new ArrayList<PedoLogsEntity>();
        try {
            String sql1 = "SELECT DISTINCT " + PEDO_DATE_MONTH + " from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE_MONTH + " DESC";
            cursor1 = db.rawQuery(sql1, null);
            if (cursor1 != null) {
                cursor1.moveToFirst();
                MyLogger.println("Count Value is = " + cursor1.getCount());
                if (cursor1.getCount() > 0) {

                    for (int i = 0; i < cursor1.getCount(); i++) {
                        PedoLogsEntity waterEntity = new PedoLogsEntity();
                        // The month name receives the raw month key text, the seconds value stored
                        // by insertPedoLog, not a formatted name.
                        waterEntity.setMonthName(cursor1.getString(0));
                        String sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_MONTH + " =  '" + cursor1.getString(0) + "' ORDER BY " + PEDO_DATE + " DESC";
                        MyLogger.println("get water added111 = " + sql);
                        // Closing the previous month's cursor before reassigning keeps only one
                        // inner cursor open; the finally block closes the last one.
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = db.rawQuery(sql, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            MyLogger.println("get water added222 = " + sql);
                            ArrayList<PedoLogsDetail> pedoLogsDetails = new ArrayList<PedoLogsEntity.PedoLogsDetail>();
                            if (cursor.getCount() > 0) {
                                MyLogger.println("get water added33333 ");
                                for (int j = 0; j < cursor.getCount(); j++) {
                                    // Inner-class instance bound to this month's entity, so each
                                    // detail belongs to the group it is added to.
                                    PedoLogsDetail pedoLogsDetail = waterEntity.new PedoLogsDetail();
                                    pedoLogsDetail.setId(cursor.getLong(0));
                                    // Stop time is first read from pedodate and then overwritten
                                    // from enddate at index 12. insertPedoLog writes the same
                                    // value to both, so the result matches either column.
                                    pedoLogsDetail.setStopTime(cursor.getLong(1));
                                    pedoLogsDetail.setSteps(cursor.getInt(3));
                                    pedoLogsDetail.setDuration(cursor.getLong(4));
                                    pedoLogsDetail.setCalories(cursor.getFloat(5));
                                    pedoLogsDetail.setDistance(cursor.getFloat(6));
                                    pedoLogsDetail.setServerId(cursor.getLong(8));
                                    pedoLogsDetail.setLocationJson(cursor.getString(9));
                                    pedoLogsDetail.setStepDeetailJson(cursor.getString(10));

                                    pedoLogsDetail.setStartTime(cursor.getLong(11));
                                    pedoLogsDetail.setStopTime(cursor.getLong(12));
                                    pedoLogsDetail.setTrackingType(cursor.getInt(13));
                                    pedoLogsDetail.setTrackingProvider(cursor.getString(14));

                                    pedoLogsDetails.add(pedoLogsDetail);
                                    cursor.moveToNext();
                                }
                                waterEntity.setPedoLogsDetail(pedoLogsDetails);
                            }
                        }

                        pedoEntities.add(waterEntity);
                        cursor1.moveToNext();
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
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        return pedoEntities;
    }

    /**
     * Returns rows whose stop time lies from startpair[0] to startpair[1], both ends inclusive,
     * newest first. startpair must hold at least two values in the same seconds unit as pedodate.
     * A shorter array throws inside the try, which is logged and yields an empty list. The bounds
     * are quoted and compared as text, so they select correctly when they have the same digit
     * count as the stored values.
     */
    @Override
    public ArrayList<PedoLogsDetail> getAllPedoLogs(long[] startpair) {
        Cursor cursor = null;
        ArrayList<PedoLogsDetail> modelArrayList = new ArrayList<PedoLogsDetail>();
        try {

            String sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE + " >= '" + startpair[0] + "' and " + PEDO_DATE + " <= '" + startpair[1] + "' ORDER BY " + PEDO_DATE + " DESC";
            MyLogger.println("get water added111 = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();

                MyLogger.println("get water added222 = " + sql);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get water added33333 ==" + cursor.getCount());
                    for (int j = 0; j < cursor.getCount(); j++) {
                        // Each detail gets its own throwaway PedoLogsEntity as its outer instance,
                        // because the inner class needs one and these rows are not grouped by
                        // month.
                        PedoLogsDetail pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
                        pedoLogsDetail.setId(cursor.getLong(0));
                        pedoLogsDetail.setStopTime(cursor.getLong(1));
                        pedoLogsDetail.setSteps(cursor.getInt(3));
                        pedoLogsDetail.setDuration(cursor.getLong(4));
                        pedoLogsDetail.setCalories(cursor.getFloat(5));
                        pedoLogsDetail.setDistance(cursor.getFloat(6));
                        pedoLogsDetail.setServerId(cursor.getLong(8));
                        pedoLogsDetail.setLocationJson(cursor.getString(9));
                        pedoLogsDetail.setStepDeetailJson(cursor.getString(10));
                        pedoLogsDetail.setStartTime(cursor.getLong(11));
                        pedoLogsDetail.setStopTime(cursor.getLong(12));
                        pedoLogsDetail.setTrackingType(cursor.getInt(13));
                        pedoLogsDetail.setTrackingProvider(cursor.getString(14));

                        modelArrayList.add(pedoLogsDetail);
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
        return modelArrayList;
    }


    /**
     * Returns every row as a PedoLogsDetail, newest stop time first. Errors are logged and the
     * rows read so far are returned.
     */
    public ArrayList<PedoLogsDetail> getAllPedo() {
        Cursor cursor = null;
        ArrayList<PedoLogsDetail> modelArrayList = new ArrayList<PedoLogsDetail>();
        try {

            String sql = "SELECT * from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE + " DESC";
            MyLogger.println("get water added111 = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();

                MyLogger.println("get water added222 = " + sql);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get water added33333 ==" + cursor.getCount());

                    for (int j = 0; j < cursor.getCount(); j++) {
                        PedoLogsDetail pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
                        pedoLogsDetail.setId(cursor.getLong(0));
                        pedoLogsDetail.setStopTime(cursor.getLong(1));
                        pedoLogsDetail.setSteps(cursor.getInt(3));
                        pedoLogsDetail.setDuration(cursor.getLong(4));
                        pedoLogsDetail.setCalories(cursor.getFloat(5));
                        pedoLogsDetail.setDistance(cursor.getFloat(6));
                        pedoLogsDetail.setServerId(cursor.getLong(8));
                        pedoLogsDetail.setLocationJson(cursor.getString(9));
                        pedoLogsDetail.setStepDeetailJson(cursor.getString(10));
                        pedoLogsDetail.setStartTime(cursor.getLong(11));
                        pedoLogsDetail.setStopTime(cursor.getLong(12));
                        pedoLogsDetail.setTrackingType(cursor.getInt(13));
                        pedoLogsDetail.setTrackingProvider(cursor.getString(14));

                        modelArrayList.add(pedoLogsDetail);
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
        return modelArrayList;
    }

    /**
     * Same mapping as getAllPedo, but LIMIT 3 keeps only the three newest sessions. With fewer
     * rows the list is shorter, and with none it is empty.
     */
    public ArrayList<PedoLogsDetail> getFirst3Pedo() {
        Cursor cursor = null;
        ArrayList<PedoLogsDetail> modelArrayList = new ArrayList<PedoLogsDetail>();
        try {

            String sql = "SELECT * from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE + " DESC LIMIT 3";
            MyLogger.println("get water added111 = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();

                MyLogger.println("get water added222 = " + sql);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get water added33333 ==" + cursor.getCount());

                    for (int j = 0; j < cursor.getCount(); j++) {
                        PedoLogsDetail pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
                        pedoLogsDetail.setId(cursor.getLong(0));
                        pedoLogsDetail.setStopTime(cursor.getLong(1));
                        pedoLogsDetail.setSteps(cursor.getInt(3));
                        pedoLogsDetail.setDuration(cursor.getLong(4));
                        pedoLogsDetail.setCalories(cursor.getFloat(5));
                        pedoLogsDetail.setDistance(cursor.getFloat(6));
                        pedoLogsDetail.setServerId(cursor.getLong(8));
                        pedoLogsDetail.setLocationJson(cursor.getString(9));
                        pedoLogsDetail.setStepDeetailJson(cursor.getString(10));
                        pedoLogsDetail.setStartTime(cursor.getLong(11));
                        pedoLogsDetail.setStopTime(cursor.getLong(12));
                        pedoLogsDetail.setTrackingType(cursor.getInt(13));
                        pedoLogsDetail.setTrackingProvider(cursor.getString(14));

                        modelArrayList.add(pedoLogsDetail);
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
        return modelArrayList;
    }

    /**
     * Collects week-start values sampled once per distinct month. For each month key it reads one
     * row of that month, converts its pedodate from seconds to milliseconds and passes it to
     * Utils.getInitialTimeWeek. The HashSet drops duplicates, so months whose sampled rows map to
     * the same week add one entry. Because only one session per month is read, weeks that hold no
     * sampled row are absent. The inner ORDER BY is on the month key itself, so SQLite decides
     * which row is read.
     */
    @Override
    public HashSet<Long> getAllInitialStepWeeks() {
        Cursor cursor = null;
        Cursor cursor1 = null;
        ArrayList<PedoLogsDetail> modelArrayList = new ArrayList<PedoLogsDetail>();
        HashSet<Long> initialWeekDates = new HashSet<>();
        try {
            sql1 = "SELECT DISTINCT " + PEDO_DATE_MONTH + " from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE_MONTH + " ASC";
            cursor1 = db.rawQuery(sql1, null);
            if (cursor1 != null) {
                cursor1.moveToFirst();
                MyLogger.println("get getAllInitialStepWeeks FIRST SIZE " + cursor1.getCount());
                if (cursor1.getCount() > 0) {

                    for (int i = 0; i < cursor1.getCount(); i++) {
                        sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_MONTH + " =  '" + cursor1.getString(0) + "' ORDER BY " + PEDO_DATE_MONTH + " DESC";
                        MyLogger.println("get getAllInitialStepWeeks 111 = " + sql);
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = db.rawQuery(sql, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            MyLogger.println("get getAllInitialStepWeeks 222 = " + sql);
                            if (cursor.getCount() > 0) {
                                // pedodate is stored in seconds, and multiplying by 1000 gives the
                                // milliseconds passed on; for example, 1,000,000 s becomes
                                // 1,000,000,000 ms.
                                long timeCUrrent = cursor.getLong(1) * 1000;
                                initialWeekDates.add(Utils.getInitialTimeWeek(timeCUrrent));

                            }
                        }
                        cursor1.moveToNext();
                    }
                    System.out.println("get getAllInitialStepWeeks SIZE = " + initialWeekDates.toString());
                    // Returns from inside the try; the finally block still closes both cursors
                    // before the set reaches the caller.
                    return initialWeekDates;
                }
            }
        } catch (Exception e) {
            MyLogger.println("get getAllInitialStepWeeks Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor1 != null) {
                cursor1.close();
            }
        }

        return initialWeekDates;
    }

    /**
     * Looks up one row by its local _id and returns it as a PedoLogsDetail. It returns null when
     * no row matches or the query fails.
     */
    @Override
    public PedoLogsEntity.PedoLogsDetail getPedometer(long pedoId) {
        PedoLogsEntity.PedoLogsDetail pedoLogsDetail = null;
        Cursor cursor = null;

        try {
            String sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_ID_KEY + " = '" + pedoId + "'";
            MyLogger.println("get pedo added = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
                    pedoLogsDetail.setId(cursor.getLong(0));
                    pedoLogsDetail.setStopTime(cursor.getLong(1));
                    pedoLogsDetail.setSteps(cursor.getInt(3));
                    pedoLogsDetail.setDuration(cursor.getLong(4));
                    pedoLogsDetail.setCalories(cursor.getFloat(5));
                    pedoLogsDetail.setDistance(cursor.getFloat(6));
                    pedoLogsDetail.setServerId(cursor.getLong(8));
                    pedoLogsDetail.setLocationJson(cursor.getString(9));
                    pedoLogsDetail.setStepDeetailJson(cursor.getString(10));
                    pedoLogsDetail.setStartTime(cursor.getLong(11));
                    pedoLogsDetail.setStopTime(cursor.getLong(12));
                    pedoLogsDetail.setTrackingType(cursor.getInt(13));
                    pedoLogsDetail.setTrackingProvider(cursor.getString(14));

                }
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching food= " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pedoLogsDetail;
    }

    /**
     * Returns one PedoLogsDetail per distinct day key, newest day first, taken from a single row
     * of that day rather than a total; getPedoSummary is the method that sums a day. The result is
     * null, not an empty list, when the table is empty or an exception occurs. Within a day the
     * ORDER BY is on the day key itself, so SQLite decides which row is used.
     */
    @Override
    public ArrayList<PedoLogsDetail> getAllPedoLogsPerDay() {
        Cursor cursor = null;
        Cursor cursor1 = null;
        ArrayList<PedoLogsDetail> modelArrayList = null;
        try {

            sql1 = "SELECT DISTINCT " + PEDO_DATE_DAY + " from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE_DAY + " DESC";
            cursor1 = db.rawQuery(sql1, null);
            if (cursor1 != null) {
                cursor1.moveToFirst();
                MyLogger.println("get water added FIRST SIZE " + cursor1.getCount());
                if (cursor1.getCount() > 0) {
                    // The list is created only after at least one day is found, which is why an
                    // empty table falls through to the final return of null.
                    modelArrayList = new ArrayList<PedoLogsDetail>();
                    for (int i = 0; i < cursor1.getCount(); i++) {
                        sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_DAY + " =  '" + cursor1.getString(0) + "' ORDER BY " + PEDO_DATE_DAY + " DESC";
                        MyLogger.println("get water added111 = " + sql);
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = db.rawQuery(sql, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            MyLogger.println("get water added222 = " + sql);
                            if (cursor.getCount() > 0) {
                                MyLogger.println("get water added33333 ");
                                PedoLogsDetail pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
                                pedoLogsDetail.setId(cursor.getLong(0));
                                pedoLogsDetail.setStopTime(cursor.getLong(1));
                                pedoLogsDetail.setSteps(cursor.getInt(3));
                                pedoLogsDetail.setDuration(cursor.getLong(4));
                                pedoLogsDetail.setCalories(cursor.getFloat(5));
                                pedoLogsDetail.setDistance(cursor.getFloat(6));
                                pedoLogsDetail.setServerId(cursor.getLong(8));
                                pedoLogsDetail.setLocationJson(cursor.getString(9));
                                pedoLogsDetail.setStepDeetailJson(cursor.getString(10));
                                pedoLogsDetail.setStartTime(cursor.getLong(11));
                                pedoLogsDetail.setStopTime(cursor.getLong(12));
                                pedoLogsDetail.setTrackingType(cursor.getInt(13));
                                pedoLogsDetail.setTrackingProvider(cursor.getString(14));

                                modelArrayList.add(pedoLogsDetail);
                            }
                        }
                        cursor1.moveToNext();
                    }

                    System.out.println("waTER LIST SIZE = " + modelArrayList.size());
                    return modelArrayList;
                }
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        return null;
    }


    /**
     * Saves a session and optionally queues it for sync. Month and day keys are derived from the
     * stop time, so later grouping and per-day lookups find the row. A nonzero server id that is
     * already stored selects an update of every row carrying it; otherwise a new row is inserted.
     * On insert it returns the new row id, or -1 if SQLite reports an error; on update it returns
     * the count of changed rows.
     */
    @Override
    public long insertPedoLog(PedoLogsEntity.PedoLogsDetail pedoLogsDetail, boolean addSyncEntitiy) {
        long id = 0;
        long localId = 0;

        ContentValues cValues = new ContentValues();
        cValues.put(PEDO_DATE, pedoLogsDetail.getStopTime());
        // Example: a stop time on the 15th at 10:30 local gives, in seconds, the 1st at 00:00 as
        // the month key and the 15th at 00:00 as the day key.
        long valueMonth = getMonthDate(pedoLogsDetail.getStopTime());
        long valueDay = getDateDay(pedoLogsDetail.getStopTime());
        MyLogger.println("Water Detail is == " + valueMonth + "=====" + pedoLogsDetail.getStopTime());
        cValues.put(PEDO_DATE_MONTH, valueMonth);
        cValues.put(PEDO_DATE_DAY, valueDay);
        cValues.put(PEDO_STEPS, pedoLogsDetail.getSteps());
        cValues.put(PEDO_DURATION, pedoLogsDetail.getDuration());
        cValues.put(PEDO_CALORIES, pedoLogsDetail.getCalories());
        cValues.put(PEDO_DISTANCE, pedoLogsDetail.getDistance());
        cValues.put(PEDO_LOCATION_JSON, pedoLogsDetail.getLocationJson());
        cValues.put(PEDO_STEP_DETAIL_JSON, pedoLogsDetail.getStepDeetailJson());

        cValues.put(PEDO_STEP_STARTDATE, pedoLogsDetail.getStartTime());
        // enddate gets the same stop time as pedodate, which is why readers can take the stop time
        // from either index 1 or 12.
        cValues.put(PEDO_STEP_ENDDATE, pedoLogsDetail.getStopTime());
        cValues.put(PEDO_STEP_TRACKING_MODE, pedoLogsDetail.getTrackingType());
        cValues.put(PEDO_STEP_TRACKING_PROVIDER, pedoLogsDetail.getTrackingProvider());

        // A server id of 0 means none. The column is then left unset (null), so such rows never
        // match a server-id lookup.
        if (pedoLogsDetail.getServerId() != 0) {

            cValues.put(PEDO_SERVERID, pedoLogsDetail.getServerId() + "");
        }

        // isExist returns false for 0 without querying, so a session without a server id always
        // takes the insert branch, even if an identical session is already stored.
        if (!isExist(pedoLogsDetail.getServerId())) {
            MyLogger.println("Inside Pedo doest not exist" + pedoLogsDetail.getServerId());
            // The only unique column is the autoincrement _id, which is not supplied, so
            // CONFLICT_REPLACE has nothing to replace here and this acts as a plain insert.
            id = db.insertWithOnConflict(PEDO_TABLE, null, cValues, SQLiteDatabase.CONFLICT_REPLACE);
            localId = id;

            // The block below runs only after a successful insert. Exceptions inside it are logged
            // and do not stop the sync step that follows.
            if (id > 0) {
                try {

                    // Uses today's date from the device clock, formatted as year-month-day, not
                    // the session's own date.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = df.format(Calendar.getInstance().getTime());


                    AppDataEntity appDataEntity = new AppDataEntity();
                    AppSharedDataPedometer settings = new AppSharedDataPedometer(mContext);
                    PedometerSettings pedometerSettings = new PedometerSettings(settings);


                    appDataEntity.date = formattedDate;
                    appDataEntity.distance = pedoLogsDetail.getDistance();
                    appDataEntity.manualCalories = (int) pedoLogsDetail.getCalories();
                    appDataEntity.steps = pedoLogsDetail.getSteps();
                    appDataEntity.startTime=pedoLogsDetail.getStartTime();
                    appDataEntity.endTime=pedoLogsDetail.getStopTime();
                    // Exercise type 2 maps to WALK and 1 to RUN; any other value leaves
                    // activityName at its default.
                    if (settings.getExerciseType() == 2) {
                        appDataEntity.activityName = FitbitRequestInterface.ProviderType.WALK;
                    } else if (settings.getExerciseType() == 1) {
                        appDataEntity.activityName = FitbitRequestInterface.ProviderType.RUN;
                    }
                } catch (Exception e) {
                    MyLogger.println("Excepitn in steps connect == " + e.getMessage());
                }
            }

        } else {

            // In this branch id becomes the number of rows changed, not a row id. That count is
            // what the method returns; the sync entry's local id is the matched row's _id.
            id = db.update(PEDO_TABLE, cValues, PEDO_SERVERID + "='" + pedoLogsDetail.getServerId() + "'", null);
            // longForQuery reads the first column of the first matching row, giving the local _id
            // recorded in the sync entry. isExist has already confirmed that such a row exists.
            localId = DatabaseUtils.longForQuery(db, "SELECT " + PEDO_ID_KEY + " FROM " + PEDO_TABLE + " WHERE " + PEDO_SERVERID + " = ?", new String[]{pedoLogsDetail.getServerId() + ""});
        }

        MyLogger.println("Pedo Added =" + pedoLogsDetail.getServerId());

        // The sync entry is built on both paths and always marked as an insert operation; it is
        // written only when addSyncEntitiy is true.
        AppSyncEntity appSyncEntity = new AppSyncEntity();
        // The email comes from the current UserDetailEntity, tying the sync entry to whoever is
        // signed in when the session is saved.
        appSyncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        appSyncEntity.setLocalId(localId);
        appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_PEDOMETER);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
        if (addSyncEntitiy) {
            AppSyncImpl appSyncImpl = new AppSyncImpl(mContext);
            long syncId = appSyncImpl.insertSyncingData(appSyncEntity);
            MyLogger.println("Sync Pedo inserted = " + syncId);
        }
        return id;
    }


    /**
     * Reports whether any row carries the given server id. Zero short-circuits to false without a
     * query, and a failed query is logged and also reported as false.
     */
    public boolean isExist(long severID) {
        boolean isExist = false;
        if (severID == 0) {
            isExist = false;
            return isExist;
        }

        Cursor cursor = null;
        try {
            // The id is quoted to match the text stored in severid.
            cursor = db.query(PEDO_TABLE, null, PEDO_SERVERID + "='" + severID + "'", null, null, null, null);
            if (cursor == null) {
                return false;
            } else if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }

        } catch (Exception e) {
            MyLogger.println("is Synced dta ===" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            isExist = false;
        }
        return isExist;
    }

    /**
     * Converts a stop time in seconds to the start of its month in the device's local time zone,
     * also in seconds. The seconds are multiplied by 1000 for Calendar, the day is set to 1 and
     * the time fields are cleared, then the result is divided back. Every row from the same local
     * month gets the same key, which is what the DISTINCT month queries group on.
     */
    public long getMonthDate(long getDateTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getDateTime * 1000);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Like getMonthDate but keeps the day, giving local midnight in seconds. Example: a stop time
     * at 14:05:30 local yields a value 50,730 seconds smaller (14·3600 + 5·60 + 30). Because it is
     * static, callers can compute the key that isPedoExist, getPedoSteps and getPedoSummary expect
     * without an instance.
     */
    public static long getDateDay(long getDateTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getDateTime * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Rewrites only the location and step-detail JSON of the row with the detail's _id and leaves
     * all other columns as stored. Returns the number of rows changed, which is 0 when no row has
     * that id.
     */
    @Override
    public long updatePedoDetail(PedoLogsDetail pedoLogsDetail) {
        long id = 0;

        ContentValues cValues = new ContentValues();

        cValues.put(PEDO_LOCATION_JSON, pedoLogsDetail.getLocationJson());
        cValues.put(PEDO_STEP_DETAIL_JSON, pedoLogsDetail.getStepDeetailJson());

        id = db.update(PEDO_TABLE, cValues, PEDO_ID_KEY + "='" + pedoLogsDetail.getId() + "'", null);


        return id;
    }

    /**
     * Returns the _id of a row whose day key equals datTime, or 0 when none matches or the query
     * fails. Because autoincrement ids start at 1, a return of 0 is never a real row.
     */
    @Override
    public long isPedoExist(long datTime) {
        Cursor cursor = null;

        try {
            // Exact text match against pedoDay, so datTime must come from getDateDay; a timestamp
            // that is not local midnight matches nothing.
            cursor = db.query(PEDO_TABLE, null, PEDO_DATE_DAY + "='" + datTime + "'", null, null, null, null);
            if (cursor == null) {
                return 0;
            } else if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                long value = cursor.getLong(0);
                cursor.close();
                return value;
            } else {
                cursor.close();
                return 0;
            }

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

        }
        return 0;
    }

    /**
     * Returns the step count of one row for the given day key, not the day's total. With several
     * sessions on that day, the row used is whichever SQLite returns first. Returns 0 when nothing
     * matches or on error.
     */
    @Override
    public long getPedoSteps(long datTime) {
        Cursor cursor = null;

        try {
            cursor = db.query(PEDO_TABLE, null, PEDO_DATE_DAY + "='" + datTime + "'", null, null, null, null);
            if (cursor == null) {
                return 0;
            } else if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                long value = cursor.getLong(3);
                cursor.close();
                return value;
            } else {
                cursor.close();
                return 0;
            }

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

        }
        return 0;
    }

    /**
     * Builds a daily total for the given day key. Steps, duration, calories and distance are
     * summed over all rows of that day, while id and stop time come from the first row read; for
     * example, sessions of 1200 and 800 steps give 2000. With no rows it returns an empty
     * PedoLogsDetail rather than null; null is returned only when an exception occurs.
     */
    @Override
    public PedoLogsDetail getPedoSummary(long getPareTime) {
        Cursor cursor = null;
        PedoLogsDetail pedoLogsDetail = null;


        try {


            pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
            sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_DAY + " =  '" + getPareTime + "' ORDER BY " + PEDO_DATE_DAY + " DESC";
            MyLogger.println("get water added111 = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();

                MyLogger.println("get water added222 = " + sql);
                if (cursor.getCount() > 0) {
                    MyLogger.println("get water added33333 " + cursor.getColumnCount());
                    float cal = 0;
                    float dis = 0;
                    long duration = 0;
                    int step = 0;

                    pedoLogsDetail.setId(cursor.getLong(0));
                    // Stop time is taken from enddate at index 12, which insertPedoLog fills with
                    // the same value as pedodate.
                    pedoLogsDetail.setStopTime(cursor.getLong(12));


                    for (int i = 0; i < cursor.getCount(); i++) {
                        // The cursor getters convert the stored text to numbers, so "1200" reads
                        // as 1200.
                        step = step + cursor.getInt(3);
                        duration = duration + cursor.getLong(4);
                        cal = cal + cursor.getFloat(5);
                        dis = dis + cursor.getFloat(6);
                        cursor.moveToNext();
                    }
                    pedoLogsDetail.setSteps(step);
                    pedoLogsDetail.setDuration(duration);
                    pedoLogsDetail.setCalories(cal);
                    pedoLogsDetail.setDistance(dis);


                }
            }

        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pedoLogsDetail;
    }

    /**
     * Returns one session chosen by a label compared without case. "Last Run" takes the mode '1'
     * row with the latest day key, "Last Cycling" the mode '3' row with the latest day key, and
     * "Best Run" the mode '1' row with the greatest distance. Callers must pass one of these
     * labels, because no other branch assigns the query. With no matching row a blank detail is
     * returned; a null label throws inside the try and returns null.
     */
    @Override
    public PedoLogsDetail getLastSummary(String param) {
        Cursor cursor = null;
        PedoLogsDetail pedoLogsDetail = null;


        try {


            pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();

            if(param.equalsIgnoreCase("Last Run")){
                sql = "SELECT * from " + PEDO_TABLE + " where mode = '1' " + " ORDER BY " + PEDO_DATE_DAY + " DESC LIMIT 1";
            }else if(param.equalsIgnoreCase("Last Cycling")){
                sql = "SELECT * from " + PEDO_TABLE + " where mode = '3' " + " ORDER BY " + PEDO_DATE_DAY + " DESC LIMIT 1";

            }else if(param.equalsIgnoreCase("Best Run")){
                // CAST to REAL makes the distance order numeric; as text, "9.5" would rank above
                // "10.2".
                sql = "SELECT * from " + PEDO_TABLE + " where mode = '1' " + " ORDER BY CAST(" + PEDO_DISTANCE + " AS REAL) DESC LIMIT 1";
            }



            MyLogger.println("getLastSummary water added111 = " + sql);
            cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                cursor.moveToFirst();

                MyLogger.println("getLastSummary water added222 = " + sql);
                if (cursor.getCount() > 0) {
                    MyLogger.println("getLastSummary water added33333 ");


                    pedoLogsDetail.setId(cursor.getLong(0));
                    pedoLogsDetail.setStopTime(cursor.getLong(1));
                    pedoLogsDetail.setSteps(cursor.getInt(3));
                    pedoLogsDetail.setDuration(cursor.getLong(4));
                    pedoLogsDetail.setCalories(cursor.getFloat(5));
                    pedoLogsDetail.setDistance(cursor.getFloat(6));
                    pedoLogsDetail.setServerId(cursor.getLong(8));
                    pedoLogsDetail.setLocationJson(cursor.getString(9));
                    pedoLogsDetail.setStepDeetailJson(cursor.getString(10));
                    pedoLogsDetail.setStartTime(cursor.getLong(11));
                    pedoLogsDetail.setStopTime(cursor.getLong(12));
                    pedoLogsDetail.setTrackingType(cursor.getInt(13));
                    pedoLogsDetail.setTrackingProvider(cursor.getString(14));


                }
            }

        } catch (Exception e) {
            MyLogger.println("Errorr getLastSummary on fatching = " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return pedoLogsDetail;
    }


    /**
     * Sums distance for GPS rows whose stop time falls in the pair from
     * Utils.getDatePair(getPareTime), with the lower bound inclusive and the upper bound
     * exclusive. An aggregate without GROUP BY yields one row, so the count check passes even when
     * no rows match. Reading the sum as a long drops any fraction; for example, 1.4 + 2.3 returns
     * 3. Errors are logged and give 0.
     */
    public long getTodayTotalDistance(long getPareTime) {
        long data = 0;

        long dateTime[] = Utils.getDatePair(getPareTime);

        PedoLogsDetail pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
        Cursor cursor = null;
        try {

            String sql = "SELECT SUM(" + PEDO_DISTANCE + ")  from " + PEDO_TABLE + " " + " WHERE " + PEDO_DATE + " >= '" + dateTime[0] + "'" + " and " + PEDO_DATE + " < '" + dateTime[1] + "' and " + PEDO_STEP_TRACKING_PROVIDER + " = 'GPS'";
            System.out.println("Distance data is == " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return data;
            } else {

                {
                    cursor.moveToFirst();
                    System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                    if (cursor.getCount() > 0) {
                        data = cursor.getLong(0);
                    }
                }
                return data;
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {

            if (cursor != null)
                cursor.close();

        }

        return data;
    }

    /**
     * Uses the same window and GPS filter as getTodayTotalDistance, summing step counts instead of
     * distance.
     */
    public long getTodayTotalSteps(long getPareTime) {
        long data = 0;

        long dateTime[] = Utils.getDatePair(getPareTime);

        PedoLogsDetail pedoLogsDetail = (new PedoLogsEntity()).new PedoLogsDetail();
        Cursor cursor = null;
        try {

            String sql = "SELECT SUM(" + PEDO_STEPS + ")  from " + PEDO_TABLE + " " + " WHERE " + PEDO_DATE + " >= '" + dateTime[0] + "'" + " and " + PEDO_DATE + " < '" + dateTime[1] + "' and " + PEDO_STEP_TRACKING_PROVIDER + " = 'GPS'";
            System.out.println("Distance data is == " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return data;
            } else {

                {
                    cursor.moveToFirst();
                    System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                    if (cursor.getCount() > 0) {
                        data = cursor.getLong(0);
                    }
                }
                return data;
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {

            if (cursor != null)
                cursor.close();

        }

        return data;
    }


    /**
     * Sums distance over every row whose provider is 'GPS', regardless of date. The fraction is
     * dropped when the sum is read as a long, as in getTodayTotalDistance.
     */
    public long getTotalDistance() {
        long data = 0;

        Cursor cursor = null;
        try {

            String sql = "SELECT SUM(" + PEDO_DISTANCE + ")  from " + PEDO_TABLE + " " + " WHERE " + PEDO_STEP_TRACKING_PROVIDER + " = 'GPS'";
            System.out.println("Distance data is == " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return data;
            } else {

                {
                    cursor.moveToFirst();
                    System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                    if (cursor.getCount() > 0) {
                        data = cursor.getLong(0);
                    }
                }
                return data;
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {

            if (cursor != null)
                cursor.close();

        }

        return data;
    }

    /**
     * Sums durations over all GPS rows, in the unit the sessions were stored with.
     */
    public long getTotalDuration() {
        long data = 0;

        Cursor cursor = null;
        try {

            String sql = "SELECT SUM(" + PEDO_DURATION + ")  from " + PEDO_TABLE + " " + " WHERE " + PEDO_STEP_TRACKING_PROVIDER + " = 'GPS'";
            System.out.println("Duration data is == " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return data;
            } else {

                {
                    cursor.moveToFirst();
                    System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                    if (cursor.getCount() > 0) {
                        data = cursor.getLong(0);
                    }
                }
                return data;
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {

            if (cursor != null)
                cursor.close();

        }

        return data;
    }


    /**
     * Counts the stored sessions whose provider is 'GPS'; rows from other providers are not
     * counted.
     */
    public long getTotalCount() {
        long data = 0;

        Cursor cursor = null;
        try {

            String sql = "SELECT Count(*)  from " + PEDO_TABLE + " " + " WHERE " + PEDO_STEP_TRACKING_PROVIDER + " = 'GPS'";
            System.out.println("Duration data is == " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return data;
            } else {

                {
                    cursor.moveToFirst();
                    System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                    if (cursor.getCount() > 0) {
                        data = cursor.getLong(0);
                    }
                }
                return data;
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {

            if (cursor != null)
                cursor.close();

        }

        return data;
    }

    /**
     * Sums calories over all GPS rows; reading the sum as a long truncates it to a whole number.
     */
    public long getTotalCalories() {
        long data = 0;

        Cursor cursor = null;
        try {

            String sql = "SELECT SUM(" + PEDO_CALORIES + ")  from " + PEDO_TABLE + " " + " WHERE " + PEDO_STEP_TRACKING_PROVIDER + " = 'GPS'";
            System.out.println("Duration data is == " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return data;
            } else {

                {
                    cursor.moveToFirst();
                    System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                    if (cursor.getCount() > 0) {
                        data = cursor.getLong(0);
                    }
                }
                return data;
            }

        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {

            if (cursor != null)
                cursor.close();

        }

        return data;
    }


    /**
     * Callback from IApiUpdater; this implementation ignores the message.
     */
    @Override
    public void onReponse(String message) {

    }


    /**
     * Attaches a server id to the row with the given local _id and returns the number of rows
     * changed. Once the id is set, a later insertPedoLog with that server id updates this row
     * instead of inserting another, and deleteSyncedPedo can remove it. The long is stored as text
     * because of the column affinity.
     */
    public long updateServerId(long localID, long serverID) {

        long id = 0;
        ContentValues cValues = new ContentValues();
        cValues.put(PEDO_SERVERID, serverID);

        id = db.update(PEDO_TABLE, cValues, PEDO_ID_KEY + "=" + "'" + localID + "'", null);

        MyLogger.println("pedo = Updated server id = " + localID + "===" + serverID + "===" + id);

        return id;
    }

    /**
     * Deletes rows by server id and returns how many were removed. The id is unquoted, but SQLite
     * applies the column's text affinity to the literal before comparing, so it matches ids stored
     * as text.
     */
    public int deleteSyncedPedo(long serverID) {

        return db.delete(PEDO_TABLE, PEDO_SERVERID + "=" + serverID, null);
    }

    /**
     * Deletes the row with the given local _id and returns 1 if it existed, otherwise 0, since _id
     * is the primary key.
     */
    public int deleteData(long dbID) {

        return db.delete(PEDO_TABLE, PEDO_ID_KEY + "=" + dbID, null);
    }
}
