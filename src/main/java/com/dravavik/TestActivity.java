/*
 * Acts as a pass-through launcher. It sets its layout, then starts MainWristActivity, copying the
 * "fromPush" and "fromPush_noti" string extras, and finishes itself.
 */
package com.dravavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.payu.payuui.R;

import java.util.Timer;

public class TestActivity extends Activity {
    Timer timer;

    BandConnectionStatusImpl bandConnectionStatus;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startTimer();
    }
    private void startTimer() {
        try {
            Intent intent = new Intent(this, MainWristActivity.class);
            intent.putExtra("fromPush", getIntent().getStringExtra("fromPush"));
            intent.putExtra("fromPush_noti", getIntent().getStringExtra("fromPush_noti"));
            startActivity(intent);
            // Finishing right after the launch keeps this screen out of the back stack.
            finish();
        } catch (Exception e) {
            // If starting the activity throws, finish is skipped and this screen stays open with
            // only a log line.
            MyLogger.println("<<<checking LoadingScreen.run2===" + e.toString());
        }

    }
}
