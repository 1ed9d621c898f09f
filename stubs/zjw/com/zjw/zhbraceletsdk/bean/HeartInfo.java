// Stand-in for the zjw band SDK (a device, not served): HeartInfo
package com.zjw.zhbraceletsdk.bean;

public class HeartInfo {
    private final int hr, sbp, dbp;

    public HeartInfo(int hr, int sbp, int dbp) {
        this.hr = hr; this.sbp = sbp; this.dbp = dbp;
    }

    public int getHeartInfoHR() { return hr; }
    public int getHeartInfoSBP() { return sbp; }
    public int getHeartInfoDBP() { return dbp; }
}
