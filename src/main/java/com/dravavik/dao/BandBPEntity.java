/*
 * Holds one reading as text: its date, its time, and its high and low values, plus a long id.
 */
package com.dravavik.dao;

public class BandBPEntity {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    private String bpDate;

    public String getBpDate() {
        return bpDate;
    }

    public void setBpDate(String bpDate) {
        this.bpDate = bpDate;
    }
    /**
     * High and low are strings, so any parsing or range check is left to the code that reads them.
     */
    private String bphigh;

    public String getBphigh() {
        return bphigh;
    }

    public void setBphigh(String bphigh) {
        this.bphigh = bphigh;
    }
    private String bplow;

    public String getBplow() {
        return bplow;
    }

    public void setBplow(String bplow) {
        this.bplow = bplow;
    }
    private String bptime;

    public String getBptime() {
        return bptime;
    }

    public void setBptime(String bptime) {
        this.bptime = bptime;
    }
}
