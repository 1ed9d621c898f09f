/*
 * Lets the user create or edit one repeating band alarm by picking a time with a radial time
 * picker, choosing weekdays with seven toggle buttons and typing an optional label, then returns
 * the choice to the caller as result extras. When an AlarmApp arrives in the "alarmDetails" extra,
 * its hour, minute and weekday flags fill the screen; otherwise the current clock time is shown.
 * The weekday choice is kept in two places that move together: the selectedItmePos flags, flipped
 * by onClick, and the toggles' checked states, which anyTrue reads to decide whether saving is
 * allowed. Back navigation opens a yes/no dialog that either saves through saveAlarm or finishes
 * without a result.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dravavik.bledemo.bean.banddata.model.AlarmApp;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class AlarmEditActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    TextView alarm_time;
    RelativeLayout rl_time;
    RelativeLayout alarm_sync;
    ToggleButton toggle_mon, toggle_tue, toggle_wed, toggle_thu, toggle_fri, toggle_sat, toggle_sun;
    EditText alarm_lable;
    /**
     * Both start at -1, but onCreate overwrites them with the current hour and minute, then with
     * the stored alarm time when editing; onTimeSet replaces them after a pick.
     */
    int hours = -1, min = -1;
    AlarmApp editAlarmDetail;
    ShadowActionbarCoins actionBar;
    TimePickerDialog timePickerDialog;
    private String[] daysOfWeek;
    /**
     * Human-readable repeat text, shared across calls: each getWeekReptStr call clears and refills
     * it, and saveAlarm sends it as "repeatString".
     */
    StringBuilder strToShow;
    int editAlarmId;
    /**
     * 24-hour pattern used as the intermediate string form of the time; BOOKING_RESPONSE_TIME is
     * the 12-hour display pattern it is converted into.
     */
    final String SERVER_TIME_FORMAT = "HH:mm";

    final String BOOKING_RESPONSE_TIME = "hh:mm a";
    String[] editAlarmDetailArray;
    private static final String FRAG_TAG_TIME_PICKER = "timePickerDialogFragment";
    public static final String TIMEPICKER_TAG = "timepickercalorie";
    LinearLayout weekGroup, lineae_lable;
    FitSharedPrefreces fitPrefrences;
    /**
     * Only read by a log line in saveAlarm.
     */
    private byte mWeekRept;
    /**
     * One flag per weekday, from index 0 for Monday to 6 for Sunday, in the same order as onClick
     * and getWeekReptStr; saveAlarm sends it as the "repeat" extra.
     */
    private boolean[] selectedItmePos = new boolean[]{false, false, false, false, false, false, false};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the orientation request is made before the base class
        // sets up the activity.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.alarm_edit_activity);
        weekGroup = (LinearLayout) findViewById(R.id.weekGroup);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        fitPrefrences = new FitSharedPrefreces(this);

        alarm_time = (TextView) findViewById(R.id.alarm_time);
        alarm_sync = (RelativeLayout) findViewById(R.id.alarm_sync_layout);
        toggle_mon = (ToggleButton) findViewById(R.id.toggle_mon);
        toggle_tue = (ToggleButton) findViewById(R.id.toggle_tue);
        toggle_wed = (ToggleButton) findViewById(R.id.toggle_wed);
        toggle_thu = (ToggleButton) findViewById(R.id.toggle_thu);
        toggle_fri = (ToggleButton) findViewById(R.id.toggle_fri);
        toggle_sat = (ToggleButton) findViewById(R.id.toggle_sat);
        toggle_sun = (ToggleButton) findViewById(R.id.toggle_sun);
        alarm_lable = (EditText) findViewById(R.id.alarm_lable);
        lineae_lable = (LinearLayout) findViewById(R.id.lineae_lable);

        daysOfWeek = getResources().getStringArray(R.array.day_of_week);
        weekGroup.setVisibility(View.GONE);
        strToShow = new StringBuilder("");
        // The default time is now, so a new alarm starts at the current hour and minute.
        Calendar calendar = Calendar.getInstance();
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        // Defaults to 0 when the caller passes no id.
        editAlarmId = getIntent().getIntExtra("alarmId", 0);
        MyLogger.println("editAlarmId>>>>>>>>>" + editAlarmId);
        editAlarmDetail = (AlarmApp) getIntent().getSerializableExtra("alarmDetails");
        MyLogger.println("editAlarmId>>>>>>>>1>" + editAlarmId + "========editAlarmDetail======" + editAlarmDetail);
        // res holds the time to display in HH:mm form; it stays the current time unless an
        // existing alarm replaces it below.
        String res = AppUtility.getDate(Calendar.getInstance().getTimeInMillis(), SERVER_TIME_FORMAT);

        weekGroup.setVisibility(View.VISIBLE);

        // Editing path: a non-null alarm switches the action bar to its save state and copies the
        // stored time and days into this screen.
        if (editAlarmDetail != null) {
            changeIconSaveBtn(true);
            MyLogger.println("<<<< editing alarm 0000 : " + editAlarmDetail.toString());
            // Any exception here is only logged, and the screen keeps whatever values were set
            // before the failure; for example, a failure in the first getDate call leaves hours,
            // min and res at the current time.
            try {
                res = AppUtility.getDate(editAlarmDetail.getAlarmHour(), editAlarmDetail.getAlarmMinute(), SERVER_TIME_FORMAT);
                hours = editAlarmDetail.getAlarmHour();
                min = editAlarmDetail.getAlarmMinute();
                // initData fills selectedItmePos from the stored flags, and getWeekReptStr then
                // checks the matching toggles, so both weekday states agree with the stored alarm.
                initData();

                getWeekReptStr(editAlarmDetail.getWeekRepeat());
            } catch (Exception e) {
                MyLogger.println("<<<< editing alarm exception : " + e);
            }
        } else {
            changeIconSaveBtn(false);
        }

        // Shown in 12-hour form, so a res of "18:05" displays as "06:05 PM".
        alarm_time.setText(AppUtility.convertDateFormat(res, SERVER_TIME_FORMAT, BOOKING_RESPONSE_TIME));

        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker always opens at the current clock time, not at the stored or last
                // picked time; the picked value comes back through onTimeSet because this activity
                // is the listener.
                timePickerDialog = TimePickerDialog.newInstance(AlarmEditActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
                timePickerDialog.setVibrate(true);
                timePickerDialog.setCloseOnSingleTapMinute(false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
                timePickerDialog.getShowsDialog();
            }
        });


        alarm_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // All seven toggles share onClick, which tells them apart by their on-text.
        toggle_mon.setOnClickListener(this);
        toggle_tue.setOnClickListener(this);
        toggle_wed.setOnClickListener(this);
        toggle_thu.setOnClickListener(this);
        toggle_fri.setOnClickListener(this);
        toggle_sat.setOnClickListener(this);
        toggle_sun.setOnClickListener(this);

        // For band type 4 the label row is hidden when the stored device is a drive device and
        // shown otherwise; other band types leave its visibility as the layout sets it.
        if (Util.getBandType(this) == 4){
            if (fitPrefrences.isDriveDevice()) {
                lineae_lable.setVisibility(View.GONE);
            } else {
                lineae_lable.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Locks portrait only below Android O; on O and later the activity keeps whatever orientation
     * the system gives it.
     */
    public static void setOrientation(Activity activity){
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);

        // Orientation is only locked below Android O
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFilterClick() {

    }

    /**
     * The action bar back button asks before leaving, the same as the system back key.
     */
    @Override
    public void onBackClick() {
        onDialogAlarmSaveOrNot().show();
    }

    @Override
    public void onBackHeadClick() {
    }

    /**
     * The cross icon saves directly, without the confirmation dialog.
     */
    @Override
    public void onCrossIconClick() {
        saveAlarm();
    }

    /**
     * Builds the result intent and finishes only when at least one weekday toggle is checked;
     * otherwise it shows a toast and the activity stays open. The returned extras are hours, min,
     * repeat, labltxt, repeatString and, in some cases, alarmId.
     */
    public void saveAlarm() {
        if (anyTrue()) {
            Intent intent = new Intent();
            intent.putExtra("hours", hours);
            intent.putExtra("min", min);
            intent.putExtra("repeat", selectedItmePos);

            MyLogger.println("AlarmEditActivity.onCrossIconClick check value main >>>> "+selectedItmePos.toString());
            // When editing, band type 1 returns the caller's "position" extra (default -1) as
            // alarmId, and every other band type returns editAlarmId.
            if ( editAlarmDetail != null) {
                intent.putExtra("alarmId",Util.getBandType(AlarmEditActivity.this) == 1 ? getIntent().getIntExtra("position", -1) : editAlarmId);
                MyLogger.println("AlarmActivity.setOnWristDevice done 0000 if: " + hours + ":" + min + " << == >> " + "<< id >> " + editAlarmId+"====="+alarm_lable.getText().toString());
            }else {
                // For a new alarm, only band type 4 gets an alarmId, and because the type is 4
                // inside this branch the ternary always picks editAlarmId, which is 0 unless the
                // caller passed "alarmId".
                if (Util.getBandType(AlarmEditActivity.this) == 4) {
                    intent.putExtra("alarmId",Util.getBandType(AlarmEditActivity.this) == 1 ? getIntent().getIntExtra("position", -1) : editAlarmId);
                }
                MyLogger.println("AlarmActivity.setOnWristDevice done 0000 else: " + hours + ":" + min + " << == >> " + "<< id >> " + editAlarmId+"====="+alarm_lable.getText().toString());
            }

            // An empty label is replaced by "Band Reminder".
            intent.putExtra("labltxt", alarm_lable.getText().toString() == null || alarm_lable.getText().toString().equalsIgnoreCase("") ? "Band Reminder" : alarm_lable.getText().toString());
            // strToShow is rebuilt from the current day flags so it matches the selected days.
            getWeekReptStr(selectedItmePos);
            intent.putExtra("repeatString", strToShow.toString());

            MyLogger.println("AlarmActivity.setOnWristDevice done 1111 : " + hours + ":" + min + " << == >> " + "<< id >> " + editAlarmId + "==repeat===" + mWeekRept);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(AlarmEditActivity.this, "Select the day/days to activate the reminder.", Toast.LENGTH_SHORT).show();
        }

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

    /**
     * Flips the weekday flag whose index matches the clicked toggle's on-text, compared without
     * case, so "Mon" or "MON" both reach index 0; a toggle with any other on-text changes nothing.
     * The ToggleButton flips its own checked state, so flag and toggle stay paired as long as they
     * started equal.
     */
    @Override
    public void onClick(View v) {
        final ToggleButton button = (ToggleButton) v;
        final String momTxt = button.getTextOn().toString();
        if (momTxt.equalsIgnoreCase("MON")) {
            selectedItmePos[0] = !selectedItmePos[0] ? true : false;
        } else if (momTxt.equalsIgnoreCase("TUE")) {
            selectedItmePos[1] = !selectedItmePos[1] ? true : false;
        } else if (momTxt.equalsIgnoreCase("WED")) {
            selectedItmePos[2] = !selectedItmePos[2] ? true : false;
        } else if (momTxt.equalsIgnoreCase("THU")) {
            selectedItmePos[3] = !selectedItmePos[3] ? true : false;
        } else if (momTxt.equalsIgnoreCase("FRI")) {
            selectedItmePos[4] = !selectedItmePos[4] ? true : false;
        } else if (momTxt.equalsIgnoreCase("SAT")) {
            selectedItmePos[5] = !selectedItmePos[5] ? true : false;
        } else if (momTxt.equalsIgnoreCase("SUN")) {
            selectedItmePos[6] = !selectedItmePos[6] ? true : false;
        }
    }

    /**
     * Rebuilds strToShow and returns a compact string, checking the toggle of each selected day on
     * the way. For example, flags true only at 0 and 2 return "MonWed" and leave strToShow as
     * "Mon, Wed, ". Toggles of unselected days are not unchecked here unless no day is selected at
     * all.
     */
    public String getWeekReptStr(boolean[] byEnablePos) {
        StringBuilder reptStr = new StringBuilder();
        if (strToShow.length() > 0) {
            strToShow.delete(0,strToShow.length());
        }

        // When all seven days are set, both outputs take the every_day string and the method
        // returns before the per-day appends.
        if (byEnablePos[0] == true && byEnablePos[1] == true && byEnablePos[2] == true
                && byEnablePos[3] == true && byEnablePos[4] == true && byEnablePos[5] == true && byEnablePos[6] == true) {
            reptStr.append(getString(R.string.every_day));
            strToShow.append(getString(R.string.every_day));
            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
            MyLogger.println("Alarm cycle is full cycle byte-->" + byEnablePos);
            return reptStr.toString();
        }


        if (byEnablePos[0] == true) {
            reptStr.append("Mon");
            strToShow.append("Mon, ");
            toggle_mon.setChecked(true);
        }
        if (byEnablePos[1] == true) {
            reptStr.append("Tue");
            strToShow.append("Tue, ");
            toggle_tue.setChecked(true);
        }
        if (byEnablePos[2] == true) {
            reptStr.append("Wed");
            strToShow.append("Wed, ");
            toggle_wed.setChecked(true);
        }
        if (byEnablePos[3] == true) {
            reptStr.append("Thu");
            strToShow.append("Thu, ");
            toggle_thu.setChecked(true);
        }
        if (byEnablePos[4] == true) {
            reptStr.append("Fri");
            strToShow.append("Fri, ");
            toggle_fri.setChecked(true);
        }
        if (byEnablePos[5] == true) {
            reptStr.append("Sat");
            strToShow.append("Sat, ");
            toggle_sat.setChecked(true);
        }
        if (byEnablePos[6] == true) {
            reptStr.append("Sun");
            strToShow.append("Sun, ");
            toggle_sun.setChecked(true);
        }
        // With no day selected, both outputs become "Not Set" and every toggle is cleared.
        if (reptStr.length() == 0) {
            reptStr.append("Not Set");
            strToShow.append("Not Set");
            toggle_mon.setChecked(false);
            toggle_tue.setChecked(false);
            toggle_wed.setChecked(false);
            toggle_thu.setChecked(false);
            toggle_fri.setChecked(false);
            toggle_sat.setChecked(false);
            toggle_sun.setChecked(false);
        }
        return reptStr.toString();
    }

    private void initData() {
        getWeekReptArr(editAlarmDetail.getWeekRepeat());
    }

    /**
     * Copies only true entries into selectedItmePos; a false input leaves the existing flag as it
     * is, so this sets flags but never clears them. It is called from initData at start, while all
     * flags are still false, so there it copies the stored days exactly.
     */
    public void getWeekReptArr(boolean[] byEnablePos) {
        if (byEnablePos[0] == true) {
            selectedItmePos[0] = true;
        }
        if (byEnablePos[1] == true) {
            selectedItmePos[1] = true;
        }
        if (byEnablePos[2] == true) {
            selectedItmePos[2] = true;
        }
        if (byEnablePos[3] == true) {
            selectedItmePos[3] = true;
        }
        if (byEnablePos[4] == true) {
            selectedItmePos[4] = true;
        }
        if (byEnablePos[5] == true) {
            selectedItmePos[5] = true;
        }
        if (byEnablePos[6] == true) {
            selectedItmePos[6] = true;
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        // Uses today's date with the picked hour and minute only so the value can be formatted;
        // the date part is never shown.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        final String time = AppUtility.getDate(calendar.getTimeInMillis(), SERVER_TIME_FORMAT);
        alarm_time.setText(AppUtility.convertDateFormat(time, SERVER_TIME_FORMAT, BOOKING_RESPONSE_TIME));
        hours = hourOfDay;
        min = minute;
        // A picked time switches the action bar to the same state used when editing.
        changeIconSaveBtn(true);
        MyLogger.println("<<<< alarm_time : " + hours + ":" + min + " << : >> " + alarm_time.getText().toString());
    }

    /**
     * Replaces the action bar object on each call, passing true and 5 in the true case and false
     * and 6 otherwise, with this activity receiving its clicks.
     */
    private void changeIconSaveBtn(boolean val) {
        if (val) {
            actionBar = new ShadowActionbarCoins(AlarmEditActivity.this, this, "Set Reminders/Alarms", false, true, 5);
        } else {
            actionBar = new ShadowActionbarCoins(AlarmEditActivity.this, this, "Set Reminders/Alarms", false, false, 6);
        }
    }

    /**
     * Reads the toggles' checked states, not selectedItmePos, to decide whether saving is allowed.
     */
    public boolean anyTrue() {
        return toggle_mon.isChecked() ||
                toggle_tue.isChecked() ||
                toggle_wed.isChecked() ||
                toggle_thu.isChecked() ||
                toggle_fri.isChecked() ||
                toggle_sat.isChecked() ||
                toggle_sun.isChecked()
                ;
    }

    /**
     * Builds a new full-width yes/no dialog on each call. The ok button saves, which finishes only
     * if a day is checked. The cancel button, a tap outside the dialog or back on the dialog each
     * finish the activity without setting a result, so the caller gets the default canceled
     * result.
     */
    protected Dialog onDialogAlarmSaveOrNot() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_yes_no);
        dialog.setTitle("");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView sentCode = (TextView) dialog.findViewById(R.id.ok_button);
        TextView cancelButton = (TextView) dialog.findViewById(mig.mebase.handler.R.id.cancel_button);
        MyLogger.println("<<<< " + "onCreateDialog 3333");
        dialog.setCanceledOnTouchOutside(true);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        sentCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAlarm();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.dismiss();
                finish();
            }
        });
        return dialog;
    }

    /**
     * Replaces the default back behaviour, so the activity closes only through one of the dialog's
     * choices.
     */
    @Override
    public void onBackPressed() {
        onDialogAlarmSaveOrNot().show();
    }

}
