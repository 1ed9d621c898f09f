/*
 * Maps SportsDataSyncEntity objects to rows of the database held by DaoHandler, and back. toValues
 * writes amounts as text and fromCursor parses them back. Every read selects the same COLUMNS
 * list, so fromCursor can read by position. Day reads build a [midnight, next midnight) range in
 * the device's time zone with dayRange and compare cast-to-integer columns against it.
 * getTodayTotalStepDistCalo sums the rows of that range into a new entity that is returned, not
 * stored.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reads and writes the band's sport slots (SportsWristTable): per slot the day it belongs to
 * (start of day, milliseconds), its own time (milliseconds), steps, distance and calories.
 */
public class SportsDataImpl {

    private static final String TABLE = "SportsWristTable";
    private static final String ID = "_id";
    private static final String DATE = "wristdate";
    private static final String CALORIES = "wristcalorie";
    private static final String STEPS = "wriststep";
    private static final String DISTANCE = "wristdistance";
    private static final String TIME = "wristtime";
    private static final String BAND_ID = "wristdevid";

    /**
     * Database from DaoHandler; the methods here close only the cursors they open.
     */
    private final SQLiteDatabase db;

    public SportsDataImpl(Context context) {
        db = DaoHandler.getInstance(context).getDB();
    }

    /**
     * Calories and distance are written through String.valueOf, so 2.5 is stored as "2.5". The
     * date, steps, time and band id go in as the entity's own strings, and the id is not written.
     */
    private ContentValues toValues(SportsDataSyncEntity entity) {
        ContentValues values = new ContentValues();
        values.put(DATE, entity.getStepDate());
        values.put(CALORIES, String.valueOf(entity.getCalories()));
        values.put(STEPS, entity.getSteps());
        values.put(DISTANCE, String.valueOf(entity.getDistance()));
        values.put(TIME, entity.getTimestamp());
        values.put(BAND_ID, entity.getBandId());
        return values;
    }

    /**
     * Reads by column index, so the cursor must come from a query selecting COLUMNS in order: id,
     * date, calories, steps, distance, time, band id.
     */
    private SportsDataSyncEntity fromCursor(Cursor cursor) {
        SportsDataSyncEntity entity = new SportsDataSyncEntity();
        entity.setId(cursor.getLong(0));
        entity.setStepDate(cursor.getString(1));
        entity.setCalories(parseDouble(cursor.getString(2)));
        entity.setSteps(cursor.getString(3));
        entity.setDistance(parseDouble(cursor.getString(4)));
        entity.setTimestamp(cursor.getString(5));
        entity.setBandId(cursor.getString(6));
        return entity;
    }

    /**
     * Null or non-numeric text becomes 0 instead of throwing, so a bad stored amount reads as 0,
     * while "12.5" gives 12.5.
     */
    private static double parseDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The order here must match the indexes fromCursor reads.
     */
    private static final String COLUMNS = ID + ", " + DATE + ", " + CALORIES + ", " + STEPS + ", " + DISTANCE + ", " + TIME + ", " + BAND_ID;

    /**
     * Returns the new row id, or -1, which SQLiteDatabase.insert gives when the insert fails.
     * isSyncReq only goes into the log line.
     */
    public long insertBandEntity(SportsDataSyncEntity entity, boolean isSyncReq) {
        long id = db.insert(TABLE, null, toValues(entity));
        MyLogger.println("SportsDataImpl.insertBandEntity " + id + " sync=" + isSyncReq);
        return id;
    }

    /** Updates the slot with the entity's time. */
    public long updateWristDetail(SportsDataSyncEntity entity, boolean isFromSyncing, String from) {
        // Matches rows by the time column alone, so every row with that time is overwritten. It
        // returns the number of rows changed, 0 when none has that time.
        return db.update(TABLE, toValues(entity), TIME + " = ?", new String[]{entity.getTimestamp()});
    }

    /** Whether a slot with this time (milliseconds) is stored. */
    public boolean isWristDetailExist(String timestamp) {
        // Only the count matters, so only the id is selected, and the cursor is closed in finally
        // even if counting throws.
        Cursor cursor = db.rawQuery("SELECT " + ID + " FROM " + TABLE + " WHERE " + TIME + " = ?", new String[]{timestamp});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Whether the day already holds a slot with this step count. */
    public boolean isWristDetailExistForSynergy(String stepDate, int steps) {
        // Both values are bound as text, and the day is matched by the stored date value, not by a
        // range.
        Cursor cursor = db.rawQuery("SELECT " + ID + " FROM " + TABLE + " WHERE " + DATE + " = ? AND " + STEPS + " = ?",
                new String[]{stepDate, String.valueOf(steps)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** The first slot of the day range [start, end) in milliseconds, or null. */
    public SportsDataSyncEntity getWristDetailByDate(long[] range) {
        // Filters on the date column, not the time column, and casts it to an integer so values
        // compare as numbers. As text, "999" would sort after "1000". Rows come back ordered by
        // the time column, and an empty result makes moveToFirst false.
        Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE CAST(" + DATE + " AS INTEGER) >= ? AND CAST(" + DATE + " AS INTEGER) < ? ORDER BY " + TIME,
                new String[]{String.valueOf(range[0]), String.valueOf(range[1])});
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * For a time of 15:30, returns that day's 00:00 and the next day's 00:00, both in milliseconds
     * in the default time zone.
     */
    private static long[] dayRange(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // Adding one calendar day, not a fixed 86400000 ms, keeps the end at midnight on days that
        // are 23 or 25 hours long.
        calendar.add(Calendar.DATE, 1);
        return new long[]{start, calendar.getTimeInMillis()};
    }

    /** Every slot of the day holding the time (milliseconds), in time order. */
    public ArrayList<SportsDataSyncEntity> getBandEntityList(long timeMillis) {
        long[] range = dayRange(timeMillis);
        ArrayList<SportsDataSyncEntity> list = new ArrayList<>();
        // Unlike getWristDetailByDate, this filters on each slot's own time column, not its date
        // column, cast to an integer for numeric comparison.
        Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE CAST(" + TIME + " AS INTEGER) >= ? AND CAST(" + TIME + " AS INTEGER) < ? ORDER BY " + TIME,
                new String[]{String.valueOf(range[0]), String.valueOf(range[1])});
        try {
            // A day with no slots yields an empty list, not null.
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The day's totals (steps, distance, calories) over its slots; the day is the entity's date. */
    public SportsDataSyncEntity getTodayTotalStepDistCalo(long timeMillis) {
        // Steps are summed in a long so large day totals do not wrap an int.
        long steps = 0;
        double distance = 0;
        double calories = 0;
        for (SportsDataSyncEntity slot : getBandEntityList(timeMillis)) {
            // Steps are stored as text, so they go through parseDouble and are truncated. "120"
            // adds 120, "12.9" adds 12, and unreadable text adds 0.
            steps += (long) parseDouble(slot.getSteps());
            distance += slot.getDistance();
            calories += slot.getCalories();
        }
        SportsDataSyncEntity total = new SportsDataSyncEntity();
        // The total's date is the day's start in milliseconds, as text; its id, time and band id
        // stay unset.
        total.setStepDate(String.valueOf(dayRange(timeMillis)[0]));
        total.setSteps(String.valueOf(steps));
        total.setDistance(distance);
        total.setCalories(calories);
        return total;
    }
}
