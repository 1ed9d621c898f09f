/*
 * Shows the detail screen for one challenge passed in the launching intent, then decides and
 * reports whether the user has won. It loads the challenge detail from the server, or from the
 * cache when offline, and parses it with Gson. It then fills a grid and a read-only seek bar.
 * Download challenges compare the downloader count with the target. Daily challenges check each
 * day from start to end against a step, distance or meal source and mark it Success, Failed or NA.
 * Server replies come back through onServerResponseSuccess, keyed by request tag. A settled result
 * is posted back as Won or Disqualified.
 */
package com.dravavik.challengesnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.checkgoogle_fit.common.GoogleFit_Api;
import com.example.runmain.utils.PedometerDaoImpl;
import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.gps.StepsPerformance;
import com.dravavik.social.CacheSharedData;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Volley response listener (IResponseUpdater), the event-trigger listener
 * (IsucessListener) and the handler for the shadow action bar buttons. Only onBackClick does
 * anything among the action bar callbacks.
 */
public class ChallengeIndividualDetailNew extends AppCompatActivity implements IResponseUpdater,IsucessListener,ActionBarClicks{

    Picasso picasso;
    ImageView challengeImage;
    TextView challengeTitle,tvDaysLeft,progressValue,tvRules;
    SeekBar challengeProgress;
    ExpandableHeightGridView days_grid;
    ChallengesGridDaysAdapter gridAdapter;
    ChallengeDownloadAdapter downloadAdapter;

    VolleyClient client;
    Context mContext;
    AppSharedData sharedData;
    FitSharedPrefreces fitSharedData;
    ShadowActionBar actionBar;
    CacheSharedData cacheSharedData;
    MevoEventTrigger eventTrigger;
    ChallengeMyAllEntity clickedChallenge;
    ChallengeIndividualDetailEntity challengeDetail;
    PedometerDaoImpl pedoDB;
    BandDaoImpl bandDB;
    GoogleFit_Api googleFit_api;
    /**
     * Filled from the AutoFetch response. Each entry has a "date" in seconds at the start of a day
     * and a "steps" count. It stays null until that response parses, and the step and distance
     * checks read it.
     */
    JSONArray autoStepsArray;
    /**
     * Holds one entry per challenge day: "Success", "Failed" or "NA". Each daily progress pass
     * rebuilds it and hands it to the grid adapter.
     */
    String[] statusList;
    /**
     * Static, so it is shared by every instance of this screen. onCreate resets it to false, and a
     * Won reply sets it to true. While it is true, onStart skips recomputing the daily progress.
     */
    public static boolean shouldRefresh;
    AnalytcsManager analytcsManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate so the window starts in portrait on
        // releases where that request is allowed.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,ChallengeIndividualDetailNew.this);
        setContentView(R.layout.activity_challengeindividualdetailnew);
        Utils.setstatusBarColor(R.color.social_header_status,ChallengeIndividualDetailNew.this);
        mContext = this;
        client = new VolleyClient(this, this);
        bandDB = new BandDaoImpl(this);
        googleFit_api = new GoogleFit_Api(this);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(this);

        cacheSharedData = new CacheSharedData(this);
        sharedData = new AppSharedData(getApplicationContext());
        fitSharedData = new FitSharedPrefreces(getApplicationContext());
        shouldRefresh = false;
        // The launching intent must carry a ChallengeMyAllEntity under "Challenge". Without extras
        // this line throws before any view is built. The challenge name also becomes the action
        // bar title.
        clickedChallenge =(ChallengeMyAllEntity) getIntent().getExtras().getSerializable("Challenge");
        actionBar = new ShadowActionBar(this,this,clickedChallenge.getChallengeName(),false,false,false,false);

