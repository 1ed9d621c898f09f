/*
 * Reads and writes SportsTable rows through the database from DaoHandler, converting them to and
 * from SelectSportsEntity. Writes stamp each row with the current owner from owner(), and queries
 * filter on that owner through OWNER_WHERE. The owner is read afresh on each call, so switching
 * user or band changes which rows later calls see.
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

/**
 * The sports offered on the band and whether the user chose each (SportsTable), kept per user,
 * device type and band address like the other band tables.
 */
public class ISportsImp {
    public static final String SPORTS_TABLE = "SportsTable";
    public static final String SPORTS_ID_KEY = "_id";
    public static final String SPORTS_DATE = "sportsdate";
    public static final String SPORTS_NAME = "sportsname";
    public static final String SPORTS_CHECK = "sportscheck";
    public static final String SPORTS_SERVERID = "sportsserverid";
    public static final String SPORTS_TYPE = "devicetype";
    public static final String SPORTS_USER_NAME = "username";
    public static final String SPORTS_BAND_ID = "sportsbandvid";

    /**
     * Preference key under which the paired band's address is read for the owner.
     */
    private static final String DEVICE_ADDRESS_KEY = "com.melsavia.app.ACTION_DEVICE_ADDRESS";

    private final Context mContext;
    private final SQLiteDatabase db;

    public ISportsImp(Context context) {
        mContext = context;
        db = DaoHandler.getInstance(context).getDB();
    }

    /**
     * The order matters: device type, user name, then band address, matching the placeholders of
     * OWNER_WHERE. String.valueOf turns a null reference into the text "null", which is then
     * stored and matched like any other value.
     */
    private String[] owner() {
        return new String[]{
                String.valueOf(BleApplication.getDeviceType(mContext)),
                String.valueOf(BleApplication.getUserName(mContext)),
                String.valueOf(PrefUtil.getString(mContext, DEVICE_ADDRESS_KEY))};
    }

    private static final String OWNER_WHERE = SPORTS_TYPE + "=? AND " + SPORTS_USER_NAME + "=? AND " + SPORTS_BAND_ID + "=?";

    /**
     * The id is not put, so insert lets the database assign one and update keeps the row's id; the
     * owner columns always take the current owner.
     */
    private ContentValues values(SelectSportsEntity entity) {
        String[] owner = owner();
        ContentValues values = new ContentValues();
        values.put(SPORTS_DATE, entity.getDate());
        values.put(SPORTS_NAME, entity.getSportsname());
        values.put(SPORTS_CHECK, entity.getSportscheck());
        values.put(SPORTS_TYPE, owner[0]);
        values.put(SPORTS_USER_NAME, owner[1]);
        values.put(SPORTS_BAND_ID, owner[2]);
        return values;
    }

    public long insertSportsEntity(SelectSportsEntity entity, boolean forSync) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long id = db.insert(SPORTS_TABLE, null, values(entity));
        MyLogger.println("ISportsImp.insertSportsEntity " + entity.getSportsname() + " = " + id);
        return id;
    }

    public long updateSportsDetail(SelectSportsEntity entity, boolean forSync, String from) {
        // Matches by _id alone, not by owner, and rewrites the owner columns to the current owner;
        // it returns the count of rows changed, which is 0 when no row has that id.
        return db.update(SPORTS_TABLE, values(entity), SPORTS_ID_KEY + "=?", new String[]{String.valueOf(entity.getId())});
    }

    /** The row id of the named sport, or 0 when it is not stored. */
    public long isSportsDataExists(String sportsName) {
        String[] owner = owner();
        // Names compare by SQLite's default binary rule, so letter case counts; with duplicate
        // names, the first row the cursor returns wins.
        Cursor cursor = db.rawQuery("SELECT " + SPORTS_ID_KEY + " FROM " + SPORTS_TABLE + " WHERE " + SPORTS_NAME + "=? AND " + OWNER_WHERE,
                new String[]{sportsName, owner[0], owner[1], owner[2]});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Every stored sport, in the order stored. */
    public ArrayList<SelectSportsEntity> getAllSportsLogs() {
        ArrayList<SelectSportsEntity> list = new ArrayList<>();
        // Ordering by _id gives rows in the order their ids were assigned; the finally closes the
        // cursor even when reading a row throws.
        Cursor cursor = db.rawQuery("SELECT " + SPORTS_ID_KEY + ", " + SPORTS_DATE + ", " + SPORTS_NAME + ", " + SPORTS_CHECK
                + " FROM " + SPORTS_TABLE + " WHERE " + OWNER_WHERE + " ORDER BY " + SPORTS_ID_KEY, owner());
        try {
            while (cursor.moveToNext()) {
                SelectSportsEntity entity = new SelectSportsEntity();
                entity.setId(cursor.getLong(0));
                entity.setDate(cursor.getString(1));
                entity.setSportsname(cursor.getString(2));
                entity.setSportscheck(cursor.getString(3));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public ArrayList<SelectSportsEntity> getSportsEntityList() {
        return getAllSportsLogs();
    }
}
