// Stand-in for the crrepa band SDK (a device, not served): CRPHeartRateInfo
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPHeartRateInfo {
    private final long startMeasureTime;
    private final List<Integer> measureData;
    private final int timeInterval, heartRateType;

    public CRPHeartRateInfo(long startMeasureTime, List<Integer> measureData, int timeInterval, int heartRateType) {
        this.startMeasureTime = startMeasureTime;
        this.measureData = measureData;
        this.timeInterval = timeInterval;
        this.heartRateType = heartRateType;
    }

    public long getStartMeasureTime() { return startMeasureTime; }
    public List<Integer> getMeasureData() { return measureData; }
    public int getTimeInterval() { return timeInterval; }
    public int getHeartRateType() { return heartRateType; }
}
