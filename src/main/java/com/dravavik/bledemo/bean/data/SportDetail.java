package com.dravavik.bledemo.bean.data;

/**
 * One sport session read from the band. Each value is kept as "label:value", as the day screens
 * show it: startTime "Start:08:15", distance "Distance:0.42 km", steps "Steps:560", calorie
 * "Calorie:21.0 kcal".
 */
public class SportDetail {
    private final String startTime;
    private final String distance;
    private final String steps;
    private final String calorie;

    public SportDetail(String startTime, String distance, String steps, String calorie) {
        this.startTime = startTime;
        this.distance = distance;
        this.steps = steps;
        this.calorie = calorie;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getSteps() {
        return steps;
    }

    public String getCalorie() {
        return calorie;
    }

    @Override
    public String toString() {
        return startTime + " " + distance + " " + steps + " " + calorie;
    }
}
