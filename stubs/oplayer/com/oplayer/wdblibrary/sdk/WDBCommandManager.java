// Stand-in for the oplayer (WDB) band SDK (a device, not served): WDBCommandManager
package com.oplayer.wdblibrary.sdk;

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
}
