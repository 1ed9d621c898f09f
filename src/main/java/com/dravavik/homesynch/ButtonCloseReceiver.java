package com.dravavik.homesynch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The floating window's notification button: marks that the window is opened from the
 * notification and starts the window's service, which then opens the expanded panel.
 */
public class ButtonCloseReceiver extends BroadcastReceiver {

    /** Set while the service is being started from the notification. */
    public static boolean from_noty;

    @Override
    public void onReceive(Context context, Intent intent) {
        from_noty = true;
        context.startService(new Intent(context, FloatingViewService.class));
    }
}
