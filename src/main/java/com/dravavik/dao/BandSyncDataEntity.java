/*
 * Holds one step record: steps, calories and distance, all as strings, with its stepDate, a band
 * id, a local id and a serverId.
 */
package com.dravavik.dao;

public class BandSyncDataEntity {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    private long serverId;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
    private String bandId;

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }
    /**
     * SportsDataImpl handles SportsDataSyncEntity's calories and distance as doubles. Here, by
     * contrast, all three amounts are strings that callers must parse.
     */
    private String steps;

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
    private String calories;

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }
    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
    private String stepDate;

    public String getStepDate() {
        return stepDate;
    }

    public void setStepDate(String stepDate) {
        this.stepDate = stepDate;
    }
}
