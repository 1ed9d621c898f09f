// Stand-in for a BLE request library renamed to com.obvelio.android.ble / com.bluetooth.android.ble (not served): CallbackHandler
package com.bluetooth.android.ble;

import android.support.annotation.NonNull;

/** Where callbacks run. */
public interface CallbackHandler {
    void post(@NonNull Runnable runnable);

    void postDelayed(@NonNull Runnable runnable, long delay);

    void removeCallbacks(@NonNull Runnable runnable);
}
