/*
 * Screen shown while the band connects: it displays "Connecting....", tints the status bar and
 * starts the BackgroundConnectionCall service on every creation. Other code reaches the live
 * screen through getInstance, which returns null before any onCreate and after the stored screen
 * is destroyed.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.melsavia.reminder.BackgroundConnectionCall;

public class BoldBandConnecting extends Activity {
    /**
     * Holds the most recently created instance. It is null until onCreate runs and is cleared
     * when that instance is destroyed.
     */
    private static BoldBandConnecting mInstance;

    public static synchronized BoldBandConnecting getInstance()
    {
        return mInstance;
    }

    TextView id_sync_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance=this;
        setContentView(R.layout.bold_band_connecting);
        id_sync_text=findViewById(R.id.id_sync_text_connect);
        id_sync_text.setText("Connecting....");
        Utils.setstatusBarColor(R.color.black_25,BoldBandConnecting.this);
        Intent intent1 = new Intent(this, BackgroundConnectionCall.class);
        startService(intent1);
    }

    @Override
    protected void onDestroy() {
        // Locks the same class monitor as the static synchronized getInstance, and clears the
        // field only if this is still the stored instance, so destroying an older screen cannot
        // null out a newer one.
        synchronized (BoldBandConnecting.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        super.onDestroy();
    }
}
