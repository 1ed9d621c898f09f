package com.dravavik.bledemo.data.viewData;

import com.dravavik.bledemo.sync.SyncDataNew;

/**
 * State of the band data the screens check.
 */
public class ZGBaseUtils {

    /** Whether a band sync is running now. */
    public static boolean isSysnc() {
        return SyncDataNew.getInstance().isRunning();
    }
}
