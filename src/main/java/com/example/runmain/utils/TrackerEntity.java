/*
 * Holds one finished run as a mutable bean of getters and setters over start and end times,
 * duration, distance, calories, pace text, two integer ratings and the route. Nothing is computed
 * or checked here; each setter stores its value as given.
 */
package com.example.runmain.utils;

import com.example.runmain.models.LocationEntity;

import java.util.ArrayList;

/**
 * A finished run as handed to the summary screen: start and end (ms), moving time (ms), distance
 * (m), calories, average pace (decimal minutes per km, as text), the rating and the route.
 */
public class TrackerEntity {
    private long startTime;
    private long endTime;
    private long duration;
    private float distanceCovered;
    private float calories;
    /**
     * Kept as text rather than a number, so it is returned exactly as the caller formatted it.
     */
    private String averagepaceValue;
    private int feel;
    private int surface;
    /**
     * The route starts as an empty list, so getLocationList returns a non-null list unless
     * setLocationList is given null.
     */
    private ArrayList<LocationEntity> locationList = new ArrayList<>();

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getDistanceCovered() {
        return distanceCovered;
    }

    public void setDistanceCovered(float distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public String getAveragepaceValue() {
        return averagepaceValue;
    }

    public void setAveragepaceValue(String averagepaceValue) {
        this.averagepaceValue = averagepaceValue;
    }

    public int getFeel() {
        return feel;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public int getSurface() {
        return surface;
    }

    public void setSurface(int surface) {
        this.surface = surface;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the returned list changes this
     * entity's route.
     */
    public ArrayList<LocationEntity> getLocationList() {
        return locationList;
    }

    public void setLocationList(ArrayList<LocationEntity> locationList) {
        this.locationList = locationList;
    }
}
