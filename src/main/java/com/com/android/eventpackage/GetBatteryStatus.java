package com.com.android.eventpackage;

/**
 * Event carrying the band's battery reading as text.
 */
public class GetBatteryStatus {

    private final String status;

    public GetBatteryStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
