/*
 * Lets the user switch a weekly workout reminder on or off, choose a time of day and choose
 * weekdays, then turns that choice into repeating AlarmManager broadcasts to
 * WorkoutReminderReceiver. onCreate loads the stored switch state, time and day list from
 * AppSharedData into the views. The time picker changes only the in-memory calendar, and nothing
 * is scheduled or saved until the back path reaches onBackClick. With the switch on, setAlarm
 * walks the seven days starting from today's weekday, schedules a weekly alarm for each checked
 * day, cancels each unchecked one and saves the result; with it off, every day's alarm is
 * cancelled and the stored values are cleared. Each weekday owns one fixed PendingIntent request
 * code, so scheduling a day again replaces its earlier alarm instead of adding a second one.
 */
package com.evrevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.recurrencepicker.WeekButton;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Receives the picked time through TimePickerDialog.OnTimeSetListener and action bar events
 * through ActionBarClicks; of those action bar callbacks only onBackClick does any work here.
 */
public class WorkoutReminderActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, ActionBarClicks {
    /**
     * Set to this activity in onCreate; used for ContextCompat color and drawable lookups, for
     * building the receiver intents and for fetching the AlarmManager system service.
     */
    private Context mContext;
    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    private static WorkoutReminderActivity mInstance;
    private ShadowActionBar actionBar;

    /**
     * Returns null until the first onCreate has run. After that it returns the last instance
     * created, until that instance is destroyed.
     */
    public static synchronized WorkoutReminderActivity getInstance() {
        return mInstance;
    }

    /**
     * Master on/off switch for the reminder. Its checked state decides in onBackClick whether
     * alarms are scheduled or all cancelled, gates the time picker, and enables or disables the
     * seven day buttons.
     */
    private SwitchCompat recycler_item_sb;
    /**
     * One button per weekday; setAlarm reads their checked state. The mapping used throughout is
     * Monday to Calendar.MONDAY (2) and request code 1, Tuesday 3 and 2, Wednesday 4 and 3,
     * Thursday 5 and 4, Friday 6 and 5, Saturday 7 and 6, and Sunday Calendar.SUNDAY (1) and
     * request code 7.
     */
    private WeekButton toggle_mon;
    private WeekButton toggle_tue;
    private WeekButton toggle_wed;
    private WeekButton toggle_thu;
    private WeekButton toggle_fri;
    private WeekButton toggle_sat;
    private WeekButton toggle_sun;
    /**
     * Shows the chosen time as text built by updateTime, such as "03:05 PM"; a click opens the
     * picker while the switch is on.
     */
    TextView alarm_time;
    /**
     * Built once in timePrompt and shown again on each click, so it keeps reporting to this
     * activity through onTimeSet.
     */
    TimePickerDialog timePickerDialog;
    /**
     * The reminder time: today's date with the stored or picked hour and minute. setAlarm moves
     * its date from day to day and leaves it on the last day it handled, and that value is what
     * gets saved.
     */
    Calendar calendar;
    /**
     * Used only to seed the picker with the current hour and minute; the picked time is never
     * written back here.
     */
    Calendar selectedCalendar;
    AppSharedData appSharedData;
    private LinearLayout llReminder;
    /**
     * Created fresh in each onBackClick. setAlarm appends one token per checked day in the order
     * it visits them, for example "Wed/friday/", and the whole string is saved as the day list
     * that setWorkoutReminder later splits on "/".
     */
    StringBuilder alarmdetail;
    /**
     * Read from the launching intent's "planName" extra, so it is null when that extra is absent;
     * it is passed to the action bar and put on every scheduled reminder intent.
     */
    private String planName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so any orientation request is made before the base class
        // sets up the activity.
        setOrientation(WorkoutReminderActivity.this);
        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate but before setContentView, because a theme
        // changed after the layout is inflated does not restyle views that already exist.
        Util.onActivityCreateSetTheme(this, WorkoutReminderActivity.this);
        setContentView(R.layout.workout_reminder_activity);
        mContext = WorkoutReminderActivity.this;
        // Publishes this instance for getInstance; onDestroy clears it only if it still points
        // here.
        mInstance = WorkoutReminderActivity.this;


