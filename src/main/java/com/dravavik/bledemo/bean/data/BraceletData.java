/*
 * Holds one day's totals as ready-made text; every field is fixed at construction.
 */
package com.dravavik.bledemo.bean.data;

/**
 * One day's band totals for the dashboard, as text: steps, distance (metres) and calories.
 */
public class BraceletData {

    /**
     * ViewData.getSportData fills it with the day as yyyy-MM-dd.
     */
    private final String title;
    private final String steps;
    private final String distance;
    private final String calories;

    public BraceletData(String title, String steps, String distance, String calories) {
        this.title = title;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
    }

    public String getTitle() {
        return title;
    }

    public String getSteps() {
        return steps;
    }

    public String getDistance() {
        return distance;
    }

    public String getCalories() {
        return calories;
    }

    /**
     * Returns the same value as getCalories; both names read the one field.
     */
    public String getCalorie() {
        return calories;
    }
}
