// Stand-in for the KCT-type band SDK (a device, not served): BLEBluetoothManager
package com.valbelia.command;

import android.content.Context;

import com.standin.band.SimBand;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the app-to-device packets. A packet is the text "KCT|op|arg|arg..." in UTF-8; device
 * replies are "KCTR|op|..." and are parsed by KCTBluetoothCommand.
 */
public class BLEBluetoothManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Alarms the band holds, as last sent. */
    static final List<HashMap<String, Object>> alarms = new ArrayList<>();

    static {
        SimBand.onReset(new Runnable() {
            public void run() {
                synchronized (alarms) {
                    alarms.clear();
                }
            }
        });
    }

    static byte[] pack(String head, Object... parts) {
        StringBuilder sb = new StringBuilder(head);
        for (Object p : parts) sb.append('|').append(String.valueOf(p).replace('|', '/'));
        return sb.toString().getBytes(UTF8);
    }

    /** The op and arguments of an app packet, or null. */
    public static String[] decode(byte[] packet) {
        String s = new String(packet, UTF8);
        if (!s.startsWith("KCT|")) return null;
        return s.substring(4).split("\\|", -1);
    }

    public static byte[] BLE_COMMAND_a2d_setInformation_pack(Context context, HashMap<String, Object> info) {
        if (info == null) return null;
        return pack("KCT", "setInformation", new java.util.TreeMap<>(info));
    }

    public static byte[] BLE_COMMAND_a2d_getBraceletSet_pack() {
        return pack("KCT", "getBraceletSet");
    }

    public static byte[] BLE_COMMAND_a2d_setAlarmClock_pack(ArrayList<HashMap<String, Object>> list) {
        if (list == null) return null;
        synchronized (alarms) {
            alarms.clear();
            alarms.addAll(list);
        }
        return pack("KCT", "setAlarmClock", list);
    }

    /** type 1 = sleep, 2 = heart rate, 3 = steps, 4 = sport, 5 = body temperature; since = date text of the start. */
    public static byte[] BLE_COMMAND_a2d_synData_pack(int type, String since) {
        return pack("KCT", "synData", type, since);
    }

    /** The quiet period: on 1 / off 0, from start to end (hour, minute). */
    public static byte[] BLE_COMMAND_a2d_setDisturb_pack(int on, int startHour, int startMinute, int endHour, int endMinute) {
        return pack("KCT", "setDisturb", on, startHour + ":" + startMinute, endHour + ":" + endMinute);
    }

    public static byte[] BLE_COMMAND_a2d_sendNotificationData_pack(int type, String message) {
        return pack("KCT", "notification", type, message);
    }

    /** The band's answer to an app packet, or null when it sends none. */
    public static byte[] reply(String[] parts) {
        if ("getBraceletSet".equals(parts[0])) {
            synchronized (alarms) {
                return pack("KCTR", "braceletSet", SimBand.battery, SimBand.stepGoal, alarms.size());
            }
        }
        if ("setInformation".equals(parts[0])) {
            // the wearer's details, with the step goal the band then counts towards
            java.util.regex.Matcher goal = java.util.regex.Pattern.compile("goal=(\\d+)").matcher(parts[1]);
            if (goal.find()) SimBand.stepGoal = Integer.parseInt(goal.group(1));
            return null;
        }
        if (!"synData".equals(parts[0])) return null;
        int type = Integer.parseInt(parts[1]);
        List<Object> out = new ArrayList<>();
        out.add("synData");
        out.add(type);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        if (type == 3) {
            long midnight = midnight();
            int s0 = 0, d0 = 0, c0 = 0;
            synchronized (SimBand.stepRecords) {
                for (SimBand.Steps s : SimBand.stepRecords) {
                    out.add(f.format(s.time) + "," + s.steps + "," + s.distance + "," + s.calories);
                    if (s.time >= midnight) { s0 += s.steps; d0 += s.distance; c0 += s.calories; }
                }
            }
            // what the band counted today beyond its stored records
            if (SimBand.steps > s0) {
                out.add(f.format(System.currentTimeMillis()) + "," + (SimBand.steps - s0) + "," + Math.max(0, SimBand.distance - d0) + "," + Math.max(0, SimBand.calories - c0));
            }
        } else if (type == 5) {
            out.add(f.format(System.currentTimeMillis()) + "," + SimBand.temperature);
        } else if (type == 1) {
            synchronized (SimBand.sleeps) {
                for (SimBand.Sleep s : SimBand.sleeps) out.add(f.format(s.start) + "," + f.format(s.end) + "," + s.kind);
            }
        } else if (type == 2) {
            synchronized (SimBand.heartRecords) {
                for (SimBand.Reading r : SimBand.heartRecords) out.add(f.format(r.time) + "," + r.value);
            }
        } else if (type == 4) {
            synchronized (SimBand.sports) {
                for (SimBand.Sport s : SimBand.sports) {
                    out.add(f.format(s.start) + "," + f.format(s.end) + "," + s.type + "," + s.steps + "," + s.distance + "," + s.calories);
                }
            }
        }
        return pack("KCTR", out.toArray());
    }

    private static long midnight() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String[] decodeReply(byte[] packet) {
        String s = new String(packet, UTF8);
        if (!s.startsWith("KCTR|")) return null;
        return s.substring(5).split("\\|", -1);
    }

    static Map<String, Object> row(String[] keys, String csv) {
        String[] v = csv.split(",", -1);
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keys.length && i < v.length; i++) m.put(keys[i], v[i]);
        return m;
    }
}
