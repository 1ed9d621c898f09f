/*
 * Works on the Google Fit steps table through the database that DaoHandler provides.
 * isAutoStepsExist finds a day's row id, so a caller can choose between insertAutoSteps and
 * updateAutoStepsDetail. The getAllAutoStepsLogs overloads add up steps, calories and distance
 * over a seconds range, or over the day holding a given millisecond time.
 */
package com.checkgoogle_fit.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;

/**
 * Reads and writes the Google Fit steps table (GoogleFitStepsTable), one row per day keyed by
 * the day's start in seconds.
 */
public class GoogleFit_Api {

    private static final String TABLE = "GoogleFitStepsTable";
    private static final String ID = "_id";
    private static final String DATE = "googlestepsdate";
    private static final String STEPS = "googlestepsvolume";
    private static final String CALORIES = "googlecalories";
    private static final String DISTANCE = "googledistance";
    private static final String EMAIL = "email";
    private static final String SERVER_ID = "serverid";

    private final SQLiteDatabase db;

    public GoogleFit_Api(Context context) {
        db = DaoHandler.getInstance(context).getDB();
    }

    /**
     * Numbers are stored as text, so the sums rely on SQLite converting them. The row id is not
     * written; the table assigns it on insert.
     */
    private ContentValues toValues(GoogleFitEntity.GoogleEntity entity) {
        ContentValues values = new ContentValues();
        values.put(DATE, entity.getDate());
        values.put(STEPS, String.valueOf(entity.getGoogleStepsNumber()));
        values.put(CALORIES, String.valueOf(entity.getCalories()));
        values.put(DISTANCE, String.valueOf(entity.getDistance()));
        values.put(EMAIL, entity.getEmail());
        return values;
    }

    /** The id of the day's row, 0 when there is none. */
    public long isAutoStepsExist(long date) {
        Cursor cursor = db.rawQuery("SELECT " + ID + " FROM " + TABLE + " WHERE " + DATE + " = ?", new String[]{String.valueOf(date)});
        try {
            // A day with more than one row reports the first row the query returns.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long insertAutoSteps(GoogleFitEntity.GoogleEntity entity, boolean isSyncReq) {
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE, null, toValues(entity));
    }

    public long updateAutoStepsDetail(GoogleFitEntity.GoogleEntity entity, boolean isSyncReq, String from) {
        // Returns the number of rows changed, which is 0 when no row has the entity's id.
        return db.update(TABLE, toValues(entity), ID + " = ?", new String[]{String.valueOf(entity.getId())});
    }

    /** Totals of the rows whose day lies in [range[0], range[1]) (seconds). */
    public GoogleFitEntity.GoogleEntity getAllAutoStepsLogs(long[] range, String type, String from) {
        GoogleFitEntity.GoogleEntity total = new GoogleFitEntity().new GoogleEntity();
        // The dates are cast to INTEGER because text comparison would put "999" after "1000". With
        // no matching rows the sums are NULL.
        Cursor cursor = db.rawQuery("SELECT SUM(" + STEPS + "), SUM(" + CALORIES + "), SUM(" + DISTANCE + ") FROM " + TABLE
                        + " WHERE CAST(" + DATE + " AS INTEGER) >= ? AND CAST(" + DATE + " AS INTEGER) < ?",
                new String[]{String.valueOf(range[0]), String.valueOf(range[1])});
        try {
            if (cursor.moveToFirst()) {
                total.setGoogleStepsNumber(cursor.getInt(0));
                total.setCalories(cursor.getFloat(1));
                total.setDistance(cursor.getLong(2));
            }
        } finally {
            cursor.close();
        }
        // The result carries the range start as its date and no id.
        total.setDate(String.valueOf(range[0]));
        return total;
    }

    /** The day holding the time (milliseconds). */
    public GoogleFitEntity.GoogleEntity getAllAutoStepsLogs(long timeMillis, String type, String from) {
        long start = com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(timeMillis);
        // Adds 86,400 seconds, so the start must be in seconds like the stored dates. Example: a
        // start of 1,000,000 sums days in [1,000,000, 1,086,400).
        return getAllAutoStepsLogs(new long[]{start, start + 24L * 60 * 60}, type, from);
    }
}
