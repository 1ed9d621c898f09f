/*
 * Records which device settings the app should show for a band by collecting named on/off flags
 * and saving them through AppPreference. Callers chain Builder setters, each putting one fixed key
 * and its flag into a map, then call build(), which walks the map and writes every entry with
 * setDeviceSettings. Nothing is written until build() runs, and the outer class has no state of
 * its own beyond the nested Builder.
 */
package com.dravavik.supportsetting;

import android.content.Context;

import com.dravavik.bledemo.dravavik.AppPreference;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which band settings the device screen offers for the paired band model. The Builder collects
 * the switches and {@link Builder#build()} stores each as a device setting flag
 * ({@link AppPreference#getBoolean}); switches not set are left as stored.
 */
public class SupportSettingShared {

    /**
     * One Builder can be built more than once, and each build rewrites every entry still in the
     * map, because build() does not clear it.
     */
    public static class Builder {

        private final Context context;
        /**
         * LinkedHashMap keeps the order in which keys were first put, so build() writes settings
         * in call order; calling a setter twice replaces the value but keeps the key's first
         * position.
         */
        private final Map<String, Boolean> settings = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every setter follows this shape: put the flag under one fixed key, replacing any earlier
         * value, and return the same Builder so calls can chain.
         */
        public Builder setAlarmView(boolean show) {
            settings.put("alarmset", show);
            return this;
        }

        public Builder setSedentryView(boolean show) {
            settings.put("sedentery", show);
            return this;
        }

        public Builder setSportsView(boolean show) {
            settings.put("sportsmode", show);
            return this;
        }

        public Builder setGestureView(boolean show) {
            settings.put("wristgesture", show);
            return this;
        }

        public Builder setWindicatorlightview(boolean show) {
            settings.put("wristlight", show);
            return this;
        }

        public Builder settimeFormateView(boolean show) {
            settings.put("timeformat", show);
            return this;
        }

        public Builder setCameraView(boolean show) {
            // Keys are stored exactly as written, including mixed case such as CameraControll and
            // Settingheartrate, so code reading a flag must use the identical string.
            settings.put("CameraControll", show);
            return this;
        }

        public Builder setStopWatch(boolean show) {
            settings.put("StopWatch", show);
            return this;
        }

        public Builder setweathertempView(boolean show) {
            settings.put("weathertemp", show);
            return this;
        }

        public Builder setRebootView(boolean show) {
            settings.put("Reboot", show);
            return this;
        }

        public Builder setNotDisturbView(boolean show) {
            settings.put("DonotDisturb", show);
            return this;
        }

        public Builder setAntiThiefView(boolean show) {
            settings.put("AntiThief", show);
            return this;
        }

        public Builder setDisplayModeView(boolean show) {
            settings.put("DisplayMode", show);
            return this;
        }

        public Builder setPhoneFindView(boolean show) {
            settings.put("PhoneFind", show);
            return this;
        }

        public Builder setReverseCamera(boolean show) {
            settings.put("ReverseCamera", show);
            return this;
        }

        public Builder setResetBand(boolean show) {
            settings.put("resetBand", show);
            return this;
        }

        public Builder setSettingHeartRate(boolean show) {
            settings.put("Settingheartrate", show);
            return this;
        }

        public Builder setWristClick(boolean show) {
            settings.put("WristClick", show);
            return this;
        }

        public Builder setSocialTab(boolean show) {
            settings.put("SocialTab", show);
            return this;
        }

        public Builder setReminderTab(boolean show) {
            settings.put("ReminderTab", show);
            return this;
        }

        public Builder setAppPermission(boolean show) {
            settings.put("AppPermission", show);
            return this;
        }

        public Builder setDistanceUnit(boolean show) {
            settings.put("DistanceUnit", show);
            return this;
        }

        public Builder setBloodPressure(boolean show) {
            settings.put("BloodPressure", show);
            return this;
        }

        public Builder setWeatherUnit(boolean show) {
            settings.put("WeatherUnit", show);
            return this;
        }

        public Builder setAutoDetectHr(boolean show) {
            settings.put("AutoDetectHr", show);
            return this;
        }

        public Builder setAutoSleepView(boolean show) {
            settings.put("autosleep", show);
            return this;
        }

        public Builder setWatchFaces(boolean show) {
            settings.put("WatchFaces", show);
            return this;
        }

        /**
         * With an empty map the loop does nothing and no preference is touched.
         */
        public void build() {
            // The AppPreference instance is fetched here at build time with the stored context,
            // not when the Builder is created.
            AppPreference preference = AppPreference.getInstance(context);
            for (Map.Entry<String, Boolean> entry : settings.entrySet()) {
                // Each value comes from a setter taking a primitive boolean, so no null can reach
                // this call.
                preference.setDeviceSettings(entry.getKey(), entry.getValue());
            }
        }
    }
}
