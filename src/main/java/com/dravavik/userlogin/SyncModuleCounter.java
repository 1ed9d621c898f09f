/*
 * Holds three long counters for pedometer, wristband step and band sleep data, each with a plain
 * getter and setter. Nothing here checks ranges, and a new instance starts all three at zero.
 */
package com.dravavik.userlogin;

public class SyncModuleCounter {

    public long getCounterPedometer() {
        return CounterPedometer;
    }

    public void setCounterPedometer(long counterPedometer) {
        CounterPedometer = counterPedometer;
    }

    public long getCounterWristbandStep() {
        return CounterWristbandStep;
    }

    public void setCounterWristbandStep(long counterWristbandStep) {
        CounterWristbandStep = counterWristbandStep;
    }

    public long getCounterBandSleep() {
        return CounterBandSleep;
    }

    public void setCounterBandSleep(long counterBandSleep) {
        CounterBandSleep = counterBandSleep;
    }

    private long CounterPedometer;
    private long CounterWristbandStep;
    private long CounterBandSleep;
}
