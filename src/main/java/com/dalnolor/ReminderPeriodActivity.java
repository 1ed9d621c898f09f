/*
 * Lets the user pick a reminder time and shows it in 12-hour form. onCreate seeds hour and minute
 * from the current clock and displays them. Tapping the time row opens a TimePickerDialog through
 * the activity's managed-dialog calls, and the picked time replaces the fields and is shown again
 * through updateTime.
 */
package com.dalnolor;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.SwitchButton;

import java.util.Calendar;

public class ReminderPeriodActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout layout_remindMe,layout_time;
    TextView remindMe ,txtMessage ,txtTime;
    SwitchButton reminder_selector_periodStart;
    /**
     * Kept in 24-hour form (0-23), as Calendar.HOUR_OF_DAY and TimePicker supply it; only
     * updateTime converts it for display.
     */
    private int hour;
    private int minute;
    static final int TIME_DIALOG_ID = 1111;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_period);
        txtTime = (TextView)findViewById(R.id.txtTime);
        reminder_selector_periodStart = (SwitchButton) findViewById(R.id.reminder_selector_periodStart);
        layout_remindMe = (LinearLayout) findViewById(R.id.layout_remindMe);
        remindMe = (TextView) findViewById(R.id.remindMe);
        txtMessage = (TextView) findViewById(R.id.txtMessage);

        final Calendar calendr = Calendar.getInstance();
        hour = calendr.get(Calendar.HOUR_OF_DAY);
        System.out.println("<<<hour  " + hour);
        minute = calendr.get(Calendar.MINUTE);
        System.out.println("<<<minute   " + minute);
        // display the current time
        updateTime(hour, minute);
        addButtonClickListener();

    }
    private void addButtonClickListener() {
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        layout_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showDialog makes the activity call onCreateDialog the first time this id is used
                // and reuse that dialog on later taps.
                showDialog(TIME_DIALOG_ID);
            }
        });

    }
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // false requests a 12-hour picker; any other id falls through to null, so no dialog is
            // shown.
            case TIME_DIALOG_ID:
                // set time picker as current time
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);

        }
        return null;
    }
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            updateTime(hour, minute);
        }
    };
    /**
     * Maps 24-hour values to 12-hour text: 0 becomes 12 AM, 1-11 stay AM, 12 is 12 PM, and 13-23
     * lose 12 and become PM, so 15:05 shows as "3:05 PM". Minutes below 10 get a leading zero;
     * hours are not padded.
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
            System.out.println("minutessss   " + minutes);
        } else {
            minutes = String.valueOf(mins);
        }

        String currentTime = hours
                + ":" + minutes + " " + timeSet;

        // set current time into the text view
        txtTime.setText(currentTime);

        System.out.println("currentTime     " + currentTime);
        txtTime.setTextColor(Color.parseColor("#d7417e"));
    }
    /**
     * The switch has no cases, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