        // Builds a Picasso instance owned by this activity, with an OkHttp disk cache capped at
        // Integer.MAX_VALUE bytes. onDestroy shuts it down.
        picasso = new Picasso.Builder(this).downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE)).build();
        try {
            client = new VolleyClient(this, this);
            pedoDB = new PedometerDaoImpl(this);
            eventTrigger = new MevoEventTrigger(this, "ChallengeIndividualDetailNew");
            // Exceptions from view setup or the first request are only printed, so a failure
            // leaves a partly built screen instead of a crash.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Analytics failures are swallowed so they cannot affect the screen.
            analytcsManager.screenTracking(this, "CHALLENGES");
        }catch ( Exception w){

        }
    }
    /**
     * Locks portrait only below API 26 (Android O). From O on, no orientation is requested,
     * matching the platform rule quoted in the log text that only fullscreen opaque activities may
     * request one.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Binds the views and makes the seek bar display-only: disabled and unfocusable, so the user
     * cannot drag it. It lets the grid grow to its full height inside the scrolling layout, then
     * starts loading through fetchDetail.
     */
    private void initView() throws Exception {
        challengeImage   = (ImageView)findViewById(R.id.iv_chal_detail_thum);
        challengeTitle   = (TextView) findViewById(R.id.tv_chal_detail_title);
        tvDaysLeft       = (TextView) findViewById(R.id.tvDaysLeft);
        progressValue    = (TextView) findViewById(R.id.progress_value);
        tvRules          = (TextView)findViewById(R.id.tvRules);
        days_grid        = (ExpandableHeightGridView)findViewById(R.id.days_grid);
        challengeProgress = (SeekBar) findViewById(R.id.sb_challengeStatus);
        challengeProgress.setEnabled(false);
        challengeProgress.setFocusable(false);
        days_grid.setExpanded(true);
        fetchDetail();

    }

    /**
     * x is the number of challenge days, start and end included, as computed in initData. Download
     * challenges get their adapter later in checkForDailyProgress, so no day grid is built for
     * them here.
     */
    public void initiData(int x){
        if(!challengeDetail.getChallengeType().equalsIgnoreCase("download")){
            gridAdapter = new ChallengesGridDaysAdapter(this,x);
            days_grid.setAdapter(gridAdapter);
        }
        if(challengeDetail.getChallengeType().equalsIgnoreCase("steps")||challengeDetail.getChallengeType().equalsIgnoreCase("gps")){
            // Only steps and gps challenges open a day's detail. Tapping cell i opens
            // StepsPerformance for the start day plus i days, so cell 2 opens the third day.
            days_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Calendar calTemp = Calendar.getInstance();
                    // The start date is stored in seconds, so it is scaled to milliseconds for
                    // Calendar.
                    calTemp.setTimeInMillis(challengeDetail.getStartDate() * 1000);
                    calTemp.add(Calendar.DAY_OF_MONTH,i);
                    Intent intent=new Intent(ChallengeIndividualDetailNew.this,StepsPerformance.class);
                    intent.putExtra("from","Challenges");
                    // "time" is passed in milliseconds.
                    intent.putExtra("time",calTemp.getTimeInMillis());
                    startActivity(intent);
                }
            });
        }
        if(challengeDetail!=null){
            // A steps challenge with no tracking device needs server-side auto steps. Its day
            // check then runs only once the AutoFetch reply arrives, in
            // checkForDailyProgressSteps. Every other case is checked straight away.
            if(challengeDetail.getChallengeType().equalsIgnoreCase("steps")&&fitSharedData.isDontHaveDevice()){
                fetchMevoAutoSteps(challengeDetail.getStartDate(),challengeDetail.getEndDate());
            }else {
                checkForDailyProgress();
            }
        }
    }

    /**
     * Recomputes the daily progress unless a Won reply has already set shouldRefresh.
     */
    private void setRefreshServerData() {
        if(!shouldRefresh){

            checkForDailyProgress();
        }
    }

    /**
     * onStart also runs right after onCreate. At that point challengeDetail is usually still null,
     * unless the cached detail was parsed offline, so the check does nothing. When the user comes
     * back from another screen, the grid and bar are recomputed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setRefreshServerData();
    }

    /**
     * Sends the challenge start and end dates unchanged, in seconds, with module "challenge". No
     * prompt is shown. A failing put is ignored, and whatever fields were set are still sent.
     */
    private void fetchMevoAutoSteps(long start_date, long end_date){
        JSONObject object = new JSONObject();
        try{
            object.put("start_date", start_date);
            object.put("end_date",end_date);
            object.put("module","challenge");

        }catch (Exception e){

        }
        client.makeRequest("https://srv.challenges.example/api/v3.0/getAutoSteps", object.toString(),"AutoFetch", false, VolleyClient.PromptTypes.None,"");
    }

    /**
     * Branches on the challenge type. Download challenges measure downloaders against the target.
     * All other types build a per-day status list, and once no day is left open they post Won or
     * Disqualified.
     */
    private void checkForDailyProgress(){
        if(challengeDetail != null){

             MyLogger.println("Challenge detail values 1111===" + challengeDetail.getChallengeType());

            if(challengeDetail.getChallengeType().equalsIgnoreCase("download")){

                // For download challenges the target is a count of downloads, not of days.
                long templong = challengeDetail.getChallengeTarget();
                long downloadCount = 0;
                int days ;
                 // With no downloader list, the count stays 0 and the grid gets no adapter, so it
                 // stays empty.
                 if(challengeDetail.getDownloaderList() != null){
                     downloadCount = challengeDetail.getDownloaderList().size();
                     days = challengeDetail.getDownloaderList().size();
                     downloadAdapter = new ChallengeDownloadAdapter(this,challengeDetail.getDownloaderList());
                     // Downloaders are listed in a single column instead of the day grid.
                     days_grid.setNumColumns(1);
                     days_grid.setAdapter(downloadAdapter);
                     MyLogger.println("Challenge detail values 444===" + downloadAdapter);
                 }else {
                     days = 0;
                 }


                MyLogger.println("Challenge detail values 222===" + challengeDetail.getChallengeType());

                   int winDownloads = (int)(challengeDetail.getWinPercent()/100 * templong);
                    // Progress is the downloader count as a share of the target. For example, 3
                    // downloaders against a target of 10 gives 30 %.
                    float progress = ((float) downloadCount/templong)*100;
                boolean flag = false;
                   if(downloadCount >= winDownloads){
                        flag = true;
                    }

                   // The seek bar runs from 0 to the target count and shows the number of
                   // downloaders.
                   challengeProgress.setMax((int) templong);
                   challengeProgress.setProgress(days);

                MyLogger.println("Challenge completed values are -==" + flag + "==" + flag + "==" + clickedChallenge.getChallengeStatus());

                // Won is posted once the count reaches the win threshold. The request is skipped
                // if the challenge is already marked Won locally. This branch never posts
                // Disqualified.
                if(flag && !clickedChallenge.getChallengeStatus().equalsIgnoreCase("Won")){
                    try {
                        String jsonData = getRequestParamStauts("Won");
                        client.makeRequest("https://srv.challenges.example/api/v3.0/updateChallengeStatus", jsonData, "UpdateStatus", false, VolleyClient.PromptTypes.None,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                MyLogger.println("Challenge status value === " + progress + "==" + days + "=====" + Utils.formatString2Digit(progress) + "===" + clickedChallenge.getChallengeStatus());
                progressValue.setText(Utils.formatString2Digit(progress) + " %");
            }else {
                boolean isChallengeCompleted = false;
                long templong = (challengeDetail.getEndDate() - challengeDetail.getStartDate());
                // number of days in the challenge, both ends included
                long day = Math.round(templong / (24 * 3600)) + 1;
                int diff = (int) day;
                challengeProgress.setMax(diff);
                int days = 0;
                // calTemp walks from the start day, moving one day at the end of each pass, so
                // index i always matches start + i days.
                Calendar calTemp = Calendar.getInstance();
                calTemp.setTimeInMillis(challengeDetail.getStartDate() * 1000);
                MyLogger.println("Date time in detail = " + day + "===" + calTemp.toString());

                statusList = new String[diff];

                for (int i = 0; i < day; i++) {
                    boolean flag = false;
                    if (challengeDetail.getChallengeType().equalsIgnoreCase("steps") || challengeDetail.getChallengeType().equalsIgnoreCase("gps")) {
                        try {
                            // The return value of the step check decides the day. If a check
                            // throws, that day stays unmet.
                            flag = isChallengeStepAcheived(Utils.getTodayInitialDate(calTemp.getTimeInMillis()));
                            isChallengeDistanceAcheived(Utils.getTodayInitialDate(calTemp.getTimeInMillis()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (challengeDetail.getChallengeType().equalsIgnoreCase("breakfast")) {
                        flag = isChallengeBreakfastAcheived(calTemp.getTimeInMillis());
                    } else if (challengeDetail.getChallengeType().equalsIgnoreCase("dinner")) {
                        flag = isChallengeDinnerAcheived(calTemp.getTimeInMillis());
                    } else if (challengeDetail.getChallengeType().contains("foodname_")) {
                        flag = isChallengeFoodLogged(challengeDetail.getChallengeType().replace("foodname_", ""), calTemp.getTimeInMillis());
                    } else {
                        flag = isChallengeMealAcheived(calTemp.getTimeInMillis());
                    }

                    // An unmet day counts as Failed only if it began before today. Today and later
                    // days stay NA. For example, on the third day of a 5-day challenge with only
                    // the first two days met, the list is Success, Success, NA, NA, NA.
                    if (flag) {
                        days = days + 1;
                        statusList[i] = "Success";
                        isChallengeCompleted = true;
                    } else {
                        if (Utils.getTodayInitialDate(calTemp.getTimeInMillis()) < Utils.getTodayInitialDate(System.currentTimeMillis())) {
                            statusList[i] = "Failed";
                        } else {
                            statusList[i] = "NA";
                        }
                        isChallengeCompleted = false;
                    }
                    MyLogger.println("Challenge detail values 3333===" + challengeDetail.getChallengeType() + "==" + Utils.getTodayInitialDate(calTemp.getTimeInMillis()) + "==" + Utils.getTodayInitialDate(System.currentTimeMillis()));
                    calTemp.add(Calendar.DATE, 1);
                }
                float progressCompleted = 0;
                if (day < 1) {
                    progressCompleted = 0;
                } else {
                    // Progress is the share of successful days. In the example above, 2 of 5 days
                    // gives 40 %.
                    progressCompleted = ((float) days / (float) (day) * 100);
                }
                isChallengeCompleted = false;
                // The same share is tested against the win percent. For example, 4 successful days
                // out of 5 is 80 %, which meets a win percent of 80.
                if (((float) days / (float) (day) * 100) >= challengeDetail.getWinPercent()) {
                    isChallengeCompleted = true;
                }
                boolean completed = false;
                if (statusList != null) {
                    // completed turns true only when every entry is set and not NA, meaning no day
                    // is left open. Any NA clears both flags, so nothing is posted while the
                    // challenge is running. An empty list leaves completed false.
                    for (String status : statusList) {
                        MyLogger.println("Challenge status is = " + status);
                        if (status == null || status.equalsIgnoreCase("NA")) {
                            completed = false;
                            isChallengeCompleted = false;
                            break;
                        } else {
                            completed = true;
                        }
                    }
                }
                // gridAdapter was created in initiData for every non-download type. The second
                // argument names the caller.
                gridAdapter.updateStatus(statusList,"checkForDailyProgress");

                MyLogger.println("Challenge completed values are -==" + completed + "==" + isChallengeCompleted + "==" + clickedChallenge.getChallengeStatus());

                challengeProgress.setProgress(days);
                // Disqualified is not checked against the current local status before sending. Won
                // is skipped when the challenge is already marked Won, and a Won reply sets that
                // mark.
                if (completed && !isChallengeCompleted) {
                    //status = disqualified
                    try {
                        String jsonData = getRequestParamStauts("Disqualified");
                        client.makeRequest("https://srv.challenges.example/api/v3.0/updateChallengeStatus", jsonData, "UpdateStatus", false, VolleyClient.PromptTypes.None,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (completed && isChallengeCompleted) {
                    //day win
                    if (!clickedChallenge.getChallengeStatus().equalsIgnoreCase("Won")) {
                        try {
                            String jsonData = getRequestParamStauts("Won");
                            client.makeRequest("https://srv.challenges.example/api/v3.0/updateChallengeStatus", jsonData, "UpdateStatus", false, VolleyClient.PromptTypes.None,"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                MyLogger.println("Challenge status value === " + progressCompleted + "==" + days + "=====" + Utils.formatString2Digit(progressCompleted) + "===" + clickedChallenge.getChallengeStatus());
                progressValue.setText(Utils.formatString2Digit(progressCompleted) + " %");
            }
        }
    }
    /**
     * Runs after the AutoFetch reply, so autoStepsArray is already loaded. It applies the same
     * per-day rules as the daily branch of checkForDailyProgress, but only steps use the step
     * check here, and every other type goes to the meal check.
     */
    private void checkForDailyProgressSteps(){
        if(challengeDetail != null){
            boolean isChallengeCompleted = false;
            long templong = (challengeDetail.getEndDate()-challengeDetail.getStartDate());
            // number of days in the challenge, both ends included
            long day = Math.round(templong/(24*3600)) + 1;
            int diff = (int)day;
            challengeProgress.setMax(diff);
            int days = 0;
            Calendar calTemp = Calendar.getInstance();
            calTemp.setTimeInMillis(challengeDetail.getStartDate()*1000);
            MyLogger.println("Date time in detail = " + day + "===" + calTemp.toString());

            statusList = new String[diff];

            for (int i = 0; i < day; i++) {
                boolean flag = false;
                if(challengeDetail.getChallengeType().equalsIgnoreCase("steps")) {
                    try {
                        flag = isChallengeStepAcheived(Utils.getTodayInitialDate(calTemp.getTimeInMillis()));
                        isChallengeDistanceAcheived(Utils.getTodayInitialDate(calTemp.getTimeInMillis()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    flag = isChallengeMealAcheived(calTemp.getTimeInMillis());
                }

                if(flag){
                    days = days + 1;
                    statusList[i] = "Success";
                    isChallengeCompleted = true;

                }
                else {
                    if(Utils.getTodayInitialDate(calTemp.getTimeInMillis()) < Utils.getTodayInitialDate(System.currentTimeMillis())) {
                        statusList[i] = "Failed";
                    }else {
                        statusList[i] = "NA";
                    }
                    isChallengeCompleted = false;

                }



                calTemp.add(Calendar.DATE,1);
            }
            // Here the seek bar is updated before the status list is evaluated. The value is the
            // count of successful days against a maximum equal to the number of days.
            challengeProgress.setProgress(days);
            float progressCompleted = 0;
            if(day<1){
                progressCompleted = 0;
            }else {
                progressCompleted = ((float)days/(float)(day)*100);
            }
            isChallengeCompleted = false;
            if(((float)days/(float)(day)*100)>=challengeDetail.getWinPercent()){
                isChallengeCompleted = true;
            }
            boolean completed = false;
            if(statusList != null){
                for(String status:statusList){
                    MyLogger.println("Challenge status is = " + status );
                    if(status == null || status.equalsIgnoreCase("NA")){
                        completed = false;
                        isChallengeCompleted = false;
                        break;
                    }else {
                        completed = true;
                    }
                }
            }
            gridAdapter.updateStatus(statusList,"checkForDailyProgressSteps");
            if(completed && !isChallengeCompleted){
                //status = disqualified
                try {
                    String jsonData = getRequestParamStauts("Disqualified");
                    client.makeRequest("https://srv.challenges.example/api/v3.0/updateChallengeStatus",jsonData,"UpdateStatus",false, VolleyClient.PromptTypes.None,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(completed && isChallengeCompleted){
                //day win
                if(!clickedChallenge.getChallengeStatus().equalsIgnoreCase("Won")){
                    try {
                        String jsonData = getRequestParamStauts("Won");
                        client.makeRequest("https://srv.challenges.example/api/v3.0/updateChallengeStatus",jsonData,"UpdateStatus",false, VolleyClient.PromptTypes.None,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            MyLogger.println("Challenge status value === " + progressCompleted + "==" + days+ "==" +day +"==="+ Utils.formatString2Digit(progressCompleted)+"==="+clickedChallenge.getChallengeStatus());
            progressValue.setText(Utils.formatString2Digit(progressCompleted) +" %");
        }
    }

    /**
     * Picks one step source in priority order. First is the band database, when a band is
     * connected. Next is the server auto-steps entry for the day, when the user has no device.
     * Last is a daily Google Fit query built from MevoCalendar2. todayInital is in seconds, hence
     * the scaling to milliseconds for the band query. If no auto-steps entry matches, the count
     * stays 0.
     */
    private  boolean isChallengeStepAcheived(long todayInital)throws Exception{
        boolean flag = false;
        long stepsCount = 0;
        if(fitSharedData.isMevoBandConnected()){
            stepsCount = bandDB.getTodayTotalSteps(todayInital * 1000);
        }else if(fitSharedData.isDontHaveDevice()) {
            if(autoStepsArray != null && autoStepsArray.length()>0){
                for (int i = 0; i < autoStepsArray.length(); i++) {
                    org.json.JSONObject jsonObject = autoStepsArray.getJSONObject(i);
                    // The dates must match exactly, so server dates have to be day-start values in
                    // seconds. Only the first match is used.
                    if (jsonObject.getLong("date") == todayInital) {
                        stepsCount = jsonObject.getInt("steps");
                        break;
                    }
                }
            }
        }else {
            long[] timeStam = MevoCalendar2.getInitialTime(todayInital, 1, 0, "Graph");
            stepsCount = googleFit_api.getAllAutoStepsLogs(timeStam, "daily", "daily").getGoogleStepsNumber();
        }
        MyLogger.println("Steps count is 1=isChallengeStepAcheived=111111 "+stepsCount+"===0==="+challengeDetail.getChallengeTarget()+"==="+challengeDetail.getChallengeType());
        if( stepsCount >= challengeDetail.getChallengeTarget() ){
            flag = true;
        }
        return flag;
    }
    /**
     * Adds the band distance to a distance estimated from server auto steps, then compares the
     * total with the target scaled by 1000. For example, 5000 steps give 3800 m. Adding 1500 from
     * the band gives 5300, which meets a target of 5.
     */
    private  boolean isChallengeDistanceAcheived(long todayInital)throws Exception{
        boolean flag = false;
        long todakDistance = bandDB.getTodayTotalDistance(todayInital * 1000);
        double todayDistanceFromSteps = 0;
        if(autoStepsArray != null && autoStepsArray.length()>0){
            for (int j = 0; j < autoStepsArray.length(); j++) {
                JSONObject obj = autoStepsArray.getJSONObject(j);
                if (obj.getLong("date") == todayInital) {
                    // estimated distance in metres, 0.76 m per step
                    todayDistanceFromSteps = obj.getInt("steps") * 0.76;
                    break;
                }
            }
        }
        MyLogger.println("Steps count is 1=isChallengeDistanceAcheived= >>>>>>>"+todayDistanceFromSteps+"==="+todakDistance+"==="+challengeDetail.getChallengeTarget()*1000);
        if( todayDistanceFromSteps + todakDistance >= challengeDetail.getChallengeTarget()*1000 ){
            flag = true;
        }
        return flag;
    }


    /**
     * Reads the pedometer database distance for the day (scaled to milliseconds) and compares it
     * with the target scaled by 1000.
     */
    private boolean isDistanceAchieved(long todayInital)throws Exception{
        boolean flag = false;
        long distCount = pedoDB.getTodayTotalDistance(todayInital * 1000);
        if( distCount >= challengeDetail.getChallengeTarget() * 1000 ){
            flag = true;
        }

        return flag;
    }

    private boolean isChallengeMealAcheived(long calTemp) {
        return false;
    }

    private boolean isChallengeFoodLogged(String replace, long timeInMilisecnd) {
        boolean flag = false;
        MyLogger.println("Meal size  isChallengeFoodLogged are == ");
        return flag;
    }

    private boolean isChallengeDinnerAcheived(long timeInMilisecnd) {
        return false;
    }

    private boolean isChallengeBreakfastAcheived(long timeInMilisecnd) {
        return false;
    }

    /**
     * Builds the body for updateChallengeStatus: the user's email, the challenge id and "Won" or
     * "Disqualified". A JSONException reaches the caller, which prints it and skips the request.
     */
    private String getRequestParamStauts(String status) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("email", UserDetailEntity.getInstance(this).getEmail());
        object.put("challengeId",clickedChallenge.getChallengeId());
        object.put("status",status);
        return object.toString();
    }
    /**
     * The image and title come from the clicked challenge, so they show before any detail arrives.
     * Online, the detail is requested with a waiting prompt and the reply arrives under
     * "ChallengeDetail". Offline, the cached JSON for this challenge id is parsed at once. With no
     * cache, only the header is shown.
     */
    private void fetchDetail() throws Exception{
        if(clickedChallenge != null){
            challengeImage.setTag(clickedChallenge.getImageUrl());
            picasso.load(clickedChallenge.getImageUrl()).into(challengeImage);
            challengeTitle.setText(clickedChallenge.getChallengeName());
            if(Utils.isNetworkAvailable(mContext)){
                client.makeRequest("https://srv.challenges.example/api/v3.0/getChallengeDetails",getRequestParam(),"ChallengeDetail",true,VolleyClient.PromptTypes.CircleWithWait,"Fetching...");
            }else {
                if(cacheSharedData.getChallengesIndividualDetail(String.valueOf(clickedChallenge.getChallengeId())) != null){
                    initData(cacheSharedData.getChallengesIndividualDetail(String.valueOf(clickedChallenge.getChallengeId())));
                }
            }
        }
    }
    private String getRequestParam() throws Exception{
        JSONObject object = new JSONObject();
        object.put("email", UserDetailEntity.getInstance(this).getEmail());
        object.put("challengeId",clickedChallenge.getChallengeId());
        return object.toString();
    }

    @Override
    public void onServerResponseSuccess(String requestTag, String serverResponse) {
        MyLogger.println("Challenge Individual Detail onServerResponseSuccess= " + serverResponse);
        // The raw reply is cached under the challenge id before parsing, so a later offline visit
        // can rebuild the screen.
        if(requestTag.equalsIgnoreCase("ChallengeDetail") & serverResponse != null){
            cacheSharedData.setChallengesIndividualDetail(String.valueOf(clickedChallenge.getChallengeId()),serverResponse);
            initData(serverResponse);
        }else if(requestTag.equalsIgnoreCase("UpdateStatus") & serverResponse != null){
            // The outcome is found by substring in the reply text. A win marks the challenge Won
            // locally so later passes do not resend it. It also stops onStart refreshes, shows a
            // toast and sends a "Complete" event that maps the detail's property id to "win".
            if(serverResponse.contains("You Won")){
                shouldRefresh = true;
                clickedChallenge.setChallengeStatus("Won");
                Utils.showToast(this,getResources().getString(R.string.challenge_status_won));
                HashMap<String, Object> map = new HashMap<>();
                map.put(challengeDetail.getPropertyid(), "win");
                eventTrigger.sendAction("Complete", challengeDetail.getEventid(), map, ChallengeIndividualDetailNew.this);

            }else if(serverResponse.contains("You Are Disqualified")) {
                Utils.showToast(this,getResources().getString(R.string.challenge_status_disqualified));
            }
        }else if(requestTag.equalsIgnoreCase("AutoFetch") & serverResponse != null){
            try{
                // If the reply is not a JSON array, the error is ignored, the previous array stays
                // and no progress pass runs.
                autoStepsArray = new JSONArray(serverResponse);
                if(autoStepsArray != null){
                    checkForDailyProgressSteps();
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onServerResponseError(String requestTag, String serverResponse) {

    }

    /**
     * Parses the detail, fills the duration and credits header, and derives the day count from the
     * start and end times in seconds. For example, an end 172800 s after the start gives 2 whole
     * days, so the grid gets 3 cells.
     */
    private void initData(String jsonResult) {
         challengeDetail = new Gson().fromJson(jsonResult, ChallengeIndividualDetailEntity.class);
        tvDaysLeft.setText(clickedChallenge.getDuration()+",Win " + challengeDetail.getCreditsPot()+" Credits");
        long templong = (challengeDetail.getEndDate()-challengeDetail.getStartDate());
        long day = templong/(24*3600);
        int diff = (int)day;
        MyLogger.println("Difference in date is =  " + day + "===" + diff);
        initiData(diff + 1);
        tvRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules screen receives the rule text from the parsed detail under "Rules".
                Intent intent=new Intent(ChallengeIndividualDetailNew.this,RulesActvity.class);
                intent.putExtra("Rules", challengeDetail.getChallengeRule());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResponse(String result, boolean sucess) {
        MyLogger.println("Challenge self detail on response Win== " + sucess);
    }

    @Override
    public void onBackClick() {
        // The back button closes this screen. The other action bar callbacks do nothing.
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onSearchClick() {

    }

    /**
     * Builds a SpotsDialog that can be cancelled by back or by touching outside. It is not shown
     * here, so the caller must show and dismiss it.
     */
    public SpotsDialog startProgressDialog(Context context, String message){
        SpotsDialog mProgressDialog = new SpotsDialog(context,message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        return mProgressDialog;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            picasso.shutdown();
        }catch (Exception e){

        }
    }
}
