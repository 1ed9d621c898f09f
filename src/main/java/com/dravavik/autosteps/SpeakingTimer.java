/*
 * Runs on each step: when speaking is on, the interval in minutes has passed since the last round
 * and the voice is idle, it calls speak on every listener in the order they were added.
 */
package com.dravavik.autosteps;

import java.util.ArrayList;

/**
 * Asks its listeners to speak their values every few minutes while steps come in and speaking
 * is on.
 */
public class SpeakingTimer implements StepListener {

    public interface Listener {
        void speak();
    }

    private final PedometerSettings mSettings;
    private final Utils mUtils;
    private final ArrayList<Listener> mListeners = new ArrayList<>();
    private boolean mShouldSpeak;
    private float mInterval;
    private long mLastSpeakTime;

    public SpeakingTimer(PedometerSettings settings, Utils utils) {
        mSettings = settings;
        mUtils = utils;
        // Starting the clock here means the first round comes one interval after construction, not
        // at the first step.
        mLastSpeakTime = System.currentTimeMillis();
        reloadSettings();
    }

    public void reloadSettings() {
        mShouldSpeak = mSettings.shouldSpeak();
        mInterval = mSettings.getSpeakingInterval();
        mUtils.setSpeak(mShouldSpeak);
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onStep(int stepCount) {
        long now = System.currentTimeMillis();
        // Example: an interval of 2 needs 120000 ms. While the voice is busy the time is not
        // reset, so the next step tries again.
        if (mShouldSpeak && (now - mLastSpeakTime) / 60000.0 >= mInterval && !mUtils.isSpeakingNow()) {
            mLastSpeakTime = now;
            for (Listener listener : mListeners) {
                listener.speak();
            }
        }
    }

    @Override
    public void passValue() {
    }
}
