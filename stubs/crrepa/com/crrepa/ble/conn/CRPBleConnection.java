// Stand-in for the crrepa band SDK (a device, not served): CRPBleConnection
package com.crrepa.ble.conn;

import android.bluetooth.BluetoothProfile;

import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPPeriodTimeInfo;
import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.crrepa.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.crrepa.ble.conn.callback.CRPDeviceBatteryCallback;
import com.crrepa.ble.conn.callback.CRPDeviceDisplayWatchFaceCallback;
import com.crrepa.ble.conn.callback.CRPDevicePeriodTimeCallback;
import com.crrepa.ble.conn.callback.CRPDeviceTimingMeasureHeartRateCallback;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.crrepa.ble.conn.listener.CRPBloodPressureChangeListener;
import com.crrepa.ble.conn.listener.CRPCameraOperationListener;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPPhoneOperationListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.crrepa.ble.conn.listener.CRPWeatherChangeListener;
import com.standin.band.SimBand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A connection to the simulated band: reads answer from its state, settings are recorded. */
public class CRPBleConnection {
    private final String address;
    private CRPBleConnectionStateListener stateListener;
    private CRPStepChangeListener stepListener;
    private CRPSleepChangeListener sleepListener;
    private CRPHeartRateChangeListener heartListener;
    private CRPBloodPressureChangeListener pressureListener;
    private CRPBloodOxygenChangeListener oxygenListener;
    private final List<CRPAlarmClockInfo> alarms = new ArrayList<>();
    private CRPPeriodTimeInfo dnd = new CRPPeriodTimeInfo();
    private int watchFace = 1;

    CRPBleConnection(String address) {
        this.address = address;
    }

