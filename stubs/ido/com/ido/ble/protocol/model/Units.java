// Stand-in for the ido band SDK (a device, not served): Units
package com.ido.ble.protocol.model;

/** The band's units: clock (1 = 24 hour, 2 = 12 hour) and distance (1 = km, 2 = mile). */
public class Units {
    public static final int TIME_MODE_24 = 1, TIME_MODE_12 = 2, DIST_KM = 1, DIST_MI = 2;
    public int timeMode = TIME_MODE_24;
    public int dist = DIST_KM;
}
