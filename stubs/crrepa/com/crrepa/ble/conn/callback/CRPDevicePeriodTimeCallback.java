// Stand-in for the crrepa band SDK (a device, not served): CRPDevicePeriodTimeCallback
package com.crrepa.ble.conn.callback;

public interface CRPDevicePeriodTimeCallback {
    void onPeriodTime(int type, com.crrepa.ble.conn.bean.CRPPeriodTimeInfo info);
}
