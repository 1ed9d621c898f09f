/*
 * Builds its layout in code, a centred spinner followed by a label, then schedules finish after
 * SHOW_MILLIS.
 */
package com.dravavik.newsocial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "Please wait" shown while a share card is being prepared; it closes itself after a moment.
 */
public class CustomDialogMeassageWait extends Activity {

    /**
     * In milliseconds: the screen closes two seconds after onCreate.
     */
    public static final long SHOW_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(label());
        layout.addView(text);
        setContentView(layout);
        // The Handler is bound to the main looper that onCreate runs on, so finish runs on that
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MILLIS);
    }

    /**
     * Subclasses can override this to change the text.
     */
    protected String label() {
        return "Please wait...";
    }
}
