/*
 * Shows and edits the water-intake settings: the daily goal, the glass size and count, the unit,
 * the tea cup goal, the container icon and the water reminder switch. On create it reads today's
 * water entry, copies its goal and glass size into SettingSharedData, and fills the labels from
 * those shared values. Each row opens a prompt activity under its own request code, and
 * onActivityResult rereads SettingSharedData to refresh the labels, converting between ml and oz
 * when the unit changes. The reminder switch and a profile SDK callback work alongside, and the
 * back handler writes the avatar and workout position back before closing.
 */
package com.melsavia.water;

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
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.dao.UserDaoImpl;
import com.melsavia.more.ReminderRippleView;
import com.melsavia.reminder.MevoReminderService;
import com.melsavia.reminder.Mevo_Reminders;
import com.melsavia.reminder.ReminderPreference;
import com.melsavia.reminder.ReminderTracker;
import com.melsavia.userlogin.MevoMegoUserSync;
import com.melsavia.userlogin.UserDetailEntity;

/**
 * Acts as its own action bar listener, so the action bar's back icon and the system back key both
 * reach onBackButtonClicked.
 */
public class DashboardSettingsInside extends AppCompatActivity implements ActionBarClicks {

    /**
     * Each initial/current pair starts equal in onCreate; onBackButtonClicked compares them to
     * decide whether stored height and weight must be converted to a new unit.
     */
    String initialWeightUnit, initialHeightUnit;
    String currentWeightUnit, currentHeightUnit;
    SwitchButton water_selector;

    private MeUserSDKMevo meUserSDKMevo;

    UserDaoImpl userDB;
    ReminderRippleView id_reminder;
    ShadowActionbarCoins actionBar;
    RelativeLayout waterIntake, glassSize, waterIntakeUnit, cupSize, teaIntake;
    LinearLayout greenlayout, waterlayout;
    TextView goal_value, totalGlasses, waterunit, totalCups,
            glassSize_value, teagoal_value, cupSize_value;
    ImageView select_water_default, select_bottle_default,
            select_bottle_lock;

    AppSharedData sharedData;
    SettingSharedData settingSharedData;

    /**
     * waterDetail holds today's entry read in initView; its id is 0 when no row exists for today.
     */
    WaterDaoImpl waterDB;
    WaterLogsEntity.WaterEntity waterDetail;
    /**
     * Glass count shown in the label and sent to the count prompt as its starting value. It is
     * derived as goal divided by glass size in initView and reread after request 101.
     */
    int total_Glasses_water;
    int total_Glasses_green;
    boolean anyChange = false;
    /**
     * Set only when no glass size is stored (to 250). It feeds the goal fallback in initView.
     */
    int glasssizevalue;
    /**
     * Unit in force before the unit prompt opens. Request 102 compares against it so a conversion
     * runs only on a real change.
     */
    String lastWaterUnit;
    int resultgreengoal, resultwatergoal;


