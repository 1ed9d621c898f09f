/*
 * Holds four goal values as Strings with plain getters and setters; nothing parses or checks them,
 * so empty, null or non-numeric text is kept as given and callers must convert it.
 */
package com.dravavik.sport;

/**
 * A sport goal as stored in the settings: minutes of activity, repetitions, metres or steps.
 */
public class SportsEntity {
    private String activity;
    private String count;
    private String distance;
    private String steps;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
