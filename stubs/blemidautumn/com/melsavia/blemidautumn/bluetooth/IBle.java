// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): IBle
package com.melsavia.blemidautumn.bluetooth;

/** The connection to the band. */
public interface IBle {
    void startScan();

    void stopScan();

    void connect();

    void connect(String address);

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    void setNeedReconnect(boolean needReconnect);
}
