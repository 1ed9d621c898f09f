/*
 * Keeps a running distance that grows by each step's length and hands every new total to its
 * single listener. The settings give the units and step length, and speak lets a SpeakingTimer
 * read the total aloud.
 */
package com.dravavik.autosteps;

/**
 * Adds up the distance walked (step length times steps; kilometres or miles) and tells the
 * listener.
 */
public class DistanceNotifier implements StepListener, SpeakingTimer.Listener {

    public interface Listener {
        void valueChanged(float value);

        void passValue();
    }

    private final Listener mListener;
    private final PedometerSettings mSettings;
    private final Utils mUtils;
    private float mDistance;
    private int mSteps;
    private boolean mIsMetric;
    private float mStepLength;

    public DistanceNotifier(Listener listener, PedometerSettings settings, Utils utils) {
        mListener = listener;
        mSettings = settings;
        mUtils = utils;
        // Reads units and step length and notifies at once, so the listener must be ready during
        // construction.
        reloadSettings();
    }

    public void setDistance(float distance) {
        mDistance = distance;
        notifyListener();
    }

    /**
     * Sets the count without notifying; only the distance is reported.
     */
    public void setStep(int steps) {
        mSteps = steps;
    }

    public void reloadSettings() {
        mIsMetric = mSettings.isMetric();
        mStepLength = mSettings.getStepLength();
        notifyListener();
    }

    @Override
    public void onStep(int stepCount) {
        // Metric example: a 50 cm step adds 50 / 100000 = 0.0005 km; imperial divides inches by
        // 63360 per mile.
        mSteps += stepCount;
        // step length in centimetres (metric) or inches
        mDistance += mIsMetric ? stepCount * mStepLength / 100000f : stepCount * mStepLength / 63360f;
        notifyListener();
    }

    private void notifyListener() {
        mListener.valueChanged(mDistance);
    }

    @Override
    public void passValue() {
    }

    @Override
    public void speak() {
        // Below .001 the total would round to 0.00, so nothing is said; the US locale keeps the
        // decimal point a dot.
        if (mSettings.shouldTellDistance() && mDistance >= .001f) {
            mUtils.say(String.format(java.util.Locale.US, "%.2f", mDistance) + (mIsMetric ? " kilometers" : " miles"));
        }
    }
}
