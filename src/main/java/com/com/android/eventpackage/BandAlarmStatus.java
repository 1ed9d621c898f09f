/*
 * Holds a list of AlarmApp entries; the list is stored and returned as the same reference, so
 * changes made through it are seen by every holder.
 */
package com.com.android.eventpackage;

import com.dravavik.bledemo.bean.banddata.model.AlarmApp;

import java.util.ArrayList;

public class BandAlarmStatus {

    private ArrayList<AlarmApp> alarmList;

    public BandAlarmStatus(ArrayList<AlarmApp> alarmList) {
        this.alarmList = alarmList;
    }

    public ArrayList<AlarmApp> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(ArrayList<AlarmApp> alarmList) {
        this.alarmList = alarmList;
    }

}
