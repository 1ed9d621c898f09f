/*
 * Shows today's heart-rate readings for the device whose name is kept in preferences, together
 * with stored average, maximum and minimum values and a block of HTML tips. onCreate finds the
 * views, wires the back button and attaches a GraphLineFrag. onResume then styles the LineChart
 * and works out today's date, and setdata uses that date to fetch readings, pass them to the
 * fragment and fill the summary text views. Because setdata calls grapgfragment, the fragment must
 * already exist, and onCreate runs before onResume. setLastThreeHour only logs the readings that
 * fall in the three hours up to now.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.MyLogger;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.heart.HeartEntity;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.customheart.GraphLineFrag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity showing the daily heart rate details: a heart rate graph, the stored
 * average, maximum and minimum values and tips for a healthy heart.
 */
public class HeartDetailDaily extends AppCompatActivity {
    /**
     * Set up in initChartView on each resume. In setdata it gets a dataset that has no entries, so
     * the readings appear in the fragment.
     */
    LineChart mChart;

    /**
     * Show the stored average, minimum and maximum heart rates with a " bpm" suffix.
     */
    TextView tvmaxavghrValue, tvminhrValue, tvmaxhrValue;
    /**
     * Holds a single white colour, so the chart's line is drawn white.
     */
    public static final int[] VORDIPLOM_COLORS_LIST_SECOND = {
            Color.rgb(255, 255, 255)
    };
    /**
     * Holds the activity so that setdata and setLastThreeHour can look up the device name through
     * PrefUtil.
     */
    private Context context;
    /**
     * Supplies the stored bold average, maximum and minimum heart values shown in setdata. It must
     * be created before onResume calls setdata.
     */
    FitSharedPrefreces fitSharedData;
    TextView tvSleepDetail;
    /**
     * Contains HTML markup such as strong and br tags, so init renders it with Html.fromHtml
     * rather than as plain text.
     */
    String strdetail = "<strong>Here are some tips to have a healthy heart</strong>:- <br><br>\n" +
            "\n" +
            "<strong>1. Stop smoking </strong>—no ifs, ands, or butts. Avoiding tobacco is one of the best way to help protect your health and blood vessels. <br><br>\n" +
            "2. Whether you prefer a rumba beat or two-step tune, <strong>dancing makes for a great heart-healthy workout.</strong> Like other forms of aerobic exercise, it raises your heart rate and gets your lungs pumping. <br><br>\n" +
            "<strong>3. Eating a diet rich in omega-3 fatty acids</strong> can also help ward off heart disease. Many fish, such as salmon, tuna, sardines, and herring, are rich sources of omega-3 fatty acids. Try to eat fish at least twice a week for a healthy heart. <br><br>\n" +
            "<strong>4. Yoga can help you improve your balance, flexibility, and strength.</strong> It can help you relax and relieve stress. As if that’s not enough, yoga also has potential to improve heart health. <br><br>\n" +
            "<strong>5. Dark chocolate</strong> not only tastes delicious, it also contains <strong>heart-healthy flavonoids </strong>. These compounds help reduce inflammation and lower your risk of heart disease. <br><br>\n" +
            "<strong>6. Almonds, walnuts, pecans, and other tree nuts</strong> deliver a powerful punch of heart-healthy fats, protein, and fiber. Including them in your diet can help lower your risk of cardiovascular disease. <br><br>\n" +
            "7. Start and stop, then start and stop again. <strong>During interval training,</strong> you alternate bursts of intense physical activity with bouts of lighter activity. <br><br>\n" +
            "<strong>8. Slicing your saturated fat intake</strong> to no more than 7 percent of your daily calories can cut your risk of heart disease. If you don’t normally read nutrition labels, considering starting today. <br><br>\n" +
            "9. The first meal of the day is an important one. <strong>Eating a nutritious breakfast</strong> every day can help you maintain a healthy diet and weight. <br><br>\n" +
            "<strong>10. Exercise is essential for good heart health,</strong> so why not sneak it in at every opportunity? Take the stairs instead of the elevator. Park on the far side of the parking lot. Walk to a colleague’s desk to talk, instead of emailing them. Play with your dog or kids at the park, instead of just watching them. <br><br>\n" +
            "\n" +
            "<strong>Every little bit adds up to better fitness.</strong>";
    ImageView ivBack;
    /**
     * Created in onCreate. setdata passes it each day's readings through insertData, so it must
     * not be null when onResume runs.
     */
    private GraphLineFrag grapgfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heart_detail_daily);
        context = this;

        // Must run before the listener below, because init is what assigns ivBack.
        init();

        fitSharedData = new FitSharedPrefreces(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        grapgfragment=new GraphLineFrag();
        MyLogger.println("Fragment>>>>>>>>> after call");
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Puts the fragment into the R.id.ccccc container in place of any fragment already there,
        // under a tag that can be used to find it later.
        ft.replace(R.id.ccccc, grapgfragment, "NewFragmentTag");
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chart is rebuilt on every resume, so today's date is read again and the data is
        // refetched each time the screen comes back.
        initChartView();
    }

    private void init() {
        mChart = (LineChart) findViewById(R.id.heart_line_chart);
        tvmaxavghrValue = (TextView) findViewById(R.id.tvmaxavghrValue);
        tvminhrValue = (TextView) findViewById(R.id.tvminhrValue);
        tvmaxhrValue = (TextView) findViewById(R.id.tvmaxhrValue);
        tvSleepDetail = (TextView) findViewById(R.id.tvSleepDetail);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvSleepDetail.setText(Html.fromHtml(strdetail));
    }

    private void initChartView() {
        MyLogger.println("Fragment>>>>>>>>> before call");
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Fixes the left axis to 10–170, so heart rates outside that band fall off the visible
        // range.
        leftAxis.setAxisMaxValue(170f);
        leftAxis.setAxisMinValue(10f);

        leftAxis.setDrawZeroLine(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getAxisLeft().setTextColor(Color.WHITE);
        mChart.getXAxis().setAxisLineColor(Color.RED);
        mChart.getAxisLeft().setAxisLineColor(Color.RED);
        mChart.getXAxis().setTextColor(Color.WHITE);
        Calendar dateCalendar = Calendar.getInstance();
        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DATE);
        // Calendar.MONTH counts from zero, so 1 is added to give a 1–12 month. For example, March
        // reads as 2 and is passed as 3.
        setdata(year, month + 1, day);
        setAllDataHere(year, month + 1, day);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    private void setAllDataHere(int year, int month, int day) {
        System.out.println("HeartDetailDaily.setAllDataHere>>>>>>>>>>" + year + "   " + month + "   " + day);
    }


    /**
     * Averages only the non-zero heartavg values, using integer division that truncates. For
     * readings 70, 0 and 81, the sum is 151 over 2, giving 75. An empty list, or one with only
     * zeros, returns 0.
     */
    private int avgHeartRateForOneDay(List<HeartEntity> iHearts) {
        int avgHeart = 0;
        int sumheart = 0;
        MyLogger.println("heartcheck>>>>>>>>" + iHearts.size());
        if (iHearts.size() > 0) {

            int divider = 0;
            for (int j = 0; j < iHearts.size(); j++) {
                if (iHearts.get(j).getHeartavg() != 0) {
                    sumheart = sumheart + iHearts.get(j).getHeartavg();
                    divider++;
                    MyLogger.println("heartcheck>>>>>>>>" + sumheart + "=========" + j + "========");

                }
            }

            // Guards against dividing by zero when every reading is zero.
            if (divider != 0) {
                avgHeart = sumheart / divider;
            } else {
                avgHeart = 0;
            }
        }
        MyLogger.println("heartcheck>>>>>>>>" + avgHeart);
        return avgHeart;
    }

    /**
     * Starts from the first reading even if it is zero, then skips zeros among the rest. For
     * example, 0, 72 and 65 leave the minimum at 0. An empty list also gives 0.
     */
    private int minimumHeartinDay(List<HeartEntity> iHearts) {
        int minimumValue = 0;
        if (iHearts.size() > 0) {
            minimumValue = iHearts.get(0).getHeartavg();
            for (int i = 1; i < iHearts.size(); i++) {
                if (iHearts.get(i).getHeartavg() != 0) {
                    if (iHearts.get(i).getHeartavg() < minimumValue) {
                        minimumValue = iHearts.get(i).getHeartavg();
                    }
                }
            }
        }
        // Any minimum below 60, including 0, is replaced with the day's average. With 0, 72 and 65
        // this gives (72+65)/2 = 68.
        if (minimumValue < 60) {
            minimumValue = avgHeartRateForOneDay(iHearts);
        }
        return minimumValue;
    }

    /**
     * Starts from the first reading and keeps the largest non-zero value after it. An empty list
     * returns 0, and a list of only zeros also returns 0.
     */
    private int maximumHeartinDay(List<HeartEntity> iHearts) {
        int maximumValue = 0;
        if (iHearts.size() > 0) {
            maximumValue = iHearts.get(0).getHeartavg();
            for (int i = 1; i < iHearts.size(); i++) {
                if (iHearts.get(i).getHeartavg() != 0) {
                    if (iHearts.get(i).getHeartavg() > maximumValue) {
                        maximumValue = iHearts.get(i).getHeartavg();
                    }
                }
            }
        }

        return maximumValue;
    }

    /**
     * Expects a 1-based month. The device name for the query comes from preferences under the
     * ACTION_DEVICE_NAME key.
     */
    private void setdata(int year, int month, int day) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<String> arrayListstr = new ArrayList<>();

        ViewData.getHeartByDate(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"), year, month, day);
        // These integer readings are what the graph fragment draws.
        List<Integer> heart1 = ViewData.getHeartDetail(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"), year, month, day);
        grapgfragment.insertData(heart1);

        // No entries are added to values or to arrayListstr, so the size logged here is 0 and the
        // chart gets an empty dataset with only styling.
        MyLogger.println("chartValues>>>>>>>>>" + values.size());

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        mChart.setDescription("");
        ArrayList<ILineDataSet> lines = new ArrayList<>();

        set1.setDrawFilled(false);
        set1.setColors(VORDIPLOM_COLORS_LIST_SECOND);
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        lines.add(set1);

        // create a data object with the datasets
        LineData data = new LineData(arrayListstr, lines);

        // set data
        mChart.setData(data);
        // Animates the x axis over 5000 milliseconds.
        mChart.animateX(5000);
        // These come from FitSharedPrefreces, not from the readings fetched above.
        tvmaxavghrValue.setText(fitSharedData.getBoldAvarageHeart() + " bpm");
        tvmaxhrValue.setText(fitSharedData.getBoldMaxHeart() + " bpm");
        tvminhrValue.setText(fitSharedData.getBoldMinHeart() + " bpm");

        // log the readings of the last three hours
        setLastThreeHour();


    }

    /**
     * Logs the readings whose getTime() falls inside the three hours ending at the current hour.
     */
    private void setLastThreeHour() {

        Calendar dateCalendar = Calendar.getInstance();
        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DATE);
        // Calendar.HOUR is on a 12-hour clock (0–11), so the AM_PM value read next is needed to
        // place it in the day.
        int hour = dateCalendar.get(Calendar.HOUR);

        int amPm = dateCalendar.get(Calendar.AM_PM);

        // Adds 1 to the zero-based month, the same conversion used in initChartView.
        List<HeartEntity> heartbydateTime = ViewData.getHeartByDate(PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, day);
        MyLogger.println("hertavg=1=");
        for (int j = 0; j < heartbydateTime.size(); j++) {

            // AM_PM is 0 in the morning. The window then covers hours greater than hour-3 and up
            // to hour, so at 10 AM it covers 8, 9 and 10.
            if (amPm == 0) {
                if ((hour - 3) < heartbydateTime.get(j).getTime() && heartbydateTime.get(j).getTime() <= (hour)) {
                    MyLogger.println("hertavg=2=currentvalues==AM===" + heartbydateTime.get(j).getHeartavg() + "====time===" + heartbydateTime.get(j).getTime() + "==hour==" + hour);
                }

            } else {
                // In the afternoon, adding 12 moves the hour onto a 24-hour scale. At 2 PM hour is
                // 2, so the window is above 11 and up to 14, which covers readings at 12, 13 and
                // 14.
                if (((hour + 12) - 3) < heartbydateTime.get(j).getTime() && heartbydateTime.get(j).getTime() <= (hour + 12)) {
                    MyLogger.println("hertavg=2=currentvalues===PM==" + heartbydateTime.get(j).getHeartavg() + "====time===" + heartbydateTime.get(j).getTime() + "==hour==" + hour);
                }
            }


        }

    }


}
