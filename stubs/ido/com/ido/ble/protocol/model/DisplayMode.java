// Stand-in for the ido band SDK (a device, not served): DisplayMode
package com.ido.ble.protocol.model;

public class DisplayMode {
    public int mode;
}
