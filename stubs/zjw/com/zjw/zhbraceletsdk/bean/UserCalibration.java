// Stand-in for the zjw band SDK (a device, not served): UserCalibration
package com.zjw.zhbraceletsdk.bean;

public class UserCalibration {
    private final int heart, systolic, diastolic;

    public UserCalibration(int heart, int systolic, int diastolic) {
        this.heart = heart; this.systolic = systolic; this.diastolic = diastolic;
    }

    @Override
    public String toString() {
        return heart + " " + systolic + "/" + diastolic;
    }
}
