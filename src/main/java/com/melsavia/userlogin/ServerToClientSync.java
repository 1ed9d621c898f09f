/*
 * Applies server sync responses to the local database. startSyncing picks a parser by module
 * number. Each parser reads a JSON object with a value array, a deleteId array, syncedTime and an
 * optional moduleCounter, turns each value string into an entity with the shared Gson, and stores
 * it through a DAO. Only then does it save syncedTime and moduleCounter into AppSharedData, so an
 * error before that step leaves both saved values as they were.
 */
package com.melsavia.userlogin;

import android.content.Context;

import com.google.gson.Gson;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.melsavia.dao.BandDaoImpl;
import com.melsavia.dao.BandSleepDaoImpl;
import com.melsavia.dao.BandSleepEntity;
import com.melsavia.dao.BandSyncDataEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerToClientSync {
    Context mContext;
    AppSharedData sharedData;
    SettingSharedData settingSharedData;
    Gson gson;


    public ServerToClientSync(Context mContext) {
        this.mContext = mContext;
        gson = new Gson();
        sharedData = new AppSharedData(mContext);
        settingSharedData = new SettingSharedData(mContext);
    }

    /**
     * Module 14 goes to the wristband parser and 9 to the band-sleep parser; any other number
     * falls through the switch, and the response is dropped without a log.
     */
    public void startSyncing(int moduleName, String serverResponse) {
        switch (moduleName) {

            case 14:
                syncWristBand(serverResponse);
                break;

            case 9:
                syncBandSleep(serverResponse);
                break;



        }
    }

    private void syncWristBand(String serverResponse) {
        // A null or empty response counts as nothing to sync and returns before the DAO is
        // created.
        if (serverResponse == null || serverResponse.length() <= 0)
            return;
        MyLogger.println("Inside sync water syncWristBand 1111" + serverResponse);
        BandDaoImpl bandDB = new BandDaoImpl(mContext);
        try {
            JSONObject mainObj = new JSONObject(serverResponse);

            JSONArray valuesArray = mainObj.getJSONArray("value");
            // getJSONArray throws JSONException when deleteId is absent or not an array, so such a
            // response ends in the catch block before anything is stored.
            mainObj.getJSONArray("deleteId");
            long syncedTime = mainObj.getLong("syncedTime");
            // optLong yields 0 when moduleCounter is missing, while getLong on syncedTime throws;
            // a reply without a counter therefore still succeeds and stores 0 as the counter.
            long moduleCounter = mainObj.optLong("moduleCounter");
            ArrayList<BandSyncDataEntity> bandList = new ArrayList<>();
            if (valuesArray != null && valuesArray.length() > 0) {

                for (int i = 0; i < valuesArray.length(); i++) {
                    String bandString = valuesArray.getString(i);
                    BandSyncDataEntity bandObj = gson.fromJson(bandString, BandSyncDataEntity.class);
                    bandList.add(bandObj);
                    MyLogger.println("Server Response is syncWristBand === " + bandObj.toString());

                }
                // Every entry is parsed before this single insert, so one malformed value aborts
                // the batch and nothing from this response is stored.
                bandDB.insertBandEntity(bandList, false);

            }
            sharedData.setSyncTimeWristBand(syncedTime);
            sharedData.setCounterWristBand(moduleCounter);

        } catch (Exception e) {
            MyLogger.println("Error on inserting data in syncWristBand==" + e.getMessage());

        }

    }

    private void syncBandSleep(String serverResponse) {
        if (serverResponse == null || serverResponse.length() <= 0)
            return;

        System.out.println("Inside sync syncJuice 1111 syncBandSleep==" + serverResponse);
        BandSleepDaoImpl sleepDB = new BandSleepDaoImpl(mContext);
        try {
            JSONObject mainObj = new JSONObject(serverResponse);


            JSONArray valuesArray = mainObj.getJSONArray("value");
            JSONArray deleteArray = mainObj.getJSONArray("deleteId");
            long syncedTime = mainObj.getLong("syncedTime");
            long moduleCounter = mainObj.optLong("moduleCounter");
            if (deleteArray != null) {
                for (int i = 0; i < deleteArray.length(); i++) {
                    // Each id is read with getLong, so a non-numeric id throws JSONException and
                    // ends the sync before any sleep row is inserted.
                    deleteArray.getLong(i);
                }
            }
            System.out.println("Inside sync syncBandSleep 1111 syncJuice==11111111 1");
            ArrayList<BandSleepEntity> sleepList = new ArrayList<>();
            if (valuesArray != null && valuesArray.length() > 0) {
                System.out.println("Inside sync syncJuice 1111 syncJuice==11111111 2");
                for (int i = 0; i < valuesArray.length(); i++) {
                    String juiceString = valuesArray.getString(i);

                    MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 3" + juiceString);
                    BandSleepEntity sleepObj = gson.fromJson(juiceString, BandSleepEntity.class);
                    MyLogger.println("Inside sync syncJuice 1111 syncJuice==11111111 4" + sleepObj);
                    sleepList.add(sleepObj);
                    // Unlike the wristband path, rows are inserted one at a time. If a later value
                    // fails to parse, the earlier rows stay stored while the sync time and counter
                    // keep their old values.
                    sleepDB.insertSleepData(sleepObj,false,"serverToSync");

                }
            }


            sharedData.setSyncTimeBandSleep(syncedTime);
            sharedData.setCounterBandSleep(moduleCounter);
        } catch (JSONException e) {
            MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
        }

    }

    /**
     * Holder mirroring the value, deleteId and syncedTime keys of a sync response, with no
     * moduleCounter field. As a non-static inner class, each instance needs an enclosing
     * ServerToClientSync.
     */
    class SyncEntity {
        private ArrayList<String> value;
        private ArrayList<Long> deleteId;
        private long syncedTime;

        public ArrayList<String> getValue() {
            return value;
        }

        public void setValue(ArrayList<String> value) {
            this.value = value;
        }

        public ArrayList<Long> getDeleteId() {
            return deleteId;
        }

        public void setDeleteId(ArrayList<Long> deleteId) {
            this.deleteId = deleteId;
        }

        public long getSyncedTime() {
            return syncedTime;
        }

        public void setSyncedTime(long syncedTime) {
            this.syncedTime = syncedTime;
        }
    }

}
