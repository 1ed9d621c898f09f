/*
 * Stores and reads per-date band activity rows (calories, steps, distance, a server id and a band
 * id) in one SQLite table, and records insert and update operations for later syncing through
 * AppSyncImpl. Every reader maps columns by position 0 to 6, which follows the column order of
 * CREATE_TABLE_WRIST, so that order and the readers must change together. All columns except _id
 * have text affinity, so range and equality filters on dates and server ids compare strings. The
 * list insert checks each entry's server id with isDataExists, then either inserts a new row or
 * resolves the local id with getLocalIdByServerId and updates that row. All queries run on the one
 * database handle taken from DaoHandler in the constructor.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;

public class BandDaoImpl implements BandDao {

    /**
     * Set once in the constructor from DaoHandler's handle and used by every query and write in
     * this class; nothing here opens or closes it.
     */
    private SQLiteDatabase db = null;
    DaoHandler daoHandler;
    /**
     * Kept so that sync records can be written through AppSyncImpl, including from the delayed
     * runnable in insertBandEntity.
     */
    Context mContext;


    public static final String WRIST_TABLE = "WristTable";
    protected static final String WRIST_ID_KEY = "_id";
    protected static final String WRIST_DATE = "wristdate";
    protected static final String WRIST_CALORIES = "wristcalorie";
    protected static final String WRIST_STEPS = "wriststep";
    protected static final String WRIST_DISTANCE = "wristdistance";
    protected static final String WRIST_BANDID = "wristdevid";
    protected static final String WRIST_SERVERID = "wristserverid";


    /**
     * Does nothing when the table already exists, so a change to this column list does not alter
     * an installed database. The order _id, date, calories, steps, distance, server id, band id is
     * what the positional getString and getLong indexes 0 to 6 below rely on. Every column except
     * _id has text affinity, so numbers written to them are stored and compared as text; for
     * example '999' sorts after '1000'.
     */
    public static final String CREATE_TABLE_WRIST = "create table IF NOT EXISTS "
            + WRIST_TABLE + "(" + WRIST_ID_KEY
            + " integer primary key autoincrement , " + WRIST_DATE + "  text  null, " + WRIST_CALORIES
            + "  text null," + WRIST_STEPS
            + "  text null," + WRIST_DISTANCE
            + "  text  null," + WRIST_SERVERID
            + "  text  null," + WRIST_BANDID
            + "  text  null)";

    /**
     * The database handle is taken from DaoHandler.getInstance once here, so later queries do not
     * ask DaoHandler again.
     */
    public BandDaoImpl(Context context) {
        mContext = context;
        daoHandler = DaoHandler.getInstance(context);
        db = daoHandler.getDB();
    }

    @Override
    public ArrayList<BandSyncDataEntity> getAllBandLogs() {
        ArrayList<BandSyncDataEntity> bandEnities = new ArrayList<>();
        Cursor cursor = null;
        Cursor cursorTime = null;
        try {
            // Dates come back in descending text order, so equal-length numeric dates run from
            // largest to smallest, but a shorter value such as '999' comes before '1000'.
            String selectWaterLogs = "SELECT DISTINCT " + WRIST_DATE + " from " + WRIST_TABLE + " ORDER BY " + WRIST_DATE + " DESC";
            cursorTime = db.rawQuery(selectWaterLogs, null);
            if (cursorTime != null) {
                cursorTime.moveToFirst();
                if (cursorTime.getCount() > 0) {
                    for (int i = 0; i < cursorTime.getCount(); i++) {
                        // The date is pasted into the SQL inside quotes rather than bound, so the
                        // match is on the exact stored text; the inner ORDER BY sorts rows that
                        // all share one date and so leaves their order to SQLite.
                        String llnew = "SELECT * from " + WRIST_TABLE + " WHERE " + WRIST_DATE + " =  '" + cursorTime.getString(0) + "' ORDER BY " + WRIST_DATE + " DESC";
                        MyLogger.println("get water added111 = " + llnew);
                        // The cursor from the previous date is closed before being replaced, and
                        // the finally block closes whichever one is left.
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = db.rawQuery(llnew, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            MyLogger.println("get water added222 = " + llnew);
                            if (cursor.getCount() > 0) {
                                MyLogger.println("get water added33333 ");
                                // Index 1 is the date column, so this gate keeps a date's rows
                                // only when its date text parses as a positive long; text that is
                                // not a whole number throws here, and the catch ends the whole
                                // scan, returning the rows gathered so far.
                                long steps = Long.parseLong(cursor.getString(1));
                                if(steps>0){
                                    // Every row sharing the date is copied, advancing the cursor
                                    // once per row.
                                    for (int j = 0; j < cursor.getCount(); j++) {
                                        BandSyncDataEntity BandSyncDataEntity = new BandSyncDataEntity();
                                        BandSyncDataEntity.setId(cursor.getLong(0));
                                        BandSyncDataEntity.setStepDate(cursor.getString(1));
                                        BandSyncDataEntity.setCalories(cursor.getString(2));
                                        BandSyncDataEntity.setSteps(cursor.getString(3));
                                        BandSyncDataEntity.setDistance(cursor.getString(4));
                                        BandSyncDataEntity.setServerId(cursor.getLong(5));
                                        BandSyncDataEntity.setBandId(cursor.getString(6));
                                        bandEnities.add(BandSyncDataEntity);
                                        cursor.moveToNext();
                                    }
                                }
                            }

                        }

                        // Advanced outside the inner checks, so dates whose rows are skipped still
                        // move the scan forward.
                        cursorTime.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers cannot tell a failed scan from a
            // short one.
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursorTime != null) {
                cursorTime.close();
            }
        }
        return bandEnities;
    }

    /**
     * Adds one new row and returns its row id, or -1 if SQLite reports an error. When isSyncReq is
     * set, an insert sync record for that id is written about 500 ms later on the main thread,
     * after this method has returned.
     */
    @Override
    public long insertBandEntity(BandSyncDataEntity bandEntity, final boolean isSyncReq) {
        ContentValues initialValues = new ContentValues();
        // This key is put again below with getBandId, and ContentValues keeps only the last value
        // per key, so the band id column ends up holding getBandId; getId is not written anywhere,
        // and _id is assigned by autoincrement.
        initialValues.put(WRIST_BANDID, bandEntity.getId());
        initialValues.put(WRIST_DATE, bandEntity.getStepDate());
        initialValues.put(WRIST_CALORIES, bandEntity.getCalories());
        initialValues.put(WRIST_STEPS, bandEntity.getSteps());
        initialValues.put(WRIST_DISTANCE, bandEntity.getDistance());
        // Replaced by the string form when the server id is non-zero; with the column's text
        // affinity both forms store the same digits, and a zero server id is stored as '0', which
        // isDataExists then matches.
        initialValues.put(WRIST_SERVERID, bandEntity.getServerId());
        initialValues.put(WRIST_BANDID, bandEntity.getBandId());
        if (bandEntity.getServerId() != 0) {
            initialValues.put(WRIST_SERVERID, "" + bandEntity.getServerId());
        }

        // The only unique constraint in the schema is _id, which is never supplied, so
        // CONFLICT_REPLACE never replaces and every call adds a row; inserting the same day twice
        // gives two rows with that date.
        long insertedData = db.insertWithOnConflict(WRIST_TABLE, null, initialValues,
                SQLiteDatabase.CONFLICT_REPLACE);

        // The record carries the new row id as its local id, together with the wrist module and
        // insert operation constants.
        final AppSyncEntity syncEntity = new AppSyncEntity();
        syncEntity.setLocalId(insertedData);
        syncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST);
        syncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
        if (isSyncReq) {
            // Queue the sync record shortly after the insert, on the main looper: the band's day
            // is stored from an AsyncTask thread, which has none
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread and builds a new AppSyncImpl from the stored context
                    // each time.
                    long syncedInserted = new AppSyncImpl(mContext).insertSyncingData(syncEntity);
                    MyLogger.println("Sync bAND inserted = " + syncedInserted);
                }
            }, 500);
        }
        return insertedData;
    }


    /**
     * Returns the first row whose date text lies in the half-open range from recordDate[0] up to
     * but not including recordDate[1], or a new entity with unset fields when none match or the
     * query fails; recordDate must hold at least two values.
     */
    @Override
    public BandSyncDataEntity getWristDetailByDate(long[] recordDate) {


        BandSyncDataEntity BandSyncDataEntity = new BandSyncDataEntity();
        Cursor cursor = null;
        try {

            // The bounds are compared as quoted text, so they act as numeric bounds only when the
            // stored dates and both bounds have the same digit count.
            cursor = db.query(WRIST_TABLE, null, WRIST_DATE
                            + " >= '" + (recordDate[0]) + "' and " + WRIST_DATE
                            + " < '" + recordDate[1] + "'",
                    null, null, null, null);
            System.out.println("Wrist band data is == " + recordDate[0] + "===" + recordDate[1]);
            if (cursor != null) {
                cursor.moveToFirst();
                // This reads the first row before the count check, so when no row matches it
                // throws, the catch logs it, and the blank entity is returned.
                System.out.println("<<<< getting data of band by date 2222 : " + cursor.getString(1) + " calories : " + cursor.getString(2) + " Steps : " + cursor.getString(3));

                if (cursor.getCount() > 0) {
                    BandSyncDataEntity.setId(cursor.getLong(0));
                    BandSyncDataEntity.setStepDate(cursor.getString(1));
                    BandSyncDataEntity.setCalories(cursor.getString(2));
                    BandSyncDataEntity.setSteps(cursor.getString(3));
                    BandSyncDataEntity.setDistance(cursor.getString(4));
                    BandSyncDataEntity.setServerId(cursor.getLong(5));
                    BandSyncDataEntity.setBandId(cursor.getString(6));
                }
            }
        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return BandSyncDataEntity;
    }

    /**
     * Sums the step column over rows whose date falls in the pair returned by Utils.getDatePair
     * for recordDate, lower bound inclusive and upper exclusive, and returns 0 when the query
     * fails.
     */
    public long getTodayTotalSteps(long recordDate) {
        long recordDateTime[];
        recordDateTime = Utils.getDatePair(recordDate);
        BandSyncDataEntity BandSyncDataEntity = new BandSyncDataEntity();
        Cursor cursor = null;
        long stepSum = 0;
        try {
            // SUM converts the text step values to numbers; with no matching rows it still yields
            // one row holding NULL.
            String sql = "SELECT SUM(" + WRIST_STEPS + ") " +
                    " from " + WRIST_TABLE +" " +
                    " WHERE " + WRIST_DATE
                    + " >= '" + (recordDateTime[0]) + "' and " + WRIST_DATE
                    + " < '" + recordDateTime[1] + "'";

            System.out.println("Wrist band data is == " + sql);
            cursor = db.rawQuery(sql, null);


            if (cursor != null) {

                cursor.moveToFirst();
                System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);

                // An aggregate without GROUP BY returns exactly one row, so this check passes even
                // when no date matched.
                if (cursor.getCount() > 0) {
                    stepSum = cursor.getLong(0);
                }
            }
        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return stepSum;
    }

    /**
     * Same query shape as getTodayTotalSteps, summing the distance column instead; the total is
     * read back with getLong, so the result is a whole number.
     */
    public long getTodayTotalDistance(long recordDate) {
        long recordDateTime[];
        recordDateTime = Utils.getDatePair(recordDate);
        BandSyncDataEntity BandSyncDataEntity = new BandSyncDataEntity();
        Cursor cursor = null;
        long stepSum = 0;
        try {
            String sql = "SELECT SUM(" + WRIST_DISTANCE + ") " +
                    " from " + WRIST_TABLE +" " +
                    " WHERE " + WRIST_DATE
                    + " >= '" + (recordDateTime[0]) + "' and " + WRIST_DATE
                    + " < '" + recordDateTime[1] + "'";

            System.out.println("Wrist band data is == " + sql);
            cursor = db.rawQuery(sql, null);


            if (cursor != null) {

                cursor.moveToFirst();
                System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);

                if (cursor.getCount() > 0) {
                    stepSum = cursor.getLong(0);
                }
            }
        } catch (Exception e) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return stepSum;
    }

    /**
     * Looks up one row by its _id and returns it, or a new entity with unset fields when no row
     * has that id or the query fails.
     */
    @Override
    public BandSyncDataEntity getWristDetailByID(long billID) {
        BandSyncDataEntity bandEntity = new BandSyncDataEntity();
        Cursor cursor = null;
        try {

            // The id is quoted as text, but SQLite applies the integer affinity of _id to the
            // literal, so '42' still matches row 42.
            cursor = db.query(WRIST_TABLE, null, WRIST_ID_KEY + "='" + billID + "'",
                    null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    bandEntity.setId(cursor.getLong(0));
                    bandEntity.setStepDate(cursor.getString(1));
                    bandEntity.setCalories(cursor.getString(2));
                    bandEntity.setSteps(cursor.getString(3));
                    bandEntity.setDistance(cursor.getString(4));
                    bandEntity.setServerId(cursor.getLong(5));
                    bandEntity.setBandId(cursor.getString(6));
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
        return bandEntity;

    }

    /**
     * Overwrites the date, calories, steps and distance of the row whose _id equals
     * bandEntity.getId(), leaving server id and band id as stored, and returns the number of rows
     * changed, 0 when no row has that id.
     */
    @Override
    public long updateWristDetail(BandSyncDataEntity bandEntity, boolean isFromSyncing, String from) {
        ContentValues initialValues = new ContentValues();
        // Steps must be integer text: non-numeric or out-of-int-range text throws
        // NumberFormatException to the caller, and a negative count returns 0 before anything is
        // written, the same value as an update that matched nothing.
        int steps = Integer.parseInt(bandEntity.getSteps());
        if (steps < 0) {
            return 0;
        }
        long totalSteps = Integer.parseInt(bandEntity.getSteps()) ;
        initialValues.put(WRIST_CALORIES, bandEntity.getCalories());
        initialValues.put(WRIST_STEPS, bandEntity.getSteps());
        initialValues.put(WRIST_DISTANCE, bandEntity.getDistance());
        initialValues.put(WRIST_DATE, bandEntity.getStepDate());

        long updatedData = db.update(WRIST_TABLE, initialValues, WRIST_ID_KEY
                + "='" + bandEntity.getId() + "'", null);


        MyLogger.println("Water update in db==" + from + " id : " + updatedData + "===" + bandEntity.toString());
        AppSyncEntity syncEntity = new AppSyncEntity();
        syncEntity.setLocalId(bandEntity.getId());
        syncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST);
        syncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);

        // The update sync record is written at once on the calling thread, unlike the delayed
        // insert record; it carries the entity's id, so that id must be the local _id.
        if (isFromSyncing) {
            long syncedInserted = new AppSyncImpl(mContext).insertSyncingData(syncEntity);
            MyLogger.println("Sync water inserted = " + syncedInserted);
        }

        return updatedData;
    }

    /**
     * Returns the step column of the first row whose date text equals logTime exactly, bound as a
     * parameter, or 0 when none match or the read fails.
     */
    private long getTodayStep(String logTime) {
        Cursor cursor = null;
        try {
            cursor = db.query(WRIST_TABLE, null,
                    WRIST_DATE + "=?", new String[]{logTime}, null, null, null);
            if (cursor == null)
                return 0;
            // Each branch closes the cursor itself because there is no finally block; the catch
            // closes it on failure.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                long steps = cursor.getLong(3);
                cursor.close();
                return steps;
            } else {
                cursor.close();
                return 0;
            }
        } catch (Exception e) {
            MyLogger.println("Error here at iswater exists = " + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
    }

    /**
     * Matches billId against the date column and returns the _id of the first row with that date,
     * or 0 when there is none or the query fails; 0 cannot be a real id because autoincrement ids
     * start at 1.
     */
    @Override
    public long isWristDetailExist(long billId) {
        Cursor cursor = null;
        try {
            cursor = db.query(WRIST_TABLE, null,
                    WRIST_DATE + "='" + billId + "'", null, null, null, null);
            if (cursor == null)
                return 0;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                long billID = cursor.getLong(0);
                cursor.close();
                return billID;
            } else {
                cursor.close();
                return 0;
            }
        } catch (Exception e) {
            MyLogger.println("Error here at iswater exists = " + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
    }


    /**
     * Inserts entries whose server id is not yet stored and routes the rest to updateWristDetail.
     * A server id of 0 is stored as '0' as well, so once one such row exists, later entries with
     * server id 0 take the update branch. An entry that throws is logged and skipped, and the
     * loop goes on with the rest. Entries already written stay written.
     */
    @Override
    public void insertBandEntity(List<BandSyncDataEntity> bandList, boolean isSyncReq) {
        for (BandSyncDataEntity bandEntity : bandList) {
            try {
                boolean isExist = isDataExists(bandEntity.getServerId());
                MyLogger.println("Value are syncing water = " + isExist);
                if (!isExist) {
                    long insertedValue = insertBandEntity(bandEntity, isSyncReq);
                    MyLogger.println("Data inserted is water= " + insertedValue);
                } else {
                    // The update locates its row by _id, so the local id of the row holding this
                    // server id is copied into the id first.
                    bandEntity.setId(getLocalIdByServerId(bandEntity.getServerId()));
                    long updatedValue = updateWristDetail(bandEntity, isSyncReq, "insert band list");
                    MyLogger.println("Data updated is band= " + updatedValue);
                }
            } catch (Exception ex) {
                MyLogger.println("error on inserting band==" + ex.getMessage());
            }
        }
    }

    /**
     * Returns the _id of the first row whose server id text equals serverId, or 0 when none match.
     * There is no catch, so a query failure goes to the caller; the list insert catches it and
     * skips that entry.
     */
    private long getLocalIdByServerId(long serverId) {
        Cursor cursor = null;
        try {
            cursor = db.query(WRIST_TABLE, null, WRIST_SERVERID + "=?", new String[]{String.valueOf(serverId)},
                    null, null, null);
            // moveToFirst returns false for an empty cursor, so the 0 below covers the no-match
            // case.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reports whether any row stores this server id; a query failure also returns false, which
     * sends the list insert down the insert branch.
     */
    @Override
    public boolean isDataExists(long serverId) {
        Cursor cursor = null;
        try {
            // serverId is compared as quoted text against the text column, so 0 matches rows
            // stored as '0', while 12 would not match a stored '012'.
            cursor = db.query(WRIST_TABLE, null, WRIST_SERVERID + "='" + serverId + "'", null,
                    null, null, null);
            if (cursor == null)
                return false;
            else {
                int count = cursor.getCount();
                MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());
                if (count > 0) {
                    cursor.close();
                    return true;
                } else {
                    cursor.close();
                    return false;
                }
            }
        } catch (Exception e) {
            MyLogger.println("is Synced dta countwrist===" + e.getMessage());
            if (cursor != null)
                cursor.close();
            return false;
        }
    }

    /**
     * Collects one week key per date whose first row has a positive step count, in a set so that
     * dates in the same week collapse into one entry.
     */
    @Override
    public HashSet<Long> getAllInitialCalWeeks() {
        HashSet<Long> initialWeekTime = new HashSet<>();
        Cursor cursor = null;
        Cursor cursorTime = null;
        try {
            String selectWaterLogs = "SELECT DISTINCT " + WRIST_DATE + " from " + WRIST_TABLE + " ORDER BY " + WRIST_DATE + " ASC";
            cursorTime = db.rawQuery(selectWaterLogs, null);
            if (cursorTime != null) {
                cursorTime.moveToFirst();
                MyLogger.println("get getAllInitialCalWeeks FIRST SIZE " + cursorTime.getCount());
                if (cursorTime.getCount() > 0) {
                    for (int i = 0; i < cursorTime.getCount(); i++) {
                        String llnew = "SELECT * from " + WRIST_TABLE + " WHERE " + WRIST_DATE + " =  '" + cursorTime.getString(0) + "' ORDER BY " + WRIST_DATE + " DESC";
                        MyLogger.println("get getAllInitialCalWeeks 111 = " + llnew);
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = db.rawQuery(llnew, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            MyLogger.println("get getAllInitialCalWeeks 222 = " + llnew);
                            long steps = 0;
                            MyLogger.println("get getAllInitialCalWeeks 333 a = " + cursor.getLong(1) + " steps : " + cursor.getString(3));

                                // Only the first row for each date is tested. The step text must
                                // be an int: a value such as '12.5' or one beyond int range
                                // throws, and the catch then ends the scan with the weeks found so
                                // far.
                                steps = Integer.parseInt(cursor.getString(3));
                                if (steps > 0) {
                                    MyLogger.println("get getAllInitialCalWeeks 333 b = " + cursor.getLong(1) + " steps : " + cursor.getString(3));
                                    // The date value is multiplied by 1000 before
                                    // Utils.getInitialTimeWeek maps it to a week key; for example
                                    // a stored date of 86400 becomes 86400000.
                                    long currentTime = cursor.getLong(1) * 1000;
                                    MyLogger.println("get getAllInitialCalWeeks 333 c = " + Utils.getInitialTimeWeek(currentTime));
                                    initialWeekTime.add(Utils.getInitialTimeWeek(currentTime));

                                }


                        }
                        cursorTime.moveToNext();
                    }
                    System.out.println("get getAllInitialCalWeeks SIZE = " +initialWeekTime.toString());
                }
            }
        } catch (Exception e) {
            MyLogger.println("get getAllCalLogsPerDay Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursorTime != null) {
                cursorTime.close();
            }
        }
        return initialWeekTime;
    }

    /**
     * Like getAllInitialCalWeeks but without the step filter: every distinct date that has a row
     * contributes its week key, whatever its step count.
     */
    public HashSet<Long> getAllInitialAutoStepsWeeks() {
        HashSet<Long> initialWeekTime = new HashSet<>();
        Cursor cursor = null;
        Cursor cursorTime = null;
        try {
            String selectWaterLogs = "SELECT DISTINCT " + WRIST_DATE + " from " + WRIST_TABLE + " ORDER BY " + WRIST_DATE + " ASC";
            cursorTime = db.rawQuery(selectWaterLogs, null);
            if (cursorTime != null) {
                cursorTime.moveToFirst();
                MyLogger.println("get getAllInitialWaterWeeks FIRST SIZE " + cursorTime.getCount());
                if (cursorTime.getCount() > 0) {
                    for (int i = 0; i < cursorTime.getCount(); i++) {
                        String llnew = "SELECT * from " + WRIST_TABLE + " WHERE " + WRIST_DATE + " =  '" + cursorTime.getString(0) + "' ORDER BY " + WRIST_DATE + " DESC";
                        MyLogger.println("get getAllInitialWaterWeeks 111 = " + llnew);
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = db.rawQuery(llnew, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            MyLogger.println("get getAllInitialWaterWeeks 222 = " + llnew);
                            if (cursor.getCount() > 0) {
                                MyLogger.println("get getAllInitialWaterWeeks 333 = " + cursor.getLong(1) + " << == >> " + cursor.getLong(2) + " << == >> " + cursor.getLong(3));
                                // Only the first row of each date is used; rows sharing a date
                                // would give the same key anyway, since the key is computed from
                                // the date alone.
                                long currentTime = cursor.getLong(1) * 1000;
                                initialWeekTime.add(Utils.getInitialTimeWeek(currentTime));
                            }
                        }
                        cursorTime.moveToNext();
                    }
                    System.out.println("get getAllInitialWaterWeeks SIZE = " +initialWeekTime.toString());
                }
            }
        } catch (Exception e) {
            MyLogger.println("get getAllInitialWaterWeeks Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursorTime != null) {
                cursorTime.close();
            }
        }
        return initialWeekTime;
    }


    /**
     * Returns every row whose date text lies between recordDate[0] and recordDate[1], both ends
     * inclusive, unlike the half-open range of getWristDetailByDate; with no ORDER BY the list
     * order is whatever SQLite returns, and a failure mid-read yields the rows read so far.
     */
    @Override
    public ArrayList<BandSyncDataEntity> getBandEntityList(long[] recordDate) {
        ArrayList<BandSyncDataEntity> foodLogList = new ArrayList<BandSyncDataEntity>();
        Cursor cursor = null;
        try {
            // The table name is written literally here rather than through WRIST_TABLE, so
            // renaming that constant does not change this query or getBandEntityByDateList.
            String  selectBuilder = "SELECT * from WristTable WHERE "
                    + WRIST_DATE + " >= '" + recordDate[0] + "' and "
                    + WRIST_DATE + " <= '" + recordDate[1] + "'";

            MyLogger.println("get food added = " + selectBuilder);
            cursor = db.rawQuery(selectBuilder, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {

                    for (int i = 0; i < cursor.getCount(); i++) {
                        BandSyncDataEntity bandEntity = new BandSyncDataEntity();
                        bandEntity.setId(cursor.getLong(0));
                        bandEntity.setStepDate(cursor.getString(1));

                        bandEntity.setCalories(cursor.getString(2));
                        bandEntity.setSteps(cursor.getString(3));
                        bandEntity.setDistance(cursor.getString(4));
                        bandEntity.setServerId(cursor.getLong(5));
                        bandEntity.setBandId(cursor.getString(6));

                        foodLogList.add(bandEntity);

                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception e) {
            MyLogger.println("Error on fetching = "
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return foodLogList;
    }

    /**
     * Returns the first row whose date text is at or after recordDate, or a new entity with unset
     * fields when none is found; with no ORDER BY the row chosen is not necessarily the one with
     * the smallest such date.
     */
    @Override
    public BandSyncDataEntity getBandEntityByDateList(long recordDate) {
        BandSyncDataEntity bandEntity = new BandSyncDataEntity();
        Cursor cursor = null;
        try {
            String selectBuilder = "SELECT * from WristTable WHERE "
                    + WRIST_DATE + " >= '" + recordDate + "'";

            MyLogger.println("get food added = " + selectBuilder);
            cursor = db.rawQuery(selectBuilder, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    bandEntity.setId(cursor.getLong(0));
                    bandEntity.setStepDate(cursor.getString(1));

                    bandEntity.setCalories(cursor.getString(2));
                    bandEntity.setSteps(cursor.getString(3));
                    bandEntity.setDistance(cursor.getString(4));
                    bandEntity.setServerId(cursor.getLong(5));
                    bandEntity.setBandId(cursor.getString(6));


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
        return bandEntity;
    }

    /**
     * Stores serverID on the row with local id _id and returns the number of rows changed, 0 when
     * no row has that id. Afterwards isDataExists(serverID) finds the row, so a later list insert
     * with the same server id updates it instead of adding a new one.
     */
    public long updateServerId(long _id,long serverID){
        ContentValues initialValues = new ContentValues();
        initialValues.put(WRIST_SERVERID, serverID);
        long updateId = db.update(WRIST_TABLE, initialValues,
                WRIST_ID_KEY + "='" + _id
                        + "'", null);
        MyLogger.println("RECIPE= Updated server id = "+_id+"==="+serverID+"==="+updateId);
        return updateId;
    }

}
