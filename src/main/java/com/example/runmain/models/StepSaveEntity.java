package com.example.runmain.models;

import com.google.gson.Gson;

/**
 * How the runner rated a run (feeling and surface, 1 to 5, 0 when not chosen) and its average
 * pace. toString() gives the JSON stored as the session's step detail.
 */
public class StepSaveEntity {
    private int feeling;
    private int surface;
    private String averagePace;

    public int getFeeling() {
        return feeling;
    }

    public void setFeeling(int feeling) {
        this.feeling = feeling;
    }

    public int getSurface() {
        return surface;
    }

    public void setSurface(int surface) {
        this.surface = surface;
    }

    public String getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(String averagePace) {
        this.averagePace = averagePace;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
