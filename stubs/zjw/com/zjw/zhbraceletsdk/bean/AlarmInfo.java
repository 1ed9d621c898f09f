// Stand-in for the zjw band SDK (a device, not served): AlarmInfo
package com.zjw.zhbraceletsdk.bean;

public class AlarmInfo {
    private int alarmId, alarmtHour, alarmtMin, alarmtData;

    public AlarmInfo(int hour, int min, int data) {
        this(0, hour, min, data);
    }

    public AlarmInfo(int id, int hour, int min, int data) {
        this.alarmId = id; this.alarmtHour = hour; this.alarmtMin = min; this.alarmtData = data;
    }

    public int getAlarmId() { return alarmId; }
    public void setAlarmId(int id) { this.alarmId = id; }
    public int getAlarmtHour() { return alarmtHour; }
    public int getAlarmtMin() { return alarmtMin; }
    public int getAlarmtData() { return alarmtData; }

    @Override
    public String toString() {
        return "AlarmInfo{" + alarmId + " " + alarmtHour + ":" + alarmtMin + " " + alarmtData + "}";
    }
}
