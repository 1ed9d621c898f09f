/*
 * Keeps local health records and a remote sync API in step, first downloading each module's
 * changes since its stored sync time and then uploading queued local changes. The module numbers
 * 14, 9, 25, 26, 34, 35 and 36 key everything: request ids, sync-queue lookups and the data-access
 * object used for each. priorityFetch is a sequencer that runs one step per call, driven by
 * fetchCount. Steps 1 to 7 send download requests and steps 8 to 14 run syncModule for one module
 * each. Every server reply, success or error, calls it again, as does a module that is skipped or
 * hits a caught exception. A successful upload reply lists local and server id pairs, which
 * removeAllSyncedData drops from the queue and records through the data-access fields that
 * syncModule created.
 */
package com.dravavik.userlogin;

import android.content.Context;

import com.checkgoogle_fit.common.GoogleFit_Api;
import com.telvetia.EcgDaoImp;
import com.telvetia.updateapp.EcgEntity;
import com.example.runmain.utils.PedometerDaoImpl;
import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.LoadingScreen;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.AppSyncEntity;
import com.dravavik.dao.AppSyncEntityBPHeart;
import com.dravavik.dao.AppSyncEntityHeart;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.dao.BandBPForServerEntity;
import com.dravavik.dao.BandBPServerDaoImpl;
import com.dravavik.dao.BandBloodOxyGServerDaoImpl;
import com.dravavik.dao.BandBloodOxygenServerModel;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHearIwowntDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.BandSyncHeartDataEntity;
import com.dravavik.sport.ISportsDetailImp;
import com.dravavik.sport.SportsDetailEntitySync;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android app data to server by use of the below modules priorities.
 *
 * 1 - Wrist Band <br>
 * 2 - Band Sleep <br>
 */

public class AppSyncer implements IResponseUpdater {

    /**
     * Sends every request; the constructor hands it this object, so replies come back through
     * onServerResponseSuccess and onServerResponseError.
     */
    VolleyClient client;
    /**
     * Sync queue of pending local changes per module: asked whether a module is synced, read for
     * the entries to send, and trimmed after the server confirms them.
     */
    AppSyncImpl syncDB;
    ArrayList<Long> localIdList = new ArrayList<Long>();
    Context mContext;
    /**
     * Current step of priorityFetch; 0 means no step has run yet. priorityFetch increments it
     * before dispatching, and uploadData sets it to 7 so the download steps are skipped.
     */
    int fetchCount = 0;
    Gson gson;
    AppSharedData sharedData;
    SettingSharedData settingSharedData;
    /**
     * Set only by fetchAllDataFromServer and read only in priorityFetch steps 1 and 2.
     */
    SyncModuleCounter syncCounter;


    /**
     * These data-access fields stay null until the matching syncModule branch creates them.
     * getDataInJson, getDataInJsonHeart, getDataInJsonBP and removeAllSyncedData all dereference
     * them, so a module's upload must be prepared before its records are read or its reply is
     * handled.
     */
    BandSleepDaoImpl sleepDB;
    BandDaoImpl bandDB;
    PedometerDaoImpl pedoDB;
    GoogleFit_Api autoStepsDB;
    ISportsDetailImp sportsDB;
    EcgDaoImp ecgDB;
    BandBloodOxyGServerDaoImpl bandBloodOxyGServerDao;
    BandHeartDaoImpl bandHeartDao;
    BandHearIwowntDaoImpl bandHeartDaoiwown;
    BandBPServerDaoImpl bandBpDao;

    /**
     * Instantiates a new app syncer.
     */
    public AppSyncer(Context mContext) {
        this.mContext = mContext;
        // Passes itself as the IResponseUpdater, which ties each request made through client to
        // the two callback methods below.
        client = new VolleyClient(mContext, this);
        syncDB = new AppSyncImpl(mContext);
        gson = new Gson();
        sharedData = new AppSharedData(mContext);
        settingSharedData = new SettingSharedData(mContext);
    }

    /**
     * Make server request.
     *
     * @param requestParams the request params
     */
    private void makeServerRequest(String requestParams, int moduleName) {
        MyLogger.println("Sync MevoLife Data Request Param = " + moduleName + "==" + requestParams);
        // The request id is "ClientServer_" plus the module, e.g. 26 gives "ClientServer_26".
        // onServerResponseSuccess compares against exactly these strings to route the reply to
        // removeAllSyncedData.
        client.makeRequest("https://api.example/api/v3.0/syncClientToServer",
                requestParams,
                "ClientServer_" + moduleName,
                false,
                VolleyClient.PromptTypes.None,
                AppConstants.LABEL_NONE);
    }

