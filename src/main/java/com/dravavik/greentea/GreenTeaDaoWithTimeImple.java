package com.dravavik.greentea;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;
import com.dravavik.water.WaterDaoWithTimeImpl;

import java.util.Calendar;

/**
 * The time of day the cups were taken, one row per cup filled: day, position of the cup on the
 * card, the change of the day's cup count (a cup taken back counts at the next fill) and the
 * moment it was logged. Kept beside the day totals of the main table, whose cup size gives their
 * volume: a new cup size rescales the day and keeps its count.
 */
public class GreenTeaDaoWithTimeImple {

    public static final String TABLE = "GreenTeaTimeTable";
    public static final String CREATE_TABLE = "create table IF NOT EXISTS " + TABLE
            + "(_id integer primary key autoincrement, date text null, position text null,"
            + " glasses integer, email text null, time integer)";

    private final SQLiteDatabase db;

    public GreenTeaDaoWithTimeImple(Context context) {
        db = DaoHandler.getInstance(context).getDB();
        db.execSQL(CREATE_TABLE);
    }

    /** Whether a cup at this position was already logged today. */
    public boolean isDataExistsTime(String position) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT _id FROM " + TABLE + " WHERE position = ? AND time >= ?",
                    new String[]{String.valueOf(position), String.valueOf(startOfToday())});
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Adds a row stamped with the current time holding the change of the day's cup count, so that
     * today's rows add up to it; timed rows stay local (isItNewData is not queued for sync).
     */
    public long insertGreen(GreenEntity entity, boolean isItNewData) {
        ContentValues values = new ContentValues();
        values.put("date", entity.getDate());
        values.put("position", entity.getPosition());
        values.put("glasses", Integer.parseInt(entity.getGreenTeaVolume()) / Integer.parseInt(entity.getCupVolume()) - WaterDaoWithTimeImpl.loggedToday(db, TABLE));
        values.put("email", entity.getEmail());
        values.put("time", System.currentTimeMillis());
        return db.insert(TABLE, null, values);
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
