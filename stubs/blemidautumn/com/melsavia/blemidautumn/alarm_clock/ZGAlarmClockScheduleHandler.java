// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): ZGAlarmClockScheduleHandler
package com.melsavia.blemidautumn.alarm_clock;

/** Alarm entries of the ZG protocol. */
public class ZGAlarmClockScheduleHandler {
    public static class ZGAlarmClockBean {
        public int alarmHour, alarmMinute, alarmRingSetting, alarmSet;
        public String text;

        @Override
        public String toString() {
            return "ZGAlarmClockBean{" + alarmHour + ":" + alarmMinute + " set=" + alarmSet + " ring=" + alarmRingSetting + " " + text + "}";
        }
    }

    /** The ring setting byte: mode in the high four bits, count in the low four. */
    public static int getMode(int mode, int number) {
        return ((mode & 15) << 4) | (number & 15);
    }
}
