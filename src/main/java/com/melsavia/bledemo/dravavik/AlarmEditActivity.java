/*
 * Lets the user create or edit a wristband alarm: a time picked on a radial dialog, repeat days
 * picked with seven toggle buttons, and an optional label. onCreate reads the "alarmId" and
 * "alarmDetails" intent extras; when details are present it splits them on '#' to prefill the
 * time, the day flags (initData, then getWeekReptStr) and the label. Each toggle click flips one
 * entry of selectedItmePos, rebuilds the mWeekRept byte through getNewWeekRepeat and refreshes the
 * day summary in strToShow. onCrossIconClick checks the hour and repeat byte, then returns hours,
 * minutes, repeat byte, label and summary to the caller with setResult and closes. Tapping the
 * sync row queues the SDK's set-time command through BackgroundThreadManager.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.melsavia.bledemo.R;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.util.Calendar;

public class AlarmEditActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener,TimePickerDialog.OnTimeSetListener {

    /**
     * Both start at -1, but onCreate replaces them with the current clock time, so the hours >= 0
     * check in onCrossIconClick passes even if the picker is never used.
     */
    int hours=-1,min=-1;
    FitSharedPrefreces fitPrefrences;
    TextView alarm_time;

    private String[] daysOfWeek;
    /**
     * Comma-separated day summary such as "Mon, Thu", rebuilt by getWeekReptStr and sent back as
     * the "repeatString" extra.
     */
    StringBuilder strToShow;
    RelativeLayout alarm_sync,rl_time;
    ShadowActionbarCoins actionBar;
    ToggleButton toggle_mon,toggle_tue,toggle_wed,toggle_thu,toggle_fri,toggle_sat,toggle_sun;

    LinearLayout weekGroup;
    EditText alarm_lable;
    LinearLayout lineae_lable;
    TimePickerDialog timePickerDialog;

    /**
     * Fragment tag under which the time picker dialog is shown.
     */
    public static final String TIMEPICKER_TAG = "timepickercalorie";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_edit_activity);
        weekGroup = (LinearLayout) this.findViewById(R.id.weekGroup);

        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        fitPrefrences = new FitSharedPrefreces(AlarmEditActivity.this);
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
        // Defaults the alarm time to now, so a new alarm saved without opening the picker still
        // has a valid hour and minute.
        Calendar calen=Calendar.getInstance();
        hours=calen.get(Calendar.HOUR_OF_DAY);
        min=calen.get(Calendar.MINUTE);
        // Falls back to 0 when the caller passed no "alarmId" extra.
        editAlarmId=getIntent().getIntExtra("alarmId",0);
        MyLogger.println("editAlarmId>>>>>>>>>"+editAlarmId);
        editAlarmDetail=getIntent().getStringExtra("alarmDetails");
        MyLogger.println("editAlarmId>>>>>>>>1>"+editAlarmId+"========editAlarmDetail======"+editAlarmDetail);

       // Displayed time in 24-hour "HH:mm" form, replaced by the stored alarm time when editing.
       String curr_date_format = AppUtility.getDate(Calendar.getInstance().getTimeInMillis(), "HH:mm");
        weekGroup.setVisibility(View.VISIBLE);
        // A non-null details string means an existing alarm is being edited, which also selects
        // the editing variant of the action bar.
        if(editAlarmDetail!=null) {
            changeIconSaveBtn(true);
            MyLogger.println("<<<< editing alarm 0000 : " + editAlarmDetail);

            // Fields separated by '#': [1] alarm time in millis, [3] repeat byte, [5] label
            editAlarmDetailArray = editAlarmDetail.split("#");
            // A non-numeric field or a string with fewer than six fields throws, and the exception
            // is only logged; values set before the failing step keep their new values. For
            // example, if field [3] is not a number, the displayed time is already updated but
            // mWeekRept stays 0.
            try {
                curr_date_format = AppUtility.getDate(Long.parseLong(editAlarmDetailArray[1]), "HH:mm");
                // The decimal text is narrowed to a byte. For example, "-56" becomes 0xC8: the
                // high bit plus bit 6 (Mon) and bit 3 (Thu).
                mWeekRept=(byte) Integer.parseInt(editAlarmDetailArray[3]);
                calen.setTimeInMillis(Long.parseLong(editAlarmDetailArray[1]));

                hours=calen.get(Calendar.HOUR_OF_DAY);
                min=calen.get(Calendar.MINUTE);
                // initData must run first so selectedItmePos matches the loaded byte; otherwise
                // the next toggle click would rebuild the byte from all-zero flags and drop the
                // stored days. getWeekReptStr then checks the toggles and fills strToShow.
                initData();
                getWeekReptStr(mWeekRept);

                String[] strlength=editAlarmDetail.split("#");
                MyLogger.println("<<<< editing alarm 0000 : " + strlength[5]);
                // Field [5] holds the label text.
                alarm_lable.setText(strlength[5]);

                if(alarm_lable.getVisibility()==View.VISIBLE) {

                    alarm_lable.setText(strlength[5]);
                }
            } catch (Exception e) {
                System.out.println("<<<< editing alarm exception : " + e);
            }
        }else{
            changeIconSaveBtn(false);
        }
        // Turns the 24-hour string into 12-hour form with AM/PM, e.g. "14:05" becomes "02:05 PM".
        alarm_time.setText(AppUtility.convertDateFormat(curr_date_format, "HH:mm", "hh:mm a"));
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current clock time, not at the stored hours and min.
                final Calendar now = Calendar.getInstance();
                    timePickerDialog = com.sleepbot.datetimepicker.time.TimePickerDialog.newInstance(
                            AlarmEditActivity.this,

                            now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE),
                            false, false);

                    timePickerDialog.setVibrate(true);

                    // The dialog stays open after a minute is tapped, so the user confirms
                    // explicitly and onTimeSet runs then.
                    timePickerDialog.setCloseOnSingleTapMinute(false);
                    timePickerDialog.show(getFragmentManager(), TIMEPICKER_TAG);
                    timePickerDialog.getShowsDialog();
            }
        });

        alarm_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncWithMobileTime();
            }
        });


        toggle_mon.setOnClickListener(this);
        toggle_tue.setOnClickListener(this);
        toggle_wed.setOnClickListener(this);
        toggle_thu.setOnClickListener(this);
        toggle_fri.setOnClickListener(this);
        toggle_sat.setOnClickListener(this);
        toggle_sun.setOnClickListener(this);

        // When the preference reports a drive device, the label row is hidden. onCrossIconClick
        // still reads the EditText, so an edited alarm keeps its prefilled label and a new one
        // gets the default.
        if (fitPrefrences.isDriveDevice()) {
            lineae_lable.setVisibility(View.GONE);
        }
        else {
            lineae_lable.setVisibility(View.VISIBLE);

        }

    }

    private void syncWithMobileTime() {
        System.out.println("<<<< click sync mobile");
        // Asks the SDK for the set-time command bytes and hands them to update for queuing.
        byte[] setTime = SuperBleSDK.getSDKSendBluetoothCmdImpl(AlarmEditActivity.this).setTime();

        update(setTime);
    }

    /**
     * 写入数据
     *
     * @param result data to queue for writing to the device
     */
    private void update(byte[] result) {
        // Only queues the bytes with this activity as context; the write to the device happens
        // later on the manager's background work.
        BackgroundThreadManager.getInstance().addWriteData(this, result);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.navigation_home) {
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackClick() {
        // Finishes without calling setResult, so the caller receives a cancelled result and no
        // alarm data.
        finish();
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
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
        // Byte.toString gives signed decimal text. "0" means the byte was never built (a new alarm
        // with no day tapped), and "-128" (0x80) means only the high bit is set with no days. Both
        // are rejected below. For example, Sunday alone is 0x81, i.e. "-127", and passes.
        String strrepeat = Byte.toString(mWeekRept);
        MyLogger.println("check>>>>>>alladays>>>>>" + strrepeat);

        if (hours >= 0 && (!strrepeat.equalsIgnoreCase("0")) && (!strrepeat.equalsIgnoreCase("-128"))) {


            Intent intent = new Intent();
            intent.putExtra("hours", hours);
            intent.putExtra("min", min);
            // Stored as a byte extra, so the caller must read it back as a byte.
            intent.putExtra("repeat", mWeekRept);
            if (editAlarmDetail != null) {
                intent.putExtra("alarmId", editAlarmId);
                System.out.println("AlarmActivity.setOnWristDevice done 0000 : " + hours + ":" + min + " << == >> << id >> " + editAlarmId + "=====" + alarm_lable.getText().toString());
            }
            String labltxt;

            // An empty label falls back to the fixed text "Band Reminder".
            if((alarm_lable.getText().toString()!=null)&&(!alarm_lable.getText().toString().equalsIgnoreCase(""))){
                labltxt=alarm_lable.getText().toString();
            }else{
                labltxt="Band Reminder";
            }
            intent.putExtra("labltxt", labltxt);

            intent.putExtra("repeatString", strToShow.toString());
            System.out.println("AlarmActivity.setOnWristDevice done 1111 : " + hours + ":" + min + " << == >> " + " << id >> " + editAlarmId + "==repeat===" + mWeekRept);
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        } else {
            Toast.makeText(AlarmEditActivity.this, "Select the day/days to activate the reminder.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Seven flags, one per day from Monday to Sunday, each either 0 or 1
     */
    private int[] selectedItmePos = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Input and output formats used by onTimeSet to turn "HH:mm" into 12-hour text.
     */
    final String SERVER_TIME_FORMAT = "HH:mm";
    final String BOOKING_RESPONSE_TIME = "hh:mm a";
    private static final String FRAG_TAG_TIME_PICKER = "timePickerDialogFragment";

    @Override
    public void onClick(View view) {
        // The cast holds because onCreate registers this listener only on the seven toggles. Days
        // are matched by each button's ON text, compared ignoring case, so layout ON labels other
        // than MON to SUN leave every flag unchanged.
        ToggleButton btn = (ToggleButton) view;
        String btn_text = btn.getTextOn().toString();
        if (btn_text.equalsIgnoreCase("MON")) {
            // Flips the flag on its own rather than reading the button's checked state; the two
            // stay in step because each click toggles both.
            selectedItmePos[0] = selectedItmePos[0] == 1 ? 0 : 1;
        } else if (btn_text.equalsIgnoreCase("TUE")) {
            selectedItmePos[1] = selectedItmePos[1] == 1 ? 0 : 1;
        } else if (btn_text.equalsIgnoreCase("WED")) {
            selectedItmePos[2] = selectedItmePos[2] == 1 ? 0 : 1;
        } else if (btn_text.equalsIgnoreCase("THU")) {
            selectedItmePos[3] = selectedItmePos[3] == 1 ? 0 : 1;
        } else if (btn_text.equalsIgnoreCase("FRI")) {
            selectedItmePos[4] = selectedItmePos[4] == 1 ? 0 : 1;
        } else if (btn_text.equalsIgnoreCase("SAT")) {
            selectedItmePos[5] = selectedItmePos[5] == 1 ? 0 : 1;
        } else if (btn_text.equalsIgnoreCase("SUN")) {
            selectedItmePos[6] = selectedItmePos[6] == 1 ? 0 : 1;
        }

        // Rebuilds the repeat byte after every click, so mWeekRept always matches the current
        // flags.
        getNewWeekRepeat();

        // getWeekReptStr is called for more than the log: it rewrites strToShow, so the summary
        // returned on save reflects the latest days.
        System.out.println("<<<< searching alarm 0000 : " + btn_text + " << == >> " + getWeekReptStr(mWeekRept));
    }


    /**
     * Repeat byte: high bit always set, Monday at bit 6 down to Sunday at bit 0
     */
    private byte mWeekRept;

    /**
     * Rebuilds the repeat byte from the selected days
     * 从新获取重复字节
     */
    private void getNewWeekRepeat() {

        // Starts from 0x80 so the high bit is always set. For example, Mon and Fri give 0x80 |
        // 0x40 | 0x04 = 0xC4, which is -60 as a signed byte.
        mWeekRept = (byte) 0x80;
        // Flag index i maps to bit 6 - i: Monday at bit 6, Sunday at bit 0.
        for (int i = 0; i < selectedItmePos.length; i++) {
            switch (i) {

                case 0:
                    if (selectedItmePos[i] == 1) {
                        mWeekRept |= (1 << 6);
                    }
                    break;
                case 1:
                    if (selectedItmePos[i] == 1) {
                        mWeekRept |= (1 << 5);
                    }
                    break;
                case 2:
                    if (selectedItmePos[i] == 1) {
                        mWeekRept |= (1 << 4);
                    }
                    break;
                case 3:
                    if (selectedItmePos[i] == 1) {
                        mWeekRept |= (1 << 3);
                    }
                    break;

                case 4:
                    if (selectedItmePos[i] == 1) {
                        mWeekRept |= (1 << 2);
                    }
                    break;

                case 5:
                    if (selectedItmePos[i] == 1) {
                        mWeekRept |= (1 << 1);
                    }
                    break;

                case 6:
                    if (selectedItmePos[i] == 1) {
                        mWeekRept |= 1;
                    }
                    break;


            }
        }

        MyLogger.println("Get new duplicate bytes：" + mWeekRept);

    }


    String[] editAlarmDetailArray;
    int editAlarmId;
    String editAlarmDetail;

    /**
     * Get the alarm period corresponding string
     * 获取闹钟周期对应字符串
     *
     * @param weakRepeat repeat byte
     * @return day names of the period
     */
    public String getWeekReptStr(byte weakRepeat) {
        StringBuilder sb = new StringBuilder();
        // Clears the summary left by an earlier call before rebuilding it.
        if (strToShow.length() > 0) {
            strToShow.delete(0, strToShow.length());
        }

        // Both 0xFF (high bit plus all seven days) and 0x7F (all seven days without the high bit)
        // count as every day and show the localized every-day string.
        if (weakRepeat == (byte) 0xFF || weakRepeat == (byte) 0x7F) {
            sb.append(getString(R.string.every_day));
            strToShow.append(getString(R.string.every_day));

            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
            MyLogger.println("Alarm cycle is full cycle byte-->" + weakRepeat);
        } else {

            // Each set day bit checks its toggle and appends its name. sb joins names with no
            // separator ("MonThu"), while strToShow uses ", ". Toggles are only checked here,
            // never unchecked.
            if ((weakRepeat & (1 << 6)) != 0) {
                sb.append("Mon");
                strToShow.append("Mon, ");
                toggle_mon.setChecked(true);


            }
            if ((weakRepeat & (1 << 5)) != 0) {
                sb.append("Tue");
                strToShow.append("Tue, ");
                toggle_tue.setChecked(true);

            }
            if ((weakRepeat & (1 << 4)) != 0) {
                sb.append("Wed");
                strToShow.append("Wed, ");
                toggle_wed.setChecked(true);

            }
            if ((weakRepeat & (1 << 3)) != 0) {
                sb.append("Thu");
                strToShow.append("Thu, ");
                toggle_thu.setChecked(true);
            }
            if ((weakRepeat & (1 << 2)) != 0) {
                sb.append("Fri");
                strToShow.append("Fri, ");
                toggle_fri.setChecked(true);
            }
            if ((weakRepeat & (1 << 1)) != 0) {
                sb.append("Sat");
                strToShow.append("Sat, ");
                toggle_sat.setChecked(true);
            }
            if ((weakRepeat & (1)) != 0) {
                sb.append("Sun");
                strToShow.append("Sun, ");
                toggle_sun.setChecked(true);
            }


            // No day bit set (e.g. 0x80 or 0) gives "Not Set" and unchecks all seven toggles.
            if (sb.length() == 0) {
                sb.append("Not Set");
                strToShow.append("Not Set");
                toggle_mon.setChecked(false);
                toggle_tue.setChecked(false);
                toggle_wed.setChecked(false);
                toggle_thu.setChecked(false);
                toggle_fri.setChecked(false);
                toggle_sat.setChecked(false);
                toggle_sun.setChecked(false);

            }
            // Removes the trailing separator, turning "Mon, Thu, " into "Mon, Thu".
            if (strToShow.toString().endsWith(", ")) {
                strToShow.delete(strToShow.length() - 2, strToShow.length());
            }


        }

        return sb.toString();
    }


    private void initData() {
        getWeekReptArr(mWeekRept);
    }

    /**
     * Maps each set bit to a 1 in selectedItmePos using the same bit 6 - i layout. It never writes
     * 0, so it relies on the array still being all zero when called from onCreate.
     */
    public void getWeekReptArr(byte weakRepeat) {
        StringBuilder sb = new StringBuilder();
        if ((weakRepeat & (1 << 6)) != 0) {
            selectedItmePos[0] = 1;
        }
        if ((weakRepeat & (1 << 5)) != 0) {
            selectedItmePos[1] = 1;
        }
        if ((weakRepeat & (1 << 4)) != 0) {
            selectedItmePos[2] = 1;
        }
        if ((weakRepeat & (1 << 3)) != 0) {
            selectedItmePos[3] = 1;
        }
        if ((weakRepeat & (1 << 2)) != 0) {
            selectedItmePos[4] = 1;
        }
        if ((weakRepeat & (1 << 1)) != 0) {
            selectedItmePos[5] = 1;
        }
        if ((weakRepeat & (1)) != 0) {
            selectedItmePos[6] = 1;
        }


    }


    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Today's date with the picked hour and minute, used only to format the displayed text.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        String curr_date_format = AppUtility.getDate(calendar.getTimeInMillis(), "HH:mm");
        // Shows the picked time in 12-hour form, e.g. 21:30 becomes "09:30 PM".
        alarm_time.setText(AppUtility.convertDateFormat(curr_date_format, SERVER_TIME_FORMAT, BOOKING_RESPONSE_TIME));
        // The values returned on save come from these fields, not from the displayed text.
        hours=hourOfDay;
        min=minute;
        // Once a time is picked, the action bar switches to the editing variant, the same one used
        // for existing alarms.
        changeIconSaveBtn(true);
        System.out.println("<<<< alarm_time : " + hours + ":" + min + " << : >> " + alarm_time.getText().toString());


    }

    /**
     * Builds a new ShadowActionbarCoins each call with the same title, replacing the actionBar
     * field. Only the last two arguments differ between the editing (true, 5) and new-alarm
     * (false, 6) variants.
     */
    private void changeIconSaveBtn(boolean editing) {
        if (editing){
            actionBar = new ShadowActionbarCoins(this, this, "Set Reminders/Alarms", false, true, 5);

        }else{
            actionBar = new ShadowActionbarCoins(this, this, "Set Reminders/Alarms", false,false,6);
        }
    }
}
