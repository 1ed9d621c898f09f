/*
 * Bridges the app and a connected band. A lazily created singleton forwards app requests to
 * BleApplication's mBleConnection: syncing, measuring, alarms, weather and settings. It receives
 * the band's replies through the listener and callback interfaces it implements, plus one inner
 * heart-rate listener. Each outgoing request checks that mBleConnection is non-null and otherwise
 * does nothing. Incoming readings become DAO rows, EventBus events or local broadcasts such as
 * ON_SUCCESS_DATA, ON_LIVE_DATA and ON_SLEEP_DATA. registerListener must run once a connection
 * exists, or the step, sleep, heart, blood and phone callbacks never reach this object.
 */
package com.dravavik.bledemo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.crrepa.ble.conn.callback.CRPDeviceBatteryCallback;
import com.crrepa.ble.conn.callback.CRPDevicePeriodTimeCallback;
import com.crrepa.ble.conn.callback.CRPDeviceTimingMeasureHeartRateCallback;
import com.crrepa.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;
import com.crrepa.ble.conn.listener.CRPCameraOperationListener;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPPhoneOperationListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.crrepa.ble.conn.listener.CRPWeatherChangeListener;
import com.com.android.eventpackage.GetSleepData;
import com.dravavik.HealthSleep;
import com.dravavik.bledemo.bean.banddata.model.sport.HealthSport;
import com.dravavik.bledemo.bean.data.Detail_data;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.JsonUtils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.picturetaken.CameraActivity;
import com.dravavik.sport.ISportsDetailImp;
import com.dravavik.sport.SportsDetailEntity;
import com.veepoo.protocol.model.datas.TimeData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApiManager implements CRPStepChangeListener, CRPSleepChangeListener, CRPBloodPressureChangeListener,
        CRPBloodOxygenChangeListener, CRPDevicePeriodTimeCallback, CRPCameraOperationListener,
        CRPPhoneOperationListener, CRPWeatherChangeListener, CRPDeviceTimingMeasureHeartRateCallback {
    /**
     * Holds the single instance made by getInstance. It is null until that first call, and because
     * it is public it can also be read or replaced directly.
     */
    public static ApiManager apiManager;
    /**
     * Receives heart-rate results in place of this object, since registerListener hands this field
     * to the connection for heart rate. Live single readings are stored one row each, whole-day
     * results as one batch, and exercise sessions as sports rows.
     */
    CRPHeartRateChangeListener mHeartRateChangListener = new CRPHeartRateChangeListener() {
        // Stores a live reading stamped with the current time with seconds cleared. Milliseconds
        // are kept, so 10:15:42.318 becomes 10:15:00.318. Heart date and heart time get the same
        // millisecond string. The ON_SUCCESS_DATA broadcast carries no extras and only tells
        // receivers that new data exists.
        @Override
        public void onMeasuring(int i) {
            MyLogger.println("mHeartRateChangListener onMeasuring: "+i);
            BandHeartDaoImpl dao = new BandHeartDaoImpl(BleApplication.getInstance());
            long timeSta = System.currentTimeMillis();
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(timeSta);
            calendar1.set(Calendar.SECOND,0);
            MyLogger.println("mHeartRateChangListener ApiManager.onOnceMeasureComplete==1=Year===" + calendar1.get(calendar1.YEAR));

            List<BandHeartEntity> mList = new ArrayList<>();
            BandHeartEntity entity = new BandHeartEntity();
            entity.setHeartDate(String.valueOf(calendar1.getTimeInMillis()));
            // The band id is read from preferences again on every reading, so a device name saved
            // later applies to later rows only.
            entity.setBandId(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_NAME"));
            entity.setHeartData("" + i);
            entity.setHearttime(String.valueOf(calendar1.getTimeInMillis()));
            dao.insertHeartDataItem(entity, false);
            Intent intent = new Intent("ON_SUCCESS_DATA");
            LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);
        }

        // Same storage and broadcast as onMeasuring, for the value the band reports when a single
        // measurement finishes. Each call writes its own new row.
        @Override
        public void onOnceMeasureComplete(int i) {
            MyLogger.println("mHeartRateChangListener onOnceMeasureComplete: "+i);
            BandHeartDaoImpl dao = new BandHeartDaoImpl(BleApplication.getInstance());
            long timeSta = System.currentTimeMillis();
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(timeSta);
            calendar1.set(Calendar.SECOND,0);
            MyLogger.println("mHeartRateChangListener ApiManager.onOnceMeasureComplete==1=Year===" + calendar1.get(calendar1.YEAR));

            List<BandHeartEntity> mList = new ArrayList<>();
            BandHeartEntity entity = new BandHeartEntity();
            entity.setHeartDate(String.valueOf(calendar1.getTimeInMillis()));
            entity.setBandId(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_NAME"));
            entity.setHeartData("" + i);
            entity.setHearttime(String.valueOf(calendar1.getTimeInMillis()));
            dao.insertHeartDataItem(entity, false);

            Intent intent = new Intent("ON_SUCCESS_DATA");
            LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);
            MyLogger.println("mHeartRateChangListener ApiManager.onOnceMeasureComplete======" + i);
        }

        // Only logs each value and stores nothing. Returns early when the info or its sample list
        // is null.
        @Override
        public void onMeasureComplete(CRPHeartRateInfo crpHeartRateInfo) {
            if (crpHeartRateInfo == null || crpHeartRateInfo.getMeasureData() == null) {
                return;
            }
            for (Integer beat : crpHeartRateInfo.getMeasureData()) {

                MyLogger.println("mHeartRateChangListener onMeasureComplete: "+beat);
            }
        }

        // Unlike onMeasureComplete there is no null check, so crpHeartRateInfo and its sample list
        // must be non-null. Rows are collected first and written in one insertHeartData call.
        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo crpHeartRateInfo) {
            List<Integer> heartrateList = crpHeartRateInfo.getMeasureData();
            MyLogger.println("mHeartRateChangListener ApiManager.on24HourMeasureResult====== " + crpHeartRateInfo.getHeartRateType());
            MyLogger.println("mHeartRateChangListener ApiManager.on24HourMeasureResult====== " + crpHeartRateInfo.getTimeInterval());
            MyLogger.println("mHeartRateChangListener ApiManager.on24HourMeasureResult====== " + crpHeartRateInfo.getMeasureData());
            MyLogger.println("mHeartRateChangListener ApiManager.on24HourMeasureResult====== " + crpHeartRateInfo.getMeasureData().size());
            BandHeartDaoImpl dao = new BandHeartDaoImpl(BleApplication.getInstance());
            List<BandHeartEntity> mList = new ArrayList<>();

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(crpHeartRateInfo.getStartMeasureTime());
            // one sample every five minutes from the start time, zero means no reading
            for (int i = 0; i < crpHeartRateInfo.getMeasureData().size(); i++) {
                // Zero entries are skipped but the index still advances, so later samples keep
                // their slot. With start time T and data [0, 72, 75], rows are written for 72 at
                // T+300000 and for 75 at T+600000.
                if(crpHeartRateInfo.getMeasureData().get(i)!=0) {
                    BandHeartEntity entity = new BandHeartEntity();
                    // The offset is int arithmetic at 300000 per slot. A full day at that spacing
                    // is 288 slots, far below the point where the product would leave int range.
                    entity.setHeartDate(String.valueOf(calendar1.getTimeInMillis() + (5*60*1000*i)));
                    entity.setBandId(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_NAME"));
                    entity.setHeartData(String.valueOf(crpHeartRateInfo.getMeasureData().get(i)));
                    entity.setHearttime(String.valueOf(calendar1.getTimeInMillis() + (5*60*1000*i)));
                    mList.add(entity);
                }
            }
            // A copy of the collected rows is passed. A day whose samples are all zero still
            // reaches insertHeartData, with an empty list.
            dao.insertHeartData(new ArrayList<>(mList), true, "on24HourMeasureResult");
            }

        // Writes one sports row per non-null session, and a null or empty list does nothing. Steps
        // go both into the entity and into the JSON details, alongside distance and a fixed
        // activity value of 1. Calories are kept as text.
        @Override
        public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list) {
            if(list!=null&&list.size() > 0) {
                        MyLogger.println("ApiManager.onMovementMeasureResult======"+list.size());
                ISportsDetailImp detailImp = new ISportsDetailImp(BleApplication.getInstance());
                for (CRPMovementHeartRateInfo i : list) {
                    if(i!=null){
                        MyLogger.println("ApiManager.onMovementMeasureResult======" + i.getType() + "==" + i.getStartTime());
                        SportsDetailEntity detailEntity= new SportsDetailEntity();
                        detailEntity.setStartTime(i.getStartTime());
                        detailEntity.setEndTime(i.getEndTime());
                        detailEntity.setSportType(i.getType());
                        detailEntity.setSportStep(i.getSteps());
                        Detail_data detail_data = new Detail_data();
                        detail_data.setStep(i.getSteps());
                        detail_data.setDistance(i.getDistance());
                        detail_data.setActivity(1);
                        detailEntity.setDetails(JsonUtils.toJson(detail_data));
                        MyLogger.println("ApiManager.onMovementMeasureResult===sports===" + JsonUtils.toJson(detail_data)+"=="+i.getDistance());
                        detailEntity.setSportcal(String.valueOf(i.getCalories()));
                        detailImp.insertSportsEntity(detailEntity,true);
                    }
                }
            }
        }
    };

    /**
     * Only logs; all connection state lives in BleApplication. Being public, it lets code create
     * instances besides the one getInstance returns.
     */
    public ApiManager() {
        MyLogger.println("ApiMAnager>>>>>>call1");
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApiManager getInstance() {
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }

    /**
     * Wires this object as the step, sleep, blood pressure, blood oxygen, camera, phone and
     * weather listener, and mHeartRateChangListener as the heart-rate listener. With no connection
     * it returns without registering and without retrying, so it has to be called again after
     * connecting. The DND and timing heart-rate callbacks are not set here; getDND,
     * syncLastHeartRate and queryAllDayHeart pass this with each query instead.
     */
    public void registerListener() {

        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.setStepChangeListener(this);
            BleApplication.getInstance().mBleConnection.setSleepChangeListener(this);
            BleApplication.getInstance().mBleConnection.setHeartRateChangeListener(mHeartRateChangListener);
            BleApplication.getInstance().mBleConnection.setBloodPressureChangeListener(this);
            BleApplication.getInstance().mBleConnection.setBloodOxygenChangeListener(this);
            BleApplication.getInstance().mBleConnection.setCameraOperationListener(this);
            BleApplication.getInstance().mBleConnection.setPhoneOperationListener(this);
            BleApplication.getInstance().mBleConnection.setWeatherChangeListener(this);
            MyLogger.println("ApiMAnager>>>>>>call2  registerListener");
        }

    }

    public void unregisterListenmer() {

    }

    /**
     * Asks the band for current step totals, which come back through onStepChange once
     * registerListener has run.
     */
    public void syncStep() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.syncStep();
            MyLogger.println("ApiMAnager>>>>>>call3 syncStep");
        }
    }

    /**
     * Sends two past-step requests, with 1 and 2, and two past-sleep requests, with 3 and 4.
     * onPastStepChange dates its result i days back. onPastSleepChange maps type 3 to one day back
     * and any other type to two.
     */
    public void syncPastStep() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.syncPastStep((byte) 1);
            BleApplication.getInstance().mBleConnection.syncPastStep((byte) 2);
            BleApplication.getInstance().mBleConnection.syncPastSleep((byte) 3);
            BleApplication.getInstance().mBleConnection.syncPastSleep((byte) 4);
            MyLogger.println("ApiMAnager>>>>>>call4 syncPastStep");
        }
    }

    public void callOff_Hook() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.sendCall0ffHook();
        }
    }

    public void syncTime() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.syncTime();
            MyLogger.println("ApiMAnager>>>>>>call5 syncTime");
        }
    }

    /**
     * true sends 0 and false sends 1. The log line runs whether or not a connection exists.
     */
    public void setDistanceUnit(boolean met) {
        if (BleApplication.getInstance().mBleConnection != null) {
            if (met) {
                BleApplication.getInstance().mBleConnection.sendMetricSystem((byte) 0);
            } else {
                BleApplication.getInstance().mBleConnection.sendMetricSystem((byte) 1);
            }
        }
        MyLogger.println("ApiMAnager>>>>>>call6");
    }

    /**
     * The level arrives in the callback, which does three things. It saves the level under
     * battery_data using the given context, and broadcasts BATTERY with the level as an int extra.
     * It then posts the level on EventBus as a boxed Integer, so any subscriber taking Integer
     * events receives it.
     */
    public void getBattery(final Context context) {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.queryDeviceBattery(new CRPDeviceBatteryCallback() {
                @Override
                public void onDeviceBattery(int i) {
                    PrefUtil.save(context, "battery_data", i);
                    MyLogger.println("ApiManager.onDeviceBattery----  1     " + i+"%");
                    Intent intent = new Intent("BATTERY");
                                    intent.putExtra("BATTERY",i);
                                         LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);
                    EventBus.getDefault().post(i);
                }
            });
        }
        MyLogger.println("ApiMAnager>>>>>>call7");

    }

    /**
     * Sends the same syncTime command as syncTime, but logs even when there is no connection.
     */
    public void SyncTime() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.syncTime();
        }
        MyLogger.println("ApiMAnager>>>>>>call8");
    }

    /**
     * Makes the same connection call as syncSleep, and logs even when there is no connection.
     */
    public void SyncSleep() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.syncSleep();
        }
        MyLogger.println("ApiMAnager>>>>>>call9");
    }

    /**
     * title, id and type are passed to the connection unchanged.
     */
    public void sendMessage(String title, int id, int type) {
        MyLogger.println("ApiMAnager>>>>>>call10");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.sendMessage(title, id, type);
        }
    }

    public void setAlarm(CRPAlarmClockInfo crpAlarmClockInfo) {
        MyLogger.println("ApiMAnager>>>>>>call11");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.sendAlarmClock(crpAlarmClockInfo);
        }
    }

    public void findBand() {
        MyLogger.println("ApiMAnager>>>>>>call12");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.findDevice();
        }
    }

    public void setDND(CRPPeriodTimeInfo crpPeriodTimeInfo) {
        MyLogger.println("ApiMAnager>>>>>>call13");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.sendDoNotDistrubTime(crpPeriodTimeInfo);
        }
    }

    public void shutDown() {
        MyLogger.println("ApiMAnager>>>>>>call14");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.shutDown();
        }
    }

    public void setGoalSteps(int goal) {
        MyLogger.println("ApiMAnager>>>>>>call15");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.sendGoalSteps(goal);
        }
    }

    /**
     * Unlike most requests, this one also needs BandConnectionStatusImpl to report connected. The
     * answer comes back to onPeriodTime, which turns it into the stored DND flag.
     */
    public void getDND() {
        MyLogger.println("ApiMAnager>>>>>>call16" + BandConnectionStatusImpl.isConnected());
        if (BandConnectionStatusImpl.isConnected()) {
            if (BleApplication.getInstance().mBleConnection != null) {
                BleApplication.getInstance().mBleConnection.queryDoNotDistrubTime(this);
            }
        }
    }

    /**
     * isAdd is passed straight through as the reminder switch.
     */
    public void setSedentry(boolean isAdd) {
        MyLogger.println("ApiMAnager>>>>>>call17");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.sendSedentaryReminder(isAdd);
        }
    }

    public void openCamera() {
        MyLogger.println("ApiMAnager>>>>>>call18");
        if (BleApplication.getInstance().mBleConnection != null) {

            BleApplication.getInstance().mBleConnection.switchCameraView();
        }
    }

    /**
     * Queries today's heart rate twice, with 1 and then 2, queries exercise heart rate, and reads
     * whether timed measuring is on. Exercise sessions reach onMovementMeasureResult through the
     * registered heart-rate listener. The timing state reaches onTimingMeasure, which stores it.
     */
    public void syncLastHeartRate() {
        MyLogger.println("ApiMAnager>>>>>>call19");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.queryTodayHeartRate(1);
            BleApplication.getInstance().mBleConnection.queryMovementHeartRate();
            BleApplication.getInstance().mBleConnection.queryTodayHeartRate(2);
            BleApplication.getInstance().mBleConnection.queryTimingMeasureHeartRate(this);
        }
    }

    /**
     * Runs only the timing-state query from syncLastHeartRate; the answer is stored by
     * onTimingMeasure.
     */
    public void queryAllDayHeart() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.queryTimingMeasureHeartRate(this);
        }
    }

    /**
     * Switches timed measuring on with the argument 2, and StopAllDayHeartOff switches it off. The
     * stored alldayHeartRate flag changes only when a later timing query returns, not here.
     */
    public void SyncAllDayHeartON() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.openTimingMeasureHeartRate(2);
        }
    }

    public void StopAllDayHeartOff() {
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.closeTimingMeasureHeartRate();
        }
    }

    public void syncSleep() {
        MyLogger.println("ApiMAnager>>>>>>call20");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.syncSleep();
        }
    }

    /**
     * Starts a single heart-rate measurement, which stopHeartRate ends. The blood-pressure and
     * blood-oxygen pairs below follow the same start and stop pattern.
     */
    public void startHeartRate() {
        MyLogger.println("ApiMAnager>>>>>>call21");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.startMeasureOnceHeartRate();
        }
    }

    public void stopHeartRate() {
        MyLogger.println("ApiMAnager>>>>>>call22");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.stopMeasureOnceHeartRate();
        }
    }

    public void startBloodPressureRate() {
        MyLogger.println("ApiMAnager>>>>>>call21");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.startMeasureBloodPressure();
        }
    }

    public void stopBloodPressureRate() {
        MyLogger.println("ApiMAnager>>>>>>call22");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.stopMeasureBloodPressure();
        }
    }

    public void startBloodOxygenRate() {
        MyLogger.println("ApiMAnager>>>>>>call21");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.startMeasureBloodOxygen();
        }
    }

    public void stopBloodOxygenRate() {
        MyLogger.println("ApiMAnager>>>>>>call22");
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.stopMeasureBloodOxygen();
        }
    }

    /**
     * Needs a reported connection as well as a connection object. true sends 1 for twelve-hour
     * display and false sends 0.
     */
    public void timeFormat(boolean twelve) {
        MyLogger.println("ApiMAnager>>>>>>call23" + BandConnectionStatusImpl.isConnected());
        if (BandConnectionStatusImpl.isConnected()) {
            if (BleApplication.getInstance().mBleConnection != null) {
                if (twelve) {
                    BleApplication.getInstance().mBleConnection.sendTimeSystem((byte) 1);
                } else {
                    BleApplication.getInstance().mBleConnection.sendTimeSystem((byte) 0);
                }
            }
        }
    }

    /**
     * Only the weather id and temperature come from the caller. City, festival, lunar date and
     * PM2.5 value are fixed in this method. Nothing is sent without a connection.
     */
    public void setWeather(int id, int temp) {
        MyLogger.println("ApiMAnager>>>>>>call24" + id);
        if (BleApplication.getInstance().mBleConnection != null) {
            CRPTodayWeatherInfo info = new CRPTodayWeatherInfo();
            info.setCity("深圳");
            info.setFestival("");
            info.setLunar("六月十四");
            info.setPm25(14);
            info.setTemp(temp);
            info.setWeatherId(id);
            BleApplication.getInstance().mBleConnection.sendTodayWeather(info);
            MyLogger.println("ApiManager.setWeather-----call complete");
        }
    }

    /**
     * The bean list is built before the connection check, so it is built even when nothing will be
     * sent. Each of the seven entries uses the caller's id, with min as the low and max as the
     * high temperature.
     */
    public void setWeatherFuture(int id, int max, int min) {
        MyLogger.println("ApiMAnager>>>>>>call25" + id);
        CRPFutureWeatherInfo info = new CRPFutureWeatherInfo();
        List<CRPFutureWeatherInfo.FutureBean> list = new ArrayList<>();
        // the same forecast is sent for each of the next seven days
        for (int i = 0; i < 7; i++) {
            CRPFutureWeatherInfo.FutureBean b = new CRPFutureWeatherInfo.FutureBean();
            b.setWeatherId(id);
            b.setLowTemperature(min);
            b.setHighTemperature(max);
            list.add(b);
        }
        info.setFuture(list);
        if (BleApplication.getInstance().mBleConnection != null) {
            BleApplication.getInstance().mBleConnection.sendFutureWeather(info);
        }
    }

    /**
     * newName is only logged; the disconnect itself is done by BleApplication.
     */
    public void disconnect(String newName) {
        MyLogger.println("ApiMAnager>>>>>>disconnect" + newName);
        BleApplication.getInstance().disconnect();
    }

    private void setSports() {
    }

    /**
     * Posts a sticky HealthSport for today, so a subscriber that registers later still receives
     * the latest totals. Month is Calendar's zero-based value, for example 0 for January, unlike
     * the sleep broadcasts, which add one. sportDataId is 1 here and 0 for past days.
     */
    @Override
    public void onStepChange(CRPStepInfo crpStepInfo) {
        if (crpStepInfo != null) {
            HealthSport healthsport = new HealthSport();
            Calendar calendar = Calendar.getInstance();
            healthsport.setSportDataId(1L);
            healthsport.setYear(calendar.get(Calendar.YEAR));
            healthsport.setMonth(calendar.get(Calendar.MONTH));
            healthsport.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            healthsport.setTotalStepCount(crpStepInfo.getSteps());
            healthsport.setTotalCalory(crpStepInfo.getCalories());
            healthsport.setTotalDistance(crpStepInfo.getDistance());
            EventBus.getDefault().postSticky(healthsport);
            MyLogger.println("BleApplication.onConnectionStateChange----got steps data is here " + crpStepInfo.getSteps());
            MyLogger.println("BleApplication.onConnectionStateChange----got steps data is here " + crpStepInfo.getCalories());
            // Two broadcasts go out in order: ON_SUCCESS_DATA without extras, then ON_LIVE_DATA.
            // ON_LIVE_DATA carries steps, distance widened to double, and calories.
            Intent intent = new Intent("ON_SUCCESS_DATA");
            LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);

            Intent i = new Intent("ON_LIVE_DATA");
            i.putExtra("STEPS",crpStepInfo.getSteps());
            i.putExtra("DISTANCE",(double) crpStepInfo.getDistance());
            i.putExtra("CALORIES",crpStepInfo.getCalories());
            MyLogger.println("Space>>>>>checkrefresh>>onStepChange>>>>>>> "+crpStepInfo.getCalories());
            LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(i);
        }
    }

    /**
     * Dates the result i days before now, so i = 2 subtracts 172800000 ms. A day with zero steps
     * posts nothing, although the date fields are filled first.
     */
    @Override
    public void onPastStepChange(int i, CRPStepInfo crpStepInfo) {
        if (crpStepInfo != null) {
            HealthSport healthsport = new HealthSport();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis((System.currentTimeMillis())-((1000*60*60*24*i)));
            healthsport.setYear(calendar.get(Calendar.YEAR));
            healthsport.setSportDataId(0L);
            healthsport.setMonth(calendar.get(Calendar.MONTH));
            healthsport.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            if(crpStepInfo.getSteps()!=0) {
                healthsport.setTotalStepCount(crpStepInfo.getSteps());
                MyLogger.println("got steps data is onPastStepChange " + crpStepInfo.getSteps());
                MyLogger.println("got steps data is onPastStepChange " + crpStepInfo.getCalories());
                MyLogger.println("got steps data is onPastStepChange " + crpStepInfo.getCalories());
                healthsport.setTotalCalory(crpStepInfo.getCalories());
                healthsport.setTotalDistance(crpStepInfo.getDistance());
                EventBus.getDefault().postSticky(healthsport);
            }
        }
    }

    /**
     * crpSleepInfo must be non-null, since toString is called on it before any check. Start hour
     * and minute come from the first detail's start time, and end hour and minute from the last
     * detail's end time. Each is split on a colon, so "23:40" gives "23" and "40", and a time
     * without a colon throws at the index. With no details, only totals and date go out, and
     * postSleep then skips the event.
     */
    @Override
    public void onSleepChange(CRPSleepInfo crpSleepInfo) {
        Intent intent = new Intent("ON_SLEEP_DATA");
        MyLogger.println("ApiManager.onSleepChange ======= " + crpSleepInfo.toString());
            List<CRPSleepInfo.DetailBean> details = crpSleepInfo.getDetails();
        if (details!= null && details.size()>0) {
                 String tempTime1 = details.get(0).getStartTime();
                 String[] tempTime = tempTime1.split(":");

                 intent.putExtra("START_TIME_H",tempTime[0]);
                 intent.putExtra("START_TIME_M",tempTime[1]);
                 String tempTime2 = details.get(details.size()-1).getEndTime();
                 String[] tempTime0 = tempTime2.split(":");
                 intent.putExtra("END_TIME_H",tempTime0[0]);
                 intent.putExtra("END_TIME_M",tempTime0[1]);
                 MyLogger.println("ApiManager.onSleepChange =====1== " + tempTime[0]+"===="+details.get(0).getStartTime());
                 MyLogger.println("ApiManager.onSleepChange =====2== " + tempTime[1]);
                 MyLogger.println("ApiManager.onSleepChange =====3== " + tempTime0[0]+"====="+details.get(details.size()-1).getEndTime());
                 MyLogger.println("ApiManager.onSleepChange =====4== " + tempTime0[1]);
         }
         MyLogger.println("ApiManager.onSleepChange =====5== " + crpSleepInfo.getTotalTime());
         MyLogger.println("ApiManager.onSleepChange =====6== " + crpSleepInfo.getLightTime());
                 MyLogger.println("ApiManager.onSleepChange =====7== " + crpSleepInfo.getRestfulTime());
                        intent.putExtra("TOTAL_SLEEP",crpSleepInfo.getTotalTime());
                             intent.putExtra("LIGHT_SLEEP",crpSleepInfo.getLightTime());
                                 intent.putExtra("DEEP_SLEEP",crpSleepInfo.getRestfulTime());
                            // Dated by the day the data arrives, with a one-based month, so March
                            // is 3.
                            Calendar calendar = Calendar.getInstance();

                    calendar.setTimeInMillis(System.currentTimeMillis());
                intent.putExtra("DAY",calendar.get(Calendar.DAY_OF_MONTH));
                intent.putExtra("YEAR",calendar.get(Calendar.YEAR));
                intent.putExtra("MONTH",(calendar.get(Calendar.MONTH)+1));

        LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);
        // postSleep reads the extras just put on this intent, so it has to run after they are set.
        postSleep(intent);
        MyLogger.println("ApiManager.onSleepChange  broadcast fire");
    }

    /**
     * Sends the same extras as onSleepChange, but dated dayBefore days back. crpSleepInfo must be
     * non-null here too, since toString is called on it first.
     */
    @Override
    public void onPastSleepChange(int i, CRPSleepInfo crpSleepInfo) {
        // type 3 is one day back, anything else two days back
        int dayBefore = 0;
        if (i == 3) {
                dayBefore = 1;
             } else {
                dayBefore = 2;
             }
        Intent intent = new Intent("ON_SLEEP_DATA");
        MyLogger.println("ApiManager.onSleepChange  " + crpSleepInfo.toString());
        List<CRPSleepInfo.DetailBean> details = crpSleepInfo.getDetails();
             if (details!= null && details.size()>0) {
                 String tempTime1 = details.get(0).getStartTime();
                 String[] tempTime = tempTime1.split(":");

                 intent.putExtra("START_TIME_H",tempTime[0]);
                 intent.putExtra("START_TIME_M",tempTime[1]);
                 String tempTime2 = details.get(details.size()-1).getEndTime();
                 String[] tempTime0 = tempTime2.split(":");
                 intent.putExtra("END_TIME_H",tempTime0[0]);
                 intent.putExtra("END_TIME_M",tempTime0[1]);
                 MyLogger.println("ApiManager.onSleepChange =====1=yeasterday= " + tempTime[0]);
                 MyLogger.println("ApiManager.onSleepChange =====2=yeasterday= " + tempTime[1]);
                 MyLogger.println("ApiManager.onSleepChange =====3=yeasterday= " + tempTime0[0]+"====="+details.get(details.size()-1).getEndTime());
                 MyLogger.println("ApiManager.onSleepChange =====4=yeasterday= " + tempTime0[1]);
             }
        MyLogger.println("ApiManager.onSleepChange =====5=yeasterday= " + crpSleepInfo.getTotalTime());
             MyLogger.println("ApiManager.onSleepChange =====6=yeasterday= " + crpSleepInfo.getLightTime());
         MyLogger.println("ApiManager.onSleepChange =====7=yeasterday= " + crpSleepInfo.getRestfulTime());
             intent.putExtra("TOTAL_SLEEP",crpSleepInfo.getTotalTime());
                        intent.putExtra("LIGHT_SLEEP",crpSleepInfo.getLightTime());
                             intent.putExtra("DEEP_SLEEP",crpSleepInfo.getRestfulTime());
                           Calendar calendar = Calendar.getInstance();

                 // dayBefore 1 subtracts 86400000 ms and dayBefore 2 subtracts 172800000 ms before
                 // the day, year and one-based month are read.
                 calendar.setTimeInMillis(System.currentTimeMillis()-((1000*60*60*24*dayBefore)));
             intent.putExtra("DAY",calendar.get(Calendar.DAY_OF_MONTH));
               intent.putExtra("YEAR",calendar.get(Calendar.YEAR));
                       intent.putExtra("MONTH",(calendar.get(Calendar.MONTH)+1));
                         LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);
        postSleep(intent);
        MyLogger.println("ApiManager.onSleepChange  broadcast fire");
    }

    /**
     * A night with details goes to MainWristActivity.onGetSleepData, which stores it and queues it
     * for the server. Month is one-based, as HealthSleep expects.
     */
    private void postSleep(Intent intent) {
        // END_TIME_H is set only together with the other three time extras, so its presence means
        // details existed and all four parseInt calls have strings to read. Both sleep handlers
        // set every int extra, so the 0 defaults apply only to an intent built elsewhere.
        if (!intent.hasExtra("END_TIME_H")) {
            return;
        }
        HealthSleep sleep = new HealthSleep();
        sleep.setYear(intent.getIntExtra("YEAR", 0));
        sleep.setMonth(intent.getIntExtra("MONTH", 0));
        sleep.setDay(intent.getIntExtra("DAY", 0));
        sleep.setSleepStartedTimeH(Integer.parseInt(intent.getStringExtra("START_TIME_H")));
        sleep.setSleepStartedTimeM(Integer.parseInt(intent.getStringExtra("START_TIME_M")));
        sleep.setSleepEndedTimeH(Integer.parseInt(intent.getStringExtra("END_TIME_H")));
        sleep.setSleepEndedTimeM(Integer.parseInt(intent.getStringExtra("END_TIME_M")));
        sleep.setTotalSleepMinutes(intent.getIntExtra("TOTAL_SLEEP", 0));
        sleep.setLightSleepMinutes(intent.getIntExtra("LIGHT_SLEEP", 0));
        sleep.setDeepSleepMinutes(intent.getIntExtra("DEEP_SLEEP", 0));
        EventBus.getDefault().post(new GetSleepData(sleep));
    }

    /**
     * Records only hour and minute in TimeData, taken from the current time. The ON_SUCCESS_DATA
     * broadcast goes out even for a 255 reading that was not stored.
     */
    @Override
    public void onBloodPressureChange(int highVoltage, int lowVoltage) {

        MyLogger.println("ApiManager.onBloodPressureChange====== BloodPressure == " + highVoltage + "/" + lowVoltage);
        BandHeartDaoImpl dao = new BandHeartDaoImpl(BleApplication.getInstance());
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        TimeData timeData = new TimeData();
        timeData.minute = calendar1.get(Calendar.MINUTE);
        timeData.hour = calendar1.get(Calendar.HOUR_OF_DAY);
        AppHalfHourBpData appHalfHourBpData = new AppHalfHourBpData(timeData, highVoltage, lowVoltage);
        // 255 marks an invalid reading
        if(highVoltage!=255 && lowVoltage!=255) {
            dao.insertBpData(appHalfHourBpData, true, "home_space");
        }
        Intent intent = new Intent("ON_SUCCESS_DATA");
        LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * A zero value produces neither a row nor a broadcast. A 255 value sends the broadcast but
     * stores nothing. Stored rows keep date and time as the same millisecond string.
     */
    @Override
    public void onBloodOxygenChange(int value) {
        MyLogger.println("ApiManager.onBloodOxygenChange====== BloodOxygen == " + value);
        BandHeartDaoImpl dao = new BandHeartDaoImpl(BleApplication.getInstance());
        if(value!=0) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(System.currentTimeMillis());
            BandBloodOxygenModel model = new BandBloodOxygenModel();
            model.setDate(String.valueOf(calendar1.getTimeInMillis()));
            model.setBandId(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_NAME"));
            model.setBloodOxygen(String.valueOf(value));
            model.setTime(String.valueOf(calendar1.getTimeInMillis()));
            if(value!=255) {
                dao.insertBloodOxygenData(model);
            }
            Intent intent = new Intent("ON_SUCCESS_DATA");
            LocalBroadcastManager.getInstance(BleApplication.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * The stored DND flag depends only on the start and end hours. Minutes and i are not checked,
     * so 22:00 to 07:00 stores false. crpPeriodTimeInfo must be non-null.
     */
    @Override
    public void onPeriodTime(int i, CRPPeriodTimeInfo crpPeriodTimeInfo) {
        MyLogger.println("ApiManager.onTakePhoto---- Start_hour"+crpPeriodTimeInfo.getStartHour());
        MyLogger.println("ApiManager.onTakePhoto---- Start_min"+crpPeriodTimeInfo.getStartMinute());
        MyLogger.println("ApiManager.onTakePhoto---- end_hour"+crpPeriodTimeInfo.getEndHour());
        MyLogger.println("ApiManager.onTakePhoto---- end_min"+crpPeriodTimeInfo.getEndMinute());
        FitSharedPrefreces fitshare=new FitSharedPrefreces(BleApplication.context);
        // a 0 to 23 hour period counts as do-not-disturb switched on
        if(crpPeriodTimeInfo.getStartHour()==0&&crpPeriodTimeInfo.getEndHour()==23){
            fitshare.setDND(true);
        }else {
            fitshare.setDND(false);
        }
    }

    /**
     * Captures a picture only while CameraActivity has a live instance; otherwise the band's
     * shutter press is only logged.
     */
    @Override
    public void onTakePhoto() {
        MyLogger.println("ApiManager.onTakePhoto---- click");
        if (CameraActivity.getmInstance() != null)
            CameraActivity.getmInstance().clickImage();
    }

    /**
     * Maps the band's codes: 0 plays or pauses, 1 goes to the previous track, 2 to the next, and 3
     * stops music and then ends the ringing call. Any other code is only logged.
     */
    @Override
    public void onOperationChange(int i) {
        MusicPlaybackControl playbackControl = MusicPlaybackControl.getInstance(BleApplication.getInstance());
        MyLogger.println("ApiManager.onOperationChange----  "+ i);
        switch (i){
            case 0:
                playbackControl.playPauseMusic();
                break;
            case 1:
                playbackControl.lastMusic();
                break;
            case 2:
                playbackControl.nextMusic();
                break;
            case 3:
                playbackControl.closeMusic();
                endRingerCall(BleApplication.context);
        }
    }

    // Actual ending of call
    private void endRingerCall(Context context) {

        // Get the TelephonyManager
        try {
            // From Android 9 (API 28) the public TelecomManager.endCall is used, which needs the
            // ANSWER_PHONE_CALLS permission. Its exceptions are swallowed, so the log line below
            // prints even when that call failed. Older versions reach the hidden getITelephony
            // method through reflection.
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    TelecomManager telecomManager = (TelecomManager)context.getSystemService(Context.TELECOM_SERVICE);
                    telecomManager.endCall();
                } catch (Exception ignored) {
                }
            } else {
                MyLogger.println( "Get getTeleService...");
                // Java reflection to gain access to TelephonyManager's
                // ITelephony
                Class<?> c = Class.forName(tm.getClass().getName());
                // getDeclaredMethod searches only the runtime class itself. A TelephonyManager
                // subclass without its own getITelephony therefore throws NoSuchMethodException,
                // which the outer catch handles.
                Method m = c.getDeclaredMethod("getITelephony");

                // Lets the hidden method be invoked despite its access modifier.
                m.setAccessible(true);

                // Get the internal ITelephony object
                ITelephony telephonyService = (ITelephony) m.invoke(tm);

                telephonyService = (ITelephony) m.invoke(tm);

                // The ringer is silenced before the call is ended.
                telephonyService.silenceRinger();

                telephonyService.endCall();
            }


            MyLogger.println("endRingerCall>>>>>>>>>>>>>>BYE BYE BYE");

        } catch (Exception e) {
            // Any failure on the reflection path ends here and is only logged, so the caller in
            // onOperationChange gets no signal either way.
            e.printStackTrace();
            MyLogger.println( "endRingerCall>>>>>>>>>>>>>>" + "Exception object: " + e);
        }


    }


    /**
     * Only logs the band's weather update request; no weather is sent back in response.
     */
    @Override
    public void onUpdateWeather() {
        MyLogger.println("ApiManager.setWeather-----callback onUpdateWeather");
    }

    /**
     * Stores the band's timing-measure state in preferences under alldayHeartRate, using the
     * application context.
     */
    @Override
    public void onTimingMeasure(boolean b) {
        MyLogger.println("ApiManager.onTimingMeasure======" + b);
        PrefUtil.save(BleApplication.context, "alldayHeartRate", b);
    }
}
