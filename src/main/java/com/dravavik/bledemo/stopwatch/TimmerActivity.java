/*
 * Builds a chronometer and two buttons in code and keeps pause and resume consistent with two
 * fields: running says whether the chronometer ticks, and pausedAt holds the elapsed milliseconds
 * frozen at the last pause.
 */
package com.dravavik.bledemo.stopwatch;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;

/**
 * A stopwatch: start, pause and reset.
 */
public class TimmerActivity extends AppCompatActivity {

    private Chronometer chronometer;
    private long pausedAt;
    private boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        chronometer = new Chronometer(this);
        chronometer.setTextSize(48);
        final Button startStop = new Button(this);
        startStop.setText("Start");
        Button reset = new Button(this);
        reset.setText("Reset");
        root.addView(chronometer);
        root.addView(startStop);
        root.addView(reset);
        setContentView(root);

        startStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running) {
                    // Elapsed time is now minus base, so a base set 5000 ms ago gives pausedAt
                    // 5000.
                    pausedAt = SystemClock.elapsedRealtime() - chronometer.getBase();
                    chronometer.stop();
                    startStop.setText("Start");
                } else {
                    // Moving the base back by pausedAt makes the display resume where it paused,
                    // so 5000 shows 00:05 again. On the first start pausedAt is 0.
                    chronometer.setBase(SystemClock.elapsedRealtime() - pausedAt);
                    chronometer.start();
                    startStop.setText("Pause");
                }
                running = !running;
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausedAt = 0;
                // Reset leaves running unchanged: a running chronometer keeps counting from zero,
                // and a paused one shows zero and resumes from it because pausedAt is cleared.
                chronometer.setBase(SystemClock.elapsedRealtime());
            }
        });
    }
}
