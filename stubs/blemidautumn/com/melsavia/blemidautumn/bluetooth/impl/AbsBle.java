// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): AbsBle
package com.melsavia.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothProfile;

import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.standin.band.SimBand;

/** The connection to the simulated band; results go to the SDK's listeners. */
public class AbsBle implements IBle {
    private WristBand wristBand;
    private boolean connecting, needReconnect;

    public void setWristBand(WristBand wristBand) {
        this.wristBand = wristBand;
    }

    public WristBand getWristBand() {
        return wristBand;
    }

    @Override
    public void startScan() {
        if (!SimBand.bluetoothOn) return;
        final WristBand found = SimBand.found ? new WristBand(SimBand.name, SimBand.address, SimBand.rssi) : null;
        if (found != null) SimBand.device(); // the scan names the Bluetooth device, as the stack does
        SuperBleSDK.each(new SuperBleSDK.Call() {
            public void on(IDataReceiveHandler h) {
                if (found != null) h.onScanResult(found);
            }
        });
    }

    @Override
    public void stopScan() {
    }

    @Override
    public void connect() {
        if (wristBand != null) connect(wristBand.getAddress());
    }

    @Override
    public void connect(final String address) {
        connecting = true;
        SuperBleSDK.each(new SuperBleSDK.Call() {
            public void on(IDataReceiveHandler h) { h.onPreConnect(); }
        });
        SimBand.post(new Runnable() {
            public void run() {
                final boolean ok = address != null && address.equalsIgnoreCase(SimBand.address) && SimBand.connect();
                connecting = false;
                if (ok && (wristBand == null || !address.equalsIgnoreCase(wristBand.getAddress()))) {
                    wristBand = new WristBand(SimBand.name, SimBand.address, SimBand.rssi);
                }
                SuperBleSDK.each(new SuperBleSDK.Call() {
                    public void on(IDataReceiveHandler h) {
                        h.onConnectionStateChanged(0, ok ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
                        h.connectStatue(ok);
                    }
                });
                if (ok) BackgroundThreadManager.getInstance().flush();
            }
        });
    }

    @Override
    public void disconnect() {
        SimBand.disconnect();
        SuperBleSDK.each(new SuperBleSDK.Call() {
            public void on(IDataReceiveHandler h) { h.connectStatue(false); }
        });
    }

    @Override
    public boolean isConnected() {
        return SimBand.connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
    }
}
