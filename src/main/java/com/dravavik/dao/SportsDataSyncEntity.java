/*
 * Plain mutable holder with no logic of its own: every field is written by its setter and returned
 * unchanged by its getter, with nothing checked, converted or defaulted beyond Java's zero and
 * null.
 */
package com.dravavik.dao;

/**
 * One slot of the band's sport totals (SportsWristTable): the day it belongs to, its time,
 * steps, distance and calories.
 */
public class SportsDataSyncEntity {
    /**
     * Stays 0 until setId is called, so 0 cannot be told apart from an id that was never assigned.
     */
    private long id;
    private String bandId;
    /**
     * Steps are kept as text while calories and distance are doubles, so adding or comparing steps
     * needs the caller to parse them first.
     */
    private String steps;
    private double calories;
    private double distance;
    /**
     * Day and time are separate strings stored exactly as given; no format is enforced here.
     */
    private String stepDate;
    private String timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getStepDate() {
        return stepDate;
    }

    public void setStepDate(String stepDate) {
        this.stepDate = stepDate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
