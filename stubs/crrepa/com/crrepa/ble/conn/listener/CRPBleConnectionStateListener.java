// Stand-in for the crrepa band SDK (a device, not served): CRPBleConnectionStateListener
package com.crrepa.ble.conn.listener;

public interface CRPBleConnectionStateListener {
    void onConnectionStateChange(int state);
}
