// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): BaseSendBluetoothCmdImpl
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.melsavia.blemidautumn.alarm_clock.ZGAlarmClockScheduleHandler;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the commands for the band. A command is the text "CMD|name|arg|..." in UTF-8; the
 * Context-taking methods queue theirs for writing themselves.
 */
public abstract class BaseSendBluetoothCmdImpl {

    /** The command text for a name and its arguments. */
    public static byte[] cmd(String name, Object... args) {
        StringBuilder sb = new StringBuilder("CMD|").append(name);
        for (Object a : args) {
            sb.append('|').append(a instanceof int[] ? Arrays.toString((int[]) a) : String.valueOf(a));
        }
        return sb.toString().getBytes(Charset.forName("UTF-8"));
    }

    private static void send(Context context, byte[] data) {
        BackgroundThreadManager.getInstance().addWriteData(context, data);
    }

    public byte[] getHardwareFeatures() { return cmd("getHardwareFeatures"); }
    public byte[] setTime() { return cmd("setTime", System.currentTimeMillis()); }
    public byte[] getTime() { return cmd("getTime"); }
    public byte[] getBattery() { return cmd("getBattery"); }
    public byte[] getRealTimeData() { return cmd("getRealTimeData"); }
    public byte[] getRealHealthData() { return cmd("getRealHealthData"); }

    public byte[] setHeartAlarm(boolean enable, int hrH, int hrL, int second, int interval) {
        return cmd("setHeartAlarm", enable, hrH, hrL, second, interval);
    }

    public byte[] setUserConf(int height, int weight, boolean gender, int age, int walk, int run) {
        return cmd("setUserConf", height, weight, gender, age, walk, run);
    }

    public byte[] setWeather(int weatherDesc, int weatherType, int degreeMax, int degreeMin, int pm2p5) {
        return cmd("setWeather", weatherDesc, weatherType, degreeMax, degreeMin, pm2p5);
    }

    public byte[] setTimeAndWeather(int weatherType, int degree) {
        return cmd("timeAndWeather", System.currentTimeMillis(), weatherType, degree);
    }

    /** The band's shutter mode for the phone camera: on while the camera screen is open. */
    public byte[] setWristBandSelfie(boolean on) { return cmd("selfie", on); }

    public byte[] addAlarm(int id, boolean repeat, int week, int hour, int min, String text) {
        return cmd("addAlarm", id, repeat, week, hour, min, text);
    }

    public void setLanguage(Context context, int language) { send(context, cmd("setLanguage", language)); }
    public byte[] setTemperatureUnit(boolean unit) { return cmd("setTemperatureUnit", unit); }
    public byte[] setHourFormat(boolean format) { return cmd("setHourFormat", format); }
    public byte[] setDateFormat(boolean format) { return cmd("setDateFormat", format); }
    public byte[] setHabitualHand(boolean hand) { return cmd("setHabitualHand", hand); }
    public byte[] addCalendar(long timeMillis, String text) { return cmd("addCalendar", timeMillis, text); }
    public byte[] setMotorVibrate(int mode, int round) { return cmd("setMotorVibrate", mode, round); }

    /** Today's summary (type 29) and its details (type 28). */
    public byte[] setDialydata29(int day) { return cmd("dailyData29", day); }
    public byte[] setDialydata28(int day, boolean all, int index) { return cmd("dailyData28", day, all, index); }

    public byte[] syncHeartRateHourData(int day) { return cmd("syncHeartRateHourData", day); }

    public byte[] setSedentary(int index, int week, int startHour, int endHour, int duration, int threshold) {
        return cmd("sedentary", index, week, startHour, endHour, duration, threshold);
    }

    public void setLongSitAlarm(Context context, int enable, int startHour, int endHour) {
        send(context, cmd("longSit", enable, startHour, endHour));
    }

    public byte[] setShakeMode(int type, int mode, int count, int[] extra) {
        return cmd("shakeMode", type, mode, count, extra);
    }

    public byte[] setSportGole(List<Byte> sports) { return cmd("sportGoal", sports); }

    public void clearAllSport(Context context) { send(context, cmd("clearAllSport")); }

    public void writeAlarmClock(Context context, int id, byte week, int hour, int min, String text) {
        send(context, cmd("alarm", id, week, hour, min, text));
    }

    public void closeAlarm(int id, Context context) { send(context, cmd("closeAlarm", id)); }

    public void setAlarmClockAndSchedule(Context context, List<ZGAlarmClockScheduleHandler.ZGAlarmClockBean> alarms, List schedules) {
        for (ZGAlarmClockScheduleHandler.ZGAlarmClockBean a : alarms) {
            send(context, cmd("alarm", a.alarmSet, a.alarmHour + ":" + a.alarmMinute, a.alarmRingSetting, a.text));
        }
    }

    public void setGesture(Context context, int enable, int startHour, int endHour) {
        send(context, cmd("gesture", enable, startHour, endHour));
    }

    public void setUnitSwitch(Context context, int unit) { send(context, cmd("unit", unit)); }

    public byte[] setWristBandGestureAndLight(SparseBooleanArray checks, int startHour, int endHour, int language,
                                             int dateFormat, int gestureStart, int gestureEnd) {
        return cmd("gestureAndLight", checks, startHour, endHour, language, dateFormat, gestureStart, gestureEnd);
    }

    public void writeBloodAndEnable(Context context, String model, int enable, int height, int gender, int[] bloodPressures) {
        send(context, cmd("bloodCalibration", enable, height, gender, bloodPressures));
    }
}
