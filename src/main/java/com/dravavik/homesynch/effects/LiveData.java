package com.dravavik.homesynch.effects;

/**
 * The band's live values as the floating window shows them: steps, distance (metres),
 * calories and heart rate.
 */
public class LiveData {

    public int totalStep;
    public int totalDistances;
    public int totalCalories;
    public int heartRate;
}