    /**
     * Every branch follows one pattern. If the queue reports the module synced, nothing is sent
     * and goForNext advances the sequence. Otherwise each queued entry's value is replaced by its
     * record, Gson serialises the entry, and the result is collected into one {"sync": [...]}
     * request. One request is sent per call even when the queue returns no entries, in which case
     * the body is {"sync":[]}.
     */
    public void syncModule(int moduleName) {
        MyLogger.println("Sync Module == 11====" + moduleName);
        switch (moduleName) {
            case 9:
                boolean isSyncedSleep = syncDB.isSynced(moduleName);
                MyLogger.println("is synced SYNC_MODULE_WRIST_SLEEP=  " + isSyncedSleep);
                try {
                    if (!isSyncedSleep) {
                        ArrayList<AppSyncEntity> listBandSleep = syncDB.getAllDataToSync(moduleName);
                        // Must exist before the loop, because getDataInJson reads sleep records
                        // through this field for every non-delete entry.
                        sleepDB = new BandSleepDaoImpl(mContext);

                        JSONArray array = new JSONArray();
                        for (AppSyncEntity appSyncEntity : listBandSleep) {
                            localIdList.add(appSyncEntity.getLocalId());
                            System.out.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = inside " + appSyncEntity.toString());
                            // getDataInJson returns the record as a JSON string, which replaces
                            // the entry's value before the whole entry is serialised.
                            appSyncEntity.setValue(getDataInJson(appSyncEntity));
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = " + jsonData);
                            // Re-parsing the Gson output lets the entry go into the org.json array
                            // as a nested object rather than as one escaped string.
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 222");
                        }
                        MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 1111");

                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = " + array.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (JSONException je) {
                    // Advancing on failure moves the sequence past a module whose batch could not
                    // be built.
                    goForNext(moduleName);
                    MyLogger.println("Syncer error SYNC_MODULE_WRIST_SLEEP = " + je.getMessage());
                }
                break;
            // For this module getDataInJson looks up a wrist record for every entry, whatever its
            // operation type.
            case 14:
                boolean isSynced = syncDB.isSynced(moduleName);
                MyLogger.println("is synced  SYNC_MODULE_WRIST=  " + isSynced);
                try {
                    if (!isSynced) {
                        ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleName);
                        bandDB = new BandDaoImpl(mContext);

                        JSONArray array = new JSONArray();
                        // The id list is emptied before this module's batch is collected.
                        localIdList.clear();
                        for (AppSyncEntity appSyncEntity : list) {
                            localIdList.add(appSyncEntity.getLocalId());
                            appSyncEntity.setValue(getDataInJson(appSyncEntity));
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("Syncing Values are = " + jsonData);
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                        }
                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("wrist Easy array = " + array);
                    } else {
                        goForNext(moduleName);
                    }
                } catch (Exception je) {
                    goForNext(moduleName);
                    MyLogger.println("Syncer error = wrist=" + je.getMessage());
                }
                break;
            // No priorityFetch step calls syncModule with 23, and getDataInJson has no case for
            // it. onServerResponseSuccess has no branch for "ClientServer_23", so a reply to this
            // upload only advances the sequence.
            case 23:
                boolean isSyncedPedoiwown = syncDB.isSynced(moduleName);
                MyLogger.println("is synced SYNC_MODULE_AUTOSTEPS=  " + isSyncedPedoiwown);
                try {
                    if (!isSyncedPedoiwown) {
                        ArrayList<AppSyncEntity> listBand = syncDB.getAllDataToSync(moduleName);
                        autoStepsDB = new GoogleFit_Api(mContext);

                        JSONArray array = new JSONArray();
                        for (AppSyncEntity appSyncEntity : listBand) {
                            localIdList.add(appSyncEntity.getLocalId());
                            System.out.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = inside " + appSyncEntity.toString());
                            appSyncEntity.setValue(getDataInJson(appSyncEntity));
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = " + jsonData);
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                            MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 222");
                        }
                        MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 1111");
                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = " + array.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (JSONException je) {
                    goForNext(moduleName);
                    MyLogger.println("Syncer error SYNC_MODULE_WRIST_SLEEP = " + je.getMessage());
                }
                break;
            // getDataInJson logs getSportcal on the looked-up record, so a missing sports record
            // throws inside the loop and is handled by the catch below.
            case 34:
                boolean isSyncedSports = syncDB.isSynced(moduleName);
                MyLogger.println("is synced  SYNC_MODULE_Sports=  " + isSyncedSports);
                try {
                    if (!isSyncedSports) {
                        ArrayList<AppSyncEntity> listBand = syncDB.getAllDataToSync(moduleName);
                        sportsDB = new ISportsDetailImp(mContext);

                        JSONArray array = new JSONArray();
                        if (localIdList != null) {
                            localIdList.clear();
                        }
                        for (AppSyncEntity appSyncEntity : listBand) {
                            localIdList.add(appSyncEntity.getLocalId());
                            appSyncEntity.setValue(getDataInJson(appSyncEntity));
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("Syncing Values are = " + jsonData);
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                        }
                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("wrist Easy array = " + array);
                    } else {
                        goForNext(moduleName);
                    }
                } catch (Exception je) {
                    goForNext(moduleName);
                    MyLogger.println("Syncer error = wrist=" + je.getMessage());
                }
                break;
            // Built the same way as sports. A missing ECG record fails on getHrData inside
            // getDataInJson and ends in the catch below.
            case 35:
                boolean isSyncedecg = syncDB.isSynced(moduleName);
                MyLogger.println("is synced  SYNC_MODULE_Sports=  " + isSyncedecg);
                try {
                    if (!isSyncedecg) {
                        ArrayList<AppSyncEntity> listBand = syncDB.getAllDataToSync(moduleName);
                        ecgDB = new EcgDaoImp(mContext);

                        JSONArray array = new JSONArray();
                        if (localIdList != null) {
                            localIdList.clear();
                        }
                        for (AppSyncEntity appSyncEntity : listBand) {
                            localIdList.add(appSyncEntity.getLocalId());
                            appSyncEntity.setValue(getDataInJson(appSyncEntity));
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("Syncing Values are ecg = " + jsonData);
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                        }
                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("wrist Easy array ecg= " + newJsonObj.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (Exception je) {
                    goForNext(moduleName);
                    MyLogger.println("Syncer error = ecg wrist=" + je.getMessage());
                }

                break;
            // Same pattern for blood oxygen; getDataInJson reads getBloodoxygen on the record, so
            // a missing one is caught below.
            case 36:
                boolean isSyncedbloodoxy = syncDB.isSynced(moduleName);
                MyLogger.println("is synced  SYNC_MODULE_Sports=  " + isSyncedbloodoxy);
                try {
                    if (!isSyncedbloodoxy) {
                        ArrayList<AppSyncEntity> listBand = syncDB.getAllDataToSync(moduleName);
                        bandBloodOxyGServerDao = new BandBloodOxyGServerDaoImpl(mContext);

                        JSONArray array = new JSONArray();
                        if (localIdList != null) {
                            localIdList.clear();
                        }
                        for (AppSyncEntity appSyncEntity : listBand) {
                            localIdList.add(appSyncEntity.getLocalId());
                            appSyncEntity.setValue(getDataInJson(appSyncEntity));
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("Syncing Values are ecg = " + jsonData);
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                        }
                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("wrist Easy array ecg= " + newJsonObj.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (Exception je) {
                    goForNext(moduleName);
                    MyLogger.println("Syncer error = ecg wrist=" + je.getMessage());
                }
                break;
            // Heart-rate entries come from a separate queue query, and their value is a list
            // rather than a string. Gson therefore writes the record as a nested array inside the
            // entry.
            case 25:
                boolean isSyncedHeart = syncDB.isSynced(moduleName);
                MyLogger.println("SYNC_MODULE_HEARTRATE=  " + isSyncedHeart);
                try {
                    if (!isSyncedHeart) {
                        ArrayList<AppSyncEntityHeart> listBand = syncDB.getAllDataToSyncHeartData(moduleName);
                        bandHeartDao = new BandHeartDaoImpl(mContext);
                        // getDataInJsonHeart and removeAllSyncedData reach heart records through
                        // bandHeartDaoiwown.
                        bandHeartDaoiwown = new BandHearIwowntDaoImpl(mContext);

                        JSONArray array = new JSONArray();
                        for (AppSyncEntityHeart appSyncEntity : listBand) {
                            localIdList.add(appSyncEntity.getLocalId());
                            MyLogger.println("SYNC_MODULE_HEARTRATE Syncing Values are = inside " + appSyncEntity.toString());
                            // For delete entries getDataInJsonHeart returns null. With Gson's
                            // default settings a null field is left out of the serialised entry.
                            appSyncEntity.setValue(getDataInJsonHeart(appSyncEntity));
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("SYNC_MODULE_HEARTRATE Syncing Values are = " + jsonData);
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                        }

                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("SYNC_MODULE_HEARTRATE  array = " + newJsonObj.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (Exception je) {
                    goForNext(moduleName);
                    MyLogger.println("SYNC_MODULE_HEARTRATE error = pedo=" + je.getMessage());
                }

                break;
            case 26:
                boolean isSyncedPedo = syncDB.isSynced(moduleName);
                MyLogger.println("is synced SYNC_MODULE_Pedometer=  " + isSyncedPedo);
                try {
                    if (!isSyncedPedo) {
                        // Blood-pressure entries use their own queue query and entity type. Their
                        // value is the single-element list from getDataInJsonBP, or null for
                        // deletes.
                        ArrayList<AppSyncEntityBPHeart> listBand = syncDB.getAllDataToSyncData(moduleName);
                        bandBpDao = new BandBPServerDaoImpl(mContext);

                        JSONArray array = new JSONArray();
                        for (AppSyncEntityBPHeart appSyncEntity : listBand) {
                            localIdList.add(appSyncEntity.getLocalId());
                            MyLogger.println("heart Syncing Values are = inside " + appSyncEntity.toString());
                            ArrayList<BandBPForServerEntity> entityList = getDataInJsonBP(appSyncEntity);
                            appSyncEntity.setValue(entityList);
                            String jsonData = gson.toJson(appSyncEntity);
                            MyLogger.println("pedo Syncing Values are = " + jsonData + "====" + entityList);
                            JSONObject obj = new JSONObject(jsonData);
                            array.put(obj);
                        }

                        JSONObject newJsonObj = new JSONObject();
                        newJsonObj.put("sync", array);
                        makeServerRequest(newJsonObj.toString(), moduleName);
                        MyLogger.println("pedo  array = " + array.toString());
                    } else {
                        goForNext(moduleName);
                    }
                } catch (Exception je) {
                    goForNext(moduleName);
                    MyLogger.println("Syncer error = pedo=" + je.getMessage());
                }
                break;

        }
    }

    @Override
    public void onServerResponseSuccess(String requestID, String responseData) {
        MyLogger.println("<<<< sync data in appsyncer : " + requestID + " << ==>> " + responseData);
        // A null, blank or one-character body is ignored. "[]" has length 2 and passes, but its
        // empty array then removes nothing.
        if (responseData != null && responseData.trim().length() > 1) {

            if (requestID.equalsIgnoreCase("ClientServer_14")) {
                removeAllSyncedData(responseData, 14);
            } else if (requestID.equalsIgnoreCase("ClientServer_9")) {
                removeAllSyncedData(responseData, 9);
            } else if (requestID.equalsIgnoreCase("ClientServer_25")) {
                removeAllSyncedData(responseData, 25);
            } else if (requestID.equalsIgnoreCase("ClientServer_26")) {
                removeAllSyncedData(responseData, 26);
            } else if (requestID.equalsIgnoreCase("ClientServer_34")) {
                removeAllSyncedData(responseData, 34);
            } else if (requestID.equalsIgnoreCase("ClientServer_35")) {
                removeAllSyncedData(responseData, 35);
            } else if (requestID.equalsIgnoreCase("ClientServer_36")) {
                removeAllSyncedData(responseData, 36);
            } else if (requestID.equalsIgnoreCase("Server:14")) {
                // Each download reply gets a fresh ServerToClientSync, given the module number and
                // the raw body.
                new ServerToClientSync(mContext).startSyncing(14, responseData);
            } else if (requestID.equalsIgnoreCase("Server:9")) {
                new ServerToClientSync(mContext).startSyncing(9, responseData);
            } else if (requestID.equalsIgnoreCase("Server:25")) {
                new ServerToClientSync(mContext).startSyncing(25, responseData);
            } else if (requestID.equalsIgnoreCase("Server:26")) {
                new ServerToClientSync(mContext).startSyncing(26, responseData);
            } else if (requestID.equalsIgnoreCase("Server:34")) {
                new ServerToClientSync(mContext).startSyncing(34, responseData);
            } else if (requestID.equalsIgnoreCase("Server:35")) {
                new ServerToClientSync(mContext).startSyncing(35, responseData);
            } else if (requestID.equalsIgnoreCase("Server:36")) {
                new ServerToClientSync(mContext).startSyncing(36, responseData);
            }
        }
        if (requestID.contains("ClientServer_")) {
            MyLogger.println("Sync MevoLife Data Response ClientToServer= " + requestID + "===" + responseData);
        } else {
            MyLogger.println("Sync MevoLife Data Response ServerToClient= " + requestID + "===" + responseData);
        }

        // Runs for every reply, including unknown ids and ignored bodies, so the sequence always
        // advances after a success.
        priorityFetch();
    }

    /**
     * Expects the body to be an array of two-number arrays, [localId, serverId]. For example,
     * [[12,340],[13,341]] removes queue rows 12 and 13 of this module and stores 340 and 341 as
     * the server ids of those records. The module's data-access field must already have been
     * created by syncModule in this run.
     */
    private void removeAllSyncedData(String responseData,
                                     int moduleName) {
        try {
            JSONArray array = new JSONArray(responseData);
            // One entity is reused for every pair: email and module are set once, and only the
            // local id changes per deletion.
            AppSyncEntity syncEntity = new AppSyncEntity();
            syncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
            syncEntity.setModuleName(moduleName);

            // Pairs are applied in order. A parse error part way through leaves the earlier pairs
            // applied and the rest untouched, since the catch is outside the loop.
            for (int i = 0; i < array.length(); i++) {
                JSONArray obj = array.getJSONArray(i);
                long localId = obj.getLong(0);
                long serverId = obj.getLong(1);
                MyLogger.println("Delete Id===" + localId + "===" + serverId);
                syncEntity.setLocalId(localId);
                syncDB.deleteSyncingData(syncEntity);

                // Module 25 updates through bandHeartDaoiwown. Modules without a branch only have
                // their queue rows removed.
                if (moduleName == 14) {
                    bandDB.updateServerId(localId, serverId);
                } else if (moduleName == 9) {
                    sleepDB.updateServerId(localId, serverId);
                } else if (moduleName == 25) {
                    bandHeartDaoiwown.updateServerId(localId, serverId);
                } else if (moduleName == 26) {
                    bandBpDao.updateServerId(localId, serverId);
                } else if (moduleName == 34) {
                    sportsDB.updateServerId(localId, serverId);
                } else if (moduleName == 35) {
                    ecgDB.updateServerId(localId, serverId);
                } else if (moduleName == 36) {
                    bandBloodOxyGServerDao.updateServerId(localId, serverId);
                }

            }
        } catch (JSONException e) {
            MyLogger.println("Exception on deletion == moduleName=" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onServerResponseError(String requestID, String responseData) {
        MyLogger.println("Sync Server REsponse =Error " + requestID + "====" + responseData);
        priorityFetch();
    }

    /**
     * Returns a single-element list holding the blood-pressure record looked up by the entry's
     * local id. Deletes and entries of any module other than 26 get null.
     */
    private ArrayList<BandBPForServerEntity> getDataInJsonBP(
            AppSyncEntityBPHeart appSyncEntity) {
        if (appSyncEntity.getModuleName() == 26) {
            JSONObject jsonData = new JSONObject();
            if (appSyncEntity.getOperationType() == 2) {// bcz for delete operation getting  json obj only
                try {
                    jsonData.put("id", appSyncEntity.getLocalId());
                    // Both keys carry the local id. The object is only logged, and the delete path
                    // falls through to the final return null.
                    jsonData.put("serverId", appSyncEntity.getLocalId());
                    MyLogger.println("Delete json Obj==SYNC_MODULE_HEARTRATE=" + jsonData.toString());
                } catch (JSONException e) {
                    MyLogger.println("Error on SYNC_MODULE_HEARTRATE json==" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // bandBpDao is created in syncModule case 26 before the loop that calls this
                // method.
                BandBPForServerEntity objEntity = bandBpDao
                        .getBPDataByServerID(appSyncEntity.getLocalId());
                ArrayList<BandBPForServerEntity> list = new ArrayList<BandBPForServerEntity>();
                list.add(objEntity);
                MyLogger.println("SYNC_MODULE_bp Entity is3   = " + list.size());
                return list;
            }
        }
        return null;
    }

    /**
     * Same shape as getDataInJsonBP for heart rate: a one-record list for module 25 entries that
     * are not deletes, and null otherwise.
     */
    private ArrayList<BandSyncHeartDataEntity> getDataInJsonHeart(AppSyncEntityHeart appSyncEntity) {
        if (appSyncEntity.getModuleName() == 25) {
            JSONObject jsonData = new JSONObject();
            if (appSyncEntity.getOperationType() == 2) {// bcz for delete operation getting  json obj only
                try {
                    jsonData.put("id", appSyncEntity.getLocalId());
                    jsonData.put("serverId", appSyncEntity.getLocalId());
                    MyLogger.println("Delete json Obj==SYNC_MODULE_HEARTRATE=" + jsonData.toString());
                } catch (JSONException e) {
                    MyLogger.println("Error on SYNC_MODULE_HEARTRATE json==" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // The record is read through bandHeartDaoiwown, which syncModule case 25 creates
                // before its loop.
                BandSyncHeartDataEntity objEntity = bandHeartDaoiwown
                        .getHeartDataByID(appSyncEntity.getLocalId());
                ArrayList<BandSyncHeartDataEntity> list = new ArrayList<BandSyncHeartDataEntity>();
                list.add(objEntity);
                MyLogger.println("SYNC_MODULE_HEARTRATE getDataInJsonHeart = " + list.size());
                return list;
            }
        }
        return null;
    }

    /**
     * Returns the record behind a queue entry as a JSON string. Only module 9 treats deletes
     * separately; the other modules always look a record up by local id.
     */
    private String getDataInJson(AppSyncEntity appSyncEntity) {
        String data = "";
        JSONObject jsonData;
        int moduleType = appSyncEntity.getModuleName();

        switch (moduleType) {
            case 9:
                jsonData = new JSONObject();
                // For a delete only the id object is built and sent; no sleep record is looked
                // up.
                if (appSyncEntity.getOperationType() == 2) {// bcz for delete operation getting  json obj only
                    try {
                        jsonData.put("id", appSyncEntity.getLocalId());
                        // Both keys carry the local id.
                        jsonData.put("serverId", appSyncEntity.getLocalId());
                        MyLogger.println("Delete json Obj==SYNC_MODULE_WRIST_SLEEP=" + jsonData.toString());
                        data = jsonData.toString();
                    } catch (JSONException e) {
                        MyLogger.println("Error on SYNC_MODULE_WRIST_SLEEP json==" + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    BandSleepEntity objEntity = sleepDB
                            .getSleepDataByID(appSyncEntity.getLocalId());
                    // Gson turns a null entity into the text "null", so a missing sleep record
                    // does not throw here.
                    data = gson.toJson(objEntity);
                    MyLogger.println("SYNC_MODULE_WRIST_SLEEP Entity is   = " + data);
                }
                break;

            case 14:
                // A missing wrist record throws on getSteps in the log line below, and
                // syncModule's catch handles that.
                BandSyncDataEntity objEntity = bandDB.getWristDetailByID(appSyncEntity.getLocalId());
                data = gson.toJson(objEntity);
                MyLogger.println("Data to sync is = wrist" + objEntity.getSteps() + "===" + data);
                break;
            case 34:
                SportsDetailEntitySync sport = sportsDB.getSportsEntityByLocalId(appSyncEntity.getLocalId());
                data = gson.toJson(sport);
                MyLogger.println("Data to sync is = Sports" + sport.getSportcal() + "===" + data);
                break;
            case 35:
                // The ECG record is fetched with getecgEntityByDateList, passing the entry's local
                // id.
                EcgEntity ecg = ecgDB.getecgEntityByDateList(appSyncEntity.getLocalId());
                data = gson.toJson(ecg);
                MyLogger.println("Data to sync is = ecg" + ecg.getHrData() + "===" + data);
                break;
            case 36:
                BandBloodOxygenServerModel obj = bandBloodOxyGServerDao.getBloodDataByID(appSyncEntity.getLocalId());
                data = gson.toJson(obj);
                MyLogger.println("Data to sync is = bloodOxy " + obj.getBloodoxygen() + "===" + obj);
                break;
        }
        // Modules without a case, such as 23, return the initial value unchanged.
        return data;

    }

    /**
     * Fetch all data from server.
     */
    public void fetchAllDataFromServer(SyncModuleCounter syncCounter) {
        this.syncCounter = syncCounter;
        priorityFetch();
    }

    public void pushAllDataToServer() {
    }

    /**
     * Setting the count to 7 makes the next priorityFetch run step 8, so only the seven uploads
     * happen. Steps 1 and 2 are skipped, so syncCounter is not needed on this path.
     */
    public void uploadData() {
        fetchCount = 7;
        priorityFetch();
    }

    /**
     * Requests the sleep data from the server.
     */
    protected void getSleepData() {
        // The reply comes back as "Server:9", which onServerResponseSuccess hands to
        // ServerToClientSync. This is step 2 of priorityFetch.
        MyLogger.println("Sync MevoLife Data Request Param Fetching getSleepData="
                + getServerClientSyncParam(9));
        client.makeRequest("https://api.example/api/v3.0/syncServerToClient",
                getServerClientSyncParam(9),
                "Server:9", false,
                VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
    }

    /**
     * Requests the wrist band data from the server.
     */
    protected void getWristBandData() {
        MyLogger.println("Sync MevoLife Data Request Param Fetching getWristBandData="
                + getServerClientSyncParam(14));
        // Step 1 of priorityFetch; the reply id is "Server:14".
        client.makeRequest("https://api.example/api/v3.0/syncServerToClient",
                getServerClientSyncParam(14),
                "Server:14", false,
                VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

    }

    /**
     * Step 3 of priorityFetch; the reply id is "Server:25".
     */
    protected void getHeartData() {
        MyLogger.println("Sync MevoLife Data Request Param Fetching getSleepData="
                + getServerClientSyncParam(25));
        client.makeRequest("https://api.example/api/v3.0/syncServerToClient",
                getServerClientSyncParam(25),
                "Server:25", false,
                VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

    }

    /**
     * Step 4 of priorityFetch; the reply id is "Server:26".
     */
    protected void getBPData() {
        MyLogger.println("Sync MevoLife Data Request Param Fetching getSleepData="
                + getServerClientSyncParam(26));
        client.makeRequest("https://api.example/api/v3.0/syncServerToClient",
                getServerClientSyncParam(26),
                "Server:26", false,
                VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

    }

    /**
     * Step 5 of priorityFetch; the reply id is "Server:34".
     */
    protected void getSportsData() {
        MyLogger.println("Sync MevoLife Data Request Param Fetching getSleepData="
                + getServerClientSyncParam(34));
        client.makeRequest("https://api.example/api/v3.0/syncServerToClient",
                getServerClientSyncParam(34),
                "Server:34", false,
                VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

    }

    /**
     * Step 6 of priorityFetch; the reply id is "Server:35".
     */
    protected void getECGData() {
        MyLogger.println("Sync MevoLife Data Request Param Fetching getSleepData="
                + getServerClientSyncParam(35));
        client.makeRequest("https://api.example/api/v3.0/syncServerToClient",
                getServerClientSyncParam(35),
                "Server:35", false,
                VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

    }

    /**
     * Step 7 of priorityFetch, the last download; the reply id is "Server:36".
     */
    protected void getBloodOxygenData() {
        MyLogger.println("Sync MevoLife Data Request Param Fetching getSleepData="
                + getServerClientSyncParam(36));
        client.makeRequest("https://api.example/api/v3.0/syncServerToClient",
                getServerClientSyncParam(36),
                "Server:36", false,
                VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

    }

    /**
     * Gets the server client sync param.
     *
     * @return the server client sync param
     */
    private String getServerClientSyncParam(int moduleName) {
        JSONObject jObject = new JSONObject();
        try {
            FitSharedPrefreces prefData = new FitSharedPrefreces(mContext);
            jObject.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            jObject.put("moduleName", moduleName);
            // Branches are tested in order and the first match wins, so band type 7 takes the
            // branch that checks isYawell.
            if (Util.getBandType(mContext) == 0) {
                jObject.put("Band_types", "echronics");
            } else if (Util.getBandType(mContext) == 1) {
                if (prefData.isYawell())
                    jObject.put("Band_types", "dive-force");
                else
                    jObject.put("Band_types", "divewx1");
            } else if (Util.getBandType(mContext) == 7) {
                if (prefData.isYawell())
                    jObject.put("Band_types", "dive-force");
                else
                    jObject.put("Band_types", "divewx1");
            } else if (Util.getBandType(mContext) == 2) {
                jObject.put("Band_types", "hband");
            } else if (Util.getBandType(mContext) == 3) {
                if (prefData.isThrust())
                    jObject.put("Band_types", "thrust");
                else
                    jObject.put("Band_types", "carebx1");
            } else if (Util.getBandType(mContext) == 4) {
                // Device flags are checked in the order bold, Drive, slim, slim hr; when none is
                // set, "Drive" is sent.
                if (prefData.isBoldDevice())
                    jObject.put("Band_types", "bold");
                else if (prefData.isDriveDevice())
                    jObject.put("Band_types", "Drive");
                else if (prefData.isSlimDevice())
                    jObject.put("Band_types", "slim");
                else if (prefData.isSlimHRDevice())
                    jObject.put("Band_types", "slim hr");
                else jObject.put("Band_types", "Drive");

            } else if (Util.getBandType(mContext) == 5) {
                jObject.put("Band_types", "c500space");
            } else if (Util.getBandType(mContext) == 6) {
                jObject.put("Band_types", "runbx");
            } else if (Util.getBandType(mContext) == 7) {
                jObject.put("Band_types", "runbx");
            }
            // Each module sends its own stored sync time from sharedData.
            if (moduleName == 14)
                jObject.put("syncedTime", sharedData.getSyncTimeWristBand());
            else if (moduleName == 9)
                jObject.put("syncedTime", sharedData.getSyncTimeBandSleep());

            else if (moduleName == 25)
                jObject.put("syncedTime", sharedData.getSyncTimeHeartRate());
            else if (moduleName == 26)
                jObject.put("syncedTime", sharedData.getSyncTimeBPData());
            else if (moduleName == 34)
                jObject.put("syncedTime", sharedData.getSyncTimeSports());
            else if (moduleName == 35)
                jObject.put("syncedTime", sharedData.getSyncTimeECG());
            else if (moduleName == 36)
                jObject.put("syncedTime", sharedData.getSyncTimeBloodOxygen());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObject.toString();
    }

    /**
     * Runs one step per call. Tracing a fresh instance: fetchAllDataFromServer makes fetchCount 1
     * and requests wrist data. Each reply moves the run on through steps 2 to 7, and the reply to
     * step 7 gives 8, the first upload. The reply to step 14 makes the count 15, which matches no
     * case, so the run ends. Nothing here resets the count, so a later call on an instance already
     * past 14 runs no step.
     */
    private void priorityFetch() {
        // Incrementing before the switch makes the count name the step being started.
        fetchCount++;
        MyLogger.println("Fetch count value are = " + fetchCount);
        switch (fetchCount) {
            case 1:
                MyLogger.println("Juice Counter values are Step==== "
                        + syncCounter.getCounterWristbandStep() + "==" + sharedData.getCounterWristBand());
                getWristBandData();
                break;

            case 2:
                MyLogger.println("Juice Counter values are Sleep==== "
                        + syncCounter.getCounterBandSleep() + "==" + sharedData.getCounterBandSleep());
                getSleepData();
                break;

            case 3:
                getHeartData();
                break;

            case 4:
                getBPData();
                break;
            case 5:
                getSportsData();
                break;

            case 6:
                getECGData();
                break;

            case 7:
                getBloodOxygenData();
                break;

            // Uploads run in the order 25, 14, 26, 34, 35, 9, 36, which differs from the download
            // order.
            case 8:
                syncModule(25);
                break;

            case 9:
                syncModule(14);
                break;


            case 10:
                syncModule(26);
                break;
            case 11:
                syncModule(34);
                break;
            case 12:
                syncModule(35);
                break;
            case 13:
                syncModule(9);
                break;
            case 14:
                syncModule(36);
                // The completion flag is set as soon as the last upload is dispatched, before its
                // reply arrives.
                LoadingScreen.isSyncCompleted = true;
                break;

        }

    }

    /**
     * The module number is not used; this advances exactly as a server reply would.
     */
    private void goForNext(int moduleName) {
        priorityFetch();

    }
}
