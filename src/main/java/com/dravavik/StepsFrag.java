/*
 * Shows one day's steps, distance and calories, a three-line chart and a list of rows, with tabs
 * that switch the chart and list between day, week, month and year ranges. onCreateView binds the
 * views and calls dataRefresh, which settles dateCalendar, rebuilds the chart through
 * initializeChart and setFatData, and fills the three summary labels from one of three sources.
 * Which source is used depends on BandConnectionStatusImpl.hasStepsDailySlots,
 * FitSharedPrefreces.isDontHaveDevice and getGoogle_login. dateCalendar, which, valuecheck and
 * bandSyncDataEntities are shared between the listeners and StepsAdapter. setFatData creates
 * moduleAnalyzer and stepsAdapter, so it must run before any tab listener fires.
 */
package com.dravavik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.checkgoogle_fit.common.GoogleFitEntity;
import com.checkgoogle_fit.common.GoogleFit_Api;
import com.example.runmain.activity.RunActivity;
import com.facebook.FacebookSdk;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.milatro.MyMarkerView;
import com.milatro.VerticalLabelView;
import com.dravavik.autosteps.AutoStepsEntity;
import com.dravavik.autosteps.AutoStepsImpl;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.dravavik.ModuleAnalyzer;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.DateUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.tabView.Refreshpage;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The fragment handles three kinds of callback. Refreshpage lets the host trigger a reload through
 * refreshpage. OnDateSetListener receives the date picked in the calendar dialog. OnClickListener
 * is used only for the calendar icon; every other view gets its own anonymous listener in
 * onCreateView.
 */
