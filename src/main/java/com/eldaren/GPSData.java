package com.eldaren;

/**
 * One point of a GPS sport session: when, where, the step count and the heart rate at that moment.
 */
public class GPSData {
    private String date;
    private String lat;
    private String lng;
    private String step;
    private String heaRtrate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getHeaRtrate() {
        return heaRtrate;
    }

    public void setHeaRtrate(String heaRtrate) {
        this.heaRtrate = heaRtrate;
    }
}
