/*
 * Measures pace from the gaps between onStep calls: each gap goes into a ring of SAMPLES slots,
 * and once all are filled the average gap becomes steps per minute, which goes to every registered
 * listener. Each call counts as one step whatever stepCount says. speak reads the pace aloud and,
 * when the maintain option is pace, compares it with the desired pace.
 */
package com.dravavik.autosteps;

import java.util.ArrayList;

/**
 * Works out the pace (steps per minute) from the time between the last steps and tells its
 * listeners; with a desired pace it can say "faster" or "slower".
 */
public class PaceNotifier implements StepListener, SpeakingTimer.Listener {

    public interface Listener {
        void paceChanged(int value);

        void passValue();
    }

    private static final int SAMPLES = 10;

    private final ArrayList<Listener> mListeners = new ArrayList<>();
    private final PedometerSettings mSettings;
    private final Utils mUtils;
    /**
     * Ring of the latest gaps in ms; a slot still at 0 has not been filled yet.
     */
    private final long[] mLastStepDeltas = new long[SAMPLES];
    private int mLastStepDeltasIndex;
    private long mLastStepTime;
    private int mPace;
    private int mDesiredPace;
    private boolean mShouldTellFasterslower;

    public PaceNotifier(PedometerSettings settings, Utils utils) {
        mSettings = settings;
        mUtils = utils;
        mDesiredPace = settings.getDesiredPace();
        // Notifies here too, but no listener can be added before the constructor returns.
        reloadSettings();
    }

    public void setPace(int pace) {
        mPace = pace;
        notifyListener();
    }

    public void reloadSettings() {
        mShouldTellFasterslower = mSettings.shouldTellFasterslower() && mSettings.getMaintainOption() == PedometerSettings.M_PACE;
        notifyListener();
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void setDesiredPace(int desiredPace) {
        mDesiredPace = desiredPace;
    }

    @Override
    public void onStep(int stepCount) {
        long thisStepTime = System.currentTimeMillis();
        // The first step only records its time, since there is no gap yet.
        if (mLastStepTime > 0) {
            mLastStepDeltas[mLastStepDeltasIndex] = thisStepTime - mLastStepTime;
            mLastStepDeltasIndex = (mLastStepDeltasIndex + 1) % SAMPLES;
            long sum = 0;
            int known = 0;
            for (long delta : mLastStepDeltas) {
                if (delta > 0) {
                    sum += delta;
                    known++;
                }
            }
            // Ten gaps, and so eleven steps, are needed before any pace. Example: gaps averaging
            // 500 ms give 60000 / 500 = 120 steps per minute.
            if (known == SAMPLES) {
                mPace = (int) (60 * 1000 / (sum / (double) known));
                notifyListener();
            }
        }
        mLastStepTime = thisStepTime;
    }

    private void notifyListener() {
        for (Listener listener : mListeners) {
            listener.paceChanged(mPace);
        }
    }

    @Override
    public void passValue() {
    }

    @Override
    public void speak() {
        if (mSettings.shouldTellPace() && mPace > 0) {
            mUtils.say(mPace + " steps per minute");
        }
        if (mShouldTellFasterslower && mDesiredPace > 0 && mPace > 0) {
            // A pace below the desired one says faster, a pace above it says slower.
            mUtils.say(mPace < mDesiredPace ? "faster" : mPace > mDesiredPace ? "slower" : "");
        }
    }
}