public class StepsFrag extends Fragment implements Refreshpage,DatePickerDialog.OnDateSetListener, View.OnClickListener{
    Context context;
    TextView tvDistance,goal,tvCalories, tvSteps, graphHeading,tvDate,monthly_tab,yearly_tab,weekly_tab,monthly_tab_txt,
            yearly_tab_txt,weekly_tab_txt,weekly_daily_tab,weekly_daily_txt;
    private TextView day,tvNoData;
    VerticalLabelView vView;
    private RecyclerView recyclerView;
    private StepsAdapter stepsAdapter;
    /**
     * Passed to setFatData on every chart rebuild; the value "Daily" makes setFatData call
     * selectAllTab, which puts the tab highlight back on the day tab.
     */
    String fragmentType = "Daily";
    LineChart chart;
    /**
     * xVals collects the label keys of all three series in turn, and removeDuplicates later
     * shrinks them to one label per point; xVals1 is not touched in this class.
     */
    ArrayList<String> xVals, xVals1;
    /**
     * One entry list per chart line: yVals holds steps, yVals1 distance and yVals2 calories; each
     * entry's x index is its position in the matching graphValues list.
     */
    ArrayList<Entry> yVals,yVals1,yVals2;
    /**
     * Rows shown by StepsAdapter; it starts empty so getItemCount returns 0. Each tab click and
     * each setFatData call replaces it with a list from ModuleAnalyzer.
     */
    private ArrayList<BandSyncDataEntity> bandSyncDataEntities=new ArrayList<>();
    /**
     * Raw series from ModuleAnalyzer for steps, distance and calories in that order; they are
     * recreated empty before every load so data from an earlier range never carries over.
     */
    ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues,graphValues1,graphValues2;
    int weekNumber;
    Calendar  dateCalendar;
    private ImageView ivLeft,ivRight,ivShare,ivCalender;
    private CardView cardView;
    private LinearLayout llHourly;
    LinearLayout add_entry;
    String date1;
    private ImageView run_Add;
    private LinearLayout llAll,llSteps,llCalories,llDistance;
    private TextView tvSteps_,tvAll_,tvCalories_,tvDistance_;
    TextView distance_un;
    private View  viewSteps,viewAll,viewCalories,viewDistance;
    /**
     * Row filter read by StepsAdapter.onBindViewHolder: 1 shows steps, 2 calories, 3 distance, and
     * 0 or any other value falls to the switch default that shows all three.
     */
    private int which = 0;
    int mySessionId = 0;
    BandConnectionStatusImpl bandConnectionStatus;
    AnalytcsManager analytcsManager;
    AppSharedData appSharedData;
    SettingSharedData newSharedData;
    ModuleAnalyzer moduleAnalyzer;
    FitSharedPrefreces fitSharedPrefreces;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every helper, resource lookup and the adapter use this stored context; onAttach runs
        // before onCreate, so it is already set when onCreate builds the shared-data helpers.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. newSharedData supplies the step goal text,
        // appSharedData is given the refresh time in updateSteps, and fitSharedPrefreces holds the
        // two flags that pick the data source.
        newSharedData = new SettingSharedData(context);
        appSharedData = new AppSharedData(context);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(context);
        // The returned instance is asked for the distance unit wherever band types 3 to 6 are
        // formatted; it is built from the application context and not from this fragment's
        // context.
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 0);
        fitSharedPrefreces = new FitSharedPrefreces(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the Fragment framework attaches the
        // returned root itself.
        View view = inflater.inflate(R.layout.steps_black_frag, container, false);
        tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        tvCalories = (TextView) view.findViewById(R.id.tvCalories);
        distance_un = (TextView) view.findViewById(R.id.distance_un);
        tvSteps = (TextView) view.findViewById(R.id.tvSteps);
        recyclerView=view.findViewById(R.id.recycler_view);
        tvDate =view.findViewById(R.id.tv_date_);
        ivLeft =view.findViewById(R.id.iv_left);
        ivRight =view.findViewById(R.id.iv_right);
        ivCalender =view.findViewById(R.id.iv_calender);
        ivShare =view.findViewById(R.id.ivShare);
        cardView = (CardView) view.findViewById(mig.mebase.handler.R.id.card_view);
        graphHeading =view.findViewById(R.id.graphHeading);
        vView=view.findViewById(mig.mebase.handler.R.id.label);
        goal = view.findViewById(R.id.goal);
        yearly_tab = (TextView) view.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) view.findViewById(R.id.monthly_tab);
        weekly_tab =  view.findViewById(R.id.weekly_tab);
        weekly_daily_tab =  view.findViewById(R.id.weekly_daily_tab);
        add_entry=view.findViewById(R.id.add_entry);
        // The vertical axis label stays hidden; setFatData still sets its text, and refreshFatData
        // hides it again.
        vView.setVisibility(View.GONE);
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        // The day tab starts highlighted to match the first load, which dataRefresh performs for
        // the single-day range.
        weekly_daily_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        weekly_daily_txt =(TextView) view.findViewById(R.id.weekly_daily_txt);
        weekly_tab_txt = (TextView)  view.findViewById(R.id.weekly_tab_txt);
        monthly_tab_txt =  (TextView) view.findViewById(R.id.monthly_tab_txt);
        yearly_tab_txt = (TextView) view.findViewById(R.id.yearly_tab_txt);
        run_Add = (ImageView) view.findViewById(R.id.run_Add_step);
        run_Add.setImageResource(R.drawable.track_daily_runs);
        llAll = view.findViewById(R.id.ll_all);
        tvAll_ = view.findViewById(R.id.tv_all);
        viewAll =  view.findViewById(R.id.view_all);
        llSteps =view.findViewById(R.id.ll_steps);
        tvSteps_ = view.findViewById(R.id.tv_steps);
        viewSteps =  view.findViewById(R.id.view_steps);
        llCalories =view.findViewById(R.id.ll_calories);
        tvCalories_ = view.findViewById(R.id.tv_calories);
        viewCalories =  view.findViewById(R.id.view_calories);
        llDistance =view.findViewById(R.id.ll_distance);
        tvDistance_ = view.findViewById(R.id.tv_distance);
        viewDistance =  view.findViewById(R.id.view_distance);
        tvNoData = view.findViewById(R.id.tv_no_data);

        // Only the day tab's underline text starts visible; each tab listener later shows its own
        // text and hides the other three.
        weekly_daily_txt.setVisibility(View.VISIBLE);
        weekly_tab_txt.setVisibility(View.GONE);
        monthly_tab_txt.setVisibility(View.GONE);
        yearly_tab_txt.setVisibility(View.GONE);

        // Arrow, calendar and share icons are picked to contrast with the dark or light theme that
        // Util.isDaskTheme reports.
        if (Util.isDaskTheme(context))
        {
            ivLeft.setImageResource(R.drawable.arrow_left_grey);
            ivRight.setImageResource(R.drawable.arrow_right_grey);
            ivCalender.setImageResource(R.drawable.calender_white_tab);
            ivShare.setImageResource(R.drawable.share_white_home);
        }else {
            ivLeft.setImageResource(R.drawable.arrow_left_white);
            ivRight.setImageResource(R.drawable.arrow_right_white);
            ivCalender.setImageResource(R.drawable.calender_black_tab);
            ivShare.setImageResource(R.drawable.share_black_home);
        }

        chart = (LineChart) view.findViewById(R.id.chart);

        // All the view lookups above must finish before this first dataRefresh. It reaches
        // setFatData, which touches the tab views, tvNoData and recyclerView and creates
        // moduleAnalyzer and stepsAdapter, and the listeners below use both.
        dateCalendar = Calendar.getInstance();
        date1="Today";
        dataRefresh(date1);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // On API 23 and above a missing storage grant opens an explanation dialog and
               // returns false, so nothing is shared; the user has to tap share again after
               // granting.
               if (isStoragePermissionGranted()){

               // Only cardView is rendered to a bitmap, so the image holds that card's contents
               // and not the whole screen.
               shareView( Utils.getBitmapFromView((Activity) context, cardView));
               }
            }
        });

        yearly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yearly tab loads the Yearly_Wise rows and passes "monthly" to
                // refreshIndividual, which refreshFatData handles in its final else branch with
                // the Yearly_Wise series.
                setThisTabSelect(true,false,false,false);
                    if (!fitSharedPrefreces.isDontHaveDevice()){
                        if (fitSharedPrefreces.getGoogle_login()){
                            // This source choice repeats across the class: a device with the
                            // Google-login flag, or no device at all, reads the getAuto methods; a
                            // device without that flag reads the getAllWrist methods.
                            bandSyncDataEntities = moduleAnalyzer.getAutoSportYearly_Wise(dateCalendar.getTimeInMillis());
                        }else {
                            bandSyncDataEntities = moduleAnalyzer.getAllWristSportYearly_Wise(dateCalendar.getTimeInMillis());
                        }
                    }else {
                        bandSyncDataEntities = moduleAnalyzer.getAutoSportYearly_Wise(dateCalendar.getTimeInMillis());
                    }
                // Each range change resets the filter to All; setThisTabSelect above already moved
                // the highlight to the All button.
                which = 0;
                stepsAdapter.notifyDataSetChanged();
                MyLogger.println(" current position yearly : "+v.getTag());
                refreshIndividual(view, "monthly");
                weekly_daily_txt.setVisibility(View.GONE);
                weekly_tab_txt.setVisibility(View.GONE);
                monthly_tab_txt.setVisibility(View.GONE);
                yearly_tab_txt.setVisibility(View.VISIBLE);
            }});

        monthly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The monthly tab loads the rows of getAutoSportYearly or getAllWristSportYearly
                // and passes "weekly", which refreshFatData maps to the Yearly series and a
                // highlighted monthly tab.
                setThisTabSelect(true,false,false,false);
                if (!fitSharedPrefreces.isDontHaveDevice()){
                    if (fitSharedPrefreces.getGoogle_login()){
                        bandSyncDataEntities = moduleAnalyzer.getAutoSportYearly(dateCalendar.getTimeInMillis());
                    }else {
                        bandSyncDataEntities = moduleAnalyzer.getAllWristSportYearly(dateCalendar.getTimeInMillis());
                    }
                }else {
                    bandSyncDataEntities = moduleAnalyzer.getAutoSportYearly(dateCalendar.getTimeInMillis());
                }
                which = 0;
                stepsAdapter.notifyDataSetChanged();
                MyLogger.println(" current position monthly : "+v.getTag());
                refreshIndividual(view, "weekly");
                weekly_daily_txt.setVisibility(View.GONE);
                weekly_tab_txt.setVisibility(View.GONE);
                monthly_tab_txt.setVisibility(View.VISIBLE);
                yearly_tab_txt.setVisibility(View.GONE);

            }});

        weekly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The weekly tab loads weekly rows and passes "daily"; refreshFatData's "daily"
                // branch loads the Daily series and highlights weekly_tab.
                if (!fitSharedPrefreces.isDontHaveDevice()){
                    if (fitSharedPrefreces.getGoogle_login()){
                        bandSyncDataEntities = moduleAnalyzer.getAutoSportWeekly(dateCalendar.getTimeInMillis());
                    }else {
                        bandSyncDataEntities = moduleAnalyzer.getAllWristSportWeekly(dateCalendar.getTimeInMillis());
                    }
                }else {
                    bandSyncDataEntities = moduleAnalyzer.getAutoSportWeekly(dateCalendar.getTimeInMillis());
                }
                which = 0;
                // Here the All highlight is set after the rows are loaded, not before; both steps
                // finish before notifyDataSetChanged, so the order does not change what is shown.
                setThisTabSelect(true,false,false,false);
                stepsAdapter.notifyDataSetChanged();
                MyLogger.println(" current position weekly : "+v.getTag());
                refreshIndividual(view, "daily");
                weekly_daily_txt.setVisibility(View.GONE);
                weekly_tab_txt.setVisibility(View.VISIBLE);
                monthly_tab_txt.setVisibility(View.GONE);
                yearly_tab_txt.setVisibility(View.GONE);

            }});

        weekly_daily_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setThisTabSelect(true,false,false,false);

                // When the band reports per-slot daily data, the slot rows are used whatever the
                // two flags say; band type 4 has its own query method.
                if (BandConnectionStatusImpl.hasStepsDailySlots()){
                    if (Util.getBandType(context)==4){
                        bandSyncDataEntities = moduleAnalyzer.getAllWristStepsDailyDaily11iwown(dateCalendar.getTimeInMillis());
                    }else{
                        bandSyncDataEntities = moduleAnalyzer.getAllWristStepsDailyDaily11(dateCalendar.getTimeInMillis());
                    }

                }else {
                    if (!fitSharedPrefreces.isDontHaveDevice()){
                        if (fitSharedPrefreces.getGoogle_login()){
                            bandSyncDataEntities = moduleAnalyzer.getAutoStepsDailyDaily(dateCalendar.getTimeInMillis());
                        }else {
                            bandSyncDataEntities = moduleAnalyzer.getAllWristStepsDailyDailySport(dateCalendar.getTimeInMillis());
                        }
                    }else {
                        bandSyncDataEntities = moduleAnalyzer.getAutoStepsDailyDaily(dateCalendar.getTimeInMillis());
                    }

                }
                which = 0;
                stepsAdapter.notifyDataSetChanged();
                MyLogger.println(" current position weekly : "+v.getTag());
                // "daily_daily" is also stored in valuecheck by refreshIndividual, and
                // StepsAdapter uses it to add ":00" to row times. Rebinding runs on a later layout
                // pass, so the value is in place by the time rows are drawn.
                refreshIndividual(view, "daily_daily");
                weekly_daily_txt.setVisibility(View.VISIBLE);
                weekly_tab_txt.setVisibility(View.GONE);
                monthly_tab_txt.setVisibility(View.GONE);
                yearly_tab_txt.setVisibility(View.GONE);
            }
        });

        // The four filter buttons only change which and rebind the rows; neither the chart nor
        // bandSyncDataEntities is reloaded.
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setThisTabSelect(true,false,false,false);
                which = 0;
                stepsAdapter.notifyDataSetChanged();
            }
        });

        llSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setThisTabSelect(false,true,false,false);
                which = 1;
                stepsAdapter.notifyDataSetChanged();
            }
        });

        llCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setThisTabSelect(false,false,true,false);
                which = 2;
                stepsAdapter.notifyDataSetChanged();
            }
        });

        llDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setThisTabSelect(false,false,false,true);
                which = 3;
                stepsAdapter.notifyDataSetChanged();
            }
        });

        ivCalender.setOnClickListener(this);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar moves back one day, the label is rebuilt from it, and dataRefresh
                // reloads. If the label now reads today, dataRefresh resets dateCalendar to the
                // current moment.
                dateCalendar.add(Calendar.DATE, -1);
                ArrayList<String> todayList = getDates1(dateCalendar.getTimeInMillis());
                // getDates1 returns an empty list when the fragment is not added, and this get(0)
                // needs the fragment to be added when the arrow is tapped.
                tvDate.setText(todayList.get(0));

                dataRefresh(date1);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow is hidden by getDates1 while the label reads today, so this
                // button cannot move the date past today; the date picker can.
                dateCalendar.add(Calendar.DATE, 1);
                ArrayList<String> todayList = getDates1(dateCalendar.getTimeInMillis());
                tvDate.setText(todayList.get(0));
                dataRefresh(date1);
            }
        });

        run_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 (M) the run screen opens only after getPermission finds both storage
                // grants already held; below that it opens directly, because permissions are
                // granted at install there.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                {
                    getPermission();
                }else{
                    Intent intent = new Intent(context,RunActivity.class);
                    // RunActivity receives "setRunData" true on both paths that open it.
                    intent.putExtra("setRunData",true);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Each flag colors one filter button's text and underline with the header color, or with grey
     * text and a transparent underline; callers pass exactly one true to mark the active filter.
     */
    private void setThisTabSelect(boolean set1,boolean set2,boolean set3,boolean set4)
    {
        if (set1)
        {
            tvAll_.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            viewAll.setBackgroundColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        }else {
            tvAll_.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            viewAll.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        if (set2)
        {
            tvSteps_.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            viewSteps.setBackgroundColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        }else {
            tvSteps_.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            viewSteps.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        if (set3)
        {
            tvCalories_.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            viewCalories.setBackgroundColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        }else {
            tvCalories_.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            viewCalories.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        if (set4)
        {
            tvDistance_.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            viewDistance.setBackgroundColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        }else {
            tvDistance_.setTextColor(getResources().getColor(R.color.grey_dark_new_new));
            viewDistance.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void dataRefresh(String date1) {

        // The day is chosen in priority order. When the label reads the band_today string, the
        // calendar is reset to now. Otherwise date1 is matched against the yesterday and tomorrow
        // strings to shift one day, or parsed as a slash date. When nothing matches, the calendar
        // keeps whatever the arrows or the picker set.
        if (tvDate.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.band_today))){
            dateCalendar = Calendar.getInstance();
        }
        else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))){
            dateCalendar.add(Calendar.DATE, -1);
        }else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_tomorrow))){
            dateCalendar.add(Calendar.DATE, +1);
        }else if (date1.contains("/")){
            // Parts are day, one-based month and year, the same layout getDates1 writes; the month
            // has one subtracted because Calendar.MONTH counts from zero. A non-numeric part makes
            // parseInt throw.
            String [] dates_ = date1.split("/");
            dateCalendar.set(Calendar.DATE,Integer.parseInt(dates_[0]));
            dateCalendar.set(Calendar.MONTH, Integer.parseInt(dates_[1])-1);
            dateCalendar.set(Calendar.YEAR,Integer.parseInt(dates_[2]));
        }

        graphHeading.setText(context.getResources().getString(R.string.steps));
        // Rebuilding the chart also runs setFatData, so every date change brings back the day
        // view, the All filter and a fresh adapter.
        initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandSteps);
        // The header numbers come from the same source split that the lists use: the Google-login
        // path, the band database path, or the on-phone auto steps path when there is no device.
        if (!fitSharedPrefreces.isDontHaveDevice()){
            if (fitSharedPrefreces.getGoogle_login()){
                updateStepsGoogleFit(dateCalendar);
            }else {
                invokeBandSdkData(dateCalendar);
            }
        }else {
            updateSteps(dateCalendar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The goal is re-read from newSharedData on every resume, so a goal changed on another
        // screen appears on return.
        setGoalText();
    }

    public  void  invokeBandSdkData(Calendar dateCalendar){
        MyLogger.println("StepsFrag.invokeBandSdkData "+dateCalendar.getTimeInMillis());
        // getInitialTime turns the day into the time window passed to getWristDetailByDate; the
        // same call form, with different arguments, is used in updateSteps and
        // updateStepsGoogleFit.
        long[] time = MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 13, 0, "Graph");

        BandSyncDataEntity bandSyncDataEntity = new BandDaoImpl(context).getWristDetailByDate(time);
        ViewData.getSportData(context, DateUtil.toFormatString(DateUtil.DateFormater.SyyyyMMdd, dateCalendar.getTime()));

        // Integer.parseInt needs a whole-number string; a stored value with a decimal point throws
        // NumberFormatException and stops this method before distance and calories are set.
        if (bandSyncDataEntity!=null && bandSyncDataEntity.getSteps()!=null)
        {
            tvSteps.setText(""+(Integer.parseInt(bandSyncDataEntity.getSteps())<0?"0":Integer.parseInt(bandSyncDataEntity.getSteps()))+"");
        }else{
            tvSteps.setText("0");
        }

        // This assignment runs after the clamped one above and decides the final text, which is
        // the parsed count as stored.
        if (bandSyncDataEntity!=null && bandSyncDataEntity.getSteps()!=null){
            int valueSteps = Integer.parseInt(bandSyncDataEntity.getSteps());
            tvSteps.setText(valueSteps+"");
            MyLogger.println("checkSteps >>>>>>Value>1>>> " + "Steps Frag" +" "+ valueSteps);
        }else{
            MyLogger.println("checkSteps >>>>>>Value>1else>>> " + "Steps Frag");
            tvSteps.setText("0");
        }

        // The distance string is parsed as a float and cut to whole meters, with negatives set to
        // 0; a stored "1534.7" becomes 1534.
        if (bandSyncDataEntity!=null && bandSyncDataEntity.getDistance()!=null){

            int distance;
            if ((int)Float.parseFloat(bandSyncDataEntity.getDistance())<0)
            {
                distance=0;
            }else{
                distance=(int)Float.parseFloat(bandSyncDataEntity.getDistance());
            }
            MyLogger.println("chcek>>>>>distance>>>unit>>>>"+bandConnectionStatus.getDistanceUnit()+"====="+distance);
            // Only band types 3 to 6 respect the unit from bandConnectionStatus; all other types
            // always show metric.
            if (Util.getBandType(context) == 3 || Util.getBandType(context) == 4 || Util.getBandType(context) == 5 || Util.getBandType(context) == 6)
            {

                if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")){

                    // Below 1000 the whole meters are shown; from 1000 up the value is shown in km
                    // to one decimal, so 1000 shows as 1.0 KM and 1534 as 1.5 KM.
                    if (distance < 1000){
                        String total_distance = distance+"";
                        SpannableString s = new SpannableString(total_distance);
                        s.setSpan(new RelativeSizeSpan(1f),0,String.valueOf(distance).length(), 0); // set size
                        MyLogger.println("checkSteps >>>>>>Value>1else>>> " + "Steps Frag");
                        tvDistance.setText(s);
                        distance_un.setText("METERS");
                    }else{
                        // Locale.US keeps a dot as the decimal separator whatever the device
                        // locale is.
                        String k_= String.format(Locale.US, "%.1f", distance / 1000f);
                        SpannableString s = new SpannableString(k_);
                        s.setSpan(new RelativeSizeSpan(1f), 0, k_.length(), 0);
                        tvDistance.setText(s);
                        distance_un.setText("KM");
                    }
                }else{
                    // Both miles branches label the value "Miles"; under 1000 it goes through
                    // Utility.meterTomiles from meters, above that through Utility.kmTomiles after
                    // dividing by 1000.
                    if (distance < 1000){
                        double miles = Utility.meterTomiles(distance);
                        String k_= String.format(Locale.US, "%.1f", miles);
                        SpannableString s = new SpannableString(""+k_);
                        s.setSpan(new RelativeSizeSpan(1f),0,k_.length(),0); // set size
                        tvDistance.setText(s);
                        distance_un.setText("Miles");
                    }
                    else{
                        double miles = Utility.kmTomiles((double)distance/(double)1000);
                        String k_= String.format(Locale.US, "%.1f", miles);
                        SpannableString s = new SpannableString(""+k_);
                        s.setSpan(new RelativeSizeSpan(1f),0,k_.length(), 0); // set size
                        tvDistance.setText(s);
                        distance_un.setText("Miles");
                    }

                }
            }else{
                if (distance < 1000){
                    String total_distance = distance+"";
                    SpannableString s = new SpannableString(total_distance);
                    s.setSpan(new RelativeSizeSpan(1f),0,String.valueOf(distance).length(), 0); // set size
                    MyLogger.println("checkSteps >>>>>>Value>1else>>> " + "Steps Frag");
                    tvDistance.setText(s);
                    distance_un.setText("METERS");
                }else{
                    String k_= String.format(Locale.US, "%.1f", distance / 1000f);
                    SpannableString s = new SpannableString(""+k_);
                    s.setSpan(new RelativeSizeSpan(1f),0,k_.length(), 0); // set size
                    tvDistance.setText(s);
                    distance_un.setText("KM");
                }
            }
        }else{
            // With no entity or no distance the label shows 0 METERS.
            String total_distance = 0+"";
            SpannableString s = new SpannableString(total_distance);
            s.setSpan(new RelativeSizeSpan(1f),0,String.valueOf(0).length(), 0); // set size
            tvDistance.setText(s);
            distance_un.setText("METERS");
        }

        // Calories are cut to a whole number and negatives become 0; a stored "245.8" shows as
        // 245.
        if (bandSyncDataEntity!=null && bandSyncDataEntity.getCalories()!=null) {
            int calories;
            if ((int)Float.parseFloat(bandSyncDataEntity.getCalories())<0)
            {
                calories=0;
            }else{
                calories=(int)Float.parseFloat(bandSyncDataEntity.getCalories());
            }
            String cal_ = calories+"";
            SpannableString s = new SpannableString(cal_);
            s.setSpan(new RelativeSizeSpan(1f),0,String.valueOf(cal_).length(), 0); // set size
            tvCalories.setText(s);
        }else{
            tvCalories.setText("0");
        }
    }

    public void refreshIndividual(View view, String type){
        // The chart is rebuilt first; valuecheck is set afterwards, before the queued rebind
        // formats row times.
        refreshFatData(view, type);
        valuecheck = type;
    }

    public void initializeChart(LineChart mLineChart, ModuleAnalyzer.ModuleAnalyze analyze) {

        // Touch stays on so markers can show, while drag, scale and pinch are off, which keeps the
        // chart fixed at its full width.
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setBorderWidth(0);
        mLineChart.setDescription("");
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.setMinOffset(1f);
        mLineChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mLineChart.setMaxVisibleValueCount(60);
        mLineChart.setDrawGridBackground(false);
        // Labels sit below the plot; setLabelsToSkip(0) below asks for every x label to be drawn.
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.setting_subheading));
        xAxis.setTextColor(context.getResources().getColor(R.color.setting_subheading));
        // The chart is animated here, and setFatData animates it again once data is set.
        mLineChart.animateY(12500);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
        mLineChart.getAxisLeft().setDrawGridLines(false);

        // MyMarkerView is built from custom_marker_view and shown by the chart when a point is
        // touched.
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        mLineChart.setMarkerView(mv);

        XAxis xAxis3 = mLineChart.getXAxis();
        xAxis3.setAvoidFirstLastClipping(true);
        xAxis3.setAxisLineColor(context.getResources().getColor(R.color.setting_subheading));
        xAxis3.setDrawGridLines(false);
        xAxis3.setTextColor(context.getResources().getColor(R.color.setting_subheading));
        xAxis3.setLabelsToSkip(0);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setInverted(false);
        // The left axis starts at 0, so a range of all-small values is not stretched to fill the
        // height.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.setting_subheading));
        leftAxis.setTextColor(context.getResources().getColor(R.color.setting_subheading));

        YAxis yAxis23 = mLineChart.getAxisRight();
        yAxis23.setDrawGridLines(false);
        // The right axis is switched off, so only the left axis shows a scale.
        yAxis23.setEnabled(false);
        yAxis23.setTextColor(context.getResources().getColor(R.color.setting_subheading));
        yAxis23.setEnabled(false);
        // The data is loaded here, inside the chart setup; the legend settings that follow are
        // applied after the data is set, and the legend itself stays disabled.
        setFatData(mLineChart, fragmentType);

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);

        // set the maximum relative size of the legend form compared to the text-size
        legend.setMaxSizePercent(4f);
        mLineChart.invalidate();
    }

    public void setFatData(LineChart mLineChart, String fragmentType) {

        // A new ModuleAnalyzer is made on every load, and that instance is the one the tab
        // listeners later query.
        moduleAnalyzer = new ModuleAnalyzer(context);
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        yVals1 = new ArrayList<>();
        yVals2 = new ArrayList<>();
        graphValues = new ArrayList<>();
        graphValues1 = new ArrayList<>();
        graphValues2 = new ArrayList<>();
        MyLogger.println("fragment type value is ==  fragment type "+fragmentType);

        if (fragmentType.equalsIgnoreCase("Daily")){
            selectAllTab();
        }
            // The series follow the same source order as the rows: slot data first (band type 4
            // has its own method), then the Google-login or band or auto path.
            if (BandConnectionStatusImpl.hasStepsDailySlots()){
                if (Util.getBandType(context)==4){
                    graphValues.addAll(moduleAnalyzer.getAllWristStepsDailyDaily(dateCalendar.getTimeInMillis()));
                    graphValues1.addAll(moduleAnalyzer.getAllWristDistanceDailyDaily(dateCalendar.getTimeInMillis()));
                    graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesDailyDaily(dateCalendar.getTimeInMillis()));
                }else{
                    graphValues.addAll(moduleAnalyzer.getAllWristStepsDailyDaily12(dateCalendar.getTimeInMillis()));
                    graphValues1.addAll(moduleAnalyzer.getAllWristDistanceDailyDaily12(dateCalendar.getTimeInMillis()));
                    graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesDailyDaily12(dateCalendar.getTimeInMillis()));
                }

            }else {
                if (!fitSharedPrefreces.isDontHaveDevice()){
                    if (fitSharedPrefreces.getGoogle_login()){
                        graphValues.addAll(moduleAnalyzer.getAutoStepsDailyDaily1(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAutoDistanceDailyDaily1(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAutoCaloriesDailyDaily1(dateCalendar.getTimeInMillis()));
                    }else {
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsDailyDaily1(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAllWristDistanceDailyDaily1(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesDailyDaily1(dateCalendar.getTimeInMillis()));
                    }
                }else {
                    graphValues.addAll(moduleAnalyzer.getAutoStepsDailyDaily1(dateCalendar.getTimeInMillis()));
                    graphValues1.addAll(moduleAnalyzer.getAutoDistanceDailyDaily1(dateCalendar.getTimeInMillis()));
                    graphValues2.addAll(moduleAnalyzer.getAutoCaloriesDailyDaily1(dateCalendar.getTimeInMillis()));
                }
            }

        // A new adapter is attached on every call. Listeners notify the field stepsAdapter, which
        // is always the adapter currently attached.
        stepsAdapter = new StepsAdapter(context);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Reverse layout puts item 0 at the bottom, and stacking from the end anchors a short list
        // to the bottom of the view.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true );
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(stepsAdapter);
        setThisTabSelect(true,false,false,false);
        // The rows use the same source choice as the day tab listener, so after any reload the
        // list shows that day's slots.
        if (BandConnectionStatusImpl.hasStepsDailySlots()){
            if (Util.getBandType(context)==4){
                bandSyncDataEntities = moduleAnalyzer.getAllWristStepsDailyDaily11iwown(dateCalendar.getTimeInMillis());
            }else{
                bandSyncDataEntities = moduleAnalyzer.getAllWristStepsDailyDaily11(dateCalendar.getTimeInMillis());
            }
        }else {
            if (!fitSharedPrefreces.isDontHaveDevice()){
                if (fitSharedPrefreces.getGoogle_login()){
                    bandSyncDataEntities = moduleAnalyzer.getAutoStepsDailyDaily(dateCalendar.getTimeInMillis());
                }else {
                    bandSyncDataEntities = moduleAnalyzer.getAllWristStepsDailyDailySport(dateCalendar.getTimeInMillis());
                }
            }else {
                bandSyncDataEntities = moduleAnalyzer.getAutoStepsDailyDaily(dateCalendar.getTimeInMillis());
            }
        }
        which = 0;
        stepsAdapter.notifyDataSetChanged();
        graphHeading.setText(context.getResources().getString(R.string.steps));
        vView.setText(context.getResources().getString(R.string.steps));
        // totalEntries counts positive values across all three series; a day whose values are all
        // 0 counts as empty, even if the lists have entries.
        int totalEntries = 0;
        for (int i = 0; i < graphValues.size(); i++) {
            xVals.add(graphValues.get(i).getKey());
            float value = graphValues.get(i).getValue();
            if (value > 0) {
                totalEntries++;
            }
            // The y value comes first and the x index second, so all three lines share positions
            // 0..n-1 and line up with the shared labels.
            yVals.add(new Entry(value, i));
        }

        for (int i = 0; i < graphValues1.size(); i++) {
            xVals.add(graphValues1.get(i).getKey());
            float value = graphValues1.get(i).getValue();
            if (value > 0) {
                totalEntries++;
            }
            yVals1.add(new Entry(value, i));
        }

        for (int i = 0; i < graphValues2.size(); i++) {
            xVals.add(graphValues2.get(i).getKey());
            float value = graphValues2.get(i).getValue();
            if (value > 0) {
                totalEntries++;
            }
            yVals2.add(new Entry(value, i));
        }

        // With no positive value the chart is hidden and add_entry is offered instead; the goal
        // text stays visible in both cases.
        if (totalEntries == 0) {
            chart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            goal.setVisibility(View.VISIBLE);
        } else {
            chart.setVisibility(View.VISIBLE);
            goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
        }
        MyLogger.println("<<<<< graphValues setting graph : "+graphValues.size()+" <<<details>>> "+graphValues.toString());
        MyLogger.println("<<<< graphValues setting graph 1111 : "+xVals.size()+" <<<y.size>>> "+yVals.size()+" <<<totalEntries>>> "+totalEntries );
        if (totalEntries > 0) {
            chart.setVisibility(View.VISIBLE);
            ArrayList<ILineDataSet> dataSet = new ArrayList<>();
            // The lines are drawn in blue for steps, orange for distance and red for calories, all
            // on the one left axis.
            LineDataSet lineDataSet1 = addlineToChart(getResources().getColor(R.color.graph_circle_color_blue),yVals);
            dataSet.add(lineDataSet1);

            LineDataSet lineDataSet2 = addlineToChart(getResources().getColor(R.color.graph_circle_color_orange),yVals1);
            dataSet.add(lineDataSet2);

            LineDataSet lineDataSet3 = addlineToChart(getResources().getColor(R.color.graph_circle_color_red),yVals2);
            dataSet.add(lineDataSet3);

            // xVals holds every series' keys in sequence. If three series each have keys 0 to 23,
            // the 72 entries shrink to 24 labels, which match the 24 x indexes.
            ArrayList<String> list = removeDuplicates(xVals);
            LineData data = new LineData(list, dataSet);
            chart.setData(data);
            chart.animateY(5000);
        } else {
            chart.setVisibility(View.GONE);
        }
    }

    public void refreshFatData(View v, String fragmentType) {
        // analyze is fixed to BandSteps, so the BandSteps block in every branch below always runs.
        ModuleAnalyzer.ModuleAnalyze analyze = ModuleAnalyzer.ModuleAnalyze.BandSteps;
        moduleAnalyzer = new ModuleAnalyzer(context);
        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        yVals1 = new ArrayList<>();
        yVals2 = new ArrayList<>();
        graphValues = new ArrayList<>();
        graphValues1 = new ArrayList<>();
        graphValues2 = new ArrayList<>();
        // These locals hide the fields of the same name and are found again under v, the root
        // passed in by the tab listeners.
        TextView graphHeading = (TextView) v.findViewById(R.id.graphHeading);
        VerticalLabelView vView= v.findViewById(mig.mebase.handler.R.id.label);
        TextView goal = v.findViewById(R.id.goal);
        TextView yearly_tab = (TextView) v.findViewById(R.id.yearly_tab);
        TextView monthly_tab = (TextView) v.findViewById(R.id.monthly_tab);
        TextView weekly_tab = (TextView) v.findViewById(R.id.weekly_tab);
        TextView weekly_daily_tab = (TextView) v.findViewById(R.id.weekly_daily_tab);
        LineChart mLineChart = (LineChart) v.findViewById(R.id.chart);
        LinearLayout add_entry = v.findViewById(R.id.add_entry);
        vView.setVisibility(View.GONE);

        MyLogger.println("fragment type value is == " + fragmentType);
        int totalEntries;
        // The branch is chosen by the type string: "daily_daily" for the day tab, "daily" for the
        // weekly tab, "weekly" for the monthly tab, and any other value, such as "monthly", for
        // the yearly tab.
        if (fragmentType.equalsIgnoreCase("daily_daily"))
        {
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_daily_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));

            if (analyze == ModuleAnalyzer.ModuleAnalyze.BandSteps)
            {
                MyLogger.println("StepsFrag type value is == " +graphValues.size());
                if (BandConnectionStatusImpl.hasStepsDailySlots()){
                    if (Util.getBandType(context)==4){
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsDailyDaily(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAllWristDistanceDailyDaily(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesDailyDaily(dateCalendar.getTimeInMillis()));
                    }else{
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsDailyDaily12(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAllWristDistanceDailyDaily12(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesDailyDaily12(dateCalendar.getTimeInMillis()));
                    }

                }else {
                    if (!fitSharedPrefreces.isDontHaveDevice()){
                        if (fitSharedPrefreces.getGoogle_login()){
                            graphValues.addAll(moduleAnalyzer.getAutoStepsDailyDaily1(dateCalendar.getTimeInMillis()));
                            graphValues1.addAll(moduleAnalyzer.getAutoDistanceDailyDaily1(dateCalendar.getTimeInMillis()));
                            graphValues2.addAll(moduleAnalyzer.getAutoCaloriesDailyDaily1(dateCalendar.getTimeInMillis()));
                        }else {
                            graphValues.addAll(moduleAnalyzer.getAllWristStepsDailyDaily1(dateCalendar.getTimeInMillis()));
                            graphValues1.addAll(moduleAnalyzer.getAllWristDistanceDailyDaily1(dateCalendar.getTimeInMillis()));
                            graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesDailyDaily1(dateCalendar.getTimeInMillis()));
                        }
                    }else {
                        graphValues.addAll(moduleAnalyzer.getAutoStepsDailyDaily1(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAutoDistanceDailyDaily1(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAutoCaloriesDailyDaily1(dateCalendar.getTimeInMillis()));
                    }
                }
                // For "daily_daily", setValuesGraph does not sum the series; it reloads the day
                // totals from the selected source, the same way dataRefresh does.
                setValuesGraph(fragmentType, graphValues, graphValues1,graphValues2);
                graphHeading.setText(context.getResources().getString(R.string.steps));
                // The goal label shows the stored step goal followed by the localized word for
                // steps.
                goal.setText(newSharedData.getBandsGoal() +" "+context.getResources().getString(R.string.steps));
                goal.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
            }

            totalEntries = 0;
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float value = graphValues.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues1.size(); i++) {
                xVals.add(graphValues1.get(i).getKey());
                float value = graphValues1.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals1.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues2.size(); i++) {
                xVals.add(graphValues2.get(i).getKey());
                float value = graphValues2.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals2.add(new Entry(value, i));
            }

        }else if (fragmentType.equalsIgnoreCase("daily")) {
            // The "daily" type highlights weekly_tab and loads the Daily series for the week
            // around dateCalendar.
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            weekly_daily_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (analyze == ModuleAnalyzer.ModuleAnalyze.BandSteps)
            {

                if (!fitSharedPrefreces.isDontHaveDevice()){
                    if (fitSharedPrefreces.getGoogle_login()){
                        graphValues.addAll(moduleAnalyzer.getAutoSteptepsDaily(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAutoDistanceDaily(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAutoCaloriesDaily(dateCalendar.getTimeInMillis()));
                    }else {
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAllWristDistanceDaily(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesDaily(dateCalendar.getTimeInMillis()));
                    }
                }else {
                    graphValues.addAll(moduleAnalyzer.getAutoSteptepsDaily(dateCalendar.getTimeInMillis()));
                    graphValues1.addAll(moduleAnalyzer.getAutoDistanceDaily(dateCalendar.getTimeInMillis()));
                    graphValues2.addAll(moduleAnalyzer.getAutoCaloriesDaily(dateCalendar.getTimeInMillis()));

                }
                // For "daily", "weekly" and "monthly", setValuesGraph replaces the header numbers
                // with the sums of the three series.
                setValuesGraph(fragmentType, graphValues, graphValues1,graphValues2);
                graphHeading.setText(context.getResources().getString(R.string.steps));
                goal.setText(newSharedData.getBandsGoal() +" "+context.getResources().getString(R.string.steps));
                goal.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
            }

            totalEntries = 0;
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float value = graphValues.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues1.size(); i++) {
                xVals.add(graphValues1.get(i).getKey());
                float value = graphValues1.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals1.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues2.size(); i++) {
                xVals.add(graphValues2.get(i).getKey());
                float value = graphValues2.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals2.add(new Entry(value, i));
            }

        }else if (fragmentType.equalsIgnoreCase("weekly"))
        {
            // The "weekly" type highlights monthly_tab and loads the Yearly series.
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_daily_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (analyze == ModuleAnalyzer.ModuleAnalyze.BandSteps)
            {
                if (!fitSharedPrefreces.isDontHaveDevice()){
                    if (fitSharedPrefreces.getGoogle_login()){
                        graphValues.addAll(moduleAnalyzer.getAutoStepsYearly(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAutoDistanceYearly(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAutoCaloriesYearly(dateCalendar.getTimeInMillis()));
                    }else {
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAllWristDistanceYearly(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesYearly(dateCalendar.getTimeInMillis()));
                    }
                }else {
                    graphValues.addAll(moduleAnalyzer.getAutoStepsYearly(dateCalendar.getTimeInMillis()));
                    graphValues1.addAll(moduleAnalyzer.getAutoDistanceYearly(dateCalendar.getTimeInMillis()));
                    graphValues2.addAll(moduleAnalyzer.getAutoCaloriesYearly(dateCalendar.getTimeInMillis()));
                }
                setValuesGraph(fragmentType, graphValues, graphValues1,graphValues2);
                graphHeading.setText(context.getResources().getString(R.string.steps));
                goal.setText(newSharedData.getBandsGoal() +" "+context.getResources().getString(R.string.steps));
                goal.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
            }

            totalEntries = 0;
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float value = graphValues.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues1.size(); i++) {
                xVals.add(graphValues1.get(i).getKey());
                float value = graphValues1.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals1.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues2.size(); i++) {
                xVals.add(graphValues2.get(i).getKey());
                float value = graphValues2.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals2.add(new Entry(value, i));
            }

            // Within this branch the visibility is set here and then again by the shared block
            // after the if-chain, which gives the same result.
            if (totalEntries == 0) {
                mLineChart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                mLineChart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }

        }else {
            // This catch-all branch highlights yearly_tab and loads the Yearly_Wise series.
            yearly_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_daily_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (analyze == ModuleAnalyzer.ModuleAnalyze.BandSteps)
            {
                if (!fitSharedPrefreces.isDontHaveDevice()){
                    if (fitSharedPrefreces.getGoogle_login()){
                        graphValues.addAll(moduleAnalyzer.getAutoStepsYearly_Wise(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAutoDistanceYearly_Wise(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAutoCaloriesYearly_Wise(dateCalendar.getTimeInMillis()));
                    }else {
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly_Wise(dateCalendar.getTimeInMillis()));
                        graphValues1.addAll(moduleAnalyzer.getAllWristDistanceYearly_Wise(dateCalendar.getTimeInMillis()));
                        graphValues2.addAll(moduleAnalyzer.getAllWristCaloriesYearly_Wise(dateCalendar.getTimeInMillis()));
                    }
                }else {
                    graphValues.addAll(moduleAnalyzer.getAutoStepsYearly_Wise(dateCalendar.getTimeInMillis()));
                    graphValues1.addAll(moduleAnalyzer.getAutoDistanceYearly_Wise(dateCalendar.getTimeInMillis()));
                    graphValues2.addAll(moduleAnalyzer.getAutoCaloriesYearly_Wise(dateCalendar.getTimeInMillis()));
                }

                setValuesGraph(fragmentType, graphValues, graphValues1,graphValues2);
                graphHeading.setText(context.getResources().getString(R.string.steps));
                goal.setText(newSharedData.getBandsGoal() +" "+context.getResources().getString(R.string.steps));
                goal.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
            }

            // The next loop logs each step value; this line logs the whole steps series once.
            MyLogger.println("<<<< graphValues setting graph get All records : "+graphValues.toString());

            totalEntries = 0;
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float value = graphValues.get(i).getValue();
                MyLogger.println("<<<< graphValues setting graph get All records values : "+value);
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues1.size(); i++) {
                xVals.add(graphValues1.get(i).getKey());
                float value = graphValues1.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals1.add(new Entry(value, i));
            }

            for (int i = 0; i < graphValues2.size(); i++) {
                xVals.add(graphValues2.get(i).getKey());
                float value = graphValues2.get(i).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals2.add(new Entry(value, i));
            }

            // This branch sets the field chart and the field add_entry; they are the same views
            // that the locals found under v hold.
            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                this.add_entry.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                this.add_entry.setVisibility(View.INVISIBLE);
            }

        }

        // Runs for every branch: an empty range hides the chart and shows add_entry, otherwise the
        // reverse.
        if (totalEntries == 0) {
            mLineChart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            goal.setVisibility(View.VISIBLE);
        } else {
            mLineChart.setVisibility(View.VISIBLE);
            goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
        }
        MyLogger.println("<<<< graphValues setting graph 1111 : "+xVals.size()+" <<<y.size>>> "+yVals.size()+" <<<totalEntries>>> "+totalEntries );
        if (totalEntries > 0) {

            mLineChart.setVisibility(View.VISIBLE);
            ArrayList<ILineDataSet> dataSet = new ArrayList<>();
            LineDataSet lineDataSet1 = addlineToChart(getResources().getColor(R.color.graph_circle_color_blue),yVals);
            dataSet.add(lineDataSet1);

            LineDataSet lineDataSet2 = addlineToChart(getResources().getColor(R.color.graph_circle_color_orange),yVals1);
            dataSet.add(lineDataSet2);

            LineDataSet lineDataSet3 = addlineToChart(getResources().getColor(R.color.graph_circle_color_red),yVals2);
            dataSet.add(lineDataSet3);

            ArrayList<String> list = removeDuplicates(xVals);
            LineData data = new LineData(list, dataSet);
            // The data goes into the field chart, the same LineChart that mLineChart holds.
            chart.setData(data);
            chart.animateY(5000);
        } else {
            mLineChart.setVisibility(View.GONE);
        }
    }

    /**
     * Function to remove duplicates from an ArrayList
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<T>();

        // Traverse through the first list
        for (T element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                // contains uses equals, so the first occurrence of each key is kept in its
                // original order; the scan is quadratic in the list size.
                newList.add(element);
            }
        }

        // return the new list
        return newList;
    }

    private void shareView(Bitmap bitmap){
        String shareModule = "step";
        FileReadWrite fileReadWrite = new FileReadWrite(context);
        // The card bitmap is encoded through Utils.getEncodedImage and written by FileReadWrite
        // under the "step" folder name as step.png; the returned path is then wrapped in a File.
        String image_path = fileReadWrite.writeImageFile(context, Utils.getEncodedImage(bitmap), "step", "step.png");
        File file = new File(image_path);

        Intent share_image = new Intent();
        if (Build.VERSION.SDK_INT > 23)
        {    try {
                // If getUriForFile throws, the exception is swallowed and the chooser still opens,
                // but without EXTRA_STREAM.
                Uri photoURI = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(),
                        "ecodashibas" + ".provider", file);
                share_image.putExtra(Intent.EXTRA_STREAM, photoURI);
            }catch (Exception e){
            }
        }else{
            share_image.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
        }

        // "Module" carries the string "step" to whatever app receives the intent; the chooser
        // title is fixed English text.
        share_image.putExtra("Module",shareModule);
        share_image.setAction(Intent.ACTION_SEND);
        share_image.setType("image/jpeg");
        startActivity(Intent.createChooser(share_image, "Share your workout"));
    }

    public boolean isStoragePermissionGranted() {
        // Only WRITE_EXTERNAL_STORAGE is checked; it is the grant that the share path needs.
        if (Build.VERSION.SDK_INT >= 23) {

            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                MyLogger.println("Permission is granted");
                return true;
            } else {

                MyLogger.println("Permission is revoked");
                // This shows the explanation dialog instead of requesting the grant directly; the
                // request is made only when the user presses Ok.
                openSendLOgsPermission();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            MyLogger.println("Permission is granted");
            return true;
        }
    }

    private void openSendLOgsPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper
                (context, R.style.DialogTheme));
        builder.setTitle(" Write external storage");
        builder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        builder.setMessage("This permission is required to store your customized settings for the device in your phone.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request goes through ActivityCompat on the hosting activity, using request
                // code 1 and asking for read and write storage together.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // With cancelable set false the dialog cannot be dismissed by back or an outside tap, so
        // the user must choose Ok or Cancel.
        builder.setCancelable(false).create();
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each granted permission is only logged; nothing is retried, so the share or run action
        // must be tapped again.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                MyLogger.println("Permission: " + permissions[i] + "was " + grantResults[i]);
            }
        }
    }
    @Override
    public void refreshpage() {
        // The host-triggered refresh resets the highlight to the day tab and valuecheck to
        // "daily_daily", then reloads the current date through dataRefresh.
        yearly_tab.setTextColor(context.getResources().getColor(R.color.grey_dark_new));
        monthly_tab.setTextColor(context.getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTextColor(context.getResources().getColor(R.color.grey_dark_new));
        weekly_daily_tab.setTextColor(context.getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        weekly_daily_txt.setVisibility(View.VISIBLE);
        weekly_tab_txt.setVisibility(View.GONE);
        monthly_tab_txt.setVisibility(View.GONE);
        yearly_tab_txt.setVisibility(View.GONE);
        valuecheck = "daily_daily";
          dataRefresh(date1);
    }

    /**
     * Read by StepsAdapter while binding. "daily_daily" adds ":00" to row times for most band
     * types; the other range types show the stored date as it is.
     */
    String valuecheck = "daily_daily";

    private void selectAllTab(){
        // Runs whenever setFatData loads the "Daily" type, so every chart rebuild brings the tab
        // highlight back to the day view.
        yearly_tab.setTextColor(context.getResources().getColor(R.color.grey_dark_new));
        monthly_tab.setTextColor(context.getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTextColor(context.getResources().getColor(R.color.grey_dark_new));
        weekly_daily_tab.setTextColor(context.getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        weekly_daily_txt.setVisibility(View.VISIBLE);
        weekly_tab_txt.setVisibility(View.GONE);
        monthly_tab_txt.setVisibility(View.GONE);
        yearly_tab_txt.setVisibility(View.GONE);
        valuecheck = "daily_daily";
    }

    public LineDataSet addlineToChart(int color, ArrayList<Entry> yVals) {
        // The empty label leaves the legend nothing to show for each line.
        LineDataSet lineDataSet = new LineDataSet(yVals, "");

        // The fill and circle hole use the background color of the current theme, black in dark
        // and white in light, so the area under each line blends into the page.
        if (Util.isDaskTheme(context)) {
            lineDataSet.setCircleColorHole(getResources().getColor(android.R.color.black));
            lineDataSet.setFillColor(getResources().getColor(android.R.color.black));
        }else{
            lineDataSet.setCircleColorHole(getResources().getColor(android.R.color.white));
            lineDataSet.setFillColor(getResources().getColor(android.R.color.white));
        }
        lineDataSet.setCircleColor(color);
        lineDataSet.setDrawValues(false);
        lineDataSet.setColor(color);
        // Values are not printed on points; each point is drawn as a 4f circle on a 2f line with
        // the area below filled.
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setDrawFilled(true);
        return lineDataSet;
    }

    private void setValuesGraph(String fragmentType, ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues, ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues1,
                                ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues2) {
        MyLogger.println("check>>>>>>allsssssssss>>>------>>" + fragmentType + "===" + graphValues.size());
        // Only the range types sum the series into the header; any other type, including
        // "daily_daily", falls to the else branch, which reloads the day totals from the data
        // source.
        if (fragmentType.equalsIgnoreCase("daily") ||fragmentType.equalsIgnoreCase("weekly") ||fragmentType.equalsIgnoreCase("monthly")) {
            float value = 0f;
            float value1 = 0f;
            float value2 = 0f;
            // Index i reads all three lists, so graphValues1 and graphValues2 must be at least as
            // long as graphValues. For steps of 4000, 5000 and 3000 the header shows 12000.
            for (int i = 0; i < graphValues.size(); i++) {
                MyLogger.println("check>>>>>>allsssssssss>>>------>>" + fragmentType + "===" + i + "==" + graphValues.get(i).getValue());
                value = value + graphValues.get(i).getValue();
                value1 = value1 + graphValues1.get(i).getValue();
                value2 = value2 + graphValues2.get(i).getValue();
            }
            tvSteps.setText((int) value+"");
            if (Util.getBandType(context) == 3 || Util.getBandType(context) == 4 || Util.getBandType(context) == 5 || Util.getBandType(context) == 6)
            {
                if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")){

                    // Here 1000 itself is not above the limit and shows as 1000 METERS, while 3900
                    // becomes 3.9 KM.
                    if ((int) value1 > 1000) {
                        int distanceF = (int) value1;
                        float distanceF_ = distanceF/1000f;
                        String k_= String.format(Locale.US, "%.1f", distanceF_);
                        tvDistance.setText(k_+"");
                        distance_un.setText("KM");
                    } else {
                        String total_distance = (int) value1 + "";
                        SpannableString s = new SpannableString(total_distance);
                        s.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf((int) value1).length(), 0); // set size
                        tvDistance.setText(s+"");
                        distance_un.setText("METERS");
                    }
                }else {
                    if ((int) value1 > 1000){
                        double miles = Utility.kmTomiles((double)value1/(double)1000);
                        String k_= String.format(Locale.US, "%.1f", miles);
                        tvDistance.setText(k_+"");
                        distance_un.setText("Miles");
                    }
                    else{
                        double miles = Utility.meterTomiles((int)value1);
                        String k_= String.format(Locale.US, "%.1f", miles);
                        tvDistance.setText(k_+"");
                        distance_un.setText("Miles");
                    }

                }
            }else {
                // Band types other than 3 to 6 always use metric, with the same 1000-meter
                // boundary.
                if ((int) value1 > 1000) {
                    float distanceF = (int) value1;
                    float distanceF_ = distanceF/1000;
                    String k_= String.format(Locale.US, "%.1f", distanceF_);
                    tvDistance.setText(k_+"");
                    distance_un.setText("KM");
                } else {
                    String total_distance = (int) value1 + "";
                    SpannableString s = new SpannableString(total_distance);
                    s.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf((int) value1).length(), 0); // set size
                    tvDistance.setText(s+"");
                    distance_un.setText("METERS");
                }
            }

            // The summed calories are shown with one decimal, for example 312.45 shows as 312.5.
            String calories = String.format(Locale.US, "%.1f", value2);
            tvCalories.setText(calories+"");
        }else{
            // The day view uses the stored totals for that day rather than summing the chart
            // series.
            if (!fitSharedPrefreces.isDontHaveDevice()){
                if (fitSharedPrefreces.getGoogle_login()){
                    updateStepsGoogleFit(dateCalendar);
                }else {
                    invokeBandSdkData(dateCalendar);
                }
            }else {
                updateSteps(dateCalendar);
            }
        }
    }

    public void setGoalText(){
        // getBandsGoal is joined with a space and the steps string, the same format refreshFatData
        // uses.
        goal.setText(newSharedData.getBandsGoal() +" "+context.getResources().getString(R.string.steps));
        goal.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
    }

    @Override
    public void onClick(View view) {
         // Only the calendar icon is sent to this handler; any other id does nothing.
         if (view.getId() == R.id.iv_calender) {
                final Calendar c = Calendar.getInstance();
                int yy = c.get(Calendar.YEAR);
                int mm = c.get(Calendar.MONTH);
                int dd = c.get(Calendar.DAY_OF_MONTH);
                // The picker always opens on today, not on the date shown; any exception from show
                // is swallowed and no picker appears.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DialogTheme, this, yy, mm, dd);

                try {
                    datePickerDialog.show();
                } catch (Exception e) {
                }
            }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picked day replaces the year, month and day while keeping the time of day; the
            // label is rebuilt and dataRefresh reloads. If the pick is today, dataRefresh resets
            // the time to now.
            dateCalendar.set(Calendar.YEAR, year);
            dateCalendar.set(Calendar.MONTH, month);
            dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            ArrayList<String> todayList = getDates1(dateCalendar.getTimeInMillis());
            tvDate.setText(todayList.get(0));
            dataRefresh(date1);
    }

    private ArrayList<String> getDates1(long dateInMilliSeconds) {
        ArrayList<String> d = new ArrayList<>();
        // Copying the millis into a new Calendar keeps dateCalendar unchanged while the label is
        // worked out.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMilliSeconds);
        calendar.add(Calendar.DATE, 0);
        String date;
        long todayInitialDate = Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis());

        for (int i = 0; i < 1; i++) {
            // When the fragment is not added, the loop adds nothing and the list comes back empty,
            // because getResources cannot be used then.
            if (isAdded()){
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);

                // Days are compared by their start value from Utils.getTodayInitialDate; the
                // neighbouring days are detected as today's start plus or minus 86400.
                if ((todayInitialDate == Utils.getTodayInitialDate(calendar.getTimeInMillis()))) {
                    date = getResources().getString(R.string.band_today);
                    // The right arrow is hidden only on today and shown for any other label.
                    ivRight.setVisibility(View.GONE);
                } else if ((todayInitialDate + 86400)
                        == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
                    date = getResources().getString(R.string.band_tomorrow);
                    ivRight.setVisibility(View.VISIBLE);
                } else if ((todayInitialDate - 86400)
                        == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
                    date = getResources().getString(R.string.band_yesterday);
                    ivRight.setVisibility(View.VISIBLE);
                } else {
                    // Other days are written as day/month/year with a one-based month and no zero
                    // padding.
                    date = Integer.toString(day) + "/" + Integer.toString(month + 1) + "/" + Integer.toString(year);
                    ivRight.setVisibility(View.VISIBLE);
                }
                d.add(date);
                // The loop runs once, so this advance never feeds another pass; the list always
                // holds one label or none.
                calendar.add(Calendar.DATE, 1);
            }

        }
        return d;
    }

    private void updateSteps(Calendar updateStepsDate) {
        // The GMT string of the chosen time is stored through setAcceloMeterUpdatedTime before the
        // on-phone step log is read.
        appSharedData.setAcceloMeterUpdatedTime(Utils.GetGMTTimeAsString(updateStepsDate.getTimeInMillis()));
        AutoStepsEntity.AutoEntity auto = new AutoStepsImpl(context)
                .getAllAutoStepsLogs(MevoCalendar2.getInitialTime(updateStepsDate.getTimeInMillis(), 1, 0, "Graph"), "daily", "daily");
        // Any exception, including a null result from getAllAutoStepsLogs, is caught and ignored,
        // so the labels keep whatever they showed before.
        try {

                MyLogger.println("check>>>>steps====1====="+auto.getAutoStepsNumber());
                if (auto.getAutoStepsNumber()==0){
                    tvSteps.setText("0");
                }else {
                    String step = auto.getAutoStepsNumber()+"";
                    int stepValue =auto.getAutoStepsNumber();
                    MyLogger.println("check>>>>steps==1=="+step);
                    SpannableString s = new SpannableString(step);
                    // The spans in s set relative sizes on the number and the text after it; only
                    // the string form of s is passed to setText.
                    s.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(stepValue).length(), 0);// set size
                    s.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(stepValue).length(), step.length(), 0);
                    tvSteps.setText(s+"");
                    MyLogger.println("check>>>>steps==2=="+tvSteps.getText().toString());
                }

            // Distance is estimated as half a meter per step with integer division: 3457 steps
            // gives 172850 / 100 = 1728 meters, which shows as 1.7 KM.
            int distance = (50*auto.getAutoStepsNumber())/100;
            if (distance!=0){

                if (distance<0){distance=0;}
                if (distance<1000){
                    String hrs_dayTime= distance+ AppConstants.M;
                    SpannableString s = new SpannableString(hrs_dayTime);
                    s.setSpan(new RelativeSizeSpan(1.1f),0,String.valueOf(distance).length(), 0); // set size
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),0,String.valueOf(distance).length(),0);
                    s.setSpan(new RelativeSizeSpan(0.6f),String.valueOf(distance).length(),hrs_dayTime.length(),0);
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),String.valueOf(distance).length(),hrs_dayTime.length(),0);
                    tvDistance.setText(distance+"");
                    distance_un.setText("METERS");
                }else {
                    String k_= String.format(Locale.US, "%.1f", distance/(float)1000);
                    String hrs_dayTime= k_+ AppConstants.KM;
                    SpannableString s = new SpannableString(hrs_dayTime);
                    s.setSpan(new RelativeSizeSpan(1.1f),0,hrs_dayTime.length(), 0); // set size
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),0,k_.length(),0);
                    s.setSpan(new RelativeSizeSpan(0.6f),k_.length(),hrs_dayTime.length(),0);
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),k_.length(),hrs_dayTime.length(),0);
                    distance_un.setText("KM");
                    tvDistance.setText(k_);
                }
            }else{
                String hrs_dayTime= 0+ AppConstants.M;
                SpannableString s = new SpannableString(hrs_dayTime);
                s.setSpan(new RelativeSizeSpan(1.1f),0,String.valueOf(0).length(), 0); // set size
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,mig.mebase.handler.R.color.deep_white)),0,String.valueOf(0).length(),0);
                s.setSpan(new RelativeSizeSpan(0.6f),String.valueOf(0).length(),hrs_dayTime.length(),0);
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,mig.mebase.handler.R.color.deep_white)),String.valueOf(0).length(),hrs_dayTime.length(),0);
                tvDistance.setText(new StringBuilder().append(0).append("").toString());
                distance_un.setText("METERS");
            }
            // Negative step counts give a negative result from caloriesBurnt, and that is shown as
            // "0"; a count of 0 goes to the else branch.
            if (caloriesBurnt(auto.getAutoStepsNumber())!=0)
            {
                String calories_ = caloriesBurnt(auto.getAutoStepsNumber())<0?"0":""+caloriesBurnt(auto.getAutoStepsNumber())+"";
                String hrs_dayTime= calories_+"kcal";
                SpannableString s = new SpannableString(hrs_dayTime);
                s.setSpan(new RelativeSizeSpan(1.1f),0,String.valueOf(calories_).length(), 0); // set size
                s.setSpan(new RelativeSizeSpan(0.6f),String.valueOf(calories_).length(),hrs_dayTime.length(),0);
                tvCalories.setText(calories_);
            }else{
                tvCalories.setText("0");
            }
        } catch (Exception e) {
        }
    }

    private void updateStepsGoogleFit(Calendar updateStepsDate) {

        // Same flow as updateSteps, but the step count, distance and calories come straight from
        // the GoogleFit_Api result instead of being estimated.
        appSharedData.setAcceloMeterUpdatedTime(Utils.GetGMTTimeAsString(updateStepsDate.getTimeInMillis()));
        GoogleFitEntity.GoogleEntity auto = new GoogleFit_Api(context)
                .getAllAutoStepsLogs(MevoCalendar2.getInitialTime(updateStepsDate.getTimeInMillis(), 1, 0, "Graph"), "daily", "daily");
        try {

            MyLogger.println("check>>>>steps====1====="+auto.getGoogleStepsNumber());
            if (auto.getGoogleStepsNumber()==0){
                tvSteps.setText("0");
            }else {
                String step = auto.getGoogleStepsNumber()+"";
                int stepValue =auto.getGoogleStepsNumber();
                MyLogger.println("check>>>>steps==1=="+step);
                SpannableString s = new SpannableString(step);
                s.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(stepValue).length(), 0);// set size
                s.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(stepValue).length(), step.length(), 0);
                tvSteps.setText(s+"");
                MyLogger.println("check>>>>steps==2=="+tvSteps.getText().toString());
            }

            // The distance is cut to whole meters, with negatives set to 0, and uses the same
            // 1000-meter boundary as updateSteps.
            int distanceVal = (int)auto.getDistance();
            if (distanceVal!=0){

                if (distanceVal<0){distanceVal=0;}
                if (distanceVal<1000){
                    String hrs_dayTime= distanceVal+ AppConstants.M;
                    SpannableString s = new SpannableString(hrs_dayTime);
                    s.setSpan(new RelativeSizeSpan(1.1f),0,String.valueOf(distanceVal).length(), 0); // set size
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),0,String.valueOf(distanceVal).length(),0);
                    s.setSpan(new RelativeSizeSpan(0.6f),String.valueOf(distanceVal).length(),hrs_dayTime.length(),0);
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),String.valueOf(distanceVal).length(),hrs_dayTime.length(),0);
                    tvDistance.setText(distanceVal+"");
                    distance_un.setText("METERS");
                }else {
                    String k_= String.format(Locale.US, "%.1f", distanceVal/(float)1000);
                    String hrs_dayTime= k_+AppConstants.KM;
                    SpannableString s = new SpannableString(hrs_dayTime);
                    s.setSpan(new RelativeSizeSpan(1.1f),0,hrs_dayTime.length(), 0); // set size
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),0,k_.length(),0);
                    s.setSpan(new RelativeSizeSpan(0.6f),k_.length(),hrs_dayTime.length(),0);
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.ovolutionBG)),k_.length(),hrs_dayTime.length(),0);
                    distance_un.setText("KM");
                    tvDistance.setText(k_);
                }
            }else{
                String hrs_dayTime= 0+AppConstants.M;
                SpannableString s = new SpannableString(hrs_dayTime);
                s.setSpan(new RelativeSizeSpan(1.1f),0,String.valueOf(0).length(), 0); // set size
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,mig.mebase.handler.R.color.deep_white)),0,String.valueOf(0).length(),0);
                s.setSpan(new RelativeSizeSpan(0.6f),String.valueOf(0).length(),hrs_dayTime.length(),0);
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,mig.mebase.handler.R.color.deep_white)),String.valueOf(0).length(),hrs_dayTime.length(),0);
                tvDistance.setText(new StringBuilder().append(0).append("").toString());
                distance_un.setText("METERS");
            }
            // Calories from this source are shown with two decimals, while the other sources show
            // whole numbers or one decimal.
            String calories = String.format(Locale.US, "%.2f", (auto.getCalories()));
            tvCalories.setText(calories);
        } catch (Exception e) {
        }
    }

    // one kcal per 20 steps, whole steps only
    private int caloriesBurnt(int steps) {
        // steps / 20 is integer division, so the float cast sees an already whole value: 59 steps
        // gives 2, 19 gives 0, and -21 gives -1.
        return (int) (float) (steps / 20);
    }

    /**
     * An inner class, so it reads the fragment's bandSyncDataEntities, which, valuecheck, tvNoData
     * and bandConnectionStatus directly instead of keeping its own copy of the rows.
     */
    public class StepsAdapter extends RecyclerView.Adapter<StepsAdapter.ViewHolder> {
        private Context context;
        public StepsAdapter(Context context) {
            this.context = context;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvData,tvDate1;

            public ViewHolder(View itemView) {
                super(itemView);
                tvDate1 = itemView.findViewById(R.id.tv_date);
                tvData = itemView.findViewById(R.id.tv_data);
            }

        }

        @Override
        public StepsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each row is inflated from row_steps_data and holds a time label and a data label.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_steps_data, viewGroup, false);
            return new StepsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHoler, int i) {

            switch (which){
                default:
                    // Every row needs non-null numeric steps, distance and calories strings; a
                    // null makes Float.valueOf throw and a non-number throws
                    // NumberFormatException.
                    float stepsF = Float.valueOf(bandSyncDataEntities.get(i).getSteps());
                    float distanceF = Float.valueOf(bandSyncDataEntities.get(i).getDistance());
                    float calF = Float.valueOf(bandSyncDataEntities.get(i).getCalories());
                    String cal = String.format(Locale.US, "%.1f", calF);
                    String steps = String.format(Locale.US, "%.0f", stepsF);
                    int disFI = (int) distanceF;
                    MyLogger.println("print_distance>>>>>"+disFI);
                    // With steps "4200", distance "850.6" and calories "120" on a metric band this
                    // row reads "4200 Steps | 850.0M | 120.0 Kcal"; the distance is cut to 850
                    // before formatting.
                    if (Util.getBandType(context) == 3 || Util.getBandType(context) == 4 || Util.getBandType(context) == 5 || Util.getBandType(context) == 6)
                    {
                        if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")) {

                            // Above 1000 meters the row switches to KM with one decimal, so 1000
                            // stays "1000.0M" and 1800 becomes "1.8KM".
                            if (disFI > 1000) {
                                int distanceF_ = disFI;
                                float distanceF__ = distanceF_ / 1000f;
                                String k_ = String.format(Locale.US, "%.1f", distanceF__);
                                viewHoler.tvData.setText(steps+" Steps | "+ k_ + "KM | " + cal + " Kcal");
                            } else {
                                String distance_ = disFI+"";
                                String k_ = String.format(Locale.US, "%.1f", Float.parseFloat(distance_));
                                viewHoler.tvData.setText(steps+" Steps | "+ k_ + "M | " + cal + " Kcal");
                            }
                        }else{
                            if (disFI > 1000){
                                double miles = Utility.kmTomiles((double)disFI/(double)1000);
                                String k_= String.format(Locale.US, "%.1f", miles);
                                viewHoler.tvData.setText(steps+" Steps | "+ k_ + "Mile | " + cal + " Kcal");
                            }
                            else{
                                double miles = Utility.meterTomiles(disFI);
                                String k_= String.format(Locale.US, "%.1f", miles);
                                viewHoler.tvData.setText(steps+" Steps | "+ k_ + "Mile | " + cal + " Kcal");
                            }

                        }
                    }else {
                        if (disFI > 1000) {
                            float distanceF_ = disFI;
                            float distanceF__ = distanceF_ / 1000;
                            String k_ = String.format(Locale.US, "%.1f", distanceF__);
                            viewHoler.tvData.setText(steps+" Steps | "+ k_ + "KM | " + cal + " Kcal");
                        } else {
                            String distance_ = disFI+"";
                            String k_ = String.format(Locale.US, "%.1f", Float.parseFloat(distance_));
                            viewHoler.tvData.setText(steps+" Steps | "+ k_ + "M | " + cal + " Kcal");
                        }
                    }
                    break;
                // The steps filter shows only the count, rounded to a whole number by "%.0f".
                case 1:
                    float s = Float.valueOf(bandSyncDataEntities.get(i).getSteps());
                    String step_ = String.format(Locale.US, "%.0f", s);
                    viewHoler.tvData.setText(step_+" "+"Steps");
                    break;
                // The calories filter shows one decimal, for example "120.0 Kcal".
                case 2:
                    float calF_ = Float.valueOf(bandSyncDataEntities.get(i).getCalories());
                    String cal_ = String.format(Locale.US, "%.1f", calF_);
                    viewHoler.tvData.setText(cal_+" "+"Kcal");
                    break;
                // The distance filter uses the same unit rules as the All view, but without the
                // steps and calories parts.
                case 3:
                    int disFI_ = (int)Float.valueOf(bandSyncDataEntities.get(i).getDistance()).floatValue();
                    if (Util.getBandType(context) == 3 || Util.getBandType(context) == 4 || Util.getBandType(context) == 5 || Util.getBandType(context) == 6)
                    {
                        if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")) {

                            if (disFI_ > 1000) {
                                int distanceF_ = disFI_;
                                float distanceF__ = distanceF_ / 1000f;
                                String k_ = String.format(Locale.US, "%.1f", distanceF__);
                                viewHoler.tvData.setText( k_ + "KM");
                            } else {
                                String distance_ = disFI_+"";
                                String k_ = String.format(Locale.US, "%.1f", Float.parseFloat(distance_));
                                viewHoler.tvData.setText(k_ + "M");
                            }
                        }else{
                            if (disFI_ > 1000){
                                double miles = Utility.kmTomiles((double)disFI_/(double)1000);
                                String k_= String.format(Locale.US, "%.1f", miles);
                                viewHoler.tvData.setText( k_ + "Mile" );
                            }
                            else{
                                double miles = Utility.meterTomiles(disFI_);
                                String k_= String.format(Locale.US, "%.1f", miles);
                                viewHoler.tvData.setText( k_ + "Mile" );
                            }
                        }
                    }else {
                        if (disFI_ > 1000) {
                            float distanceF_ = disFI_;
                            float distanceF__ = distanceF_ / 1000;
                            String k_ = String.format(Locale.US, "%.1f", distanceF__);
                            viewHoler.tvData.setText(k_ + "KM");
                        } else {
                            String distance_ = disFI_+"";
                            String k_ = String.format(Locale.US, "%.1f", Float.parseFloat(distance_));
                            viewHoler.tvData.setText(k_ + "M");
                        }
                    }
                    break;
            }
            // In the day view, band type 4 and the default case add ":00", so a stored 14 shows as
            // 14:00; band types 3 and 6, and all longer ranges, show the value as it is.
            if (valuecheck.equalsIgnoreCase("daily_daily")){
                if (Util.getBandType(context)==4){
                    viewHoler.tvDate1.setText(bandSyncDataEntities.get(i).getStepDate() + ":00");
                }else if(Util.getBandType(context)==3 || Util.getBandType(context)==6){
                    viewHoler.tvDate1.setText(bandSyncDataEntities.get(i).getStepDate() );
                }else {
                    viewHoler.tvDate1.setText(bandSyncDataEntities.get(i).getStepDate() + ":00");
                }
            }else {
                viewHoler.tvDate1.setText(bandSyncDataEntities.get(i).getStepDate() );
            }
        }

        @Override
        public int getItemCount() {

            // RecyclerView calls this often, so the no-data label follows the row list: it is
            // hidden when rows exist and shown when the list is empty or null.
            if (bandSyncDataEntities!=null && bandSyncDataEntities.size()>0){
                tvNoData.setVisibility(View.GONE);
            }else{
                tvNoData.setVisibility(View.VISIBLE);
            }
            return bandSyncDataEntities !=null?bandSyncDataEntities.size():0;
        }
    }

    private void getPermission(){
        // Both storage grants are checked separately; only the missing ones go into the request
        // list.
        int read = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int location = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> list = new ArrayList<>();

        if (read != PackageManager.PERMISSION_GRANTED) {
            list.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (location != PackageManager.PERMISSION_GRANTED) {
            list.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // An empty list becomes null, so the request is made only when at least one grant is
        // missing.
        String[] STORAGE_PERMISSIONS = list.isEmpty() ? null : list.toArray(new String[list.size()]);
        if (STORAGE_PERMISSIONS!=null && STORAGE_PERMISSIONS.length>0){
            // When a grant is missing, permission is requested with code 100 and the run screen is
            // not opened; the button has to be tapped again afterwards.
            ActivityCompat.requestPermissions((Activity) context, STORAGE_PERMISSIONS, 100);
        }else{
            Intent intent = new Intent(context,RunActivity.class);
            intent.putExtra("setRunData",true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy is called on appSharedData when the fragment goes away; the image is cleared and
        // the chart's children removed before both references are set to null.
        appSharedData.destroy();
        run_Add.setImageResource(0);
        run_Add=null;
        if (chart !=null){
            chart.removeAllViews();
            chart=null;
        }
    }
}
