package com.valnetor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

/** The workout diary (WorkoutDiaryTable): exercises and strength sets logged, newest first. */
public class WorkoutImpl {

    public static final String TABLE = "WorkoutDiaryTable";
    private final SQLiteDatabase db;

    public WorkoutImpl(Context context) {
        db = DaoHandler.getInstance(context).getDB();
        db.execSQL("create table IF NOT EXISTS " + TABLE
                + "(_id integer primary key autoincrement, moduletype text, subcategoryid text, date text, entry text)");
    }

    /** Logs the entry; returns its row id (-1 on failure). isNew marks an entry made here, not synced in. */
    public long insertToDiary(WorkoutDiaryEntity entity, boolean isNew) {
        ContentValues values = new ContentValues();
        values.put("moduletype", entity.getModuleType());
        values.put("subcategoryid", entity.getSubcategoryId());
        values.put("date", entity.getDate());
        values.put("entry", entity.toString());
        return db.insert(TABLE, null, values);
    }

    /** Entries of one module type ("Exercise"...), newest first. */
    public ArrayList<WorkoutDiaryEntity> getRecent(String moduleType) {
        ArrayList<WorkoutDiaryEntity> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT entry FROM " + TABLE + " WHERE moduletype = ? ORDER BY _id DESC", new String[]{moduleType});
        try {
            while (c.moveToNext()) {
                list.add(new Gson().fromJson(c.getString(0), WorkoutDiaryEntity.class));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
