// Stand-in for the crrepa band SDK (a device, not served): CRPPeriodTimeInfo
package com.crrepa.ble.conn.bean;

public class CRPPeriodTimeInfo {
    private int startHour, startMinute, endHour, endMinute;

    public CRPPeriodTimeInfo() {
    }

    public CRPPeriodTimeInfo(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour; this.startMinute = startMinute; this.endHour = endHour; this.endMinute = endMinute;
    }

    public int getStartHour() { return startHour; }
    public void setStartHour(int v) { startHour = v; }
    public int getStartMinute() { return startMinute; }
    public void setStartMinute(int v) { startMinute = v; }
    public int getEndHour() { return endHour; }
    public void setEndHour(int v) { endHour = v; }
    public int getEndMinute() { return endMinute; }
    public void setEndMinute(int v) { endMinute = v; }
}
