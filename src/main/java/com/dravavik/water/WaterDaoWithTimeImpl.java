package com.dravavik.water;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.DaoHandler;

/**
 * The time of day the glasses were taken, in the timed table that DaoHandler creates: one row per
 * glass filled, its columns filled as the main table fills its own (day and month in seconds, the
 * day's volume, the glass size), with the glass position and the time of the fill. The static
 * members serve the tea and coffee tables too.
 */
public class WaterDaoWithTimeImpl {

    public static final String TABLE = "WaterTable_time";
    /** The position, day, volume, month and time columns, in that order. */
    public static final String[] COLUMNS = {"glassposition", "waterdate", "watervolume", "waterdateMONTH", "watergetTime"};

    private final SQLiteDatabase db;

    public WaterDaoWithTimeImpl(Context context) {
        db = DaoHandler.getInstance(context).getDB();
    }

    public boolean isDataExistsTime(String position) {
        return isDataExistsTime(db, TABLE, COLUMNS, position);
    }

    public long insertWater(WaterLogsEntity.WaterEntity entity, boolean isItNewData) {
        return insert(db, TABLE, COLUMNS, entity.getPosition(), entity.getDate(), entity.getWaterVolume(), entity.getGlassVolume(), entity.getEmail());
    }

    /** Whether a glass at this position was already logged today in a timed drink table. */
    public static boolean isDataExistsTime(SQLiteDatabase db, String table, String[] columns, String position) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT _id FROM " + table + " WHERE " + columns[0] + " = ? AND " + columns[1] + " = ?",
                    new String[]{String.valueOf(position), String.valueOf(Utils.getTodayInitialDate(System.currentTimeMillis()))});
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Adds a timed row for a fill that brings the day to this volume. Its glassNo holds the glasses
     * the fill adds to the day's rows (none when it only refills a glass taken back, which leaves
     * no row), so the day's rows hold at least the day's glasses. Timed rows stay local (no server
     * id, not queued for sync).
     */
    public static long insert(SQLiteDatabase db, String table, String[] columns, String position, String date,
                              String volume, String glassVol, String email) {
        ContentValues values = new ContentValues();
        values.put(columns[0], position);
        values.put(columns[1], date);
        values.put(columns[2], volume);
        values.put(columns[3], Utils.getInitialTimeMonth(Long.parseLong(date) * 1000) + "");
        values.put(columns[4], System.currentTimeMillis() / 1000 + "");
        values.put("email", email);
        values.put("glassNo", Math.max(0, Integer.parseInt(volume) / Integer.parseInt(glassVol) - glasses(db, table, columns, date, Long.MAX_VALUE)) + "");
        values.put("glassVol", glassVol);
        return db.insert(table, null, values);
    }

    /** The glasses of a timed drink table's rows of the day (in seconds) filled before the time in seconds. */
    public static int glasses(SQLiteDatabase db, String table, String[] columns, String date, long before) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT SUM(glassNo) FROM " + table + " WHERE CAST(" + columns[1] + " AS INTEGER) = ? AND CAST(" + columns[4] + " AS INTEGER) < ?",
                    new String[]{date, String.valueOf(before)});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
