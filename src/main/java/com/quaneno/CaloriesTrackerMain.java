package com.quaneno;

import android.support.v7.app.AppCompatActivity;

/** The calorie diary; dateValue is the day (ms) it shows, and foods added go to that day. */
public class CaloriesTrackerMain extends AppCompatActivity {
    public static long dateValue = System.currentTimeMillis();
}
