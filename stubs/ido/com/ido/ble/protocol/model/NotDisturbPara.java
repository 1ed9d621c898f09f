// Stand-in for the ido band SDK (a device, not served): NotDisturbPara
package com.ido.ble.protocol.model;

/** The band's quiet period; onOff is ON (0xAA) or OFF (0x55). */
public class NotDisturbPara {
    public static final int ON = 0xAA, OFF = 0x55;
    public int onOff = OFF;
    public int startHour, startMinute, endHour, endMinute;
}
