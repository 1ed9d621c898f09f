// Stand-in for a real fitness band (a device, not served): the one simulated band that every
// band SDK stand-in in stubs/ talks to. A test or the start sets its state; the SDK stand-ins
// find it in scans, connect to it, answer reads from it and record every setting sent to it.
package com.standin.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SimBand {

    /** One sleep segment; kind 1 = light, 2 = deep, 3 = awake. */
    public static class Sleep {
        public long start, end;
        public int kind;
        public Sleep(long start, long end, int kind) { this.start = start; this.end = end; this.kind = kind; }
    }

    /** One sport session recorded by the band. */
    public static class Sport {
        public int type, steps, distance, calories, heartRate;
        public long start, end;
        public Sport(int type, long start, long end, int steps, int distance, int calories, int heartRate) {
            this.type = type; this.start = start; this.end = end; this.steps = steps;
            this.distance = distance; this.calories = calories; this.heartRate = heartRate;
        }
    }

    /** One measured value at a time (heart rate, ...). */
    public static class Reading {
        public long time;
        public int value;
        public Reading(long time, int value) { this.time = time; this.value = value; }
    }

    /** Steps of one past day (or of one hour). */
    public static class Steps {
        public long time;
        public int steps, distance, calories;
        public Steps(long time, int steps, int distance, int calories) {
            this.time = time; this.steps = steps; this.distance = distance; this.calories = calories;
        }
    }

    public static volatile boolean found;
    public static volatile boolean connected;
    public static volatile boolean bluetoothOn = true;
    public static volatile String name = "SIM BAND";
    public static volatile String address = "AA:BB:CC:DD:EE:01";
    public static volatile String model = "SIM";
    public static volatile String firmware = "1.0.0";
    public static volatile int rssi = -60;
    public static volatile int battery = 80;
    public static volatile int steps, distance, calories;
    public static volatile int heartRate = 72;
    public static volatile int systolic = 120, diastolic = 80;
    public static volatile int spo2 = 98;
    public static volatile float temperature = 36.6f;
    /** The health indices of an ECG measurement (the heart index is the heart rate). */
    public static volatile int hrvIndex = 60, fatigueIndex = 30, loadIndex = 40, bodyIndex = 70;
    public static volatile int stepGoal = 10000;
    public static final List<Sleep> sleeps = Collections.synchronizedList(new ArrayList<Sleep>());
    public static final List<Sport> sports = Collections.synchronizedList(new ArrayList<Sport>());
    public static final List<Reading> heartRecords = Collections.synchronizedList(new ArrayList<Reading>());
    public static final List<Steps> stepRecords = Collections.synchronizedList(new ArrayList<Steps>());
    /** Every command or setting the band received, as "name arg1 arg2 ...", oldest first. */
    public static final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    /** What the SDK stand-ins keep about the band (alarms, queued writes...), cleared by reset(). */
    private static final List<Runnable> resetHooks = Collections.synchronizedList(new ArrayList<Runnable>());

    private SimBand() {
    }

    public static void onReset(Runnable hook) {
        resetHooks.add(hook);
    }

    /** Back to an unfound, unconnected band with no records. */
    public static void reset() {
        found = false; connected = false; bluetoothOn = true;
        name = "SIM BAND"; address = "AA:BB:CC:DD:EE:01"; model = "SIM"; firmware = "1.0.0";
        rssi = -60; battery = 80; steps = 0; distance = 0; calories = 0; heartRate = 72;
        systolic = 120; diastolic = 80; spo2 = 98; temperature = 36.6f; stepGoal = 10000;
        hrvIndex = 60; fatigueIndex = 30; loadIndex = 40; bodyIndex = 70;
        sleeps.clear(); sports.clear(); heartRecords.clear(); stepRecords.clear(); commands.clear();
        cancelScan();
        synchronized (resetHooks) {
            for (Runnable r : resetHooks) r.run();
        }
    }

    /** Records a command or setting received by the band. */
    public static void record(String command, Object... args) {
        StringBuilder sb = new StringBuilder(command);
        for (Object a : args) sb.append(' ').append(a);
        commands.add(sb.toString());
    }

    /** True once a command whose text starts with the given prefix arrived. */
    public static boolean received(String prefix) {
        synchronized (commands) {
            for (String c : commands) if (c.startsWith(prefix)) return true;
        }
        return false;
    }

    /** Delivers on the main looper, as the SDKs deliver their callbacks. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** How long a scan lasts when the SDK's caller gives no period (the period of the app's own scan timers). */
    public static final long SCAN_MILLIS = 10000;

    /** The scan running now; a newer scan or cancelScan() ends the ones before it. */
    private static int scan;

    /**
     * A scan as the SDKs run it, on the main looper: the band is reported at once (when it is
     * found and Bluetooth is on), the scan's end after its period, unless a newer scan or
     * cancelScan() came first.
     */
    public static void scan(final Runnable onFound, final Runnable onEnd, long periodMillis) {
        final int id = ++scan;
        post(new Runnable() {
            public void run() {
                if (id == scan && found && bluetoothOn) onFound.run();
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (id == scan) onEnd.run();
            }
        }, periodMillis);
    }

    public static void cancelScan() {
        scan++;
    }

    /**
     * The band as a Bluetooth device (null without an adapter). Under Robolectric the device is
     * also given the band's name, as a real scan would.
     */
    public static BluetoothDevice device() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return null;
        BluetoothDevice d = adapter.getRemoteDevice(address);
        try {
            Object shadow = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", BluetoothDevice.class).invoke(null, d);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (Exception notRobolectric) {
            // on a device the name comes from the Bluetooth stack
        }
        return d;
    }

    /** Connects when the band is in reach; returns whether it is connected. */
    public static boolean connect() {
        if (found && bluetoothOn) connected = true;
        return connected;
    }

    public static void disconnect() {
        connected = false;
    }

    /** What the band's link loss does: set by the SDK stand-in that holds the app's connection listener. */
    public static volatile Runnable linkLost;

    /** The band goes out of reach: its link drops and the SDK tells the app. */
    public static void goOutOfReach() {
        found = false;
        connected = false;
        Runnable r = linkLost;
        if (r != null) r.run();
    }

    /** What the band's camera key does: set by the SDK stand-in that holds the app's camera listener. */
    public static volatile Runnable shutter;

    /** The user presses the band's camera key: delivered on the main looper while connected. */
    public static void pressShutter() {
        Runnable r = shutter;
        if (connected && r != null) post(r);
    }

    /** A key of the band that sends a code (its music keys). */
    public interface Key {
        void press(int code);
    }

    /** What the band's music keys do: set by the SDK stand-in that holds the app's phone-operation listener. */
    public static volatile Key musicKey;

    /** The user presses a music key of the band (the SDK's operation code): delivered on the main looper while connected. */
    public static void pressMusicKey(final int code) {
        final Key k = musicKey;
        if (connected && k != null) post(new Runnable() { public void run() { k.press(code); } });
    }
}
