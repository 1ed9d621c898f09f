// Stand-in for the ido band SDK (a device, not served): Alarm
package com.ido.ble.protocol.model;

import java.util.Arrays;

public class Alarm {
    private int alarmId, alarmHour, alarmMinute, alarmType;
    private boolean on_off;
    private boolean[] weekRepeat;

    public int getAlarmId() { return alarmId; }
    public void setAlarmId(int alarmId) { this.alarmId = alarmId; }
    public int getAlarmHour() { return alarmHour; }
    public void setAlarmHour(int h) { this.alarmHour = h; }
    public int getAlarmMinute() { return alarmMinute; }
    public void setAlarmMinute(int m) { this.alarmMinute = m; }
    public int getAlarmType() { return alarmType; }
    public void setAlarmType(int t) { this.alarmType = t; }
    public boolean isOn_off() { return on_off; }
    public void setOn_off(boolean on) { this.on_off = on; }
    public boolean[] getWeekRepeat() { return weekRepeat; }
    public void setWeekRepeat(boolean[] week) { this.weekRepeat = week; }

    @Override
    public String toString() {
        return "Alarm{" + alarmId + " " + alarmHour + ":" + alarmMinute + " on=" + on_off + " " + Arrays.toString(weekRepeat) + "}";
    }
}
