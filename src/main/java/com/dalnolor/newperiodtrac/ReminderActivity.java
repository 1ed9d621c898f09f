/*
 * Lets the user choose how many days before the next period a reminder should come and at what
 * time of day, and saves each choice in SettingSharedData as soon as it is made. onCreate calls
 * initViews, which fills the time label and the day spinner from stored values, and then
 * onSetData, which copies the stored switch state, day, message and time back into the widgets.
 * The time picker, the spinner and updateTime all write to the preferences first and then call
 * onSetData again, so the widgets always show what is stored. The home menu item runs setAlarm,
 * which stores the typed message and computes a millisecond time from the next period date plus
 * the stored time of day, then closes the screen.
 */
package com.dalnolor.newperiodtrac;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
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

/**
 * Of the ActionBarClicks callbacks, only onBackClick does anything: it closes the screen without
 * saving.
 */
public class ReminderActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ActionBarClicks {
    /**
     * showDialog uses this id, and onCreateDialog checks for it before building the time picker.
     */
    static final int TIME_DIALOG_ID = 1111;
    EditText txtMessage;
    TextView txtTime;
    String Selected_currentTime;
    ShadowActionBar shadowActionBar;
    SwitchButton reminder_selector_periodStart;
    Spinner spinnerr;
    int spinnertextValue;
    String reminderMessage;
    String remindMesubstr;
    /**
     * Local midnight of the next expected period, in epoch milliseconds, recomputed by onSetData
     * on every refresh.
     */
    long millis2;
    SettingSharedData trackerPreferences;
    String userFirstDatePeriod;
    String strnextdate;
    String selected_time;
    List<String> days;
    LinearLayout layout_remindMe, layout_time;
    String strTimeuserTime;
    private int hour;
    private int minute;
    /**
     * Runs when the user confirms the picker, with the hour in the 0–23 range. The time of day is
     * stored as milliseconds since midnight (18:45 gives 67,500,000). updateTime then stores the
     * "06:45 PM" label and refreshes the screen.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view,
                              int selectedHour,
                              int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;

            System.out.println("24hour24   " + hour + "24minute    " + minute);

            trackerPreferences.setTrackReTime(getDatelong(hour, minute));
            updateTime(hour, minute);

            onSetData();


        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, ReminderActivity.this);
        setContentView(R.layout.activity_reminder);
        shadowActionBar = new ShadowActionBar(this, this, "Set Reminder", false, false, false, true);

        // The preferences must exist before initViews and onSetData run, because both read and
        // write them.
        trackerPreferences = new SettingSharedData(this);
        initViews();
        onSetData();
        // The listener is attached only after onSetData has set the spinner to the stored day.
        spinnerr.setOnItemSelectedListener(this);
    }

    /**
     * On Android 8.0 (O) and later no orientation is requested. On earlier versions the screen is
     * locked to portrait.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }  
    }

    public void initViews() {
        // The spinner id comes from a different R class, and onItemSelected compares against that
        // same id.
        spinnerr = (Spinner) findViewById(com.example.mevoblogs.R.id.spinner);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtMessage = (EditText) findViewById(R.id.txtMessage);

        reminder_selector_periodStart = (SwitchButton) findViewById(R.id.reminder_selector_periodStart);
        layout_remindMe = (LinearLayout) findViewById(R.id.layout_remindMe);
        // A stored label is shown as it is. Otherwise updateTime formats the current time, stores
        // it, and the next line reads the stored value back.
        if (trackerPreferences.getremindMeTime() != null) {

            txtTime.setText(trackerPreferences.getremindMeTime());

            System.out.println("prffValue time  select  " + trackerPreferences.getremindMeTime());
        } else {
            final Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            System.out.println("<<<hour  " + hour);
            minute = c.get(Calendar.MINUTE);
            System.out.println("<<<minute   " + minute);
            // default the reminder time to the current time
            updateTime(hour, minute);
            txtTime.setText((trackerPreferences.getremindMeTime()));

            System.out.println("prffValue time  select11  " + trackerPreferences.getremindMeTime());
        }
        addButtonClickListener();
        // Index i holds the "i+1 day before" option, so a stored day count maps to index day − 1.
        days = new ArrayList<>();
        days.add("1 day before");
        days.add("2 day before");
        days.add("3 day before");
        days.add("4 day before");
        days.add("5 day before");
        String sddddd = "";
        for (int i = 0; i < days.size(); i++) {
            // The stored day must be 1–5. Any other value makes days.get throw
            // IndexOutOfBoundsException.
            if (days.get(i).equalsIgnoreCase(days.get(trackerPreferences.getremindMeDay() - 1))) {
                sddddd = days.get(i);
            }
        }
        // The first word is the day count. A stored day of 3 gives "3 day before", then "3", then
        // "expected in 3 days". Only "1" takes the singular.
        String[] parts1 = sddddd.split(" ");
        String reminderMessage;
        if (parts1[0].equalsIgnoreCase("1")) {

            reminderMessage = "Your periods are expected in " + parts1[0] + " day";
        } else {

            reminderMessage = "Your periods are expected in " + parts1[0] + " days";

        }

        // This replaces the stored message every time the screen opens, so onSetData then shows
        // the default text for the stored day.
        trackerPreferences.setreminderMessage(reminderMessage);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, days);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerr.setAdapter(dataAdapter);


    }

    /**
     * Refreshes every widget from the preferences and recomputes millis2. The stored next period
     * date must be in the day/short-month/year form that the formatter below accepts.
     */
    public void onSetData() {
        strnextdate = trackerPreferences.getNextdateOfperiod();
        System.out.println("////////nextdate1      " + strnextdate);


        String date = String.valueOf(strnextdate);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy");
        Date next = null;
        try {
            next = formatter.parse(date);
            System.out.println("&&&&next====  " + next);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        millis2 = next.getTime();
        System.out.println("////millis22  " + millis2);

        // The "nextstartDate" extra is read only when the launching intent carries extras.
        if (getIntent().getExtras() != null) {
            userFirstDatePeriod = getIntent().getExtras().getString("nextstartDate");
            System.out.println("userrrr      " + userFirstDatePeriod);

        }

        // The switch is set from the stored flag. On the first call this happens before
        // onClickremindButton attaches its listener.
        if (trackerPreferences.getReminderForuser() == true) {
            reminder_selector_periodStart.setChecked(true);

        } else {
            reminder_selector_periodStart.setChecked(false);
        }
        // Maps the stored day (1–5) to a spinner position (0–4).
        spinnerr.setSelection(trackerPreferences.getremindMeDay() - 1);
        spinnertextValue = trackerPreferences.getremindMeDay();
        txtMessage.setText(trackerPreferences.getreminderMessage());
        txtTime.setText(trackerPreferences.getremindMeTime());
        // Runs last, so the switch listener is attached after the switch already shows the stored
        // state.
        onClickremindButton();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses the same foreign-R spinner id as initViews.
        if (adapterView.getId() == com.example.mevoblogs.R.id.spinner) {

            spinnerr.setSelection(position);
            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#e54988"));
            ((TextView) adapterView.getChildAt(0)).setTextSize(14);
            System.out.println("spinnerr   " + position);

            // Position 0–4 is stored as day 1–5. The message is built the same way as in
            // initViews: position 2 gives "expected in 3 days".
            trackerPreferences.setremindMeDay(position + 1);
            System.out.println("XXXcurrentTime2   " + Selected_currentTime);
            System.out.println("currentTime pref vale  " + trackerPreferences.getremindMeTime());
            reminderMessage = "Your periods are expected in " + (position + 1) + (position == 0 ? " day" : " days");
            trackerPreferences.setreminderMessage(reminderMessage);
            // The refresh puts the new message into the text field and reapplies the selection.
            onSetData();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The back key only shows a toast and does not close the screen. The user leaves through the
     * home item, which saves, or the action-bar back, which does not.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Save the Reminder", Toast.LENGTH_LONG).show();
    }

    private void addButtonClickListener() {
        // add a click listener to the time row
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        layout_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showDialog builds the dialog through onCreateDialog on the first request and
                // reuses it after that, so the picker starts at the time it was first opened.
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
     * Turns a 24-hour time into a zero-padded 12-hour label: hour 0 becomes 12 AM, 12 stays PM,
     * 13–23 become 1–11 PM. For example, 9:05 gives "09:05 AM" and 14:30 gives "02:30 PM". The
     * label is stored as the remind time, and the screen is then refreshed.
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
            System.out.println("minutessss   " + minute);
        } else {
            minute = String.valueOf(minutes);
        }

        String aTime = new StringBuilder().append(hours < 10 ? "0" + hours : hours + "").append(':').append(minute).append(" ").append(timeSet).toString();
        Selected_currentTime = aTime;

        txtTime.setText(aTime);

        trackerPreferences.setremindMeTime(Selected_currentTime);
        System.out.println("XXXcurrentTime1     " + Selected_currentTime);
        txtTime.setTextColor(getResources().getColor(R.color.pink_background));
        onSetData();
    }

    /**
     * The listener writes the switch state into the stored reminder flag every time the switch
     * changes.
     */
    public void onClickremindButton() {
        reminder_selector_periodStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The stored flag follows the switch state.
                if (reminder_selector_periodStart.isChecked()) {
                    trackerPreferences.setReminderForuser(true);
                    System.out.println("reminddddayyy  " + remindMesubstr);
                    System.out.println("suddddd22222    " + remindMesubstr);
                } else {
                    trackerPreferences.setReminderForuser(false);
                    reminder_selector_periodStart.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * The millis argument is only logged. The message typed in the field is stored, and a target
     * time is built from the next period's midnight plus the stored time of day. For example, that
     * midnight plus 27,000,000 falls at 07:30 on that day.
     */
    public void setAlarm(long millis) {

        reminderMessage = txtMessage.getText().toString();
        trackerPreferences.setreminderMessage(reminderMessage);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        System.out.println("33<<substr1  " + millis);
        String dateInString = trackerPreferences.getremindMeTime();
        System.out.println("dateInString 1   " + dateInString);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
        // onSetData fills strnextdate during onCreate, so it is set before the menu can call this
        // method.
        String dateInStringmilli = strnextdate;
        System.out.println("dateInStringmilli 1  " + dateInStringmilli);
        Date date = null;
        try {
            date = sdf.parse(dateInStringmilli);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long mili = date.getTime();
        long datemili = mili + trackerPreferences.getTrackReTime();
        System.out.println("datemili 1   " + datemili);
        System.out.println("ReminderActivity.setAlarm for 1   " + trackerPreferences.getTrackReTime());


    }



    /**
     * Parses a "hh:mm a" label into epoch milliseconds and returns 0 if parsing fails for any
     * reason.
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

        // The home item saves: it stores the message, computes the time, shows a toast and closes.
        // Every item still falls through to the superclass result.
        if (id == R.id.navigation_home) {
            setAlarm(millis2);
            Toast.makeText(ReminderActivity.this, "Saved", Toast.LENGTH_LONG).show();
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

    @Override
    public void onCrossIconClick() {

    }

    private long getDatelong(int hours, int minutes) {

        // Milliseconds since midnight. For example, 7:30 gives 7*3,600,000 + 30*60,000 =
        // 27,000,000. The largest value is 23:59 = 86,340,000, which fits in an int.
        return (hours * 60 * 60 * 1000) + (minutes * 60 * 1000);

    }
}
