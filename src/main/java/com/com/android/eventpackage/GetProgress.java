package com.com.android.eventpackage;

/**
 * Event carrying a sync's progress, in percent.
 */
public class GetProgress {

    private final int progress;

    public GetProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
