/*
 * Runs a two-way sync of band step and band sleep records with a remote server, one request at a
 * time. priorityFetch is a chain driven by a counter: step 1 downloads wristband data, step 2
 * downloads sleep data, step 3 uploads queued wristband changes, and step 4 uploads queued sleep
 * changes and sets LoadingScreen.isSyncCompleted. Each request goes through VolleyClient with a
 * tag. Both response callbacks call priorityFetch again, so every answer, success or error, moves
 * the chain on. Upload responses delete the acknowledged queue rows and store server ids; download
 * responses go to ServerToClientSync.
 */
package com.melsavia.userlogin;

import android.content.Context;

import com.google.gson.Gson;
import com.melsavia.autosteps.AutoStepsImpl;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.melsavia.bledemo.dravavik.LoadingScreen;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.dao.AppSyncEntity;
import com.melsavia.dao.AppSyncImpl;
import com.melsavia.dao.BandDaoImpl;
import com.melsavia.dao.BandSleepDaoImpl;
import com.melsavia.dao.BandSleepEntity;
import com.melsavia.dao.BandSyncDataEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSyncer implements IResponseUpdater {
    Context mContext;
    VolleyClient client;
    BandSleepDaoImpl sleepDB;
    BandDaoImpl bandDB;

    AutoStepsImpl autoStepsDB;

    AppSyncImpl syncDB;
    Gson gson;
    /**
     * Local ids of the queue entries in the batch being built; the list is cleared only when
     * module 14 starts a batch, so batches for modules 9 and 23 add to what is already there.
     */
    ArrayList<Long> localIdList = new ArrayList<>();
    /**
     * Current step of the priorityFetch chain. It is only incremented or set to 2, and nothing
     * resets it to 0, so a reused instance carries on from where its last chain stopped.
     */
    int fetchCount = 0;
    AppSharedData sharedData;
    SettingSharedData settingSharedData;
    /**
     * Counters from the caller, compared with the stored counters to decide whether to skip a
     * download; when it is null, every download step runs.
     */
    SyncModuleCounter syncCounter;

    public AppSyncer(Context ctx) {
        this.mContext = ctx;
        client = new VolleyClient(mContext, this);
        syncDB = new AppSyncImpl(ctx);
        gson = new Gson();
        sharedData = new AppSharedData(ctx);
        settingSharedData = new SettingSharedData(ctx);
    }

    /**
     * onServerResponseSuccess recognises an upload response by the tag "ClientServer_" plus the
     * module number, e.g. "ClientServer_14" for module 14.
     */
    private void makeServerRequest(String requestParam, int moduleName) {
        MyLogger.println("Sync Fitlane Data Request Param = " + moduleName + "==" + requestParam);
        client.makeRequest("https://srv.fitlane.example/api/v3.0/syncClientToServer", requestParam, "ClientServer_" + moduleName, false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);


    }

    public void pushAllDataToServer() {
    }

    /**
     * Builds and sends one upload batch for module 14, 9 or 23, or skips straight to the next
     * chain step when syncDB reports the module as synced. Each queued entry's value is replaced
     * by the JSON of the record it points to. The entry is then serialised with Gson, parsed back
     * into a JSONObject, and the whole batch is sent as {"sync":[...]}. Any other module number
     * does nothing and does not move the chain on.
     */
    public void syncModule(int moduleName) {
        System.out.println("Sync Module == 11====" + moduleName);
        switch (moduleName) {
            case 14:
                boolean isSyncedPedo = syncDB.isSynced(moduleName);
                MyLogger.println("is synced  SYNC_MODULE_WRIST=  " + isSyncedPedo);
                try {
                    if (!isSyncedPedo) {
                        ArrayList<AppSyncEntity> appSync = syncDB.getAllDataToSync(moduleName);
                        // The DAO must exist before getDataInJson reads records from it, and
                        // removeAllSyncedData later uses this same instance when the server
                        // answers.
                        bandDB = new BandDaoImpl(mContext);

                        JSONArray array = new JSONArray();
                        if (localIdList != null) {
                            localIdList.clear();
                        }
                        for (AppSyncEntity appSyncEntity : appSync) {
                            localIdList.add(appSyncEntity.getLocalId());
                            String data = getDataInJson(appSyncEntity);
                            appSyncEntity.setValue(data);
                            String dataString = gson.toJson(appSyncEntity);
                            MyLogger.println("Syncing Values are = " + dataString);
                            JSONObject jsonObject = new JSONObject(dataString);
                            array.put(jsonObject);
                        }
                        JSONObject mainObj = new JSONObject();
                        mainObj.put("sync", array);

                        makeServerRequest(mainObj.toString(), moduleName);
                        MyLogger.println("wrist Easy array = " + array);
                    } else {
                        goForNext(moduleName);
                    }

                } catch (Exception e) {
                    // Any exception here, such as a failure reading or serialising a record, still
                    // moves the chain on so the sync does not stall; the partly built batch is
                    // dropped.
                    goForNext(moduleName);
                    MyLogger.println("Syncer error = wrist=" + e.getMessage());
                }
                break;
            case 9:
                boolean isSyncedSleep = syncDB.isSynced(moduleName);
                MyLogger.println("is synced SYNC_MODULE_WRIST_SLEEP=  " + isSyncedSleep);
                try {
                    if (!isSyncedSleep) {
                        ArrayList<AppSyncEntity> appSync = syncDB.getAllDataToSync(moduleName);
                        // Created here for the same reason as bandDB: getDataInJson and
                        // removeAllSyncedData both read from it.
                        sleepDB = new BandSleepDaoImpl(mContext);

                        JSONArray array = new JSONArray();
                        for (AppSyncEntity appSyncEntity : appSync) {
                            localIdList.add(appSyncEntity.getLocalId());
                            System.out.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = inside " + appSyncEntity.toString());
                            String data = getDataInJson(appSyncEntity);
                            appSyncEntity.setValue(data);
                            String jsonEntityString = gson.toJson(appSyncEntity);

                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = " + jsonEntityString);
                            JSONObject jsonObject = new JSONObject(jsonEntityString);

                            array.put(jsonObject);
                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 222");
                        }
                        MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 1111");
                        JSONObject syncObj = new JSONObject();
                        syncObj.put("sync", array);
                        makeServerRequest(syncObj.toString(), moduleName);
                        System.out.println("SYNC_MODULE_WRIST_SLEEP  array = " + array.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (JSONException e) {
                    // This branch catches only JSONException, so other exceptions from the DAO or
                    // Gson pass up to the caller instead of moving the chain on.
                    goForNext(moduleName);
                    MyLogger.println("Syncer error SYNC_MODULE_WRIST_SLEEP = " + e.getMessage());
                }

                break;

            // Builds its batch the same way as module 9 and sends it under module number 23.
            case 23:
                boolean isAutoStepCount = syncDB.isSynced(moduleName);
                MyLogger.println("is synced SYNC_MODULE_AUTOSTEPS=  " + isAutoStepCount);
                try {
                    if (!isAutoStepCount) {
                        ArrayList<AppSyncEntity> appSync = syncDB.getAllDataToSync(moduleName);
                        autoStepsDB = new AutoStepsImpl(mContext);

                        JSONArray array = new JSONArray();
                        for (AppSyncEntity appSyncEntity : appSync) {
                            localIdList.add(appSyncEntity.getLocalId());
                            System.out.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = inside " + appSyncEntity.toString());
                            String data = getDataInJson(appSyncEntity);
                            appSyncEntity.setValue(data);
                            String jsonEntityString = gson.toJson(appSyncEntity);

                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = " + jsonEntityString);
                            JSONObject jsonObject = new JSONObject(jsonEntityString);

                            array.put(jsonObject);
                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 222");
                        }
                        MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 1111");
                        JSONObject syncObj = new JSONObject();
                        syncObj.put("sync", array);
                        makeServerRequest(syncObj.toString(), moduleName);
                        System.out.println("SYNC_MODULE_WRIST_SLEEP  array = " + array.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (JSONException e) {
                    goForNext(moduleName);
                    MyLogger.println("Syncer error SYNC_MODULE_WRIST_SLEEP = " + e.getMessage());
                }

                break;
        }

    }

    /**
     * Routes a successful response by its tag: upload tags remove the acknowledged queue rows, and
     * download tags hand the body to ServerToClientSync. Bodies of one character or less after
     * trimming are ignored, while "[]" is still processed as an empty list. Whatever the tag or
     * body, priorityFetch then starts the next step.
     */
    @Override
    public void onServerResponseSuccess(String reqTag, String response) {
        System.out.println("<<<< sync data in appsyncer : " + reqTag + " << ==>> " + response);
        if (response != null && response.trim().length() > 1) {
            if (reqTag.equalsIgnoreCase("ClientServer_14")) {
                removeAllSyncedData(response, 14);
            } else if (reqTag.equalsIgnoreCase("ClientServer_9")) {
                removeAllSyncedData(response, 9);
            } else if (reqTag.equalsIgnoreCase("Server:14")) {
                ServerToClientSync serverToClientSync = new ServerToClientSync(mContext);
                serverToClientSync.startSyncing(14, response);
            } else if (reqTag.equalsIgnoreCase("Server:9")) {
                ServerToClientSync serverToClientSync = new ServerToClientSync(mContext);
                serverToClientSync.startSyncing(9, response);
            }
        }
        if (reqTag.contains("ClientServer_")) {
            MyLogger.println("Sync Fitlane Data Response ClientToServer= " + reqTag + "===" + response);
        } else {
            MyLogger.println("Sync Fitlane Data Response ServerToClient= " + reqTag + "===" + response);
        }
        priorityFetch();
    }

    /**
     * Expects a JSON array of [localId, serverId] pairs. For [[5,120],[6,121]] it deletes queue
     * rows 5 and 6 for the current user's email and this module, then stores server ids 120 and
     * 121 on the matching band or sleep records. One AppSyncEntity is reused, and only its local
     * id changes for each pair. A parse error stops at that pair, and rows before it stay deleted.
     */
    private void removeAllSyncedData(String response, int moduleName) {
        try {
            JSONArray idObj = new JSONArray(response);
            AppSyncEntity appSync = new AppSyncEntity();
            appSync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
            appSync.setModuleName(moduleName);
            for (int i = 0; i < idObj.length(); i++) {
                JSONArray keyVal = idObj.getJSONArray(i);
                long id = keyVal.getLong(0);
                long serverId = keyVal.getLong(1);
                MyLogger.println("Delete Id===" + id + "===" + serverId);
                appSync.setLocalId(id);
                syncDB.deleteSyncingData(appSync);
                if (moduleName == 14) {
                    bandDB.updateServerId(id, serverId);
                } else if (moduleName == 9) {
                    sleepDB.updateServerId(id, serverId);
                }

            }

        } catch (JSONException e) {
            MyLogger.println("Exception on deletion == moduleName=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Errors are only logged; because priorityFetch is called, the failed step is not retried and
     * the chain moves on.
     */
    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        MyLogger.println("Sync Server REsponse =Error " + reqTag + "====" + errorMessage);
        priorityFetch();
    }

    /**
     * Returns the JSON of the record a queue entry points to, or an empty string for a module with
     * no branch here.
     */
    private String getDataInJson(AppSyncEntity appSync) {
        String jsonObj = "";
        switch (appSync.getModuleName()) {

            case 14:
                BandSyncDataEntity bandEntity = bandDB.getWristDetailByID(appSync.getLocalId());
                String wristString = gson.toJson(bandEntity);
                MyLogger.println("Data to sync is = wrist" + bandEntity.getSteps() + "===" + wristString);
                jsonObj = wristString;
                break;
            case 9:
                // operation type 2 marks a deleted record
                if (appSync.getOperationType() != 2) {
                    BandSleepEntity sleepEntity = sleepDB.getSleepDataByID(appSync.getLocalId());
                    String jsonString = gson.toJson(sleepEntity);
                    System.out.println("SYNC_MODULE_WRIST_SLEEP Entity is   = " + jsonString);
                    jsonObj = jsonString;
                } else {
                    // A deleted record has nothing left to read, so the payload is built from the
                    // queue entry alone and carries its local id under both keys.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", appSync.getLocalId());
                        jsonObject.put("serverId", appSync.getLocalId());
                        MyLogger.println("Delete json Obj==SYNC_MODULE_WRIST_SLEEP=" + jsonObject.toString());
                        jsonObj = jsonObject.toString();
                    } catch (JSONException e) {
                        MyLogger.println("Error on SYNC_MODULE_WRIST_SLEEP json==" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
        }

        return jsonObj;
    }

    //---------------------- Fetching ------------------------//

    public void fetchAllDataFromServer(SyncModuleCounter counter) {
        // Starts the chain at the step after fetchCount; on a new instance that is step 1, the
        // wristband download.
        syncCounter = counter;
        priorityFetch();
    }

    /**
     * Setting 2 makes the next priorityFetch land on step 3, so only the two upload steps run and
     * the download steps and counter checks are skipped.
     */
    public void uploadData() {
        fetchCount = 2;
        priorityFetch();
    }


    protected void getSleepData() {
        MyLogger.println("Sync Fitlane Data Request Param Fetching getSleepData=" + getServerClientSyncParam(9));
        client.makeRequest("https://srv.fitlane.example/api/v3.0/syncServerToClient", getServerClientSyncParam(9), "Server:9", false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
    }

    protected void getWristBandData() {
        MyLogger.println("Sync Fitlane Data Request Param Fetching getWristBandData=" + getServerClientSyncParam(14));
        client.makeRequest("https://srv.fitlane.example/api/v3.0/syncServerToClient", getServerClientSyncParam(14), "Server:14", false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
    }


    /**
     * Builds the download request body from the email, the module, a fixed band type and the last
     * sync time stored for module 14 or 9; other modules get no syncedTime. If a put fails, the
     * fields added so far are still returned.
     */
    private String getServerClientSyncParam(int module) {
        JSONObject mainObj = new JSONObject();

        try {
            mainObj.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            mainObj.put("moduleName", module);
            mainObj.put("Band_types", "bold");
            if (module == 14) {
                mainObj.put("syncedTime", sharedData.getSyncTimeWristBand());
            } else if (module == 9) {
                mainObj.put("syncedTime", sharedData.getSyncTimeBandSleep());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObj.toString();
    }

    /**
     * Each call moves one step forward. A download step whose caller counter equals the stored
     * counter is skipped by calling priorityFetch again at once, e.g. equal wristband counters go
     * straight from step 1 to the sleep check. Steps 3 and 4 always upload. After step 4 no case
     * matches, so the chain ends and later responses change nothing.
     */
    private void priorityFetch() {
        fetchCount++;
        MyLogger.println("Fetch count value are = " + fetchCount);
        switch (fetchCount) {
            case 1:
                if (syncCounter != null) {
                    System.out.println("Juice Counter values are Step==== " + syncCounter.getCounterWristbandStep() + "==" + sharedData.getCounterWristBand());
                }
                if (syncCounter == null || syncCounter.getCounterWristbandStep() != sharedData.getCounterWristBand()) {
                    getWristBandData();
                } else {
                    priorityFetch();
                }
                break;
            case 2:
                if (syncCounter != null) {
                    System.out.println("Juice Counter values are Sleep==== " + syncCounter.getCounterBandSleep() + "==" + sharedData.getCounterBandSleep());
                }
                if (syncCounter == null || syncCounter.getCounterBandSleep() != sharedData.getCounterBandSleep()) {
                    getSleepData();
                } else {
                    priorityFetch();
                }
                break;
            case 3:
                syncModule(14);
                break;
            case 4:
                syncModule(9);
                // The flag is set as soon as the last upload is sent, before its response arrives.
                LoadingScreen.isSyncCompleted = true;
                break;
        }
    }


    /**
     * Moves to the next chain step when a module is already synced or its batch fails.
     */
    private void goForNext(int currentModule) {
        priorityFetch();
    }
}
