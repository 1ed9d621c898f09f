/*
 * Shows a single drink screen for either green tea or coffee, chosen by the "from" extra, and
 * manages its daily goal, cup size and reminder switch. onCreate builds the action bar and calls
 * initView, which binds views, fills the RecyclerView with one DashboardEntity and ends by calling
 * setSettings. setSettings reconciles today's stored record with SettingSharedData and renders the
 * goal, cup size and cup count. Tapping a row opens a prompt activity, and onActivityResult reads
 * the new values from SettingSharedData and runs initView again. The switch turns the matching
 * reminder module on or off and starts or stops MevoReminderService.
 */
package com.dravavik.water;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.coffee.CoffeeDaoImpl;
import com.dravavik.coffee.CoffeeEntity;
import com.melsavia.gps.IApiUpdater;
import com.dravavik.greentea.GreenEntity;
import com.dravavik.greentea.GreenTeaDaoImpl;
import com.dravavik.more.ReminderRippleView;
import com.dravavik.reminder.MevoReminderService;
import com.dravavik.reminder.Mevo_Reminders;
import com.dravavik.reminder.ReminderPreference;
import com.dravavik.reminder.ReminderTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Activity that takes action bar clicks and server callbacks through the three interfaces; apart
 * from the back actions, those callbacks have empty bodies here.
 */
public class NewCaloriesTRacker extends AppCompatActivity implements ActionBarClicks,IApiUpdater,IResponseUpdater {


    private Context mContext;
    ShadowActionbarCoins actionBar;
    private RecyclerView.LayoutManager mLayoutManager;
    private DashboardCustomAdapter mAdapter;
    private RecyclerView mRecyclerView;
    SettingSharedData settingSharedData;
    RelativeLayout cupSize,coffeeIntake,cupcoffeeSize,teaIntake;
    LinearLayout greenlayout,coffeelayout;

    TextView cupSize_value;
    TextView teagoal_value;
    TextView totalCups;
    SwitchButton water_selector;
    TextView coffeecupSize_value,coffeegoal_value,totalcoffeeCups;
    ReminderRippleView id_reminder;
    private ReminderPreference reminderPreference;
    private ReminderTracker reminderTracker;

    /**
     * Cup counts are computed in setSettings and passed as the starting "value" when the intake
     * prompts open; the two goal fields are set only on the zero-goal fallback path.
     */
    int resultgreengoal,resultcoffeegoal,total_Glasses_coffee,total_Glasses_green;

    /**
     * Read once in onCreate and compared case-insensitively against "greentea" throughout; any
     * other value, including "coffee", selects the coffee branch.
     */
    String  from ;

    AppSharedData sharedData;

    /**
     * Creates the action bar before initView, with the title taken from the green tea or coffee
     * string resource according to "from".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_card_drink_new);
        from = getIntent().getStringExtra("from");

        if(from .equalsIgnoreCase("greentea")) {
            actionBar = new ShadowActionbarCoins(this, this, getResources().getString(R.string.green_tea), false, false, 3);
        } else {
            actionBar = new ShadowActionbarCoins(this, this, getResources().getString(R.string.coffee_a), false, false, 3);
        }
        // Must be assigned before initView, which builds the LinearLayoutManager and
        // SettingSharedData from mContext.
        mContext=this;
        initView();
    }

    /**
     * Re-syncs the switch with the stored reminder status each time the screen comes back to the
     * foreground, for example after returning from Mevo_Reminders.
     */
    @Override public void onResume() {
        super.onResume();
        if(from .equalsIgnoreCase("greentea")) {
            water_selector.setChecked(reminderPreference.getGreenTeastatus());
        }else {
            water_selector.setChecked(reminderPreference.getCoffeestatus());
        }
    }



    /**
     * Also runs again after every activity result, so each run repeats the lookups, makes new
     * preference and tracker objects, a new adapter and new listeners, and then re-renders through
     * setSettings.
     */
    public void initView(){

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_id_green);

        //tea
        teagoal_value =(TextView)findViewById(R.id.teagoal_value);
        cupSize_value =(TextView)findViewById(R.id.cupSize_value);
        totalCups =(TextView)findViewById(R.id.totalCups);
        teaIntake = (RelativeLayout)findViewById(R.id.teaIntake);
        cupSize = (RelativeLayout)findViewById(R.id.cupSize);
        greenlayout =(LinearLayout)findViewById(R.id.greenlayout);
        //coffee
        coffeegoal_value =(TextView)findViewById(R.id.coffeegoal_value);
        coffeecupSize_value =(TextView)findViewById(R.id.coffeecupSize_value);
        totalcoffeeCups =(TextView)findViewById(R.id.totalCoffeeCups);
        coffeeIntake = (RelativeLayout)findViewById(R.id.CoffeeIntake);
        cupcoffeeSize = (RelativeLayout)findViewById(R.id.cupcoffeeSize);
        coffeelayout =(LinearLayout)findViewById(R.id.coffeelayout);




