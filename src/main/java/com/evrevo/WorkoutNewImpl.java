/*
 * Appends one row per finished plan to a SQLite table on the shared database from DaoHandler. Each
 * row holds the plan id, the whole plan as JSON text and the insert time in epoch milliseconds.
 */
package com.evrevo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;

/** The history of finished workout plans (WorkoutHistoryTable). */
public class WorkoutNewImpl {

    public static final String TABLE = "WorkoutHistoryTable";
    private final SQLiteDatabase db;

    public WorkoutNewImpl(Context context) {
        db = DaoHandler.getInstance(context).getDB();
        // The constructor creates the table, and IF NOT EXISTS makes every later construction a
        // no-op.
        db.execSQL("create table IF NOT EXISTS " + TABLE
                + "(_id integer primary key autoincrement, planid text, plan text, date integer)");
    }

    public long insertToDiary(WorkoutPlan plan) {
        ContentValues values = new ContentValues();
        values.put("planid", plan.getPlanId());
        values.put("plan", plan.toString());
        values.put("date", System.currentTimeMillis());
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return db.insert(TABLE, null, values);
    }
}
