// Stand-in for the zjw band SDK (a device, not served): ZhBraceletService
package com.zjw.zhbraceletsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.standin.band.SimBand;
import com.zjw.zhbraceletsdk.bean.AlarmInfo;
import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MotionInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.bean.UserCalibration;
import com.zjw.zhbraceletsdk.linstener.SimplePerformerListener;

import java.util.ArrayList;
import java.util.List;

/** Bound service talking to the simulated band; listeners are called on the main looper. */
public class ZhBraceletService extends Service {
    private final IBinder binder = new LocalBinder();
    private final List<SimplePerformerListener> listeners = new ArrayList<>();
    private ArrayList<AlarmInfo> alarms = new ArrayList<>();
    private boolean scanning;

    public class LocalBinder extends Binder {
        public ZhBraceletService getService() {
            return ZhBraceletService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void addSimplePerformerListenerLis(SimplePerformerListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeSimplePerformerListenerLis(SimplePerformerListener l) {
        listeners.remove(l);
    }

    private List<SimplePerformerListener> listeners() {
        return new ArrayList<>(listeners);
    }

    /** Reports the simulated band to the listeners when it is in reach. */
    public void startScan() {
        scanning = true;
        if (!SimBand.found || !SimBand.bluetoothOn) return;
        final BleDeviceWrapper device = new BleDeviceWrapper(SimBand.name, SimBand.address, SimBand.rssi);
        SimBand.post(new Runnable() {
            public void run() { if (scanning) for (SimplePerformerListener l : listeners()) l.onScanDevice(device); }
        });
    }

    /** Ends the scan: a band not yet reported is not reported. */
    public void stopScan() {
        scanning = false;
    }

    public void connectDevice(String address) {
        final boolean ok = address != null && address.equalsIgnoreCase(SimBand.address) && SimBand.connect();
        SimBand.post(new Runnable() {
            public void run() { for (SimplePerformerListener l : listeners()) l.onConnectionState(ok); }
        });
    }

    public void disconnectDevice() {
        SimBand.disconnect();
    }

    public boolean isConnected() {
        return SimBand.connected;
    }

    /** Asks the band for today's count; it answers with onResponseMotionInfo. */
    public void syncMotionData() {
        if (!SimBand.connected) return;
        final MotionInfo info = new MotionInfo(SimBand.steps, SimBand.distance, SimBand.calories);
        SimBand.post(new Runnable() {
            public void run() { for (SimplePerformerListener l : listeners()) l.onResponseMotionInfo(info); }
        });
    }

    public void setTimeFormat(boolean is24Hour) {
        if (SimBand.connected) SimBand.record("timeFormat", is24Hour ? "24h" : "12h");
    }

    public void setUnit(boolean metric) {
        if (SimBand.connected) SimBand.record("unit", metric ? "km" : "mile");
    }

    /** Sends one ECG, PPG and heart packet made from the band's state. */
    public void openMeasurement() {
        SimBand.record("measurement", true);
        if (!SimBand.connected) return;
        final int hr = SimBand.heartRate, sbp = SimBand.systolic, dbp = SimBand.diastolic;
        SimBand.post(new Runnable() {
            public void run() {
                List<Double> wave = new ArrayList<>();
                for (int i = 0; i < 25; i++) wave.add(Math.sin(i / 4.0));
                for (SimplePerformerListener l : listeners()) {
                    l.onResponseEcgInfo(new EcgInfo(hr, sbp, dbp, wave));
                    l.onResponsePpgInfo(new PpgInfo(wave));
                    l.onResponseHeartInfo(new HeartInfo(hr, sbp, dbp));
                }
            }
        });
    }

    public void closeMeasurement() {
        SimBand.record("measurement", false);
    }

    public void setRemind(String text, int type) {
        SimBand.record("notification", type, text);
    }

    public void setUserCalibration(UserCalibration calibration) {
        SimBand.record("calibration", calibration);
    }

    public ArrayList<AlarmInfo> getAlarmData() {
        return new ArrayList<>(alarms);
    }

    public ArrayList<AlarmInfo> addAlarmData(ArrayList<AlarmInfo> list, AlarmInfo info) {
        ArrayList<AlarmInfo> out = new ArrayList<>(list);
        info.setAlarmId(out.size());
        out.add(info);
        return out;
    }

    public ArrayList<AlarmInfo> updateAlarmData(ArrayList<AlarmInfo> list, AlarmInfo info, int index) {
        ArrayList<AlarmInfo> out = new ArrayList<>(list);
        info.setAlarmId(index);
        out.set(index, info);
        return out;
    }

    public void saveAlarmData(ArrayList<AlarmInfo> list) {
        alarms = new ArrayList<>(list);
        for (AlarmInfo a : list) SimBand.record("alarm", a.getAlarmId(), a.getAlarmtHour() + ":" + a.getAlarmtMin(), a.getAlarmtData());
    }

    /** Slot 0 is the on/off flag, slots 1..7 the week days; bit i is slot i. */
    public int getCheckInt(boolean[] checks) {
        int v = 0;
        for (int i = 0; i < checks.length && i < 8; i++) if (checks[i]) v |= 1 << i;
        return v;
    }

    public boolean[] getCheckBoolean(byte data) {
        boolean[] b = new boolean[8];
        for (int i = 0; i < 8; i++) b[i] = (data & (1 << i)) != 0;
        return b;
    }
}
