/*
 * Shows a per-day dashboard for one of three drinks (water, green tea or coffee), picked by
 * tapping the drink labels. The chosen drink lives in `from` and the chosen day in `dateCalendar`,
 * and nearly every refresh reads both. initView binds views and listeners, then loads water for
 * the current day. Each change of drink or day runs refreshData (list adapter, day chart, drink
 * size, reminder switch) and then setWaterProgress (volume label, progress bar, header glass
 * counts). The period tabs instead call refreshFatData, which redraws only the chart for a longer
 * range. All of these read mContext, so it must be set while they run.
 */
package com.dravavik.water;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.milatro.MyMarkerView;
import com.syrofen.activities.MegoUserEventLogger;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.ModuleAnalyzer;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.coffee.CoffeeDaoImpl;
import com.dravavik.coffee.CoffeeEntity;
import com.dravavik.greentea.GreenEntity;
import com.dravavik.greentea.GreenTeaDaoImpl;
import com.dravavik.more.ReminderRippleView;
import com.dravavik.reminder.Mevo_Reminders;
import com.dravavik.reminder.ReminderPreference;
import com.dravavik.reminder.ReminderSynch;
import com.dravavik.reminder.ReminderTracker;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment that is also the date picker's listener, so the dialog built in the tvDate1 listener
 * can pass `this` and get its result in onDateSet.
 */
