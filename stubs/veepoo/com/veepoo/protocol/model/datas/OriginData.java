// Stand-in for the veepoo band SDK (a device, not served): OriginData
package com.veepoo.protocol.model.datas;

/**
 * This stub keeps only time, steps, distance and calories, while the SDK's record also carries
 * other readings such as heart rate.
 */
public class OriginData {
    private final TimeData mTime;
    private final int stepValue;
    private final double disValue, calValue;

    public OriginData(TimeData time, int stepValue, double disValue, double calValue) {
        this.mTime = time; this.stepValue = stepValue; this.disValue = disValue; this.calValue = calValue;
    }

    public TimeData getmTime() { return mTime; }
    public int getStepValue() { return stepValue; }
    public double getDisValue() { return disValue; }
    public double getCalValue() { return calValue; }

    @Override
    public String toString() {
        return "OriginData{" + mTime + ", steps=" + stepValue + "}";
    }
}
