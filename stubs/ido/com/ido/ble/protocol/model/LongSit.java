// Stand-in for the ido band SDK (a device, not served): LongSit
package com.ido.ble.protocol.model;

import com.google.gson.Gson;

/** Sedentary reminder; toString is its JSON, as callers store and read it back with Gson. */
public class LongSit {
    private boolean[] weeks;
    private int interval, startHour, startMinute, endHour, endMinute;
    private boolean onOff;

    public boolean[] getWeeks() { return weeks; }
    public void setWeeks(boolean[] weeks) { this.weeks = weeks; }
    public int getInterval() { return interval; }
    public void setInterval(int interval) { this.interval = interval; }
    public int getStartHour() { return startHour; }
    public void setStartHour(int h) { this.startHour = h; }
    public int getStartMinute() { return startMinute; }
    public void setStartMinute(int m) { this.startMinute = m; }
    public int getEndHour() { return endHour; }
    public void setEndHour(int h) { this.endHour = h; }
    public int getEndMinute() { return endMinute; }
    public void setEndMinute(int m) { this.endMinute = m; }
    public boolean isOnOff() { return onOff; }
    public void setOnOff(boolean on) { this.onOff = on; }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
