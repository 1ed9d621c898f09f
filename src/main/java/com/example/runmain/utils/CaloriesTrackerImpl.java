package com.example.runmain.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;

import java.util.Calendar;

/**
 * The calorie manager's log (tracker_table): burned calories are entered as a negative amount
 * tied to the activity row they came from.
 */
public class CaloriesTrackerImpl {
    private final SQLiteDatabase db;

    public CaloriesTrackerImpl(Context context) {
        db = DaoHandler.getInstance(context).getDB();
    }

    /**
     * Enters the calories of the pedometer session with this id as burned, under the given module
     * name. False when the session is not found or the entry could not be stored.
     */
    public boolean substrackCalories(long pedometerId, String moduleName) {
        Cursor cursor = db.rawQuery("SELECT " + PedometerDaoImpl.PEDO_CALORIES + ", " + PedometerDaoImpl.PEDO_STEP_STARTDATE
                + " FROM " + PedometerDaoImpl.PEDO_TABLE + " WHERE " + PedometerDaoImpl.PEDO_ID_KEY + "=?", new String[]{String.valueOf(pedometerId)});
        float calories;
        long time;
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            calories = cursor.isNull(0) ? 0 : Float.parseFloat(cursor.getString(0));
            time = cursor.isNull(1) ? System.currentTimeMillis() : Long.parseLong(cursor.getString(1));
        } catch (NumberFormatException e) {
            return false;
        } finally {
            cursor.close();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        ContentValues values = new ContentValues();
        values.put("calories", String.valueOf(-calories));
        values.put("modulename", moduleName);
        values.put("datetime", time);
        values.put("parentid", pedometerId);
        values.put("monthdate", calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1);
        values.put("daydate", calendar.get(Calendar.DAY_OF_MONTH));
        return db.insert("tracker_table", null, values) > 0;
    }
}
