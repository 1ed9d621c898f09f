// Stand-in for the veepoo band SDK (a device, not served): HalfHourRateData
package com.veepoo.protocol.model.datas;

public class HalfHourRateData {
    private final TimeData time;
    private final int rateValue;

    public HalfHourRateData(TimeData time, int rateValue) {
        this.time = time; this.rateValue = rateValue;
    }

    public TimeData getTime() { return time; }
    public int getRateValue() { return rateValue; }
}
