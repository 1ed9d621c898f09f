/*
 * Reads the finished run from DataHolder, shows a one-line summary and sends it as plain text
 * through the system share chooser. If DataHolder has no run, the screen finishes at once.
 */
package com.example.runmain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.example.runmain.utils.AppUtils;
import com.example.runmain.utils.DataHolder;
import com.example.runmain.utils.TrackerEntity;

import java.util.Locale;

/**
 * Shares a finished run (from DataHolder) as text: distance, time and calories.
 */
public class RunShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_share);
        TrackerEntity run = DataHolder.getData();
        if (run == null) {
            finish();
            return;
        }
        // Distance in metres is shown as km with two decimals and calories are cut to an int: 5230
        // m and 362.6 kcal give "5.23 km" and "362 kcal".
        final String summary = String.format(Locale.ENGLISH, "I ran %.2f km in %s and burned %d kcal.",
                run.getDistanceCovered() / 1000f, AppUtils.getFormatedTime(run.getDuration(), true, true, true), (int) run.getCalories());
        ((TextView) findViewById(R.id.tv_run_share_summary)).setText(summary);
        findViewById(R.id.btn_run_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain offers every app that accepts text, and the chooser
                // asks the user to pick one each time.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, summary);
                startActivity(Intent.createChooser(send, "Share run"));
            }
        });
    }
}
