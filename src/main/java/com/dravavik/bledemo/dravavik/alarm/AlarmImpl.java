package com.dravavik.bledemo.dravavik.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;

import java.util.ArrayList;

/**
 * The app's copy of the band alarms (Alarm_table): one row per alarm id holding the alarm's
 * text form.
 */
public class AlarmImpl {

    private static final String TABLE = "Alarm_table";
    private static final String ALARM_ID = "alarm_id";
    private static final String ALARM = "alarm";

    private final SQLiteDatabase db;

    public AlarmImpl(Context context) {
        db = DaoHandler.getInstance(context).getDB();
    }

    /** Stores the alarm, replacing the row with the same alarm id. */
    public long insertAlarmData(AlarmEntity alarm) {
        ContentValues values = new ContentValues();
        values.put(ALARM_ID, alarm.getAlarmId());
        values.put(ALARM, alarm.getAlarm());
        int updated = db.update(TABLE, values, ALARM_ID + " = ?", new String[]{String.valueOf(alarm.getAlarmId())});
        if (updated > 0) {
            return updated;
        }
        return db.insert(TABLE, null, values);
    }

    /** Every stored alarm, by alarm id. */
    public ArrayList<AlarmEntity> getAllDataAlarm() {
        ArrayList<AlarmEntity> alarms = new ArrayList<>();
        Cursor cursor = db.query(TABLE, new String[]{ALARM_ID, ALARM}, null, null, null, null, ALARM_ID);
        try {
            while (cursor.moveToNext()) {
                AlarmEntity entity = new AlarmEntity();
                entity.setAlarmId(cursor.getInt(0));
                entity.setAlarm(cursor.getString(1));
                alarms.add(entity);
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }
}
