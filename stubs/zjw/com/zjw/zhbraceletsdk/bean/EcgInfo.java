// Stand-in for the zjw band SDK (a device, not served): EcgInfo
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class EcgInfo {
    private final int hr, sbp, dbp;
    private final List<Double> ecgData;

    public EcgInfo(int hr, int sbp, int dbp, List<Double> ecgData) {
        this.hr = hr; this.sbp = sbp; this.dbp = dbp; this.ecgData = ecgData;
    }

    public boolean getGuideOff() { return false; }
    public boolean getEcgFallOff() { return false; }
    public int getEcgHR() { return hr; }
    public int getEcgSBP() { return sbp; }
    public int getEcgDBP() { return dbp; }
    public int getHealthHrvIndex() { return 0; }
    public int getHealthFatigueIndex() { return 0; }
    public int getHealthLoadIndex() { return 0; }
    public int getHealthBodyIndex() { return 0; }
    public int getHealtHeartIndex() { return 0; }
    public List<Double> getEcgData() { return ecgData; }
}
