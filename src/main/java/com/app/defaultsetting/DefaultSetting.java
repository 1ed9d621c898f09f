/*
 * Decides which settings prompt to show from the device manufacturer and a stored AUTOSTARTMANAGER
 * flag, and hands every dialog and settings launch to Utility. setDafaultSetting forwards
 * valucount to setDafaultMainSetting. That method sends three recognised manufacturers to their
 * own method and any other device straight to the battery prompt. The instance is a lazily created
 * singleton over one context and one AppPreference.
 */
package com.app.defaultsetting;

import android.content.Context;
import android.os.Build;

import com.app.defaultsetting.Utility.Utility;
import com.app.defaultsetting.preference.AppPreference;

public class DefaultSetting {
    private Context context;
    private AppPreference appPreference;
    /**
     * Created on the first getInstance call; later calls ignore their context argument and reuse
     * the one stored then.
     */
    private static DefaultSetting defaultSetting;
    /**
     * Read by Utility.showDialog: when false, each prompt is built but never shown.
     */
    public static boolean isshow = true;

    public static DefaultSetting getInstance(Context context) {
        if (defaultSetting == null)
            defaultSetting = new DefaultSetting(context);
        return defaultSetting;
    }

    public DefaultSetting(Context context) {
        this.context = context;
        appPreference = new AppPreference(context);

    }


    public void setDafaultSetting(int valucount) {
        setDafaultMainSetting(valucount);
    }

    public void setDafaultMainSetting(int valucount) {
        // Matched with equalsIgnoreCase, so any casing of the three names takes its branch.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("OPPO")) {
            callOppo(valucount);
            Utility.writeLogs("oppo>>>>");
        } else if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            callXiomi(valucount);
            Utility.writeLogs("Xiaomi>>>>");
        } else if (manufacturer.equalsIgnoreCase("Vivo")) {
            callVivo(valucount);
            Utility.writeLogs("Vivo>>>>");
        } else {
            Utility.callBettaryOpt(context, valucount);
            Utility.writeLogs("oppo>>>>else");
        }
    }

    /**
     * Alternates prompts from one call to the next. With AUTOSTARTMANAGER false it shows the
     * autostart prompt, and confirming that prompt sets the flag true; the next call then shows
     * the battery prompt and clears the flag. E.g. three calls, each prompt confirmed, show
     * autostart, battery, autostart.
     */
    public void callOppo(int valucount) {
        if (!appPreference.getBoolean(AppPreference.AUTOSTARTMANAGER)) {
            Utility.callOppoAutoStart(context, valucount);
        } else {
            Utility.callBettaryOpt(context, valucount);
            appPreference.setBoolean(AppPreference.AUTOSTARTMANAGER, false);
        }
    }

    /**
     * Sets or clears OTHERTMANAGER and AUTOSTARTMANAGER together. If both are true, both are
     * cleared and nothing is shown; any other combination sets both and shows the battery prompt.
     */
    public void callOppo_(int valucount) {
        if (appPreference.getBoolean(AppPreference.OTHERTMANAGER)
                && appPreference.getBoolean(AppPreference.AUTOSTARTMANAGER)) {
            AppPreference appPreference1 = new AppPreference(context);
            appPreference1.setBoolean(AppPreference.OTHERTMANAGER, false);
            appPreference1.setBoolean(AppPreference.AUTOSTARTMANAGER, false);
        } else {
            appPreference.setBoolean(AppPreference.OTHERTMANAGER, true);
            appPreference.setBoolean(AppPreference.AUTOSTARTMANAGER, true);
            Utility.callBettaryOpt(context, valucount);
        }
    }

    /**
     * Same alternation as callOppo; callVivo below follows it too, each with its own autostart
     * launcher.
     */
    public void callXiomi(int valucount) {
        if (!appPreference.getBoolean(AppPreference.AUTOSTARTMANAGER)) {
            Utility.callXiamiAutoStart(context, valucount);

        } else {
            Utility.callBettaryOpt(context, valucount);
            appPreference.setBoolean(AppPreference.AUTOSTARTMANAGER, false);
        }
    }

    public void callVivo(int valucount) {
        if (!appPreference.getBoolean(AppPreference.AUTOSTARTMANAGER)) {
            Utility.callVivoAutoStart(context, valucount);

        } else {
            Utility.callBettaryOpt(context, valucount);
            appPreference.setBoolean(AppPreference.AUTOSTARTMANAGER, false);
        }
    }
}
