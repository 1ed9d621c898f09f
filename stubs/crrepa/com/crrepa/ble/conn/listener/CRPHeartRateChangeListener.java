// Stand-in for the crrepa band SDK (a device, not served): CRPHeartRateChangeListener
package com.crrepa.ble.conn.listener;

public interface CRPHeartRateChangeListener {
    void onMeasuring(int bpm);

    void onOnceMeasureComplete(int bpm);

    void onMeasureComplete(com.crrepa.ble.conn.bean.CRPHeartRateInfo info);

    void on24HourMeasureResult(com.crrepa.ble.conn.bean.CRPHeartRateInfo info);

    void onMovementMeasureResult(java.util.List<com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo> list);
}
