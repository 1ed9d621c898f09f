/*
 * Shows one day's health readings from the paired band: summary cards for latest heart rate, blood
 * pressure, blood oxygen, temperature and total sleep, plus one chart and a list for the metric
 * and period picked from two tab rows. dateCalendar holds the chosen day, valueSeletedTab the
 * period, and the is*Show flags the metric; initializeChart and the inner adapter read these
 * flags. onCreateView and onResume both run findView, baseInitialization, initialization,
 * handleListeners and setSleepdata in that order. Arrows, the date picker and tab taps change
 * those fields, then reload through initialization or setThisTabSelect, while setSleepdata stores
 * per-day sleep hours through bandSleepDao.
 */
package com.dravavik;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.example.runmain.activity.RunActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.milatro.MyMarkerView;
import com.milatro.VerticalLabelView;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.dravavik.ModuleAnalyzer;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandBPEntity;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSleepTotalEntity;
import com.dravavik.dao.BandTotalSleepImp;
import com.dravavik.dao.HealthDataKeyValue;
import com.dravavik.dao.SyenrgyBandTemperature;
import com.dravavik.tabView.Refreshpage;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * One onClick switch serves every tappable view. refreshpage lets a holder of this fragment reload
 * it for the current date. onDateSet receives the day chosen in the calendar dialog opened from
 * the calendar icon.
 */
public class HealthFrag extends Fragment implements View.OnClickListener, Refreshpage, DatePickerDialog.OnDateSetListener {

    /**
     * Root view inflated in onCreateView; setSleepDataByInternelDb looks up the sleep bar chart
     * through it again before drawing.
     */
    View view;
    /**
     * Selected day. The arrows move it by one day and onDateSet sets its year, month and day, so
     * the time of day stays whatever it was when the calendar was created. Every loader passes
     * getTimeInMillis() of this calendar to its data source.
     */
    private Calendar dateCalendar;
    private FitSharedPrefreces fitSharedPrefreces;
    private LinearLayout llHr,llBP, llTabHr, llTabBp, llTabSleep, llTabAll;
    private TextView tvDate1, tvHr,tvBp,tvTabHr, tvTabBp, tvTabSleep,tvTabAll;
    private View viewTabHr, viewTabBp,viewTabSleep, viewTabAll;
    private AppSharedData appSharedData;
    private RecyclerView recyclerView;
    private HealthAdapter healthAdapter;
    private TextView tvNoData;
    /**
     * Backing list for the inner adapter, which reads this outer field on every bind rather than
     * keeping its own copy. The loaders assign a new list to the field and then call
     * notifyDataSetChanged, and the adapter picks up the new reference.
     */
    private ArrayList<HealthDataKeyValue> healthDataKeyValuesArrayList = new ArrayList<>();
    private ArrayList<BandBPEntity> listheart;
    private ImageView ivLeft, ivRight, ivCalender;
    private LineChart chart;
    private VerticalLabelView labelview;
    private ModuleAnalyzer moduleAnalyzer;
    private TextView tvSleep,tvDaily,tvMonthly,tvWeekly,tvYearly,tv_hr_blood_oxygen,tvDailyView,tvMonthlyView,tvWeeklyView,tvYearlyView,tv_tab_hr_blood_oxygen;
    private LinearLayout llDaily,llWeekly,llMonthly,llYearly,bar_chart1,ll_hr_blood_oxygen,ll_tab_hr_blood_oxygen;
    /**
     * Per-load scratch data for the line chart: graphValues holds the key/value pairs from
     * ModuleAnalyzer, xVals their keys as x labels, and yVals one Entry per pair at x index i.
     * setThisTabSelect, setGraphTab and most loaders replace all three with empty lists before
     * filling them.
     */
    private ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues;
    private ArrayList<String> xVals;
    private LinearLayout add_entry,llSleep,llBodyTemp,llTabBodyTemp;
    private ArrayList<Entry> yVals;
    /**
     * Selected period: 0 daily, 1 weekly, 2 monthly, 3 yearly. setGraphTab writes it; each get*
     * loader switches on it and the adapter uses it to format rows.
     */
    private int valueSeletedTab = 0;
    int mySessionId = 0;
    /**
     * Which metric tab is active. setThisTabSelect sets exactly one of them (all false for blood
     * oxygen) before calling the loader, because initializeChart reads isHeartShow and isBPShow to
     * choose limit lines and the adapter reads issleepvaluesset and isHeartShow when binding rows.
     */
    private boolean issleepvaluesset = false, isHeartShow = false, isBPShow = false,isBpdyTemp = false;
    /**
     * Raw sleep records for the daily sleep bar chart; getSleep rebuilds it on each load and
     * onDestroyView clears it and sets it to null.
     */
    private ArrayList<BandSleepEntity> allDataList;
    private BarChart barChart;
    /**
     * Created in onCreateView, written by setSleepdata and released in onDestroyView.
     */
    BandTotalSleepImp bandSleepDao;
    AnalytcsManager analytcsManager;
    private ImageView run_Add;
    private TextView syn_tempe, tv_tab_bodytempe;
    private String date1;
    private View view_tab_bodytempe, view_tab_hr_blood_oxygen;

    private BandHeartDaoImpl bandHeartDao;

