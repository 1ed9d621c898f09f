/*
 * Reads through the held settings object on each call, caching nothing here, so every getter
 * reflects the stored values at that moment. Text values are parsed to numbers with a fallback,
 * and each speaking flag is combined with the main speak switch.
 */
package com.dravavik.autosteps;

/**
 * The pedometer's settings as the notifiers read them, from the stored pedometer data: units,
 * step length (cm or inches), body weight, exercise type, speaking and the wake lock mode.
 */
public class PedometerSettings {

    /**
     * The values getMaintainOption returns.
     */
    public static final int M_NONE = 1;
    public static final int M_PACE = 2;
    public static final int M_SPEED = 3;

    private final AppSharedDataPedometer settings;

    public PedometerSettings(AppSharedDataPedometer settings) {
        this.settings = settings;
    }

    public boolean isMetric() {
        // Any unit text that begins with metric counts as metric; everything else is imperial.
        return settings.getUnit().startsWith("metric");
    }

    public float getStepLength() {
        return parse(settings.getStepLength(), 50f);
    }

    public float getBodyWeight() {
        return parse(settings.getBodyWeight(), 70f);
    }

    /** 1 running, 2 walking, 3 cycling. */
    public int getTrackingType() {
        return settings.getExerciseType();
    }

    public int getMaintainOption() {
        String maintain = settings.getMaintainType();
        // Only the exact texts pace and speed match; any other value, null included, gives M_NONE.
        if ("pace".equals(maintain)) {
            return M_PACE;
        } else if ("speed".equals(maintain)) {
            return M_SPEED;
        }
        return M_NONE;
    }

    public int getDesiredPace() {
        return settings.getDesiredPace();
    }

    public float getDesiredSpeed() {
        return settings.getDesiredSpeed();
    }

    public boolean shouldSpeak() {
        return settings.isSpeak();
    }

    /** Minutes between spoken updates. */
    public float getSpeakingInterval() {
        return parse(settings.getSpeakingInterval(), 2f);
    }

    public boolean shouldTellSteps() {
        // Each shouldTell method is true only when speaking as a whole is on as well as its own
        // flag.
        return settings.isSpeak() && settings.isTellSteps();
    }

    public boolean shouldTellPace() {
        return settings.isSpeak() && settings.isTellPace();
    }

    public boolean shouldTellDistance() {
        return settings.isSpeak() && settings.isTellDistance();
    }

    public boolean shouldTellSpeed() {
        return settings.isSpeak() && settings.isTellSpeed();
    }

    public boolean shouldTellCalories() {
        return settings.isSpeak() && settings.isTellCalories();
    }

    public boolean shouldTellFasterslower() {
        return settings.isSpeak() && settings.isTellFasterLower();
    }

    /** The pedometer keeps only the CPU awake. */
    public boolean wakeAggressively() {
        // An exact match on the operational level; any other text makes both this and keepScreenOn
        // false.
        return "wake up".equals(settings.getOperationalLevel());
    }

    public boolean keepScreenOn() {
        return "screen on".equals(settings.getOperationalLevel());
    }

    /**
     * Trims and parses; null, blank or non-numeric text gives the fallback, such as 50 for step
     * length, 70 for body weight and 2 minutes for the speaking interval.
     */
    private static float parse(String value, float fallback) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
