package com.telvetia.bean;

/**
 * One PPG (pulse wave) sample from the band.
 */
public class PpgBean {
    private final double ecgBeanData;

    public PpgBean(double data) {
        this.ecgBeanData = data;
    }

    public double getEcgBeanData() {
        return ecgBeanData;
    }
}
