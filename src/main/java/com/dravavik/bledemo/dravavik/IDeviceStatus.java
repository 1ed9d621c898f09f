package com.dravavik.bledemo.dravavik;

/**
 * Told whether the paired band was found.
 */
public interface IDeviceStatus {
    void deviceFoundStatus(boolean found);
}
