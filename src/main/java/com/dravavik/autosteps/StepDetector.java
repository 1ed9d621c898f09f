package com.dravavik.autosteps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

/**
 * Finds steps in the accelerometer: the acceleration's magnitude is smoothed, and a step is a
 * rise above gravity by more than the threshold after a fall below it, at most one every
 * {@link #MIN_STEP_INTERVAL_MS}. A lower sensitivity value means a smaller threshold (more
 * sensitive).
 */
public class StepDetector implements SensorEventListener {

    static final long MIN_STEP_INTERVAL_MS = 250;
    private static final float GRAVITY = 9.81f;
    private static final float SMOOTHING = 0.8f;

    private final ArrayList<StepListener> mStepListeners = new ArrayList<>();
    private float mThreshold = 1.5f;
    private float mSmoothed = GRAVITY;
    private boolean mArmed = true;
    private long mLastStepTime;

    public StepDetector(Context context) {
    }

    /** Sensitivity as the settings store it (e.g. 10 very high .. 40 low); 10 gives 1.0 m/s². */
    public void setSensitivity(float sensitivity) {
        mThreshold = sensitivity / 10f;
    }

    public void addStepListener(StepListener listener) {
        mStepListeners.add(listener);
    }

    public void removeAllListner() {
        mStepListeners.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        mSmoothed = SMOOTHING * mSmoothed + (1 - SMOOTHING) * magnitude;
        onMagnitude(magnitude, event.timestamp / 1000000L);
    }

    /** One reading of the acceleration's magnitude (m/s²) at a time in milliseconds. */
    void onMagnitude(float magnitude, long timeMs) {
        if (magnitude < GRAVITY) {
            mArmed = true;
        } else if (mArmed && magnitude > GRAVITY + mThreshold && timeMs - mLastStepTime >= MIN_STEP_INTERVAL_MS) {
            mArmed = false;
            mLastStepTime = timeMs;
            for (StepListener listener : new ArrayList<>(mStepListeners)) {
                listener.onStep(1);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
