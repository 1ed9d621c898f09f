// Stand-in for the crrepa band SDK (a device, not served): CRPStepInfo
package com.crrepa.ble.conn.bean;

public class CRPStepInfo {
    private final int steps, distance, calories;

    public CRPStepInfo(int steps, int distance, int calories) {
        this.steps = steps; this.distance = distance; this.calories = calories;
    }

    public int getSteps() { return steps; }
    public int getDistance() { return distance; }
    public int getCalories() { return calories; }
}
