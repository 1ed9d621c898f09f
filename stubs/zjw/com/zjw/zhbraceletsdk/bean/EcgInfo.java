// Stand-in for the zjw band SDK (a device, not served): EcgInfo
package com.zjw.zhbraceletsdk.bean;

import com.standin.band.SimBand;

import java.util.List;

public class EcgInfo {
    private final int hr, sbp, dbp, hrv, fatigue, load, body;
    private final List<Double> ecgData;

    /** A packet of the simulated band's reading: its heart rate, blood pressure and health indices. */
    public EcgInfo(int hr, int sbp, int dbp, List<Double> ecgData) {
        this.hr = hr; this.sbp = sbp; this.dbp = dbp; this.ecgData = ecgData;
        hrv = SimBand.hrvIndex; fatigue = SimBand.fatigueIndex; load = SimBand.loadIndex; body = SimBand.bodyIndex;
    }

    public boolean getGuideOff() { return false; }
    public boolean getEcgFallOff() { return false; }
    public int getEcgHR() { return hr; }
    public int getEcgSBP() { return sbp; }
    public int getEcgDBP() { return dbp; }
    public int getHealthHrvIndex() { return hrv; }
    public int getHealthFatigueIndex() { return fatigue; }
    public int getHealthLoadIndex() { return load; }
    public int getHealthBodyIndex() { return body; }
    public int getHealtHeartIndex() { return hr; }
    public List<Double> getEcgData() { return ecgData; }
}
