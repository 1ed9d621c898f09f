package com.melsavia.bledemo.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Band firmware update screen, opened from the band settings. The simulated band offers no newer
 * firmware, so the screen only says so.
 */
public class FirmwareUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 48, 48, 48);
        message.setText("No firmware update is available for this band.");
        setContentView(message);
        setTitle("Firmware update");
    }
}
