/*
 * Opens an SQLite database at schema version 1 with two tables, one for logged foods and one for
 * saved mixtures. A food is written with each field in its own column plus the entity's toString()
 * in "detail". It is read back only by parsing "detail" with Gson and then setting the row id on
 * the result, so "detail" has to hold JSON that Gson can map to FoodAddedEntity. deleteDatabase
 * closes the helper before removing the file.
 */
package com.quaneno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The food diary database: foods logged to meals (FoodAddedTable) and saved mixtures
 * (JuicerTable, used by JuicerDaoImpl).
 */
public class FatToFitDB extends SQLiteOpenHelper {

    public static final String DB_NAME = "FatToFitDB";
    static final String FOOD_TABLE = "FoodAddedTable";
    static final String JUICER_TABLE = "JuicerTable";

    private final Context context;

    public FatToFitDB(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS " + FOOD_TABLE + "(_id integer primary key autoincrement,"
                + " name text, calories text, mealtype text, time integer, serverid integer,"
                + " uniqueid text, serving text, servingunit text, healthy integer, detail text, source text)");
        db.execSQL("create table IF NOT EXISTS " + JUICER_TABLE + "(_id integer primary key autoincrement,"
                + " name text, type text, ingredients text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only runs the IF NOT EXISTS creates, so existing tables keep their columns and
        // rows, and a changed column list does not reach an existing table.
        onCreate(db);
    }

    /**
     * Logs a food; returns its row id. isNew marks a food added here (not from a sync), fromServer
     * one that came from the server; from names the screen that added it.
     */
    public long inserFoodAdded(FoodAddedEntity entity, boolean isNew, boolean fromServer, String from) {
        ContentValues values = new ContentValues();
        values.put("name", entity.getName());
        values.put("calories", entity.getCalories());
        values.put("mealtype", entity.getType());
        values.put("time", entity.getTime());
        values.put("serverid", entity.getServerId());
        values.put("uniqueid", entity.getFooduniqueId());
        values.put("serving", entity.getServing_size());
        values.put("servingunit", entity.getServing_size_unit());
        values.put("healthy", entity.isHealthy() ? 1 : 0);
        // This text is what getFoodAdded turns back into an entity; the time column is what it
        // filters on.
        values.put("detail", entity.toString());
        values.put("source", from);
        // SQLiteDatabase.insert returns -1 when the row cannot be written.
        return getWritableDatabase().insert(FOOD_TABLE, null, values);
    }

    /** Foods logged with a time (seconds) in [from, to). */
    public ArrayList<FoodAddedEntity> getFoodAdded(long from, long to) {
        ArrayList<FoodAddedEntity> list = new ArrayList<>();
        // Times are in seconds and bound as string arguments. CaloriesTrackerMain passes a local
        // midnight and the value 86400 later, for example from 1000 to 87400, so a food logged
        // exactly at 87400 falls into the next day.
        Cursor c = getReadableDatabase().rawQuery("SELECT _id, detail FROM " + FOOD_TABLE
                + " WHERE time >= ? AND time < ? ORDER BY time", new String[]{"" + from, "" + to});
        try {
            while (c.moveToNext()) {
                FoodAddedEntity e = new Gson().fromJson(c.getString(1), FoodAddedEntity.class);
                // The id is taken from _id because the detail text was built before the insert
                // assigned one.
                e.setId(c.getLong(0));
                list.add(e);
            }
        } finally {
            // The finally block closes the cursor even when parsing a row throws.
            c.close();
        }
        return list;
    }

    public boolean deleteDatabase() {
        // Closing first releases this helper's connection before the file is removed.
        close();
        return context.deleteDatabase(DB_NAME);
    }
}
