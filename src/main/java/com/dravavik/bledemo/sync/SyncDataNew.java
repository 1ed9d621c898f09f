package com.dravavik.bledemo.sync;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.eventbus.SyncDataEvent;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts and stops reading the band's history; progress and the end are posted as
 * {@link SyncDataEvent}s.
 */
public class SyncDataNew {

    private static SyncDataNew instance;
    private boolean running;

    public static SyncDataNew getInstance() {
        if (instance == null) {
            instance = new SyncDataNew();
        }
        return instance;
    }

    /** Asks the connected band for its data; ends at once when no band is connected. */
    public void syncDataInfo() {
        if (running) {
            return;
        }
        if (!BandConnectionStatusImpl.isConnected()) {
            EventBus.getDefault().post(new SyncDataEvent(0, true));
            return;
        }
        running = true;
        EventBus.getDefault().post(new SyncDataEvent((int) (System.currentTimeMillis() / 1000), false));
        BandConnectionStatusImpl.getinstance(BleApplication.getInstance(), null, 1, 20).callData("SyncDataNew");
        running = false;
        EventBus.getDefault().post(new SyncDataEvent(0, true));
    }

    public boolean isRunning() {
        return running;
    }

    public void stopSyncDataAll() {
        if (running) {
            running = false;
            EventBus.getDefault().post(new SyncDataEvent(0, true));
        }
    }
}