        planName=getIntent().getStringExtra("planName");

        appSharedData = new AppSharedData(mContext);

        // ShadowActionBar receives this activity for both of its first two arguments, then
        // planName and four false flags; onBackClick is one of the ActionBarClicks methods this
        // class implements for it.
        actionBar = new ShadowActionBar(WorkoutReminderActivity.this, WorkoutReminderActivity.this, planName, false, false, false, false);

        recycler_item_sb = (SwitchCompat) findViewById(R.id.recycler_item_sb);
        alarm_time = (TextView) findViewById(R.id.alarm_time);
        toggle_mon = (WeekButton) findViewById(R.id.toggle_mon);
        toggle_tue = (WeekButton) findViewById(R.id.toggle_tue);
        toggle_wed = (WeekButton) findViewById(R.id.toggle_wed);
        toggle_thu = (WeekButton) findViewById(R.id.toggle_thu);
        toggle_fri = (WeekButton) findViewById(R.id.toggle_fri);
        toggle_sat = (WeekButton) findViewById(R.id.toggle_sat);
        toggle_sun = (WeekButton) findViewById(R.id.toggle_sun);
        llReminder = (LinearLayout) findViewById(R.id.llReminder);
        // Must run before any click on alarm_time, because the click listener uses the dialog this
        // builds.
        timePrompt();

