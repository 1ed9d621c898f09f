/*
 * Holds one day's total sleep as an int, beside a long date and id; BandTotalSleepDao takes and
 * returns these.
 */
package com.dravavik.dao;

public class BandSleepTotalEntity {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
    private int totalsleep;

    public int getTotalsleep() {
        return totalsleep;
    }

    public void setTotalsleep(int totalsleep) {
        this.totalsleep = totalsleep;
    }
}
