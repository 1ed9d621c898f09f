package com.dravavik.coffee;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.dao.DaoHandler;
import com.dravavik.greentea.GreenTeaDaoWithTimeImple;
import com.dravavik.water.WaterDaoWithTimeImpl;

/** The time of day the cups were taken, as WaterDaoWithTimeImpl keeps the glasses. */
public class CoffeeDaoWithTimeImle {

    public static final String TABLE = "CoffeeTableTime";
    /** The same columns as the tea table's. */
    public static final String[] COLUMNS = GreenTeaDaoWithTimeImple.COLUMNS;

    private final SQLiteDatabase db;

    public CoffeeDaoWithTimeImle(Context context) {
        db = DaoHandler.getInstance(context).getDB();
    }

    public boolean isDataExistsTime(String position) {
        return WaterDaoWithTimeImpl.isDataExistsTime(db, TABLE, COLUMNS, position);
    }

    public long insertCoffee(CoffeeEntity entity, boolean isItNewData) {
        return WaterDaoWithTimeImpl.insert(db, TABLE, COLUMNS, entity.getPosition(), entity.getDate(), entity.getGreenTeaVolume(), entity.getCupVolume(), entity.getEmail());
    }
}
