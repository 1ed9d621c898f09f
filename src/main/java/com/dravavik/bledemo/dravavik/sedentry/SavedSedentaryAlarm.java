package com.dravavik.bledemo.dravavik.sedentry;

import com.ido.ble.protocol.model.LongSit;

/**
 * The sedentary reminder as stored in the settings, in the one shape that the time and days screen
 * (SedentrySettingActivity) reads and writes as a LongSit: the weekdays it repeats on (Monday
 * first), the hours it runs between and the minutes of sitting before the band alerts (0 is off).
 * toString() gives the JSON that both screens read back with Gson.
 */
public class SavedSedentaryAlarm extends LongSit {

    public SavedSedentaryAlarm() {
        setWeeks(new boolean[]{true, true, true, true, true, true, true});
        setStartHour(9);
        setEndHour(21);
    }

    /** The weekdays as one bit per day, Monday the lowest: every day is 127. */
    public int get_repeat() {
        int repeat = 0;
        for (int i = 0; i < getWeeks().length; i++) {
            if (getWeeks()[i]) {
                repeat |= 1 << i;
            }
        }
        return repeat;
    }

    public int getStartTime() {
        return getStartHour();
    }

    public int getEndTime() {
        return getEndHour();
    }

    public int getDuration() {
        return getInterval();
    }

    public void setDuration(int duration) {
        setInterval(duration);
    }
}
