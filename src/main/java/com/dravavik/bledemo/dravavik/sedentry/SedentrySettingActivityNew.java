/*
 * Sets up a sedentary-reminder screen with two time fields, an interval field, an on/off switch
 * and a save card. Tapping a time opens a 12-hour picker that writes text such as "3: 00 PM" back
 * into the field. Tapping the interval opens a dialog that writes one of "15 MIN" to "60 MIN". The
 * save card reads those texts back: setValues turns each time into an hour, the interval becomes
 * its first two digits, and the results are logged. The parsers depend on the text format the
 * pickers write, so both sides must change together.
 */
package com.dravavik.bledemo.dravavik.sedentry;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ido.ble.protocol.model.LongSit;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.Calendar;

public class SedentrySettingActivityNew extends AppCompatActivity{

    /**
     * Toggling it only recolours the save card; getAllValues does not read its checked state.
     */
    SwitchButton schedule_switch;
    TextView start_time, end_time, interval_time;
    CardView schedule_button,id_setxvales;
    /**
     * One flag per weekday, indexes 0 to 6; all false until setRepeat runs.
     */
    boolean[] _repeat =new boolean[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.activity_sedentry_setting_new);
        initViews();
    }

    private void initViews() {
        start_time = (TextView) findViewById(R.id.starttime);
        schedule_button = (CardView) findViewById(R.id.schedule_button);
        id_setxvales = (CardView) findViewById(R.id.id_setxvales);
        end_time = (TextView) findViewById(R.id.stoptime);
        interval_time = (TextView) findViewById(R.id.intervaltime);
        schedule_switch = (SwitchButton) findViewById(R.id.Schedule_switch);

        // Start and end begin as whole hours followed by ":00" with no AM/PM suffix, until a
        // picker replaces the text.
        start_time.setText(BandConnectionStatusImpl.longSeatMinValue()+":00");
        end_time.setText(BandConnectionStatusImpl.longSeatMaxValue()+":00");

        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker(start_time);
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker(end_time);
            }
        });

        interval_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openIntervalPrompt builds a new dialog on every tap and leaves showing it to the
                // caller, hence the show() here.
                openIntervalPrompt(interval_time).show();
            }
        });
        schedule_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the card colour follows the switch: the primary colour when on, dark grey
                // when off.
                if (b == true) {
                    schedule_button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    schedule_button.setBackgroundColor(getResources().getColor(R.color.grey_dark_new));
                }
            }
        });

        schedule_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllValues();
            }
        });
    }


    /**
     * Marks all seven days as repeating. getAllValues calls it right after handing the array to
     * LongSit.setWeeks.
     */
    private void setRepeat(){
        _repeat[0] = true;
        _repeat[1] = true;
        _repeat[2] = true;
        _repeat[3] = true;
        _repeat[4] = true;
        _repeat[5] = true;
        _repeat[6] = true;
    }

    /**
     * Returns the hour before the first ':' plus 12 unless the text contains "AM"; with AM or PM,
     * 12 first counts as 0. For example, "3: 00 PM" gives 15, "12: 00 PM" gives 12, "12: 00 AM"
     * gives 0 and "9: 00 AM" gives 9. Throws NumberFormatException if the part before
     * ':' is not a whole number.
     */
    private int setValues(String val){
        String filteredValue = val;
        // Only the text before the first ':' is parsed, so the " 00 PM" tail is ignored here and
        // is checked only for AM/PM below.
        filteredValue = filteredValue.split(":")[0];
        int finalStartTimeInt = Integer.parseInt(filteredValue);
        if(val.contains("AM") || val.contains("PM")){
            finalStartTimeInt = finalStartTimeInt % 12;
        }
        if(!val.contains("AM")){
            finalStartTimeInt = finalStartTimeInt + 12;
        }
        return finalStartTimeInt;
    }

    private void getAllValues(){
        LongSit  _longSit = new LongSit();
        // The weekday array is passed to setWeeks first, and only then does setRepeat fill all
        // seven days with true.
        _longSit.setWeeks(_repeat); setRepeat();
        MyLogger.println("SYNERGYBAND>>>>>>>setSedentry>> 1= "+_repeat.length);
        MyLogger.println("SYNERGYBAND>>>>>>>setSedentry>> 2= "+setValues(start_time.getText().toString()));
        MyLogger.println("SYNERGYBAND>>>>>>>setSedentry>> 3= "+setValues(end_time.getText().toString()));
        // Takes the first two characters of the interval text, so "15 MIN" gives 15 and "60 MIN"
        // gives 60; every option written by openIntervalPrompt has two digits.
        MyLogger.println("SYNERGYBAND>>>>>>>setSedentry>> 4= "+Integer.parseInt(interval_time.getText().toString().substring(0,2)));
    }



    /**
     * Shows a 12-hour TimePickerDialog opened at the current hour and minute, then rewrites the
     * given field as "hr: 00 AM" or "hr: 00 PM".
     */
    private void openTimePicker(final TextView textView){
        Calendar calendar = Calendar.getInstance();

        //Grab the current hour
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                String abbreviationFormat = "";

                // A calendar set to the chosen hour supplies the AM/PM marker and the 12-hour
                // value; for example, selected hour 13 gives HOUR 1 and PM.
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, selectedHour);
                c.set(Calendar.MINUTE, selectedMinute);

                if(c.get(Calendar.AM_PM) == Calendar.AM)
                    abbreviationFormat = "AM";
                else if(c.get(Calendar.AM_PM) == Calendar.PM)
                    abbreviationFormat = "PM";

                // Calendar.HOUR is 0 at midnight and noon, which is shown as 12. Hour 0 becomes
                // "12: 00 AM" and hour 12 becomes "12: 00 PM", which setValues maps back to 0 and
                // 12.
                String hr = c.get(Calendar.HOUR) == 0 ? "12" : c.get(Calendar.HOUR) + "";

                // The chosen minute is discarded and the field always shows 00, so only whole
                // hours reach setValues.
                String min ="00";

                textView.setText(hr + ": "+min+" "+abbreviationFormat);
            }
        }, hours, minutes, false);//No 24 hour time

        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Builds a centred dialog with four interval choices. Back dismisses it, but a touch outside
     * does not. Each choice writes its text into the given field and dismisses the dialog.
     */
    private Dialog openIntervalPrompt(final TextView textView) {

        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);

        mBottomSheetDialog.setContentView(R.layout.dilouge_interval);

        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);

        TextView fifteen = (TextView) mBottomSheetDialog.findViewById(R.id.fifteen);
        TextView  thirty= (TextView) mBottomSheetDialog.findViewById(R.id.thirty);
        TextView  fourtyfive = (TextView) mBottomSheetDialog.findViewById(R.id.fourtyfive);
        TextView  sixty = (TextView) mBottomSheetDialog.findViewById(R.id.sixty);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fifteen:
                        // getAllValues cuts this two-digit "NN MIN" form with substring(0, 2).
                        textView.setText("15 MIN");
                        mBottomSheetDialog.dismiss();
                        break;
                    case R.id.thirty:
                        textView.setText("30 MIN");
                        mBottomSheetDialog.dismiss();
                        break;
                    case R.id.fourtyfive:
                        textView.setText("45 MIN");
                        mBottomSheetDialog.dismiss();
                        break;
                    case R.id.sixty:
                        textView.setText("60 MIN");
                        mBottomSheetDialog.dismiss();
                        break;
                }
            }
        };
        fifteen.setOnClickListener(onClickListener);
        thirty.setOnClickListener(onClickListener);
        fourtyfive.setOnClickListener(onClickListener);
        sixty.setOnClickListener(onClickListener);
        return mBottomSheetDialog;
    }

}
