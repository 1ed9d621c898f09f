/*
 * Keeps the GPS fixes of a run in one table of the shared SQLite database: the constructor makes
 * sure the table exists, each fix is appended as a row, and all rows can be read back or deleted
 * together. The autoincrement _id records insertion order, which getAllLocation sorts by to return
 * the route in the order it was recorded.
 */
package com.example.runmain.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;
import com.example.runmain.models.LocationEntity;

import java.util.ArrayList;

/**
 * The GPS fixes of the run in progress (RunLocationTable), kept until the run is saved.
 */
public class LocationStorageImp {
    static final String TABLE = "RunLocationTable";
    static final String CREATE_TABLE = "create table IF NOT EXISTS " + TABLE
            + "(_id integer primary key autoincrement, latitude real, longitude real, time integer, speed real)";

    private final SQLiteDatabase db;

    public LocationStorageImp(Context context) {
        db = DaoHandler.getInstance(context).getDB();
        // IF NOT EXISTS lets every new instance run this statement without failing when the table
        // is already there.
        db.execSQL(CREATE_TABLE);
    }

    public long insertLocation(LocationEntity entity) {
        ContentValues values = new ContentValues();
        values.put("latitude", entity.getLatitude());
        values.put("longitude", entity.getLongitude());
        values.put("time", entity.getTime());
        values.put("speed", entity.getSpeed());
        return db.insert(TABLE, null, values);
    }

    /** The fixes in the order recorded. */
    public ArrayList<LocationEntity> getAllLocation() {
        ArrayList<LocationEntity> list = new ArrayList<>();
        // The columns are selected in a fixed order so that indexes 0 to 3 below give latitude,
        // longitude, time and speed, matching the LocationEntity constructor's arguments.
        Cursor cursor = db.rawQuery("SELECT latitude, longitude, time, speed FROM " + TABLE + " ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                list.add(new LocationEntity(cursor.getDouble(0), cursor.getDouble(1), cursor.getLong(2), cursor.getFloat(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void clearAllLocation() {
        db.delete(TABLE, null, null);
    }
}
