// Stand-in for the ido band SDK (a device, not served): AntiLostMode
package com.ido.ble.protocol.model;

public class AntiLostMode {
    public int mode;
}