public class NewMainCaloriesTrackerGWNew extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Root view from onCreateView; initView and the period tabs look up every child widget through
     * it, so it must be inflated before initView runs.
     */
    View view;
    /**
     * Header glass counts, recomputed by setHeaderValues as the day's volume divided by the stored
     * glass or cup volume.
     */
    int GreenGLASS;
    int WaterGLASS;
    int coffeeGLASS;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced by a new adapter on every refreshData; only the last one is destroyed in
     * onDestroyView.
     */
    private DashboardCustomAdapter mAdapter;
    TextView tv_greenTea, tv_water, tv_coffee, id_glasssize, water_id, greentea_id, coffee_id, weekly_daily_txt;
    LineChart chart;
    private ReminderTracker reminderTracker;
    private ReminderPreference reminderPreference;
    SettingSharedData settingSharedData;
    AppSharedData sharedData;
    ReminderRippleView id_reminder;
    ImageView id_water_setting;
    SwitchButton water_selector;
    LinearLayout green_setting, water_setting, coffee_setting;
    TextView yearly_tab, monthly_tab, weekly_tab, daily_tab, weekly_tab_txt, monthly_tab_txt, yearly_tab_txt, waterVolLbl;
    /**
     * Whole glasses that fit in the goal, by integer division in setWaterProgress; e.g. goal 2100
     * and glass 250 give 8. Only the water and green tea branches set it.
     */
    int MAX_GLASS;
    View viewCoffee, viewtea, viewWater;
    ArrayList<String> xVals;
    ArrayList<Entry> yVals;
    /**
     * xVals, yVals and graphValues get fresh lists at the start of each chart load in setFatData
     * and refreshFatData; entry z of graphValues becomes x label z and point z.
     */
    ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues;
    ModuleAnalyzer moduleAnalyzer;
    ProgressBar progressbar_water;
    TextView tvDate1;
    ImageView iv_left, iv_right;
    /**
     * The day that every query, adapter and header count uses. initView resets it to now when
     * date1 is "Today"; the arrows move it by one day; onDateSet sets its date fields and keeps
     * the time of day.
     */
    Calendar dateCalendar;
    /**
     * Label shown in tvDate1 and read back by initView and the arrow listeners: the literal
     * "Today" at first, then whatever getDates returns, which is the band_today, band_yesterday or
     * band_tomorrow string or day/month/year with a 1-based month.
     */
    String date1 = "Today";
    /**
     * Current drink key. "water" and "greentea" are matched ignoring case; any other value,
     * "coffee" included, takes the coffee branches. initView sets it to "water", so it is non-null
     * once initView has run.
     */
    String from;

    /**
     * Set in onAttach, restored in onCreateView when missing, and cleared in onDestroyView. Every
     * mContext.get() in this class must run while it is set.
     */
    private WeakReference<Context> mContext;
    AnalytcsManager analytcsManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A weak reference lets the host Activity be collected even while this fragment still
        // holds the field.
        mContext = new WeakReference<Context>(context);
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.newcalories_trackercwnew, container, false);
        // onAttach does not run again when only the view is recreated, and onDestroyView nulls
        // mContext, so this branch restores it from the host Activity.
        if (mContext == null) {
            mContext = new WeakReference<Context>(getActivity());
        }
        // initView runs here and again in onResume, so on first display the views are bound,
        // listeners set and water data loaded twice. An exception is printed and the possibly
        // half-bound view is still returned.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mContext is already set here, by onAttach or at the top of this method.
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(mContext.get());
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onCreateView");
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reruns initView in full: listeners are replaced, `from` goes back to "water"
        // and the period tabs back to daily. date1 keeps the chosen day, because initView rebuilds
        // dateCalendar from it. Exceptions are dropped.
        try {
            initView();
        } catch (Exception e) {
        }
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onStop");
    }

    /**
     * Writes the three glass counts into the header TextViews; GreenGLASS, WaterGLASS and
     * coffeeGLASS must be filled first, as setHeaderValues does before calling this.
     */
    private void setHeaderVAlues() {
        tv_greenTea = (TextView) view.findViewById(R.id.tv_greenTea);
        tv_water = (TextView) view.findViewById(R.id.tv_water);
        tv_coffee = (TextView) view.findViewById(R.id.tv_coffee);
        tv_greenTea.setText(GreenGLASS + "");
        tv_water.setText(WaterGLASS + "");
        tv_coffee.setText(coffeeGLASS + "");
    }


    /**
     * Public hook that redraws the current drink for the current day; checkValue is only logged.
     * initView must have run, since this reads `from` and dateCalendar.
     */
    public void setRefreshChart(String checkValue) {
        MyLogger.println("checkValue>>>>>>>" + checkValue);
        refreshData(from, dateCalendar);
        setWaterProgress(from);
    }

    /**
     * Logs in the reminder sync with the stored user email and the fixed strings "android" and
     * "5.7". Any exception is swallowed, so onStart always continues.
     */
    public void setRefreshReminderData() {
        try {
            ReminderSynch reminderSynch = ReminderSynch.getReminderSynchInstance(
                    mContext.get());
            reminderSynch.doLogin(
                    UserDetailEntity.getInstance(mContext.get()).getEmail(),
                    "android", "5.7");
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views, resets the UI to water with the daily tab, sets every listener, then loads
     * data. It needs `view` from onCreateView and a live mContext. Calling it again replaces the
     * earlier listeners instead of adding more, because setOnClickListener keeps one listener per
     * view.
     */
    public void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(mig.mebase.handler.R.id.recyclerView);
        id_glasssize = (TextView) view.findViewById(R.id.id_glasssize);
        id_reminder = (ReminderRippleView) view.findViewById(R.id.id_reminder);
        id_water_setting = (ImageView) view.findViewById(R.id.id_water_setting);
        water_selector = (SwitchButton) view.findViewById(R.id.reminder_selector);
        water_id = (TextView) view.findViewById(R.id.water_id);
        greentea_id = (TextView) view.findViewById(R.id.greentea_id);
        coffee_id = (TextView) view.findViewById(R.id.coffee_id);
        chart = (LineChart) view.findViewById(R.id.chart);
        viewCoffee = view.findViewById(R.id.viewCoffee);
        viewtea = view.findViewById(R.id.viewtea);
        viewWater = view.findViewById(R.id.viewWater);
        waterVolLbl = (TextView) view.findViewById(R.id.tv_waterVol);
        progressbar_water = (ProgressBar) view.findViewById(R.id.progressbar_water);
        // These helpers are rebuilt from the current context on every initView.
        reminderPreference = ReminderPreference.getInstance(mContext.get());
        reminderTracker = new ReminderTracker(mContext.get());
        mLayoutManager = new LinearLayoutManager(mContext.get());
        settingSharedData = new SettingSharedData(mContext.get());
        sharedData = new AppSharedData(mContext.get());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This start state matches the water selection made at the end of the method: only the
        // water underline shows and water_id is highlighted.
        viewCoffee.setVisibility(View.GONE);
        viewtea.setVisibility(View.GONE);
        viewWater.setVisibility(View.VISIBLE);
        yearly_tab = (TextView) view.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) view.findViewById(R.id.monthly_tab);
        weekly_tab = (TextView) view.findViewById(R.id.weekly_tab);
        daily_tab = (TextView) view.findViewById(R.id.daily_tab);
        green_setting = (LinearLayout) view.findViewById(R.id.green_setting);
        water_setting = (LinearLayout) view.findViewById(R.id.water_setting);
        coffee_setting = (LinearLayout) view.findViewById(R.id.coffee_setting);
        weekly_daily_txt = (TextView) view.findViewById(R.id.weekly_daily_txt);
        weekly_tab_txt = (TextView) view.findViewById(R.id.weekly_tab_txt);
        monthly_tab_txt = (TextView) view.findViewById(R.id.monthly_tab_txt);
        yearly_tab_txt = (TextView) view.findViewById(R.id.yearly_tab_txt);
        // tvDate1 keeps its text across initView calls; only date1 and dateCalendar drive which
        // day is loaded.
        tvDate1 = (TextView) view.findViewById(R.id.day_water_id);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        // The daily tab is highlighted and weekly_daily_txt is shown, matching the single-day
        // chart that refreshData draws through setFatData.
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        daily_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
        water_id.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));

        weekly_tab_txt.setVisibility(View.GONE);
        monthly_tab_txt.setVisibility(View.GONE);
        yearly_tab_txt.setVisibility(View.GONE);
        weekly_daily_txt.setVisibility(View.VISIBLE);

        // The range each tab asks for: yearly_tab "weekly", monthly_tab "monthly", weekly_tab
        // "daily", daily_tab "daily_daily". The drink index is 0 for water, 1 for green tea and 2
        // otherwise, and refreshFatData maps it back to a ModuleAnalyze value. `view` here is the
        // fragment field, since the click argument is named v.
        yearly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position yearly : " + v.getTag());
                if (from.equalsIgnoreCase("water")) {
                    refreshIndividual(view, 0, "weekly");
                } else if (from.equalsIgnoreCase("greentea")) {
                    refreshIndividual(view, 1, "weekly");
                } else {
                    refreshIndividual(view, 2, "weekly");
                }
                // Each period tab shows only its own indicator text; refreshFatData sets the tab
                // text colors.
                weekly_tab_txt.setVisibility(View.GONE);
                monthly_tab_txt.setVisibility(View.GONE);
                yearly_tab_txt.setVisibility(View.VISIBLE);
                weekly_daily_txt.setVisibility(View.GONE);

            }
        });
        // "monthly" reaches refreshFatData's last branch, which loads the yearly analyzer series
        // and highlights monthly_tab.
        monthly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position monthly : " + v.getTag());
                if (from.equalsIgnoreCase("water")) {
                    refreshIndividual(view, 0, "monthly");
                } else if (from.equalsIgnoreCase("greentea")) {
                    refreshIndividual(view, 1, "monthly");
                } else {
                    refreshIndividual(view, 2, "monthly");
                }
                weekly_tab_txt.setVisibility(View.GONE);
                monthly_tab_txt.setVisibility(View.VISIBLE);
                yearly_tab_txt.setVisibility(View.GONE);
                weekly_daily_txt.setVisibility(View.GONE);
            }
        });
        // "daily" loads the getAll...Daily series and highlights weekly_tab.
        weekly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position weekly : " + v.getTag());
                if (from.equalsIgnoreCase("water")) {
                    refreshIndividual(view, 0, "daily");
                } else if (from.equalsIgnoreCase("greentea")) {
                    refreshIndividual(view, 1, "daily");
                } else {
                    refreshIndividual(view, 2, "daily");
                }

                weekly_tab_txt.setVisibility(View.VISIBLE);
                monthly_tab_txt.setVisibility(View.GONE);
                yearly_tab_txt.setVisibility(View.GONE);
                weekly_daily_txt.setVisibility(View.GONE);
            }
        });
        // "daily_daily" loads the same single-day series that setFatData uses when a drink is
        // picked.
        daily_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position weekly : " + v.getTag());
                if (from.equalsIgnoreCase("water")) {
                    refreshIndividual(view, 0, "daily_daily");
                } else if (from.equalsIgnoreCase("greentea")) {
                    refreshIndividual(view, 1, "daily_daily");
                } else {
                    refreshIndividual(view, 2, "daily_daily");
                }

                weekly_tab_txt.setVisibility(View.GONE);
                monthly_tab_txt.setVisibility(View.GONE);
                yearly_tab_txt.setVisibility(View.GONE);
                weekly_daily_txt.setVisibility(View.VISIBLE);
            }
        });

        // `from` is set first because refreshData, setWaterProgress and the later tab, reminder
        // and setting listeners all read it. The other two labels turn white in the dark theme and
        // black otherwise; the chosen one takes the exercise_header color.
        water_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from = "water";
                if (Util.isDaskTheme(mContext.get())) {
                    coffee_id.setTextColor(Color.WHITE);
                    greentea_id.setTextColor(Color.WHITE);
                } else {
                    coffee_id.setTextColor(Color.BLACK);
                    greentea_id.setTextColor(Color.BLACK);
                }

                water_id.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
                viewCoffee.setVisibility(View.GONE);
                viewtea.setVisibility(View.GONE);
                viewWater.setVisibility(View.VISIBLE);

                // refreshData rebuilds the list and the day chart, setWaterProgress updates the
                // label, bar and header, and setTextAndLine puts the period tabs back on daily,
                // because the chart now shows the day series whatever tab was selected before.
                refreshData(from, dateCalendar);
                setWaterProgress(from);
                setTextAndLine();
            }
        });

        // Same steps as water_id, with the key "coffee".
        coffee_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from = "coffee";
                if (Util.isDaskTheme(mContext.get())) {
                    water_id.setTextColor(Color.WHITE);
                    greentea_id.setTextColor(Color.WHITE);
                } else {
                    water_id.setTextColor(Color.BLACK);
                    greentea_id.setTextColor(Color.BLACK);

                }
                coffee_id.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
                viewCoffee.setVisibility(View.VISIBLE);
                viewtea.setVisibility(View.GONE);
                viewWater.setVisibility(View.GONE);

                refreshData(from, dateCalendar);
                setWaterProgress(from);
                setTextAndLine();
            }
        });

        // Same steps as water_id, with the key "greentea" and the tea underline.
        greentea_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from = "greentea";
                if (Util.isDaskTheme(mContext.get())) {
                    coffee_id.setTextColor(Color.WHITE);
                    water_id.setTextColor(Color.WHITE);
                } else {
                    coffee_id.setTextColor(Color.BLACK);
                    water_id.setTextColor(Color.BLACK);
                }
                greentea_id.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
                viewCoffee.setVisibility(View.GONE);
                viewtea.setVisibility(View.VISIBLE);
                viewWater.setVisibility(View.GONE);
                refreshData(from, dateCalendar);
                setWaterProgress(from);
                setTextAndLine();
            }
        });


        // Logs the same "Reminders" event for every drink, then opens the reminder screen with
        // "reminder_value" set to "water", "GreenTea" or "coffee", spelled exactly so.
        id_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equalsIgnoreCase("water")) {
                    MegoUserEventLogger.initializeEvent(mContext.get(), "Reminders");
                    Intent i = new Intent(mContext.get(), Mevo_Reminders.class);
                    i.putExtra("reminder_value", "water");
                    startActivity(i);
                } else if (from.equalsIgnoreCase("greentea")) {
                    MegoUserEventLogger.initializeEvent(mContext.get(), "Reminders");
                    Intent i = new Intent(mContext.get(), Mevo_Reminders.class);
                    i.putExtra("reminder_value", "GreenTea");
                    startActivity(i);
                } else {
                    MegoUserEventLogger.initializeEvent(mContext.get(), "Reminders");
                    Intent i = new Intent(mContext.get(), Mevo_Reminders.class);
                    i.putExtra("reminder_value", "coffee");
                    startActivity(i);
                }
            }
        });


        // Water settings go through the shared static AppConstants.CurrentSetting, which is set
        // before DashboardSettingsInside starts. Green tea and coffee instead pass their key in
        // the "from" extra to NewCaloriesTRacker.
        id_water_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equalsIgnoreCase("water")) {
                    AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
                    startActivity(new Intent(mContext.get(), DashboardSettingsInside.class));
                } else if (from.equalsIgnoreCase("greentea")) {
                    Intent i = new Intent(mContext.get(), NewCaloriesTRacker.class);
                    i.putExtra("from", "greentea");
                    startActivity(i);
                } else {
                    Intent i = new Intent(mContext.get(), NewCaloriesTRacker.class);
                    i.putExtra("from", "coffee");
                    startActivity(i);
                }
            }
        });

        // One switch serves every drink. On the water screen it toggles reminder module 2; on
        // green tea and on coffee it toggles module 21. setSelected mirrors the checked state.
        // refreshData sets the checked state from the drink's saved reminder status each time the
        // drink changes.
        water_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (from.equalsIgnoreCase("water")) {
                    if (!isChecked) {
                        water_selector.setSelected(false);
                        reminderTracker.enableDisableReminderModule(2, false);
                    } else {
                        water_selector.setSelected(true);
                        reminderTracker.enableDisableReminderModule(2, true);
                    }
                } else {
                    if (!isChecked) {
                        water_selector.setSelected(false);
                        reminderTracker.enableDisableReminderModule(21, false);
                    } else {
                        water_selector.setSelected(true);
                        reminderTracker.enableDisableReminderModule(21, true);
                    }
                }
            }
        });
        // Rebuilds dateCalendar from the label so a resume keeps the chosen day. "Today" gives the
        // current instant. The yesterday and tomorrow labels give today's date minus or plus one
        // and keep dateCalendar's time of day. A d/m/y label sets the three fields directly, so
        // "5/3/y" gives DAY_OF_MONTH 5 and MONTH 2. The non-Today branches change the existing
        // dateCalendar, so an earlier initView must have created it.
        if (date1.equalsIgnoreCase("Today")) {
            dateCalendar = Calendar.getInstance();
        } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))) {
            Calendar today = Calendar.getInstance();
            dateCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            dateCalendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_tomorrow))) {
            Calendar today = Calendar.getInstance();
            dateCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } else if (date1.contains("/")) {
            // This local array named `from` hides the drink field only inside this block.
            String[] from = date1.split("/");
            dateCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(from[0]));
            dateCalendar.set(Calendar.MONTH, Integer.parseInt(from[1]) - 1);
            dateCalendar.set(Calendar.YEAR, Integer.parseInt(from[2]));
        }
        // Back arrow. dateCalendar moves first, so refreshData queries the earlier day; the year,
        // month and day worked out from date1 feed only the label. Traces: today label gives
        // yesterday; yesterday label gives today's day minus 2; "12/4/y" gives 11/4. Calendar.set
        // is lenient by default, so a day of 0 or less rolls into the previous month.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dateCalendar.add(Calendar.DAY_OF_MONTH, -1);
                int day = 0, month = 0, year = 0;
                if (date1.equalsIgnoreCase(getResources().getString(R.string.band_today))) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);

                } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                } else if (date1.contains("/")) {
                    String[] from = date1.split("/");
                    day = Integer.parseInt(from[0]);
                    year = Integer.parseInt(from[2]);
                    month = Integer.parseInt(from[1]) - 1;
                } else {
                    // Any other label is taken from dateCalendar, which has already moved back.
                    year = dateCalendar.get(Calendar.YEAR);
                    month = dateCalendar.get(Calendar.MONTH);
                    day = dateCalendar.get(Calendar.DAY_OF_MONTH) + 1;
                }
                // In the first three branches `day - 1` is the one-day step. The else branch adds
                // 1 beforehand, so the two cancel and the label becomes dateCalendar's own date.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day - 1);
                date1 = getDates(calendar.getTimeInMillis());
                tvDate1.setText(date1);
                refreshData(from, dateCalendar);
                setWaterProgress(from);

            }
        });
        // Forward arrow. dateCalendar moves first, then the label date comes from date1. A today
        // label stays today (getDates hides this arrow there). A yesterday label becomes today. A
        // d/m/y label adds one day, so "30/4/y" becomes day 31 of April, which lenient Calendar
        // rolls to 1/5. Any other label copies the moved dateCalendar.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateCalendar.add(Calendar.DAY_OF_MONTH, 1);

                int day = 0, month = 0, year = 0;
                if (date1.equalsIgnoreCase(getResources().getString(R.string.band_today))) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);

                } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                } else if (date1.contains("/")) {
                    String[] from = date1.split("/");
                    day = Integer.parseInt(from[0]);
                    year = Integer.parseInt(from[2]);
                    month = Integer.parseInt(from[1]) - 1;
                    day = day + 1;
                } else {
                    // Any other label is taken from dateCalendar, which has already moved forward.
                    year = dateCalendar.get(Calendar.YEAR);
                    month = dateCalendar.get(Calendar.MONTH);
                    day = dateCalendar.get(Calendar.DAY_OF_MONTH);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                date1 = getDates(calendar.getTimeInMillis());
                tvDate1.setText(date1);
                refreshData(from, dateCalendar);
                setWaterProgress(from);
            }
        });
        // The picker always opens on the current date, not on dateCalendar; its result arrives in
        // onDateSet. A failure in show() is ignored.
        tvDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext.get(), R.style.DialogTheme, NewMainCaloriesTrackerGWNew.this, year, month, day);
                try {
                    datePickerDialog.show();
                } catch (Exception e) {

                }

            }
        });
        // Water is the default drink on every initView, including each resume, and is loaded for
        // dateCalendar.
        from = "water";
        refreshData(from, dateCalendar);
        setWaterProgress(from);
    }

    /**
     * Turns a timestamp into the tvDate1 label and shows iv_right on every day except today. Both
     * sides go through Utils.getTodayInitialDate, and the next or previous day is matched by an
     * offset of 24*60*60 = 86400 on those values. Other days are formatted as day/month/year with
     * a 1-based month and no zero padding, e.g. 5/3/y. The "/" branches elsewhere split on "/" and
     * read day, month, year in that order, so the format must stay as it is.
     */
    private String getDates(long time) {
        String Dates = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        long datess = Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis());
        // getResources needs the fragment attached. When it is not, the method returns "" and
        // leaves iv_right unchanged.
        if (isAdded()) {
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            if (datess == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
                Dates = getResources().getString(R.string.band_today);
                // Hiding iv_right on today stops the forward arrow at the current day.
                iv_right.setVisibility(View.GONE);
            } else if (datess + (24 * 60 * 60) == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
                Dates = getResources().getString(R.string.band_tomorrow);
                iv_right.setVisibility(View.VISIBLE);
            } else if (datess - (24 * 60 * 60) == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
                Dates = getResources().getString(R.string.band_yesterday);
                iv_right.setVisibility(View.VISIBLE);
            } else {
                Dates = Integer.toString(dayOfMonth) + "/" + Integer.toString(month + 1) + "/" + Integer.toString(year);
                iv_right.setVisibility(View.VISIBLE);
            }
            calendar.add(Calendar.DAY_OF_MONTH, +1);
        }
        return Dates;
    }

    /**
     * Rebuilds the drink's day view. It redraws the chart through initializeChart, gives the
     * RecyclerView a new adapter over a one-item list for the drink, then sets the drink-size
     * label and the reminder switch from stored settings. The chart reads dateCalendar directly
     * rather than `calendar`; every caller passes dateCalendar, so the two agree.
     */
    private void refreshData(String from, Calendar calendar) {
        final ArrayList<DashboardEntity> items = new ArrayList<>();
        initializeChart(chart, from);
        items.add(new DashboardEntity(from, true));

        // The context is cast to Activity, so mContext must refer to an Activity here.
        mAdapter = new DashboardCustomAdapter(((Activity) mContext.get()), items, calendar);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        if (from.equalsIgnoreCase("water")) {
            // All three drinks show the water unit next to their glass size.
            id_glasssize.setText("Drink Size = " + settingSharedData.getWaterGlassSize() + " " + settingSharedData.getWaterUnit());
            water_selector.setChecked(reminderPreference.getwaterstatus());
        } else if (from.equalsIgnoreCase("greentea")) {
            id_glasssize.setText("Drink Size = " + settingSharedData.getGreenGlassSize() + " " + settingSharedData.getWaterUnit());
            water_selector.setChecked(reminderPreference.getGreenTeastatus());
        } else {
            id_glasssize.setText("Drink Size = " + settingSharedData.getcoffeeGlassSize() + " " + settingSharedData.getWaterUnit());
            water_selector.setChecked(reminderPreference.getCoffeestatus());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reminder login runs on every start; its failures stay inside setRefreshReminderData.
        setRefreshReminderData();
    }

    /**
     * Styles the chart on every refreshData: no drag, scale or pinch, transparent background,
     * bottom x axis without grid, left y axis from zero, right axis and legend off. It then loads
     * the day series through setFatData and invalidates to redraw.
     */
    public void initializeChart(LineChart lineChart, String chartType) {

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setBorderWidth(0f);
        lineChart.setDescription("");
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setMinOffset(1f);
        lineChart.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        lineChart.setMaxVisibleValueCount(60);
        lineChart.setDrawGridBackground(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(mContext.get().getResources().getColor(R.color.setting_subheading));
        xAxis.setTextColor(mContext.get().getResources().getColor(R.color.setting_subheading));

        // Starts a 12500 ms vertical animation; when setFatData finds data it starts a 5000 ms one
        // after this.
        lineChart.animateY(12500);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(false);

        // The marker view appears on touch, which stays on while drag and scale are off.
        MyMarkerView mv = new MyMarkerView(mContext.get(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);

        // This is the same XAxis object as xAxis. Avoiding clipping keeps the first and last
        // labels inside the chart, and skipping 0 labels draws every one.
        XAxis xAxis1 = lineChart.getXAxis();
        xAxis1.setAvoidFirstLastClipping(true);
        xAxis1.setAxisLineColor(mContext.get().getResources().getColor(R.color.setting_subheading));
        xAxis1.setDrawGridLines(false);
        xAxis1.setTextColor(mContext.get().getResources().getColor(R.color.setting_subheading));
        xAxis1.setLabelsToSkip(0);


        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setInverted(false);
        yAxis.setAxisMinValue(0f); // start at zero
        yAxis.setAxisLineColor(mContext.get().getResources().getColor(R.color.setting_subheading));
        yAxis.setTextColor(mContext.get().getResources().getColor(R.color.setting_subheading));


        YAxis yAxis1 = lineChart.getAxisRight();
        yAxis1.setDrawGridLines(false);
        yAxis1.setEnabled(false);
        yAxis1.setTextColor(mContext.get().getResources().getColor(R.color.setting_subheading));

        lineChart.getAxisRight().setEnabled(false);

        // Data is loaded after styling and before invalidate, so the redraw includes it.
        setFatData(lineChart, chartType);
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setMaxSizePercent(4f);
        lineChart.invalidate();
    }

    /**
     * Loads the single-day series for chartType at dateCalendar and attaches it; point z takes
     * graphValues[z]'s value at x index z, with its key as the x label. If no value is zero or
     * more, the chart is set GONE and setData is not called, so the earlier data stays on the
     * chart.
     */
    public void setFatData(LineChart lineChart, String chartType) {
        moduleAnalyzer = new ModuleAnalyzer(mContext.get());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        MyLogger.println("fragment type value is ==  fragment type " + dateCalendar.getTimeInMillis());
        if (chartType.equalsIgnoreCase("water")) {
            graphValues.addAll(moduleAnalyzer.getAllWaterDailyDaily(dateCalendar.getTimeInMillis()));

        } else if (chartType.equalsIgnoreCase("greentea")) {
            graphValues.addAll(moduleAnalyzer.getAllGreenTeaDailyDaily(dateCalendar.getTimeInMillis()));
        } else {
            graphValues.addAll(moduleAnalyzer.getAllCoffeeDailyDaily(dateCalendar.getTimeInMillis()));
        }
        int totalEntries = 0;
        for (int z = 0; z < graphValues.size(); z++) {
            xVals.add(graphValues.get(z).getKey());
            float value = graphValues.get(z).getValue();
            // A zero counts here, so an all-zero day still draws a flat line; refreshFatData
            // counts only values above zero.
            if (value >= 0) {
                totalEntries++;
            }
            // The loop adds one label and one entry per value, so xVals and yVals always have
            // equal length.
            yVals.add(new Entry(value, z));
        }
        MyLogger.println("<<<<< graphValues setting graph : " + graphValues.size() + " <<<details>>> " + graphValues.toString());
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);

        if (totalEntries > 0) {
            lineChart.setVisibility(View.VISIBLE);
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "");
            // The circle hole and the fill match the theme background: black in the dark theme,
            // white otherwise.
            if (Util.isDaskTheme(mContext.get())) {
                set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                set1.setFillColor(getResources().getColor(android.R.color.black));
            } else {
                set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                set1.setFillColor(getResources().getColor(android.R.color.white));
            }
            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            set1.setColor(getResources().getColor(R.color.graph_circle_color));
            set1.setCircleRadius(4f);
            set1.setLineWidth(2f);
            set1.setDrawFilled(true);

            dataSets.add(set1);
            LineData dataLine = new LineData(xVals, dataSets);
            lineChart.setData(dataLine);
            lineChart.animateY(5000);
        } else {
            lineChart.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the volume label and progress bar for the drink, then the header counts through
     * setHeaderValues. The totals come from AppSharedData getters that take no date, while the
     * header counts use dateCalendar.
     */
    private void setWaterProgress(String value) {

        if (value.equalsIgnoreCase("water")) {
            // The goal shown is rounded down to whole glasses: goal 2100 and glass 250 give
            // MAX_GLASS 8 and a shown goal of 2000. The bar max uses the unrounded goal.
            MAX_GLASS = (settingSharedData.getWaterGoal()) / (settingSharedData.getWaterGlassSize());
            String total = sharedData.getTotalWaterVol() + settingSharedData.getWaterUnit();
            String goal = (MAX_GLASS * settingSharedData.getWaterGlassSize()) + settingSharedData.getWaterUnit();
            String value1 = total + "/" + goal;
            // For total 750, unit "ml" and goal 2000 the text is "750ml/2000ml". Size 0.8 covers
            // chars 0–5 and 5–12, and the color covers only the digits, 0–3. The offsets come from
            // the string lengths, so any unit length works.
            SpannableString span1 = new SpannableString(value1);
            span1.setSpan(new RelativeSizeSpan(0.8f), 0, String.valueOf(total).length(), 0);
            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.get(), com.app.publish.defaultsetting.R.color.exercise_header)), 0, String.valueOf(sharedData.getTotalWaterVol()).length(), 0);
            span1.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(total).length(), value1.length(), 0);
            waterVolLbl.setText(span1);
            progressbar_water.setMax(settingSharedData.getWaterGoal());
            progressbar_water.setProgress(sharedData.getTotalWaterVol());
        } else if (value.equalsIgnoreCase("greentea")) {
            MAX_GLASS = (settingSharedData.getGreenGoal()) / (settingSharedData.getGreenGlassSize());
            // The green tea label uses a fixed "ml" and no spans.
            waterVolLbl.setText(sharedData.getTotalGreenVol() + "ml" + "/" + MAX_GLASS * settingSharedData.getGreenGlassSize() + "ml");
            progressbar_water.setMax(settingSharedData.getGreenGoal());
            progressbar_water.setProgress(sharedData.getTotalGreenVol());
        } else {
            // The coffee label's goal is getcoffeeGlasses times getcoffeeGlassSize, while the bar
            // max is getcoffeeGoal; MAX_GLASS is left as it was.
            waterVolLbl.setText(sharedData.getTotalCoffeeVol() + "ml" + "/" + settingSharedData.getcoffeeGlasses() * settingSharedData.getcoffeeGlassSize() + "ml");
            progressbar_water.setMax(settingSharedData.getcoffeeGoal());
            progressbar_water.setProgress(sharedData.getTotalCoffeeVol());
        }
        // The header counts are recomputed for all three drinks, whichever drink was passed.
        setHeaderValues(value);
    }

    /**
     * Entry point for the period tabs; it forwards its arguments unchanged.
     */
    public void refreshIndividual(View view, int pagerPosition, String whichTab) {
        refreshFatData(view, pagerPosition, whichTab);
    }

    /**
     * Redraws only the chart for a drink index and a range key, and highlights one tab.
     * "daily_daily" gives daily_tab and the day series; "daily" gives weekly_tab and the Daily
     * series; "weekly" gives yearly_tab and the Weekly series; any other key gives monthly_tab and
     * the Yearly series. Only values above zero count as entries. The adapter, labels and progress
     * bar are left untouched.
     */
    public void refreshFatData(View view, int pagerPosition, String whichTab) {
        // WeightTracker is only a starting value; the branches below always replace it.
        ModuleAnalyzer.ModuleAnalyze currentTab1 = ModuleAnalyzer.ModuleAnalyze.WeightTracker;
        if (pagerPosition == 0) {
            currentTab1 = ModuleAnalyzer.ModuleAnalyze.Tracker;
        } else if (pagerPosition == 1) {
            currentTab1 = ModuleAnalyzer.ModuleAnalyze.GreenTea;
        } else {
            currentTab1 = ModuleAnalyzer.ModuleAnalyze.Coffee;
        }
        moduleAnalyzer = new ModuleAnalyzer(mContext.get());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        // This `chart` is looked up in the passed view, while later steps use this.chart. Callers
        // pass the fragment's view, so both refer to the same R.id.chart widget.
        LineChart chart = (LineChart) view.findViewById(R.id.chart);
        LinearLayout addEntryLayout = (LinearLayout) view.findViewById(R.id.add_entry);
        MyLogger.println("fragment type value is == " + whichTab);
        int totalEntries = 0;
        if (whichTab.equalsIgnoreCase("daily_daily")) {
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            daily_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.Tracker) {
                graphValues.addAll(moduleAnalyzer.getAllWaterDailyDaily(dateCalendar.getTimeInMillis()));

            } else if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.GreenTea) {
                graphValues.addAll(moduleAnalyzer.getAllGreenTeaDailyDaily(dateCalendar.getTimeInMillis()));
            } else {
                graphValues.addAll(moduleAnalyzer.getAllCoffeeDailyDaily(dateCalendar.getTimeInMillis()));

            }
            totalEntries = 0;
            for (int z = 0; z < graphValues.size(); z++) {
                xVals.add(graphValues.get(z).getKey());
                float value = graphValues.get(z).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, z));
            }
        } else if (whichTab.equalsIgnoreCase("daily")) {
            daily_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.Tracker) {
                graphValues.addAll(moduleAnalyzer.getAllWaterDaily(dateCalendar.getTimeInMillis()));

            } else if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.GreenTea) {
                graphValues.addAll(moduleAnalyzer.getAllTeaDaily(dateCalendar.getTimeInMillis()));

            } else {
                graphValues.addAll(moduleAnalyzer.getAllCoffeeDaily(dateCalendar.getTimeInMillis()));

            }
            totalEntries = 0;
            for (int z = 0; z < graphValues.size(); z++) {
                xVals.add(graphValues.get(z).getKey());
                float value = graphValues.get(z).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, z));
            }
        } else if (whichTab.equalsIgnoreCase("weekly")) {
            daily_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            yearly_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.Tracker) {
                graphValues.addAll(moduleAnalyzer.getAllTrackerWeekly(dateCalendar.getTimeInMillis()));

            } else if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.GreenTea) {
                graphValues.addAll(moduleAnalyzer.getAllGreenTeaWeekly(dateCalendar.getTimeInMillis()));

            } else {
                graphValues.addAll(moduleAnalyzer.getAllCoffeeWeekly(dateCalendar.getTimeInMillis()));

            }
            totalEntries = 0;
            for (int z = 0; z < graphValues.size(); z++) {
                xVals.add(graphValues.get(z).getKey());
                float value = graphValues.get(z).getValue();
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, z));
            }
            // The visibility set here is overwritten by the shared block after the branches.
            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                addEntryLayout.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                addEntryLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            daily_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.Tracker) {
                graphValues.addAll(moduleAnalyzer.getAllTrackerYearly(dateCalendar.getTimeInMillis()));
            } else if (currentTab1 == ModuleAnalyzer.ModuleAnalyze.GreenTea) {
                graphValues.addAll(moduleAnalyzer.getAllGreenTeaYearly(dateCalendar.getTimeInMillis()));
            } else {
                graphValues.addAll(moduleAnalyzer.getAllCoffeeYearly(dateCalendar.getTimeInMillis()));
            }

            System.out.println("<<<< graphValues setting graph get All records : " + graphValues.toString());
            totalEntries = 0;
            for (int z = 0; z < graphValues.size(); z++) {
                xVals.add(graphValues.get(z).getKey());
                float value = graphValues.get(z).getValue();
                System.out.println("<<<< graphValues setting graph get All records values : " + value);
                if (value > 0) {
                    totalEntries++;
                }
                yVals.add(new Entry(value, z));
            }
            if (totalEntries == 0) {
                this.chart.setVisibility(View.INVISIBLE);
            } else {
                this.chart.setVisibility(View.VISIBLE);
            }


        }
        // With entries, the chart is VISIBLE and add_entry INVISIBLE. With none, add_entry shows,
        // and the chart, first set INVISIBLE here, ends GONE in the else at the end; its old data
        // stays set.
        if (totalEntries == 0) {
            chart.setVisibility(View.INVISIBLE);
            addEntryLayout.setVisibility(View.VISIBLE);
        } else {
            chart.setVisibility(View.VISIBLE);
            addEntryLayout.setVisibility(View.INVISIBLE);
        }
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);

        // Same data set styling as setFatData, applied to the field chart, with a 5000 ms
        // animation.
        if (totalEntries > 0) {
            this.chart.setVisibility(View.VISIBLE);
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "");
            if (Util.isDaskTheme(mContext.get())) {
                set1.setCircleColorHole(getResources().getColor(android.R.color.black));
                set1.setFillColor(getResources().getColor(android.R.color.black));
            } else {
                set1.setCircleColorHole(getResources().getColor(android.R.color.white));
                set1.setFillColor(getResources().getColor(android.R.color.white));
            }
            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

            set1.setColor(getResources().getColor(R.color.graph_circle_color));
            set1.setCircleRadius(4f);
            set1.setLineWidth(2f);
            set1.setDrawFilled(true);

            dataSets.add(set1);
            LineData dataLine = new LineData(xVals, dataSets);
            this.chart.setData(dataLine);
            this.chart.animateY(5000);
        } else {
            chart.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the picked date: year, 0-based month and day go onto dateCalendar, keeping its time of
     * day. The label is rebuilt through getDates and data is refreshed as for an arrow press.
     * `view` here is the DatePicker, not the fragment's view.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        dateCalendar.set(Calendar.YEAR, year);
        dateCalendar.set(Calendar.MONTH, monthOfYear);
        dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        date1 = getDates(dateCalendar.getTimeInMillis());
        tvDate1.setText(date1);
        refreshData(from, dateCalendar);
        setWaterProgress(from);
    }

    /**
     * Computes header glass counts for dateCalendar's day from the three DAOs, using
     * Utils.getTodayInitialDate as the day key. Each count uses integer division, e.g. 1300 / 250
     * = 5, and a stored glass or cup volume of "0" gives 0. The volumes are parsed with
     * Integer.parseInt, so a non-numeric string throws NumberFormatException.
     */
    public void setHeaderValues(String value) {
        WaterDaoImpl waterDaoImpl = new WaterDaoImpl(mContext.get());
        WaterLogsEntity.WaterEntity waterEntity = waterDaoImpl.getWaterDetailByDate(Utils.getTodayInitialDate(dateCalendar.getTimeInMillis()));

        GreenTeaDaoImpl greenTeaDaoImpl = new GreenTeaDaoImpl(mContext.get());
        GreenEntity greenEntity = greenTeaDaoImpl.getGreenDetailByDate(Utils.getTodayInitialDate(dateCalendar.getTimeInMillis()));

        CoffeeDaoImpl coffeeDaoImpl = new CoffeeDaoImpl(mContext.get());
        CoffeeEntity coffeeEntity = coffeeDaoImpl.getCoffeeDetailByDate(Utils.getTodayInitialDate(dateCalendar.getTimeInMillis()));

        if (Integer.parseInt(waterEntity.getGlassVolume()) != 0) {
            WaterGLASS = (Integer.parseInt(waterEntity.getWaterVolume())) / (Integer.parseInt(waterEntity.getGlassVolume()));
        } else {
            WaterGLASS = 0;
        }

        if (Integer.parseInt(greenEntity.getCupVolume()) != 0) {
            GreenGLASS = (Integer.parseInt(greenEntity.getGreenTeaVolume())) / (Integer.parseInt(greenEntity.getCupVolume()));
        } else {
            GreenGLASS = 0;
        }

        if (Integer.parseInt(coffeeEntity.getCupVolume()) != 0) {
            // The coffee volume is read through CoffeeEntity.getGreenTeaVolume.
            coffeeGLASS = (Integer.parseInt(coffeeEntity.getGreenTeaVolume())) / (Integer.parseInt(coffeeEntity.getCupVolume()));
        } else {
            coffeeGLASS = 0;
        }

        setHeaderVAlues();
    }

    /**
     * Puts the period tabs back in the daily state that initView starts in; the drink labels call
     * it after each drink change.
     */
    private void setTextAndLine() {
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        daily_tab.setTextColor(getResources().getColor(com.app.publish.defaultsetting.R.color.exercise_header));

        weekly_tab_txt.setVisibility(View.GONE);
        monthly_tab_txt.setVisibility(View.GONE);
        yearly_tab_txt.setVisibility(View.GONE);
        weekly_daily_txt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the chart's child views and drops the field, so chart code after this needs
        // initView to bind it again.
        if (chart != null) {
            chart.removeAllViews();
            chart = null;
        }
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onDestroyView");
        // After this, mContext is null until the next onAttach or onCreateView, so no
        // mContext.get() may run in between.
        if (mContext != null) {
            // Clearing the reference before nulling it also empties any copy of this WeakReference
            // still held elsewhere.
            mContext.clear();
            mContext = null;
        }
        // This destroys only the last adapter refreshData created; earlier ones were replaced in
        // the RecyclerView.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyLogger.println("NewMainCaloriesTrackerGWNew>>>>>>>>onDetach");
    }
}
