/*
 * Shows a stack of line-chart cards for band steps, calories and distance, one card for each
 * position from 1 to 3, built by getGraphView into graphlayout. refreshGraphs, both server
 * callbacks and a repeated init all clear the layout and rebuild every card from the shared
 * Calendar cal. Each card's three tabs call refreshIndividual, which reloads only that card with
 * the daily, week-grouped or year-wise series. getGraphView points the shared view fields at the
 * card it is building before initializeChart calls setFatData, so the data step writes into that
 * card. Flags in FitSharedPrefreces choose the data source for each metric, and a card whose
 * series has no positive value hides its chart and shows its add_entry panel.
 */
package com.milatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.ModuleAnalyzer;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the IResponseUpdater of its own VolleyClient, so both server callbacks end by
 * rebuilding the cards from local series data.
 */
public class AnalysisGraphFragment extends Fragment implements IResponseUpdater {
    /**
     * Set in onCreate from the hosting Activity and stays null until then; onCreateView needs it
     * for FitSharedPrefreces and the rebuild paths need it for Util.getBandType.
     */
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Point at the views of the card that getGraphView built most recently; each new card rebinds
     * them, so after a full rebuild they refer to the last card (distance).
     */
    TextView graphHeading, days, week, goal,add;

    /**
     * Tabs of the most recently built card; each tab's click listener captures its own card view,
     * so it does not depend on these fields.
     */
    TextView  weekly_tab, monthly_tab, yearly_tab;
    LineChart chart;
    LinearLayout graphlayout;
    VerticalLabelView vView;
    /**
     * Created only on the first init and released in onDestroy; supplies the consumed and total
     * calories text for the calories card.
     */
    AppSharedData sharedData;
    SettingSharedData settingSharedData ;
    /**
     * Replaced with a new ModuleAnalyzer on every setFatData or refreshFatData call.
     */
    ModuleAnalyzer moduleAnalyzer;
    /**
     * Reference time for every series query; refreshGraphs moves it, and getGraphView derives
     * weekNumber from its day of month.
     */
    Calendar cal;

    /**
     * Scratch lists that each data load replaces: labels from the entity keys, y entries indexed
     * by position, and the raw series.
     */
    ArrayList<String> xVals;
    ArrayList<Entry> yVals;
    ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues;
    /**
     * getGraphView compares this value case-insensitively with "daily", so the default "Daily"
     * selects the date text for the week label and the daily series in setFatData.
     */
    String fragmentType = "Daily";
    FitSharedPrefreces fitSharedPrefreces;
    ImageView history;
    VolleyClient client;
    /**
     * Shared by every instance; null until an AutoFetch response parses, then maps each date
     * string to a step-count string.
     */
    public static HashMap<String, String> autoSteps;

