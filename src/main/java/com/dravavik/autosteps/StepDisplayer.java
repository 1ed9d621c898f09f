/*
 * Keeps the step total: onStep adds new steps, setSteps replaces the total, and each change goes
 * to every listener; speak says the total when steps are to be told.
 */
package com.dravavik.autosteps;

import java.util.ArrayList;

/**
 * Counts the steps and tells its listeners the running count.
 */
public class StepDisplayer implements StepListener, SpeakingTimer.Listener {

    public interface Listener {
        void stepsChanged(int value);

        void passValue();
    }

    private int mCount;
    private final ArrayList<Listener> mListeners = new ArrayList<>();
    /**
     * Not final: setUtils may replace it, even with null, so speak checks it.
     */
    private Utils mUtils;
    private final PedometerSettings mSettings;
    private boolean mTellSteps;

    public StepDisplayer(PedometerSettings settings, Utils utils) {
        mSettings = settings;
        mUtils = utils;
        reloadSettings();
    }

    public void setUtils(Utils utils) {
        mUtils = utils;
    }

    /**
     * Overwrites the total rather than adding to it, and notifies at once.
     */
    public void setSteps(int steps) {
        mCount = steps;
        notifyListener();
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void reloadSettings() {
        // Cached here, so a later settings change is seen only after reloadSettings.
        mTellSteps = mSettings.shouldTellSteps();
        notifyListener();
    }

    @Override
    public void onStep(int stepCount) {
        mCount += stepCount;
        notifyListener();
    }

    @Override
    public void passValue() {
    }

    private void notifyListener() {
        for (Listener listener : mListeners) {
            listener.stepsChanged(mCount);
        }
    }

    @Override
    public void speak() {
        if (mTellSteps && mUtils != null && mCount > 0) {
            mUtils.say(mCount + " steps");
        }
    }
}
