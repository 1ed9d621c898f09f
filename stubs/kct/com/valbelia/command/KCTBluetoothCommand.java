// Stand-in for the KCT-type band SDK (a device, not served): KCTBluetoothCommand
package com.valbelia.command;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parses device packets. Sync answers arrive as onReceive(SYN_* , true, List of rows), each row a
 * map: steps {date, step, distance, calorie}, sleep {start, end, mode}, heart {date, heart},
 * sport {start, end, type, step, distance, calorie}, temperature {date, temperature}; BRACELET_SET as
 * (battery, goal, alarmCount).
 */
public class KCTBluetoothCommand {
    public static final int SYN_SLEEP = 1, SYN_HEART = 2, SYN_STEP = 3, SYN_SPORT = 4, SYN_TEMPERATURE = 5, BRACELET_SET = 0x2E;
    private static final KCTBluetoothCommand INSTANCE = new KCTBluetoothCommand();

    public static KCTBluetoothCommand getInstance() {
        return INSTANCE;
    }

    public void d2a_command_Parse(Context context, byte[] packet, IReceiveListener listener) {
        String[] p = BLEBluetoothManager.decodeReply(packet);
        if (p == null || listener == null) return;
        if ("braceletSet".equals(p[0])) {
            listener.onReceive(BRACELET_SET, true, Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
            return;
        }
        int type = Integer.parseInt(p[1]);
        String[] keys = type == SYN_STEP ? new String[]{"date", "step", "distance", "calorie"}
                : type == SYN_SLEEP ? new String[]{"start", "end", "mode"}
                : type == SYN_HEART ? new String[]{"date", "heart"}
                : type == SYN_TEMPERATURE ? new String[]{"date", "temperature"}
                : new String[]{"start", "end", "type", "step", "distance", "calorie"};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 2; i < p.length; i++) rows.add(BLEBluetoothManager.row(keys, p[i]));
        listener.onReceive(type, true, rows);
    }
}
