/*
 * Holds one alarm's time, type, week repeat and on/off flag as a plain serializable bean.
 */
package com.dravavik.bledemo.bean.banddata.model;

import java.io.Serializable;

/**
 * One alarm as the app keeps it for the band; serialized into the intent that opens its editor.
 */
public class AlarmApp implements Serializable {
    /**
     * Fixed, so an AlarmApp written by one build still reads back in another as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int alarmId;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }
    private int alarmHour;

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }
    private int alarmMinute;

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }
    private int alarmType;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
    /**
     * The setter keeps the array passed in and the getter returns that same array, so a caller's
     * later changes show through.
     */
    private boolean[] weekRepeat;

    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    /**
     * False until set, so a new alarm starts off.
     */
    private boolean on_off;

    public boolean getOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }
}
