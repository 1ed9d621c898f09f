/*
 * Shows one day's sleep records, read for the millisecond time passed in the "startTime" intent
 * extra, as summed deep, light and awake durations, wake-up and fall-asleep times, and a bar chart
 * with one bar per record. onCreate does everything in a single pass: it loads the records, builds
 * the bars and sums together, then sets the text views and configures the chart. getMax supplies
 * the latest end time, which serves as the wake-up time and, when it is 0, as the sign that there
 * is no data. getFallSleepTime subtracts the summed duration from that end time. Record start and
 * end times are in seconds and are multiplied by 1000 wherever a Date or a time string is built.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ModuleAnalyzer;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.melsavia.bledemo.R;
import com.dravavik.dao.BandSleepEntity;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SleepDetailActivity extends Activity {
    /**
     * Text views filled once in onCreate. tvDate shows the requested day, and the others show
     * durations as "H hr M min" or clock times, with "-" when there is no data.
     */
    TextView tvDeepSleepValue, tvLightSleepValue, tvFallSleepValue, tvWakeUpValue, tvSleepValue, tvAwakeTimeValue, tvDate;
    ArrayList<BandSleepEntity> allDataList;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sleepdetailnew);
        allDataList = new ArrayList<BandSleepEntity>();
        // A missing extra gives 0, and that value is used unchanged for the date label and the
        // daily query.
        Long timelong = this.getIntent().getLongExtra("startTime", 0L);
        MyLogger.println("sleepDetailActivity>>>>>>>>" + timelong);

        // The records for the day that contains timelong. Their order sets the order of the bars,
        // because each bar's x index is the record's position.
        allDataList = new ModuleAnalyzer(this).getAllWristSleepsDaily(timelong);//get full data values
        BarChart mChartHour = (BarChart) findViewById(R.id.chart1);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        tvFallSleepValue = (TextView) findViewById(R.id.tvFallSleepValue);
        tvWakeUpValue = (TextView) findViewById(R.id.tvWakeUpValue);
        tvSleepValue = (TextView) findViewById(R.id.tvSleepValue);
        tvDeepSleepValue = (TextView) findViewById(R.id.tvDeepSleepValue);
        tvLightSleepValue = (TextView) findViewById(R.id.tvLightSleepValue);
        tvAwakeTimeValue = (TextView) findViewById(R.id.tvAwakeTimeValue);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvDate.setText(getDate(timelong));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SleepDetailActivity.this.finish();
            }
        });
        /*********** sleep time totals and hourly chart values ********/
        ArrayList<BandSleepEntity> statValueList = new ArrayList<>();
        // One bar and one colour per record, added in the same pass, so colors stays index-aligned
        // with entries. Sleep types 3, 4 and 5 get an hour label and any other type an empty one,
        // so labels stay index-aligned too.
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        long deepsleep = 0, lightsleep = 0, awakesleep = 0;
        for (int i = 0; i < allDataList.size(); i++) {
            if (allDataList.get(i).getSleepType() == 3) {
                Calendar calendar = Calendar.getInstance();
                // Start time is in seconds, so it is scaled to milliseconds. The hour is read in
                // the device's default time zone.
                Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                Date date = new Date(stamp.getTime());
                calendar.setTime(date);
                int hourHour = calendar.get(Calendar.HOUR_OF_DAY);
                // Hours 0 to 11 get "am", 12 gets "12 pm", and 13 to 23 drop 12, so 15 becomes "3
                // pm".
                if (hourHour < 12) {
                    labels.add("" + hourHour + " am");
                } else if (hourHour == 12) {
                    labels.add("" + hourHour + " pm");
                } else if (hourHour > 12) {
                    labels.add(hourHour - 12 + " pm");
                }

                deepsleep = deepsleep + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
                colors.add(Color.rgb(36, 37, 79));
                // Bar height is the record's duration in seconds, and x index i keeps bars in
                // record order.
                entries.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
            } else if (allDataList.get(i).getSleepType() == 4) {
                Calendar calendar = Calendar.getInstance();
                Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                Date date = new Date(stamp.getTime());
                calendar.setTime(date);
                int hourHour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hourHour < 12) {
                    labels.add("" + hourHour + " am");
                } else if (hourHour == 12) {
                    labels.add("" + hourHour + " pm");
                } else if (hourHour > 12) {
                    labels.add(hourHour - 12 + " pm");
                }
                colors.add(Color.rgb(104, 107, 195));
                entries.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                lightsleep = lightsleep + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
            } else if (allDataList.get(i).getSleepType() == 5) {
                Calendar calendar = Calendar.getInstance();
                Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                Date date = new Date(stamp.getTime());
                calendar.setTime(date);
                int hourHour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hourHour < 12) {
                    labels.add("" + hourHour + " am");
                } else if (hourHour == 12) {
                    labels.add("" + hourHour + " pm");
                } else if (hourHour > 12) {
                    labels.add(hourHour - 12 + " pm");
                }
                entries.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                colors.add(Color.rgb(104, 107, 195));
                awakesleep = awakesleep + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
            } else {
                // Records of any other type get a fixed height of 1000 and a separate colour, and
                // they add nothing to the sums.
                entries.add(new BarEntry((1000), i));
                labels.add("");
                colors.add(Color.rgb(223, 147, 131));
            }
        }
        // A sum comes out negative only when end times precede start times overall, and only its
        // magnitude is shown.
        if (deepsleep < 0) {
            deepsleep = -deepsleep;
        }
        if (lightsleep < 0) {
            lightsleep = -lightsleep;
        }

        if (awakesleep < 0) {
            awakesleep = -awakesleep;
        }

        // Awake time counts toward the total, so the fall-asleep estimate below reaches back over
        // awake periods as well.
        long totaltime = deepsleep + lightsleep + awakesleep;

        // Seconds are split into whole hours and the leftover minutes, so 5430 s gives 5430/3600 =
        // 1 hr and (5430 % 3600)/60 = 1830/60 = 30 min, with seconds dropped.
        tvDeepSleepValue.setText(deepsleep / 3600 + " hr " + (deepsleep % 3600) / 60 + " min");
        tvLightSleepValue.setText(lightsleep / 3600 + " hr " + (lightsleep % 3600) / 60 + " min");
        tvAwakeTimeValue.setText(awakesleep / 3600 + " hr " + (awakesleep % 3600) / 60 + " min");

        // getMax returns 0 only when no record ends after time 0, as with an empty list, so "-"
        // marks a day without data.
        if (getMax(allDataList) == 0) {//ending point
            tvWakeUpValue.setText("-");
        } else if (Utils.GetGMTTimeAsString(getMax(allDataList) * 1000).equals("12:00 am")) {
            tvWakeUpValue.setText("-");
        } else {
            tvWakeUpValue.setText("" + Utils.GetGMTTimeAsString((getMax(allDataList)) * 1000));
        }

        // Fall-asleep is estimated as the latest end minus the summed durations, so an end at
        // 30000 s with 28800 s total gives 1200 s. It is scaled to milliseconds only for display.
        if (getMax(allDataList) == 0) {//starting point
            tvFallSleepValue.setText("-");
        } else {
            MyLogger.println("<<<< tvFallSleepValue== " + Utils.GetGMTTimeAsString(getFallSleepTime(getMax(allDataList), totaltime)));
            tvFallSleepValue.setText("" + Utils.GetGMTTimeAsString((getFallSleepTime(getMax(allDataList), totaltime)) * 1000));
        }
        MyLogger.println("sleepdata>>>>>>>>" + Utils.GetGMTTimeAsString(getMax(allDataList) * 1000));
        // Total sleep uses the same hour and minute split as the individual values.
        tvSleepValue.setText((deepsleep + lightsleep + awakesleep) / 3600 + " hr " + ((deepsleep + lightsleep + awakesleep) % 3600) / 60 + " min");

        BarDataSet set = new BarDataSet(entries, "Hours");
        set.setColors(colors);
        set.setDrawValues(false);
        set.setRounded(false);
        // labels holds one string per record, so its size matches the x indices used by the
        // entries.
        BarData data = new BarData(labels, set);

        mChartHour.setDrawGridBackground(false);
        mChartHour.setDrawBorders(false);
        mChartHour.setBorderWidth(0f);
        mChartHour.setDescription("");
        // Touch, drag and zoom are all off, so the chart is a static picture.
        mChartHour.setTouchEnabled(false);
        mChartHour.setDragEnabled(false);
        mChartHour.setScaleEnabled(false);
        mChartHour.setPinchZoom(false);
        mChartHour.setBackgroundColor(getResources().getColor(R.color.sleepbackground));
        mChartHour.setMaxVisibleValueCount(60);
        mChartHour.setDrawBarShadow(false);  //set shadow value
        set.setBarShadowColor(android.R.color.transparent);//set shadow color

        XAxis xAxis = mChartHour.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X side position control
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        // The animation grows the bars on the y axis over 2.5 seconds once data is set.
        mChartHour.animateY(2500);//chart animation value
        Legend l = mChartHour.getLegend();
        l.setEnabled(false);//hide legend

        YAxis leftAxis = mChartHour.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        xAxis = mChartHour.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.white));

        xAxis.setLabelsToSkip(0);
        // X-axis labels are not drawn, so the hour strings only supply the x values of the
        // BarData.
        xAxis.setDrawLabels(false);

        leftAxis = mChartHour.getAxisLeft();
        leftAxis.setInverted(false);
        // With the y axis fixed at 0, bar heights stay proportional to durations.
        leftAxis.setAxisMinValue(0f);//set minimum axis to zero
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        YAxis rightAxis = mChartHour.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);//hide the right axis

        rightAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setDrawAxisLine(false);
        // Axis lines are painted in the chart background colour so that they blend in.
        mChartHour.getXAxis().setAxisLineColor(getResources().getColor(R.color.sleepbackground));
        mChartHour.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.sleepbackground));
        // Data is attached after all styling, and this call is what makes the chart draw the bars.
        mChartHour.setData(data);
        mChartHour.setVisibility(View.VISIBLE);

    }

    /**
     * Walks every record and keeps the largest end time in seconds. An empty list returns 0, which
     * callers treat as "no data".
     */
    public Long getMax(ArrayList<BandSleepEntity> ds) {
        long last = 0;
        for (int i = 0; i < ds.size(); i++) {
            if (ds.get(i).getEndTime() > last) {
                last = ds.get(i).getEndTime();
            }
        }
        return last;
    }

    /**
     * Starts from the first record's start time and lowers it to the start of any type-2 record
     * whose minutes past the whole hour exceed 5. For example, 2 h 3 min is 7380 s, (7380 %
     * 3600)/60 = 3, so that record is skipped. An empty list gives 0.
     */
    public Long getSleepTime(ArrayList<BandSleepEntity> ds) {
        long middle = 0;
        if (ds.size() > 0) {
            middle = ds.get(0).getStartTime();
        }
        for (int i = 0; i < ds.size(); i++) {
            MyLogger.println("Falla sleep duration>start>>>" + ((ds.get(i).getEndTime() - ds.get(i).getStartTime()) % 3600) / 60);
            if ((ds.get(i).getSleepType()) == 2 && (((ds.get(i).getEndTime() - ds.get(i).getStartTime()) % 3600) / 60) > 5) {
                if (ds.get(i).getStartTime() < middle) {
                    middle = ds.get(i).getStartTime();
                }
            }
        }
        return middle;
    }

    /**
     * Formats a millisecond time as dd/MM/yyyy in the default time zone, falling back to "xx" if
     * formatting throws.
     */
    private String getDate(long timeStamp) {
        String finalDate = "xx";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            finalDate = sdf.format(netDate);
        } catch (Exception ex) {
            finalDate = "xx";
        }
        return finalDate;
    }

    /**
     * Both arguments are in seconds, so the result is a start time in seconds that callers scale
     * to milliseconds before formatting.
     */
    private Long getFallSleepTime(Long getuptime, Long totaltime) {
        MyLogger.println("FallSleepTime>>>>>" + getuptime + "========" + totaltime);
        return getuptime - totaltime;
    }
}
