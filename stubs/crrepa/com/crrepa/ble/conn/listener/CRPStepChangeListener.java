// Stand-in for the crrepa band SDK (a device, not served): CRPStepChangeListener
package com.crrepa.ble.conn.listener;

public interface CRPStepChangeListener {
    void onStepChange(com.crrepa.ble.conn.bean.CRPStepInfo info);

    void onPastStepChange(int type, com.crrepa.ble.conn.bean.CRPStepInfo info);
}
