/*
 * Water settings screen. On create it snapshots the current water, height and weight units, then
 * fills the water section from the stored glass size and goal, taking them from today's water log
 * when the unit is not oz. Taps open prompt activities with request codes. onActivityResult reads
 * the results back from the shared settings rather than from the returned Intent, and converts
 * stored sizes between ml and oz when the unit changes. A switch turns the water reminder module
 * on or off and uploads the reminder config. The back path converts stored height and weight to
 * any changed unit before finishing.
 */
package com.dravavik.water;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.UserDaoImpl;
import com.dravavik.more.ReminderRippleView;
import com.dravavik.reminder.GetReminderUploadRequest;
import com.dravavik.reminder.Mevo_Reminders;
import com.dravavik.reminder.ReminderPreference;
import com.dravavik.reminder.ReminderSynch;
import com.dravavik.reminder.ReminderTracker;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Of the ActionBarClicks callbacks, only onBackClick does anything; it takes the same
 * convert-then-finish path as the system back key.
 */
public class DashboardSettingsInside extends AppCompatActivity implements ActionBarClicks {

    LinearLayout greenlayout,waterlayout;

    TextView goal_value, totalGlasses, glassSize_value, teagoal_value, cupSize_value, totalCups, waterunit;

    RelativeLayout goal_id, glassSize, waterIntake, waterIntakeUnit, teaIntake, cupSize;

    UserDaoImpl userDB;
    AppSharedData sharedData;
    WaterDaoImpl waterDB;

    /**
     * total_Glasses_water is the glass count that is shown and also passed to the glass prompt.
     * glasssizevalue is set only when the stored size is 0, and resultwatergoal only when the
     * stored goal is 0.
     */
    int total_Glasses_water,glasssizevalue,resultwatergoal;
    /**
     * Tea cup count; it is set only by the 103 result branch, so until then the tea prompt opens
     * with the int default.
     */
    int total_Glasses_green;
    /**
     * Today's row from the water log, loaded only on the non-oz path in initView.
     */
    WaterLogsEntity.WaterEntity waterDetail;
    int resultgreengoal;

    SettingSharedData settingSharedData;

    ImageView back_water, select_water_default, select_bottle_default,select_bottle_lock;
    String workoutgender;
    int workoutpovalue;
    SwitchButton water_selector;
    private ReminderTracker reminderTracker;
    ReminderRippleView id_reminder;
    private ReminderPreference reminderPreference;
    private MeUserSDKMevo meUserSDKMevo;
    boolean anyChange = false;
    /**
     * Unit in force before the unit prompt opens; the 102 branch compares against it to decide
     * whether stored sizes need converting, then overwrites it.
     */
    String lastWaterUnit;
    /**
     * Both the initial and the current fields start from the same user entity values;
     * onBackButtonClicked compares each pair to decide what to convert.
     */
    String currentWeightUnit, currentHeightUnit, initialWeightUnit, initialHeightUnit;
    ShadowActionbarCoins actionBar;


    /**
     * AppConstants.CurrentSetting is compared with these values; only the water value makes
     * initView fill the water section.
     */
    public enum settingsType {
        water,
        unit,
        tea,
        coffee,
        workoutsetting
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.dashboard_setting_inside);
        MegoUserEventLogger.terminateEvent(this, true, "DashBoardSettings");
        Utils.setstatusBarColor(R.color.mealplan_header_status,this);