    public void setConnectionStateListener(final CRPBleConnectionStateListener listener) {
        stateListener = listener;
        SimBand.linkLost = new Runnable() { public void run() { notifyDisconnected(); } };
        if (listener == null) return;
        SimBand.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != listener) return;
                listener.onConnectionStateChange(BluetoothProfile.STATE_CONNECTING);
                // No Bluetooth link is made: success depends only on this address matching
                // SimBand.address, ignoring case, and on SimBand.connect().
                boolean ok = address.equalsIgnoreCase(SimBand.address) && SimBand.connect();
                listener.onConnectionStateChange(ok ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    void notifyDisconnected() {
        final CRPBleConnectionStateListener l = stateListener;
        if (l == null) return;
        SimBand.post(new Runnable() {
            public void run() { l.onConnectionStateChange(BluetoothProfile.STATE_DISCONNECTED); }
        });
    }

    public void setStepChangeListener(CRPStepChangeListener l) { stepListener = l; }
    public void setSleepChangeListener(CRPSleepChangeListener l) { sleepListener = l; }
    public void setHeartRateChangeListener(CRPHeartRateChangeListener l) { heartListener = l; }
    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener l) { pressureListener = l; }
    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener l) { oxygenListener = l; }
    public void setCameraOperationListener(final CRPCameraOperationListener l) {
        SimBand.shutter = l == null ? null : new Runnable() {
            public void run() { if (up()) l.onTakePhoto(); }
        };
    }
    public void setPhoneOperationListener(final CRPPhoneOperationListener l) {
        SimBand.musicKey = l == null ? null : new SimBand.Key() {
            public void press(int code) { if (up()) l.onOperationChange(code); }
        };
    }
    public void setWeatherChangeListener(CRPWeatherChangeListener l) { }

    private boolean up() {
        return SimBand.connected && address.equalsIgnoreCase(SimBand.address);
    }

    public void syncStep() {
        if (!up() || stepListener == null) return;
        final CRPStepInfo info = new CRPStepInfo(SimBand.steps, SimBand.distance, SimBand.calories);
        final CRPStepChangeListener l = stepListener;
        SimBand.post(new Runnable() { public void run() { l.onStepChange(info); } });
    }

    /** 1 = yesterday, 2 = the day before, from SimBand.stepRecords by day. */
    public void syncPastStep(final byte type) {
        if (!up() || stepListener == null) return;
        final CRPStepChangeListener l = stepListener;
        final CRPStepInfo info = pastSteps(type);
        SimBand.post(new Runnable() { public void run() { l.onPastStepChange(type, info); } });
    }

    private static CRPStepInfo pastSteps(int daysBack) {
        long[] day = day(daysBack);
        int s = 0, d = 0, c = 0;
        synchronized (SimBand.stepRecords) {
            for (SimBand.Steps r : SimBand.stepRecords) {
                if (r.time >= day[0] && r.time < day[1]) { s += r.steps; d += r.distance; c += r.calories; }
            }
        }
        return new CRPStepInfo(s, d, c);
    }

    private static long[] day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        long start = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, c.getTimeInMillis()};
    }

    public void syncSleep() {
        if (!up() || sleepListener == null) return;
        final CRPSleepChangeListener l = sleepListener;
        final CRPSleepInfo info = sleepOfNight(0);
        SimBand.post(new Runnable() { public void run() { l.onSleepChange(info); } });
    }

    /** 3 = last night but one, 4 = two nights back (as the caller reads them). */
    public void syncPastSleep(final byte type) {
        if (!up() || sleepListener == null) return;
        final CRPSleepChangeListener l = sleepListener;
        final CRPSleepInfo info = sleepOfNight(type == 3 ? 1 : 2);
        SimBand.post(new Runnable() { public void run() { l.onPastSleepChange(type, info); } });
    }

    /** The sleep that ended on the given day (0 = today). */
    private static CRPSleepInfo sleepOfNight(int daysBack) {
        long[] day = day(daysBack);
        CRPSleepInfo info = new CRPSleepInfo();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
        synchronized (SimBand.sleeps) {
            for (SimBand.Sleep s : SimBand.sleeps) {
                if (s.end <= day[0] || s.end > day[1]) continue;
                int minutes = (int) ((s.end - s.start) / 60000);
                CRPSleepInfo.DetailBean b = new CRPSleepInfo.DetailBean(s.kind, f.format(new java.util.Date(s.start)),
                        f.format(new java.util.Date(s.end)), minutes);
                info.getDetails().add(b);
                if (s.kind == 2) info.restfulTime += minutes;
                else if (s.kind == 1) info.lightTime += minutes;
                else info.soberTime += minutes;
                if (s.kind != 3) info.totalTime += minutes;
            }
        }
        return info;
    }

    /**
     * This and the other send and setting calls below only write an entry to SimBand.record and,
     * for some, keep a local copy for the matching query; no command reaches a band.
     */
    public void sendCall0ffHook() { SimBand.record("callOffHook"); }
    public void syncTime() { SimBand.record("syncTime", System.currentTimeMillis()); }
    public void sendMetricSystem(byte unit) { SimBand.record("metricSystem", unit); }
    public void sendTimeSystem(byte system) { SimBand.record("timeSystem", system); }

    public void queryDeviceBattery(final CRPDeviceBatteryCallback callback) {
        if (!up()) return;
        final int battery = SimBand.battery;
        SimBand.post(new Runnable() { public void run() { callback.onDeviceBattery(battery); } });
    }

    public void sendMessage(String title, int id, int type) { SimBand.record("message", type, id, title); }

    public void sendAlarmClock(CRPAlarmClockInfo info) {
        SimBand.record("alarm", info.getId(), info.getHour() + ":" + info.getMinute(), info.isEnable(), info.getRepeatMode());
        for (int i = 0; i < alarms.size(); i++) {
            if (alarms.get(i).getId() == info.getId()) { alarms.set(i, info); return; }
        }
        alarms.add(info);
    }

    public void queryAllAlarmClock(final CRPDeviceAlarmClockCallback callback) {
        if (!up()) return;
        final List<CRPAlarmClockInfo> copy = new ArrayList<>(alarms);
        SimBand.post(new Runnable() { public void run() { callback.onAlarmClock(copy); } });
    }

    public void findDevice() { SimBand.record("findDevice"); }
    public void shutDown() { SimBand.record("shutDown"); SimBand.disconnect(); }

    public void sendGoalSteps(int goal) {
        SimBand.stepGoal = goal;
        SimBand.record("stepGoal", goal);
    }

    public void sendDoNotDistrubTime(CRPPeriodTimeInfo info) {
        dnd = info;
        SimBand.record("dnd", info.getStartHour() + ":" + info.getStartMinute(), info.getEndHour() + ":" + info.getEndMinute());
    }

    public void queryDoNotDistrubTime(final CRPDevicePeriodTimeCallback callback) {
        if (!up()) return;
        final CRPPeriodTimeInfo info = dnd;
        SimBand.post(new Runnable() { public void run() { callback.onPeriodTime(1, info); } });
    }

    public void sendSedentaryReminder(boolean on) { SimBand.record("sedentary", on); }
    public void switchCameraView() { SimBand.record("camera"); }

    /** 1 = the last measured value, 2 = today's 5-minute series. */
    public void queryTodayHeartRate(int type) {
        if (!up() || heartListener == null) return;
        final CRPHeartRateChangeListener l = heartListener;
        if (type == 1) {
            final int bpm = SimBand.heartRate;
            SimBand.post(new Runnable() { public void run() { l.onOnceMeasureComplete(bpm); } });
        } else {
            long start = day(0)[0];
            List<Integer> series = new ArrayList<>();
            synchronized (SimBand.heartRecords) {
                for (SimBand.Reading r : SimBand.heartRecords) {
                    if (r.time < start) continue;
                    int slot = (int) ((r.time - start) / (5 * 60 * 1000));
                    while (series.size() <= slot) series.add(0);
                    series.set(slot, r.value);
                }
            }
            final CRPHeartRateInfo info = new CRPHeartRateInfo(start, series, 5, 2);
            SimBand.post(new Runnable() { public void run() { l.on24HourMeasureResult(info); } });
        }
    }

    public void queryMovementHeartRate() {
        if (!up() || heartListener == null) return;
        final CRPHeartRateChangeListener l = heartListener;
        final List<CRPMovementHeartRateInfo> list = new ArrayList<>();
        synchronized (SimBand.sports) {
            for (SimBand.Sport s : SimBand.sports) list.add(new CRPMovementHeartRateInfo(s));
        }
        SimBand.post(new Runnable() { public void run() { l.onMovementMeasureResult(list); } });
    }

    private boolean timing;

    public void queryTimingMeasureHeartRate(final CRPDeviceTimingMeasureHeartRateCallback callback) {
        if (!up()) return;
        final boolean on = timing;
        SimBand.post(new Runnable() { public void run() { callback.onTimingMeasure(on); } });
    }

    public void openTimingMeasureHeartRate(int interval) { timing = true; SimBand.record("timingHeartRate", interval); }
    public void closeTimingMeasureHeartRate() { timing = false; SimBand.record("timingHeartRate", 0); }

    public void startMeasureOnceHeartRate() {
        if (!up() || heartListener == null) return;
        final CRPHeartRateChangeListener l = heartListener;
        final int bpm = SimBand.heartRate;
        SimBand.post(new Runnable() { public void run() { l.onMeasuring(bpm); l.onOnceMeasureComplete(bpm); } });
    }

    public void stopMeasureOnceHeartRate() { SimBand.record("stopHeartRate"); }

    public void startMeasureBloodPressure() {
        if (!up() || pressureListener == null) return;
        final CRPBloodPressureChangeListener l = pressureListener;
        final int hi = SimBand.systolic, lo = SimBand.diastolic;
        SimBand.post(new Runnable() { public void run() { l.onBloodPressureChange(hi, lo); } });
    }

    public void stopMeasureBloodPressure() { SimBand.record("stopBloodPressure"); }

    public void startMeasureBloodOxygen() {
        if (!up() || oxygenListener == null) return;
        final CRPBloodOxygenChangeListener l = oxygenListener;
        final int v = SimBand.spo2;
        SimBand.post(new Runnable() { public void run() { l.onBloodOxygenChange(v); } });
    }

    public void stopMeasureBloodOxygen() { SimBand.record("stopBloodOxygen"); }

    public void sendTodayWeather(CRPTodayWeatherInfo info) { SimBand.record("weather", info.getWeatherId(), info.getTemp()); }

    public void sendFutureWeather(CRPFutureWeatherInfo info) {
        SimBand.record("weatherFuture", info.getFuture() == null ? 0 : info.getFuture().size());
    }

    public void sendDisplayWatchFace(int face) {
        watchFace = face;
        SimBand.record("watchFace", face);
    }

    public void queryDisplayWatchFace(final CRPDeviceDisplayWatchFaceCallback callback) {
        if (!up()) return;
        final int face = watchFace;
        SimBand.post(new Runnable() { public void run() { callback.onDisplayWatchFace(face); } });
    }
}
