package com.quaneno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;

/** Saved juices and meals (JuicerTable of the food diary database), newest first. */
public class JuicerDaoImpl {

    private final FatToFitDB db;

    public JuicerDaoImpl(Context context) {
        db = new FatToFitDB(context);
    }

    /** Stores the mixture; returns its row id. isNew marks one made here rather than synced. */
    public long insertJuice(JuicerEntity entity, boolean isNew) {
        ContentValues values = new ContentValues();
        values.put("name", entity.getJuiceName());
        values.put("type", entity.getType());
        values.put("ingredients", new Gson().toJson(entity.getIngredientList()));
        values.put("time", System.currentTimeMillis());
        long id = db.getWritableDatabase().insert(FatToFitDB.JUICER_TABLE, null, values);
        entity.setId(id);
        return id;
    }

    /** Mixtures of one type (MealJuiceType), newest first. */
    public ArrayList<JuicerEntity> getAllRecentData(String type) {
        ArrayList<JuicerEntity> list = new ArrayList<>();
        Cursor c = db.getReadableDatabase().rawQuery("SELECT _id, name, type, ingredients FROM "
                + FatToFitDB.JUICER_TABLE + " WHERE type = ? ORDER BY time DESC, _id DESC", new String[]{type});
        try {
            while (c.moveToNext()) {
                JuicerEntity e = new JuicerEntity();
                e.setId(c.getLong(0));
                e.setJuiceName(c.getString(1));
                e.setType(c.getString(2));
                e.setIngredientList(new Gson().fromJson(c.getString(3),
                        new com.google.gson.reflect.TypeToken<ArrayList<com.foodndiet.FoodSuggestionEntity>>() {
                        }.getType()));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Removes the mixture with this row id; returns the number of rows removed. */
    public int deleteJuice(long id) {
        return db.getWritableDatabase().delete(FatToFitDB.JUICER_TABLE, "_id = ?",
                new String[]{String.valueOf(id)});
    }
}
