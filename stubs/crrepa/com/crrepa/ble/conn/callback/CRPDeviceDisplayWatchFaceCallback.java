// Stand-in for the crrepa band SDK (a device, not served): CRPDeviceDisplayWatchFaceCallback
package com.crrepa.ble.conn.callback;

public interface CRPDeviceDisplayWatchFaceCallback {
    void onDisplayWatchFace(int face);
}
