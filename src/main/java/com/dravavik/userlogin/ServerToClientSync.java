/*
 * Writes health records sent by a server into local storage, one record type per call.
 * startSyncing picks a handler from the integer code it receives. Each handler ignores a null or
 * empty string, reads the JSON object's "value" array, turns each entry into an entity (by Gson or
 * by a field-by-field parser) and passes it to a DAO. It then stores the payload's "syncedTime",
 * and for two types the "moduleCounter", in AppSharedData; an exception before that point skips
 * the save. Heart-rate entries are inserted on AsyncTask threads through the shared bandHeartDao
 * field, while every other handler calls its DAO on the calling thread.
 */
package com.dravavik.userlogin;

import android.content.Context;
import android.os.AsyncTask;

import com.telvetia.EcgDaoImp;
import com.telvetia.updateapp.EcgEntitySync;
import com.google.gson.Gson;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.dao.BandBPServerDaoImpl;
import com.dravavik.dao.BandBloodOxyGServerDaoImpl;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHearIwowntDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.BandSyncHeartDataEntity;
import com.dravavik.dao.BloodGetFromServerModel;
import com.dravavik.sport.ISportsDetailImp;
import com.dravavik.sport.SportsDetailEntitySync;
import com.veepoo.protocol.model.datas.TimeData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerToClientSync {
    /**
     * Context passed to AppSharedData and to every DAO; each handler builds its own DAO from it
     * per call.
     */
    Context mContext;
    /**
     * One Gson instance reused by the handlers that map entries straight onto entity classes:
     * wrist band, sleep, ECG and blood oxygen.
     */
    Gson gson;
    /**
     * Holds the last synced time per record type, plus the counter for wrist band and sleep,
     * written near the end of each handler that gets that far.
     */
    AppSharedData sharedData;
    /**
     * Set only by syncHeartRate and read later by HeartAsync on a background thread, so no
     * HeartAsync may run before syncHeartRate has assigned it; a new syncHeartRate call replaces
     * the instance that still-pending tasks will use.
     */
    BandHearIwowntDaoImpl bandHeartDao;
    SettingSharedData settingSharedData;

    /**
     * Only stores the context and builds the shared helpers; no DAO is created until a handler
     * runs.
     */
    public ServerToClientSync(Context context) {
        mContext = context;
        gson = new Gson();
        sharedData = new AppSharedData(mContext);
        settingSharedData = new SettingSharedData(mContext);
    }

    /**
     * Start Syncing on Server to Client
     */

    public void startSyncing(int dataType, String value) {
        // Codes other than the seven listed fall through the switch and do nothing; value is
        // passed on unchanged, and each handler does its own null and empty check.
        switch (dataType) {
            case 9:
                syncBandSleep(value);
                break;
            case 14:
                syncWristBand(value);
                break;
            case 25:
                syncHeartRate(value);
                break;
            case 26:
                syncBPdataFromServer(value);
                break;
            case 34:        //Sports Data Sync
                syncSportsData(value);
                break;
            case 35:
                syncECGData(value);
                break;
            case 36:
                syncBloodOxygenData(value);
                break;
        }
    }

    /**
     * Band values sync Server to Client
     * Save Heart rate data in the local database
     */
    private void syncHeartRate(String value) {
        if (value != null && value.length() > 0) {
            System.out.println("syncHeartRate>>>>>>> syncBandSleep=1=" + value);
            bandHeartDao = new BandHearIwowntDaoImpl(mContext);
            try {
                // getJSONArray and getLong throw JSONException when "value" or "syncedTime" is
                // missing, which skips every insert and leaves the stored heart-rate sync time
                // unchanged.
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value");
                long syncedTime = object.getLong("syncedTime");
                long currentCounter = object.optLong("moduleCounter");
                System.out.println("syncHeartRate>>>>>>> syncBandSleep=2= " + 1);
                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync syncJuice 1111 syncJuice==" + 11111111 + " " + 2);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        MyLogger.println("check>>>>>>BandSyncHeartDataEntity>>>0>" + jsonObject);
                        BandSyncHeartDataEntity bandSyncHeartDataEntity = getHeartEntity(jsonObject);
                        // Each parsed entry gets its own AsyncTask, so the inserts can finish
                        // after this method has returned; entries that getHeartEntity could not
                        // read are dropped.
                        if (bandSyncHeartDataEntity != null)
                            new HeartAsync(bandSyncHeartDataEntity).execute();
                    }
                }

                // Saved as soon as the tasks are queued, before they have written anything, so a
                // failed background insert does not hold the sync time back.
                sharedData.setSyncTimeHeartRate(syncedTime);

            } catch (JSONException e) {
                MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
            }
        }
    }


    /**
     * Save Heart rate entities Object in to db using Async THread
     */
    public class HeartAsync extends AsyncTask {
        /**
         * The entity to insert, fixed at construction; syncHeartRate queues only non-null
         * entities, so no null check is done here.
         */
        private BandSyncHeartDataEntity bandSyncHeartDataEntity;

        public HeartAsync(BandSyncHeartDataEntity bandSyncHeartDataEntity) {
            this.bandSyncHeartDataEntity = bandSyncHeartDataEntity;

        }

        /**
         * Runs on an AsyncTask worker thread and reads the outer bandHeartDao field at that
         * moment, not when the task was built.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            bandHeartDao.insertHeartDataFromServer(bandSyncHeartDataEntity, false, "serverToSync");
            return null;
        }
    }

    /**
     * Create Heart Rate Object from created json String
     */
    private BandSyncHeartDataEntity getHeartEntity(String jsonObject) {
        // Any parse failure is logged and null is returned, so the entry is skipped. Numeric
        // fields arrive as strings and are parsed here.
        MyLogger.println("check>>>>>>BandSyncHeartDataEntity>>>1>" + jsonObject);
        BandSyncHeartDataEntity bandEntity = new BandSyncHeartDataEntity();
        try {
            JSONObject object = new JSONObject(jsonObject);
            bandEntity.setServerId(Long.parseLong(object.getString("serverId")));
            bandEntity.setRecord_date(object.getString("recordDate"));
            bandEntity.setDetail_data(object.getString("detail_data"));
            // day, year, month and hour must be decimal integer strings; a value such as "12.0" or
            // "" makes parseInt throw, and the whole entry becomes null.
            bandEntity.setDay(Integer.parseInt(object.getString("day")));
            bandEntity.setYear(Integer.parseInt(object.getString("year")));
            bandEntity.setMonth(Integer.parseInt(object.getString("month")));
            bandEntity.setHours(Integer.parseInt(object.getString("hour")));
            // actual_timestamp is read as seconds and stored as milliseconds, e.g. "1500" becomes
            // 1500000.
            bandEntity.setTime_stamp(Long.parseLong(object.getString("actual_timestamp")) * 1000);
            bandEntity.setBandId(object.getString("bandId"));
            MyLogger.println("check>>>>>>BandSyncHeartDataEntity>>>2>" + bandEntity.toString());
        } catch (Exception e) {
            MyLogger.println("check>>>>>>BandSyncHeartDataEntity>>>3>" + e.toString());
            return null;
        }
        return bandEntity;
    }

    /**
     * Band values sync Server to Client
     * Save Blood Pressure data in the local database
     */

    private void syncBPdata(String value) {
        BandBPServerDaoImpl bandSyncDao = null;
        if (value != null && value.length() > 0) {
            System.out.println("Inside sync syncJuice 1111 syncBPdata==" + value);
            bandSyncDao = new BandBPServerDaoImpl(mContext);
            BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(mContext);
            try {
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value"); // This is Blood pressure List Object
                JSONArray isDeleted = object.getJSONArray("deleteId");
                long syncedTime = object.getLong("syncedTime");
                long currentCounter = object.optLong("moduleCounter");

                if (isDeleted != null) {
                    for (int i = 0; i < isDeleted.length(); i++) {
                        long id = isDeleted.getLong(i);

                    }
                }
                System.out.println("Inside sync syncBandSleep 1111 syncJuice==" + 11111111 + " " + 1);
                List<AppHalfHourBpData> is_sync_yes = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync syncJuice 1111 syncJuice==" + 11111111 + " " + 2);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==" + 11111111 + " " + 3 + jsonObject);
                        AppHalfHourBpData appHalfHourBpData = gson.fromJson(jsonObject, AppHalfHourBpData.class);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==" + 11111111 + " " + 4 + appHalfHourBpData);
                        is_sync_yes.add(appHalfHourBpData);
                        bandHeartDao.insertBpDataServer(appHalfHourBpData, false, "serverToSync");
                    }
                }

                sharedData.setSyncTimeBPData(syncedTime);

            } catch (JSONException e) {
                MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
            }
        }
    }


    /**
     * Band values sync Server to Client
     * Save Blood Pressure data in the local database
     */

    private void syncBPdataFromServer(String value) {
        BandBPServerDaoImpl bandSyncDao = null;
        if (value != null && value.length() > 0) {
            System.out.println("Inside sync syncJuice 1111 syncBPdata==" + value);
            bandSyncDao = new BandBPServerDaoImpl(mContext);
            BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(mContext);
            try {
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value"); // This is Blood pressure List Object

                // Unlike the wrist band and sleep handlers, this one needs no "deleteId" array; a
                // missing "value" or "syncedTime" throws, and no sync time is saved.
                long syncedTime = object.getLong("syncedTime");
                long currentCounter = object.optLong("moduleCounter");
                System.out.println("Inside sync syncBPdataFromServer 1111111 1" + jsonArray.length());

                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync syncBPdataFromServer 1111111 2");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        MyLogger.println("Inside sync syncBPdataFromServer 1111111 3" + jsonObject);
                        // A bad entry yields null and is skipped.
                        AppHalfHourBpData appHalfHourBpData = setJsonBPResponse(jsonObject);
                        if (appHalfHourBpData == null)
                            continue;

                        MyLogger.println("Inside sync syncBPdataFromServer 1111111 4" + appHalfHourBpData);
                        // Each parsed entry is written on the calling thread before the next one
                        // is read.
                        bandHeartDao.insertBpDataServer(appHalfHourBpData, false, "serverToSync");
                    }
                }
                // Reached once the array has been walked, even when every entry was skipped, so a
                // batch of unreadable entries still advances the BP sync time.
                sharedData.setSyncTimeBPData(syncedTime);
            } catch (JSONException e) {
                MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
            }
        }
    }

    private AppHalfHourBpData setJsonBPResponse(String jsonObject) {
        AppHalfHourBpData res = new AppHalfHourBpData();
        // Every failure is logged and null is returned.
        // "detail_data" is treated as seconds for the time values, e.g. "1500" ends as "1500000",
        // while the raw string goes to the date.
        try {
            JSONObject issueObject = new JSONObject(jsonObject);
            res.setTimevalues(issueObject.getString("detail_data"));
            res.setTimevalues(String.valueOf(Long.parseLong(issueObject.getString("detail_data")) * 1000));
            // "timeStamp" is expected as "yyyy-MM-dd HH:mm:ss"; text in another form does not fail
            // here, because getMilliFromDate falls back to the current time.
            res.setTime(setHeartData(issueObject.getString("timeStamp")));
            res.setDate(issueObject.getString("detail_data"));
            // high_value and low_value must be integer strings; a value such as "120.5" makes
            // parseInt throw, and the entry is dropped.
            res.setHighValue(Integer.parseInt(issueObject.getString("high_value")));
            res.setLowValue(Integer.parseInt(issueObject.getString("low_value")));
            res.setServerId(Long.parseLong(issueObject.getString("serverId")));
        } catch (Exception e) {
            MyLogger.println("Error on parsing data in setJsonBPResponse==" + e.toString());
            return null;
        }
        return res;
    }

    /**
     * Splits a "yyyy-MM-dd HH:mm:ss" string into the six fields TimeData takes. Both the parse and
     * the split use the device's default time zone, so for text that parses the fields match the
     * text.
     */
    private TimeData setHeartData(String timeStamp) {
        long time = getMilliFromDate(timeStamp);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int day = mCalendar.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12: a March string yields 2 here
        // and 3 in TimeData.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int year = mCalendar.get(Calendar.YEAR);

        // HOUR_OF_DAY runs from 0 to 23, matching the HH in the pattern.
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        int second = mCalendar.get(Calendar.SECOND);

        TimeData timeData = new TimeData(year, month, day, hour, minute, second);
        MyLogger.println("Blood_Pressure>>>>TimeStamp>>>>" + day + "====" + month +
                "====" + year + "===" + hour + "===" + minute + "====" + second + "===");
        return timeData;
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string read in the default time zone;
     * a new formatter is built on each call, so concurrent calls share none.
     */
    public long getMilliFromDate(String dateFormat) {
        Date date = new Date();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // On ParseException, date keeps the value set above, the moment of this call, so a bad
            // string yields the current time instead of an error. Parsing is lenient by default,
            // so an out-of-range field rolls over, e.g. a minute of 61 moves into the next hour.
            date = df.parse(dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("Today is " + date);

        return date.getTime();
    }

    /**
     * Wrist Band values sync Server to Client
     */
    private void syncWristBand(String value) {
        if (value != null && value.length() > 0) {
            MyLogger.println("Inside sync water syncWristBand 1111" + value);
            BandDaoImpl bandDao = new BandDaoImpl(mContext);
            try {
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value");
                // The payload must carry a "deleteId" array; without it getJSONArray throws,
                // nothing is inserted, and neither time nor counter is saved.
                JSONArray isDeleted = object.getJSONArray("deleteId");
                long syncedTime = object.getLong("syncedTime");
                // optLong yields 0 when "moduleCounter" is absent or cannot be read as a number,
                // and that 0 is then stored as the counter.
                long currentCounter = object.optLong("moduleCounter");

                List<BandSyncDataEntity> is_sync_yes = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        BandSyncDataEntity bandSyncDataEntity = gson.fromJson(jsonObject, BandSyncDataEntity.class);
                        is_sync_yes.add(bandSyncDataEntity);
                        MyLogger.println("Server Response is syncWristBand === " + bandSyncDataEntity.toString());
                    }
                    // All entries go to the DAO in one call after the loop, so an entry Gson
                    // cannot read throws before any part of the batch is inserted.
                    bandDao.insertBandEntity(is_sync_yes, false);
                }

                sharedData.setSyncTimeWristBand(syncedTime);
                // Time and counter are saved together, and only when the batch call returned
                // without throwing.
                sharedData.setCounterWristBand(currentCounter);
            } catch (Exception e) {
                MyLogger.println("Error on inserting data in syncWristBand==" + e.getMessage());
            }
        }
    }

    /**
     * Band values sync Server to Client
     * Save Sleep data in the local database
     */
    private void syncBandSleep(String value) {

        BandSleepDaoImpl bandSyncDao = null;
        if (value != null && value.length() > 0) {
            System.out.println("Inside sync syncJuice 1111 syncBandSleep==" + value);
            bandSyncDao = new BandSleepDaoImpl(mContext);
            try {
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value"); // This is BandSleepEntities
                // As with the wrist band, the "deleteId" array must be present, or the handler
                // stops here with nothing inserted.
                JSONArray isDeleted = object.getJSONArray("deleteId");
                long syncedTime = object.getLong("syncedTime");
                long currentCounter = object.optLong("moduleCounter");

                if (isDeleted != null) {
                    for (int i = 0; i < isDeleted.length(); i++) {
                        long id = isDeleted.getLong(i);
                    }
                }
                System.out.println("Inside sync syncBandSleep 1111 syncJuice==" + 11111111 + " " + 1);
                List<BandSleepEntity> is_sync_yes = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    System.out.println("Inside sync syncJuice 1111 syncJuice==" + 11111111 + " " + 2);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==" + 11111111 + " " + 3 + jsonObject);
                        // A Gson parse error is a runtime exception, not a JSONException, so a bad
                        // entry propagates out of startSyncing. Entries before it are already
                        // inserted, and no sync time or counter is saved.
                        BandSleepEntity bandSleepEntity = gson.fromJson(jsonObject, BandSleepEntity.class);
                        MyLogger.println("Inside sync syncJuice 1111 syncJuice==" + 11111111 + " " + 4 + bandSleepEntity);
                        is_sync_yes.add(bandSleepEntity);
                        // Entries are written one at a time on the calling thread, each right
                        // after it is parsed.
                        bandSyncDao.insertSleepData(bandSleepEntity, false, "serverToSync");
                    }
                }

                sharedData.setSyncTimeBandSleep(syncedTime);
                // A missing "moduleCounter" stores 0 here too.
                sharedData.setCounterBandSleep(currentCounter);
            } catch (JSONException e) {
                MyLogger.println("Error on inserting data in syncJuice==" + e.getMessage());
            }
        }
    }

    /**
     * Sports And Exercise Data sync Server to Client
     */
    private void syncSportsData(String value) {

        if (value != null && value.length() > 0) {
            MyLogger.println("Inside sync water syncWristBand 1111" + value);
            ISportsDetailImp sportsDB = new ISportsDetailImp(mContext);
            try {
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value");
                // Only "value" and "syncedTime" are required; this type keeps no counter.
                long syncedTime = object.getLong("syncedTime");

                List<SportsDetailEntitySync> is_sync_yes = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        MyLogger.println("Server Response is syncSportsData ==1= " + jsonObject);
                        // setValuesSports never returns null: an entry it fails to read is still
                        // added, as a partly filled entity holding the fields set before the
                        // failure.
                        SportsDetailEntitySync sportsDetailEntity = setValuesSports(jsonObject);
                        is_sync_yes.add(sportsDetailEntity);
                        MyLogger.println("Server Response is syncSportsData ==2= " + sportsDetailEntity.toString());
                    }
                    // The collected list goes to the DAO in one call after the loop.
                    sportsDB.insertSportsEntityFromServer(is_sync_yes, false);
                }

                // Every exception in this handler is caught without a log and skips this line, so
                // a failing batch leaves the sports sync time where it was.
                sharedData.setSyncTimeSports(syncedTime);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps one sports entry by hand. For activity, count, step, distance, userName and deviceType,
     * an empty string is replaced by "0" or "NA"; the other fields are copied as given.
     */
    private SportsDetailEntitySync setValuesSports(String jsonObject) {
        MyLogger.println("check>>>>>>syncSportsData>>>1>" + jsonObject);
        SportsDetailEntitySync sportsDetailEntity = new SportsDetailEntitySync();
        try {
            JSONObject object = new JSONObject(jsonObject);
            MyLogger.println("check>>>>>>setValuesSports>>>1>" + object.getString("count"));
            MyLogger.println("check>>>>>>setValuesSports>>>2>" + !object.getString("activity").equalsIgnoreCase(""));
            MyLogger.println("check>>>>>>setValuesSports>>>3>" + !object.getString("count").equalsIgnoreCase(""));
            // equalsIgnoreCase("") matches only the empty string, so a value made of spaces is
            // kept; a missing key makes getString throw, which ends parsing with only the fields
            // set so far.
            if (!object.getString("activity").equalsIgnoreCase("")) {
                sportsDetailEntity.setActivity(object.getString("activity"));
            } else {
                sportsDetailEntity.setActivity("0");
            }
            if (!object.getString("count").equalsIgnoreCase("")) {
                sportsDetailEntity.setCount(object.getString("count"));
            } else {
                sportsDetailEntity.setCount("0");
            }
            if (!object.getString("step").equalsIgnoreCase("")) {
                sportsDetailEntity.setStep(object.getString("step"));
            } else {
                sportsDetailEntity.setStep("0");
            }
            // starttime and endtime must be numeric; org.json's getLong also accepts a numeric
            // string such as "1500".
            sportsDetailEntity.setStarttime(object.getLong("starttime"));
            sportsDetailEntity.setEndtime(object.getLong("endtime"));
            sportsDetailEntity.setSporttype(object.getString("sporttype"));
            sportsDetailEntity.setSportcal(object.getString("sportcal"));
            sportsDetailEntity.setSportsteps(object.getString("sportsteps"));
            if (!object.getString("userName").equalsIgnoreCase("")) {
                sportsDetailEntity.setUserName(object.getString("userName"));
            } else {
                sportsDetailEntity.setUserName("NA");
            }
            // serverId is read as text and parsed, so a non-integer value stops parsing here and
            // leaves email, the band ids, distance and device type unset.
            sportsDetailEntity.setServerId(Long.parseLong(object.getString("serverId")));
            sportsDetailEntity.setEmail(object.getString("email"));
            sportsDetailEntity.setBandId(object.getString("bandId"));
            if (!object.getString("distance").equalsIgnoreCase("")) {
                sportsDetailEntity.setDistance(object.getString("distance"));
            } else {
                sportsDetailEntity.setDistance("0");
            }
            sportsDetailEntity.setWristBandId(object.getString("wristBandId"));
            if (!object.getString("deviceType").equalsIgnoreCase("")) {
                sportsDetailEntity.setDeviceType(object.getString("deviceType"));
            } else {
                sportsDetailEntity.setDeviceType("NA");
            }
            MyLogger.println("check>>>>>>setValuesSports>>>2>" + sportsDetailEntity.toString());
        } catch (Exception e) {
            // The exception is only logged; the caller still receives the partly filled entity and
            // stores it.
            MyLogger.println("check>>>>>>setValuesSports>>>3>" + e.toString());
        }

        return sportsDetailEntity;
    }


    /**
     * ECG History Data sync Server to Client
     */
    private void syncECGData(String value) {

        if (value != null && value.length() > 0) {
            MyLogger.println("Inside sync water syncWristBand 1111" + value);
            EcgDaoImp ecgDataImp = new EcgDaoImp(mContext);
            // Every exception is caught and logged. One entry Gson cannot read aborts the batch insert,
            // and no sync time is saved.
            try {
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value");
                long syncedTime = object.getLong("syncedTime");

                List<EcgEntitySync> is_sync_yes = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        EcgEntitySync is_sync_no = gson.fromJson(jsonObject, EcgEntitySync.class);

                        is_sync_yes.add(is_sync_no);

                        MyLogger.println("Server Response is EcgEntity === " + is_sync_no.toString());
                    }
                    // The whole list reaches the DAO in a single call, only after every entry has
                    // parsed.
                    ecgDataImp.insertECGEntityFromServer(is_sync_yes, false);
                }

                // Saved only after the batch call returns normally.
                sharedData.setSyncTimeECG(syncedTime);
            } catch (Exception e) {
                MyLogger.println("Error on inserting data in syncECGData==" + e.toString());
            }
        }
    }

    /**
     * Blood Oxygen History Data sync Server to Client
     */
    private void syncBloodOxygenData(String value) {

        if (value != null && value.length() > 0) {
            MyLogger.println("Inside sync water syncWristBand 1111" + value);
            BandBloodOxyGServerDaoImpl bloodOxygenDaoImp = new BandBloodOxyGServerDaoImpl(mContext);
            try {
                JSONObject object = new JSONObject(value);
                JSONArray jsonArray = object.getJSONArray("value");
                long syncedTime = object.getLong("syncedTime");

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String jsonObject = jsonArray.getString(i);
                        BloodGetFromServerModel bloodOxygenEntity = gson.fromJson(jsonObject, BloodGetFromServerModel.class);
                        // Inserted per entry on the calling thread with the tag "fromserver",
                        // where the BP, sleep and heart-rate inserts pass "serverToSync". An entry
                        // Gson cannot read stops the loop, with the earlier entries already
                        // written.
                        bloodOxygenDaoImp.insertBloodOxygenDataServer(bloodOxygenEntity, "fromserver");
                        MyLogger.println("Server Response is EcgEntity === " + bloodOxygenEntity.toString());
                    }
                }

                // Skipped when any entry fails, which leaves the stored blood-oxygen sync time
                // where it was.
                sharedData.setSyncBloodOxygen(syncedTime);
            } catch (Exception e) {
                MyLogger.println("Error on inserting data in syncBloodOxygenData==" + e.toString());
            }
        }
    }
}
