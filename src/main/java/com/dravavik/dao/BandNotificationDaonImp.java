/*
 * Remembers notification keys in a one-column table, storing each as Base64 text so a later check
 * can tell whether that key was seen. The check encodes its key the same way and looks for an
 * equal stored value, and deleteRecordData empties the table. The context is held weakly, and the
 * database handle comes from the DaoHandler singleton when constructed.
 */
package com.dravavik.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.checkgoogle_fit.common.logger.Log;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.lang.ref.WeakReference;

public class BandNotificationDaonImp implements BandNotificationDao {
    private WeakReference<Context> mContext;

    private DaoHandler daoHandler;

    private SQLiteDatabase db = null;


    // Database table name
    public static final String NOTIFCATION_TABLE = "Notifcation_Table";

    protected static final String NOTIFICATION_VALUE_KEY = "key";


    public static final String CREATE_TABLE_NOTIFICATION = "create table IF NOT EXISTS "
            + NOTIFCATION_TABLE
            + "("
            + NOTIFICATION_VALUE_KEY
            + "  text  null)";

    public BandNotificationDaonImp(Context mContext) {
        this.mContext = new WeakReference<>(mContext);
        daoHandler = DaoHandler.getInstance(mContext);
        db=daoHandler.getDB();
    }

    @Override
    public void addNotification(String key) {
        long rowId = 0;
        try {
            ContentValues values = new ContentValues();
            // Base64.DEFAULT wraps long output and ends it with a newline, for example "abc"
            // becomes "YWJj\n". Matching still works because addNotification and
            // checkIfNotifcationexist both use the same flags.
            values.put(NOTIFICATION_VALUE_KEY, Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT));
            rowId=db.insert(NOTIFCATION_TABLE, null, values);
            MyLogger.println("notifcation is here "+rowId);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean checkIfNotifcationexist(String key) {
        Cursor cursor = null;
        try {
            String encodeKey=Base64.encodeToString(key.getBytes("UTF-8"), Base64.DEFAULT);
            MyLogger.println("key to check is here "+encodeKey);

            // The Base64 alphabet and newline contain no single quote, so the quoted literal built
            // here stays well formed.
            cursor = db.query(NOTIFCATION_TABLE, null, NOTIFICATION_VALUE_KEY + " = '" + encodeKey + "'", null, null, null, null);
            MyLogger.println("key to check is here "+cursor);

            if (cursor != null) {
                MyLogger.println("key to check is here count "+cursor.getCount());
                if (cursor.getCount() > 0) {
                    cursor.close();
                    Log.e("","====================================RECORD PRESEBNT=======================");
                    return true;
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            MyLogger.println("key to check is here "+e);
           e.printStackTrace();
        }
        // Also reached when the query throws, so a failed lookup reads as "not present".
        return false;
    }

    @Override
    public void deleteRecordData() {
        if (db != null) {
            // A null where clause removes every row in the table.
            db.delete(NOTIFCATION_TABLE, null, null);
        }

    }

}