        // All four rows share mClick, which tells them apart by view id.
        cupSize.setOnClickListener(mClick);
        teaIntake.setOnClickListener(mClick);
        cupcoffeeSize.setOnClickListener(mClick);
        coffeeIntake.setOnClickListener(mClick);

        water_selector = (SwitchButton)findViewById(R.id.reminder_selector_new);
        id_reminder = (ReminderRippleView)findViewById(R.id.id_reminder_new);

        reminderPreference = ReminderPreference.getInstance(this);

        reminderTracker = new ReminderTracker(this);

        mLayoutManager = new LinearLayoutManager(mContext);
        settingSharedData = new SettingSharedData(mContext);
        sharedData = new AppSharedData(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The list holds exactly one entity, so the RecyclerView shows a single card.
        ArrayList<DashboardEntity> moduleList = new ArrayList<DashboardEntity>();
        String value;
        // The adapter gets a single entry, keyed "greentea" for tea and "coffee" otherwise (the
        // program's DashboardCustomAdapter knows the tea card as "greentea", not "steps").
        if(from .equalsIgnoreCase("greentea")) {
            value = "greentea";
        }else {
            value = "coffee";
        }

        DashboardEntity dashboard = new DashboardEntity(value, true);
        moduleList.add(dashboard);

        mAdapter = new DashboardCustomAdapter(this, moduleList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Unchecking stops the whole MevoReminderService after disabling the module; checking
        // re-enables the module and starts the service through startMevoReminderServiceWater.
        water_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {


                // module 21 is the green tea reminder, 22 the coffee reminder
                if(from .equalsIgnoreCase("greentea")) {

                    if (!checked) {
                        water_selector.setSelected(false);
                        reminderTracker.enableDisableReminderModule(21, false);
                        MevoReminderService.stopMevoReminderService(NewCaloriesTRacker.this);
                    } else {
                        water_selector.setSelected(true);
                        reminderTracker.enableDisableReminderModule(21, true);
                        startMevoReminderServiceWater();
                    }


                } else {
                    if (!checked) {
                        water_selector.setSelected(false);
                        reminderTracker.enableDisableReminderModule(22, false);
                        MevoReminderService.stopMevoReminderService(NewCaloriesTRacker.this);
                    } else {
                        water_selector.setSelected(true);
                        reminderTracker.enableDisableReminderModule(22, true);
                        startMevoReminderServiceWater();
                    }
                }
            }
        });