        // Only the hour and minute are taken from the stored value; the date stays today and the
        // seconds stay at the current second until setAlarm zeroes them. For a stored value that
        // fell on last Saturday at 07:30, calendar becomes today at 07:30.
        calendar = Calendar.getInstance();
        // A stored value of 0 means no time is saved; onBackClick writes 0 when the reminder is
        // switched off.
        if (appSharedData.getWorkoutAlarmTime()!=0){
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(appSharedData.getWorkoutAlarmTime());
            calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE,c.get(Calendar.MINUTE));
        }else {
            // Default reminder time when nothing is saved: 15:00, which updateTime would show as
            // "03:00 PM".
            calendar.set(Calendar.HOUR_OF_DAY, 15);
            calendar.set(Calendar.MINUTE, 0);
        }

        // A click on the time label opens the picker; its result arrives in onTimeSet.
        alarm_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the switch off the click does nothing, so the time cannot change while the
                // reminder is disabled.
                if(recycler_item_sb.isChecked()){
                    timePickerDialog.setVibrate(true);
                    timePickerDialog.setCloseOnSingleTapMinute(false);
                    // Shown through the support fragment manager with the tag "TIME".
                    timePickerDialog.show(getSupportFragmentManager(), "TIME");
                    timePickerDialog.getShowsDialog();
                }

            }
        });
        // Monday's listener sets the text white when checked and to the reminderlight color when
        // unchecked, whatever the state of the master switch.
        toggle_mon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The white color is taken from the R class of the mig.mebase.handler package,
                    // not this app's R.
                    compoundButton.setTextColor(ContextCompat.getColor(mContext, mig.mebase.handler.R.color.white));
                } else {
                    compoundButton.setTextColor(ContextCompat.getColor(mContext, R.color.reminderlight));
                }

            }
        });
        // Tuesday to Sunday recolor their text only while the master switch is on; a check change
        // made while it is off leaves the current text color as it was.
        toggle_tue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(recycler_item_sb.isChecked()) {
                    if (isChecked) {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, mig.mebase.handler.R.color.white));
                    } else {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, R.color.reminderlight));
                    }
                }

            }
        });
        toggle_wed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(recycler_item_sb.isChecked()) {
                    if (isChecked) {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, mig.mebase.handler.R.color.white));
                    } else {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, R.color.reminderlight));
                    }
                }

            }
        });
        toggle_thu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(recycler_item_sb.isChecked()) {
                    if (isChecked) {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, mig.mebase.handler.R.color.white));
                    } else {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, R.color.reminderlight));
                    }
                }

            }
        });
        toggle_fri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(recycler_item_sb.isChecked()) {
                    if (isChecked) {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, mig.mebase.handler.R.color.white));
                    } else {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, R.color.reminderlight));
                    }
                }

            }
        });
        toggle_sat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(recycler_item_sb.isChecked()) {
                    if (isChecked) {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, mig.mebase.handler.R.color.white));
                    } else {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, R.color.reminderlight));
                    }
                }

            }
        });
        toggle_sun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(recycler_item_sb.isChecked()) {
                    if (isChecked) {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, mig.mebase.handler.R.color.white));
                    } else {
                        compoundButton.setTextColor(ContextCompat.getColor(mContext, R.color.reminderlight));
                    }
                }

            }
        });
        // Fires on user taps and also when setWorkoutReminder calls setChecked with a state
        // different from the current one. It swaps the edit icon on the time label, enables or
        // disables the day buttons and saves the switch state.
        recycler_item_sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    alarm_time.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.reminderedits), null);
                    setToggleBtn(true);
                } else {
                    alarm_time.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.remindereditus), null);
                    setToggleBtn(false);
                }
                // Unlike the time and the days, the switch state is saved the moment it changes,
                // before onBackClick runs.
                appSharedData.setWorkoutAlarmSwitch(isChecked);
            }

        });
        // Called after every listener above is registered, so restoring the switch and day states
        // runs those listeners and the icon, enabled state and day text colors match what is
        // loaded.
        setWorkoutReminder();
    }
    /**
     * Enables or disables all seven day buttons together. Disabling keeps each button's checked
     * state; those states only drive scheduling when onBackClick finds the switch on.
     */
    private void setToggleBtn(boolean enable){
        if(enable){
            toggle_mon.setEnabled(true);
            toggle_tue.setEnabled(true);
            toggle_wed.setEnabled(true);
            toggle_thu.setEnabled(true);
            toggle_fri.setEnabled(true);
            toggle_sat.setEnabled(true);
            toggle_sun.setEnabled(true);
        }else {
            toggle_mon.setEnabled(false);
            toggle_tue.setEnabled(false);
            toggle_wed.setEnabled(false);
            toggle_thu.setEnabled(false);
            toggle_fri.setEnabled(false);
            toggle_sat.setEnabled(false);
            toggle_sun.setEnabled(false);

        }
    }

    /**
     * Static so any Activity can use it. On SDK levels below 26 the activity is locked to
     * portrait; on 26 and above no orientation is requested here. The log line is printed on every
     * call with the SDK level appended.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(final Activity activity) {

        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Creates the picker preset to the current hour and minute rather than the saved reminder
     * time, with this activity as the listener that receives the result.
     */
    private void timePrompt() {
        selectedCalendar = Calendar.getInstance();
        timePickerDialog = TimePickerDialog.newInstance(this, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), false, false);
    }

    /**
     * Changes only the hour and minute of calendar and leaves its date as it was. Nothing is
     * scheduled or saved here; that happens when onBackClick runs.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        updateTime(hourOfDay, minute);
    }

    /**
     * Converts a 24-hour value into a zero-padded 12-hour label. For example 15:05 becomes "03:05
     * PM", 0:30 becomes "12:30 AM", 12:00 becomes "12:00 PM" and 9:07 becomes "09:07 AM".
     */
    private void updateTime(int hour, int minute) {
        String AMPM = "AM";
        // Hours 13 to 23 become 1 to 11 PM; hour 0 becomes 12 AM; hour 12 keeps its value and
        // becomes PM; hours 1 to 11 fall through unchanged as AM.
        if (hour > 12) {
            hour -= 12;
            AMPM = "PM";
        } else if (hour == 0) {
            hour += 12;
            AMPM = "AM";
        } else if (hour == 12) {
            AMPM = "PM";
        }
        String mini;
        // Minutes below 10 get a leading zero, so 5 becomes "05" and the label always has two
        // minute digits.
        if (minute < 10) {
            mini = "0" + minute;
        } else {
            mini = String.valueOf(minute);
        }
        String hours;
        // The hour is padded the same way, so 3 becomes "03".
        if (hour < 10) {
            hours = "0" + hour;
        } else {
            hours = String.valueOf(hour);
        }
        String time = hours + ":" + mini + " " + AMPM;
        MyLogger.println("WorkoutReminder>>>>Values>3>>" + time);
        alarm_time.setText(time);

    }

    /**
     * The static reference is cleared only when it still points to this instance, so a newer
     * instance whose onCreate already ran stays reachable through getInstance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * The system back key does not call super; it takes the same save-or-cancel path as the action
     * bar back button, and that path ends with finish.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * Saves the screen's state and leaves. With the switch on it schedules the checked days
     * starting from calendar's weekday; with it off it cancels every day's alarm and clears the
     * stored day list, time and switch.
     */
    @Override
    public void onBackClick() {
        // A new builder for each call, so setAlarm's day list starts empty and tokens from an
        // earlier call are not carried over.
        alarmdetail = new StringBuilder();
        if (recycler_item_sb.isChecked()) {

            if (calendar != null) {
                MyLogger.println("WorkOut>>>>>>>setValues>1=======>" + calendar.get(Calendar.DAY_OF_WEEK));
                // Passes the weekday of calendar's current date, which is today once onCreate or
                // setWorkoutRemi has built it; for example on a Wednesday this is 4 and setAlarm
                // takes its Wednesday-first branch.
                setAlarm(calendar.get(Calendar.DAY_OF_WEEK));
            }
        } else {
            // Cancels request codes 0 to 7, which covers all seven codes setAlarm uses (1 to 7).
            for (int i = 0; i <= 7; i++) {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                // A PendingIntent matches for cancel on its target component and request code;
                // extras are not part of the match, so this intent without planName still finds
                // the ones setAlarm created with it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            alarmdetail.setLength(0);
            // Stores an empty day list, so the next setWorkoutReminder checks no day buttons.
            appSharedData.setWorkoutToggle(alarmdetail.toString());
            // 0 marks the time as not saved; onCreate and setWorkoutRemi then fall back to 15:00
            // and setWorkoutReminder leaves the label untouched.
            appSharedData.setWorkoutAlarmTime(0);
            appSharedData.setWorkoutAlarmSwitch(false);

        }
        // Runs in both cases, so leaving the screen is what commits the user's changes.
        finish();

    }

    /**
     * onBackHeadClick and the action bar callbacks after it are left empty, so those events do
     * nothing on this screen.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Loads stored state into the views: first the switch, with its icon and the enabled state of
     * the day buttons, then the time label, then the checked days. The switch comes first so the
     * day listeners, which recolor only while it is on, see its final state when the days are
     * checked.
     */
    private void setWorkoutReminder() {
        // setChecked here also runs the switch listener when the state actually changes, which
        // saves the same switch value back and repeats the icon and enable work done below.
        if (appSharedData.getWorkoutAlarmSwitch()) {
            recycler_item_sb.setChecked(true);
            alarm_time.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.reminderedits), null);
            setToggleBtn(true);
        } else {
            recycler_item_sb.setChecked(false);
            alarm_time.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.remindereditus), null);
            setToggleBtn(false);
        }
        // A local calendar that hides the field; the field calendar is not touched, and only the
        // label is updated from the stored value.
        Calendar calendar = Calendar.getInstance();
        // When no time is stored the label is not updated at all.
        if (appSharedData.getWorkoutAlarmTime()!=0) {
            calendar.setTimeInMillis(appSharedData.getWorkoutAlarmTime());
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int min=calendar.get(Calendar.MINUTE);
            MyLogger.println("WorkoutReminder>>>>Values>0>>"+hour+"==="+min+"==="+appSharedData.getWorkoutAlarmTime());
            updateTime(hour,min);
        }
        String days=appSharedData.getWorkoutToggle();
        MyLogger.println("WorkoutReminder>>>>Values>1>>"+days);
        // split drops trailing empty pieces, so "monday/Wed/" gives two tokens, "monday" and
        // "Wed".
        String[] dayUnit=days.split("/");
        if(dayUnit.length>0){
            for (int i=0;i<dayUnit.length;i++){
                MyLogger.println("WorkoutReminder>>>>Values>2>>"+dayUnit[i]);
                // Tokens must match those setAlarm appends: "monday", "tuesday", "Wed",
                // "thursday", "friday", "saturday" and "sunday". Matching ignores case; a token
                // that matches none of them is skipped. This loop only ever checks buttons and
                // never unchecks one.
                if(dayUnit[i].equalsIgnoreCase("monday")){
                    toggle_mon.setChecked(true);

                }else if(dayUnit[i].equalsIgnoreCase("tuesday")){
                    toggle_tue.setChecked(true);

                }else if(dayUnit[i].equalsIgnoreCase("Wed")){
                    toggle_wed.setChecked(true);

                }else if(dayUnit[i].equalsIgnoreCase("thursday")){
                    toggle_thu.setChecked(true);

                }else if(dayUnit[i].equalsIgnoreCase("friday")){
                    toggle_fri.setChecked(true);

                }else if(dayUnit[i].equalsIgnoreCase("saturday")){
                    toggle_sat.setChecked(true);

                }else if(dayUnit[i].equalsIgnoreCase("sunday")){
                    toggle_sun.setChecked(true);

                }

            }
        }

    }


    /**
     * Formats the given time as the abbreviated day name of the default locale, such as "Wed" for
     * a Wednesday in an English locale; it is used only in the log lines of setAlarm.
     */
    private String getCurrentDay(long mill) {
        String modifiedDate;
        DateFormat simpleDateFormat = new SimpleDateFormat("EEE");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mill);
        Date myDate = c.getTime();
        modifiedDate = simpleDateFormat.format(myDate);
        return modifiedDate;

    }
    /**
     * Public and reachable through getInstance; rebuilds calendar from storage, reloads the views
     * and schedules again, all without finishing the activity.
     */
    public void setWorkoutRemi(){
        calendar = Calendar.getInstance();
        // Same rule as onCreate: the stored hour and minute on today's date, or 15:00 when the
        // stored value is 0.
        if (appSharedData.getWorkoutAlarmTime()!=0){
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(appSharedData.getWorkoutAlarmTime());
            calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE,c.get(Calendar.MINUTE));
        }else {
            calendar.set(Calendar.HOUR_OF_DAY, 15);
            calendar.set(Calendar.MINUTE, 0);
        }
        if (calendar != null) {
            MyLogger.println("WorkOut>>>>>>>setValues>1=======>" + calendar.get(Calendar.DAY_OF_WEEK));
            // The views are reloaded before scheduling because setAlarm reads the day buttons, and
            // they must reflect the stored day list.
            setWorkoutReminder();
            // Starts setAlarm from today's weekday, as onBackClick does.
            setAlarm(calendar.get(Calendar.DAY_OF_WEEK));
        }
    }

    // Schedules weekly alarms for the checked days, starting from the given day of week,
    // cancels the unchecked ones and stores the chosen days.
    private void setAlarm(int dday){

        // Zeroes the seconds so the first trigger falls on the start of the chosen minute.
        calendar.set(Calendar.SECOND, 0);
        // Snapshot of today at the chosen time; each branch returns calendar to it once, right
        // after the branch's first day.
        long startMillis = calendar.getTimeInMillis();
        // Sunday (1) and Monday (2) share this branch, which visits Monday first and Sunday last.
        // On a Sunday, Sunday is therefore handled at the end, starting from the week the earlier
        // steps left the calendar in.
        if(dday==2||dday==1){

            // Monday is DAY_OF_WEEK 2 and uses request code 1.
            if (toggle_mon.isChecked()) {
                // set(DAY_OF_WEEK) moves the date to that weekday within the calendar's current
                // week, which can land before now. The same calendar is reused for the next day,
                // so each step starts from the week the previous step left it in. After the step
                // for today, the calendar is put back to its starting date.
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                // A day whose time has already passed in the chosen week is moved one week on. For
                // example, on Monday at 16:00 with the time 15:00, Monday 15:00 is in the past, so
                // the first trigger becomes next Monday at 15:00; with the time 17:00 it stays
                // today.
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                // The intent names WorkoutReminderReceiver and carries planName;
                // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same code take the
                // new extras.
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // Starts at the computed time and repeats every 7 days, that is 604,800,000 ms.
                // RTC_WAKEUP follows wall-clock time and wakes the device; inexact repeating lets
                // the system move the delivery time.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>1>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                // Adds Monday's token to the day list in the order the days are visited.
                alarmdetail.append("monday/");
            } else {
                // An unchecked day cancels its own code, so a day turned off since the last save
                // stops firing; the calendar is not moved in this case.
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Back to today at the chosen time, so the days that follow are placed starting from
            // today's week whatever date the first step moved to.
            calendar.setTimeInMillis(startMillis);
            // Tuesday is DAY_OF_WEEK 3 and uses request code 2.
            if (toggle_tue.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>2>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("tuesday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // From here on each step starts from the date the previous checked day left. In a
            // locale whose week starts on Sunday, on a Monday at 10:00 with the time 15:00 and
            // Wednesday and Friday checked, Wednesday lands two days ahead and Friday, set within
            // that same week, four days ahead.
            if (toggle_wed.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>3>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                // Wednesday is saved as "Wed", not as a full day name; setWorkoutReminder looks
                // for that exact token.
                alarmdetail.append("Wed/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_thu.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>4>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("thursday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_fri.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>5>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("friday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Saturday is DAY_OF_WEEK 7 and uses request code 6.
            if (toggle_sat.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>6>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("saturday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Sunday is DAY_OF_WEEK 1 and uses request code 7. Where the week starts on Sunday,
            // set(1) moves back to the start of the current week, which is usually past, so the
            // seven-day step places it on the coming Sunday. Where the week starts on Monday,
            // Sunday is the week's last day and usually lies ahead.
            if (toggle_sun.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>7>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("sunday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Saves calendar as it stands after the last step, that is the date of the last
            // checked day handled, or today's date if the later days were all unchecked. Only its
            // hour and minute are read back by onCreate, setWorkoutReminder and setWorkoutRemi.
            appSharedData.setWorkoutAlarmTime(calendar.getTimeInMillis());
            // Saves the day tokens in visiting order; an empty string here means no day was
            // checked.
            appSharedData.setWorkoutToggle(alarmdetail.toString());
        }else if(dday==3){
            if (toggle_tue.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>2>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("tuesday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Reset after Tuesday, whether Tuesday stayed today or moved a week ahead, so
            // Wednesday is placed from today's week.
            calendar.setTimeInMillis(startMillis);
            if (toggle_wed.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>3>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("Wed/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_thu.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>4>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("thursday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_fri.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>5>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("friday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_sat.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>6>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("saturday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Sunday and then Monday come after Saturday here, so they are set in the week the
            // earlier steps reached, and a date already past is moved seven days on.
            if (toggle_sun.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>7>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("sunday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Monday comes last in this branch, since it is the day before today.
            if (toggle_mon.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>1>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("monday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // The saved time is that of the last checked day in this order; only its hour and
            // minute matter when read back.
            appSharedData.setWorkoutAlarmTime(calendar.getTimeInMillis());
            appSharedData.setWorkoutToggle(alarmdetail.toString());
        }else if(dday==4){
            if (toggle_wed.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>3>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("Wed/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Reset to today after Wednesday, so a Wednesday moved a week ahead does not push
            // Thursday into next week.
            calendar.setTimeInMillis(startMillis);
            if (toggle_thu.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>4>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("thursday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_fri.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>5>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("friday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_sat.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>6>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("saturday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // In a Sunday-first locale, on a Wednesday, set(1) moves to the past Sunday, so the
            // seven-day step makes it the coming Sunday; Monday and Tuesday below are then set
            // within that new week.
            if (toggle_sun.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>7>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("sunday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Monday follows Sunday in this order, so it is set in the week Sunday left the
            // calendar in; with the example above it lands five days after today.
            if (toggle_mon.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>1>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("monday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Tuesday is the last day visited in this branch, the day before today.
            if (toggle_tue.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>2>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("tuesday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Saves the date of the last checked day visited, with the chosen hour and minute.
            appSharedData.setWorkoutAlarmTime(calendar.getTimeInMillis());
            appSharedData.setWorkoutToggle(alarmdetail.toString());
        }else if(dday==5){
            if (toggle_thu.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>4>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("thursday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Reset to today after Thursday before placing Friday.
            calendar.setTimeInMillis(startMillis);
            if (toggle_fri.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>5>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("friday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_sat.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>6>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("saturday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // In a Monday-first locale, on a Thursday, set(1) moves to Sunday three days ahead,
            // which is in the future and kept; a checked Monday after it falls three days back
            // within that week and so moves to the next Monday, four days ahead.
            if (toggle_sun.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>7>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("sunday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Monday to Wednesday are earlier in the week than today, so they are reached by the
            // seven-day step or by a week move made at Sunday.
            if (toggle_mon.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>1>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("monday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_tue.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>2>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("tuesday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_wed.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>3>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("Wed/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Saves the last placed date together with the day list built in this branch's order.
            appSharedData.setWorkoutAlarmTime(calendar.getTimeInMillis());
            appSharedData.setWorkoutToggle(alarmdetail.toString());
        }else if(dday==6){
            if (toggle_fri.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>5>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("friday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Reset to today after Friday before placing Saturday, normally the next day.
            calendar.setTimeInMillis(startMillis);
            if (toggle_sat.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>6>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("saturday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Sunday follows Saturday here; whether it lands two days ahead directly or through
            // the seven-day step depends on the locale's first day of the week.
            if (toggle_sun.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>7>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("sunday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Monday to Thursday come after the weekend in this order, so each one lands in the
            // week following today's.
            if (toggle_mon.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>1>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("monday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_tue.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>2>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("tuesday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_wed.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>3>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("Wed/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_thu.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>4>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("thursday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Saves the last placed date and the days in Friday-first order.
            appSharedData.setWorkoutAlarmTime(calendar.getTimeInMillis());
            appSharedData.setWorkoutToggle(alarmdetail.toString());
        }else if(dday==7){
            if (toggle_sat.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>6>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("saturday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Reset to today after Saturday, which matters when Saturday's time had passed and it
            // moved a week ahead.
            calendar.setTimeInMillis(startMillis);
            // Sunday is the first day placed after the reset, so the remaining days all follow on
            // from the date it ends on.
            if (toggle_sun.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>7>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("sunday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Monday to Friday are set in the week the calendar reached at Sunday, so each lands
            // within the days after today's Saturday.
            if (toggle_mon.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>1>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("monday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_tue.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>2>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("tuesday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_wed.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>3>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("Wed/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_thu.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>4>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("thursday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            if (toggle_fri.isChecked()) {
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 7);
                }
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                intent.putExtra("planName",planName);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                MyLogger.println("WorkOut>>>>>>>setValues>5>" + calendar.getTimeInMillis() + "====" + getCurrentDay(calendar.getTimeInMillis()));
                alarmdetail.append("friday/");
            } else {
                Intent intent = new Intent(mContext, WorkoutReminderReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            // Saves the date of the last checked day in Saturday-first order and the matching day
            // list.
            appSharedData.setWorkoutAlarmTime(calendar.getTimeInMillis());
            appSharedData.setWorkoutToggle(alarmdetail.toString());
        }
    }
}
