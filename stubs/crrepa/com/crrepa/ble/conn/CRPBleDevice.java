// Stand-in for the crrepa band SDK (a device, not served): CRPBleDevice
package com.crrepa.ble.conn;

import com.standin.band.SimBand;

public class CRPBleDevice {
    private final String address;
    private CRPBleConnection connection;

    public CRPBleDevice(String address) {
        this.address = address;
    }

    public boolean isConnected() {
        return SimBand.connected && address.equalsIgnoreCase(SimBand.address);
    }

    /** Connects when the simulated band is found; the state arrives on the connection's listener. */
    public CRPBleConnection connect() {
        connection = new CRPBleConnection(address);
        return connection;
    }

    public void disconnect() {
        SimBand.disconnect();
        if (connection != null) connection.notifyDisconnected();
    }

    public String getAddress() {
        return address;
    }
}