        // Opens the reminder editor, passing "greentea" or "coffee" as "reminder_value".
        id_reminder.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent in;
                if(from .equalsIgnoreCase("greentea")) {
                    in = new Intent(NewCaloriesTRacker.this, Mevo_Reminders.class);
                    in.putExtra("reminder_value", "greentea");

                }else {
                    in = new Intent(NewCaloriesTRacker.this, Mevo_Reminders.class);
                    in.putExtra("reminder_value", "coffee");
                }
                startActivity(in);
            }
        });

        // Must come after the views and settingSharedData above are assigned, since setSettings
        // reads and writes them.
        setSettings(from);


    }


    /**
     * Each row opens a prompt for a result: 103 for tea intake, 102 for tea cup size, 105 for
     * coffee intake and 106 for coffee cup size; onActivityResult matches on these codes.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view){
            MyLogger.println("check<<<clic>>>>"+view.getId());

            int vId = view.getId();

            if (vId == teaIntake.getId()) {
                System.out.println("<<<< initial value : " + total_Glasses_green);
                // The current tea cup count is passed as "value" so the prompt opens at today's
                // figure.
                startActivityForResult(new Intent(NewCaloriesTRacker.this, WaterGlassPrompt.class).putExtra("value", total_Glasses_green).putExtra("name", "Tea"), 103);

            }

            else  if (vId == cupSize.getId()) {
                System.out.println("Glass size clicked ==");
                Intent intent = new Intent(NewCaloriesTRacker.this, WaterGlassSizePrompt.class);
                intent.putExtra("name","Tea");
                // The stored tea cup size in ml seeds the size prompt.
                intent.putExtra("value",settingSharedData.getGreenGlassSize());
                startActivityForResult(intent,102);
            }

            else if (vId == coffeeIntake.getId()) {
                System.out.println("<<<< initial value : "+total_Glasses_coffee);
                startActivityForResult(new Intent(NewCaloriesTRacker.this, WaterGlassPrompt.class).putExtra("value",total_Glasses_coffee).putExtra("name","coffee"),105);
            }

            else if (vId == cupcoffeeSize.getId()) {
                System.out.println("Glass size clicked ==");
                Intent intent = new Intent(NewCaloriesTRacker.this, WaterGlassSizePrompt.class);
                intent.putExtra("name","coffee");
                // The stored coffee cup size seeds the prompt.
                intent.putExtra("value",settingSharedData.getcoffeeGlassSize());
                startActivityForResult(intent,106);
            }
        }
    };




    /**
     * Both back actions close the activity; the other action bar callbacks do nothing.
     */
    @Override
    public void onBackHeadClick() {
        this.finish();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }



    /**
     * The server callbacks are empty, so this screen ignores any response.
     */
    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {

    }

    @Override
    public void onServerResponseError(String reqTag, String error) {

    }


    @Override
    public void onStart() {
        super.onStart();

    }




    /**
     * Treats timestamp as seconds, scales it to milliseconds and formats it as 12-hour time in the
     * default zone; any exception gives "".
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try{
            Calendar calendar = Calendar.getInstance();
            TimeZone.getDefault();
            // The product is computed as a long because timestamp is a long, so second values well
            // past the int range still scale correctly.
            calendar.setTimeInMillis(timestamp * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        }catch (Exception e) {
        }
        return "";
    }


    @Override
    public void onReponse(String success) {

    }


    /**
     * Only reads the field "from"; the type argument is not used.
     */
    private void setSettings(String type){

        if (from.equalsIgnoreCase("greentea")) {
            greenlayout.setVisibility(View.VISIBLE);
            coffeelayout.setVisibility(View.GONE);
            MyLogger.println("<<<< tea values setting are : " + settingSharedData.getGreenGlassSize() + " << == >> " + total_Glasses_green);

            GreenTeaDaoImpl greenDB = new GreenTeaDaoImpl(this);
            // Looks up today's green tea record by the start-of-day timestamp for the current
            // time.
            GreenEntity greenDetail = greenDB.getGreenDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
            // A record with id 0 is treated as no entry for today, and the stored settings are
            // used unchanged.
            if (greenDetail.getId() != 0) {
                if (!greenDetail.getCupVolume().equalsIgnoreCase("0")) {
                    // The goal becomes cups times volume; for example, 5 cups of "200" give a goal
                    // of 1000 and a cup size of 200.
                    settingSharedData.setGreenGoal(greenDetail.getCupNumber() * Integer.parseInt(greenDetail.getCupVolume()));
                    settingSharedData.setGreenGlassSize(Integer.parseInt(greenDetail.getCupVolume()));
                } else {
                    // With a volume of "0", only the goal is recomputed, using the stored cup
                    // size.
                    settingSharedData.setGreenGoal(greenDetail.getCupNumber() * settingSharedData.getGreenGlassSize());
                }
            }


            if (settingSharedData.getGreenGlassSize() != 0) {
                // Integer division gives the count; a 600 ml goal with 150 ml cups gives 4, and
                // 700 ml also gives 4.
                total_Glasses_green = settingSharedData.getGreenGoal() / settingSharedData.getGreenGlassSize();
            } else {
                // A zero cup size would make the division throw, so a default of 3 cups is used
                // instead.
                total_Glasses_green = 3;
            }
            // Chooses singular "Cup" only when the count is exactly 1.
            totalCups.setText(total_Glasses_green == 1 ? total_Glasses_green + " Cup" : total_Glasses_green + " Cups");
            if (settingSharedData.getGreenGlassSize() != 0) {
                cupSize_value.setText(settingSharedData.getGreenGlassSize() + " ml");
            } else {
                cupSize_value.setText("150 ml");
            }
            if (settingSharedData.getGreenGoal() != 0) {
                teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");
            } else {
                // With no stored goal, the goal shown is the cup count times 150 ml; for example,
                // the default 3 cups gives 450 ml.
                resultgreengoal = (total_Glasses_green) * 150;
                teagoal_value.setText((resultgreengoal) + " ml");

            }
            MyLogger.println("<<<< tea values setting are : ");

        }else {
            greenlayout.setVisibility(View.GONE);
            coffeelayout.setVisibility(View.VISIBLE);
            MyLogger.println("<<<< tea values setting are : " + settingSharedData.getcoffeeGlassSize() + " << == >> " + total_Glasses_coffee);

            CoffeeDaoImpl coffeeDB = new CoffeeDaoImpl(this);
            // Same flow for coffee, based on today's coffee record.
            CoffeeEntity coffeeDetail = coffeeDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
            if (coffeeDetail.getId() != 0) {
                if (!coffeeDetail.getCupVolume().equalsIgnoreCase("0")) {
                    // For example, 2 cups of "250" give a 500 ml goal and a cup size of 250.
                    int resultvalume = coffeeDetail.getCupNumber() * Integer.parseInt(coffeeDetail.getCupVolume());
                    settingSharedData.setcoffeeGoal(resultvalume);
                    settingSharedData.setcoffeeGlassSize(Integer.parseInt(coffeeDetail.getCupVolume()));
                } else {
                    settingSharedData.setcoffeeGoal(coffeeDetail.getCupNumber() * settingSharedData.getcoffeeGlassSize());
                }
            }


            // Integer division as for tea; for example, a 500 ml goal with 250 ml cups gives 2.
            if (settingSharedData.getcoffeeGlassSize() != 0) {
                total_Glasses_coffee = settingSharedData.getcoffeeGoal() / settingSharedData.getcoffeeGlassSize();
            } else {
                // The coffee default is 2 cups when no cup size is stored.
                total_Glasses_coffee = 2;
            }

            if (settingSharedData.getcoffeeGlassSize() != 0) {
                coffeecupSize_value.setText(settingSharedData.getcoffeeGlassSize() + " ml");
            } else {
                coffeecupSize_value.setText("150 ml");
            }
            if (settingSharedData.getcoffeeGoal() != 0) {
                coffeegoal_value.setText(settingSharedData.getcoffeeGoal() + " ml");
            } else {
                // For example, the default 2 cups gives a shown goal of 300 ml.
                resultcoffeegoal = (total_Glasses_coffee) * 150;
                coffeegoal_value.setText((resultcoffeegoal) + " ml");
            }

            totalcoffeeCups.setText(total_Glasses_coffee == 1 ? total_Glasses_coffee + " Cup" : total_Glasses_coffee + " Cups");
            MyLogger.println("<<<< tea values setting are : ");
        }

    }

    /**
     * Reads the updated figures from SettingSharedData rather than from the result Intent, and
     * ignores cancelled results; whatever the code, it ends by rebuilding the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 102 && resultCode == RESULT_OK) {
            // After a tea size change, the goal is recomputed as stored cup count times the new
            // size; for example, 4 cups at 200 ml gives 800 ml.
            cupSize_value.setText(settingSharedData.getGreenGlassSize() + " ml");
           settingSharedData.setGreenGoal(settingSharedData.getGreenGlasses() * settingSharedData.getGreenGlassSize());
            teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");
        }

        else if(requestCode == 103 && resultCode == RESULT_OK) {
            // After a tea intake change, the cup count comes from the stored glasses value and the
            // stored goal is shown as it is.
            total_Glasses_green = settingSharedData.getGreenGlasses();
            teagoal_value.setText(settingSharedData.getGreenGoal() + " ml");
            totalCups.setText(total_Glasses_green == 1 ? total_Glasses_green + " Cup" : total_Glasses_green + " Cups");
        }

        else  if(requestCode == 106 && resultCode == RESULT_OK) {
            // Mirrors the tea size case: coffee goal equals stored cup count times the new cup
            // size.
            coffeecupSize_value.setText(settingSharedData.getcoffeeGlassSize() + " ml");
            settingSharedData.setcoffeeGoal(settingSharedData.getcoffeeGlasses() * settingSharedData.getcoffeeGlassSize());
            coffeegoal_value.setText(settingSharedData.getcoffeeGoal() + " ml");
        }

       else if(requestCode == 105 && resultCode == RESULT_OK) {
            // Mirrors the tea intake case for coffee.
            total_Glasses_coffee = settingSharedData.getcoffeeGlasses();
            coffeegoal_value.setText(settingSharedData.getcoffeeGoal() + " ml");
            totalcoffeeCups.setText(total_Glasses_coffee == 1 ? total_Glasses_coffee + " Cup" : total_Glasses_coffee + " Cups");
        }

        // Runs for every result, including cancelled ones, so setSettings reapplies today's record
        // over the values written above.
        initView();

    }



    /**
     * Starts the service once for each of the five codes passed here; any exception is swallowed,
     * so a failed start leaves the switch and module state as already set.
     */
    private void startMevoReminderServiceWater() {
        try {
            MevoReminderService.startMevoReminderService(this, 1001);
            MevoReminderService.startMevoReminderService(this, 1002);
            MevoReminderService.startMevoReminderService(this, 1003);
            MevoReminderService.startMevoReminderService(this, 1004);
            MevoReminderService.startMevoReminderService(this, 1005);

        } catch (Exception e) {

        }
    }



}
