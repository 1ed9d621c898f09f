// Stand-in for the veepoo band SDK (a device, not served): Alarm2Setting
package com.veepoo.protocol.model.settings;

public class Alarm2Setting {
    private int alarmId, alarmHour, alarmMinute, scene;
    private final String repeatStatus, date;
    private final boolean open;

    public Alarm2Setting(int hour, int minute, String repeatStatus, int scene, String date, boolean open) {
        this(0, hour, minute, repeatStatus, scene, date, open);
    }

    public Alarm2Setting(int id, int hour, int minute, String repeatStatus, int scene, String date, boolean open) {
        this.alarmId = id; this.alarmHour = hour; this.alarmMinute = minute; this.repeatStatus = repeatStatus;
        this.scene = scene; this.date = date; this.open = open;
    }

    public int getAlarmId() { return alarmId; }
    public void setAlarmId(int id) { this.alarmId = id; }
    public int getAlarmHour() { return alarmHour; }
    public int getAlarmMinute() { return alarmMinute; }
    public String getRepeatStatus() { return repeatStatus; }
    public boolean isOpen() { return open; }

    @Override
    public String toString() {
        return "Alarm2Setting{" + alarmId + " " + alarmHour + ":" + alarmMinute + " " + repeatStatus + " " + open + "}";
    }
}
