// Stand-in for the oplayer (WDB) band SDK (a device, not served): WDBCommandManager
package com.oplayer.wdblibrary.sdk;

import com.oplayer.wdblibrary.callback.WDBDataCallback;
import com.standin.band.SimBand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/** Settings and messages sent to the simulated band (recorded there). */
public class WDBCommandManager {
    private static final WDBCommandManager INSTANCE = new WDBCommandManager();

    public static WDBCommandManager getInstance() {
        return INSTANCE;
    }

    public void command_a2d_setPersonal_pack(ArrayList<HashMap<String, Object>> alarms, HashMap<String, Integer> personal) {
        if (!SimBand.connected) return;
        if (personal != null && personal.get("goal") != null) SimBand.stepGoal = personal.get("goal");
        SimBand.record("personal", personal == null ? "{}" : new TreeMap<>(personal), alarms);
    }

    public void COMMAND_a2d_sendNotification_pack(int type, String title, String content) {
        if (SimBand.connected) SimBand.record("notification", type, title, content);
    }

    /** The quiet period on or off, from start to end (hour, minute). */
    public void command_a2d_setDisturb_pack(boolean enable, int startHour, int startMinute, int endHour, int endMinute) {
        if (SimBand.connected) SimBand.record("dnd", enable, startHour + ":" + startMinute, endHour + ":" + endMinute);
    }

    public void command_a2d_reboot_pack() {
        if (SimBand.connected) SimBand.record("reboot");
    }

    /** Asks the band for today's count; the answer comes on the main looper. */
    public void command_a2d_synData_pack(final WDBDataCallback callback) {
        if (!SimBand.connected) return;
        final int steps = SimBand.steps, distance = SimBand.distance, calories = SimBand.calories;
        SimBand.post(new Runnable() {
            public void run() { callback.onStepData(steps, distance, calories); }
        });
    }
}
