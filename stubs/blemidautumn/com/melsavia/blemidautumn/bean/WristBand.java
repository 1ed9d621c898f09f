// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): WristBand
package com.melsavia.blemidautumn.bean;

import java.io.Serializable;

/** A band found in a scan. */
public class WristBand implements Serializable {
    private final String name, address;
    private final int rssi;
    private String pairCode = "";

    public WristBand(String name, String address) {
        this(name, address, 0);
    }

    public WristBand(String name, String address, int rssi) {
        this.name = name; this.address = address; this.rssi = rssi;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public int getRssi() { return rssi; }
    public String getPairCode() { return pairCode; }

    @Override
    public String toString() {
        return "WristBand{" + name + ", " + address + ", " + rssi + "}";
    }
}
