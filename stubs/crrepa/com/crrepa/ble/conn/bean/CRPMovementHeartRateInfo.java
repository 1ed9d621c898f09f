// Stand-in for the crrepa band SDK (a device, not served): CRPMovementHeartRateInfo
package com.crrepa.ble.conn.bean;

import com.standin.band.SimBand;

public class CRPMovementHeartRateInfo {
    private final long startTime, endTime;
    private final int type, steps, distance, calories;

    /**
     * Filled from a SimBand.Sport record, which the SDK's own class cannot take.
     */
    public CRPMovementHeartRateInfo(SimBand.Sport s) {
        startTime = s.start; endTime = s.end; type = s.type; steps = s.steps; distance = s.distance; calories = s.calories;
    }

    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public int getType() { return type; }
    public int getSteps() { return steps; }
    public int getDistance() { return distance; }
    public int getCalories() { return calories; }
}
