package com.melsavia.bledemo.dravavik;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting screen shown while Bluetooth is switched and the band reconnects; whoever started it
 * closes it through {@link #getInstance()}.
 */
public class BlueToothLoadingActivity extends Activity {

    private static BlueToothLoadingActivity instance;

    /** The open waiting screen, or null. */
    public static BlueToothLoadingActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(this));
        TextView message = new TextView(this);
        message.setText("Please wait...");
        root.addView(message);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
