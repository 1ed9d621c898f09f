package com.melsavia.bledemo.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.UserConfig;
import com.melsavia.blemidautumn.bluetooth.model.FMdeviceInfo;

/**
 * Band firmware update screen, opened from the band settings when the firmware the band reports
 * differs from the current version. It shows the band's version next to the current one; the band
 * itself takes the update.
 */
public class FirmwareUpdateActivity extends Activity {

    /** The current band firmware, checked by the band settings before this screen opens. */
    public static final String CURRENT_VERSION = "2.1.3.3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FMdeviceInfo info = UserConfig.getInstance().fMdeviceInfo;
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 48, 48, 48);
        message.setText("Band firmware: " + (info == null ? "not reported" : info.getSwversion())
                + "\nCurrent firmware: " + CURRENT_VERSION);
        setContentView(message);
        setTitle("Firmware update");
    }
}
