/*
 * Builds a reminder settings screen for three reminder modules: water, green tea and coffee.
 * onCreate binds every row in initView, restores each switch and interval label from
 * ReminderPreference, and may launch a battery-optimization prompt whose answer comes back through
 * onActivityResult. Switch changes go to ReminderTracker.enableDisableReminderModule. Tapping a
 * row opens a wheel dialog whose OK button saves the minutes through
 * ReminderTracker.updateReminderTIme. All three dialogs share the hours and mins wheel fields and
 * the totalMin, currhour and currmins values. onResume refreshes the labels and checks
 * notification-listener access, and onDestroy uploads the configuration through ReminderSynch.
 */
package com.dravavik.reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelClickedListener;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.syrofen.activities.MegoUserEventLogger;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.more.ReminderRippleView;
import com.dravavik.social.RippleView;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.ArrayList;

/**
 * Reminder settings screen for water, green tea and coffee. It shows the card chosen by
 * "reminder_value", lets each module be switched on or off, and sets each interval in hours and
 * minutes through a wheel dialog.
 */
public class Mevo_Reminders extends AppCompatActivity implements ActionBarClicks {
    /**
     * Built in onCreate with this activity as its click listener, so its callbacks arrive in
     * onBackClick and the other ActionBarClicks methods at the end of the class.
     */
    ShadowActionBar actionBar;
    public static final String TIMEPICKER_TAG = "timepickerwater";
    /**
     * Holds the flag that suppresses the battery-optimization prompt; onCreate reads it and
     * onActivityResult writes it.
     */
    AppSharedData mSharedData = null;
    /**
     * Row icons for the water, green tea and coffee modules. The switches dim them, and
     * setOnRippleClickModule swaps their images.
     */
    ImageView mevo_remindersowater, mevo_remindersweather,mevo_reminderscoffee;
    /**
     * The weather_selector switch controls the green tea module; each switch's listener is
     * attached in initView only after its saved state is restored.
     */
    SwitchButton water_selector, weather_selector,coffee_selector;
    /**
     * The *_main views show each module's interval as "Every h:mm hour(s)". They are rewritten by
     * getXItem on refresh and by each dialog's OK handler.
     */
    TextView reminder_modulenamecoffee,reminder_modulenamewater, reminder_modulenameweather,watertime_main, weathertime_main,coffeetime_main;
    RelativeLayout waterreminder_module, weatherreminder_module,coffeereminder_module;
    /**
     * Each *_main_layout is the parent used to scope lookups of the repeated row ids. The
     * *_mainsubview views are the expandable parts that setOnRippleClickModule shows or hides.
     */
    LinearLayout water_main_layout, weather_main_layout,green_main_layout, water_mainsubview, weather_mainsubview,coffee_mainsubview;
    /**
     * Divider taken from the water layout only; setOnRippleClickModule changes its visibility for
     * every module type.
     */
    private View line_last_water;
    LinearLayout calorie_main_layout;
    /**
     * Written only by the dialogs' scroll listeners; no code in this class reads either flag.
     */
    private boolean timeChanged = false;
    /**
     * True from the moment a wheel starts scrolling until it finishes, in any of the three
     * dialogs.
     */
    private boolean timeScrolled = false;
    /**
     * Interval in minutes selected in the open dialog, equal to hours*60 plus minutes.
     */
    int totalMin = 0;
    /**
     * Whole hours of totalMin, read by the OK handlers to build the label. Each getXItem call also
     * overwrites it with that module's stored hours.
     */
    private int currhour;
    /**
     * Remaining minutes of totalMin, from 0 to 59, zero-padded to two digits whenever it is shown.
     */
    private int currmins;
    /**
     * Hour wheel of the most recently built dialog. Each initforClock* call reassigns it, and
     * addChangingListener reads it through this field.
     */
    AbstractWheel hours;
    /**
     * Minute wheel of the most recently built dialog, reassigned together with hours.
     */
    AbstractWheel mins;
    /**
     * Most recently created time dialog. The delayed cancel runnables read this field when they
     * run, not when they are posted.
     */
    Dialog dialog;
    /**
     * Screen width in pixels, set in onCreate before initView so every later dialog can be sized
     * to width minus 70.
     */
    int width;
    /**
     * Alpha applied to a module's time, name and icon while that module is switched off.
     */
    private float alpha = 0.4f;
    /**
     * Read by setOnRippleClickModule to choose between the expanded layout (false) and the
     * collapsed layout (true).
     */
    boolean iswatersub, iscaloriesub, isweathersub;
    SettingSharedData settingSharedData;
    /**
     * Source of each module's on/off status and stored interval in minutes.
     */
    private ReminderPreference reminderPreference;
    /**
     * Receives module enable/disable calls from the switches and interval updates from the
     * dialogs' OK buttons.
     */
    private ReminderTracker reminderTracker;
    /**
     * Scroll offset used when the screen is opened from a meal plan. It starts at 0 and gains the
     * measured height of the water layout.
     */
    int height_small = 0;
    /**
     * Lets onResume skip the refresh that initView has just done in onCreate.
     */
    private boolean isFirstTime = true;
    /**
     * Tappable rows, one per module, cast to ReminderRippleView in initView. Completing a tap on
     * one opens that module's time dialog.
     */
    RelativeLayout weather_module1,waterreminder_module1,coffee_module1;
    private ScrollView scroll_main;
    private ArrayList<ReminderBean> reminderBeanArrayList = new ArrayList<>();
    /**
     * Intent extra "reminder_value", which decides the single card initView shows.
     */
    String reminder_value;

