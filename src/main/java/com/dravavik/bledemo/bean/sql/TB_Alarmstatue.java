/*
 * Stores one band alarm as a LitePal row: extending LitePalSupport lets it be saved and queried
 * through LitePal, with each field a column. The fields keep the alarm's index, settings, time,
 * text, band name, open state, reminder and two further numbers exactly as given, with no checks.
 */
package com.dravavik.bledemo.bean.sql;

import org.litepal.crud.LitePalSupport;

/**
 * One band alarm as stored (LitePal table).
 */
public class TB_Alarmstatue extends LitePalSupport {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    private int ac_Idx;

    public int getAc_Idx() {
        return ac_Idx;
    }

    public void setAc_Idx(int ac_Idx) {
        this.ac_Idx = ac_Idx;
    }
    private int ac_Conf;

    public int getAc_Conf() {
        return ac_Conf;
    }

    public void setAc_Conf(int ac_Conf) {
        this.ac_Conf = ac_Conf;
    }
    /**
     * Hour and minute are stored as given; nothing here limits them to 0–23 or 0–59.
     */
    private int ac_Hour;

    public int getAc_Hour() {
        return ac_Hour;
    }

    public void setAc_Hour(int ac_Hour) {
        this.ac_Hour = ac_Hour;
    }
    private int ac_Minute;

    public int getAc_Minute() {
        return ac_Minute;
    }

    public void setAc_Minute(int ac_Minute) {
        this.ac_Minute = ac_Minute;
    }
    private String ac_String;

    public String getAc_String() {
        return ac_String;
    }

    public void setAc_String(String ac_String) {
        this.ac_String = ac_String;
    }
    /**
     * Lets rows be told apart by band name.
     */
    private String device_name;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
    /**
     * An int rather than a boolean; the values it takes are set by callers.
     */
    private int openState;

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }
    private String remind;

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
    private int zg_mode;

    public int getZg_mode() {
        return zg_mode;
    }

    public void setZg_mode(int zg_mode) {
        this.zg_mode = zg_mode;
    }
    private int zg_number;

    public int getZg_number() {
        return zg_number;
    }

    public void setZg_number(int zg_number) {
        this.zg_number = zg_number;
    }
}