        sharedData = new AppSharedData(this);
        settingSharedData = new SettingSharedData(this);
        // Captured before any prompt can run, so the first unit change is detected against the
        // unit the screen opened with.
        lastWaterUnit = settingSharedData.getWaterUnit();
        anyChange = false;
        currentWeightUnit = initialWeightUnit = UserDetailEntity.getInstance(DashboardSettingsInside.this).getWeightunit();
        currentHeightUnit = initialHeightUnit = UserDetailEntity.getInstance(DashboardSettingsInside.this).getHeightunit();
        // Runs last because it reads the two shared-data objects created above.
        initView();
    }

    /**
     * Binds views, fills the water section when the water setting is active, and registers every
     * listener, including the profile SDK callback.
     */
    public void initView() {
        greenlayout = (LinearLayout) findViewById(R.id.greenlayout);
        waterlayout = (LinearLayout) findViewById(R.id.waterlayout);
        glassSize = (RelativeLayout) findViewById(R.id.glassSize);
        goal_id = (RelativeLayout) findViewById(R.id.goal_id);
        waterIntake = (RelativeLayout) findViewById(R.id.waterIntake);
        waterIntakeUnit = (RelativeLayout) findViewById(R.id.waterIntakeUnit);
        // Kept in a field because the profile update callback writes the user row through it.
        userDB = new UserDaoImpl(this);

        goal_value = (TextView) findViewById(R.id.goal_value);
        totalGlasses = (TextView) findViewById(R.id.totalGlasses);
        glassSize_value = (TextView) findViewById(R.id.glassSize_value);
        waterunit = (TextView) findViewById(R.id.waterunit);

        teagoal_value = (TextView) findViewById(R.id.teagoal_value);
        cupSize_value = (TextView) findViewById(R.id.cupSize_value);
        totalCups = (TextView) findViewById(R.id.totalCups);
        teaIntake = (RelativeLayout) findViewById(R.id.teaIntake);
        cupSize = (RelativeLayout) findViewById(R.id.cupSize);

        select_water_default = (ImageView) findViewById(R.id.select_water_default);
        select_bottle_default = (ImageView) findViewById(R.id.select_bottle_default);
        select_bottle_lock = (ImageView) findViewById(R.id.select_bottle_lock);
        back_water = (ImageView) findViewById(R.id.back_water);
        water_selector = (SwitchButton) findViewById(R.id.reminder_selector);
        id_reminder = (ReminderRippleView) findViewById(R.id.id_reminder);
        reminderPreference = ReminderPreference.getInstance(this);
        reminderTracker = new ReminderTracker(this);
        // The lock icon is hidden unconditionally on this screen.
        select_bottle_lock.setVisibility(View.GONE);

        // For any other setting, the water texts keep their layout values and waterDB stays unset,
        // but all listeners below are still registered.
        if (AppConstants.CurrentSetting == DashboardSettingsInside.settingsType.water) {

            // The theme check only swaps which drawables the two selector icons use; selection
            // state is applied next.
            if(Util.isDaskTheme(this)){
                select_water_default.setImageResource(R.drawable.water_btnme_black_click);
                select_bottle_default.setImageResource(R.drawable.bottle_btnme_click_black);
            }else{
                select_water_default.setImageResource(R.drawable.water_btnme_click);
                select_bottle_default.setImageResource(R.drawable.bottle_btnme_click);
            }


            // Water type 1 selects the glass icon; every other stored value selects the bottle
            // icon.
            if (sharedData.getWaterType() == 1) {
                select_water_default.setSelected(true);
            } else {
                select_bottle_default.setSelected(true);
            }
            greenlayout.setVisibility(View.GONE);
            waterlayout.setVisibility(View.VISIBLE);
            waterDB = new WaterDaoImpl(this);

            // For ml-style units the goal is rebuilt from today's log; under oz, setInitWater
            // shows the stored values and leaves the log alone.
            if (!settingSharedData.getWaterUnit().equalsIgnoreCase("oz")) {
                // Today's entry is looked up by the start-of-day timestamp of the current time.
                waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
                // An id of 0 is treated as no entry for today, so the stored goal and size are
                // left as they are.
                if (waterDetail.getId() != 0) {
                    // The volume string must parse as an int; parseInt throws on anything else and
                    // nothing here catches it. Example: 8 glasses at "250" stores a goal of 2000
                    // and a size of 250.
                    if(!waterDetail.getGlassVolume().equalsIgnoreCase("0")){
                        settingSharedData.setWaterGoal(
                                waterDetail.getGlassNumber() * Integer.parseInt(waterDetail.getGlassVolume()));

                        settingSharedData.setWaterGlassSize(Integer.parseInt(waterDetail.getGlassVolume()));


                    }else{
                        // A volume of "0" keeps the stored size, so 8 glasses at a stored 300
                        // gives a goal of 2400.
                        settingSharedData.setWaterGoal(
                                waterDetail.getGlassNumber() * settingSharedData.getWaterGlassSize());

                    }

                }
                MyLogger.println("check>>>>>>>water>>>>3>>"+waterDetail);

                // Integer division drops any remainder (2100 / 250 gives 8). A zero size falls
                // back to 15 glasses so that no division by zero happens.
                if (settingSharedData.getWaterGlassSize() != 0) {
                    total_Glasses_water = settingSharedData.getWaterGoal() / settingSharedData.getWaterGlassSize();

                } else {

                    total_Glasses_water = 15;

                }

                // Singular label only for exactly one glass; 0 reads "0 Glasses".
                totalGlasses.setText((total_Glasses_water == 1) ? total_Glasses_water + " Glass" : total_Glasses_water + " Glasses");

                // A zero size is displayed as 250 but not stored; glasssizevalue carries the 250
                // to the goal fallback below.
                if (settingSharedData.getWaterGlassSize() != 0) {
                    glassSize_value.setText(settingSharedData.getWaterGlassSize() + " " + settingSharedData.getWaterUnit());
                } else {
                    glasssizevalue=250;

                    glassSize_value.setText("250" + " " + settingSharedData.getWaterUnit());
                }

                // When both the goal and the size are 0, this shows 15 * 250 = 3750 in the current
                // unit, again without storing it.
                if (settingSharedData.getWaterGoal() != 0) {
                    goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
                } else {
                    resultwatergoal=total_Glasses_water*glasssizevalue;

                    goal_value.setText(resultwatergoal + " " + settingSharedData.getWaterUnit());
                }
            } else {
                setInitWater();

            }
            // The unit label is filled only in water mode; the prompts update it later through the
            // 102 branch.
            waterunit.setText(settingSharedData.getWaterUnit());
        }

        // The header back arrow finishes directly and skips the height and weight conversion that
        // onBackButtonClicked does.
        back_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // setSelected mirrors the checked state so the switch drawable follows it. Module id 2 is
        // toggled in the reminder tracker in either direction, and the config upload below runs on
        // every change.
        water_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    water_selector.setSelected(false);


                    reminderTracker.enableDisableReminderModule(2, false);

                } else {
                    water_selector.setSelected(true);


                    reminderTracker.enableDisableReminderModule(2, true);

                    startMevoReminderServiceWater();
                }

                try {
                    // The request carries the user's email and fixed platform and version strings.
                    // Any exception is printed and swallowed, so the local reminder state stays
                    // changed even if the upload fails.
                    GetReminderUploadRequest getReminderUploadRequest = new GetReminderUploadRequest(
                            UserDetailEntity.getInstance(DashboardSettingsInside.this).getEmail(),
                            "android",
                            "5.7"
                    );
                    ReminderSynch.getReminderSynchInstance(DashboardSettingsInside.this).updateReminderConfigDataToServer(getReminderUploadRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens the reminder editor with "water" as the reminder_value extra, so it works on the
        // water reminder.
        id_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardSettingsInside.this, Mevo_Reminders.class);
                intent.putExtra("reminder_value", "water");
                startActivity(intent);
            }
        });


        // One shared listener handles all of these views by comparing view ids.
        waterIntake.setOnClickListener(mClick);
        waterIntakeUnit.setOnClickListener(mClick);
        glassSize.setOnClickListener(mClick);
        goal_id.setOnClickListener(mClick);
        cupSize.setOnClickListener(mClick);
        teaIntake.setOnClickListener(mClick);
        select_water_default.setOnClickListener(mClick);
        select_bottle_default.setOnClickListener(mClick);

        // The callback handles profile responses. Only an error-free PROFILE_UPDATE persists the
        // profile and closes the screen; any error is shown as a toast.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType type,
                                   MegoUserException megoUserException,
                                   ProfileDetailsResponse profileDetailsResponse) {
                MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                if (profileDetailsResponse != null) {
                    MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));


                }
                if (megoUserException == null && type == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                    AppSharedData appSharedData = new AppSharedData(DashboardSettingsInside.this);
                    Gson gson = new Gson();
                    // The JSON is stored first because the entity is rebuilt below by reading this
                    // same stored JSON back.
                    appSharedData.setMeUserDetail(gson.toJson(profileDetailsResponse), "EditprofilemainNew");

                    // The database row is written from the in-memory entity before that entity is
                    // refreshed from the response.
                    long detailInsertedFirstTime = userDB.updateUserDetail(UserDetailEntity.getInstance(DashboardSettingsInside.this));
                    UserDetailEntity.getInstance(DashboardSettingsInside.this);
                    UserDetailEntity.setUserDetailData(gson.fromJson(new AppSharedData(DashboardSettingsInside.this).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
                    MyLogger.println("Detail Inserted first Time===" + detailInsertedFirstTime);
                    MyLogger.println("User Insertd is==" + UserDetailEntity.getInstance(DashboardSettingsInside.this).toString());
                    MyLogger.println("Mevo mego syncing called here000");
                    MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync(DashboardSettingsInside.this);

                    Utils.showToast(DashboardSettingsInside.this,getResources().getString(R.string.profile_updated));
                    // finish() does not return early, so the logged-in flag below is still set.
                    finish();

                    new AppSharedData(DashboardSettingsInside.this).setLoggedIn(true, "dashboard");

                }

                // Every error message is shown as is, whatever the response type.
                if (megoUserException != null) {
                    Toast.makeText(DashboardSettingsInside.this, megoUserException.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Request codes pair with the onActivityResult branches: 101 water glasses, 100 glass size,
     * 520 goal, 102 unit, 103 tea cups, 105 cup size.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyLogger.println("check<<<clic>>>>"+v.getId());

            if (v.getId() == waterIntake.getId()) {
                System.out.println("<<<< initial value : " + total_Glasses_water);
                // The prompt opens with the current glass count as its "value" extra.
                startActivityForResult(new Intent(DashboardSettingsInside.this, WaterGlassPrompt.class)
                                .putExtra("value", total_Glasses_water)
                                .putExtra("name", "Water"),
                        101);

            } else if (v.getId() == glassSize.getId()) {

                System.out.println("Glass size clicked ==");
                startActivityForResult(new Intent(DashboardSettingsInside.this, WaterGlassSizePrompt.class)
                                .putExtra("name", "Water")
                                .putExtra("value", settingSharedData.getWaterGlassSize()),
                        100);
            } else if (v.getId() == goal_id.getId()) {

                // The goal prompt is passed the stored glass size as "value", not the current
                // goal.
                startActivityForResult(new Intent(DashboardSettingsInside.this, GoalPrompt.class)
                                .putExtra("name", "water")
                                .putExtra("value", settingSharedData.getWaterGlassSize()),
                        520);

            } else if (v.getId() == waterIntakeUnit.getId()) {

                System.out.println("Glass size clicked ==");
                startActivityForResult(new Intent(DashboardSettingsInside.this, WaterUnitPrompt.class)
                                .putExtra("name", "Water"), 102);
            } else if (v.getId() == teaIntake.getId()) {

                System.out.println("<<<< initial value : " + total_Glasses_green);
                startActivityForResult(new Intent(DashboardSettingsInside.this, WaterGlassPrompt.class)
                                .putExtra("value", total_Glasses_green)
                                .putExtra("name", "Tea"),
                        103);
            } else if (v.getId() == cupSize.getId()) {

                System.out.println("Glass size clicked ==");
                startActivityForResult(new Intent(DashboardSettingsInside.this, WaterGlassSizePrompt
                                .class)
                                .putExtra("name", "Tea")
                                .putExtra("value", settingSharedData.getGreenGlassSize()),
                        105);
            } else if (v.getId() == select_water_default.getId()) {

                // Exactly one icon is selected after each tap, and the water type (1 for glass, 2
                // for bottle) is saved at once, without a confirm step.
                select_water_default.setSelected(true);
                select_bottle_default.setSelected(false);
                sharedData.setWaterType(1);

            } else if (v.getId() == select_bottle_default.getId()) {
                select_water_default.setSelected(false);
                select_bottle_default.setSelected(true);
                sharedData.setWaterType(2);

            }
        }
    };

    /**
     * Every branch requires RESULT_OK, so a cancelled prompt changes nothing. The values come back
     * from settingSharedData, not from the data Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Under oz, the new size is converted with setWaterSize; for example, 250 becomes 8
            // and the goal becomes 8 * glasses.
            if (this.settingSharedData.getWaterUnit().equalsIgnoreCase("oz")) {
                setWaterSize();
            } else {
                // Under other units the goal is glasses * new size, for example 8 * 300 = 2400.
                settingSharedData.setWaterGoal(settingSharedData.getWaterGlasses() *
                        settingSharedData.getWaterGlassSize());
                glassSize_value.setText(settingSharedData.getWaterGlassSize() + " " + settingSharedData.getWaterUnit());
                goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
            }

        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            // Glass count and goal are both re-read; this branch does not recompute the goal.
            total_Glasses_water = settingSharedData.getWaterGlasses();
            goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
            totalGlasses.setText((total_Glasses_water == 1) ? total_Glasses_water + " Glass" : total_Glasses_water + " Glasses");

        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            waterunit.setText(settingSharedData.getWaterUnit());

            // The comparison ignores case, and conversion runs only when the unit actually
            // changed, so confirming the same unit leaves the sizes untouched.
            if (!settingSharedData.getWaterUnit().equalsIgnoreCase(lastWaterUnit)) {
                setWatergoal();
            }
            lastWaterUnit = settingSharedData.getWaterUnit();


        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {

            // Tea values are always labelled ml, with no unit conversion.
            total_Glasses_green = settingSharedData.getGreenGlasses();
            teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");
            totalCups.setText((total_Glasses_green == 1) ? total_Glasses_green + " Cup" : total_Glasses_green + " Cups");


        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {

            cupSize_value.setText(settingSharedData.getGreenGlassSize() + " ml");
            // The tea goal is rebuilt from cups * cup size, for example 6 * 200 = 1200 ml.
            settingSharedData.setGreenGoal(settingSharedData.getGreenGlasses() * settingSharedData.getGreenGlassSize());
            teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");
        } else if (requestCode == 520 && resultCode == Activity.RESULT_OK) {
            // Same refresh as the glass-count branch: count and goal are re-read, not recomputed.
            total_Glasses_water = settingSharedData.getWaterGlasses();
            goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
            totalGlasses.setText((total_Glasses_water == 1) ? total_Glasses_water + " Glass" : total_Glasses_water + " Glasses");
        }
    }

    /**
     * Treats the size the prompt stored as ml and overwrites it with ounces, truncated by the int
     * cast. For example, 500 * 0.033814 = 16.907 becomes 16, and 10 glasses give a goal of 160.
     */
    private void setWaterSize() {
        // ml to fluid ounces
        int size = (int) (settingSharedData.getWaterGlassSize() * 0.033814f);
        int goal = size * settingSharedData.getWaterGlasses();
        settingSharedData.setWaterGoal(goal);
        settingSharedData.setWaterGlassSize(size);
        goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
        glassSize_value.setText(size + " " + settingSharedData.getWaterUnit());
    }

    /**
     * Display only: the stored size is already in ounces, so it is shown as stored and nothing is
     * written back. For example, 16 oz * 10 glasses shows a goal of 160 oz.
     */
    private void setInitWater() {
        int size = settingSharedData.getWaterGlassSize();
        int goal = size * settingSharedData.getWaterGlasses();
        // Updating the field here means the glass prompt later opens with the stored count.
        total_Glasses_water = settingSharedData.getWaterGlasses();
        goal_value.setText(goal + " " + settingSharedData.getWaterUnit());
        totalGlasses.setText((total_Glasses_water == 1) ? total_Glasses_water + " Glass" : total_Glasses_water + " Glasses");
        glassSize_value.setText(size + " " + settingSharedData.getWaterUnit());

    }

    /**
     * Runs after the unit prompt returns a changed unit. Switching to oz converts and stores the
     * size. Switching to anything else maps the ounce presets back to ml, other sizes
     * approximately. In both cases the goal is rebuilt as glasses * size.
     */
    private void setWatergoal() {
        if (this.settingSharedData.getWaterUnit().equalsIgnoreCase("oz")) {

            // The cast truncates: 100 becomes 3, 250 becomes 8, 350 becomes 11 and 500 becomes 16.
            // These are the four values setglassvalume maps back, so these presets survive a round
            // trip between units.
            int size = (int) (settingSharedData.getWaterGlassSize() * 0.033814f);
            int goal = size * settingSharedData.getWaterGlasses();
            settingSharedData.setWaterGoal(goal);
            settingSharedData.setWaterGlassSize(size);
            goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
            glassSize_value.setText(size + " " + settingSharedData.getWaterUnit());

        } else {
            setglassvalume();
        }
    }

        // Maps the ounce glass sizes back to their ml presets; other sizes are converted back
        private void setglassvalume(){
            // Preset ounce values return to their exact ml sizes. Any other value is divided and
            // rounded; for example, 10 oz becomes 295.73, which rounds to 296.
            int getGlasssizeint=settingSharedData.getWaterGlassSize();
            if(getGlasssizeint==3){
                settingSharedData.setWaterGlassSize(100);

            }else if(getGlasssizeint==8){
                settingSharedData.setWaterGlassSize(250);

            }else if( getGlasssizeint==11){
                settingSharedData.setWaterGlassSize(350);
            }
            else if( getGlasssizeint==16){
                settingSharedData.setWaterGlassSize(500);
            }
            else {
                settingSharedData.setWaterGlassSize(Math.round(getGlasssizeint / 0.033814f));
            }

            // The goal is rebuilt from the converted size, for example 10 glasses * 250 = 2500.
            settingSharedData.setWaterGoal(settingSharedData.getWaterGlasses() *
                    settingSharedData.getWaterGlassSize());
            goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
            glassSize_value.setText(settingSharedData.getWaterGlassSize() + " " + settingSharedData.getWaterUnit());
        }


    /**
     * Each stored value is converted only when its current unit field does not hold the same
     * reference as the one captured in onCreate. finish runs in every case.
     */
    private void onBackButtonClicked() {
        if ((((initialHeightUnit != currentHeightUnit)
                || (initialWeightUnit != currentWeightUnit)))) {
            if (initialHeightUnit != currentHeightUnit) {
                setCurrentHeight(currentHeightUnit);
            }
            if (initialWeightUnit != currentWeightUnit) {
                setCurrentWeight(currentWeightUnit);
            }
        }
        finish();

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onBackClick() {
        onBackButtonClicked();
    }

    /**
     * Cms multiplies the stored height by 2.54 (70 becomes 177.8), and the feet unit multiplies it
     * by 0.393701 (180 becomes 70.87). Any other unit keeps the number as it is, but the unit is
     * still saved.
     */
    private void setCurrentHeight(String currentHeightUnit) {
        float heightvalue = UserDetailEntity.getInstance(DashboardSettingsInside.this).getHeight();
        if (currentHeightUnit.equalsIgnoreCase(AppConstants.CmsUnit)) {
            heightvalue = heightvalue * 2.54f;
        } else if (currentHeightUnit.equalsIgnoreCase(AppConstants.feetUnit)) {
            heightvalue = heightvalue * 0.393701f;
        }
        UserDetailEntity.getInstance(DashboardSettingsInside.this).setHeight(heightvalue, "DashboardUpdate");
        UserDetailEntity.getInstance(DashboardSettingsInside.this).setHeightunit(currentHeightUnit);

    }
    /**
     * Kg multiplies the weight by 0.453592 (150 becomes 68.04), and the pound unit multiplies it
     * by 2.20462 (70 becomes 154.32). The weekly target is mapped between the preset pairs
     * 0.25/0.55, 0.50/1.10, 0.75/1.65 and 1.00/2.20; any other target keeps its number.
     */
    private void setCurrentWeight(String currentWeightUnit) {
        float weightvalue = UserDetailEntity.getWeight();
        float setweightvalue = UserDetailEntity.getInstance(DashboardSettingsInside.this).getTargetWeightPerWeek();
        if (currentWeightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
            weightvalue = weightvalue * 0.453592f;
            if (setweightvalue == 0.55f) {
                setweightvalue = 0.25f;
            } else if (setweightvalue == 1.10f) {
                setweightvalue = 0.50f;
            } else if (setweightvalue == 1.65f) {
                setweightvalue = 0.75f;
            } else if (setweightvalue == 2.20f) {
                setweightvalue = 1.00f;
            }

        } else if (currentWeightUnit.equalsIgnoreCase(AppConstants.poundUnit)) {
            weightvalue = weightvalue * 2.20462f;
            if (setweightvalue == 0.25) {
                setweightvalue = 0.55f;
            } else if (setweightvalue == 0.50) {
                setweightvalue = 1.10f;
            } else if (setweightvalue == 0.75) {
                setweightvalue = 1.65f;
            } else if (setweightvalue == 1.00) {
                setweightvalue = 2.20f;
            }
        }
        // The weight, its unit and the weekly target with its unit are all written to the shared
        // user entity, so they stay in agreement.
        UserDetailEntity.setWeight(weightvalue, "DashboardUpdate");
        UserDetailEntity.getInstance(DashboardSettingsInside.this).setWeightunit(currentWeightUnit);
        UserDetailEntity.getInstance(DashboardSettingsInside.this).setTargetWeightPerWeek(setweightvalue);
        UserDetailEntity.getInstance(DashboardSettingsInside.this).setTargetWeightPerWeekUnit(currentWeightUnit);
    }


    @Override
    public void onBackPressed() {
        onBackButtonClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored water reminder status on every resume, so the switch matches any
        // change made in the reminder editor.
        water_selector.setChecked(reminderPreference.getwaterstatus());
    }

    private void startMevoReminderServiceWater() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
