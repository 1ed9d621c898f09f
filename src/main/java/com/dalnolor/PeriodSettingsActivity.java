/*
 * Shows the period settings layout, opened from the tracking screen's settings row, with no logic
 * beyond inflating it.
 */
package com.dalnolor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.melsavia.bledemo.R;

public class PeriodSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_period);

    }


}
