// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): Power
package com.melsavia.blemidautumn.bluetooth.model;

/** Battery level of the band. */
public class Power {
}
