package com.dravavik.autosteps;

/**
 * Told of each step the detector finds.
 */
public interface StepListener {
    /** stepCount is the number of new steps since the last call. */
    void onStep(int stepCount);

    void passValue();
}
