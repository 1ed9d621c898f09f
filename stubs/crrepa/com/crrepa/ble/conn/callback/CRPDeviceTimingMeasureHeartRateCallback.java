// Stand-in for the crrepa band SDK (a device, not served): CRPDeviceTimingMeasureHeartRateCallback
package com.crrepa.ble.conn.callback;

public interface CRPDeviceTimingMeasureHeartRateCallback {
    void onTimingMeasure(boolean on);
}
