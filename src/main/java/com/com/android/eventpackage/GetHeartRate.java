package com.com.android.eventpackage;

/**
 * Event carrying a heart rate read from the band, as text.
 */
public class GetHeartRate {

    private final String rate;

    public GetHeartRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }
}
