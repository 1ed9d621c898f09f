// Stand-in for the KCT-type band SDK (a device, not served): KCTBluetoothManager
package com.valbelia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.standin.band.SimBand;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.callback.IConnectListener;
import com.valbelia.command.BLEBluetoothManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection to the simulated band. Connect states: 0 none, 2 connecting, 3 connected.
 * Commands built by BLEBluetoothManager are recorded in SimBand; a data-sync request is answered
 * through the listeners' onCommand_d2a with a packet that KCTBluetoothCommand parses.
 */
public class KCTBluetoothManager {
    public static final int STATE_NONE = 0, STATE_CONNECTING = 2, STATE_CONNECTED = 3;
    private static final KCTBluetoothManager INSTANCE = new KCTBluetoothManager();
    private final List<IConnectListener> listeners = new ArrayList<>();
    private Context context;

    public static KCTBluetoothManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void registerListener(IConnectListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void unregisterListener(IConnectListener l) {
        listeners.remove(l);
    }

    private List<IConnectListener> listeners() {
        return new ArrayList<>(listeners);
    }

    public int getConnectState() {
        return SimBand.connected ? STATE_CONNECTED : STATE_NONE;
    }

    /** Reports the simulated band (if found) to the listeners. */
    public void scanDevice(boolean start) {
        if (!start || !SimBand.found || !SimBand.bluetoothOn) return;
        final BluetoothLeDevice d = new BluetoothLeDevice(SimBand.device(), SimBand.rssi, SimBand.name);
        SimBand.post(new Runnable() {
            public void run() { for (IConnectListener l : listeners()) l.onScanDevice(d); }
        });
    }

    public void connect(final BluetoothDevice device) {
        final boolean ok = device != null && device.getAddress().equalsIgnoreCase(SimBand.address) && SimBand.connect();
        SimBand.post(new Runnable() {
            public void run() {
                for (IConnectListener l : listeners()) {
                    l.onConnectState(ok ? STATE_CONNECTED : STATE_NONE, ok ? STATE_CONNECTED : STATE_NONE);
                    if (ok) l.onConnectDevice(device);
                }
            }
        });
    }

    public void disConnect_a2d() {
        SimBand.disconnect();
        SimBand.post(new Runnable() {
            public void run() { for (IConnectListener l : listeners()) l.onConnectState(STATE_NONE, STATE_NONE); }
        });
    }

    public void sendCommand_a2d(byte[] command) {
        if (!SimBand.connected || command == null) return;
        String[] parts = BLEBluetoothManager.decode(command);
        if (parts == null) return;
        SimBand.record("kct " + parts[0], (Object[]) java.util.Arrays.copyOfRange(parts, 1, parts.length));
        final byte[] reply = BLEBluetoothManager.reply(parts);
        if (reply == null) return;
        SimBand.post(new Runnable() {
            public void run() { for (IConnectListener l : listeners()) l.onCommand_d2a(reply); }
        });
    }
}
