/*
 * Holds a sport session's or heart record's values as mutable int fields, each reading 0 until it
 * is set.
 */
package com.dravavik.bledemo.bean.data;

/**
 * The details of a sport session or heart record, kept as JSON.
 */
public class Detail_data {
    private int step;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
    private int distance;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
    private int activity;

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
    /**
     * Stored as given, with no check on sign or range.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    /**
     * An int, so an average is kept as a whole number and any fraction is dropped by whoever sets
     * it.
     */
    private int avgheart;

    public int getAvgheart() {
        return avgheart;
    }

    public void setAvgheart(int avgheart) {
        this.avgheart = avgheart;
    }
    private int avgFrequency;

    public int getAvgFrequency() {
        return avgFrequency;
    }

    public void setAvgFrequency(int avgFrequency) {
        this.avgFrequency = avgFrequency;
    }
}
