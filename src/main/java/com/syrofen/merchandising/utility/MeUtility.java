/*
 * A single shared instance does the connectivity check: online only when the system connectivity
 * service exists and reports an active network that is connected.
 */
package com.syrofen.merchandising.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers of the coin store.
 */
public class MeUtility {

    private static final MeUtility INSTANCE = new MeUtility();

    public static MeUtility getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