    private ReminderTracker reminderTracker;
    private ReminderPreference reminderPreference;
    /**
     * Snapshot of the avatar and workout position taken in onCreate and written back on exit.
     */
    String workoutgender;
    int workoutpovalue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_setting_inside);
        MegoUserEventLogger.terminateEvent(this, true, "DashBoardSettings");
        // Passing this as the click receiver routes the bar's back icon to onBackClick.
        actionBar = new ShadowActionbarCoins(this, this, getResources().getString(R.string.menu_settings), false, false, 3);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);

        sharedData = new AppSharedData(this);
        // The back handler saves these again, so they start from the stored choices.
        workoutgender = sharedData.getAvatar();
        workoutpovalue = sharedData.getWorkoutPosition();
        settingSharedData = new SettingSharedData(this);
        lastWaterUnit = settingSharedData.getWaterUnit();
        anyChange = false;
        // Chained assignment makes each pair start identical, so an exit without a unit change
        // takes the plain branch in onBackButtonClicked.
        initialWeightUnit = currentWeightUnit = UserDetailEntity.getInstance(this).getWeightunit();
        initialHeightUnit = currentHeightUnit = UserDetailEntity.getInstance(this).getHeightunit();

        initView();
    }

    /**
     * AppConstants.CurrentSetting holds one of these values. initView fills only the water
     * section; other values leave the layouts as inflated.
     */
    public enum settingsType {
        water,
        unit,
        tea,
        coffee,
        workoutsetting
    }


    public void initView() {
        greenlayout = (LinearLayout) findViewById(R.id.greenlayout);
        waterlayout = (LinearLayout) findViewById(R.id.waterlayout);
        glassSize = (RelativeLayout) findViewById(R.id.glassSize);
        waterIntake = (RelativeLayout) findViewById(R.id.waterIntake);
        waterIntakeUnit = (RelativeLayout) findViewById(R.id.waterIntakeUnit);

        userDB =  new UserDaoImpl(this);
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
        water_selector = (SwitchButton) findViewById(R.id.reminder_selector);
        id_reminder = (ReminderRippleView) findViewById(R.id.id_reminder);

        reminderPreference = ReminderPreference.getInstance(this);
        reminderTracker = new ReminderTracker(this);
        select_bottle_lock.setVisibility(View.GONE);
        // Container icon: a water type of 1 selects the glass icon, and any other value selects
        // the bottle.
        if (AppConstants.CurrentSetting == settingsType.water) {
            if(sharedData.getWaterType()==1)
            {
                select_water_default.setSelected(true);
            }
            else
            {
                select_bottle_default.setSelected(true);
            }
            greenlayout.setVisibility(View.GONE);
            waterlayout.setVisibility(View.VISIBLE);
            waterDB = new WaterDaoImpl(DashboardSettingsInside.this);

           // Today is keyed by Utils.getTodayInitialDate of the current time, so any moment of the
           // day looks up the same row.
           waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
            if (waterDetail.getId() != 0) {
                // The stored volume is text and is parsed with Integer.parseInt. For example, 8
                // glasses with volume "250" give a goal of 2000 and a glass size of 250.
                if(!waterDetail.getGlassVolume().equalsIgnoreCase("0"))
                {
                    settingSharedData.setWaterGoal(waterDetail.getGlassNumber()* Integer.parseInt(waterDetail.getGlassVolume()));
                    settingSharedData.setWaterGlassSize(Integer.parseInt(waterDetail.getGlassVolume()));

                }
                else {      //no glass volume stored for today: use the saved glass size

                    settingSharedData.setWaterGoal(waterDetail.getGlassNumber()
                            * settingSharedData.getWaterGlassSize());

                }

            }
            MyLogger.println("check>>>>>>>water>>>>3>>" + waterDetail);
            // Integer division gives the glass count, so a 2100 goal with 250 glasses shows 8. A
            // zero size skips the division and falls back to 15 glasses.
            if(settingSharedData.getWaterGlassSize() != 0)
                total_Glasses_water = (settingSharedData.getWaterGoal()/settingSharedData.getWaterGlassSize());
            else
                total_Glasses_water = 15;
            // Exactly one gives the singular label; 0 and anything above 1 give "Glasses".
            totalGlasses.setText(total_Glasses_water == 1 ? total_Glasses_water + " Glass" : total_Glasses_water + " Glasses");
           if(settingSharedData.getWaterGlassSize()!=0)
            {
                glassSize_value.setText(settingSharedData.getWaterGlassSize() + " " + settingSharedData.getWaterUnit());
            }
            else
            {
                // The 250 default goes into the field and the label only. SettingSharedData keeps
                // its zero size.
                glasssizevalue= 250;
                glassSize_value.setText("250" + " " + settingSharedData.getWaterUnit());
            }
            if(settingSharedData.getWaterGoal() != 0 )
            {
                goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
            }
            else {
                // Fallback goal from glass count times glasssizevalue. With no stored size this is
                // 15 × 250 = 3750.
                resultwatergoal = total_Glasses_water * glasssizevalue;

                goal_value.setText(resultwatergoal + " " + settingSharedData.getWaterUnit());
            }
            waterunit.setText(settingSharedData.getWaterUnit());

        }

        // Unchecking disables reminder module 2 and stops the reminder service. Checking enables
        // the module and starts the five water reminder ids.
        water_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    water_selector.setSelected(false);
                    reminderTracker.enableDisableReminderModule(2, false);
                    MevoReminderService.stopMevoReminderService(DashboardSettingsInside.this);
                } else {
                    water_selector.setSelected(true);
                    reminderTracker.enableDisableReminderModule(2, true);
                    startMevoReminderServiceWater();
                }
            }
        });
 // Opens the reminder screen with "water" as its reminder_value extra.
 id_reminder.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         Intent in = new Intent(DashboardSettingsInside.this,Mevo_Reminders.class);
         in.putExtra("reminder_value", "water");
         startActivity(in);
     }
 });
        waterIntake.setOnClickListener(mClick);
        waterIntakeUnit.setOnClickListener(mClick);
        glassSize.setOnClickListener(mClick);
        cupSize.setOnClickListener(mClick);
        teaIntake.setOnClickListener(mClick);
        select_water_default.setOnClickListener(mClick);
        select_bottle_default.setOnClickListener(mClick);
        // The callback acts only on a PROFILE_UPDATE response without an exception; any exception
        // shows its message as a toast instead.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                if (profileDetailsResponse != null) {
                    MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));

                }


                if (exception == null) {
                    if (responsetype == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {


                        // The profile JSON stored here is read back a few lines later to rebuild
                        // UserDetailEntity.
                        new AppSharedData(DashboardSettingsInside.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"EditprofilemainNew");



                        // The database row is updated from the entity as it was before the reload,
                        // and only then is the entity rebuilt from the stored response.
                        long id = userDB.updateUserDetail(UserDetailEntity.getInstance(DashboardSettingsInside.this));
                        UserDetailEntity.getInstance(DashboardSettingsInside.this);
                        UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData(DashboardSettingsInside.this).getMeUserDetail(), ProfileDetailsResponse.class),"editprofilemainnew");
                        MyLogger.println("Detail Inserted first Time===" + id);
                        MyLogger.println("User Insertd is==" + UserDetailEntity.getInstance(DashboardSettingsInside.this).toString());
                        MyLogger.println("Mevo mego syncing called here000");
                        new MevoMegoUserSync(DashboardSettingsInside.this);
                        Utils.showToast(DashboardSettingsInside.this, getResources().getString(R.string.profile_updated));

                        // finish() only asks the activity to close, so the logged-in flag below is
                        // still written.
                        finish();

                        new AppSharedData(DashboardSettingsInside.this).setLoggedIn(true);

                    }
                }


                if (exception != null) {
                    Toast.makeText(DashboardSettingsInside.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void setDataForBottle() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches in mClick: 100 glass size, 101 glass count, 102 unit,
        // 103 tea cups, 105 cup size. The returned Intent is not read; every value comes from
        // SettingSharedData.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // The goal follows the new size, e.g. 8 glasses × 300 = 2400.
            settingSharedData.setWaterGoal(settingSharedData.getWaterGlasses() * settingSharedData.getWaterGlassSize());

            glassSize_value.setText( settingSharedData.getWaterGlassSize() + " " + settingSharedData.getWaterUnit() );
            goal_value.setText(settingSharedData.getWaterGoal()+" "+settingSharedData.getWaterUnit());

        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The goal is shown as stored, without recomputing it from the new glass count here.
            total_Glasses_water = settingSharedData.getWaterGlasses();

            goal_value.setText(settingSharedData.getWaterGoal() + " " + settingSharedData.getWaterUnit());
            totalGlasses.setText(total_Glasses_water == 1 ? total_Glasses_water + " Glass" : total_Glasses_water + " Glasses");

        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            waterunit.setText(settingSharedData.getWaterUnit());
            // Without this check, picking oz again would convert an oz size a second time, e.g. 8
            // × 0.033814 = 0.27, truncated to 0.
            if (!settingSharedData.getWaterUnit().equalsIgnoreCase(lastWaterUnit)) {
                setWatergoal();
            }
            // Updated after the conversion so the next unit change compares against this unit.
            lastWaterUnit = settingSharedData.getWaterUnit();

        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            total_Glasses_green = settingSharedData.getGreenGlasses();
            // Tea labels always use ml, whatever the water unit.
            teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");
            totalCups.setText(total_Glasses_green == 1 ? total_Glasses_green + " Cup" : total_Glasses_green + " Cups");

        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            cupSize_value.setText( settingSharedData.getGreenGlassSize() + " ml");
            // Tea goal is cups × cup size, e.g. 4 × 150 = 600.
            settingSharedData.setGreenGoal(settingSharedData.getGreenGlasses()*settingSharedData.getGreenGlassSize());

            teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");

        }
    }

    /**
     * Switching to oz converts the glass size with 0.033814 per ml and truncates it. For example,
     * 250 ml gives 8.45, stored as 8 oz, so 8 glasses give a 64 oz goal. Size and goal are both
     * overwritten; preset sizes map back exactly in setglassvalume, other sizes approximately.
     */
    private void setWatergoal() {
        if (settingSharedData.getWaterUnit().equalsIgnoreCase("oz")) {

            float oz = 0.033814f;
          int totalglassvalueinoz = (int) (settingSharedData.getWaterGlassSize() * oz);

            int totalgoal = totalglassvalueinoz * settingSharedData.getWaterGlasses();
            settingSharedData.setWaterGoal(totalgoal);
            settingSharedData.setWaterGlassSize(totalglassvalueinoz);
            goal_value.setText(settingSharedData.getWaterGoal()+" "+settingSharedData.getWaterUnit());
            glassSize_value.setText(totalglassvalueinoz + " " + settingSharedData.getWaterUnit());

        } else {
            // Any unit other than "oz" (ignoring case) is treated as millilitres, so the size is
            // mapped back from ounces.
            setglassvalume();

        }
    }

    /**
     * Maps an ounce glass size back to millilitres. The four keys are the truncated ounce values
     * of the preset sizes: 100 × 0.033814 = 3.38 → 3, 250 → 8.45 → 8, 350 → 11.83 → 11, 500 → 16.9
     * → 16. Any other size is converted back from ounces, and the goal is then recomputed as
     * glasses × size.
     */
    private void setglassvalume() {
        int glsize= settingSharedData.getWaterGlassSize();
        if(glsize==3)
        {
            settingSharedData.setWaterGlassSize(100);
        }
        else if(glsize==8)
        {
            settingSharedData.setWaterGlassSize(250);
        }
        else if(glsize==11)
        {
            settingSharedData.setWaterGlassSize(350);
        }
        else if(glsize==16)
        {
            settingSharedData.setWaterGlassSize(500);
        }
        else
        {
            // For example, 10 oz gives 10 / 0.033814 = 295.7, rounded to 296 ml.
            settingSharedData.setWaterGlassSize(Math.round(glsize / 0.033814f));
        }
        settingSharedData.setWaterGoal(settingSharedData.getWaterGlasses() * settingSharedData.getWaterGlassSize());
        goal_value.setText(settingSharedData.getWaterGoal()+" "+settingSharedData.getWaterUnit());
        glassSize_value.setText(settingSharedData.getWaterGlassSize() + " " + settingSharedData.getWaterUnit());
    }

    /**
     * One listener serves every row and dispatches on view id. Each prompt gets "name" to tell
     * Water from Tea, and the size and count prompts also get the current "value".
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyLogger.println("check<<<clic>>>>" + v.getId());
            int id = v.getId();
            if (id == waterIntake.getId()) {
                System.out.println("<<<< initial value : " + total_Glasses_water);
                startActivityForResult(new Intent(DashboardSettingsInside.this, WaterGlassPrompt.class).putExtra("value", total_Glasses_water).putExtra("name", "Water"), 101);
            } else if (id == glassSize.getId()) {
                System.out.println("Glass size clicked ==");
                Intent intent = new Intent(DashboardSettingsInside.this, WaterGlassSizePrompt.class);
                intent.putExtra("name", "Water");
                intent.putExtra("value", settingSharedData.getWaterGlassSize());
                startActivityForResult(intent, 100);
            } else if (id == waterIntakeUnit.getId()) {
                System.out.println("Glass size clicked ==");
                Intent intent = new Intent(DashboardSettingsInside.this, WaterUnitPrompt.class);
                intent.putExtra("name", "Water");
                startActivityForResult(intent, 102);
            } else if (id == teaIntake.getId()) {
                System.out.println("<<<< initial value : " + total_Glasses_green);
                startActivityForResult(new Intent(DashboardSettingsInside.this, WaterGlassPrompt.class).putExtra("value", total_Glasses_green).putExtra("name", "Tea"), 103);

            } else if (id == cupSize.getId()) {
                System.out.println("Glass size clicked ==");
                Intent intent = new Intent(DashboardSettingsInside.this, WaterGlassSizePrompt.class);
                intent.putExtra("name", "Tea");
                intent.putExtra("value", settingSharedData.getGreenGlassSize());
                startActivityForResult(intent, 105);
            } else if (id == select_water_default.getId()) {
                // The choice is saved at once as water type 1 (glass) or 2 (bottle), the value
                // initView reads to preselect an icon.
                select_water_default.setSelected(true);
                select_bottle_default.setSelected(false);
                sharedData.setWaterType(1);
            } else if (id == select_bottle_default.getId()) {
                select_water_default.setSelected(false);
                select_bottle_default.setSelected(true);
                sharedData.setWaterType(2);
            }
        }
    };


    /**
     * Restores the avatar and workout position captured in onCreate. Height and weight are
     * converted only for a unit whose initial and current values differ, then the screen closes.
     */
    private void onBackButtonClicked() {
        // Strings are compared with ==, which checks that both names refer to the same object
        // rather than comparing text.
        if (initialHeightUnit == currentHeightUnit && initialWeightUnit == currentWeightUnit) {
            sharedData.setAvatar(workoutgender);

        } else {
            if (initialHeightUnit != currentHeightUnit) {
                setCurrentHeight(currentHeightUnit);

            }
            if (initialWeightUnit != currentWeightUnit) {
                setCurrentWeight(currentWeightUnit);

            }

            sharedData.setAvatar(workoutgender);
           sharedData.setWorkoutPosition(workoutpovalue);

            MyLogger.println("check>>>>>>>workout>>"+sharedData.getWorkoutPosition());
        }
        // Written after both branches, so the workout position snapshot is stored on every exit.
        sharedData.setWorkoutPosition(workoutpovalue);
        finish();
    }


    @Override
    public void onBackClick() {
        onBackButtonClicked();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    // set the current height
    private void setCurrentHeight(String currentHeightUnit) {
        // Switching to cm multiplies by 2.54, e.g. 70 → 177.8. Switching to feet multiplies by
        // 0.393701, e.g. 177.8 → 70.0. Any other unit keeps the value but still records the new
        // unit.
        float value = UserDetailEntity.getInstance(this).getHeight();
        if (currentHeightUnit.equalsIgnoreCase(AppConstants.CmsUnit)) {
            value = value * 2.54f;
        } else if (currentHeightUnit.equalsIgnoreCase(AppConstants.feetUnit)) {
            value = value * .393701f;
        }
        UserDetailEntity.getInstance(this).setHeight(value, "DashboardUpdate");
        UserDetailEntity.getInstance(this).setHeightunit(currentHeightUnit);
    }

    //set the current weight
    private void setCurrentWeight(String currentWeightUnit) {
        // Switching to kg multiplies by 0.453592, e.g. 150 → 68.04. Switching to pounds multiplies
        // by 2.20462.
        float value = UserDetailEntity.getWeight();
        float goalWeight = UserDetailEntity.getInstance(this).getTargetWeightPerWeek();
        if (currentWeightUnit.equalsIgnoreCase(AppConstants.kgUnit)) {
            value = value * 0.453592f;
            // The chain compares the weekly target with each pound preset and assigns the matching
            // kilogram preset; a target matching none is kept unchanged.
            if (goalWeight == 0.55) {
                goalWeight = .25f;
            } else if (goalWeight == 1.1) {
                goalWeight = .5f;
            } else if (goalWeight == 1.65) {
                goalWeight = .75f;
            } else if (goalWeight == 2.20) {
                goalWeight = 1.00f;
            }

        } else if (currentWeightUnit.equalsIgnoreCase(AppConstants.poundUnit)) {
            value = value * 2.20462f;
            if (goalWeight == 0.25) {
                goalWeight = .55f;
            } else if (goalWeight == 0.50) {
                goalWeight = 1.1f;
            } else if (goalWeight == 0.75) {
                goalWeight = 1.65f;
            } else if (goalWeight == 1.00) {
                goalWeight = 2.2f;
            }
        }

        // The weight, its unit, the weekly target and the target's unit are all set together, so
        // the entity holds one unit for both values.
        UserDetailEntity.setWeight(value, "DashboardUpdate");
        UserDetailEntity.getInstance(this).setWeightunit(currentWeightUnit);
        UserDetailEntity.getInstance(this).setTargetWeightPerWeek(goalWeight);
        UserDetailEntity.getInstance(this).setTargetWeightPerWeekUnit(currentWeightUnit);
    }


    @Override
    public void onBackPressed() {
        onBackButtonClicked();
    }


    /**
     * Start Reminder Service Water.
     */
    private void startMevoReminderServiceWater() {
        // Starts the service once for each id from 1001 to 1005 in order. An exception ends the
        // sequence, so later ids are not started, and it is caught without any report.
        try {
            MevoReminderService.startMevoReminderService(this, 1001);
            MevoReminderService.startMevoReminderService(this, 1002);
            MevoReminderService.startMevoReminderService(this, 1003);
            MevoReminderService.startMevoReminderService(this, 1004);
            MevoReminderService.startMevoReminderService(this, 1005);
        } catch (Exception e) {

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the switch from the stored preference each time the screen returns, e.g. after
        // the reminder screen changes it.
        water_selector.setChecked(reminderPreference.getwaterstatus());
    }
}
