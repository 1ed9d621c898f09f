/*
 * Mutable holder for one SportsTable row, filled and read by ISportsImp; setters store values
 * unchanged, and sportscheck is text rather than a boolean, so callers compare strings.
 */
package com.dravavik.sport;

/**
 * A sport offered on the band and whether the user chose it (sportscheck "true"/"false").
 */
public class SelectSportsEntity {
    /**
     * Stays 0 until it is set from a read; ISportsImp.updateSportsDetail finds the row by this
     * value.
     */
    private long id;
    private String sportsname;
    private String sportscheck;
    private String date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSportsname() {
        return sportsname;
    }

    public void setSportsname(String sportsname) {
        this.sportsname = sportsname;
    }

    public String getSportscheck() {
        return sportscheck;
    }

    public void setSportscheck(String sportscheck) {
        this.sportscheck = sportscheck;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
