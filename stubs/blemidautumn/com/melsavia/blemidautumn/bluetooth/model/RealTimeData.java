// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): RealTimeData
package com.melsavia.blemidautumn.bluetooth.model;

/** Real-time data as the band sends it (JSON). */
public class RealTimeData {
    private boolean battery, hearth, time;
    private int level, steps, heart;
    private double calorie, distance;

    public boolean isBattery() { return battery; }
    public boolean isHearth() { return hearth; }
    public boolean isTime() { return time; }
    public int getLevel() { return level; }
    public int getSteps() { return steps; }
    public double getCalorie() { return calorie; }
    public double getDistance() { return distance; }
}
