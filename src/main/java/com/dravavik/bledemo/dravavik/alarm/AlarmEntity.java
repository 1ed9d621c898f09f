/*
 * Plain holder pairing an alarm id with the alarm's text. The fields stay 0 and null until set.
 */
package com.dravavik.bledemo.dravavik.alarm;

/**
 * One alarm kept in the app's alarm table.
 */
public class AlarmEntity {
    private int alarmId;
    private String alarm;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }
}
