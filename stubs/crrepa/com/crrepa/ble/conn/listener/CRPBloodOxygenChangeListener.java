// Stand-in for the crrepa band SDK (a device, not served): CRPBloodOxygenChangeListener
package com.crrepa.ble.conn.listener;

public interface CRPBloodOxygenChangeListener {
    void onBloodOxygenChange(int value);
}
