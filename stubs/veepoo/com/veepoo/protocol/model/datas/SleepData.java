// Stand-in for the veepoo band SDK (a device, not served): SleepData
package com.veepoo.protocol.model.datas;

/**
 * This stub keeps only fall-asleep and wake times, deep and light minutes and a wake count, while
 * the SDK class also carries fields such as total sleep time.
 */
public class SleepData {
    private final TimeData sleepDown, sleepUp;
    private final int deepSleepTime, lowSleepTime, wakeCount;

    public SleepData(TimeData sleepDown, TimeData sleepUp, int deepSleepTime, int lowSleepTime, int wakeCount) {
        this.sleepDown = sleepDown; this.sleepUp = sleepUp; this.deepSleepTime = deepSleepTime;
        this.lowSleepTime = lowSleepTime; this.wakeCount = wakeCount;
    }

    public TimeData getSleepDown() { return sleepDown; }
    public TimeData getSleepUp() { return sleepUp; }
    public int getDeepSleepTime() { return deepSleepTime; }
    public int getLowSleepTime() { return lowSleepTime; }
    public int getWakeCount() { return wakeCount; }

    @Override
    public String toString() {
        return "SleepData{down=" + sleepDown + ", up=" + sleepUp + ", deep=" + deepSleepTime + ", low=" + lowSleepTime + "}";
    }
}
