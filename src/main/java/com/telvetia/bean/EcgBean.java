package com.telvetia.bean;

import com.zjw.zhbraceletsdk.bean.EcgInfo;

import java.io.Serializable;

/**
 * One ECG sample from the band together with the measurement's values at that moment: electrode
 * state, heart rate, blood pressure and the health indices.
 */
public class EcgBean implements Serializable {
    private final boolean ecgBeanOff;
    private final boolean ecgBeanGuide;
    private final int ecgBeanHR;
    private final int ecgBeanSBP;
    private final int ecgBeanDBP;
    private final int healthHrvIndex;
    private final int healthFatigueIndex;
    private final int healthLoadIndex;
    private final int healthBodyIndex;
    private final int healtHeartIndex;
    private final double ecgBeanData;

    public EcgBean(EcgInfo info, double data) {
        this.ecgBeanOff = info.getEcgFallOff();
        this.ecgBeanGuide = info.getGuideOff();
        this.ecgBeanHR = info.getEcgHR();
        this.ecgBeanSBP = info.getEcgSBP();
        this.ecgBeanDBP = info.getEcgDBP();
        this.healthHrvIndex = info.getHealthHrvIndex();
        this.healthFatigueIndex = info.getHealthFatigueIndex();
        this.healthLoadIndex = info.getHealthLoadIndex();
        this.healthBodyIndex = info.getHealthBodyIndex();
        this.healtHeartIndex = info.getHealtHeartIndex();
        this.ecgBeanData = data;
    }

    /** True while the electrodes are not touched. */
    public boolean getEcgBeanOff() {
        return ecgBeanOff;
    }

    /** True while the band still guides the wearer to place the finger. */
    public boolean getEcgBeanGuide() {
        return ecgBeanGuide;
    }

    public int getEcgBeanHR() {
        return ecgBeanHR;
    }

    public int getEcgBeanSBP() {
        return ecgBeanSBP;
    }

    public int getEcgBeanDBP() {
        return ecgBeanDBP;
    }

    public int getHealthHrvIndex() {
        return healthHrvIndex;
    }

    public int getHealthFatigueIndex() {
        return healthFatigueIndex;
    }

    public int getHealthLoadIndex() {
        return healthLoadIndex;
    }

    public int getHealthBodyIndex() {
        return healthBodyIndex;
    }

    public int getHealtHeartIndex() {
        return healtHeartIndex;
    }

    public double getEcgBeanData() {
        return ecgBeanData;
    }
}
