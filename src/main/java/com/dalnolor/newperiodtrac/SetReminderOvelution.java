/*
 * Runs the ovulation reminder screen, which has an on/off switch, a "days before" spinner, a
 * message and a time of day, all kept in SettingSharedData. onCreate builds the views in
 * initViews, then onSetData reloads every control from preferences and parses the stored next
 * ovulation date into millis2. The spinner handler, the time picker and updateTime each write
 * preferences and then call onSetData, so what the screen shows is always what was last stored.
 * The message field is read before each reload and put back after it. The menu's save item calls
 * setAlarm and closes the screen, while the back key only shows a toast.
 */
package com.dalnolor.newperiodtrac;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetReminderOvelution extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ActionBarClicks {

    Spinner spinnerr;
    List<String> days;
    /**
     * Day count (1 to 5) loaded by onSetData; onItemSelected compares the new position against it
     * to decide whether to replace the message.
     */
    int spinnertextValue;
    LinearLayout layout_remindMe;
    ShadowActionBar shadowActionBar;
    EditText txtMessage;
    String reminderMessage, remindMesubstr;
    SettingSharedData trackerPreferences;
    SwitchButton reminder_selector_periodStart;
    TextView txtTime;
    String selected_time;
    LinearLayout layout_time;
    String Selected_currentTime;
    /**
     * Passed to showDialog and matched in onCreateDialog to build the time picker.
     */
    static final int TIME_DIALOG_ID = 1111;
    private int hour;
    private int minute;
    String strTimeuserTime;
    /**
     * Epoch millis of the stored next ovulation date at local midnight; onSetData sets it and the
     * save item passes it to setAlarm.
     */
    long millis2;
    String userFirstDatePeriod;
    /**
     * Raw "dd/MM/yyyy" string of the next ovulation date; setAlarm parses it a second time.
     */
    String strnextdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate. From API 26 on, the portrait request is skipped, because the
        // platform can throw on orientation requests from activities that are not fullscreen and
        // opaque.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_reminder_period);

        shadowActionBar = new ShadowActionBar(this, this, "Set Reminder Ovulation", false,false,false,true);
        trackerPreferences = new SettingSharedData(this);
        // initViews needs trackerPreferences, and onSetData needs the views, so the order of these
        // calls matters.
        initViews();
        onSetData();
        spinnerr.setOnItemSelectedListener(this);

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void initViews() {
        spinnerr = findViewById(com.example.mevoblogs.R.id.spinner);
        txtTime = findViewById(R.id.txtTime);
        txtMessage = findViewById(R.id.txtMessage);
        reminder_selector_periodStart = findViewById(R.id.reminder_selector_periodStart);
        layout_remindMe = findViewById(R.id.layout_remindMe);

        // A stored time string is shown as it is. Otherwise the current time becomes the default
        // through updateTime, which also stores it, so the getter on the next lines already
        // returns the new label.
        if (trackerPreferences.getOvulationremindMeTime() != null) {
            txtTime.setText(trackerPreferences.getOvulationremindMeTime());

            MyLogger.println("prffValue time  select  " + trackerPreferences.getOvulationremindMeTime());

        } else {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            MyLogger.println("<<<hour  " + hour);
            minute = calendar.get(Calendar.MINUTE);
            MyLogger.println("<<<minute   " + minute);
            // updateTime ends in onSetData, so on this first-run path the controls are reloaded
            // before the spinner has an adapter.
            updateTime(hour, minute);
            txtTime.setText(trackerPreferences.getOvulationremindMeTime());

            MyLogger.println("prffValue time  select11  " + trackerPreferences.getOvulationremindMeTime());
        }

        addButtonClickListener();


        // Position i stands for i + 1 days, which is the number stored by setremindMeDayOvulation.
        days = new ArrayList<>();
        days.add("1 day before");
        days.add("2 day before");
        days.add("3 day before");
        days.add("4 day before");
        days.add("5 day before");


        String remindMedaychecked = "";
        for (int i = 0; i < days.size(); i++) {

            // The stored count indexes the list at count - 1, so only values 1 to 5 fit. For
            // example, a stored 3 picks "3 day before", and arr[0] becomes "3".
            if (days.get(i).equalsIgnoreCase(days.get(trackerPreferences.getremindMeDayOvulation() - 1))) {
                remindMedaychecked = (days.get(i));
            }
        }

        String sub = remindMedaychecked;
        String arr[] = sub.split(" ");

        String expectedMessage;
        if (arr[0].equalsIgnoreCase("1")) {
            expectedMessage = "Your ovulation are expected in " + arr[0] + " day";
        } else {
            expectedMessage = "Your ovulation are expected in " + arr[0] + " days";
        }
        // With no saved message, the message is made from the stored day, e.g. day 3 gives "Your
        // ovulation are expected in 3 days".
        if (trackerPreferences.getreminderMessageOvulation().isEmpty())
            trackerPreferences.setreminderMessageOvulation(expectedMessage);


        //Creating the ArrayAdapter instance having the days list
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, days);
        // The adapter is attached only after the default message is settled.
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinnerr.setAdapter(aa);

    }

    /**
     * Pulls every control's value back from preferences. Many handlers call it after they write a
     * setting.
     */
    public void onSetData() {

        strnextdate = trackerPreferences.getNextdateOfOvulation();

        MyLogger.println("////////nextdate1      " + strnextdate);
        String dateInString = String.valueOf(strnextdate);
        // A "dd/MM/yyyy" string parses to midnight in the default time zone, so millis2 carries no
        // time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = sdf.parse(dateInString);
            MyLogger.println("&&&&next====  " + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        millis2 = date.getTime();

        MyLogger.println("////millis22  " + millis2);
        // The "nextstartDate" extra is read only when the intent has extras.
        if (getIntent().getExtras() != null) {
            userFirstDatePeriod = getIntent().getExtras().getString("nextstartDate");
            MyLogger.println("userrrr      " + userFirstDatePeriod);

        }

        if (trackerPreferences.getReminderOvulation()) {
            reminder_selector_periodStart.setChecked(true);


        } else {
            reminder_selector_periodStart.setChecked(false);
        }
        // The spinner index is the stored count minus 1, for example 2 days selects position 1.
        spinnerr.setSelection(trackerPreferences.getremindMeDayOvulation() - 1);
        spinnertextValue = trackerPreferences.getremindMeDayOvulation();
        txtMessage.setText(trackerPreferences.getreminderMessageOvulation());
        txtTime.setText(trackerPreferences.getOvulationremindMeTime());


        // The switch is set above while any listener from an earlier reload is still attached;
        // that listener only writes back the same value. The new listener then replaces it.
        onClickremindButton();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (adapterView.getId() == com.example.mevoblogs.R.id.spinner) {
            // Each selection stores pos + 1, recolours the shown item and may rewrite the message.
            spinnerr.setSelection(pos);
            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#e54988"));
            ((TextView) adapterView.getChildAt(0)).setTextSize(14);
            MyLogger.println("spinnerr   " + pos);
            trackerPreferences.setremindMeDayOvulation(pos + 1);
            MyLogger.println("XXXcurrentTime2   " + Selected_currentTime);
            MyLogger.println("currentTime pref vale  " + trackerPreferences.getOvulationremindMeTime());
            // Read now, because onSetData below overwrites the field with the stored message.
            reminderMessage = txtMessage.getText().toString();
            // A day other than the one shown gives that day's message; the same day keeps the edit.
            if (pos + 1 != spinnertextValue) {
                // For example, pos 0 gives "...expected in 1 day" and pos 2 gives "...expected in
                // 3 days".
                reminderMessage = "Your ovulation are expected in " + (pos + 1) + (pos == 0 ? " day" : " days");
                trackerPreferences.setreminderMessageOvulation(reminderMessage);
            }

            // Switch, spinner and time are reloaded from preferences after the change; the
            // message is put back.
            onSetData();
            txtMessage.setText(reminderMessage);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void addButtonClickListener() {
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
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
     * Stores the picked time in two forms: millis since midnight through getDatelong, and a
     * 12-hour label through updateTime. For example, 21:30 becomes 77,400,000 and "09:30 PM".
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            MyLogger.println("24hour24   " + hour + "24minute    " + minute);

            // Saved before the reloads in updateTime and onSetData reset the field from
            // preferences, then restored on the last line.
            reminderMessage = txtMessage.getText().toString();
            trackerPreferences.setOvulationReTime(getDatelong(hour, minute));
            updateTime(hour, minute);
            onSetData();
            txtMessage.setText(reminderMessage);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                // set time picker as current time
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the current time, not the stored one; false selects the
                // 12-hour view.
                return new TimePickerDialog(this, timePickerListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        }
        return null;
    }

    /**
     * Builds the "hh:mm AM/PM" label from a 24-hour time. For example, 0:05 gives "12:05 AM",
     * 12:00 gives "12:00 PM" and 13:07 gives "01:07 PM". It then stores the label and reloads
     * through onSetData.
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
        trackerPreferences.setOvulationremindMeTime(Selected_currentTime);
        MyLogger.println("XXXcurrentTime1     " + Selected_currentTime);
        txtTime.setTextColor(getResources().getColor(R.color.pink_background));
        onSetData();
    }



    /**
     * Each switch change writes its checked state to setReminderOvulation.
     */
    public void onClickremindButton() {
        reminder_selector_periodStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (reminder_selector_periodStart.isChecked()) {
                    trackerPreferences.setReminderOvulation(true);

                    MyLogger.println("reminddddayyy  "+remindMesubstr);
                    MyLogger.println("suddddd22222    "+remindMesubstr);
                } else {
                    trackerPreferences.setReminderOvulation(false);
                    reminder_selector_periodStart.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Saves the edited message, then adds the stored time-of-day millis to the midnight of
     * strnextdate. For example, midnight plus 77,400,000 is 21:30 on that day. The nextstart
     * argument is only logged.
     */
    public void setAlarm(long nextstart) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        reminderMessage = txtMessage.getText().toString();
        trackerPreferences.setreminderMessageOvulation(reminderMessage);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        MyLogger.println("33<<substr1  " + nextstart);
        MyLogger.println("dateInString 1   " + trackerPreferences.getOvulationremindMeTime());

        String dateInStringmilli = strnextdate;
        MyLogger.println("dateInStringmilli 1  " + dateInStringmilli);
        try {
            date = sdf.parse(dateInStringmilli);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long datemili = date.getTime() + trackerPreferences.getOvulationReTime();
        MyLogger.println("datemili 1   " + datemili);
        MyLogger.println("ReminderActivity.setAlarm for 1   " + trackerPreferences.getOvulationReTime());

    }

    /**
     * Parses "hh:mm a" into a Date on the epoch day in the default time zone. It returns 0 on any
     * parse error.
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
        // Only navigation_home is handled: it saves, confirms with a toast and closes the screen.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                setAlarm(millis2);

                Toast.makeText(SetReminderOvelution.this, "Saved", Toast.LENGTH_LONG).show();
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
     * super is not called, so the back key only shows a toast. The screen closes through the save
     * item or the action bar's back (onBackClick).
     */
    @Override
    public void onBackPressed()
    {
        Toast.makeText(SetReminderOvelution.this, "Save the Reminder", Toast.LENGTH_LONG).show();

    }
    /**
     * Millis since midnight. The largest value, 23:59, is 86,340,000, which fits in the int
     * arithmetic.
     */
    private long getDatelong(int h, int m) {
        return (h*60*60*1000)+(m*60*1000);
    }
}
