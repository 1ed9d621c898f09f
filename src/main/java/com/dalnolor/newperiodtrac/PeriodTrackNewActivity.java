package com.dalnolor.newperiodtrac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The period tracker's day view. From the set-up (last period date, cycle length) it computes the
 * next period (last date plus the cycle length, moved on by whole cycles until it is today or
 * later) and the ovulation day (14 days before that period), shows both and stores them for the
 * reminder screens. Without a set-up it opens the set-up instead.
 */
public class PeriodTrackNewActivity extends AppCompatActivity implements View.OnClickListener {

    static final int LUTEAL_DAYS = 14;

    private SettingSharedData settingSharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingSharedData = new SettingSharedData(this);
        if (settingSharedData.getLastPeriodDate() == 0 || settingSharedData.getTotalmenstrual() <= 0) {
            startActivity(new Intent(this, PeriodHomeActivityNew.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_period_track_new);
        findViewById(R.id.layout_reminder).setOnClickListener(this);
        findViewById(R.id.layout_settings).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            showCycle(Calendar.getInstance());
        }
    }

    /** Computes the next period and ovulation from the stored set-up as seen on the day today. */
    void showCycle(Calendar today) {
        Calendar next = nextPeriod(settingSharedData.getLastPeriodDate(), settingSharedData.getTotalmenstrual(), today);
        Calendar ovulation = (Calendar) next.clone();
        ovulation.add(Calendar.DATE, -LUTEAL_DAYS);

        settingSharedData.setNextdateOfperiod(new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(next.getTime()));
        settingSharedData.setNextdateOfOvulation(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(ovulation.getTime()));

        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        ((TextView) findViewById(R.id.tv_next_period)).setText(shown.format(next.getTime()));
        ((TextView) findViewById(R.id.tv_ovulation_day)).setText(shown.format(ovulation.getTime()));
    }

    /** The first period start (last + k cycles, k >= 1) that is today or later. */
    static Calendar nextPeriod(long lastPeriod, int cycleLength, Calendar today) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(lastPeriod);
        do {
            next.add(Calendar.DATE, cycleLength);
        } while (daysBetween(today, next) < 0);
        return next;
    }

    /** Whole calendar days from a to b (negative when b is earlier). */
    static long daysBetween(Calendar a, Calendar b) {
        return (midnightUtc(b) - midnightUtc(a)) / (24L * 60 * 60 * 1000);
    }

    private static long midnightUtc(Calendar c) {
        Calendar u = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return u.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_reminder) {
            startActivity(new Intent(this, ReminderActivity.class));
        } else if (v.getId() == R.id.layout_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }
}
