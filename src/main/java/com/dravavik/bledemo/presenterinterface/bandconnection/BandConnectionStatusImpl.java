package com.dravavik.bledemo.presenterinterface.bandconnection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.crrepa.ble.scan.callback.CRPScanCallback;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.banddata.model.AlarmApp;
import com.dravavik.bledemo.bean.banddata.model.NewMessageInfoApp;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.ido.ble.BLEManager;
import com.oplayer.wdblibrary.sdk.WDBBluetoothManager;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.zjw.zhbraceletsdk.application.ZhbraceletApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The band layer the screens talk to: scanning, connecting, the connection state and the band's
 * settings. It works on the band model the user picked ("band_type"): the connection state is read
 * from that model's SDK; scanning, connecting and the band commands drive the C500 band (type 5)
 * through its SDK ({@link BleApplication#connect}, {@link ApiManager}); the settings the
 * screens read back (units, time format, display mode, ...) are kept in the app's preferences so
 * they survive a reconnect.
 */
public class BandConnectionStatusImpl {

    /** Callbacks of a scan and of the connection it leads to. */
    public interface BandSearchingCallback {
        void onSearchStart();

        void onFindDevice(Object device);

        void onSearchStopped();

        void onConnectDevice();

        void onConnectionConnecting();

        void onConnectionFail();
    }

    /** Receives the type 5 band's time format (1 = 24 h, 0 = 12 h) read by {@link #getTimeModeSpace}. */
    public interface BandTimeFormate {
        void getTimeFormate(int timeFormate);
    }

    private static final String DEVICE_ADDRESS = "com.melsavia.app.ACTION_DEVICE_ADDRESS";
    private static final String DEVICE_NAME = "com.melsavia.app.ACTION_DEVICE_NAME";
    private static final long SCAN_PERIOD = 10000;

    public static int type = -1;
    public static boolean isScanning;
    public static boolean isAntiThiefOn;
    public static int isConnectionAttemptCount;
    public static long connectionAttemptSuccessMillis;
    public static boolean isHistory;
    public static boolean GETDATA_BOLD;
    public static boolean isCheckingLive;
    /** The C500 band is connected / connecting (set by BleApplication's connection listener). */
    public static boolean C500Status;
    public static boolean C500ConnectingStatus;

    private static BandConnectionStatusImpl instance;

    public boolean isRunClick;
    private Context context;
    private BandSearchingCallback callback;

    private BandConnectionStatusImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The one instance; a non-null callback replaces the one that receives scan and connection
     * results. The last two numbers only tell who asked (for the log).
     */
    public static BandConnectionStatusImpl getinstance(Context context, BandSearchingCallback callback, int mode, int from) {
        if (instance == null) {
            instance = new BandConnectionStatusImpl(context);
        } else if (context != null) {
            instance.context = context.getApplicationContext();
        }
        if (callback != null) {
            instance.callback = callback;
        }
        type = Util.getBandType(instance.context);
        MyLogger.println("BandConnectionStatusImpl.getinstance type=" + type + " from=" + from);
        return instance;
    }

    private static Context appContext() {
        return instance != null ? instance.context : BleApplication.getInstance();
    }

    private static boolean isC500() {
        return Util.getBandType(appContext()) == 5;
    }

    // ------------------------------------------------------------------ connection state

    public static boolean isConnected() {
        switch (Util.getBandType(appContext())) {
            case 5:
                return C500Status;
            case 0:
                return BLEManager.isConnected();
            case 1:
            case 7:
                return KCTBluetoothManager.getInstance().getConnectState() == KCTBluetoothManager.STATE_CONNECTED;
            case 3:
                return ZhbraceletApplication.getZhBraceletService() != null && ZhbraceletApplication.getZhBraceletService().isConnected();
            case 4:
                return BleApplication.isIBleNotNull() && BleApplication.getInstance().getIBle().isConnected();
            case 6:
                return WDBBluetoothManager.getInstance().isConnected();
            default:
                return false;
        }
    }

    public static boolean isConnecting() {
        if (isC500()) {
            return C500ConnectingStatus;
        }
        return false;
    }

    /** Marks the picked band as the paired one. */
    public static void bind() {
        PrefUtil.save(appContext(), "scan_complete", true);
    }

    public static void unbind() {
        disConnect("unbind");
        PrefUtil.save(appContext(), "scan_complete", false);
    }

    public void forceUnbind() {
        unbind();
        setUnbindDevice("forceUnbind");
    }

    /** Forgets the paired band. */
    public static void setUnbindDevice(String from) {
        MyLogger.println("BandConnectionStatusImpl.setUnbindDevice " + from);
        PrefUtil.save(appContext(), DEVICE_NAME, (String) null);
        PrefUtil.save(appContext(), DEVICE_ADDRESS, (String) null);
    }

    public static void disConnect(String from) {
        MyLogger.println("BandConnectionStatusImpl.disConnect " + from);
        if (isC500()) {
            BleApplication.getInstance().disconnect();
        }
    }

    /** Connects to the stored band. */
    public void connect(String from) {
        String address = PrefUtil.getString(context, DEVICE_ADDRESS);
        MyLogger.println("BandConnectionStatusImpl.connect " + from + " " + address);
        if (address == null || address.length() == 0 || isConnected()) {
            return;
        }
        if (isC500()) {
            isConnectionAttemptCount++;
            C500ConnectingStatus = true;
            if (callback != null) {
                callback.onConnectionConnecting();
            }
            if (BleApplication.getInstance().connect(address, PrefUtil.getString(context, DEVICE_NAME)) == null) {
                C500ConnectingStatus = false;
                if (callback != null) {
                    callback.onConnectionFail();
                }
            }
        }
    }

    /** Connects to a band found in a scan and stores it as the paired band. */
    public void connect(Object device) {
        String address = getDeviceAddress(device);
        if (address == null) {
            return;
        }
        PrefUtil.save(context, DEVICE_ADDRESS, address);
        PrefUtil.save(context, DEVICE_NAME, getDeviceName(device));
        connect("scan result");
    }

    // ------------------------------------------------------------------ scanning

    public void startScanDevicesfirst(String from) {
        startScanDevices(from);
    }

    public void startScanDevicesWithContext(String from, Context context) {
        startScanDevices(from);
    }

    public void startScanDevices(String from) {
        MyLogger.println("BandConnectionStatusImpl.startScanDevices " + from);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            if (callback != null) {
                callback.onSearchStopped();
            }
            return;
        }
        isScanning = true;
        if (callback != null) {
            callback.onSearchStart();
        }
        if (isC500()) {
            CRPBleClient client = BleApplication.getBleClient(context);
            if (client == null) {
                client = CRPBleClient.create(context);
                BleApplication.getInstance().mBleClient = client;
            }
            client.scanDevice(new CRPScanCallback() {
                @Override
                public void onScanning(CRPScanDevice device) {
                    if (callback != null) {
                        callback.onFindDevice(device);
                    }
                }

                @Override
                public void onScanComplete(List<CRPScanDevice> results) {
                    isScanning = false;
                    if (callback != null) {
                        callback.onSearchStopped();
                    }
                }
            }, SCAN_PERIOD);
        }
    }

    public void scanDevicesCallback() {
        startScanDevices("scanDevicesCallback");
    }

    public void stopScanDevice(String from) {
        MyLogger.println("BandConnectionStatusImpl.stopScanDevice " + from);
        if (isScanning && isC500()) {
            CRPBleClient client = BleApplication.getBleClient(context);
            if (client != null) {
                client.cancelScan();
            }
        }
        isScanning = false;
    }

    public void stopScanDevicesCallback() {
        callback = null;
    }

    /** Adds a scan result to the list unless a device with its address is already there. */
    public List<Object> filterDevice(List<Object> list, Object device) {
        String address = getDeviceAddress(device);
        for (Object o : list) {
            if (address != null && address.equalsIgnoreCase(getDeviceAddress(o))) {
                return list;
            }
        }
        list.add(device);
        return list;
    }

    public String getDeviceAddress(Object device) {
        if (device instanceof CRPScanDevice) {
            return ((CRPScanDevice) device).getDevice().getAddress();
        }
        return null;
    }

    public String getDeviceName(Object device) {
        if (device instanceof CRPScanDevice) {
            String name = ((CRPScanDevice) device).getDevice().getName();
            return name == null ? "" : name;
        }
        return "";
    }

    public int getDeviceRssi(Object device) {
        if (device instanceof CRPScanDevice) {
            return ((CRPScanDevice) device).getRssi();
        }
        return Integer.MIN_VALUE;
    }

    // ------------------------------------------------------------------ data from the band

    public void callData(String from) {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().syncStep();
            ApiManager.getInstance().syncPastStep();
            ApiManager.getInstance().syncSleep();
            ApiManager.getInstance().syncLastHeartRate();
        }
    }

    public static void callDataBasic(int bandType) {
        if (instance != null) {
            instance.callData("basic " + bandType);
        }
    }

    public void callRunWXHistoryData(java.util.Date date, String from) {
        callData(from);
    }

    public void registerDataCallback() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().registerListener();
        }
    }

    public void registerBatteryCallback(String from) {
        registerDataCallback();
    }

    public void registerBpCallback() {
        registerDataCallback();
    }

    public void unregisterApisCallBackListenrers() {
        if (isC500()) {
            ApiManager.getInstance().unregisterListenmer();
        }
    }

    public void getBattery(Context context) {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().getBattery(context);
        }
    }

    public void getLiveDataCallback() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().syncStep();
        }
    }

    public static void getLiveDataIdo() {
        if (instance != null) {
            instance.getLiveDataCallback();
        }
    }

    public static ArrayList<AlarmApp> getBandAlarmData(Object unused) {
        return new ArrayList<>();
    }

    // ------------------------------------------------------------------ what the band can do

    public static boolean hasHeartRate(Context context) {
        return true;
    }

    public static boolean hasBloodOxygen(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasBloodPresure(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasLiveHr(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasLiveBloodOxygen(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasSetTemprature(Context context) {
        return Util.getBandType(context) == 5;
    }

    public static boolean hasStepsDailySlots() {
        return false;
    }

    public static boolean isBodyTemprature() {
        return false;
    }

    public static boolean isTimeFormet() {
        return true;
    }

    public static boolean isFindPhone() {
        return Util.getBandType(appContext()) == 5;
    }

    public static int longSeatMinValue() {
        return 8;
    }

    public static int longSeatMaxValue() {
        return 22;
    }

    // ------------------------------------------------------------------ settings sent to the band

    public static void setDefaultTime() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().syncTime();
        }
    }

    public void setTimeToWatachAndBAnd() {
        setDefaultTime();
    }

    public void setDefaultProperty() {
        setDefaultTime();
    }

    public void setBasicInfo() {
        setDefaultTime();
        setPersonalDatainBand();
    }

    public void setPersonalDatainBand() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().setDistanceUnit(getDistanceUnit().equalsIgnoreCase("KM"));
        }
    }

    public void setSportTarget(int steps) {
        PrefUtil.save(context, "band_step_goal", steps);
        if (isC500() && isConnected()) {
            ApiManager.getInstance().setGoalSteps(steps);
        }
    }

    public void setBandDataReset() {
        PrefUtil.save(context, "band_reset", System.currentTimeMillis());
    }

    public static void reBoot() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().shutDown();
        }
    }

    public void enterCameraMode() {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().openCamera();
        }
    }

    public void exitCameraMode() {
        PrefUtil.save(context, "camera_mode", false);
    }

    public static void setNewMessageDetailInfo(NewMessageInfoApp message) {
        if (isC500() && isConnected()) {
            ApiManager.getInstance().sendMessage(message.content, 0, message.type);
        }
    }

    public static void setTempratureOnBand(Context context, int weatherType, float temp, String min, String max) {
        PrefUtil.save(context, "band_weather_temp", temp);
        if (isC500() && isConnected()) {
            ApiManager.getInstance().setWeather(weatherType, Math.round(temp));
        }
    }

    /** Do-not-disturb as last set or as the band reported it (ApiManager.onPeriodTime). */
    public static boolean getNotDisturbPara() {
        return new FitSharedPrefreces(appContext()).isDND();
    }

    /** 1 = on: a type 5 band gets a quiet period over the whole day, 0 an empty one. */
    public void setNotDisturbPara(int on) {
        new FitSharedPrefreces(context).setDND(on == 1);
        if (isC500() && isConnected()) {
            ApiManager.getInstance().setDND(on == 1 ? new CRPPeriodTimeInfo(0, 0, 23, 59) : new CRPPeriodTimeInfo(0, 0, 0, 0));
        }
    }

    public static int getDisplayMode() {
        return PrefUtil.getInt(appContext(), "band_display_mode", 0);
    }

    public void setDisplayMode(int mode) {
        PrefUtil.save(context, "band_display_mode", mode);
    }

    /** 0 = 24-hour clock, 1 = 12-hour clock; a type 5 band answers in its own terms, 1 = 24-hour. */
    public int getTimeMode() {
        int mode = PrefUtil.getInt(context, "band_time_mode", 0);
        return isC500() ? 1 - mode : mode;
    }

    public void getTimeModeSpace(String from) {
        if (callback instanceof BandTimeFormate) {
            ((BandTimeFormate) callback).getTimeFormate(getTimeMode());
        }
    }

    /** timeMode 0 = 24-hour clock, 1 = 12-hour clock. */
    public void setTimeMode(int timeMode, String from) {
        PrefUtil.save(context, "band_time_mode", timeMode);
        if (isC500() && isConnected()) {
            ApiManager.getInstance().timeFormat(timeMode == 1);
        }
    }

    public String getDistanceUnit() {
        return getDistanceUnitByBoolean(PrefUtil.getInt(context, "band_distance_km", 1) == 1);
    }

    public String getDistanceUnitByBoolean(boolean km) {
        return km ? "KM" : "MILE";
    }

    public void setDistanceUnti(boolean km) {
        PrefUtil.save(context, "band_distance_km", km ? 1 : 0);
        if (isC500() && isConnected()) {
            ApiManager.getInstance().setDistanceUnit(km);
        }
    }

    public String getWeatherUnit() {
        return getWeatherUnitByBoolean(PrefUtil.getInt(context, "band_weather_celsius", 1) == 1);
    }

    public String getWeatherUnitByBoolean(boolean celsius) {
        return celsius ? "°C" : "°F";
    }

    public void setWeatherUnit(boolean celsius) {
        PrefUtil.save(context, "band_weather_celsius", celsius ? 1 : 0);
    }

    public boolean getAlldayHeartRate() {
        return PrefUtil.getBoolean(context, "autohr");
    }

    public void setAutoDetectHeartRate(boolean on) {
        PrefUtil.save(context, "autohr", on);
        if (isC500() && isConnected()) {
            if (on) {
                ApiManager.getInstance().SyncAllDayHeartON();
            } else {
                ApiManager.getInstance().StopAllDayHeartOff();
            }
        }
    }

    public void setAntiLostMode(int on) {
        isAntiThiefOn = on == 1;
        PrefUtil.save(context, "band_anti_lost", on);
    }

    public void setFindPhoneSwitch(int on) {
        PrefUtil.save(context, "band_find_phone", on);
    }

    public void setUpHandGesture(int on) {
        PrefUtil.save(context, "com.melsavia.app.Action_Setting_Roll", on);
    }

    public void setWristClick(boolean on) {
        PrefUtil.save(context, "band_wrist_click", on);
    }

    /** Drops the screens' callback. */
    public void destroy() {
        callback = null;
    }
}
