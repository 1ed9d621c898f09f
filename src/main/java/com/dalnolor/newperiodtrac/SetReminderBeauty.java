/*
 * Lets the user turn a beauty reminder on or off, pick its time of day, and, on saving from the
 * home menu item, schedule a one-shot broadcast to RemindMeAlarmBeauty. initViews fills the time
 * label, storing the current time when nothing is stored yet. It then syncs the switch through
 * onSetData and wires the time row to a TimePickerDialog. Picking a time stores both a "hh:mm
 * AM/PM" label and the milliseconds since midnight, and setAlarm adds those milliseconds to
 * today's local midnight. setAlarm does not read the switch flag.
 */
package com.dalnolor.newperiodtrac;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Of the ActionBarClicks callbacks, only onBackClick acts: it closes the screen without scheduling
 * anything.
 */
public class SetReminderBeauty extends AppCompatActivity implements ActionBarClicks, View.OnClickListener {
    static final int TIME_DIALOG_ID = 1111;
    String Selected_currentTime;
    ShadowActionBar shadowActionBar;
    SwitchButton reminder_selector_periodStart;
    LinearLayout layout_time;
    SettingSharedData trackerPreferences;
    TextView txtTime;
    private int hour;
    private int minute;
    /**
     * Runs on confirm with the hour in the 0–23 range. It stores the label through updateTime and
     * the milliseconds since midnight, then resyncs the switch and the label.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view,
                              int selectedHour,
                              int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;

            MyLogger.println("24hour24   " + hour + "24minute    " + minute);
            updateTime(hour, minute);
            trackerPreferences.setBeautyReTime(getDatelong(hour, minute));
            onSetData();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, SetReminderBeauty.this);
        setContentView(R.layout.activity_settings_beauty);
        shadowActionBar = new ShadowActionBar(this, this, "Set Reminder Beauty", false, false, false, true);

        trackerPreferences = new SettingSharedData(this);
        initViews();
    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }  
    }

    public void initViews() {

        layout_time = (LinearLayout) findViewById(R.id.layout_time_beauty);
        txtTime = (TextView) findViewById(R.id.txtTime_beauty);

        reminder_selector_periodStart = (SwitchButton) findViewById(R.id.reminder_beauty);

        // When no label is stored, the current time is saved both as a label and as milliseconds.
        // That way setAlarm has a time even if the picker is never opened.
        if (trackerPreferences.getBeautyremindMeTime() != null) {
            txtTime.setText(trackerPreferences.getBeautyremindMeTime());
            MyLogger.println("prffValue time  select  " + trackerPreferences.getBeautyremindMeTime());
        } else {
            final Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            MyLogger.println("<<<hour  " + hour);
            minute = c.get(Calendar.MINUTE);
            MyLogger.println("<<<minute   " + minute);
            // default the reminder time to the current time
            updateTime(hour, minute);
            trackerPreferences.setBeautyReTime(getDatelong(hour, minute));
            txtTime.setText((trackerPreferences.getBeautyremindMeTime()));

            MyLogger.println("prffValue time  select11  " + trackerPreferences.getBeautyremindMeTime());
        }


        // The switch is synced before the time row's click listener is wired.
        onSetData();
        addButtonClickListener();

    }

    /**
     * Unlike the period screen, this refresh only syncs the switch and the time label. It
     * reattaches the switch listener afterwards, so the initial setChecked calls happen before any
     * listener is attached.
     */
    public void onSetData() {

        if (trackerPreferences.getReminderBeauty() == true) {
            reminder_selector_periodStart.setChecked(true);

        } else {
            reminder_selector_periodStart.setChecked(false);
        }
        txtTime.setText(trackerPreferences.getBeautyremindMeTime());

        onClickremindButton();
    }


