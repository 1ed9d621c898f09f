/*
 * Keeps the sleep reminder's switch, label and time of day in SettingSharedData. The time is
 * stored both as an "hh:mm AM/PM" string and as millis since midnight. initViews either shows the
 * stored label or stores a default, then onSetData syncs the switch and label from preferences and
 * registers the switch listener. The picker rewrites both stored forms, and setAlarm adds the
 * millis to today's midnight to get the trigger time for a wake-up broadcast to
 * RemindMeAlarmSleep.
 */
package com.dalnolor.newperiodtrac;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Sleep reminder screen with a time and an on/off switch. Saving schedules one alarm for the next
 * occurrence of the chosen time, and the back key is blocked as on the other reminder screens.
 */
public class SetSleepReminders extends AppCompatActivity implements ActionBarClicks, View.OnClickListener {

    /**
     * Last label built by updateTime.
     */
    String Selected_currentTime;
    LinearLayout layout_time;
    static final int TIME_DIALOG_ID = 1111;
    private int hour;
    private int minute;
    TextView txtTime;
    SwitchButton reminder_selector_periodStart;
    ShadowActionBar shadowActionBar;
    SettingSharedData trackerPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_settings_sleep);
        shadowActionBar = new ShadowActionBar(this, this, "Set Reminder Sleep", false, false, false, true);
        trackerPreferences = new SettingSharedData(this);
        initViews();

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void initViews() {
        layout_time = findViewById(R.id.layout_time_sleep);
        txtTime = findViewById(R.id.txtTime_sleep);
        reminder_selector_periodStart = findViewById(R.id.reminder_sleep);

        // A default is computed and saved only when no sleep time string is stored.
        if (trackerPreferences.getsleepremindMeTime() != null) {
            txtTime.setText(trackerPreferences.getBeautyremindMeTime());

            MyLogger.println("prffValue time  select  " + trackerPreferences.getsleepremindMeTime());

        } else {
            // default reminder time: 9:30 PM
            Calendar calendar = Calendar.getInstance();
            // HOUR is the 12-hour field, so with AM_PM set to PM, HOUR_OF_DAY reads back as 21.
            calendar.set(Calendar.AM_PM, Calendar.PM);
            calendar.set(Calendar.HOUR, 9);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            MyLogger.println("<<<hour  " + hour);
            minute = calendar.get(Calendar.MINUTE);
            MyLogger.println("<<<minute   " + minute);
            updateTime(hour, minute);
            // Stores the millis form as well, 21 × 3,600,000 + 30 × 60,000 = 77,400,000, because
            // setAlarm reads this value and not the label.
            trackerPreferences.setSleepReTime(getDatelong(hour, minute));
            txtTime.setText(trackerPreferences.getsleepremindMeTime());

            MyLogger.println("prffValue time  select11  " + trackerPreferences.getsleepremindMeTime());
        }
        // Runs on both branches, so the switch and label always come from preferences.
        onSetData();
        addButtonClickListener();
    }

    public void onSetData() {
        if (trackerPreferences.getRemindersleep()) {
            reminder_selector_periodStart.setChecked(true);
        } else {
            reminder_selector_periodStart.setChecked(false);
        }
        txtTime.setText(trackerPreferences.getsleepremindMeTime());
        // The listener is registered again on every reload, and each new one replaces the previous
        // one.
        onClickremindButton();

    }

    private void addButtonClickListener() {

        layout_time.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        showDialog(TIME_DIALOG_ID);
                    }
                }
        );
    }

    /**
     * updateTime stores the label first, then the millis. For example, 6:05 gives "06:05 AM" and
     * 21,900,000. onSetData then refreshes the screen.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            MyLogger.println("24hour24   " + hour + "24minute    " + minute);
            updateTime(hour, minute);
            trackerPreferences.setSleepReTime(getDatelong(hour, minute));
            onSetData();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                // set time picker as current time
                Calendar calendar = Calendar.getInstance();
                // Opens at the current time in 12-hour view, not at the stored time.
                return new TimePickerDialog(this, timePickerListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        }
        return null;
    }

    /**
     * Same label rules as the ovulation screen; for example, 21:30 gives "09:30 PM". This version
     * does not reload the screen itself, so its callers run onSetData.
     */
    private void updateTime(int hours, int mins) {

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

        String minutes = "";

        if (mins < 10) {
            minutes = "0" + mins;
            MyLogger.println("minutessss   " + minutes);
        } else {
            minutes = String.valueOf(mins);
        }

        if (hours < 10) {
            Selected_currentTime = "0" + hours + ":" + minutes + " " + timeSet;
        } else {
            Selected_currentTime = String.valueOf(hours) + ":" + minutes + " " + timeSet;
        }

        txtTime.setText(Selected_currentTime);
        trackerPreferences.setsleepremindMeTime(Selected_currentTime);
        MyLogger.println("XXXcurrentTime1     " + Selected_currentTime);
        txtTime.setTextColor(getResources().getColor(R.color.pink_background));
    }

    public void onClickremindButton() {
        reminder_selector_periodStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (reminder_selector_periodStart.isChecked()) {
                    trackerPreferences.setRemindersleep(true);
                } else {
                    trackerPreferences.setRemindersleep(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The request code is 0 and the flags are 0, so each save builds an equal PendingIntent with
     * the same action, and set() replaces any earlier alarm made with it.
     */
    public void setAlarm() {

        Intent intent = new Intent(this, RemindMeAlarmSleep.class);
        intent.setAction("com.name.package.ACTION_FOR_ALARM_sleep");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateInString = trackerPreferences.getsleepremindMeTime();
        MyLogger.println("dateInString 1   " + dateInString);
        try {
            // Formatting now as "dd/MM/yyyy" and parsing it back drops the time of day, which
            // leaves today's local midnight.
            String dateInStringmilli = getDate();
            MyLogger.println("dateInStringmilli 1  " + dateInStringmilli);
            Date date = sdf.parse(dateInStringmilli);
            MyLogger.println("dateInStringmilli 2  " + date);

            // today's midnight plus the chosen time of day
            long datemili = date.getTime() + trackerPreferences.getSleepReTime();
            MyLogger.println("datemili 1   " + datemili);
            MyLogger.println("ReminderActivity.setAlarm for 1   " + trackerPreferences.getSleepReTime());

            // A time already past today is moved to the same time tomorrow.
            // From API 19 on, set() is inexact and may fire later than datemili.
            if (datemili <= System.currentTimeMillis()) {
                // For example, saving at 22:00 with 21:30 stored puts datemili in the past, so
                // 86,400,000 is added and the alarm moves to 21:30 tomorrow.
                datemili += AlarmManager.INTERVAL_DAY;
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, datemili, pendingIntent);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses "hh:mm a" onto the epoch day; it returns 0 when the text does not match.
     */
    private long getTimeMiliseconds(String ptime) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        java.util.Date mDate = null;
        try {
            mDate = format.parse(ptime);
        } catch (Exception e) {
            return 0;
        }
        return mDate.getTime();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Schedules the alarm, confirms with a toast and closes the screen.
            case R.id.navigation_home:
                setAlarm();
                Toast.makeText(SetSleepReminders.this, "Saved", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackClick() {
        finish();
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
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Today's date as "dd/MM/yyyy" in the default time zone.
     */
    private String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(new Date());
    }

    /**
     * super is not called, so the back key only shows the toast; leaving is through save or the
     * action bar's back.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(SetSleepReminders.this, "Save the Reminder", Toast.LENGTH_LONG).show();
    }

    /**
     * Millis since midnight; 23:59 gives 86,340,000, within int range.
     */
    private long getDatelong(int h, int m) {
        return (h * 60 * 60 * 1000) + (m * 60 * 1000);
    }

}
