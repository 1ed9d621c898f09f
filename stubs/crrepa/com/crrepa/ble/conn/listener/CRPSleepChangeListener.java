// Stand-in for the crrepa band SDK (a device, not served): CRPSleepChangeListener
package com.crrepa.ble.conn.listener;

public interface CRPSleepChangeListener {
    void onSleepChange(com.crrepa.ble.conn.bean.CRPSleepInfo info);

    void onPastSleepChange(int type, com.crrepa.ble.conn.bean.CRPSleepInfo info);
}
