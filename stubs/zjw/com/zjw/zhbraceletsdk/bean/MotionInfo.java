// Stand-in for the zjw band SDK (a device, not served): MotionInfo
package com.zjw.zhbraceletsdk.bean;

/** Today's count: steps, distance in metres, calories. */
public class MotionInfo {
    private final int step, distance, calorie;

    public MotionInfo(int step, int distance, int calorie) {
        this.step = step; this.distance = distance; this.calorie = calorie;
    }

    public int getMotionStep() { return step; }
    public int getMotionDistance() { return distance; }
    public int getMotionCalorie() { return calorie; }
}
