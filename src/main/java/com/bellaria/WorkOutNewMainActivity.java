/*
 * Shows a workout screen as one scrolling list built from cached server data. onCreate reads a
 * cached JSON string, stores its parsed form as the shared WorkOutNewWorkOutEntity, and calls init
 * only when real cached data exists; otherwise it sends a request through VolleyClient. init reads
 * workout plans, yoga entries and workout tips from that shared entity and flattens them, after a
 * fixed opening section, into WorkOutNewDummyModel rows, each section starting with a header row.
 * The rows go to WorkOutNewMainRecyclerAdapter on a vertical RecyclerView, and the action bar
 * reports clicks through the ActionBarClicks methods here.
 */
package com.bellaria;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import com.evrevo.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaneno.FoodTips;
import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.evrevo.WorkoutMainModel;

import java.util.ArrayList;

public class WorkOutNewMainActivity extends AppCompatActivity implements ActionBarClicks,IResponseUpdater{
    RecyclerView rvFood;
    ShadowActionbarCoins actionBar;
    /**
     * Filled by init from the shared entity; they are not read anywhere else in this class.
     */
    ArrayList<WorkoutMainModel> workout;
    ArrayList<FoodTips> workouttips;
    ArrayList<WorkOutNewYogaModel> yoga;
    VolleyClient client;
    CacheSharedData cacheData ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_food);
        // The activity is passed as the click listener, so taps on the action bar arrive at the
        // ActionBarClicks methods below.
        actionBar=new ShadowActionbarCoins(this,this,getResources().getString(R.string.express_workout),false,false,3);
        rvFood=(RecyclerView)findViewById(R.id.rvFood);
        // The activity also acts as the IResponseUpdater, so results of client requests come back
        // through onServerResponseSuccess and onServerResponseError.
        client = new VolleyClient(this, this);

        cacheData = new CacheSharedData(this);
        // "NA" is the cache's placeholder for no stored data, which is why it is treated like null
        // below.
        String data = cacheData.getfoodWorkoutItem();
        MyLogger.println("checkdata<<<<<<foodworkout"+data);

        // Parsing runs before the check below; for a null cache Gson returns null, and for the "NA"
        // placeholder null is used directly, and that null is what gets stored.
        WorkOutNewWorkOutEntity.setFoodWorkOutData(data != null && data.equalsIgnoreCase("NA") ? null
                : new Gson().fromJson(data, WorkOutNewWorkOutEntity.class));
        // init must only run here, after the entity has been set from real data, because it reads
        // the entity's lists straight away.
        if(data!=null && !data.equalsIgnoreCase("NA"))
        {
          init();
        }else{
            // The body is a JSON object with the single key "email"; "FoodWorkOut" is the request
            // name handed back to the response callbacks, and a waiting circle with "Loading..."
            // is shown while the call runs.
            client.makeRequest("http://srv.example/api/v3.0/getFoodWorkoutData", Utils.getSingleKeyJson("email",
                    UserDetailEntity.getInstance(this).getEmail()), "FoodWorkOut", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
        }

    }
    /**
     * Builds one flat list in which header rows (isHeader true, title in foodName) separate item
     * rows that carry their section title in headerTit; the three entity lists must be non-null
     * because size() is called on each.
     */
    private void init(){
        yoga=WorkOutNewWorkOutEntity.getInstance().getYoga();
        workout=WorkOutNewWorkOutEntity.getInstance().getWorkout();
        workouttips=WorkOutNewWorkOutEntity.getInstance().getWorkoutTips();

        ArrayList<WorkOutNewDummyModel> objList = new ArrayList<>();
        WorkOutNewDummyModel obj = new WorkOutNewDummyModel();
        WorkOutNewDummyModel objdumy1 = new WorkOutNewDummyModel();
        // Header rows carry "NA" in place of an image URL.
        objdumy1.setFoodUrl("NA");
        objdumy1.setFoodName("Cardio & Strength Exercises");
        objdumy1.setHeader(true);
        objList.add(objdumy1);
        /****************** static data add ***********/
        for (int c = 0; c < 2; c++) {
            WorkOutNewDummyModel objdumy = new WorkOutNewDummyModel();
            objdumy.setPosi(c);
            objdumy.setHeaderTit("Cardio & Strength Exercises");
            objdumy.setHeader(false);
            objList.add(objdumy);
        }

        /****************** WORKOUT  PLANS ***********/
        WorkOutNewDummyModel objflash = new WorkOutNewDummyModel();
        objflash.setFoodUrl("NA");
        objflash.setFoodName("WORKOUT PLANS");
        objflash.setHeader(true);
        objList.add(objflash);

        // Example: with three workout plans the list so far holds the first header, two fixed rows
        // and this header at indexes 0 to 3, so the plans land at indexes 4 to 6 with posi 0 to 2.
        for (int i = 0; i < workout.size(); i++) {
            WorkOutNewDummyModel objflashinner = new WorkOutNewDummyModel();
            objflashinner.setFoodUrl(workout.get(i).getImage());
            objflashinner.setFoodName(workout.get(i).getTitle());
            objflashinner.setId(workout.get(i).getId());
            // Only rows in this section and the fixed section set posi; yoga and tip rows leave it
            // unset.
            objflashinner.setPosi(i);
            objflashinner.setHeaderTit("WORKOUT PLANS");
            objflashinner.setHeader(false);
            objList.add(objflashinner);
        }

        /****************** Yoga ***********/
        WorkOutNewDummyModel objyoga = new WorkOutNewDummyModel();
        objyoga.setFoodUrl("NA");
        objyoga.setFoodName("Yoga");
        objyoga.setHeader(true);
        objList.add(objyoga);

        // Yoga rows take their image from the thumbnail and their label from the entry's name.
        for (int c = 0; c < yoga.size(); c++) {
            WorkOutNewDummyModel objyogainner = new WorkOutNewDummyModel();
            objyogainner.setFoodUrl(yoga.get(c).getThumb());
            objyogainner.setFoodName(yoga.get(c).getName());
            objyogainner.setId(yoga.get(c).getId());
            objyogainner.setHeaderTit("Yoga");
            objyogainner.setHeader(false);
            objList.add(objyogainner);
        }

        /****************** WORKOUT TIPS ***********/
        WorkOutNewDummyModel objfoodtips = new WorkOutNewDummyModel();
        objfoodtips.setFoodUrl("NA");
        objfoodtips.setFoodName("WORKOUT TIPS");
        objfoodtips.setHeader(true);
        objList.add(objfoodtips);

        // Tip rows use the category icon and category name of each FoodTips entry.
        for (int x = 0; x < workouttips.size(); x++) {
            WorkOutNewDummyModel objffodtipsinner = new WorkOutNewDummyModel();
            objffodtipsinner.setFoodUrl(workouttips.get(x).getCatIcon());
            objffodtipsinner.setFoodName(workouttips.get(x).getCatName());
            objffodtipsinner.setId(workouttips.get(x).getId());
            objffodtipsinner.setHeaderTit("WORKOUT TIPS");
            objffodtipsinner.setHeader(false);
            objList.add(objffodtipsinner);
        }

        WorkOutNewMainRecyclerAdapter adpter=new WorkOutNewMainRecyclerAdapter(this,objList);
        RecyclerView.LayoutManager lmanager=new LinearLayoutManager(this);
        rvFood.setLayoutManager(lmanager);
        rvFood.setItemAnimator(new DefaultItemAnimator());
        // The divider drawable comes from another module's R class, not this app's.
        rvFood.addItemDecoration(new DividerItemDecoration(this, mig.mebase.handler.R.drawable.item_divider));
        rvFood.setAdapter(adpter);
    }

    @Override
    public void onBackClick() {
        // Back in the action bar closes this screen.
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onServerResponseSuccess(String requestNam, String responseStr) throws Exception {
    }
    @Override
    public void onServerResponseError(String error, String requestName) {

    }
}
