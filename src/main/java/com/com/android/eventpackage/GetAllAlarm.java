/*
 * Wraps a list of AlarmApp entries; the getter returns the stored list itself, so callers share
 * one list with this holder.
 */
package com.com.android.eventpackage;

import com.dravavik.bledemo.bean.banddata.model.AlarmApp;

import java.util.ArrayList;

public class GetAllAlarm {

    private ArrayList<AlarmApp> list;

    public GetAllAlarm(ArrayList<AlarmApp> list) {
        this.list = list;
    }

    public ArrayList<AlarmApp> getList() {
        return list;
    }

    public void setList(ArrayList<AlarmApp> list) {
        this.list = list;
    }
}
