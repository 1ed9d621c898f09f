/*
 * Collects the date of the last period with a date picker, stores it in SettingSharedData as epoch
 * milliseconds, and moves on to PeriodTrackActivity. onCreateView routes taps on the date label
 * and on the next button to onClick. Picking a date formats it into the label and saves its
 * millisecond value through ChangeDateIntomilliseconds. onActivityResult offers a second route: it
 * copies a "date" extra into the label and gives the next button a new listener that does the same
 * navigation. The next button navigates whether or not a date was chosen.
 */
package com.dalnolor.Fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolor.PeriodTrackActivity;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.SettingSharedData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LastPeriodDateFargment extends Fragment  implements View.OnClickListener {
    LinearLayout layout_nextbutton;
    /**
     * Today's year, zero-based month and day, used only to open the picker on today; they are read
     * again on every tap of the date label.
     */
    private int mYear, mMonth, mDay;
    TextView layout_date ;
    SettingSharedData settingSharedData ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lastperiod_date, container, false);
       layout_nextbutton = (LinearLayout) v.findViewById(R.id.layout_nextbutton);
        layout_date = (TextView) v.findViewById(R.id.layout_date);
        settingSharedData = new SettingSharedData(getActivity());
        layout_nextbutton.setOnClickListener(this);
        layout_date.setOnClickListener(this);
        return v;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("LastPeriodDateFargment.onActivityResult check ");
        // A null Intent leaves the label and the listener as they were; otherwise the extra is
        // shown as given, without parsing or saving it.
        if (data != null) {
            String date = data.getStringExtra("date");
            layout_date.setText(date);
            System.out.println("LastPeriodDateFargment.onActivityResult check ");
            // This listener takes the fragment's place as the button's listener; it opens
            // PeriodTrackActivity and finishes the host activity, just like the layout_nextbutton
            // case in onClick.
            layout_nextbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ii = new Intent(getActivity(), PeriodTrackActivity.class);
                    startActivity(ii);
                    getActivity().finish();
                }
            });
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_date:
                System.out.println("currentdate<<<<<<<<<click<<<<<<");
                final Calendar c = Calendar.getInstance();

                // on below line we are getting
                // our day, month and year.
                mYear = c.get(Calendar.YEAR);
                System.out.println("<<<year  "+mYear);
                mMonth = c.get(Calendar.MONTH);
                System.out.println("MainActivityPeriod.onClick  month "+mMonth);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so picking 5 March 2024 arrives as 5,
                                // 2, 2024 and builds "5/3/2024".
                                String strdate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("dd/MM/yyyy");
                                Date parsedDate = null;
                                try {
                                    parsedDate = simpleDateFormat2.parse(strdate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Parsing and formatting with dd/MM/yyyy pads single digits, so
                                // "5/3/2024" is shown as "05/03/2024".
                                String newFormatttedDate = simpleDateFormat2.format(parsedDate);
                                layout_date.setText(newFormatttedDate);
                                // The unpadded string is saved; it parses to the same local
                                // midnight as the padded one.
                                settingSharedData.setLastPeriodDate(ChangeDateIntomilliseconds(strdate));
                                layout_date.setTextColor(Color.parseColor("#d7417e"));
                            }
                        },
                        mYear, mMonth, mDay);
                // The dialog opens on today's date, and the listener above runs only if the user
                // confirms a date.
                datePickerDialog.show();


                break;
            case R.id.layout_nextbutton:
                System.out.println("clikkkk44444444");
                Intent i = new Intent(getActivity(), PeriodTrackActivity.class);
                startActivity(i);
                // finish removes the host activity, so Back does not return to this screen after
                // navigating.
                getActivity().finish();
                break;

        }
    }
    /**
     * Parses a day/month/year string in the device's default time zone and returns its epoch
     * milliseconds. On ParseException the stack trace is printed and 0 is returned, so callers get
     * 0 instead of an exception.
     */
    public long ChangeDateIntomilliseconds(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        long time = 0;
        try {
            Date mDate = sdf.parse(date);
            time = mDate.getTime();
            System.out.println ("Date in milli :: " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
