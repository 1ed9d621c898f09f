package com.quaneno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

/** Recipes saved to "my stuff": the list entry and the full detail of each, by recipe id. */
public class RecipeDaoImpl {

    public static final String RECIPE_TABLE = "RecipeTable";
    public static final String CREATE_TABLE_RECIPE = "create table IF NOT EXISTS " + RECIPE_TABLE
            + "(_id integer primary key autoincrement, recipeid integer, serverid integer,"
            + " recipe text, detail text)";

    private final SQLiteDatabase db;

    public RecipeDaoImpl(Context context) {
        db = DaoHandler.getInstance(context).getDB();
        db.execSQL(CREATE_TABLE_RECIPE);
    }

    /** Saves a recipe, replacing an earlier copy of it; returns the row id. */
    public long insertRecipe(RecipeStuffEntity entity, boolean isNew) {
        long recipeId = entity.getMainRecipe().getId();
        db.delete(RECIPE_TABLE, "recipeid = ?", new String[]{"" + recipeId});
        ContentValues values = new ContentValues();
        values.put("recipeid", recipeId);
        values.put("serverid", 0);
        values.put("recipe", new Gson().toJson(entity.getMainRecipe()));
        values.put("detail", entity.getRecipeDetail());
        return db.insert(RECIPE_TABLE, null, values);
    }

    public ArrayList<RecipieEntity> getAllRecipes() {
        ArrayList<RecipieEntity> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT recipe FROM " + RECIPE_TABLE + " ORDER BY _id DESC", null);
        try {
            while (c.moveToNext()) {
                list.add(new Gson().fromJson(c.getString(0), RecipieEntity.class));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public ArrayList<RecipeDetailEntity> getAllRecipesDetail() {
        ArrayList<RecipeDetailEntity> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT detail FROM " + RECIPE_TABLE + " ORDER BY _id DESC", null);
        try {
            while (c.moveToNext()) {
                list.add(new Gson().fromJson(c.getString(0), RecipeDetailEntity.class));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The server id of a saved recipe, 0 when it has none or is not saved. */
    public long getRecipeServerID(long recipeId) {
        Cursor c = db.rawQuery("SELECT serverid FROM " + RECIPE_TABLE + " WHERE recipeid = ?", new String[]{"" + recipeId});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Removes a saved recipe; returns the number of rows removed. */
    public long deleteAddedRecipe(long recipeId, long serverId, boolean isNew) {
        return db.delete(RECIPE_TABLE, "recipeid = ?", new String[]{"" + recipeId});
    }
}
