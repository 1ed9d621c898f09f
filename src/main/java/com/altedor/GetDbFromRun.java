/*
 * Copies pedometer log rows that another app exposes through a content provider into the local
 * store behind PedometerDaoImpl. saveDatainDB starts an AsyncTask whose background thread calls
 * saveRunDataToMainMevolifeDB, which reads all rows through getLocalData and inserts each one with
 * insertPedoLog. The constructor's Context supplies both the ContentResolver and the DAO, so it
 * must stay usable until the task ends.
 */
package com.altedor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.example.runmain.models.PedoLogsEntity;
import com.example.runmain.models.PedoLogsEntity.PedoLogsDetail;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.example.runmain.utils.PedometerDaoImpl;

import java.util.ArrayList;

public class GetDbFromRun {
    public GetDbFromRun(Context context) {
        this.context = context;
        pedo = new PedometerDaoImpl(context);
    }

    Context context;
    PedometerDaoImpl pedo;
    /**
     * The query passes no projection, selection, arguments or sort order, so every column of every
     * row comes back, and the column indexes used in getLocalData depend on the provider's own
     * layout.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://ecodashibas.provider_table/PedometerTable");

    /**
     * Reads each row by column position into a new PedoLogsDetail; a null cursor or an empty table
     * gives an empty list, never null.
     */
    private ArrayList<PedoLogsDetail> getLocalData() {
        ArrayList<PedoLogsDetail> uploadPedoData = new ArrayList<>();
        Cursor cur = null;
        cur = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
        if (cur != null) {
            try {
            MyLogger.println("database>>>>access from another>1>" + cur.getCount());
            // A fresh cursor sits before the first row, so it is moved there once and then
            // advanced with moveToNext at the end of each pass.
            cur.moveToFirst();

            if (cur.getCount() > 0) {
                if (cur.getCount() > 0) {
                    MyLogger.println("UpDateDbFromAntherDb>>>>>>>>>>>>checkDb>Exist ==" + cur.getCount());
                    for (int count = 0; count < cur.getCount(); count++) {
                        PedoLogsEntity.PedoLogsDetail realmPedoLogs = new PedoLogsEntity().new PedoLogsDetail();
                        realmPedoLogs.setId(cur.getLong(0));
                        realmPedoLogs.setStopTime(cur.getLong(1));
                        realmPedoLogs.setSteps(cur.getInt(3));
                        realmPedoLogs.setDuration(cur.getLong(4));
                        realmPedoLogs.setCalories(cur.getFloat(5));
                        realmPedoLogs.setDistance(cur.getFloat(6));

                        realmPedoLogs.setServerId(cur.getLong(8));
                        realmPedoLogs.setLocationJson(cur.getString(9));
                        realmPedoLogs.setStepDeetailJson(cur.getString(10));

                        realmPedoLogs.setStartTime(cur.getLong(11));
                        realmPedoLogs.setStopTime(cur.getLong(12));
                        realmPedoLogs.setTrackingType(cur.getInt(13));
                        realmPedoLogs.setTrackingProvider(cur.getString(14));

                        uploadPedoData.add(realmPedoLogs);
                        cur.moveToNext();
                    }
                    MyLogger.println("UpDateDbFromAntherDb>>>>>>>>>>>>checkDb>Exist ==");
                }
            }
            } finally {
                // Closing in finally releases the cursor even when a column read throws.
                cur.close();
            }
        }
        return uploadPedoData;
    }

    /**
     * Runs the provider query and every insert on the calling thread; saveDatainDB is the path
     * that keeps this work off the main thread.
     */
    public void saveRunDataToMainMevolifeDB() {
        MyLogger.println("save data from another App 3 ");
        long id = 0;
        ArrayList<PedoLogsDetail> saved = getLocalData();
        for (int index = 0; index < saved.size(); index++) {
            PedoLogsDetail data = saved.get(index);

            // id keeps only the last insert's return value, and stays 0 when the provider returned
            // no rows.
            id = pedo.insertPedoLog(data, true);
        }

        MyLogger.println("save data from another App 4 " + saved.size() + "=====" + pedo.getAllPedo().size() + "===" + id);
    }

    public void saveDatainDB() {
        MyLogger.println("save data from another App 2 ");
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once.
        SyncDatatoDb syncDatatoDb = new SyncDatatoDb();
        syncDatatoDb.execute();
    }

    class SyncDatatoDb extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            saveRunDataToMainMevolifeDB();
            return null;
        }
    }
}