    /**
     * Weak reference to the host context set in onAttach. Nearly every helper, resource lookup and
     * Activity cast in this class goes through context.get(), and onDestroy clears it and sets the
     * field to null.
     */
    WeakReference<Context> context;
    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);
        this.context = new WeakReference<Context>(context1);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager, not this call, adds the view to the
        // container.
        view = inflater.inflate(R.layout.health_tab_frag, container, false);
        bandSleepDao = new BandTotalSleepImp(context.get());
        findView(view);
        baseInitialization();
        initialization();
        handleListeners();
        setSleepdata();
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(context.get());
        // The host context is cast to Activity for screen tracking under the name "HEALTH"; any
        // exception from the cast or the tracking call is swallowed so the view is still returned.
        try {
            analytcsManager.screenTracking((Activity) context.get(), "HEALTH");
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Puts the screen back to its starting state: label "Today", empty chart lists, a new adapter
     * attached to the RecyclerView, dateCalendar set to now, theme-matched arrow and calendar
     * icons, and each metric card and tab shown only when the band or preferences support it.
     * onResume also calls this, so any day picked before the fragment paused is replaced by today.
     */
    private void baseInitialization() {
        // date1 is assigned only here, and always to "Today"; initialization compares it against
        // the localized yesterday and tomorrow strings and checks it for a "/".
        date1 = "Today";
        tvDate1.setText("Today");

        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        graphValues = new ArrayList<>();
        healthAdapter = new HealthAdapter(context.get());
        allDataList = new ArrayList<>();

        // reverseLayout together with stackFromEnd lays items out from the bottom up, so list item
        // 0 appears at the bottom and later items stack above it.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.get());
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(healthAdapter);

        // Reset to the current moment, including the time of day, which the slim-HR lookup in
        // initialization uses.
        dateCalendar = Calendar.getInstance();

        // Dark theme gets grey arrows and the white calendar icon, light theme white arrows and
        // the black calendar icon.
        if (Util.isDaskTheme(context.get())) {
            ivLeft.setImageResource(R.drawable.arrow_left_grey);
            ivRight.setImageResource(R.drawable.arrow_right_grey);
            ivCalender.setImageResource(R.drawable.calender_white_tab);
        } else {
            ivLeft.setImageResource(R.drawable.arrow_left_white);
            ivRight.setImageResource(R.drawable.arrow_right_white);
            ivCalender.setImageResource(R.drawable.calender_black_tab);
        }
        // Placeholder before initialization computes the real total; the helper turns these parts
        // into "0h  0m" with the units drawn smaller.
        tvSleep.setText(convertStringToSpannableStringSleep("0", "h ", "0", "m"));
        // The blood pressure card and its tab follow the preference flag, while heart rate, blood
        // oxygen and temperature follow BandConnectionStatusImpl checks. Card and tab are toggled
        // together, and setGraphTab later picks the default tab in the order BP, heart rate, blood
        // oxygen, temperature, sleep using these same checks.
        if (fitSharedPrefreces.isAllowBp()) {
            llBP.setVisibility(View.VISIBLE);
            llTabBp.setVisibility(View.VISIBLE);
        } else {
            llBP.setVisibility(View.GONE);
            llTabBp.setVisibility(View.GONE);
        }
        if (BandConnectionStatusImpl.hasHeartRate(context.get())) {
            llHr.setVisibility(View.VISIBLE);
            llTabHr.setVisibility(View.VISIBLE);
        } else {
            llHr.setVisibility(View.GONE);
            llTabHr.setVisibility(View.GONE);
        }
        if (BandConnectionStatusImpl.hasBloodOxygen(context.get())) {
            ll_hr_blood_oxygen.setVisibility(View.VISIBLE);
            ll_tab_hr_blood_oxygen.setVisibility(View.VISIBLE);
        } else {
            ll_hr_blood_oxygen.setVisibility(View.GONE);
            ll_tab_hr_blood_oxygen.setVisibility(View.GONE);
        }
        if (BandConnectionStatusImpl.isBodyTemprature()){
            llTabBodyTemp.setVisibility(View.VISIBLE);
            llBodyTemp.setVisibility(View.VISIBLE);
        }else{
            llTabBodyTemp.setVisibility(View.GONE);
            llBodyTemp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fitSharedPrefreces = new FitSharedPrefreces(context.get());
        appSharedData = new AppSharedData(context.get());
        moduleAnalyzer = new ModuleAnalyzer(context.get());
        bandHeartDao = new BandHeartDaoImpl(context.get());
    }

    /**
     * Refreshes everything for the selected day: aligns dateCalendar with the label, switches the
     * period to daily (which also reloads the default metric chart and list), updates the sleep
     * card, then fills the heart rate, blood pressure, blood oxygen and, for band type 7,
     * temperature cards with the latest value found for that day.
     */
    private void initialization() {
        // When the label is the localized today string the calendar is reset to now. Otherwise
        // date1 decides: the yesterday and tomorrow strings shift the current calendar by one day,
        // and a "/" value is read as day/month/year, so parts "5" and "3" set day 5 and month
        // index 2 because Calendar months count from 0.
        if(tvDate1.getText().toString().equalsIgnoreCase(getResources().getString(R.string.band_today))){
            dateCalendar = Calendar.getInstance();
        }else if(date1.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))){
            dateCalendar.add(Calendar.DATE, -1);
        }
        else if(date1.equalsIgnoreCase(getResources().getString(R.string.band_tomorrow))){
            dateCalendar.add(Calendar.DATE, 1);
        }else if(date1.contains("/")){
            String[] split = date1.split("/");
            dateCalendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(split[0]));
            dateCalendar.set(Calendar.MONTH,Integer.parseInt(split[1])-1);
            dateCalendar.set(Calendar.YEAR,Integer.parseInt(split[2]));
        }
        // Selecting the daily tab here means any date change, arrow tap or refresh shows the daily
        // view of the default metric.
        setGraphTab(true, false, false, false);
        setSleepDataByInternelDbDashBoard(dateCalendar);
        MyLogger.println("Time>>>>>>>data>>>>>"+date1+"====="+tvDate1.getText().toString());
        List<BandHeartEntity> bandHeartEntities;
        // Band type 4 takes the heart value from device-specific sources and shows it with " bpm";
        // every other band type shows the heart text of the last entry from
        // ViewData.getHeartDetail with no unit.
        if(Util.getBandType(context.get()) == 4) {
            // Bold devices only have a stored latest value, so it is shown when the label reads
            // "Today" and every other day shows 0 bpm.
            if (fitSharedPrefreces.isBoldDevice()){
                if(tvDate1.getText().toString().equalsIgnoreCase("Today")){
                    tvHr.setText(fitSharedPrefreces.getBoldHeartLatest() + " bpm");
                }else{
                    tvHr.setText(0 + " bpm");
                }
            }else if (fitSharedPrefreces.isSlimHRDevice()){
                int year = dateCalendar.get(Calendar.YEAR);
                int month = dateCalendar.get(Calendar.MONTH);
                int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
                // Calendar.HOUR runs 0 to 11, so the lookup hour is rebuilt as a 24-hour value: 3
                // PM gives AM_PM 1 and HOUR 3, so hr + 12 = 15; noon gives HOUR 0 and becomes 12.
                int ampm = dateCalendar.get(Calendar.AM_PM);
                int hr = dateCalendar.get(Calendar.HOUR);
                int slimHRData = 0;
                if (ampm == 0) {
                    // month + 1 turns Calendar's zero-based month into a calendar month number for
                    // the lookup; the device name comes from stored preferences.
                    slimHRData = ViewData.getLatestSlimHRData(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, day, hr);
                }else{

                    slimHRData = ViewData.getLatestSlimHRData(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, day, hr + 12);
                }
                tvHr.setText(slimHRData + " bpm");


            }else{
                tvHr.setText(0 + " bpm");
            }

        }else {

            bandHeartEntities = ViewData.getHeartDetail(dateCalendar.getTimeInMillis(),context.get(), PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"),dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH) + 1, dateCalendar.get(Calendar.DATE));
            // The list's last element is taken as the latest reading; a null or empty list shows
            // "0".
            if (bandHeartEntities != null && bandHeartEntities.size() > 0) {
                tvHr.setText(bandHeartEntities.get(bandHeartEntities.size() - 1).getHeartData());
            } else {
                tvHr.setText("0");
            }
        }

        BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(context.get());
        // The long[] computed from the selected day is passed unchanged to getBpDataByDate and
        // later to getLatestTempraature; the blood oxygen query below recomputes it with the same
        // arguments.
        long[] result = MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0, "Graph");
        ArrayList<AppHalfHourBpData> bpDataByDate = bandHeartDao.getBpDataByDate(result,dateCalendar.get(Calendar.DATE));

        // The last record gives the card text as "high/low"; with no records the card reads "0/0".
        if (bpDataByDate!= null && bpDataByDate.size() > 0) {
            tvBp.setText(bpDataByDate.get(bpDataByDate.size()-1).getHighValue()+ "/" + bpDataByDate.get(bpDataByDate.size()-1).getLowValue());
        } else {
            tvBp.setText("0" + "/" + "0");
        }
        ArrayList<BandBloodOxygenModel> bloodOxygenModelList = new BandHeartDaoImpl(context.get()).getBloodOxygenByDate(MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0, "Graph"));
        // The last blood oxygen record's value is shown as is; null or empty shows "0".
        if (bloodOxygenModelList != null && bloodOxygenModelList.size() > 0) {
            tv_hr_blood_oxygen.setText(bloodOxygenModelList.get(bloodOxygenModelList.size() - 1).getBloodOxygen());
        } else {
            tv_hr_blood_oxygen.setText(0 + "");
        }
        // Only band type 7 updates the temperature text; for other types syn_tempe keeps its
        // previous text.
        if(Util.getBandType(context.get()) == 7){
            SyenrgyBandTemperature syenrgyBandTemperature = new SyenrgyBandTemperature(context.get());
            String tempeData = syenrgyBandTemperature.getLatestTempraature(result);
           syn_tempe.setText(tempeData);
        }
    }

    /**
     * Binds every widget the fragment uses from the inflated layout; all other methods assume
     * these fields are set, so this must run before baseInitialization and handleListeners.
     */
    private void findView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        tvNoData = view.findViewById(R.id.tv_no_data);
        llHr = view.findViewById(R.id.ll_hr);
        llBP = view.findViewById(R.id.ll_blood_pressure);
        llSleep = view.findViewById(R.id.ll_sleep_tracker);
        llBodyTemp = view.findViewById(R.id.ll_syn_tempe_tracker);
        llTabBodyTemp = view.findViewById(R.id.ll_tab_bodytempe);
        tvHr = view.findViewById(R.id.tv_hr);
        tvBp = view.findViewById(R.id.tv_bp);
        tvSleep = view.findViewById(R.id.tv_sleep_tracker);
        syn_tempe = view.findViewById(R.id.syn_tempe);

        llTabAll = view.findViewById(R.id.ll_tab_all);
        llTabHr = view.findViewById(R.id.ll_tab_hr);
        llTabBp = view.findViewById(R.id.ll_tab_bp);
        llTabSleep = view.findViewById(R.id.ll_tab_sleep);
        tvTabAll = view.findViewById(R.id.tv_tab_all);
        tvTabHr = view.findViewById(R.id.tv_tab_hr);
        tv_tab_bodytempe = view.findViewById(R.id.tv_tab_bodytempe);
        view_tab_bodytempe = view.findViewById(R.id.view_tab_bodytempe);
        tvTabBp = view.findViewById(R.id.tv_tab_bp);
        tvTabSleep = view.findViewById(R.id.tv_tab_sleep);
        viewTabAll = view.findViewById(R.id.view_tab_all);
        viewTabHr = view.findViewById(R.id.view_tab_hr);
        viewTabBp = view.findViewById(R.id.view_tab_bp);
        viewTabSleep = view.findViewById(R.id.view_tab_sleep);
        tvDaily = view.findViewById(R.id.tv_daily);
        tvDailyView = view.findViewById(R.id.tv_daily_view);
        tvMonthly = view.findViewById(R.id.tv_monthly);
        tvMonthlyView = view.findViewById(R.id.tv_monthly_view);
        tvWeekly = view.findViewById(R.id.tv_weekly);
        tvWeeklyView = view.findViewById(R.id.tv_weekly_view);
        tvYearly = view.findViewById(R.id.tv_yearly);
        tvYearlyView = view.findViewById(R.id.tv_yearly_view);

        llDaily = view.findViewById(R.id.ll_tab_daily);
        llWeekly = view.findViewById(R.id.ll_tab_weekly);
        llMonthly = view.findViewById(R.id.ll_tab_monthly);
        llYearly = view.findViewById(R.id.ll_tab_yearly);

        tvDate1 = view.findViewById(R.id.tv_date);
        ivLeft = view.findViewById(R.id.iv_left);
        ivRight = view.findViewById(R.id.iv_right);
        // The vertical axis label comes from the mig.mebase.handler module's R class, not this
        // app's R.
        labelview = view.findViewById(mig.mebase.handler.R.id.label);
        add_entry = view.findViewById(R.id.add_entry);
        chart = view.findViewById(R.id.chart);
        ivCalender = view.findViewById(R.id.iv_calender);

        barChart = view.findViewById(R.id.chart1);
        bar_chart1 = view.findViewById(R.id.bar_chart1);
        run_Add = view.findViewById(R.id.run_Add);
        // The run button's icon is set here rather than in baseInitialization, so it is set once
        // per inflated view.
        run_Add.setImageResource(R.drawable.track_daily_runs);
        ll_hr_blood_oxygen = view.findViewById(R.id.ll_hr_blood_oxygen);
        ll_tab_hr_blood_oxygen = view.findViewById(R.id.ll_tab_hr_blood_oxygen);
        tv_tab_hr_blood_oxygen = view.findViewById(R.id.tv_tab_hr_blood_oxygen);
        tv_hr_blood_oxygen = view.findViewById(R.id.tv_hr_blood_oxygen);
        view_tab_hr_blood_oxygen = view.findViewById(R.id.view_tab_hr_blood_oxygen);

    }

    /**
     * Registers this fragment as the click listener for cards, metric tabs, period tabs, arrows,
     * the calendar icon and the run button; onClick tells them apart by view id. onResume calls it
     * again, which only replaces the same listener.
     */
    private void handleListeners() {
        llBP.setOnClickListener(this);
        llHr.setOnClickListener(this);
        ll_hr_blood_oxygen.setOnClickListener(this);
        llSleep.setOnClickListener(this);
        ll_tab_hr_blood_oxygen.setOnClickListener(this);
        llTabHr.setOnClickListener(this);
        llTabBp.setOnClickListener(this);
        llTabAll.setOnClickListener(this);
        llTabSleep.setOnClickListener(this);
        llTabBodyTemp.setOnClickListener(this);
        llMonthly.setOnClickListener(this);
        llDaily.setOnClickListener(this);
        llYearly.setOnClickListener(this);
        llWeekly.setOnClickListener(this);
        ivCalender.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        run_Add.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_hr:
                setThisTabSelect(false, false, true, false, false);
                break;
            case R.id.ll_tab_hr_blood_oxygen:
                setThisTabSelect(true, false, false, false, false);
                break;
            case R.id.ll_tab_bp:
                setThisTabSelect(false, true, false, false, false);
                break;
            case R.id.ll_tab_sleep:
                setThisTabSelect(false, false, false, true, false);
                break;
            case R.id.ll_tab_bodytempe:
                setThisTabSelect(false, false, false, false, true);
                break;
            case R.id.ll_tab_daily:
                setGraphTab(true, false, false, false);
                break;
            case R.id.ll_tab_weekly:
                setGraphTab(false, true, false, false);
                break;
            case R.id.ll_tab_monthly:
                setGraphTab(false, false, true, false);
                break;
            case R.id.ll_tab_yearly:
                setGraphTab(false, false, false, true);
                break;
            case R.id.iv_left:
                // Moves back one day, relabels through getDates (which also hides the right arrow
                // when the result is today) and reloads all cards and the daily chart for the new
                // day.
                dateCalendar.add(Calendar.DATE, -1);
                ArrayList<String> result = getDates(dateCalendar.getTimeInMillis());
                tvDate1.setText(result.get(0));
                initialization();
                break;
            case R.id.iv_right:
                // Forward by one day with the same relabel and reload; getDates shows the right
                // arrow again for any day other than today.
                dateCalendar.add(Calendar.DATE, 1);
                result = getDates(dateCalendar.getTimeInMillis());
                tvDate1.setText(result.get(0));
                initialization();
                break;
            case R.id.iv_calender:
                int year = 0;
                int month = 0;
                int day = 0;
                // The picker opens on the current date rather than on dateCalendar; the chosen day
                // arrives in onDateSet.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context.get(), R.style.DialogTheme, this, year, month, day);
                // Any exception from show() is swallowed, so the tap simply does nothing in that
                // case.
                try {
                    datePickerDialog.show();
                } catch (Exception e) {
                }
                break;
            case R.id.run_Add:
                loadAndLaunchModule();
                break;
        }

    }

    /**
     * From API 23 on, runtime permissions must be granted first, so getPermission checks storage
     * permissions before starting RunActivity. Older versions start RunActivity directly with the
     * boolean extra "setRunData" set to true.
     */
    private void loadAndLaunchModule() {
        if (Build.VERSION.SDK_INT >= 23) {
            getPermission();
        } else {
            Intent intent = new Intent(context.get(), RunActivity.class);
            intent.putExtra("setRunData", true);
            startActivity(intent);
        }
    }

    @Override
    public void refreshpage() {
        initialization();
    }

   /**
    * Computes total sleep for the given day and writes it to the sleep card. Durations are treated
    * as seconds: 27000 seconds gives hr 27000 / 3600 = 7 and min (27000 % 3600) / 60 = 30, shown
    * as "7h  30m". With no records the card shows zeros.
    */
   public void setSleepDataByInternelDbDashBoard(Calendar calendar) {
       ArrayList<BandSleepEntity> bandSleepEntities =      moduleAnalyzer.getAllWristSleepsDaily(calendar.getTimeInMillis());
       MyLogger.println("<<<< all sleep data 0000 : "+bandSleepEntities.size());
       ArrayList<BandSleepEntity> bandSleepEntityArrayList = new ArrayList<>();
       if (bandSleepEntities != null && bandSleepEntities.size() > 0) {
           long lightSleeTimeValue = 0;
           long deep_sleepTime = 0;
           long awakecountTime = 0;
           int bandType = Util.getBandType(context.get());
           // Band type 4 records carry one phase each, so each record's end minus start is added
           // to the deep, light or awake total for types 3, 4 and 5; other types add nothing.
           if (bandType == 4) {
               for (int i = 0; i < bandSleepEntities.size(); i++) {
                   if (bandSleepEntities.get(i).getSleepType()== 3) {
                       deep_sleepTime = deep_sleepTime+ (bandSleepEntities.get(i).getEndTime()
                               - bandSleepEntities.get(i).getStartTime());
                   } else if (bandSleepEntities.get(i).getSleepType()== 4) {
                       lightSleeTimeValue = lightSleeTimeValue+ (bandSleepEntities.get(i).getEndTime()
                               - bandSleepEntities.get(i).getStartTime());
                   } else if (bandSleepEntities.get(i).getSleepType()== 5) {
                       awakecountTime = awakecountTime+ (bandSleepEntities.get(i).getEndTime()
                               - bandSleepEntities.get(i).getStartTime());
                   }
               }
           } else {
               for (int i = 0; i < bandSleepEntities.size(); i++) {
                   BandSleepEntity bandSleep = bandSleepEntities.get(i);
                   // Other bands carry per-record deep and light amounts; records whose start is
                   // not before their end are skipped, and no awake time is counted.
                   if(bandSleepEntities.get(i).startTime < bandSleepEntities.get(i).endTime) {
                       deep_sleepTime = deep_sleepTime+ bandSleep.getDeepSleep();
                       lightSleeTimeValue =lightSleeTimeValue+ bandSleep.getLightSleeTime();
                   }
               }
           }
           long total_sleeps = deep_sleepTime + lightSleeTimeValue + awakecountTime;
           long hr = total_sleeps / (60 * 60);
           long min = (total_sleeps % (60 * 60)) / (60);
           String sleepTiming = hr+" hr "+min+" min";
           tvSleep.setText(convertStringToSpannableStringSleep(String.valueOf(hr), "h ", String.valueOf(min), "m"));
       } else {
           tvSleep.setText(convertStringToSpannableStringSleep("0", "h ", "0", "m"));
       }
   }
    /**
     * Re-binds the bar chart from the root view before drawing, then builds it from the given
     * records.
     */
    public void setSleepDataByInternelDb(ArrayList<BandSleepEntity> bandSleepEntities) {
        barChart = view.findViewById(R.id.chart1);
        initializeSleep(bandSleepEntities);
    }

    /**
     * Fills the daily sleep bar chart. Band type 4 bold devices and non-type-4 bands get two bars,
     * deep then light hours; other type-4 devices get one bar per record coloured by phase. The
     * chart is shown only when deep plus light time reaches a full hour.
     */
    private void initializeSleep(ArrayList<BandSleepEntity> bandSleepEntities) {
        long lightSleeTimeValue = 0;
        long deep_sleepTime = 0;
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();

        // The "add entry" prompt is shown only for an empty record list.
        if(bandSleepEntities.size() > 0){
            add_entry.setVisibility(View.GONE);
        }else{
            add_entry.setVisibility(View.VISIBLE);
        }

        int bandType = Util.getBandType(context.get());
        if (bandType == 4) {

            MyLogger.println("BandSleep>>>>Values>>>2>" + bandSleepEntities.size());
            if (fitSharedPrefreces.isBoldDevice()){
                // Sums every record's deep and light amounts; after the loop bandSleep is the last
                // record, whose start time labels both bars.
                if (bandSleepEntities != null && bandSleepEntities.size() > 0) {

                    BandSleepEntity bandSleep = null;
                    for (int i = 0; i < bandSleepEntities.size(); i++) {
                        bandSleep = bandSleepEntities.get(i);
                        deep_sleepTime = deep_sleepTime+ bandSleep.getDeepSleep();
                        lightSleeTimeValue =lightSleeTimeValue+ bandSleep.getLightSleeTime();
                    }


                    Calendar cal = Calendar.getInstance();

                    // Start times are seconds, so they are multiplied by 1000 for Date; the hour
                    // is read in the device's default time zone.
                    Timestamp timestamp = new Timestamp(bandSleep.getStartTime() * 1000L);
                    cal.setTime(new Date(timestamp.getTime()));
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    // Hours become 12-hour labels: 0 gives "0 am", 12 gives "12 pm", 13 gives "1
                    // pm". The same label is added twice, one per bar.
                    if (hour < 12) {
                        labels.add(hour + " am");
                        labels.add(hour + " am");
                    } else if (hour == 12) {
                        labels.add(hour + " pm");
                        labels.add(hour + " pm");
                    } else if (hour > 12) {

                        labels.add((hour - 12) + " pm");
                        labels.add((hour - 12) + " pm");
                    }
                    // Bar heights are hours as fractions: 9000 seconds of deep sleep gives 2.5 at
                    // x index 0; light sleep goes at index 1.
                    barEntries.add(new BarEntry((float) (deep_sleepTime / 3600.0), 0));
                    barEntries.add(new BarEntry((float) (lightSleeTimeValue / 3600.0), 1));
                    colors.add(Color.rgb(49, 13, 225));
                    colors.add(Color.rgb(138, 47, 168));
                }

            }else{

                for (int i = 0; i < bandSleepEntities.size(); i++) {


                    // Types 3 and 5 both get the blue colour and both add to deep_sleepTime in
                    // this path, so awake time counts toward the total that decides whether the
                    // chart is shown.
                    if (bandSleepEntities.get(i).getSleepType()== 3 || bandSleepEntities.get(i).getSleepType()== 5 ) {

                        Calendar cal = Calendar.getInstance();
                        Timestamp timestamp = new Timestamp(bandSleepEntities.get(i).getStartTime() * 1000L);
                        cal.setTime(new Date(timestamp.getTime()));
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        if (hour < 12) {
                            labels.add(hour + " am");
                        } else if (hour == 12) {
                            labels.add(hour + " pm");
                        } else if (hour > 12) {
                            labels.add((hour - 12) + " pm");
                        }

                        deep_sleepTime = deep_sleepTime+ (bandSleepEntities.get(i).getEndTime()
                                - bandSleepEntities.get(i).getStartTime());
                        colors.add(Color.rgb(49, 13, 225));
                        // Locale.US forces a '.' decimal separator so Float.parseFloat can read
                        // the string on any device locale; 5400 seconds formats as "1.50" and
                        // gives a bar of 1.5 hours at x index i.
                        String result = String.format(Locale.US, "%.2f", (double)  (bandSleepEntities.get(i).getEndTime()
                        - bandSleepEntities.get(i).getStartTime()) / (60 * 60));
                        MyLogger.println("check>>>>>awakecount>>>deepSleepCount>"+Float.parseFloat(result)+"===="+i);
                        barEntries.add(new BarEntry(Float.parseFloat(result), i));



                    } else if (bandSleepEntities.get(i).getSleepType()== 4) {



                        Calendar cal = Calendar.getInstance();
                        Timestamp timestamp = new Timestamp(bandSleepEntities.get(i).getStartTime() * 1000L);
                        cal.setTime(new Date(timestamp.getTime()));
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        if (hour < 12) {
                            labels.add(hour + " am");
                        } else if (hour == 12) {
                            labels.add(hour + " pm");
                        } else if (hour > 12) {
                            labels.add((hour - 12) + " pm");
                        }
                        colors.add(Color.rgb(138, 47, 168));

                        String result = String.format(Locale.US, "%.2f", (double)  (bandSleepEntities.get(i).getEndTime()
                                - bandSleepEntities.get(i).getStartTime()) / (60 * 60));
                        MyLogger.println("check>>>>>awakecount>>>lightSleepCount>"+Float.parseFloat(result)+"===="+i);
                        barEntries.add(new BarEntry(Float.parseFloat(result), i));

                        lightSleeTimeValue = lightSleeTimeValue+ (bandSleepEntities.get(i).getEndTime()
                                - bandSleepEntities.get(i).getStartTime());


                    }else{

                        float startTime = 0.5f;

                        colors.add(Color.rgb(198, 71, 54));
                        float endTime = bandSleepEntities.get(i).getEndTime();
                        float result2 = 0.5f;

                        MyLogger.println("check>>>>>awakecount>>>>"+Float.parseFloat(String.valueOf(result2))+"===="+i);
                        barEntries.add(new BarEntry(Float.parseFloat(String.valueOf(result2)), i));




                    }
                }
            }
        } else {
            // Same aggregation as the bold path, but records whose start is not before their end
            // are left out of the sums.
            if (bandSleepEntities != null && bandSleepEntities.size() > 0) {

                BandSleepEntity bandSleep = null;
                for (int i = 0; i < bandSleepEntities.size(); i++) {
                    bandSleep = bandSleepEntities.get(i);
                    if(bandSleepEntities.get(i).startTime < bandSleepEntities.get(i).endTime) {
                        deep_sleepTime = deep_sleepTime+ bandSleep.getDeepSleep();
                        lightSleeTimeValue =lightSleeTimeValue+ bandSleep.getLightSleeTime();
                    }
                }


                Calendar cal = Calendar.getInstance();

                Timestamp timestamp = new Timestamp(bandSleep.getStartTime() * 1000L);
                cal.setTime(new Date(timestamp.getTime()));
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                if (hour < 12) {
                    labels.add(hour + " am");
                    labels.add(hour + " am");
                } else if (hour == 12) {
                    labels.add(hour + " pm");
                    labels.add(hour + " pm");
                } else if (hour > 12) {

                    labels.add((hour - 12) + " pm");
                    labels.add((hour - 12) + " pm");
                }
                barEntries.add(new BarEntry((float) (deep_sleepTime / 3600.0), 0));
                barEntries.add(new BarEntry((float) (lightSleeTimeValue / 3600.0), 1));
                colors.add(Color.rgb(49, 13, 225));
                colors.add(Color.rgb(138, 47, 168));
            }


        }
        // hr uses integer division, so 3599 seconds gives 0 and hides the chart while 3600 gives 1
        // and draws it.
        long total_sleeps = deep_sleepTime + lightSleeTimeValue;

        MyLogger.println("<<<< all sleep data sleepdata all>total:=2== "+total_sleeps);
        long hr = total_sleeps / (60 * 60);


        if (hr > 0) {

            // getMax gives the latest end time in seconds, scaled to milliseconds for the log
            // line.
            MyLogger.println("sleepdata>>>>>>>>"+ Utils.GetGMTTimeAsString(getMax(bandSleepEntities)*1000L));

            // The chart is static: touch, drag and zoom are off, values, legend and x labels are
            // hidden, the left axis starts at 0 and the right axis is disabled.
            BarDataSet set1 = new BarDataSet(barEntries, "Hours");
            set1.setColors(colors);
            set1.setDrawValues(false);
            BarData data = new BarData(labels, set1);
            barChart.setDrawGridBackground(false);
            barChart.setDrawBorders(false);
            barChart.setBorderWidth(0);
            barChart.setDescription("");
            barChart.setTouchEnabled(false);
            barChart.setDragEnabled(false);
            barChart.setScaleEnabled(false);
            barChart.setPinchZoom(false);
            barChart.setBackgroundColor(getResources().getColor(mig.mebase.handler.R.color.transparent));
            barChart.setMaxVisibleValueCount(60);
            barChart.setDrawBarShadow(false);
            set1.setBarShadowColor(android.R.color.transparent);
            set1.setRounded(false);
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setSpaceBetweenLabels(0);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
            barChart.animateY(2500);
            Legend l = barChart.getLegend();
            l.setEnabled(false);
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            XAxis xAxis1 = barChart.getXAxis();
            xAxis1.setAvoidFirstLastClipping(true);
            xAxis1.setAxisLineColor(Color.DKGRAY);
            xAxis1.setDrawGridLines(false);
            xAxis1.setTextColor(getResources().getColor(R.color.setting_subheading));
            xAxis1.setLabelsToSkip(0);
            xAxis1.setDrawLabels(false);


            YAxis leftAxis1 = barChart.getAxisLeft();
            leftAxis1.setInverted(false);
            leftAxis1.setAxisMinValue(0);
            leftAxis1.setAxisLineColor(Color.DKGRAY);
            leftAxis1.setTextColor(getResources().getColor(R.color.setting_subheading));
            leftAxis1.setDrawLabels(true);
            xAxis1.setDrawAxisLine(true);
            YAxis yAxis_right = barChart.getAxisRight();
            yAxis_right.setAxisLineColor(Color.DKGRAY);
            yAxis_right.setDrawGridLines(false);

            yAxis_right.setEnabled(false);
            yAxis_right.setTextColor(getResources().getColor(R.color.setting_subheading));
            xAxis1.setDrawAxisLine(false);
            barChart.setData(data);

            barChart.setVisibility(View.VISIBLE);
            bar_chart1.setVisibility(View.VISIBLE);

        } else {
            // barChart is checked for null before it is hidden; bar_chart1 is hidden directly.
            if (barChart != null) {
                barChart.setVisibility(View.GONE);
            }
            bar_chart1.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the largest end time in the list, or 0 for an empty list since the running maximum
     * starts at 0.
     */
    public Long getMax(ArrayList<BandSleepEntity> almDataList) {
        long longPueCount = 0;
        for (int i = 0; i < almDataList.size(); i++) {
            if (almDataList.get(i).getEndTime() > longPueCount) {
                longPueCount = almDataList.get(i).getEndTime();
            }
        }
        return longPueCount;
    }

    /**
     * Builds str1h + h + " " + str2 + m and spans the number parts at full size and the unit parts
     * at 0.7. With ("7", "h ", "30", "m") the text is "7h  30m": index 0 to 1 full, 1 to 4 small,
     * 4 to 6 full, 6 to 7 small.
     */
    private SpannableString convertStringToSpannableStringSleep(String str1h, String h, String str2, String m) {
        final String str = str1h + h + " " + str2 + m;
        android.text.SpannableString spannableString = new android.text.SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(str1h).length(), 0); // set size
        spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(str1h).length(), String.valueOf(str1h + h + " ").length(), 0); // set size
        spannableString.setSpan(new RelativeSizeSpan(1f), String.valueOf(str1h + h + " ").length(), String.valueOf(str1h + h + " " + str2).length(), 0); // set size
        spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(str1h + h + " " + str2).length(), str.length(), 0); // set size
        return spannableString;
    }

    /**
     * Switches the metric tab. Each flag either loads its data and highlights its tab or greys its
     * tab; every caller passes exactly one true. The state flags are set before the loader runs
     * because initializeChart reads them for limit lines and the adapter reads them when rows are
     * bound.
     */
    private void setThisTabSelect(boolean isBloodOxygenShow, boolean isBpShow, boolean isHrShow, boolean isSleepShow,boolean bodyTemp) {
        // Fresh lists so the BP and blood oxygen loaders, which append without resetting, start
        // from empty.
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        graphValues = new ArrayList<>();

        // Blood oxygen clears all state flags, so initializeChart draws no limit lines for it.
        if (isBloodOxygenShow) {
            if (labelview.getVisibility() == View.VISIBLE) {
                labelview.setVisibility(View.INVISIBLE);
            }
            issleepvaluesset = false;
            isHeartShow = false;
            isBPShow = false;
            isBpdyTemp = false;
            MyLogger.println("HealthFrag.setThisTabSelect       2");
            getBloodOxygen();
            tv_tab_hr_blood_oxygen.setTextColor(getResources().getColor(R.color.exercise_header));
            view_tab_hr_blood_oxygen.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        }else{
            tv_tab_hr_blood_oxygen.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            view_tab_hr_blood_oxygen.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        }
        if (isBpShow) {
            if (labelview.getVisibility() == View.VISIBLE) {
                labelview.setVisibility(View.INVISIBLE);
            }
            issleepvaluesset = false;
            isHeartShow = false;
            isBPShow = true;
            isBpdyTemp = false;
            MyLogger.println("HealthFrag.setThisTabSelect       2");
            getBloodpressure();
            tvTabBp.setTextColor(getResources().getColor(R.color.exercise_header));
            viewTabBp.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        }else{
            tvTabBp.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            viewTabBp.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if (isHrShow) {
            if (labelview.getVisibility() == View.VISIBLE) {
                labelview.setVisibility(View.INVISIBLE);
            }
            isHeartShow = true;
            issleepvaluesset = false;
            isBPShow = false;
            isBpdyTemp = false;
            MyLogger.println("HealthFrag.setThisTabSelect       3");
            getHeartData();
            tvTabHr.setTextColor(getResources().getColor(R.color.exercise_header));
            viewTabHr.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        }else{
            tvTabHr.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            viewTabHr.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Only the sleep tab shows the vertical "hrs" label. It also calls setSleepdata after
        // loading, which rewrites the stored per-day totals.
        if (isSleepShow) {

            issleepvaluesset = true;
            if (labelview.getVisibility() == View.INVISIBLE) {
                labelview.setVisibility(View.VISIBLE);
            }
            labelview.setText("hrs");
            isHeartShow = false;
            isBPShow = false;
            isBpdyTemp = false;
            MyLogger.println("HealthFrag.setThisTabSelect       4");
            getSleep();
            setSleepdata();
            tvTabSleep.setTextColor(getResources().getColor(R.color.exercise_header));
            viewTabSleep.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        } else {
            tvTabSleep.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            viewTabSleep.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if (bodyTemp) {

            if (labelview.getVisibility() == View.VISIBLE) {
                labelview.setVisibility(View.INVISIBLE);
            }
            isHeartShow = false;
            issleepvaluesset = false;
            isBPShow = false;
            isBpdyTemp = true;
            MyLogger.println("HealthFrag.setThisTabSelect       "+bodyTemp);
            getBodyTempData();
            tv_tab_bodytempe.setTextColor(getResources().getColor(R.color.exercise_header));
            view_tab_bodytempe.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        } else {
            tv_tab_bodytempe.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            view_tab_bodytempe.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        dateCalendar.set(Calendar.YEAR, year);
        dateCalendar.set(Calendar.MONTH, month);
        dateCalendar.set(Calendar.DATE, dayOfMonth);

        ArrayList<String> result = getDates(dateCalendar.getTimeInMillis());
        tvDate1.setText(result.get(0));
        initialization();
    }


    /**
     * Public entry to open the heart rate tab for the current period.
     */
    public void setClickHR() {
        setThisTabSelect(false, false, true, false, false);
    }

    /**
     * Draws the heart rate line chart for the current period and refills the list. Band type 4
     * reads the *Iwon graph sources and other bands the *Other* ones, while the list always comes
     * from the *Iwon methods. Only values above 0 count as data: [0, 72, 0] gives one, so the
     * chart shows all three points; all zeros hide it and show the add prompt.
     */
    private void getHeartData() {
        bar_chart1.setVisibility(View.GONE);
        barChart.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        // A new ModuleAnalyzer replaces the field on each call.
        moduleAnalyzer = new ModuleAnalyzer(context.get());
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        graphValues = new ArrayList<>();
        int i;
        switch (valueSeletedTab) {
            case 0:
                initializeChart(chart);
                if(Util.getBandType(context.get()) == 4) {
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartDailyIwon(dateCalendar.getTimeInMillis()));
                }else{
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartOtherDailyNew(dateCalendar.getTimeInMillis()));
                }
                int totalEntries = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    // Non-positive values are still plotted; they only fail to count toward
                    // deciding whether the chart is shown.
                    if (value > 0) {
                        totalEntries++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    // Old MPAndroidChart API: x labels are passed as a list and each Entry refers
                    // to them by index.
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                // The old list is emptied and the field then points at the analyzer's new list;
                // notifyDataSetChanged works because the adapter reads the field itself.
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getDailyHeartRateIwon(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 1:
                healthDataKeyValuesArrayList.clear();
                initializeChart(chart);
                if(Util.getBandType(context.get()) == 4) {
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartWeeklyIwon(dateCalendar.getTimeInMillis()));
                }else{
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartOtherWeekly(dateCalendar.getTimeInMillis()));
                }
                int totalEntries1 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries1++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries1 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries1 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWeeklyHeartIwon(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 2:
                healthDataKeyValuesArrayList.clear();
                initializeChart(chart);
                if(Util.getBandType(context.get()) == 4) {
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartMonthlyIwon(dateCalendar.getTimeInMillis()));
                }else{
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartOtherMonth(dateCalendar.getTimeInMillis()));
                }
                int totalEntries2 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries2++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries2 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries2 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getMonthlyHeartIwon(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 3:
                healthDataKeyValuesArrayList.clear();
                initializeChart(chart);
                if(Util.getBandType(context.get()) == 4) {
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartYearlyIwon(dateCalendar.getTimeInMillis()));
                }else{
                    graphValues.addAll(moduleAnalyzer.getAllWristHeartOtherYear(dateCalendar.getTimeInMillis()));
                }
                int totalEntries3 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries3++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries3 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries3 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getYearlyHeartIwon(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Same pattern as the heart loader for body temperature, with one data source per period and
     * no band-type branch; the list comes from the matching ModuleAnalyzer temperature method.
     */
    private void getBodyTempData() {
        bar_chart1.setVisibility(View.GONE);
        barChart.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        moduleAnalyzer = new ModuleAnalyzer(context.get());
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        graphValues = new ArrayList<>();
        int i;
        switch (valueSeletedTab) {
            case 0:
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getBodyTemperatureDailyNew(dateCalendar.getTimeInMillis()));
                int totalEntries = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getDailyBodyTemperature(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 1:
                healthDataKeyValuesArrayList.clear();
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getBodyTempWeekly(dateCalendar.getTimeInMillis()));
                int totalEntries1 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries1++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries1 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries1 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.bodyTemeratureWeeklyList(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 2:
                healthDataKeyValuesArrayList.clear();
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getBodyTemperatureMonthly(dateCalendar.getTimeInMillis()));
                int totalEntries2 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries2++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries2 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries2 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getMonthlyBodyTempList(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 3:
                healthDataKeyValuesArrayList.clear();
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getBodyTempYearly(dateCalendar.getTimeInMillis()));
                int totalEntries3 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries3++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries3 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries3 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getBodyTempYearlylist(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Selects the period tab, restyles the four tabs, then reloads a metric. If more than one flag
     * were true the last one would win, but every caller passes one. The metric reloaded is always
     * the first supported in the order BP, heart rate, blood oxygen, temperature, sleep, so
     * changing period also moves back to that tab.
     */
    private void setGraphTab(boolean isDaily, boolean isWeekly, boolean isMonthly, boolean isYearly) {
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        graphValues = new ArrayList<>();
        if (isDaily) {
            valueSeletedTab = 0;
            tvDaily.setTextColor(getResources().getColor(R.color.exercise_header));
            tvDailyView.setVisibility(View.VISIBLE);
            tvDailyView.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        } else {
            tvDaily.setTextColor(getResources().getColor(R.color.grey_dark_new));
            tvDailyView.setVisibility(View.GONE);
        }
        if (isWeekly) {
            valueSeletedTab = 1;
            tvWeekly.setTextColor(getResources().getColor(R.color.exercise_header));
            tvWeeklyView.setVisibility(View.VISIBLE);
            tvWeeklyView.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        } else {
            tvWeekly.setTextColor(getResources().getColor(R.color.grey_dark_new));
            tvWeeklyView.setVisibility(View.GONE);
        }
        if (isMonthly) {
            valueSeletedTab = 2;
            tvMonthly.setTextColor(getResources().getColor(R.color.exercise_header));
            tvMonthlyView.setVisibility(View.VISIBLE);
            tvMonthlyView.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        } else {
            tvMonthly.setTextColor(getResources().getColor(R.color.grey_dark_new));
            tvMonthlyView.setVisibility(View.GONE);
        }
        if (isYearly) {
            valueSeletedTab = 3;
            tvYearly.setTextColor(getResources().getColor(R.color.exercise_header));
            tvYearlyView.setVisibility(View.VISIBLE);
            tvYearlyView.setBackgroundColor(getResources().getColor(R.color.exercise_header));
        } else {
            tvYearly.setTextColor(getResources().getColor(R.color.grey_dark_new));
            tvYearlyView.setVisibility(View.GONE);
        }
        if (fitSharedPrefreces.isAllowBp()) {
            setThisTabSelect(false, true, false, false, false);
        } else if (BandConnectionStatusImpl.hasHeartRate(context.get())) {
            setThisTabSelect(false, false, true, false, false);
        } else if (BandConnectionStatusImpl.hasBloodOxygen(context.get())) {
            setThisTabSelect(true, false, false, false, false);
        } else if (BandConnectionStatusImpl.isBodyTemprature()) {
            setThisTabSelect(false, false, false, false, true);
        } else {
            setThisTabSelect(false, false, false, true, false);
        }
    }

    /**
     * Draws the blood pressure line chart for the current period and refills the list. It appends
     * to xVals, yVals and graphValues without resetting them, relying on setThisTabSelect having
     * just replaced them.
     */
    private void getBloodpressure() {
        int i;
        chart.setVisibility(View.VISIBLE);
        barChart.setVisibility(View.GONE);
        bar_chart1.setVisibility(View.GONE);
        long[] bpResult = null;
        switch (valueSeletedTab) {
            case 0:
                bpResult =  MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 13, 0,"Graph");
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBPDailyNew(dateCalendar.getTimeInMillis()));
                int totalEntries = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries++;
                    }
                    yVals.add(new Entry(value, i));
                }
                if (totalEntries == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                // Both branches read the same daily BP list, whatever the band type.
                if (Util.getBandType(context.get()) == 4) {
                    healthDataKeyValuesArrayList = moduleAnalyzer.getWristBPDailyIWONNew(dateCalendar.getTimeInMillis());
                } else {

                    healthDataKeyValuesArrayList = moduleAnalyzer.getWristBPDailyIWONNew(dateCalendar.getTimeInMillis());
                }
                healthAdapter.notifyDataSetChanged();
                break;
            case 1:
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBPWeekly(dateCalendar.getTimeInMillis()));
                int totalEntries1 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries1++;
                    }
                    yVals.add(new Entry(value, i));
                }
                if (totalEntries1 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries1 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWristBPWeeklyIWON(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 2:
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBPMonth(dateCalendar.getTimeInMillis()));
                int totalEntries2 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries2++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries2 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries2 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWristBPMonthIWON(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 3:
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBPYear(dateCalendar.getTimeInMillis()));
                int totalEntries3 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries3++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries3 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries3 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWristBPYearIWON(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Blood oxygen version of the BP loader: same reliance on freshly reset lists, the same rule
     * of counting only positive values, and one graph source and one list source per period.
     */
    private void getBloodOxygen() {
        int i;
        chart.setVisibility(View.VISIBLE);
        barChart.setVisibility(View.GONE);
        bar_chart1.setVisibility(View.GONE);
        long[] bpResult = null;
        switch (valueSeletedTab) {
            case 0:
                bpResult =  MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 13, 0,"Graph");
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBloodOxygenDailyNew(dateCalendar.getTimeInMillis()));
                int totalEntries = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries++;
                    }
                    yVals.add(new Entry(value, i));
                }
                if (totalEntries == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWristBloodOxygenDaily(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 1:
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBloodOxygenWeekly(dateCalendar.getTimeInMillis()));
                int totalEntries1 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries1++;
                    }
                    yVals.add(new Entry(value, i));
                }
                if (totalEntries1 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries1 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWristBloodOxygenWeekly(dateCalendar.getTimeInMillis() );
                healthAdapter.notifyDataSetChanged();
                break;
            case 2:
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBloodOxygenMonth(dateCalendar.getTimeInMillis()));
                int totalEntries2 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries2++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries2 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries2 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWristBloodOxygenMonth(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
            case 3:
                initializeChart(chart);
                graphValues.addAll(moduleAnalyzer.getAllWristBloodOxgenYear(dateCalendar.getTimeInMillis()));
                int totalEntries3 = 0;
                for (i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float value = graphValues.get(i).getValue();
                    if (value > 0) {
                        totalEntries3++;
                    }
                    yVals.add(new Entry(value, i));
                }

                if (totalEntries3 == 0) {
                    chart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }
                if (totalEntries3 > 0) {
                    LineDataSet set1 = new LineDataSet(yVals, "");
                    if (Util.isDaskTheme(context.get())) {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                        set1.setFillColor(getResources().getColor(android.R.color.black));
                    } else {
                        set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                        set1.setFillColor(getResources().getColor(android.R.color.white));
                    }
                    set1.setDrawValues(false);
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    set1.setColor(getResources().getColor(R.color.graph_circle_color));
                    set1.setCircleRadius(4f);
                    set1.setLineWidth(2f);
                    set1.setDrawFilled(true);
                    dataSets.add(set1);
                    LineData data = new LineData(xVals, dataSets);
                    chart.setData(data);
                    chart.animateY(5000);
                }
                healthDataKeyValuesArrayList.clear();
                healthDataKeyValuesArrayList = moduleAnalyzer.getWristBloodOxygenYear(dateCalendar.getTimeInMillis());
                healthAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Loads sleep for the current period. Daily uses the bar chart built from raw records plus a
     * slot list; weekly, monthly and yearly use the line chart with getAllTotalSleepDaily,
     * getAllSleepWeekly_yearly and getAllTotalSleepYearly respectively, together with the matching
     * list methods.
     */
    public void getSleep() {
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        graphValues = new ArrayList<>();
        // The previous list is emptied before the field gets a new list.
        if (allDataList != null) {
            allDataList.clear();
        }
        allDataList = new ArrayList<>();
        int totalEntries = 0;
        if (valueSeletedTab == 0) {
            // Daily view swaps the line chart for the bar chart container.
            barChart.setVisibility(View.VISIBLE);
            bar_chart1.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            allDataList.addAll(moduleAnalyzer.getAllWristSleepsDaily(dateCalendar.getTimeInMillis()));
            MyLogger.println("BandSleep>>>>Values>>>>"+allDataList.size());
            setSleepDataByInternelDb(allDataList);
            healthDataKeyValuesArrayList.clear();
            healthDataKeyValuesArrayList = moduleAnalyzer.getAllTotalSleepDaily_SlotsBottomNew(dateCalendar.getTimeInMillis());
            healthAdapter.notifyDataSetChanged();
        } else if (valueSeletedTab == 1) {
            barChart.setVisibility(View.GONE);
            bar_chart1.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
            initializeChart(chart);
            graphValues.addAll(moduleAnalyzer.getAllTotalSleepDaily(dateCalendar.getTimeInMillis()));
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float value = graphValues.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, i));
            }

            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }
            if (totalEntries > 0) {
                LineDataSet set1 = new LineDataSet(yVals, "");
                if (Util.isDaskTheme(context.get())) {
                    set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                    set1.setFillColor(getResources().getColor(android.R.color.black));
                } else {
                    set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                    set1.setFillColor(getResources().getColor(android.R.color.white));
                }
                set1.setDrawValues(false);
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                set1.setColor(getResources().getColor(R.color.graph_circle_color));
                set1.setCircleRadius(4f);
                set1.setLineWidth(2f);
                set1.setDrawFilled(true);
                dataSets.add(set1);
                LineData data = new LineData(xVals, dataSets);
                chart.setData(data);
                chart.animateY(5000);
            }
            healthDataKeyValuesArrayList.clear();
            healthDataKeyValuesArrayList = moduleAnalyzer.getSleepDailyIwon(dateCalendar.getTimeInMillis());
            healthAdapter.notifyDataSetChanged();
        } else if (valueSeletedTab == 2) {
            chart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
            bar_chart1.setVisibility(View.GONE);
            initializeChart(chart);
            graphValues.addAll(moduleAnalyzer.getAllSleepWeekly_yearly(dateCalendar.getTimeInMillis()));
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float value = graphValues.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, i));
            }

            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }
            if (totalEntries > 0) {
                LineDataSet set1 = new LineDataSet(yVals, "");
                if (Util.isDaskTheme(context.get())) {
                    set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                    set1.setFillColor(getResources().getColor(android.R.color.black));
                } else {
                    set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                    set1.setFillColor(getResources().getColor(android.R.color.white));
                }
                set1.setDrawValues(false);
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                set1.setColor(getResources().getColor(R.color.graph_circle_color));
                set1.setCircleRadius(4f);
                set1.setLineWidth(2f);
                set1.setDrawFilled(true);
                dataSets.add(set1);
                LineData data = new LineData(xVals, dataSets);
                chart.setData(data);
                chart.animateY(5000);
            }
            healthDataKeyValuesArrayList.clear();
            healthDataKeyValuesArrayList = moduleAnalyzer.getSleepWeekly_yearlyIWON(dateCalendar.getTimeInMillis());
            healthAdapter.notifyDataSetChanged();
        } else {
            chart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
            bar_chart1.setVisibility(View.GONE);
            initializeChart(chart);
            graphValues.addAll(moduleAnalyzer.getAllTotalSleepYearly(dateCalendar.getTimeInMillis()));
            MyLogger.println("<<<< graphValues setting graph get All records : "+allDataList.toString());
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float value = graphValues.get(i).getValue();
                MyLogger.println("<<<< graphValues setting graph get All records values : "+value);
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, i));
            }

            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }
            if (totalEntries > 0) {
                LineDataSet set1 = new LineDataSet(yVals, "");
                if (Util.isDaskTheme(context.get())) {
                    set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                    set1.setFillColor(getResources().getColor(android.R.color.black));
                } else {
                    set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                    set1.setFillColor(getResources().getColor(android.R.color.white));
                }
                set1.setDrawValues(false);
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                set1.setColor(getResources().getColor(R.color.graph_circle_color));
                set1.setCircleRadius(4f);
                set1.setLineWidth(2f);
                set1.setDrawFilled(true);
                dataSets.add(set1);
                LineData data = new LineData(xVals, dataSets);
                chart.setData(data);
                chart.animateY(5000);
            }
            healthDataKeyValuesArrayList.clear();
            healthDataKeyValuesArrayList = moduleAnalyzer.getTotalSleepYearlyIWON(dateCalendar.getTimeInMillis());
            healthAdapter.notifyDataSetChanged();
        }
        MyLogger.println("<<<< graphValues setting graph 1111 : "+xVals.size() + " <<<y.size>>> "+ yVals.size()+" <<<totalEntries>>> "+ totalEntries);
    }

    /**
     * Produces the date label for the given time in a one-element list: the localized today,
     * tomorrow or yesterday string, or otherwise day/month/year with no zero padding, such as
     * "5/3/" plus the year for day 5, month index 2. The right arrow is hidden only for today. If
     * the fragment is not added, the list stays empty.
     */
    private ArrayList<String> getDates(long milliSeconds1) {
        ArrayList<String> dates = new ArrayList<String>();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(milliSeconds1);
        cal1.add(Calendar.DAY_OF_MONTH, 0);
        String dt = "";
        // Tomorrow and yesterday are matched when getTodayInitialDate of the day differs from
        // today's by exactly 86400 in that method's units.
        long currentDateTime = Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis());
        for (int i = 0; i < 1; i++) {
            if (isAdded()) {
                int date = cal1.get(Calendar.DATE);
                int year = cal1.get(Calendar.YEAR);
                int month = cal1.get(Calendar.MONTH);
                if (currentDateTime == Utils.getTodayInitialDate(cal1.getTimeInMillis())) {
                    dt = getResources().getString(R.string.band_today);
                    ivRight.setVisibility(View.GONE);
                } else if (currentDateTime + 86400 == Utils.getTodayInitialDate(cal1.getTimeInMillis())) {
                    dt = getResources().getString(R.string.band_tomorrow);
                    ivRight.setVisibility(View.VISIBLE);
                } else if (currentDateTime - 86400 == Utils.getTodayInitialDate(cal1.getTimeInMillis())) {
                    dt = getResources().getString(R.string.band_yesterday);
                    ivRight.setVisibility(View.VISIBLE);
                } else {
                    dt = Integer.toString(date) + "/" + Integer.toString(month + 1) + "/" + Integer.toString(year);
                    ivRight.setVisibility(View.VISIBLE);
                }
                dates.add(dt);
                cal1.add(Calendar.DATE, 1);
            }
        }
        return dates;
    }

    /**
     * Shared line-chart setup: touch on for the marker popup, drag and zoom off, no legend, left
     * axis from 0, right axis disabled. Heart rate adds limit lines at 20, 60 and 80 and blood
     * pressure at 60, 80 and 125; any other metric removes them. Existing limit lines are always
     * removed first so repeated calls do not stack them.
     */
    public void initializeChart(final LineChart mChart) {
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setBorderWidth(0);
        mChart.setDescription("");
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setMinOffset(1f);
        mChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawGridBackground(false);
        if (isHeartShow) {
            mChart.getAxisLeft().removeAllLimitLines();
            LimitLine ll1 = new LimitLine(20, "");
            ll1.setLineColor(context.get().getResources().getColor(R.color.yellow_heart));
            mChart.getAxisLeft().addLimitLine(ll1);
            LimitLine ll2 = new LimitLine(60, "");
            ll2.setLineColor(context.get().getResources().getColor(R.color.gree_heart));
            mChart.getAxisLeft().addLimitLine(ll2);
            LimitLine ll3 = new LimitLine(80, "");
            ll3.setLineColor(context.get().getResources().getColor(R.color.red_heart));
            mChart.getAxisLeft().addLimitLine(ll3);
        } else if (isBPShow) {
            mChart.getAxisLeft().removeAllLimitLines();
            LimitLine ll1 = new LimitLine(60, "");
            ll1.setLineColor(context.get().getResources().getColor(R.color.yellow_heart));
            mChart.getAxisLeft().addLimitLine(ll1);
            LimitLine ll2 = new LimitLine(80, "");
            ll2.setLineColor(context.get().getResources().getColor(R.color.gree_heart));
            mChart.getAxisLeft().addLimitLine(ll2);
            LimitLine ll3 = new LimitLine(125, "");
            ll3.setLineColor(context.get().getResources().getColor(R.color.red_heart));
            mChart.getAxisLeft().addLimitLine(ll3);
        } else {
            mChart.getAxisLeft().removeAllLimitLines();
        }


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(context.get().getResources().getColor(R.color.setting_subheading));
        xAxis.setTextColor(context.get().getResources().getColor(R.color.setting_subheading));
        // The loaders call animateY(5000) after setting data, which starts a new animation.
        mChart.animateY(12500);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        // The marker view shows the tapped point using the custom_marker_view layout.
        MyMarkerView mv = new MyMarkerView(context.get(),
                R.layout.custom_marker_view);

        mChart.setMarkerView(mv);

        XAxis xAxis1 = mChart.getXAxis();
        xAxis1.setAvoidFirstLastClipping(true);
        xAxis1.setAxisLineColor(context.get().getResources().getColor(R.color.setting_subheading));
        xAxis1.setDrawGridLines(false);
        xAxis1.setTextColor(context.get().getResources().getColor(R.color.setting_subheading));
        xAxis1.setLabelsToSkip(0);

        YAxis leftAxis1 = mChart.getAxisLeft();
        leftAxis1.setInverted(false);
        leftAxis1.setAxisMinValue(0);
        leftAxis1.setAxisLineColor(context.get().getResources().getColor(R.color.setting_subheading));
        leftAxis1.setTextColor(context.get().getResources().getColor(R.color.setting_subheading));
        YAxis yAxis_right = mChart.getAxisRight();
        yAxis_right.setDrawGridLines(false);
        yAxis_right.setEnabled(false);
        yAxis_right.setTextColor(context.get().getResources().getColor(R.color.setting_subheading));
        yAxis_right.setEnabled(false);
        Legend le = mChart.getLegend();
        le.setForm(Legend.LegendForm.LINE);
        l.setMaxSizePercent(4f);
        mChart.invalidate();

    }



    @Override
    public void onResume() {
        super.onResume();
        baseInitialization();
        initialization();
        handleListeners();
        setSleepdata();

    }

    /**
     * Stores one BandSleepTotalEntity per date returned by getSelectdate: the date as seconds at
     * local midnight and the whole hours of deep, light and awake time from records whose start
     * precedes their end. Types 3, 4 and 5 of 3600, 7200 and 1800 seconds give 12600 and store 3.
     */
    private void setSleepdata() {
        ArrayList<String> selectdate = getSelectdate(setSleepHistory());
        int hr;
        for (int i = 0; i < selectdate.size(); i++) {
            ArrayList<BandSleepEntity> bandSleepEntities = moduleAnalyzer.getAllWristSleepsDaily(getDateMiliseconds(selectdate.get(i)));
            long lightSleeTimeValue =0;
            long deep_sleepTime = 0;
            long awakecountTime = 0;
            for (int k = 0; k < bandSleepEntities.size(); k++) {
               Utility.writeResponseTotalSleep("start "+bandSleepEntities.get(k).getStartTime()+" end "+bandSleepEntities.get(k).getEndTime());
                if(bandSleepEntities.get(k).getStartTime() < bandSleepEntities.get(k).getEndTime()) {

                    if (bandSleepEntities.get(k).getSleepType() == 3) {

                        deep_sleepTime = deep_sleepTime + (bandSleepEntities.get(k).getEndTime()
                                - bandSleepEntities.get(k).getStartTime());

                    } else if (bandSleepEntities.get(k).getSleepType() == 4) {
                        lightSleeTimeValue = lightSleeTimeValue + (bandSleepEntities.get(k).getEndTime()
                                - bandSleepEntities.get(k).getStartTime());

                    } else if (bandSleepEntities.get(k).getSleepType() == 5) {
                        awakecountTime = awakecountTime + (bandSleepEntities.get(k).getEndTime()
                                - bandSleepEntities.get(k).getStartTime());

                    }
                }
            }
            long totalSleep = deep_sleepTime + lightSleeTimeValue + awakecountTime;
            hr = (int) (totalSleep / (60*60));
            BandSleepTotalEntity bandSleepTotalEntity = new BandSleepTotalEntity();
            // getDateMiliseconds gives milliseconds, so dividing by 1000 stores seconds; an
            // unparseable date gives 0.
            bandSleepTotalEntity.setDate((getDateMiliseconds(selectdate.get(i))) / 1000);
            bandSleepTotalEntity.setTotalsleep(hr);
            Utility.writeResponseTotalSleep("lightstart "+hr);
            bandSleepDao.insertSleepData(bandSleepTotalEntity);

            MyLogger.println("totalsleep====="+selectdate.get(i)+"====="+hr);
        }

    }

    /**
     * Keeps the dates, in input order, whose summed deep, light and awake seconds reach a full
     * hour. Unlike setSleepdata it does not skip records whose start is not before their end, so a
     * date can pass here and still store a smaller total.
     */
    private ArrayList<String> getSelectdate(ArrayList<String> sleelist) {
        ArrayList<String> listvalue = new ArrayList<>();
        long hr;
        for (int i = 0; i < sleelist.size(); i++) {
            // A separate ModuleAnalyzer is built for each date rather than using the field.
            ModuleAnalyzer moduleAnalyzer = new ModuleAnalyzer(context.get());
            ArrayList<BandSleepEntity> bandSleepEntities = moduleAnalyzer.getAllWristSleepsDaily(getDateMiliseconds(sleelist.get(i)));
            long lightSleeTimeValue =0;
            long deep_sleepTime = 0;
            long awakecountTime = 0;
            for (int k = 0; k < bandSleepEntities.size(); k++) {
                MyLogger.println("sleep>>>value>>>5>>"+sleelist.get(i)+" position="+i+"====="+bandSleepEntities.get(k).getEndTime()+"===="+"-"+bandSleepEntities.get(k).getStartTime());
                if (bandSleepEntities.get(k).getSleepType() == 3) {

                    deep_sleepTime = deep_sleepTime + (bandSleepEntities.get(k).getEndTime()
                            - bandSleepEntities.get(k).getStartTime());

                } else if (bandSleepEntities.get(k).getSleepType() == 4) {
                    lightSleeTimeValue = lightSleeTimeValue + (bandSleepEntities.get(k).getEndTime()
                            - bandSleepEntities.get(k).getStartTime());

                } else if (bandSleepEntities.get(k).getSleepType() == 5) {
                    awakecountTime = awakecountTime + (bandSleepEntities.get(k).getEndTime()
                            - bandSleepEntities.get(k).getStartTime());

                }

                MyLogger.println("sleep>>>value>>>3>>"+bandSleepEntities.get(k).getBandId()+"  "+bandSleepEntities.get(k).getId());
            }
            long totalSleep = deep_sleepTime + lightSleeTimeValue + awakecountTime;
            // Integer division truncates, so 5399 seconds counts as 1 hour.
            hr = totalSleep / (60*60);
            // keep only dates with at least one full hour of sleep
            if(hr > 0) {
                listvalue.add(sleelist.get(i));
                Utility.writeResponseTotalSleep("date list  "+sleelist.get(i));
                MyLogger.println("sleep>>>value>>>1>>"+hr);
                MyLogger.println("sleep>>>value>>>2>>"+sleelist.get(i)+" position="+i+"=====");
            }


        }
        return listvalue;
    }



    /**
     * Parses a dd/MM/yyyy string in the default time zone and returns its local midnight in
     * milliseconds; on any exception, including a null string, it returns 0.
     */
    private long getDateMiliseconds(String datevalue) {

        String string_date = datevalue;

        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        try {
            d = f.parse(string_date);

            return d.getTime();

        } catch (Exception ex) {
            return 0;

        }

    }


    /**
     * Collects the end date of every stored sleep record (seconds scaled to milliseconds), adds
     * today, removes duplicates through a HashSet and sorts newest first. The list it returns
     * feeds getSelectdate in setSleepdata.
     */
    private ArrayList<String> setSleepHistory() {
        ArrayList<String> appRecordEntity1 = new ArrayList<>();
        ArrayList<BandSleepEntity> appRunningEntities = new ModuleAnalyzer(context.get()).getAllWristSleeps();
        for (int i = 0; i < appRunningEntities.size(); i++) {
            String myDate = getDate(appRunningEntities.get(i).getEndTime() * 1000L);
            appRecordEntity1.add(myDate);
            Utility.writeResponseTotalSleep("data history  "+myDate);
        }
        String myDate = getDate(System.currentTimeMillis());
        appRecordEntity1.add(myDate);

        // A HashSet drops duplicates but loses order, which is why the list is sorted afterwards.
        HashSet<String> s = new HashSet<String>();
        s.addAll(appRecordEntity1);
        appRecordEntity1.clear();
        appRecordEntity1.addAll(s);
        MyLogger.println("check>>>>>>>>valueHere2>>>>" + appRecordEntity1.size());
        // Its effect here is sorting appRecordEntity1 in place, newest date first.
        stringDateValue(appRecordEntity1);

        return appRecordEntity1;
    }


    /**
     * Sorts the given list in place from newest to oldest date by parsing each string as
     * dd/MM/yyyy; a string that does not parse makes the sort throw IllegalArgumentException
     * wrapping the ParseException.
     */
    private ArrayList<Integer> stringDateValue(ArrayList<String> stringArrayList) {
        ArrayList<Integer> intValue = new ArrayList<>();
        Collections.sort(stringArrayList, new Comparator<String>() {
            DateFormat f = new SimpleDateFormat("dd/MM/yyyy");

            @Override
            public int compare(String o1, String o2) {
                try {
                    // Comparing o2 to o1 reverses natural date order, giving descending order.
                    return f.parse(o2).compareTo(f.parse(o1));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });

        return intValue;
    }

    /**
     * Formats milliseconds as zero-padded dd/MM/yyyy in the default time zone, the same pattern
     * getDateMiliseconds and the sort parse; on an exception it returns "xx".
     */
    private String getDate(long milliSeconds) {
        try {
            // Create a DateFormatter object for displaying date in specified format.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

            return formatter.format(new Date(milliSeconds));
        } catch (Exception ex) {
            return "xx";

        }

    }

    /**
     * Public entry that opens the sleep tab for the current period.
     */
    public void setClickViaMain() {

        setThisTabSelect(false, false, false, true, false);
    }

    /**
     * Public entry that opens the blood oxygen tab for the current period.
     */
    public void setClickBloodOxygen(){
        setThisTabSelect(true, false, false, false, false);
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Collects storage read and write permissions not yet granted. If any are missing they are
     * requested through the host Activity with request code 100 and nothing is launched here; only
     * when both are already granted does RunActivity start with "setRunData" true.
     */
    private void getPermission() {
        int permissionWriteExternal = ActivityCompat.checkSelfPermission(context.get(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadExternal = ActivityCompat.checkSelfPermission(context.get(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWriteExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionReadExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String[] permission = null;
        if (!listPermissionsNeeded.isEmpty()) {
            permission = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
        }
        if (permission != null && permission.length > 0) {
            ActivityCompat.requestPermissions((Activity) context.get(),
                    permission, 100);
        } else {
            Intent intent = new Intent(context.get(), RunActivity.class);
            intent.putExtra("setRunData", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (healthAdapter != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
            healthAdapter.destroy();
            healthAdapter = null;
        }
        if (allDataList != null) {
            allDataList.clear();
            allDataList = null;
        }
        bandSleepDao.destroy();
        moduleAnalyzer.destroy();
        bandHeartDao.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fitSharedPrefreces.destroy();
        if (chart != null) {
            chart.removeAllViews();
            chart = null;
        }
        if (context != null) {
            context.clear();
            context = null;
        }
       run_Add.setImageResource(0);
        run_Add = null;
    }

    /**
     * Non-static inner adapter, so rows read the outer healthDataKeyValuesArrayList,
     * issleepvaluesset, valueSeletedTab and isHeartShow at bind time, and getItemCount toggles the
     * outer tvNoData. It keeps its own weak context, cleared by destroy.
     */
    public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.ViewHolder> {

        private WeakReference<Context> context;

        public HealthAdapter(Context mcontext) {
            this.context = new WeakReference<>(mcontext);
        }

        @Override
        public HealthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_steps_data, parent, false);
            HealthAdapter.ViewHolder vh = new HealthAdapter.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (issleepvaluesset) {
                if ((healthDataKeyValuesArrayList.get(position).getRightString().equalsIgnoreCase("0.0")) || (valueSeletedTab == 0)) {
                    holder.tvData.setText(healthDataKeyValuesArrayList.get(position).getRightString());
                } else {
                    holder.tvData.setText(healthDataKeyValuesArrayList.get(position).getRightString() + " hrs");
                }

            } else {
                holder.tvData.setText(healthDataKeyValuesArrayList.get(position).getRightString());
            }
            if (valueSeletedTab == 0) {
                if (issleepvaluesset) {

                    holder.tvDate.setText(healthDataKeyValuesArrayList.get(position).getLeftString());
                    MyLogger.println("Sleepdata>>>>FallSleep>>>>"+healthDataKeyValuesArrayList.get(position).getLeftString());
                    if(healthDataKeyValuesArrayList.get(position).getLeftString().equalsIgnoreCase("Fall Time") && healthDataKeyValuesArrayList.get(0).getRightString().equalsIgnoreCase("0h 0m")){
                        holder.tvData.setText("00:00");
                        MyLogger.println("checkk>>>>Sleepvalues>>>>Fall Time>2 "+healthDataKeyValuesArrayList.get(healthDataKeyValuesArrayList.size()-1).getLeftString() +"===="+ healthDataKeyValuesArrayList.get(0).getRightString());
                    }
                    if(healthDataKeyValuesArrayList.get(position).getLeftString().equalsIgnoreCase("Awake Time") && healthDataKeyValuesArrayList.get(0).getRightString().equalsIgnoreCase("0h 0m")){
                        holder.tvData.setText("00:00");
                        MyLogger.println("checkk>>>>Sleepvalues>>>>>Awake Time2 "+healthDataKeyValuesArrayList.get(healthDataKeyValuesArrayList.size()-1).getLeftString() +"===="+ healthDataKeyValuesArrayList.get(0).getRightString());
                    }

                } else {
                    if (Util.getBandType(context.get()) == 4) {

                        if (isHeartShow) {
                            holder.tvDate.setText(healthDataKeyValuesArrayList.get(position).getLeftString() + ":00");
                        } else {
                            holder.tvDate.setText(healthDataKeyValuesArrayList.get(position).getLeftString());

                        }

                    } else {
                        holder.tvDate.setText(healthDataKeyValuesArrayList.get(position).getLeftString());
                    }
                }
            } else {
                holder.tvDate.setText(healthDataKeyValuesArrayList.get(position).getLeftString());
            }

        }

        @Override
        public int getItemCount() {
            ((Activity) context.get()).
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (healthDataKeyValuesArrayList != null && healthDataKeyValuesArrayList.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                                MyLogger.println(" healthDataKeyValuesArrayList size "+healthDataKeyValuesArrayList.size());
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            return healthDataKeyValuesArrayList != null ? healthDataKeyValuesArrayList.size() : 0;
        }

        /**
         * Holds the date and value text views of the row_steps_data layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvDate, tvData;

            public ViewHolder(View v) {
                super(v);
                tvDate = v.findViewById(R.id.tv_date);
                tvData = v.findViewById(R.id.tv_data);

            }


        }

        /**
         * Parses the string as epoch milliseconds and formats it with Android's DateFormat
         * pattern; a non-numeric string throws NumberFormatException.
         */
        public String convertDate(String dateInMilliseconds, String dateFormat) {
            return android.text.format.DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
        }

        /**
         * Clears the adapter's weak context. onDestroyView detaches the adapter before calling
         * this because binding and getItemCount call context.get().
         */
        public void destroy() {
            if (context != null) {
                context.clear();
                context = null;
            }
        }
    }
}
