/*
 * Lets the user pick a day on a calendar spanning 18 years either side of now and hands it back to
 * the calling screen. onCreate builds the picker through updateData, and the date listener stores
 * the tapped day as text in two fields. Tapping the done row hides the views, returns those fields
 * as the activity result and finishes.
 */
package com.dalnolor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.DefaultDayViewAdapter;
import com.melsavia.bledemo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class CalendarActivity extends AppCompatActivity implements View.OnClickListener {
     CalendarPickerView calendarView;
    private int mYear, mDay, mMonth;
    LinearLayout layout_done;
    /**
     * Both stay null until a day is tapped; selectedDate holds day-month-year and selectedDateday
     * only the day of month, neither zero-padded.
     */
    String selectedDate,selectedDateday;
    String mcCycleLength ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_calendar);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);

         layout_done = (LinearLayout)findViewById(R.id.layout_done);
        layout_done.setOnClickListener(this);
        updateData();


    }


    /**
     * Initialises the picker twice over the same bounds: first in single-selection mode with today
     * selected, then initCalanderView re-runs init in range mode with an empty list, so the picker
     * is left in range mode with nothing selected before the listener is attached.
     */
    private void updateData(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        Calendar nextYear = Calendar.getInstance();
        // Upper bound 18 years ahead; the lower bound below mirrors it 18 years back.
        nextYear.add(Calendar.YEAR, 18);
        System.out.println("<<nextyear        " + nextYear);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -18);
        System.out.println("<<lastYear        " + lastYear);

        calendarView.init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(new Date());
        initCalanderView(nextYear, lastYear);
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Calendar calSelected = Calendar.getInstance();
                calSelected.setTime(date);
                // Calendar months start at 0, hence the +1: day 7 of month index 0 is stored as
                // 7-1- followed by the year.
                selectedDate = calSelected.get(Calendar.DAY_OF_MONTH) + "-" + (calSelected.get(Calendar.MONTH) + 1) + "-" + calSelected.get(Calendar.YEAR);
                selectedDateday = calSelected.get(Calendar.DAY_OF_MONTH)+"";


            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });



    }
    private void initCalanderView(Calendar nextYear, Calendar lastYear) {
        // Day cells use the library's default adapter, and the decorator list is emptied so no
        // cell gets custom styling.
        calendarView.setCustomDayView(new DefaultDayViewAdapter());
        Calendar today = Calendar.getInstance();
        ArrayList<Date> dates = new ArrayList<>();

        System.out.println("todayyyy       " + today);
        calendarView.setDecorators(Collections.<CalendarCellDecorator>emptyList());
        calendarView.init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(dates);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_done:
                // The views are hidden before the result is set; the caller reads result code 101
                // with the extras "date" and "dateday", and both extras are null if no day was
                // tapped.
                calendarView.setVisibility(View.GONE);
                layout_done.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.putExtra("date",selectedDate);
                intent.putExtra("dateday",selectedDateday);
                setResult(101, intent);
                finish();

                break;
        }
    }
}
