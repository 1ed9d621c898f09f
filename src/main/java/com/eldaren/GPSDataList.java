/*
 * A plain holder for one session's summary values; each getter returns what its setter last
 * stored, and null until set.
 */
package com.eldaren;

/**
 * One stored GPS sport session: its id, start and end, sport, steps, duration, distance, pace, calories and cadence.
 */
public class GPSDataList {
    /**
     * Every field is a String, so steps, distance, pace, calories and cadence keep whatever format
     * and unit the writer used; nothing here parses, converts or checks them.
     */
    private String id;
    private String startDate;
    private String endDate;
    private String sportModel;
    private String stepSport;
    private String timeDuration;
    private String distance;
    private String averagePace;
    private String calories;
    private String cadence;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Start and end are stored separately; nothing here checks that the end follows the start or
     * works out the duration from them.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSportModel() {
        return sportModel;
    }

    public void setSportModel(String sportModel) {
        this.sportModel = sportModel;
    }

    /**
     * Callers that need numbers must parse these strings themselves and handle null and
     * non-numeric values.
     */
    public String getStepSport() {
        return stepSport;
    }

    public void setStepSport(String stepSport) {
        this.stepSport = stepSport;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(String averagePace) {
        this.averagePace = averagePace;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getCadence() {
        return cadence;
    }

    public void setCadence(String cadence) {
        this.cadence = cadence;
    }
}
