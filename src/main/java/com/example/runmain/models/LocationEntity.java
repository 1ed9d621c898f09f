package com.example.runmain.models;

import com.google.gson.Gson;

/**
 * One GPS fix recorded during a run: position, time (ms) and the speed reported with it.
 * toString() gives the JSON object that the run summary stores with the session.
 */
public class LocationEntity {
    private double latitude;
    private double longitude;
    private long time;
    private float speed;

    public LocationEntity() {
    }

    public LocationEntity(double latitude, double longitude, long time, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