    @Override
    public void onServerResponseSuccess(String action, String response) throws Exception {
        MyLogger.println("Auto steps fetched vaues are  = " + response);
        if (action.equalsIgnoreCase("AutoFetch")) {
            if (response != null) {
                try {
                    // If the text is not a JSON array, the constructor throws before autoSteps is
                    // replaced, so the previous map stays. If a later element lacks "date" or
                    // "steps", the entries parsed before it are kept, and the empty catch discards
                    // the failure.
                    JSONArray jsonArray = new JSONArray(response);
                    autoSteps = new HashMap<>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            long date = obj.getLong("date");
                            int steps = obj.getInt("steps");
                            // Both parts are stored as decimal strings; an object with date 12345
                            // and steps 800 becomes the key "12345" with the value "800".
                            autoSteps.put(date + "", steps + "");
                            MyLogger.println("Steps fetched === " + steps);
                        }
                    }
                } catch (Exception e){}

                // Runs even when parsing failed, because the cards are built from ModuleAnalyzer
                // series and not from autoSteps.
                graphlayout.removeAllViews();
                int bandtype = Util.getBandType(mContext);
                // Both band types build positions 1 to 3, the positions that have chart data.
                if (bandtype == 2) {
                    for (int i = 1; i < 4; i++) {
                        View graphView = getGraphView(i);
                        if (graphView != null) graphlayout.addView(graphView);
                    }
                } else {
                    for (int i = 1; i < 4; i++) {
                        View graphView = getGraphView(i);
                        if (graphView != null) graphlayout.addView(graphView);
                    }
                }

            }
        }
    }

    @Override
    public void onServerResponseError(String action, String response) {

        graphlayout.removeAllViews();

        int bandtype = Util.getBandType(mContext);
        // Both branches build the same three cards, as in the success callback.
        if (bandtype == 2) {
            for (int i = 1; i < 4; i++) {
                View graphView = getGraphView(i);
                if (graphView != null) graphlayout.addView(graphView);
            }
        } else {
            for (int i = 1; i < 4; i++) {
                View graphView = getGraphView(i);
                if (graphView != null) graphlayout.addView(graphView);
            }
        }

    }

    public final int Weightlbs = 5;
    public final int Weight = 4;
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        View rootView = this.inflater.inflate(R.layout.fragment_analysis_graph, container, false);
        initialFrom = getArguments().getString("initialFrom", "");
        fitSharedPrefreces = new FitSharedPrefreces(mContext);
        init(rootView);
        return rootView;
    }

    long currentTime = -1;
    LinearLayout add_entry;

    /**
     * On a first call this sets up the shared helpers. It builds cards only if initialFrom is
     * non-empty; otherwise graphlayout stays empty until onResume sees refreshGraph, a server
     * callback arrives, or refreshGraphs is called.
     */
    private void init(View rootView) {
        MyLogger.println("<<<< graph fragment initialized 0000 :");
        // Read only by the log in onActivityResult.
        currentTime = System.currentTimeMillis();
        // Only getGraphView sets graphHeading. Once any card has been built, later calls rebuild
        // the cards into the new layout and skip the rest of the setup.
        if (graphHeading != null) {
            graphlayout = (LinearLayout) rootView.findViewById(R.id.graphlayout);
            refreshGraphs(cal.getTimeInMillis());
            return;
        }
        graphlayout = (LinearLayout) rootView.findViewById(R.id.graphlayout);

        // Runs once per fragment instance. A later init takes the early return above, which relies
        // on cal already being set here, since getGraphView needs cal to have built a card.
        sharedData = new AppSharedData(getActivity());
        settingSharedData = new SettingSharedData(getActivity());

        cal = Calendar.getInstance();
        // Passes this fragment as the callback, so responses to requests made through this client
        // arrive at onServerResponseSuccess or onServerResponseError.
        client = new VolleyClient(getActivity(), this);

        if (!initialFrom.equalsIgnoreCase("")) {
            refreshGraphs(cal.getTimeInMillis());
        }

    }

    String initialFrom = "";

    @Override
    public void onResume() {
        super.onResume();
        if (refreshGraph)
            refreshGraphs(System.currentTimeMillis());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedData.destroy();
        if (chart != null) {
            chart.removeAllViews();
            chart = null;
        }
    }

    /**
     * Static, so any code can request a rebuild on the next onResume of any instance;
     * refreshGraphs clears it.
     */
    public static boolean refreshGraph = false;
    float currentWeight;
    private float idealWeight;

    /**
     * Moves cal to timetoStart and rebuilds every card for that date. graphlayout must already be
     * bound by init, or the removeAllViews call fails.
     */
    public void refreshGraphs(long timetoStart) {
        if (cal == null)
            cal = Calendar.getInstance();
        MyLogger.println("<<<< graph fragment initialized refresh graph 0000 :");
        // Cleared before the rebuild, so the same request does not trigger a second rebuild on the
        // next onResume.
        refreshGraph = false;
        cal.setTimeInMillis(timetoStart);

        UserDetailEntity.getInstance(getActivity());
        currentWeight = Utils.toInt(UserDetailEntity.getWeight());

        // Only the integer part is kept, and the Utils fallback is used when that part is 0; a
        // stored ideal weight of 0.6 truncates to 0 and takes the fallback, while 72.8 becomes 72.
        if (((int) UserDetailEntity.getInstance(getActivity()).getIdealWeight()) != 0) {
            idealWeight = (int) UserDetailEntity.getInstance(getActivity()).getIdealWeight();
        } else {
            idealWeight = (int) Utils.getIdealWeight(getActivity());
        }
        // Cleared first so that a rebuild replaces the cards instead of adding a second set.
        graphlayout.removeAllViews();
        int bandtype = Util.getBandType(mContext);
        if (bandtype == 2) {
            for (int i = 1; i < 4; i++) {
                View graphView = getGraphView(i);
                if (graphView != null) graphlayout.addView(graphView);
            }
        } else {
            for (int i = 1; i < 4; i++) {
                View graphView = getGraphView(i);
                if (graphView != null) graphlayout.addView(graphView);
            }
        }
    }

    private void updateInitialData() {
        new SettingSharedData(mContext);

        MyLogger.println("<<<< convert to standard weightdiary weight 0000 : 0 weight " + UserDetailEntity.getWeight() + " target : " + UserDetailEntity.getInstance(getActivity()).getTargetweight());
    }

    /**
     * Inflates one card and configures it for position 1 (steps), 2 (calories) or 3 (distance).
     * The card is returned unattached so that the caller adds it to graphlayout. Any other
     * position yields a card whose chart is never configured.
     */
    private View getGraphView(int position) {


        // With a null parent and attachToRoot false, the layout params of the card's root are not
        // applied from a parent; the caller decides where the card goes.
        View view = inflater.inflate(R.layout.graph_card_view, null, false);

        MyLogger.println("<<<< initialize graph : else : " + position);
        // Rebinding the shared fields here is what lets initializeChart and setFatData, which
        // write through the fields, fill this card.
        graphHeading = (TextView) view.findViewById(R.id.graphHeading);
        vView = (VerticalLabelView) view.findViewById(R.id.label);

        history = (ImageView)view.findViewById(R.id.history);
        days = (TextView) view.findViewById(R.id.days);
        week = (TextView) view.findViewById(R.id.week);
        goal = (TextView) view.findViewById(R.id.goal);
        add = (TextView)view.findViewById(R.id.add);

        // Hidden from the start; the visibility blocks in setFatData and refreshFatData keep both
        // hidden in every outcome.
        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);

        yearly_tab = (TextView) view.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) view.findViewById(R.id.monthly_tab);
        weekly_tab = (TextView) view.findViewById(R.id.weekly_tab);

        add_entry = (LinearLayout) view.findViewById(R.id.add_entry);
        vView.setVisibility(View.GONE);

        // The tags are read only by the click-log lines below.
        yearly_tab.setTag(position);
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        monthly_tab.setTag(position);
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTag(position);
        // The weekly tab is highlighted because a new card starts with the daily series, which
        // refreshFatData's "daily" branch also marks with this tab.
        weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
        // Each listener captures this card's view and position, so a tap reloads only this card.
        // The yearly tab requests "monthly", which falls to refreshFatData's final branch with the
        // year-wise series. The monthly tab requests "weekly", and the weekly tab requests
        // "daily".
        yearly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.println(" current position yearly : " + v.getTag());

                refreshIndividual(view, position, "monthly");
            }
        });
        monthly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.println(" current position monthly : " + v.getTag());
                refreshIndividual(view, position, "weekly");
            }
        });

        weekly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.println(" current position weekly : " + v.getTag());

                refreshIndividual(view, position, "daily");
            }
        });
        chart = (LineChart) view.findViewById(R.id.chart);
        // Day of the month, 1 to 31.
        int date = cal.getTime().getDate();

        // Integer division maps days 1–6 to 0, 7–13 to 1, 14–20 to 2, 21–27 to 3 and 28–31 to 4.
        // For example, day 15 gives 2, so the other branch would show "Week 3". Day 29 gives 4,
        // which that branch caps at "Week 4".
        weekNumber = date / 7;
        MyLogger.println("<<<< finding week : " + date + " weekNumber " + weekNumber);
        if (fragmentType.equalsIgnoreCase("daily")) {
            // The formatter receives seconds, because the millisecond time is divided by 1000.
            week.setText(Utils.getFormatedDate(cal.getTimeInMillis() / 1000, "dd MMMM"));
        } else {

            week.setText("Week " + (weekNumber < 4 ? weekNumber + 1 : 4));
        }

        // Raised to at least 1 so that refreshFatData's weekNumber - 1 index is never negative.
        // Days 1–6 and 7–13 therefore both read index 0.
        if (weekNumber == 0) weekNumber = 1;
        // These three positions match the loops in refreshGraphs and the callbacks, and match the
        // mapping in refreshFatData.
        if (position == 1) {
            graphHeading.setText(getActivity().getResources().getString(R.string.steps));

            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandSteps);
            add.setVisibility(View.GONE);
            MyLogger.println("<<<< finding week 1:== " + position);
        } else if (position == 2) {
            graphHeading.setText(getActivity().getResources().getString(R.string.calories));

            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandCalories);
            add.setVisibility(View.GONE);

            MyLogger.println("<<<< finding week 2:== " + position);
        } else if (position == 3) {
            graphHeading.setText(getActivity().getResources().getString(R.string.distance));

            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandDistance);
            add.setVisibility(View.GONE);

            MyLogger.println("<<<< finding week 3:== " + position);
        }
        return view;
    }

    int weekNumber;

    public void refreshIndividual(View rootView, final int position, String fragmentType1) {
        refreshFatData(rootView, position, fragmentType1);
    }

    /**
     * Applies fixed styling to the chart, then loads and draws the daily series through
     * setFatData. It must run after getGraphView has bound the shared fields, because setFatData
     * writes to them.
     */
    public void initializeChart(LineChart mChart, ModuleAnalyzer.ModuleAnalyze whichAnalyze) {
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setBorderWidth(0f);
        mChart.setDescription("");
        // Touch stays on while drag, scale and pinch are off, so a tap can still highlight a point
        // for the marker view set below.
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        // Keeps almost no padding around the chart content.
        mChart.setMinOffset(1.0f);
        mChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The chart draws value labels only when it has no more than 60 entries, and the data set
        // turns value drawing off anyway.
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawGridBackground(false);

        /*** xAxis*/
        XAxis tempXAxis = mChart.getXAxis();
        tempXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        tempXAxis.setSpaceBetweenLabels(0);
        tempXAxis.setDrawGridLines(false);
        tempXAxis.setAxisLineColor(Color.WHITE);//WHITE
        tempXAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));

        // Started before any data is set; when setFatData finds positive values it calls
        // animateY(5000) afterwards.
        mChart.animateY(12500);

        // The legend is turned off here, and the form and size settings at the end do not turn it
        // back on.
        mChart.getLegend().setEnabled(false);

        mChart.getAxisLeft().setDrawGridLines(false);
        MyMarkerView markerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mChart.setMarkerView(markerView);

        /*** xAxis*/
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);//WHITE
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        // A skip count of 0 draws a label for every x entry.
        xAxis.setLabelsToSkip(0);
        /**left yaxis*/
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setInverted(false);
        // Fixes the bottom of the left axis at zero, so the filled area starts at the zero line.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisLineColor(Color.WHITE);//WHITE
        leftAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));

        /**RIGHT yaxis*/
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // The right axis is disabled, so its text color has no visible effect.
        rightAxis.setEnabled(false);
        rightAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        rightAxis.setEnabled(false);

        setFatData(mChart, whichAnalyze, fragmentType);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setMaxSizePercent(4f);
        // Forces a redraw with the styling and any data that setFatData set.
        mChart.invalidate();
    }

    /**
     * Fills the shared scratch lists with the daily series for whichAnalyze, sets the card texts
     * through the shared fields, and then shows the chart or the empty panel. The fragmentType
     * parameter appears only in a log line.
     */
    public void setFatData(LineChart mChart, ModuleAnalyzer.ModuleAnalyze whichAnalyze, String fragmentType) {
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<>();
        float value = 0.0f;

        MyLogger.println("fragment type value is == " + whichAnalyze + " fragment type " + fragmentType);
        // Each band metric chooses its source in the same way. With a device and the Google login
        // flag set, it uses the auto series. With a device and the flag clear, it uses the wrist
        // series. Without a device, it uses the auto series, so the wrist series is used only when
        // both flags are false.
        if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {
            if(!fitSharedPrefreces.isDontHaveDevice()) {
                if (fitSharedPrefreces.getGoogle_login()) {
                    graphValues.addAll(moduleAnalyzer.getAutoCaloriesDaily(cal.getTimeInMillis()));
                } else {
                    graphValues.addAll(moduleAnalyzer.getAllWristCaloriesDaily(cal.getTimeInMillis()));
                }
            }else{
                        graphValues.addAll(moduleAnalyzer.getAutoCaloriesDaily(cal.getTimeInMillis()));

            }
            graphHeading.setText(getActivity().getResources().getString(R.string.calories));
            // vView was hidden in getGraphView, so this unit text stays invisible.
            vView.setText("Kcal");

            // Sets text on days, which the visibility block below hides in every case.
            days.setText(sharedData.getCaloriesConsumend() + " Kcal");

            // A user calorie target of 0 falls back to the total stored in sharedData.
            if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
                goal.setText(sharedData.getTotalCalories() + " Kcal");
            } else {
                goal.setText(UserDetailEntity.getInstance(getActivity()).getMycalories() + " Kcal");
            }
            goal.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            add.setVisibility(View.GONE);

        }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
            if(!fitSharedPrefreces.isDontHaveDevice()) {
                if (fitSharedPrefreces.getGoogle_login()) {
                    graphValues.addAll(moduleAnalyzer.getAutoDistanceDaily(cal.getTimeInMillis()));
                } else {
                    graphValues.addAll(moduleAnalyzer.getAllWristDistanceDaily(cal.getTimeInMillis()));
                }
            }else{
                    graphValues.addAll(moduleAnalyzer.getAutoDistanceDaily(cal.getTimeInMillis()));

            }
            MyLogger.println("<<<< fetching todays steps 1: " + days + " graphValues size " + graphValues.size());
            // Reads the fourth entry only when at least four exist. With values 10, 20, 30 and
            // 45.7, the text becomes "45 " followed by the steps string.
            if (graphValues.size()>3) {
                value = (int) graphValues.get(3).getValue();
                days.setText((int) value + " " + getActivity().getResources().getString(R.string.steps));
            }
            graphHeading.setText(getActivity().getResources().getString(R.string.distance));
            vView.setText(getActivity().getResources().getString(R.string.steps));
            // The distance goal is a fixed text and not a stored setting.
            goal.setText("8 KM");
            goal.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            add.setVisibility(View.GONE);
        }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
            if(!fitSharedPrefreces.isDontHaveDevice()) {
                if (fitSharedPrefreces.getGoogle_login()) {
                    graphValues.addAll(moduleAnalyzer.getAutoSteptepsDaily(cal.getTimeInMillis()));
                } else {
                    graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));
                }
            }else{
                    graphValues.addAll(moduleAnalyzer.getAutoSteptepsDaily(cal.getTimeInMillis()));

            }
            MyLogger.println("<<<< fetching todays steps 3: " + days + " graphValues size " + graphValues.size());
            if (graphValues.size()>3) {
                value = (int) graphValues.get(3).getValue();
                days.setText((int) value + " " + getActivity().getResources().getString(R.string.steps));
            }
            // Replaces the heading that getGraphView set with the drive_steps string.
            graphHeading.setText(getActivity().getResources().getString(R.string.drive_steps));
            vView.setText(getActivity().getResources().getString(R.string.steps));
            // The band goal number is followed directly by the steps string, with no space between
            // them.
            goal.setText(settingSharedData.getBandsGoal() + getActivity().getResources().getString(R.string.steps));
            goal.setTextColor(getResources().getColor(R.color.colorPrimary));
            add.setVisibility(View.GONE);
        } else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.Heart) {
            graphValues.addAll(moduleAnalyzer.getAllWristHeartDaily(cal.getTimeInMillis()));
            MyLogger.println("<<<< fetching todays steps 3: " + days + " graphValues size " + graphValues.size());
            if (graphValues.size()>3) {
                value = (int) graphValues.get(3).getValue();
                days.setText((int) value + " " + getActivity().getResources().getString(R.string.heart_title));
            }
            graphHeading.setText(getActivity().getResources().getString(R.string.heart_title));
            vView.setText(getActivity().getResources().getString(R.string.heart_title));
            add.setVisibility(View.GONE);
            goal.setVisibility(View.GONE);
        }
        MyLogger.println("fragment type value is 00100 == " + graphValues.size());
        int totalEntries = 0;
        // Each entry's key becomes the x label at index i, and its value becomes the y entry at
        // the same index. totalEntries counts only values above zero, so a series of zeros counts
        // as empty.
        for (int i = 0; i < graphValues.size(); i++) {
            xVals.add(graphValues.get(i).getKey());
            value = graphValues.get(i).getValue();
            if (value > 0) totalEntries++;
            yVals.add(new Entry(value, i));
        }
        
        // When nothing is positive, the empty panel replaces the chart. Values of 0, 0, 0 give a
        // count of 0, so add_entry is shown.
        if (totalEntries==0){
            mChart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
        }else {
            mChart.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
            add.setVisibility(View.GONE);
        }

        // For the three band metrics, add is hidden even in the empty case above, so only Heart
        // can leave it visible.
        if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps || whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance || whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories){
            add.setVisibility(View.GONE);
        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        MyLogger.println("<<<<< graphValues setting graph : " + graphValues.size() + " <<<details>>> " + graphValues.toString());
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        // Values of 0, 5 and 0 give a count of 1, so a filled line over all three points is drawn.
        // When the count is 0, GONE here replaces the INVISIBLE set above, so the empty chart
        // takes no space.
        if (totalEntries > 0) {
            mChart.setVisibility(View.VISIBLE);
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setCircleColorHole(getResources().getColor(R.color.graph_circle_color));
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            // Labels and entries pair by index, so xVals must hold one label for each entry index.
            LineData data = new LineData(xVals, dataSets);
            set1.setDrawFilled(true);
            mChart.setData(data);
            mChart.animateY(5000);
        } else {
            mChart.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads one card for the period chosen by its tab: "daily" for the daily series, "weekly"
     * for the yearly series, and any other value for the year-wise series. All views come from
     * rootView, so other cards are untouched. Positions other than 1 and 2 load distance.
     */
    public void refreshFatData(View rootView, final int position, String fragmentType1) {
        ModuleAnalyzer.ModuleAnalyze whichAnalyze = ModuleAnalyzer.ModuleAnalyze.BandDistance;
        if (position == 1) {
            whichAnalyze = ModuleAnalyzer.ModuleAnalyze.BandSteps;
        } else if (position == 2) {
            whichAnalyze = ModuleAnalyzer.ModuleAnalyze.BandCalories;
        } else if (position == 3) {
            whichAnalyze = ModuleAnalyzer.ModuleAnalyze.BandDistance;
        }

        // Replaces the shared scratch lists; charts that were already built keep the data objects
        // made from the old lists.
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
         xVals = new ArrayList<String>();
         yVals = new ArrayList<Entry>();
         graphValues = new ArrayList<>();
        float value = 0.0f;

        // Views of the tapped card only; the fields keep pointing at the last built card
        TextView headingText = (TextView) rootView.findViewById(R.id.graphHeading);
        VerticalLabelView labelView = (VerticalLabelView) rootView.findViewById(R.id.label);
        TextView daysText = (TextView) rootView.findViewById(R.id.days);
        TextView weekText = (TextView) rootView.findViewById(R.id.week);
        TextView goalText = (TextView) rootView.findViewById(R.id.goal);
        TextView addText = (TextView) rootView.findViewById(R.id.add);
        TextView yearlyTab = (TextView) rootView.findViewById(R.id.yearly_tab);
        TextView monthlyTab = (TextView) rootView.findViewById(R.id.monthly_tab);
        TextView weeklyTab = (TextView) rootView.findViewById(R.id.weekly_tab);
        LineChart chart = (LineChart) rootView.findViewById(R.id.chart);
        LinearLayout add_entry = (LinearLayout) rootView.findViewById(R.id.add_entry);
        // Hides the vertical label, which receives no text on this path.
        labelView.setVisibility(View.GONE);

        MyLogger.println("fragment type value is == " + fragmentType1);
        int totalEntries;
        // The tapped tab is highlighted, and the other two tabs are grey.
        if (fragmentType1.equalsIgnoreCase("daily")) {
            yearlyTab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthlyTab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weeklyTab.setTextColor(getResources().getColor(R.color.exercise_header));

            // Unlike setFatData, the calories goal here always uses the stored total and ignores
            // the user's own calorie target.
            if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoCaloriesDaily(cal.getTimeInMillis()));
                    } else {
                        // This point is reached only when the login flag was false, so the wrist
                        // series is loaded.
                        if (fitSharedPrefreces.getGoogle_login()) {
                            graphValues.addAll(moduleAnalyzer.getAutoCaloriesDaily(cal.getTimeInMillis()));
                        } else {
                            graphValues.addAll(moduleAnalyzer.getAllWristCaloriesDaily(cal.getTimeInMillis()));
                        }
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoCaloriesDaily(cal.getTimeInMillis()));

                }
                 headingText.setText(getActivity().getResources().getString(R.string.calories));
                daysText.setText(sharedData.getCaloriesConsumend() + " Kcal");
                goalText.setText(sharedData.getTotalCalories() + " Kcal");
                goalText.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                addText.setVisibility(View.GONE);
            }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoDistanceDaily(cal.getTimeInMillis()));
                    } else {
                        graphValues.addAll(moduleAnalyzer.getAllWristDistanceDaily(cal.getTimeInMillis()));
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoDistanceDaily(cal.getTimeInMillis()));

                }
                MyLogger.println("<<<< fetching todays steps : " + days + " graphValues size " + graphValues.size());
                if (graphValues.size()>3) {
                    value = (int) graphValues.get(3).getValue();
                    daysText.setText((int) value + " " + getActivity().getResources().getString(R.string.steps));
                }
                 headingText.setText(getActivity().getResources().getString(R.string.distance));

                goalText.setText("8 KM");
                goalText.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                addText.setVisibility(View.GONE);
            }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoSteptepsDaily(cal.getTimeInMillis()));
                    } else {
                        // As in the calories branch, a false login flag here leads to the wrist
                        // series.
                        if (fitSharedPrefreces.getGoogle_login()) {
                            graphValues.addAll(moduleAnalyzer.getAutoSteptepsDaily(cal.getTimeInMillis()));
                        } else {
                            graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));
                        }
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoSteptepsDaily(cal.getTimeInMillis()));

                }
                MyLogger.println("<<<< fetching todays steps : " + days + " graphValues size " + graphValues.size());
                if (graphValues.size()>3) {
                    value = (int) graphValues.get(3).getValue();
                    daysText.setText((int) value + " " + getActivity().getResources().getString(R.string.steps));
                }
                 headingText.setText(getActivity().getResources().getString(R.string.drive_steps));
                goalText.setText(settingSharedData.getBandsGoal() + getActivity().getResources().getString(R.string.steps));
                goalText.setTextColor(getResources().getColor(R.color.colorPrimary));
                addText.setVisibility(View.GONE);
            }
            totalEntries = 0;

            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());

                value = graphValues.get(i).getValue();
                if (value > 0) totalEntries++;

                yVals.add(new Entry(value, i));
            }
        } else if (fragmentType1.equalsIgnoreCase("weekly")) {
            daysText.setTypeface(null, Typeface.NORMAL);
            yearlyTab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthlyTab.setTextColor(getResources().getColor(R.color.exercise_header));
            weeklyTab.setTextColor(getResources().getColor(R.color.grey_dark_new));

            if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoCaloriesYearly(cal.getTimeInMillis()));
                    } else {
                        graphValues.addAll(moduleAnalyzer.getAllWristCaloriesYearly(cal.getTimeInMillis()));
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoCaloriesYearly(cal.getTimeInMillis()));
                }
                int totalDaysLogged = 0;
                // With weekNumber 2 (day 15), this reads entry 1. If the series is shorter than
                // that, the count stays 0 and the text reads "Logged for 0 days".
                if (graphValues.size() > weekNumber - 1) {
                    totalDaysLogged = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                }
                // A count of 1 gives "1 day"; any other count uses "days". The shared block below
                // then hides daysText.
                daysText.setText("Logged for " + (totalDaysLogged == 1 ? "1 day" : totalDaysLogged + " days"));

                 headingText.setText(getActivity().getResources().getString(R.string.calories));
                addText.setVisibility(View.GONE);
            }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
                // Only logs the weekly wrist distance series; graphValues is filled from the
                // yearly series below.
                for(ModuleAnalyzer.AnalyzeEntity e: moduleAnalyzer.getAllWristDistanceWeekly(cal.getTimeInMillis())){
                    MyLogger.println("Values are = "+e.getKey()+"=="+e.getValue());
                }

                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoDistanceYearly(cal.getTimeInMillis()));
                    } else {
                        graphValues.addAll(moduleAnalyzer.getAllWristDistanceYearly(cal.getTimeInMillis()));
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoDistanceYearly(cal.getTimeInMillis()));
                }
                int totalDaysLogged = 0;
                if (graphValues.size() > weekNumber - 1) {
                    totalDaysLogged = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                }
                daysText.setText("Logged for " + (totalDaysLogged == 1 ? "1 day" : totalDaysLogged + " days"));

                 headingText.setText(getActivity().getResources().getString(R.string.distance));

                addText.setVisibility(View.GONE);
            }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoStepsYearly(cal.getTimeInMillis()));
                    } else {
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly(cal.getTimeInMillis()));
                    }
                }else{
                    graphValues.addAll(moduleAnalyzer.getAutoStepsYearly(cal.getTimeInMillis()));
                }

                MyLogger.println("<<<< fetching todays steps : " + days + " graphValues size " + graphValues.size());
                // Steps read the fourth entry, or show "0" followed by the steps string when there
                // are fewer than four.
                if (graphValues.size()>3) {
                    value = (int) graphValues.get(3).getValue();
                    daysText.setText((int) value + " " + getActivity().getResources().getString(R.string.steps));
                } else {
                    daysText.setText("0 " + getActivity().getResources().getString(R.string.steps));
                }
                 headingText.setText(getActivity().getResources().getString(R.string.drive_steps));
                goalText.setTextColor(getResources().getColor(R.color.colorPrimary));
                addText.setVisibility(View.GONE);
            }
            totalEntries = 0;

            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());

                value = graphValues.get(i).getValue();
                if (value > 0) totalEntries++;

                yVals.add(new Entry(value, i));
            }
            // Provisional; the shared visibility block after the branches decides the final state.
            if (totalEntries==0) {
               chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            }else{
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }
        } else {
            yearlyTab.setTextColor(getResources().getColor(R.color.exercise_header));
            monthlyTab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weeklyTab.setTextColor(getResources().getColor(R.color.grey_dark_new));

            if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoCaloriesYearly_Wise(cal.getTimeInMillis()));
                    } else {

                        graphValues.addAll(moduleAnalyzer.getAllWristCaloriesYearly_Wise(cal.getTimeInMillis()));
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoCaloriesYearly_Wise(cal.getTimeInMillis()));

                }
                 headingText.setText(getActivity().getResources().getString(R.string.calories));

                addText.setVisibility(View.GONE);
            }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoDistanceYearly_Wise(cal.getTimeInMillis()));
                    } else {

                        graphValues.addAll(moduleAnalyzer.getAllWristDistanceYearly_Wise(cal.getTimeInMillis()));
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoDistanceYearly_Wise(cal.getTimeInMillis()));

                }
                 headingText.setText(getActivity().getResources().getString(R.string.distance));
                addText.setVisibility(View.GONE);
            }else if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                // With a device, steps use the auto series when the Google login flag is set and
                // the wrist series otherwise, as the calories and distance branches do.
                if(!fitSharedPrefreces.isDontHaveDevice()) {
                    if (fitSharedPrefreces.getGoogle_login()) {
                        graphValues.addAll(moduleAnalyzer.getAutoStepsYearly_Wise(cal.getTimeInMillis()));
                    } else {
                        graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly_Wise(cal.getTimeInMillis()));
                    }
                }else{
                            graphValues.addAll(moduleAnalyzer.getAutoStepsYearly_Wise(cal.getTimeInMillis()));

                }
                 headingText.setText(getActivity().getResources().getString(R.string.drive_steps));
                goalText.setTextColor(getResources().getColor(R.color.colorPrimary));
                addText.setVisibility(View.GONE);
            }
            MyLogger.println("<<<< graphValues setting graph get All records : " + graphValues.toString());
            totalEntries = 0;

            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());

                value = graphValues.get(i).getValue();
                MyLogger.println("<<<< graphValues setting graph get All records values : " + value);
                if (value > 0) totalEntries++;

                yVals.add(new Entry(value, i));
            }
            if (totalEntries==0) {
               chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            }else{
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }

        }

        // Runs after every branch and sets the final visibility. daysText and weekText are hidden,
        // and addText stays hidden whether or not data exists, unlike setFatData.
        if (totalEntries==0){
            chart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            daysText.setVisibility(View.GONE);
            weekText.setVisibility(View.GONE);
            goalText.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
        }else {
            chart.setVisibility(View.VISIBLE);
            daysText.setVisibility(View.GONE);
            weekText.setVisibility(View.GONE);
            goalText.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
            addText.setVisibility(View.GONE);
        }

        if (whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps || whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories || whichAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance){
            addText.setVisibility(View.GONE);
        }

        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        // When every value is zero, the chart becomes GONE and add_entry stays visible from the
        // block above; otherwise the chart gets a new filled line over the loaded series.
        if (totalEntries > 0) {
            chart.setVisibility(View.VISIBLE);
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setCircleColorHole(getResources().getColor(R.color.graph_circle_color));
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(xVals, dataSets);
            set1.setDrawFilled(true);
            chart.setData(data);
            chart.animateY(5000);
        } else {
            chart.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            MyLogger.println("<<<< weight from prompt is sbse pehla : " + currentTime + "=====Weight===");
        }
    }

}
