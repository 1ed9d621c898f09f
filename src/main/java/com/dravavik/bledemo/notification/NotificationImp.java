package com.dravavik.bledemo.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.DaoHandler;

import java.util.ArrayList;

/**
 * The apps whose notifications the user chose to forward to the band (NotificationTable), one row
 * per app package, kept per user, device type and band address. Icons are not stored; they are
 * read from the installed app when asked for.
 */
public class NotificationImp {
    public static final String TABLE = "NotificationTable";
    public static final String ICON = "ICON";
    public static final String APP_NAME = "APP_NAME";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    public static final String IS_ENABLE = "IS_ENABLE";
    public static final String IS_DEFAULT = "IS_DEFAULT";
    public static final String DEVICE_TYPE = "devicetype";
    public static final String USER_NAME = "username";
    public static final String BAND_ID = "Notificationbandvid";

    private static final String DEVICE_ADDRESS_KEY = "com.melsavia.app.ACTION_DEVICE_ADDRESS";
    private static final String OWNER_WHERE = DEVICE_TYPE + "=? AND " + USER_NAME + "=? AND " + BAND_ID + "=?";

    private final Context context;
    private final SQLiteDatabase db;

    public NotificationImp(Context context) {
        this.context = context;
        this.db = DaoHandler.getInstance(context).getDB();
    }

    private String[] owner() {
        return new String[]{
                String.valueOf(BleApplication.getDeviceType(context)),
                String.valueOf(BleApplication.getUserName(context)),
                String.valueOf(PrefUtil.getString(context, DEVICE_ADDRESS_KEY))};
    }

    /** Stores the app's choice, replacing an earlier one for the same package. */
    public long insertNotification(NotificationDaoModel model) {
        String[] owner = owner();
        ContentValues values = new ContentValues();
        values.put(ICON, "NA");
        values.put(APP_NAME, model.getAppname());
        values.put(PACKAGE_NAME, model.getPackageName());
        values.put(IS_ENABLE, String.valueOf(model.isEnable()));
        values.put(IS_DEFAULT, String.valueOf(model.isDefaultNotification()));
        values.put(DEVICE_TYPE, owner[0]);
        values.put(USER_NAME, owner[1]);
        values.put(BAND_ID, owner[2]);
        int updated = db.update(TABLE, values, PACKAGE_NAME + "=? AND " + OWNER_WHERE,
                new String[]{model.getPackageName(), owner[0], owner[1], owner[2]});
        if (updated > 0) {
            return updated;
        }
        return db.insert(TABLE, null, values);
    }

    /**
     * The apps switched on: the ones forwarded, listed in the notification screen and left out of
     * the app picker; withIcons also loads each app's icon from the phone.
     */
    public ArrayList<NotificationDaoModel> getAllNotifcaiton(boolean withIcons) {
        ArrayList<NotificationDaoModel> list = new ArrayList<>();
        String[] owner = owner();
        Cursor cursor = db.rawQuery("SELECT " + APP_NAME + ", " + PACKAGE_NAME + ", " + IS_ENABLE + ", " + IS_DEFAULT
                + " FROM " + TABLE + " WHERE " + OWNER_WHERE + " AND " + IS_ENABLE + "=?",
                new String[]{owner[0], owner[1], owner[2], String.valueOf(true)});
        try {
            while (cursor.moveToNext()) {
                NotificationDaoModel model = new NotificationDaoModel();
                model.setAppname(cursor.getString(0));
                model.setPackageName(cursor.getString(1));
                model.setEnable(Boolean.parseBoolean(cursor.getString(2)));
                model.setDefaultNotification(Boolean.parseBoolean(cursor.getString(3)));
                if (withIcons) {
                    try {
                        model.setIcon(context.getPackageManager().getApplicationIcon(model.getPackageName()));
                    } catch (Exception e) {
                        // app no longer installed: no icon
                    }
                }
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