    private void addButtonClickListener() {
        // add a click listener to the time row
        layout_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showDialog creates the picker once through onCreateDialog and reuses it, so its
                // start time is the time of the first opening.
                showDialog(TIME_DIALOG_ID);
            }
        });
    }


    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case TIME_DIALOG_ID:
                // set time picker as current time
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // The last argument (false) selects a 12-hour picker.
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
        }
        return null;
    }

    /**
     * Builds the same zero-padded 12-hour label as the period screen: 0:07 gives "12:07 AM" and
     * 13:00 gives "01:00 PM". It stores the label but does not refresh the screen, because the
     * picker listener does that.
     */
    private void updateTime(int hours, int minutes) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        String minute = "";
        if (minutes < 10) {
            minute = "0" + minutes;
            MyLogger.println("minutessss   " + minute);
        } else {
            minute = String.valueOf(minutes);
        }

        String aTime = new StringBuilder().append(hours < 10 ? "0" + hours : hours + "").append(':').append(minute).append(" ").append(timeSet).toString();
        Selected_currentTime = aTime;

        txtTime.setText(aTime);

        trackerPreferences.setBeautyremindMeTime(Selected_currentTime);
        MyLogger.println("XXXcurrentTime1     " + Selected_currentTime);
        txtTime.setTextColor(getResources().getColor(R.color.pink_background));

    }

    /**
     * Each change of the switch is written straight into the stored beauty-reminder flag.
     */
    public void onClickremindButton() {
        reminder_selector_periodStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The stored flag follows the switch state.
                if (reminder_selector_periodStart.isChecked()) {
                    trackerPreferences.setReminderBeauty(true);

                } else {
                    trackerPreferences.setReminderBeauty(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Builds the broadcast PendingIntent with request code 0 and a fixed action. Saving again
     * matches the same PendingIntent, so AlarmManager.set replaces the previous alarm instead of
     * adding another one.
     */
    public void setAlarm() {

        Intent i = new Intent(SetReminderBeauty.this, RemindMeAlarmBeauty.class);

        i.setAction("com.name.package.ACTION_FOR_ALARM_Beauty");
        PendingIntent pi = PendingIntent.getBroadcast(SetReminderBeauty.this, 0, i, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        MyLogger.println("dateInString 1   " + trackerPreferences.getBeautyremindMeTime());
        // getDate returns today as text, and parsing it back drops the time, giving today's local
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateInStringmilli = getDate();
        MyLogger.println("dateInStringmilli 1  "+dateInStringmilli);
        Date date = null;
        try {
            date = sdf.parse(dateInStringmilli);
            MyLogger.println("dateInStringmilli 2  "+date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long mili=date.getTime();
        // today's midnight plus the chosen time of day
        long datemili=mili+trackerPreferences.getBeautyReTime();
        // For example, with 18:45 stored (67,500,000 ms) and a current time of 20:00, the result
        // is already past. INTERVAL_DAY (86,400,000 ms) then moves it to 18:45 tomorrow.
        if (datemili < System.currentTimeMillis()) {
            datemili += AlarmManager.INTERVAL_DAY;
        }
        MyLogger.println("datemili 1   "+datemili);
        MyLogger.println("ReminderActivity.setAlarm for 1   "+trackerPreferences.getBeautyReTime());

        // This is a one-shot wall-clock alarm that wakes the device. If the chosen time has
        // already passed today, it is set for the same time tomorrow.
        am.set(AlarmManager.RTC_WAKEUP, datemili, pi);
    }


    /**
     * Parses a "hh:mm a" label into epoch milliseconds and returns 0 on any parse failure.
     */
    private long getTimeMiliseconds(String time) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
            Date date = df.parse(time);
            return date.getTime();

        } catch (Exception e) {
        }
        return 0;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item schedules the alarm, shows a toast and closes. Every item still returns
        // the superclass result.
        if (id == R.id.navigation_home) {
            setAlarm();
            Toast.makeText(SetReminderBeauty.this, "Saved", Toast.LENGTH_LONG).show();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Today's date, formatted with a numeric month so setAlarm's parser of the same pattern can
     * read it back.
     */
    private String getDate() {
        //date output format
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // current date
        Date date = new Date();

        return dateFormat.format(date);


    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * The back key only shows a toast. The screen closes through the home item or the action-bar
     * back.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(SetReminderBeauty.this, "Save the Reminder", Toast.LENGTH_LONG).show();
    }

    /**
     * Milliseconds since midnight: 23:59 gives 86,340,000, which stays inside int range.
     */
    private long getDatelong(int hours, int minutes) {

        return (hours * 60 * 60 * 1000) + (minutes * 60 * 1000);

    }
}
