package com.dravavik.bledemo.dravavik.sedentry;

import com.google.gson.Gson;

/**
 * The sedentary reminder as stored in the settings: the weekdays it repeats on (one bit per day),
 * the hours it runs between and the minutes of sitting before the band alerts (0 is off).
 * toString() gives the JSON that the settings screen reads back with Gson.
 */
public class SavedSedentaryAlarm {
    private int _repeat = 127;
    private int startTime = 9;
    private int endTime = 21;
    private int duration;

    public int get_repeat() {
        return _repeat;
    }

    public void set_repeat(int repeat) {
        this._repeat = repeat;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
