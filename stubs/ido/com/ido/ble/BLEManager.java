// Stand-in for the ido band SDK (a device, not served): BLEManager
package com.ido.ble;

import android.content.Context;

import com.ido.ble.bluetooth.device.BLEDevice;
import com.ido.ble.callback.ScanCallBack;
import com.ido.ble.protocol.model.Alarm;
import com.ido.ble.protocol.model.DisplayMode;
import com.ido.ble.protocol.model.NotDisturbPara;
import com.ido.ble.protocol.model.Units;
import com.standin.band.SimBand;

import java.util.ArrayList;
import java.util.List;

/** Entry point of the SDK: scanning, connecting and settings on the simulated band. */
public class BLEManager {
    static Context context;

    public static void onApplicationCreate(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static void init() {
    }

    /** Reports the simulated band (if found) to the callback, then finishes the scan after the scan period. */
    public static void startScanDevices(final ScanCallBack callBack) {
        SimBand.scan(new Runnable() {
            public void run() {
                BLEDevice d = new BLEDevice();
                d.mDeviceName = SimBand.name;
                d.mDeviceAddress = SimBand.address;
                d.mRssi = SimBand.rssi;
                callBack.onFindDevice(d);
            }
        }, new Runnable() {
            public void run() {
                callBack.onScanFinished();
            }
        }, SimBand.SCAN_MILLIS);
    }

    public static boolean connect(BLEDevice device) {
        return device != null && device.mDeviceAddress != null
                && device.mDeviceAddress.equalsIgnoreCase(SimBand.address) && SimBand.connect();
    }

    public static void disConnect() {
        SimBand.disconnect();
    }

    public static boolean isConnected() {
        return SimBand.connected;
    }

    public static void setAlarm(List<Alarm> alarms) {
        LocalDataManager.alarms = new ArrayList<>(alarms);
        for (Alarm a : alarms) SimBand.record("alarm", a.getAlarmId(), a.getAlarmHour() + ":" + a.getAlarmMinute(), a.isOn_off());
    }

    public static void setDisplayMode(DisplayMode mode) {
        LocalDataManager.displayMode = mode;
        SimBand.record("displayMode", mode.mode);
    }

    public static void setUnit(Units units) {
        if (SimBand.connected) SimBand.record("unit", units.timeMode == Units.TIME_MODE_12 ? "12h" : "24h", units.dist == Units.DIST_MI ? "mile" : "km");
    }

    public static void setNotDisturbPara(NotDisturbPara para) {
        if (SimBand.connected) SimBand.record("dnd", para.onOff == NotDisturbPara.ON, para.startHour + ":" + para.startMinute, para.endHour + ":" + para.endMinute);
    }

    public static void reboot() {
        if (SimBand.connected) SimBand.record("reboot");
    }
}
