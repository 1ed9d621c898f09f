package com.dalnolor.newperiodtrac;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Edits one length of the set-up: "SettingStr" = "layout_periodlenght" edits the period length,
 * anything else the cycle length. The ranges are those of the set-up: 4 to 7 days for a period,
 * 23 to 35 for a cycle; other values show the error and are not saved.
 */
public class PeriodTrackCycleActivity extends AppCompatActivity {

    private SettingSharedData settingSharedData;
    private EditText edDays;
    private boolean periodLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_track_cycle);
        settingSharedData = new SettingSharedData(this);
        periodLength = "layout_periodlenght".equals(getIntent().getStringExtra("SettingStr"));
        edDays = (EditText) findViewById(R.id.ed_cycle_days);
        ((TextView) findViewById(R.id.tv_cycle_title)).setText(periodLength ? "Period length" : "Cycle length");
        int current = periodLength ? settingSharedData.getLengthBPeriod() : settingSharedData.getTotalmenstrual();
        if (current > 0) {
            edDays.setText(String.valueOf(current));
        }
        findViewById(R.id.layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String text = edDays.getText().toString();
        int min = periodLength ? 4 : 23;
        int max = periodLength ? 7 : 35;
        if (text.length() > 0 && Integer.parseInt(text) >= min && Integer.parseInt(text) <= max) {
            if (periodLength) {
                settingSharedData.setLengthBPeriod(Integer.parseInt(text));
            } else {
                settingSharedData.setTotalmenstrual(Integer.parseInt(text));
            }
            finish();
        } else {
            edDays.setError("please fill b/w " + min + "-" + max + " days");
        }
    }
}
