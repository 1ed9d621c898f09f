package com.dravavik.bledemo.eventbus;

/**
 * Progress of a band sync: the day being read (unix seconds; 0 when none) and whether the sync
 * has ended.
 */
public class SyncDataEvent {

    private final int progress;
    private final boolean stop;

    public SyncDataEvent(int progress, boolean stop) {
        this.progress = progress;
        this.stop = stop;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isStop() {
        return stop;
    }
}
