/*
 * Listens to PaceNotifier and turns each pace into a speed, which goes to its single listener.
 * speak reads the speed aloud and, when the maintain option is speed, compares it with the desired
 * speed.
 */
package com.dravavik.autosteps;

/**
 * Turns the pace into speed (kilometres or miles per hour) from the step length and tells the
 * listener.
 */
public class SpeedNotifier implements PaceNotifier.Listener, SpeakingTimer.Listener {

    public interface Listener {
        void valueChanged(float value);

        void passValue();
    }

    private final Listener mListener;
    private final PedometerSettings mSettings;
    private final Utils mUtils;
    private int mCounter;
    private float mSpeed;
    private float mDesiredSpeed;
    private boolean mIsMetric;
    private float mStepLength;

    public SpeedNotifier(Listener listener, PedometerSettings settings, Utils utils) {
        mListener = listener;
        mSettings = settings;
        mUtils = utils;
        mDesiredSpeed = settings.getDesiredSpeed();
        // Notifies the listener with a speed of 0 before any pace arrives.
        reloadSettings();
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        notifyListener();
    }

    public void setDesiredSpeed(float desiredSpeed) {
        mDesiredSpeed = desiredSpeed;
    }

    public void reloadSettings() {
        mIsMetric = mSettings.isMetric();
        mStepLength = mSettings.getStepLength();
        notifyListener();
    }

    /**
     * Example: 120 steps per minute of 50 cm is 6000 cm, or 0.06 km, per minute, so 3.6 km/h;
     * imperial uses inches and 63360 per mile.
     */
    @Override
    public void paceChanged(int value) {
        // steps per minute * length per step, per hour
        mSpeed = mIsMetric ? value * mStepLength / 100000f * 60f : value * mStepLength / 63360f * 60f;
        mCounter++;
        notifyListener();
    }

    private void notifyListener() {
        mListener.valueChanged(mSpeed);
    }

    @Override
    public void passValue() {
    }

    @Override
    public void speak() {
        // Said with one decimal; below .01 it would read 0.0, so nothing is said.
        if (mSettings.shouldTellSpeed() && mSpeed >= .01f) {
            mUtils.say(String.format(java.util.Locale.US, "%.1f", mSpeed) + (mIsMetric ? " kilometers per hour" : " miles per hour"));
        }
        // The maintain option is read fresh here, while PaceNotifier caches its own check in
        // reloadSettings.
        if (mSettings.shouldTellFasterslower() && mSettings.getMaintainOption() == PedometerSettings.M_SPEED && mDesiredSpeed > 0) {
            mUtils.say(mSpeed < mDesiredSpeed ? "faster" : mSpeed > mDesiredSpeed ? "slower" : "");
        }
    }
}
