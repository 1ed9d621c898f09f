// Stand-in for the crrepa band SDK (a device, not served): CRPBloodPressureChangeListener
package com.crrepa.ble.conn.listener;

public interface CRPBloodPressureChangeListener {
    void onBloodPressureChange(int high, int low);
}