    /**
     * Sets up the screen. The ordering matters: the preference, tracker, width and reminder_value
     * fields must all be set before initView, because initView reads stored statuses, attaches
     * switch listeners that call reminderTracker, and picks the card.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_reminder_main);
        MegoUserEventLogger.terminateEvent(this,true,"Reminders");
        // The same activity is passed as both the context and the ActionBarClicks listener.
        actionBar = new ShadowActionBar(this, this, "Reminder", false, false, false, true);
        reminderTracker = new ReminderTracker(this);
        reminderPreference = ReminderPreference.getInstance(this);
        // Screen width in pixels from the default display, used to size the time dialogs.
        width = getWindowManager().getDefaultDisplay().getWidth();
        mSharedData = new AppSharedData(this);
        Utils.setstatusBarColor(R.color.dashboard_header_status,this);
        // Read before initView, which calls equalsIgnoreCase on this value.
        reminder_value = getIntent().getStringExtra("reminder_value");
        settingSharedData = new SettingSharedData(this);
        // Binds views, restores stored state and attaches all handlers; afterwards the battery
        // check may launch a second activity on top.
        initView();

        /**
         * Ask to set whitelist
         */
        String packageName = getPackageName();
        // Only used inside the version-guarded check below, where isIgnoringBatteryOptimizations
        // is available.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23, hence the version guard. The
        // prompt is skipped once the app is exempt or once the user has chosen not to see it
        // again.
        if (Build.VERSION.SDK_INT > 22 && !pm.isIgnoringBatteryOptimizations(packageName)
                && !mSharedData.isReminderDontShow()) {
            setToWhiteList();
        }
    }




    /**
     * Launches the two-button dialog activity with a title, a message, the button labels and the
     * prompt type as extras. Request code 20 routes its answer back to onActivityResult.
     */
    public void setToWhiteList(){
        Intent intent=new Intent(this,TwoButtonDialog.class);
        intent.putExtra("title","Reminder");
        intent.putExtra("message","In order to ensure smooth functioning of reminders, you need to disable the optimize battery settings in regards to this app.");
        intent.putExtra("buttonOne","Yes");
        intent.putExtra("buttonTwo","No");
        // The prompt type is passed as a TwoButtonDialog enum value so the dialog activity can
        // pick its variant.
        intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.TwoButtonWithDontShow);
        // onActivityResult reads the "dontshow" boolean extra from the data this dialog returns.
        startActivityForResult(intent,20);
    }

    /**
     * Handles the answer from the battery prompt. On RESULT_OK it opens a system
     * battery-optimization screen on API 23 and up, then stores the dontshow choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("1989Onactivity Result Called = " + requestCode);
        // requestCode is not checked, so any activity result with RESULT_OK runs this branch.
        if (resultCode == Activity.RESULT_OK) {
            // Same API 23 guard as in onCreate, since both PowerManager and the settings actions
            // used below need it.
            if (Build.VERSION.SDK_INT > 22) {
                Intent intent = new Intent();
                String packageName = getPackageName();
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                try {
                    // If the app is not yet exempt, the general optimization list opens; otherwise
                    // the per-app request screen opens for this package.
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    } else {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // The "package:" scheme names this app as the target of the request
                        // screen.
                        intent.setData(Uri.parse("package:" + packageName));
                    }
                    MyLogger.println("1989Called Method = " + intent);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No activity handles the intent on this device; the failure is only logged
                    // and the dontshow flag is still stored below.
                    MyLogger.println("1989Called Method = " + intent);
                }


            }

            // Stored only on RESULT_OK. A result without the extra counts as false.
            mSharedData.setReminderDontShow(data.getBooleanExtra("dontshow",false));
        }
    }

    /**
     * Runs the server upload before calling super, on every destroy of the screen, including
     * destroys caused by a configuration change.
     */
    @Override
    protected void onDestroy() {
        // Pushes the reminder configuration to the server each time the screen is destroyed. Any
        // exception is printed and swallowed, so super.onDestroy always runs.
        try{
        ReminderSynch.getReminderSynchInstance(this).updateReminderConfigDataToServer(new GetReminderUploadRequest(UserDetailEntity.getInstance(this).getEmail(), "android", "1.0"));
    }
        catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Binds views, shows the requested card, wires taps and switches, restores stored states and
     * optionally scrolls. Called once from onCreate, after the fields it needs are set.
     */
    private void initView() {
        // All three cards are in the layout; only visibility decides which one the user sees.
        CardView watercard = (CardView) findViewById(R.id.water_card_id);
        CardView geen_tea_id = (CardView) findViewById(R.id.geen_tea_id);
        CardView coffee_id = (CardView) findViewById(R.id.coffee_id);

        // reminder_value comes from the launching intent and must not be null, since
        // equalsIgnoreCase is called on it. "GreenTea" and "water", in any case, pick their own
        // cards, and every other value shows the coffee card.
        if (reminder_value.equalsIgnoreCase("GreenTea")) {
            watercard.setVisibility(View.GONE);
            geen_tea_id.setVisibility(View.VISIBLE);
            coffee_id.setVisibility(View.GONE);
        } else if (reminder_value.equalsIgnoreCase("water")) {
            geen_tea_id.setVisibility(View.GONE);
            watercard.setVisibility(View.VISIBLE);
            coffee_id.setVisibility(View.GONE);
        } else {
            geen_tea_id.setVisibility(View.GONE);
            watercard.setVisibility(View.GONE);
            coffee_id.setVisibility(View.VISIBLE);
        }

        // Target of the delayed meal-plan scroll at the end of this method.
        scroll_main = (ScrollView) findViewById(R.id.scroll_main);
        water_main_layout = (LinearLayout) findViewById(R.id.water_main_layout);
        weather_main_layout = (LinearLayout) findViewById(R.id.weather_main_layout);
        // green_main_layout is bound to coffee_main_layout and feeds all the coffee_* views. The
        // weather_* views hold the green tea module.
        green_main_layout = (LinearLayout) findViewById(R.id.coffee_main_layout);
        // The three modules include the same row layout, so each lookup is scoped to its parent
        // layout to tell the identical ids apart.
        water_mainsubview = (LinearLayout) water_main_layout.findViewById(R.id.calorie_mainsubview);
        // The green tea subview comes from weather_main_layout, matching the naming where
        // weather_* means green tea.
        weather_mainsubview = (LinearLayout) weather_main_layout.findViewById(R.id.calorie_mainsubview);
        coffee_mainsubview = (LinearLayout) green_main_layout.findViewById(R.id.calorie_mainsubview);

        // Row containers for each module, looked up inside their own parent layouts.
        waterreminder_module = (RelativeLayout) water_main_layout.findViewById(R.id.reminder_module);
        weatherreminder_module = (RelativeLayout) weather_main_layout.findViewById(R.id.reminder_module);
        coffeereminder_module = (RelativeLayout) green_main_layout.findViewById(R.id.reminder_module);

       // These rows must be ReminderRippleView in the layout, because the listeners below are
       // attached through casts.
       waterreminder_module1=(RelativeLayout) water_main_layout.findViewById(R.id.reminder_module1);
        weather_module1=(RelativeLayout) weather_main_layout.findViewById(R.id.reminder_module1);
       coffee_module1=(RelativeLayout) green_main_layout.findViewById(R.id.reminder_module1);

        // Module title views; their text is set from string resources a few lines below.
        reminder_modulenamewater = (TextView) water_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenameweather = (TextView) weather_main_layout.findViewById(R.id.reminder_modulename);
        reminder_modulenamecoffee = (TextView) green_main_layout.findViewById(R.id.reminder_modulename);

        mevo_remindersowater = (ImageView) water_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_remindersweather = (ImageView) weather_main_layout.findViewById(R.id.mevo_reminderso);
        mevo_reminderscoffee = (ImageView) green_main_layout.findViewById(R.id.mevo_reminderso);


        // Each module's on/off switch. The "colorie_selector" id is shared across the three rows
        // and told apart by the parent layout.
        water_selector = (SwitchButton) water_main_layout.findViewById(R.id.colorie_selector);
        weather_selector = (SwitchButton) weather_main_layout.findViewById(R.id.colorie_selector);
        coffee_selector= (SwitchButton) green_main_layout.findViewById(R.id.colorie_selector);

        // Each module's interval label; getXItem and the OK handlers write "Every h:mm hour(s)"
        // into it.
        watertime_main = (TextView) water_main_layout.findViewById(R.id.caltime_all);
        weathertime_main = (TextView) weather_main_layout.findViewById(R.id.caltime_all);
        coffeetime_main=(TextView)green_main_layout.findViewById(R.id.caltime_all);
        // Only the water layout's divider is bound; setOnRippleClickModule uses this one view for
        // every module.
        line_last_water = (View) water_main_layout.findViewById(R.id.line_lastview);

        // Titles come from string resources, so the same row layout reads as water, green tea or
        // coffee.
        reminder_modulenamewater.setText(getResources().getString(R.string.txt_waterheader));
        reminder_modulenameweather.setText(getResources().getString(R.string.green_tea));
        reminder_modulenamecoffee.setText(getResources().getString(R.string.coffee_a));

        ImageView iv_previouse = (ImageView) findViewById(R.id.iv_previouse);
        // The back arrow in the layout finishes the activity, the same as the action bar back
        // callback.
        iv_previouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        ((ReminderRippleView) weather_module1).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            // Each completed tap builds a fresh green tea dialog and stores it in the shared
            // dialog field, replacing any reference to an earlier one.
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                // requestWindowFeature has to come before setContentView on a Dialog, so the
                // no-title feature is requested first.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Inflated with a null root, so the layout's own root size is ignored; setLayout
                // below gives the dialog its size instead.
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                // Wires the wheels and buttons, and reloads totalMin, currhour and currmins from
                // the green tea minutes before the view is shown.
                initforClockGreenTea(v);
                dialog.setContentView(v);
                // The dialog width is the screen width in pixels minus 70, and its height wraps
                // the content.
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                // show() is called only after the content and size are set.
                dialog.show();
            }
        });

        ((ReminderRippleView) coffee_module1).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            // Same dialog flow as the green tea row, but initforClockCoffee loads and saves the
            // coffee minutes.
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClockCoffee(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });

        ((ReminderRippleView) waterreminder_module1).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            // Same dialog flow for water; initforClock loads and saves the water minutes.
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClock(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });



            // setChecked runs before the listener is attached, so restoring the saved state does
            // not call enableDisableReminderModule.
            water_selector.setChecked(reminderPreference.getwaterstatus());
            // When the saved state is off, the row starts dimmed. A row that is on keeps the
            // default alpha of 1.
            if (!reminderPreference.getwaterstatus()) {
                watertime_main.setAlpha(alpha);
                reminder_modulenamewater.setAlpha(alpha);
                mevo_remindersowater.setAlpha(alpha);
            }

            // From here on, every user toggle both restyles the row and tells the tracker to turn
            // the water module on or off.
            water_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        // Keeps the view's selected state in step with its checked state.
                        water_selector.setSelected(false);
                        watertime_main.setAlpha(alpha);
                        reminder_modulenamewater.setAlpha(alpha);
                        mevo_remindersowater.setAlpha(alpha);
                        // Module type codes are 2 for water, 21 for green tea and 22 for coffee.
                        // The same codes go to updateReminderTIme and setOnRippleClickModule.
                        reminderTracker.enableDisableReminderModule(2, false);

                    } else {
                        // Turning the module back on restores full opacity on the label, title and
                        // icon.
                        water_selector.setSelected(true);
                        watertime_main.setAlpha(1f);
                        reminder_modulenamewater.setAlpha(1f);
                        mevo_remindersowater.setAlpha(1f);
                        reminderTracker.enableDisableReminderModule(2, true);
                    }
                }
            });

            // Green tea state is restored the same way as water: the state is set first and the
            // listener attached after it.
            weather_selector.setChecked(reminderPreference.getGreenTeastatus());

            if (!reminderPreference.getGreenTeastatus()) {
                weathertime_main.setAlpha(alpha);
                reminder_modulenameweather.setAlpha(alpha);
                mevo_remindersweather.setAlpha(alpha);
            }

            // Any toggle after this point calls the tracker with code 21.
            weather_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        weather_selector.setSelected(false);
                        weathertime_main.setAlpha(alpha);
                        reminder_modulenameweather.setAlpha(alpha);
                        mevo_remindersweather.setAlpha(alpha);
                        reminderTracker.enableDisableReminderModule(21, false);
                    } else {
                        weather_selector.setSelected(true);
                        weathertime_main.setAlpha(1f);
                        reminder_modulenameweather.setAlpha(1f);
                        mevo_remindersweather.setAlpha(1f);
                        reminderTracker.enableDisableReminderModule(21, true);
                    }
                }
            });

            // Coffee state is restored the same way, before its listener exists.
            coffee_selector.setChecked(reminderPreference.getCoffeestatus());

            if (!reminderPreference.getCoffeestatus()) {
                coffeetime_main.setAlpha(alpha);
                reminder_modulenamecoffee.setAlpha(alpha);
                mevo_reminderscoffee.setAlpha(alpha);
            }

            // Any toggle after this point calls the tracker with code 22.
            coffee_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        coffee_selector.setSelected(false);
                        coffeetime_main.setAlpha(alpha);
                        reminder_modulenamecoffee.setAlpha(alpha);
                        mevo_reminderscoffee.setAlpha(alpha);
                        reminderTracker.enableDisableReminderModule(22, false);
                    } else {
                        coffee_selector.setSelected(true);
                        coffeetime_main.setAlpha(1f);
                        reminder_modulenamecoffee.setAlpha(1f);
                        mevo_reminderscoffee.setAlpha(1f);
                        reminderTracker.enableDisableReminderModule(22, true);
                    }
                }
            });



        // With these flags false, the setOnRippleClickModule calls below expand the subview of
        // every module.
        iscaloriesub = false;
        isweathersub = false;
        // Fills each interval label and hides each calorie_subview. setOnRippleClickModule then
        // styles every row as expanded.
        setAllReminderView();
        setOnRippleClickModule(2);
        setOnRippleClickModule(21);
        setOnRippleClickModule(22);
        try{
            // Only a launch that carries isFromMealPlan=true scrolls the screen; the default is
            // false.
            if(getIntent().getBooleanExtra("isFromMealPlan",false)){
                int watwidth=water_main_layout.getMeasuredWidth();
                // Measuring at the current width with an unspecified height gives the full content
                // height of the water layout, which is used as the scroll offset.
                water_main_layout.measure(MeasureSpec.makeMeasureSpec(watwidth,
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
                // height_small starts at 0, so the scroll offset equals the measured water layout
                // height, for example 600 px gives smoothScrollTo(0, 600).
                height_small+=water_main_layout.getMeasuredHeight();
                MyLogger.println("1989height = "+height_small);
                // The scroll waits 500 ms after setup. Exceptions in this block are ignored, so on
                // failure the screen simply opens unscrolled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable fires 500 ms later, so it checks that scroll_main was found
                        // before scrolling.
                        if(scroll_main!=null){
                            scroll_main.smoothScrollTo(0,height_small);
                        }
                    }
                }, 500);
            }
        }
        catch(Exception e){

        }
    }

    /**
     * Shows or hides a module's subview by type (2, 21 or 22). Expanded rows get the larger text
     * size, the divider line and the module icon, and collapsed rows get the smaller size and the
     * arrow.
     */
    public void setOnRippleClickModule(int moduletype) {
        // A status checker receives a bean stamped with the current time before the row styling
        // below is applied.
        ReminderStatusChecker reminderStatusChecker=new ReminderStatusChecker(this);
        ReminderBean reminderBean=new ReminderBean();
        reminderBean.starttimemillis=System.currentTimeMillis();
        reminderStatusChecker.getMealPlanTracker(reminderBean);

        // A module type other than 2, 21 or 22 matches no case and leaves every view unchanged.
        switch (moduletype) {
            case ReminderTracker.WATER:
                if (!iswatersub) {
                    water_mainsubview.setVisibility(View.VISIBLE);
                    // getDimension returns pixels already converted from sp, so the size is
                    // applied in pixel units to avoid scaling it twice.
                    watertime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
                    line_last_water.setVisibility(View.VISIBLE);
                    mevo_remindersowater.setImageResource(R.drawable.remind_water);
                } else {
                    // Collapsed form: the subview and divider are hidden, the smaller text size is
                    // used, and the arrow icon replaces the module icon.
                    water_mainsubview.setVisibility(View.GONE);
                    watertime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp13));
                    line_last_water.setVisibility(View.GONE);
                    mevo_remindersowater.setImageResource(R.drawable.reminder_arrow);
                }
                break;
            // Green tea rows are driven by isweathersub and use the green tea icon when expanded.
            case ReminderTracker.GREENTEA:
                if (!isweathersub) {
                    weather_mainsubview.setVisibility(View.VISIBLE);
                    weathertime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
                    line_last_water.setVisibility(View.VISIBLE);
                    mevo_remindersweather.setImageResource(R.drawable.greentea_remind);
                } else {
                    weather_mainsubview.setVisibility(View.GONE);
                    weathertime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp13));
                    line_last_water.setVisibility(View.GONE);
                    mevo_remindersweather.setImageResource(R.drawable.reminder_arrow);
                }
                break;
            // Coffee rows use coffee_mainsubview, coffeetime_main and the coffee icon.
            case ReminderTracker.COFFEE:
                if (!isweathersub) {
                    coffee_mainsubview.setVisibility(View.VISIBLE);
                    coffeetime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
                    line_last_water.setVisibility(View.VISIBLE);
                    mevo_reminderscoffee.setImageResource(R.drawable.coffee_remind);
                } else {
                    coffee_mainsubview.setVisibility(View.GONE);
                    coffeetime_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp13));
                    line_last_water.setVisibility(View.GONE);
                    mevo_reminderscoffee.setImageResource(R.drawable.reminder_arrow);
                }
                break;
        }


    }

    /**
     * Refreshes all three rows in a fixed order. Each getter overwrites currhour and currmins, so
     * after this call they hold the coffee values.
     */
    public void setAllReminderView() {
        getWaterItem();
        getGeenTeaItem();
        getCoffeeItem();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already filled the rows through initView, so the first resume skips the
        // refresh. Later resumes reload the rows from preferences.
        if (!isFirstTime) {
           // Reloads labels and rebinds row handlers on every resume after the first, for example
           // after returning from a settings screen.
           setAllReminderView();
        }
        isFirstTime = false;
        // Checked on every resume, so the prompt comes back each time the screen returns until
        // notification access is granted.
        if (!isEnabled()) {
            // Shows a non-cancelable prompt whenever no notification listener of this package is
            // enabled.
            openNotificationAccess();
        }

    }



    /**
     * Refreshes the green tea row label from preferences, hides its calorie_subview and rebinds
     * both tap handlers. It also overwrites the shared currhour and currmins.
     */
    public void getGeenTeaItem() {
        // The preference stores minutes, even though the local variable is named hours.
        int hours = reminderPreference.getgreenTeahours();
        // The stored value is a count of minutes. Example: 90 gives currhour 1 and currmins 30,
        // shown as "Every 1:30 hour", and 150 gives "Every 2:30 hours". The singular is used
        // whenever currhour is 0 or 1, so 0 minutes shows as "Every 0:00 hour".
        currhour = hours / 60;
        // Always 0 to 59 for non-negative input, so the two-digit padding below is enough.
        currmins = hours % 60;

        String textmin = currmins + "";

        // Pads single-digit minutes. Example: 5 becomes "05", so 65 minutes shows as "1:05".
        if (currmins < 10) {
            textmin = "0" + currmins;
        }
        textmin = currhour + ":" + textmin;

        // Plural only above one hour: 60 minutes shows "Every 1:00 hour", and 120 shows "Every
        // 2:00 hours".
        if(currhour > 1)
        weathertime_main.setText("Every " + textmin + " hours");
        else
            weathertime_main.setText("Every " + textmin + " hour");

        // The layout must declare calorie_subview and calchangetime as ReminderRippleView, or
        // these casts throw ClassCastException.
        ReminderRippleView water_subview = (ReminderRippleView) weather_main_layout.findViewById(R.id.calorie_subview);
        // Each refresh hides the green tea calorie_subview again.
        water_subview.setVisibility(View.GONE);
        RelativeLayout calchangetime = (RelativeLayout) weather_main_layout.findViewById(R.id.calchangetime);


        // Listeners are replaced, not added, on each refresh, so repeated onResume calls still
        // open one dialog per tap.
        water_subview.setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClockGreenTea(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });


        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            // The change-time row opens the same green tea dialog as the subview.
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClockGreenTea(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });
    }


    /**
     * Coffee version of the row refresh. It reads the coffee minutes, writes coffeetime_main, and
     * binds the coffee_main_layout subview and change-time row.
     */
    public void getCoffeeItem() {
        int hours = reminderPreference.getCoffeehours();
        // Example: 45 minutes gives currhour 0 and currmins 45, shown as "Every 0:45 hour".
        currhour = hours / 60;
        currmins = hours % 60;

        String textmin = currmins + "";

        if (currmins < 10) {
            textmin = "0" + currmins;
        }
        textmin = currhour + ":" + textmin;

        if(currhour > 1)
            coffeetime_main.setText("Every " + textmin + " hours");
        else
            coffeetime_main.setText("Every " + textmin + " hour");

        // The lookup is scoped to the coffee layout because all three modules repeat the
        // calorie_subview id.
        ReminderRippleView water_subview = (ReminderRippleView) green_main_layout.findViewById(R.id.calorie_subview);
        water_subview.setVisibility(View.GONE);
        RelativeLayout calchangetime = (RelativeLayout) green_main_layout.findViewById(R.id.calchangetime);


        // Tapping the coffee subview opens a coffee dialog through initforClockCoffee.
        water_subview.setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClockCoffee(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });


        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            // The coffee change-time row also opens the coffee dialog.
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClockCoffee(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });
    }

    /**
     * Water version of the row refresh. It reads the water minutes, writes watertime_main, and
     * binds both water tap targets to initforClock.
     */
    public void getWaterItem() {
        // Example: 240 minutes gives currhour 4 and currmins 0, shown as "Every 4:00 hours".
        int hours = reminderPreference.getwaterhours();
        currhour = hours / 60;
        currmins = hours % 60;

        String textmin = currmins + "";

        if (currmins < 10) {
            textmin = "0" + currmins;
        }
        textmin = currhour + ":" + textmin;

        if(currhour > 1)
        watertime_main.setText("Every " + textmin + " hours");
        else
            watertime_main.setText("Every " + textmin + " hour");

        // The same cast requirement holds here: calorie_subview must be a ReminderRippleView in
        // the water layout.
        ReminderRippleView water_subview = (ReminderRippleView) water_main_layout.findViewById(R.id.calorie_subview);
        water_subview.setVisibility(View.GONE);
        RelativeLayout calchangetime = (RelativeLayout) water_main_layout.findViewById(R.id.calchangetime);


        // Tapping the water subview opens a new water dialog.
        water_subview.setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClock(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });


        ((ReminderRippleView) calchangetime).setOnRippleCompleteListener(new ReminderRippleView.OnRippleCompleteListener() {
            // The water change-time row opens the same water dialog.
            @Override
            public void onComplete(ReminderRippleView rippleView) {
                dialog = new Dialog(Mevo_Reminders.this, R.style.mevolife1_ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reminder_water_hourset, null);
                initforClock(v);
                dialog.setContentView(v);
                dialog.getWindow().setLayout(width - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        });
    }

    /**
     * Prepares a freshly inflated water dialog. It wires Cancel and OK, sets up 24-hour and
     * 60-minute cyclic wheels, loads the stored water minutes into the shared fields, and
     * registers listeners that keep totalMin in step with the wheels.
     */
    private void initforClock(View v) {
        // Both buttons must be RippleView in reminder_water_hourset, or these casts fail.
        RippleView txtOk = (RippleView) v.findViewById(R.id.txtOk);
        RippleView txtCancel = (RippleView) v.findViewById(R.id.txtCancel);


        // Cancel saves nothing. It only closes the dialog after a 400 ms delay, and any wheel
        // movement stays in the shared fields until the next dialog reloads them.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.cancel();
                    }
                }, 400);

            }
        });
        // OK updates the water label and stores the interval; the close is delayed 400 ms.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes 400 ms after the tap, while the label and the saved time
                // change at once. The runnable cancels whichever dialog the field holds when it
                // runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.cancel();
                    }
                }, 400);

                // currhour and currmins were last set by this dialog's wheel listener or by its
                // initial load, so the label matches totalMin.
                String textmin = currmins + "";

                if (currmins < 10) {
                    textmin = "0" + currmins;
                }
                textmin = currhour + ":" + textmin;
                if(currhour >1)
                watertime_main.setText("Every " + textmin + " hours");
                else
                    watertime_main.setText("Every " + textmin + " hour");
                // A new bean is sent with only the water minutes and the module type set.
                ReminderBean reminderBean = new ReminderBean();
                // The waterhours field carries minutes, for example 90 for 1:30.
                reminderBean.waterhours = totalMin;
                reminderBean.remindermodtype = ReminderTracker.WATER;
                // Saves totalMin, so pressing OK without moving a wheel writes back the value
                // loaded when the dialog opened.
                reminderTracker.updateReminderTIme(reminderBean);

            }
        });

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

            }
        };
        // These are static fields on the adapter class, so the colour and size apply to every
        // wheel adapter in the process, not only to this dialog.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = R.color.text_clr;
        // A text size of 40 is set together with the colour, before the adapters below are
        // created.
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 40;

        hours = (AbstractWheel) v.findViewById(R.id.hour);
        // The hour wheel covers 0 to 23 and the minute wheel 0 to 59, and both wrap. The largest
        // selectable interval is therefore 23:59, which is 1439 minutes.
        hours.setViewAdapter(new NumericWheelAdapter(Mevo_Reminders.this, 0, 23, "%02d"));
        // Cyclic, so scrolling past 23 goes back to 0.
        hours.setCyclic(true);

        mins = (AbstractWheel) v.findViewById(R.id.mins);
        mins.setViewAdapter(new NumericWheelAdapter(Mevo_Reminders.this, 0, 59, "%02d"));
        mins.setCyclic(true);


        // totalMin, currhour and currmins are shared by all three modules. Opening any dialog
        // reloads them from that module's stored minutes, and the OK handler reads them back, so
        // only the values of the most recently opened dialog are saved.
        totalMin = reminderPreference.getwaterhours();

        // Example: 135 stored minutes give currhour 2 and currmins 15, so the wheels open at 02
        // and 15.
        currhour = totalMin / 60;
        currmins = totalMin % 60;
        // The wheels are positioned before any listener is added, so this initial placement fires
        // no changing or scroll callbacks.
        hours.setCurrentItem(currhour);
        mins.setCurrentItem(currmins);

        // Both hours and mins already point at this dialog's wheels, which the listener relies on.
        addChangingListener(mins, "min");
        addChangingListener(hours, "hour");

        // wheel changing listener
        hours.addChangingListener(wheelListener);
        // The extra listener's onChanged body is empty, so only the addChangingListener listeners
        // update the fields.
        mins.addChangingListener(wheelListener);

        // wheel clicked listener
        OnWheelClickedListener click = new OnWheelClickedListener() {
            // Tapping a visible item moves the wheel to it. The move fires the changing listeners,
            // which recompute totalMin.
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hours.addClickingListener(click);
        mins.addClickingListener(click);

        // The listeners only update the timeScrolled and timeChanged flags; totalMin is not
        // touched here.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            // Set as soon as either wheel starts moving.
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            // Clears the scrolling flag once the wheel settles.
            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };
        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);
    }

    /**
     * Green tea version of the dialog setup. It loads getgreenTeahours into totalMin, and OK
     * writes weathertime_main and sends greenteahours with the GREENTEA type.
     */
    private void initforClockGreenTea(View v) {
        RippleView txtOk = (RippleView) v.findViewById(R.id.txtOk);
        RippleView txtCancel = (RippleView) v.findViewById(R.id.txtCancel);


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.cancel();
                    }
                }, 400);

            }
        });
        // OK schedules the close, updates the green tea label and stores the minutes.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.cancel();
                    }
                }, 400);

                String textmin = currmins + "";

                if (currmins < 10) {
                    textmin = "0" + currmins;
                }
                textmin = currhour + ":" + textmin;
                if(currhour >1)
                weathertime_main.setText("Every " + textmin + " hours");
                else
                    weathertime_main.setText("Every " + textmin + " hour");
                ReminderBean reminderBean = new ReminderBean();
                // greenteahours carries minutes, the same unit the preference returns.
                reminderBean.greenteahours = totalMin;
                reminderBean.remindermodtype = ReminderTracker.GREENTEA;
                // The tracker receives a bean whose type selects the green tea interval.
                reminderTracker.updateReminderTIme(reminderBean);

            }
        });

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

            }
        };
        // This sets the same static adapter defaults as the water dialog.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = R.color.text_clr;
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 40;

        hours = (AbstractWheel) v.findViewById(R.id.hour);
        hours.setViewAdapter(new NumericWheelAdapter(Mevo_Reminders.this, 0, 23, "%02d"));
        hours.setCyclic(true);

        mins = (AbstractWheel) v.findViewById(R.id.mins);
        mins.setViewAdapter(new NumericWheelAdapter(Mevo_Reminders.this, 0, 59, "%02d"));
        mins.setCyclic(true);


        // Reloading here discards any value left in totalMin by a previous dialog.
        totalMin = reminderPreference.getgreenTeahours();

        currhour = totalMin / 60;
        currmins = totalMin % 60;
        // The wheels open on the stored green tea time before any listener is attached.
        hours.setCurrentItem(currhour);
        mins.setCurrentItem(currmins);

        // Registered after both wheel fields are reassigned, as addChangingListener requires.
        addChangingListener(mins, "min");
        addChangingListener(hours, "hour");


        // wheel changing listener
        hours.addChangingListener(wheelListener);
        mins.addChangingListener(wheelListener);

        // wheel clicked listener
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hours.addClickingListener(click);
        mins.addClickingListener(click);

        // Same flag handling as the water dialog's scroll listener.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };
        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);
    }

    /**
     * Coffee version of the dialog setup. It loads getCoffeehours into totalMin, and OK writes
     * coffeetime_main and sends coffeehours with the COFFEE type.
     */
    private void initforClockCoffee(View v) {
        RippleView txtOk = (RippleView) v.findViewById(R.id.txtOk);
        RippleView txtCancel = (RippleView) v.findViewById(R.id.txtCancel);


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.cancel();
                    }
                }, 400);

            }
        });
        // OK schedules the close, updates the coffee label and stores the minutes.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.cancel();
                    }
                }, 400);

                String textmin = currmins + "";

                if (currmins < 10) {
                    textmin = "0" + currmins;
                }
                textmin = currhour + ":" + textmin;
                if(currhour >1)
                coffeetime_main.setText("Every " + textmin + " hours");
                else
                    coffeetime_main.setText("Every " + textmin + " hour");
                ReminderBean reminderBean = new ReminderBean();
                // coffeehours carries minutes, for example 30 for "Every 0:30 hour".
                reminderBean.coffeehours = totalMin;
                reminderBean.remindermodtype = ReminderTracker.COFFEE;
                reminderTracker.updateReminderTIme(reminderBean);

            }
        });

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

            }
        };
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = R.color.text_clr;
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 40;

        hours = (AbstractWheel) v.findViewById(R.id.hour);
        hours.setViewAdapter(new NumericWheelAdapter(Mevo_Reminders.this, 0, 23, "%02d"));
        hours.setCyclic(true);

        mins = (AbstractWheel) v.findViewById(R.id.mins);
        mins.setViewAdapter(new NumericWheelAdapter(Mevo_Reminders.this, 0, 59, "%02d"));
        mins.setCyclic(true);


        // This dialog starts from the stored coffee minutes, whatever an earlier dialog left in
        // the shared fields.
        totalMin = reminderPreference.getCoffeehours();

        currhour = totalMin / 60;
        currmins = totalMin % 60;
        // The wheels open on the stored coffee time, placed before listeners exist.
        hours.setCurrentItem(currhour);
        mins.setCurrentItem(currmins);

        addChangingListener(mins, "min");
        addChangingListener(hours, "hour");


        // wheel changing listener
        hours.addChangingListener(wheelListener);
        mins.addChangingListener(wheelListener);

        // wheel clicked listener
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hours.addClickingListener(click);
        mins.addClickingListener(click);

        // Same flag handling as the other dialogs' scroll listeners.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };
        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);
    }

    /**
     * Adds changing listener for wheel that recomputes the selected total minutes
     *
     * @param wheel the wheel
     * @param label the wheel label
     */
    private void addChangingListener(final AbstractWheel wheel, final String label) {
        // Reads both wheels through the hours and mins fields rather than the wheel argument, so
        // it must only be registered after both fields point at the wheels of the open dialog.
        // Example: hour 1 and minute 30 give totalMin 90, then currhour 1 and currmins 30.
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Both wheels are read on every change, so moving either wheel recomputes the full
                // interval.
                int min = mins.getCurrentItem();
                int hr = hours.getCurrentItem();
                // The hour wheel is capped at 23 and the minute wheel at 59, so totalMin always
                // falls between 0 and 1439.
                totalMin = hr * 60 + min;
                // Splitting totalMin back out gives the same values as the two wheels; for example
                // 1439 gives 23 and 59.
                currhour = totalMin / 60;
                currmins = totalMin % 60;
                MyLogger.println("<<<<<<<<<<<<<<<<<checkcalchangetime" + totalMin);

            }
        });
    }

    /**
     * The action bar back button closes the screen, the same as the layout's back arrow.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * This screen ignores the other ActionBarClicks callbacks.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }
    /**
     * Open alert to set permission for notification
     */
    private void openNotificationAccess() {
        // The ContextThemeWrapper applies DialogTheme to this alert only.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.DialogTheme));
        // Title, icon and message come from resources; the builder shows them in the standard
        // alert layout.
        builder.setTitle(R.string.alert_title);
        builder.setIcon(R.drawable.app_icon);
        builder.setMessage(R.string.alert_content_notification);
        // The positive button opens the system notification listener settings screen.
        builder.setPositiveButton(R.string.alert_content_comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The action string names the system screen that lists notification listener
                // services.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
        // Cancel only closes the alert; onResume will show it again the next time the screen
        // returns.
        builder.setNegativeButton(R.string.common_cacel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // Not cancelable, so back and outside taps do not close it; only the two buttons do.
        builder.setCancelable(false).create();
        // show() builds the alert from the builder's current settings and displays it.
        builder.show();
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as colon-separated
     * flattened component names. It matches on package only, so any listener service in this app
     * counts. A null or empty setting returns false, and entries that fail to parse are skipped.
     */
    private boolean isEnabled() {
        // Matching uses this package name alone, not a specific service class.
        String pkgName = getPackageName();
        // Reads the setting by its literal key, "enabled_notification_listeners", through the
        // content resolver.
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        // TextUtils.isEmpty covers both null and "", so a missing setting falls through to false.
        if (!TextUtils.isEmpty(flat)) {
            // Each entry is a flattened ComponentName, such as "pkg/.Service".
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // unflattenFromString returns null for an entry with no "/" separator.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    // TextUtils.equals tolerates null, so an unusual entry does not throw here.
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        // Reached when the setting is empty or no entry belongs to this package.
        return false;
    }



}
