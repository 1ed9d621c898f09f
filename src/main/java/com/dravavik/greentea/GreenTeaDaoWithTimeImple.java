package com.dravavik.greentea;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;
import com.dravavik.water.WaterDaoWithTimeImpl;

/** The time of day the cups were taken, as WaterDaoWithTimeImpl keeps the glasses. */
public class GreenTeaDaoWithTimeImple {

    public static final String TABLE = "GreenTeatime";
    /** The position, day, volume, month and time columns, in that order. */
    public static final String[] COLUMNS = {"greenposition", "greendate", "greenvolume", "greendateMONTH", "greentime"};

    private final SQLiteDatabase db;

    public GreenTeaDaoWithTimeImple(Context context) {
        db = DaoHandler.getInstance(context).getDB();
    }

    public boolean isDataExistsTime(String position) {
        return WaterDaoWithTimeImpl.isDataExistsTime(db, TABLE, COLUMNS, position);
    }

    public long insertGreen(GreenEntity entity, boolean isItNewData) {
        return WaterDaoWithTimeImpl.insert(db, TABLE, COLUMNS, entity.getPosition(), entity.getDate(), entity.getGreenTeaVolume(), entity.getCupVolume(), entity.getEmail());
    }
}
