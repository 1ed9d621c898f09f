// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): BackgroundThreadManager
package com.melsavia.blemidautumn.task;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.standin.band.SimBand;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes commands to the simulated band in order; while it is not connected they wait and go
 * out once it connects. Each write is recorded in SimBand ("write <command>"); reads of the
 * battery or real-time data are answered with onDataArrived(sdkType, 112, json), a read of the
 * device information with onDataArrived(sdkType, 0, json holding "swversion").
 */
public class BackgroundThreadManager {
    public static final int DATA_REALTIME = 112, DATA_DEVICE_INFO = 0;
    private static final BackgroundThreadManager INSTANCE = new BackgroundThreadManager();
    private final List<BleWriteDataTask> pending = new ArrayList<>();

    private BackgroundThreadManager() {
        SimBand.onReset(new Runnable() {
            public void run() {
                synchronized (pending) {
                    pending.clear();
                }
            }
        });
    }

    public static BackgroundThreadManager getInstance() {
        return INSTANCE;
    }

    public void addTask(BleWriteDataTask task) {
        if (task == null || task.data == null) return;
        if (!SimBand.connected) {
            synchronized (pending) {
                pending.add(task);
            }
            return;
        }
        write(task.data);
    }

    public void addWriteData(Context context, byte[] data) {
        addTask(new BleWriteDataTask(context, data));
    }

    /** Holds the next writes until the band is connected (they are queued anyway). */
    public void needWait() {
    }

    /** Sends what waited for the connection. */
    public void flush() {
        List<BleWriteDataTask> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (BleWriteDataTask t : tasks) addTask(t);
    }

    /** The readable text of a command: "CMD|..." or a framed message. */
    static String text(byte[] data) {
        if (data.length >= 4 && data[0] == 0 && ((data[2] & 255) << 8 | (data[3] & 255)) == data.length - 4) {
            return "proto " + (data[1] & 255) + " " + new String(data, 4, data.length - 4, Charset.forName("UTF-8"));
        }
        String s = new String(data, Charset.forName("UTF-8"));
        return s.startsWith("CMD|") ? s.substring(4).replace('|', ' ') : s;
    }

    private void write(final byte[] data) {
        final String text = text(data);
        SimBand.record("write " + text);
        SuperBleSDK.each(new SuperBleSDK.Call() {
            public void on(IDataReceiveHandler h) { h.onCommonSend(data); }
        });
        final String answer;
        int type = DATA_REALTIME;
        if (text.startsWith("getHardwareFeatures") || text.startsWith("proto 0 DeviceInfoRequest")) {
            answer = "{\"swversion\":\"" + SimBand.firmware + "\"}";
            type = DATA_DEVICE_INFO;
        } else if (text.startsWith("getBattery") || text.contains("battery=ONLY_ONCE")) {
            answer = "{\"battery\":true,\"level\":" + SimBand.battery + "}";
        } else if (text.startsWith("getRealTimeData") || text.startsWith("getRealHealthData") || text.contains("health=")) {
            answer = String.format(Locale.US, "{\"hearth\":true,\"steps\":%d,\"calorie\":%d,\"distance\":%d,\"heart\":%d}",
                    SimBand.steps, SimBand.calories, SimBand.distance, SimBand.heartRate);
        } else {
            answer = null;
        }
        if (answer == null) return;
        final int sdk = SuperBleSDK.sdkType(), dataType = type;
        SuperBleSDK.each(new SuperBleSDK.Call() {
            public void on(IDataReceiveHandler h) { h.onDataArrived(sdk, dataType, answer); }
        });
    }
}
