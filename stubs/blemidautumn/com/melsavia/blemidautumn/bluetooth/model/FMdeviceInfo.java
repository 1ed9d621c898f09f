// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): FMdeviceInfo
package com.melsavia.blemidautumn.bluetooth.model;

/** Firmware information of the band. */
public class FMdeviceInfo {
    private String swversion;

    public FMdeviceInfo(String swversion) {
        this.swversion = swversion;
    }

    public String getSwversion() {
        return swversion;
    }
}
