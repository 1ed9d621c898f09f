// Stand-in for the crrepa band SDK (a device, not served): CRPDeviceAlarmClockCallback
package com.crrepa.ble.conn.callback;

public interface CRPDeviceAlarmClockCallback {
    void onAlarmClock(java.util.List<com.crrepa.ble.conn.bean.CRPAlarmClockInfo> list);
}
