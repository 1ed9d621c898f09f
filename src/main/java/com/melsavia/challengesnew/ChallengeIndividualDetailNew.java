/*
 * Shows one challenge's detail and works out how far the user has progressed in it. The challenge
 * picked in the previous screen arrives as the intent extra "Challenge". Its image and title are
 * shown, and then the full detail is requested from the server, or read from a per-challenge cache
 * when offline. Server replies come back through onServerResponseSuccess, sorted by request tag.
 * "ChallengeDetail" builds the day grid, "AutoFetch" supplies per-day step counts, and
 * "UpdateStatus" reports a win or a disqualification. challengeDetail must be parsed before
 * initiData or either progress method runs, because they all dereference it.
 */
package com.melsavia.challengesnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.dao.BandDaoImpl;
import com.melsavia.gps.PedometerDaoImpl;
import com.melsavia.gps.StepsPerformance;
import com.melsavia.social.CacheSharedData;
import com.melsavia.social.ImageLoader;
import com.melsavia.social.MevoEventTrigger;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives server replies through IResponseUpdater, event-trigger results through IsucessListener
 * and toolbar taps through ActionBarClicks, so every network result re-enters the screen through
 * callbacks rather than return values.
 */
public class ChallengeIndividualDetailNew extends AppCompatActivity implements IResponseUpdater, IsucessListener
        , ActionBarClicks {

    /**
     * Created in initiData only for non-download challenges, and both progress methods call
     * updateStatus on it for those types.
     */
    ChallengesGridDaysAdapter gridAdapter;
    SeekBar challengeProgress;
    ChallengeMyAllEntity clickedChallenge;
    Context mContext;
    VolleyClient client;
    /**
     * Holds either the per-day status grid or, for download challenges, a one-column list of
     * downloaders.
     */
    ExpandableHeightGridView days_grid;
    ImageView challengeImage;
    TextView challengeTitle, tvDaysLeft, progressValue, tvRules;
    ImageLoader loader;
    ShadowActionBar actionBar;
    /**
     * Stays null until initData parses server or cached JSON; its start and end dates are epoch
     * seconds.
     */
    ChallengeIndividualDetailEntity challengeDetail;
    PedometerDaoImpl pedoDB;
    BandDaoImpl bandDB;
    AppSharedData sharedData;
    FitSharedPrefreces fitSharedData;
    /**
     * One entry per challenge day: "Success", "Failed" or "NA".
     */
    String[] statusList;

    /**
     * Reset to false in every onCreate and set true only when an UpdateStatus reply contains "You
     * Won".
     */
    public static boolean shouldRefresh = false;
    MevoEventTrigger eventTrigger;
    CacheSharedData cacheSharedData;
    /**
     * Filled from the AutoFetch reply; when no band is connected, isChallengeStepAcheived looks a
     * day's steps up here by its "date" field.
     */
    JSONArray autoStepsArray;
    ChallengeDownloadAdapter downloadAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challengeindividualdetailnew);

        Utils.setstatusBarColor(R.color.social_header_status, this);
        mContext = this;
        client = new VolleyClient(this, this);
        bandDB = new BandDaoImpl(this);
        cacheSharedData = new CacheSharedData(this);
        sharedData = new AppSharedData(getApplicationContext());
        this.fitSharedData = new FitSharedPrefreces(getApplicationContext());
        // Clears any win flag left over from an earlier instance, since the field is static.
        shouldRefresh = false;
        clickedChallenge = (ChallengeMyAllEntity) getIntent().getExtras().getSerializable("Challenge");
        actionBar = new ShadowActionBar(this, this, clickedChallenge.getChallengeName(),
                false, false, false, false);
        try {
            client = new VolleyClient(this, this);
            loader = new ImageLoader(this);
            pedoDB = new PedometerDaoImpl(this);
            eventTrigger=new MevoEventTrigger(this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Binds the views before fetchDetail because fetchDetail writes into them. The seek bar is
     * disabled and unfocusable so it only displays progress and cannot be dragged.
     */
    private void initView() throws Exception {
        challengeImage = (ImageView) findViewById(R.id.iv_chal_detail_thum);
        challengeTitle = (TextView) findViewById(R.id.tv_chal_detail_title);
        tvDaysLeft = (TextView) findViewById(R.id.tvDaysLeft);
        progressValue = (TextView) findViewById(R.id.progress_value);
        tvRules = (TextView) findViewById(R.id.tvRules);
        days_grid = (ExpandableHeightGridView) findViewById(R.id.days_grid);
        challengeProgress = (SeekBar) findViewById(R.id.sb_challengeStatus);
        challengeProgress.setEnabled(false);
        challengeProgress.setFocusable(false);
        days_grid.setExpanded(true);
        fetchDetail();
    }

    /**
     * daysCount is the whole days between start and end plus one. For example, dates 518400 s
     * apart give 7 cells. Steps and GPS challenges make each cell open that day's
     * StepsPerformance. Users without a device on a steps challenge must fetch auto steps first,
     * so their progress is computed later in the AutoFetch reply; everyone else is evaluated
     * immediately.
     */
    public void initiData(int daysCount) {

        if (!challengeDetail.getChallengeType().equalsIgnoreCase("download")) {
            gridAdapter = new ChallengesGridDaysAdapter(this, daysCount);
            days_grid.setAdapter(gridAdapter);
        }
        if (challengeDetail.getChallengeType().equalsIgnoreCase("steps")
                || challengeDetail.getChallengeType().equalsIgnoreCase("gps")) {
            days_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // Tapping cell 2 moves the calendar two days past the start date and passes
                    // that instant, in milliseconds, as "time".
                    Calendar cal = Calendar.getInstance();
                    // start date is stored in seconds
                    cal.setTimeInMillis(challengeDetail.getStartDate() * 1000L);
                    cal.add(Calendar.DATE, index);
                    Intent intent = new Intent(ChallengeIndividualDetailNew.this, StepsPerformance.class);
                    intent.putExtra("from", "Challenges");
                    intent.putExtra("time", cal.getTimeInMillis());
                    startActivity(intent);
                }
            });
        }
        if (challengeDetail != null) {
            if (challengeDetail.getChallengeType().equalsIgnoreCase("steps") && fitSharedData.isDontHaveDevice()) {
                fetchMevoAutoSteps(challengeDetail.getStartDate(), challengeDetail.getEndDate());
            } else
                checkForDailyProgress();
        }

    }


    /**
     * Posts the challenge's start and end seconds with module "challenge" under tag "AutoFetch". A
     * failure while building the JSON is ignored and the request is still sent.
     */
    private void fetchMevoAutoSteps(long startDate, long endDate) {
        JSONObject obj = new JSONObject();
        try{
            obj.put("start_date", startDate);
            obj.put("end_date", endDate);
            obj.put("module", "challenge");
        }catch (Exception ignore){}

        client.makeRequest("http://api.example/api/v3.0/getAutoSteps", obj.toString(), "AutoFetch", false, VolleyClient.PromptTypes.None, "");
    }

    /**
     * Evaluates progress in one of two ways. A download challenge counts downloaders against the
     * target. Every other type walks the challenge day by day and marks each day, then posts "Won"
     * or "Disqualified" once the outcome is settled. Local values are reset on each call, so it
     * can run again after new data arrives.
     */
    private void checkForDailyProgress() {
        if (challengeDetail != null) {
            long days = 1;
            Calendar cal = Calendar.getInstance();
            boolean isChallengeCompeted = false;
            boolean isWon = false;
            int completedChallenges = 0;
            float successPercent = 0;
            float percent = 0;
            System.out.println("Challenge detail values 1111===" + challengeDetail.getChallengeType());
            if (challengeDetail.getChallengeType().equalsIgnoreCase("download")) {
                long challengeTarget = challengeDetail.getChallengeTarget();
                long downloads = 0;
                if (challengeDetail.getDownloaderList() != null) {
                    downloads = challengeDetail.getDownloaderList().size();
                    completedChallenges = challengeDetail.getDownloaderList().size();
                    downloadAdapter = new ChallengeDownloadAdapter(this, challengeDetail.getDownloaderList());
                    days_grid.setNumColumns(1);
                    days_grid.setAdapter(downloadAdapter);
                    System.out.println("Challenge detail values 444===" + downloadAdapter);

                }
                System.out.println("Challenge detail values 222===" + challengeDetail.getChallengeType());
                // The product is cast to int, so any fraction of the winning download count is
                // dropped.
                int winingDownload = (int) ((challengeDetail.getWinPercent() / 100) * challengeTarget);
                // For example, 3 downloaders against a target of 10 gives 30%; a target of 0 shows
                // 0% rather than dividing by zero.
                percent = challengeTarget > 0 ? (((float) downloads) / ((float) challengeTarget)) * 100 : 0;
                if (downloads >= winingDownload) {
                    isWon = true;
                    isChallengeCompeted = true;
                }
            } else {
                // dates are in seconds, 86400 seconds per day
                days = (long) Math.round((challengeDetail.getEndDate() -
                        challengeDetail.getStartDate()) / 86400L) + 1L;
                challengeProgress.setMax((int) days);
                // Converts seconds to milliseconds; the loop then advances this calendar one day
                // per iteration.
                cal.setTimeInMillis(challengeDetail.getStartDate() * 1000L);
                MyLogger.println("Date time in detail = " + days + "===" + cal.toString());
                statusList = new String[(int) days];

                for (int i = 0; i < days; i++) {
                    isWon = false;
                    boolean condition = false;
                    if (challengeDetail.getChallengeType().equalsIgnoreCase("steps") ||
                            challengeDetail.getChallengeType().equalsIgnoreCase("gps")) {
                        try {
                            // The day-start value from Utils.getTodayInitialDate is what
                            // isChallengeStepAcheived compares with the auto-steps "date" field
                            // and multiplies by 1000 for the band lookup. An exception leaves the
                            // day unmet.
                            condition = isChallengeStepAcheived(Utils.getTodayInitialDate(cal.getTimeInMillis()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (challengeDetail.getChallengeType().equalsIgnoreCase("breakfast")) {
                        condition = isChallengeBreakfastAcheived(cal.getTimeInMillis());
                    } else if (challengeDetail.getChallengeType().equalsIgnoreCase("dinner")) {
                        condition = isChallengeDinnerAcheived(cal.getTimeInMillis());
                    } else if (challengeDetail.getChallengeType().contains("foodname_")) {
                        // Strips the "foodname_" prefix so that only the food name is passed on.
                        condition = isChallengeFoodLogged(challengeDetail.getChallengeType().replace("foodname_", ""), cal.getTimeInMillis());
                    } else {
                        condition = isChallengeMealAcheived(cal.getTimeInMillis());
                    }
                    if (condition) {
                        completedChallenges = completedChallenges + 1;
                        statusList[i] = "Success";
                        isWon = true;
                    } else if ((Utils.getTodayInitialDate(cal.getTimeInMillis()) < Utils.getTodayInitialDate(System.currentTimeMillis()))) {
                        statusList[i] = "Failed";
                    } else {
                        statusList[i] = "NA";
                    }
                    System.out.println("Challenge detail values 3333===" + challengeDetail.getChallengeType() + "==" + Utils.getTodayInitialDate(cal.getTimeInMillis()) + "==" + Utils.getTodayInitialDate(System.currentTimeMillis()));
                    cal.add(Calendar.DATE, 1);


                }
                if (days < 1) {
                    percent = 0;
                } else {
                    percent = (((float) completedChallenges) / ((float) days)) * 100;
                }
                successPercent = (((float) completedChallenges) / ((float) days)) * 100;
                // Whatever the loop set per day is discarded; a win depends only on whether the
                // success share reaches getWinPercent. For example, 4 of 7 days is about 57.1%,
                // which wins against 50 but not against 60.
                isWon = false;
                if (successPercent >= challengeDetail.getWinPercent()) {
                    isWon = true;
                }

                // A single "NA" or null day means the challenge is still running: nothing is
                // marked completed or won and no status is posted. Otherwise completion is set
                // true.
                if (statusList != null) {
                    for (String status : statusList) {
                        System.out.println("Challenge status is = " + status);
                        if (status == null || status.equalsIgnoreCase("NA")) {
                            isWon = false;
                            isChallengeCompeted = false;
                            break;
                        }
                        isChallengeCompeted = true;
                    }


                }
                gridAdapter.updateStatus(statusList);
            }

            // The seek bar maximum is only set on the day-based path, so on the download path this
            // value is the raw downloader count.
            challengeProgress.setProgress(completedChallenges);

            System.out.println("Challenge completed values are -==" + isChallengeCompeted + "==" + isWon + "==" + clickedChallenge.getChallengeStatus());


            // A finished but lost challenge is always reported as Disqualified. A win is posted
            // only while the local status is not yet "Won", which stops repeat requests once the
            // reply has updated clickedChallenge. getChallengeStatus must not be null here.
            if (isChallengeCompeted && !isWon) {
                try {
                    client.makeRequest("http://api.example/api/v3.0/updateChallengeStatus", getRequestParamStauts("Disqualified"), "UpdateStatus", false, VolleyClient.PromptTypes.None, "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (isChallengeCompeted && isWon && !clickedChallenge.getChallengeStatus().equalsIgnoreCase("Won")) {
                try {
                    client.makeRequest("http://api.example/api/v3.0/updateChallengeStatus", getRequestParamStauts("Won"), "UpdateStatus", false, VolleyClient.PromptTypes.None, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            MyLogger.println("Challenge status value === " + percent + "==" + completedChallenges + "=====" + Utils.formatString2Digit(percent) + "===" + clickedChallenge.getChallengeStatus());
            progressValue.setText(Utils.formatString2Digit(percent) + " %");
        }
    }


    /**
     * Runs from the AutoFetch reply so that autoStepsArray is filled before the days are checked.
     * It repeats the day-based rules of checkForDailyProgress but only separates "steps" from the
     * meal check, and sets the seek bar before computing the percent.
     */
    private void checkForDailyProgressSteps() {
        if (challengeDetail != null) {

            long days = Math.round((challengeDetail.getEndDate() -
                    challengeDetail.getStartDate()) / 86400L) + 1L;
            challengeProgress.setMax((int) days);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(challengeDetail.getStartDate() * 1000L);
            MyLogger.println("Date time in detail = " + days + "===" + cal.toString());
            statusList = new String[(int) days];
            boolean isWon = false, isChallengeCompeted = false;
            int completedChallenges = 0;
            float successPercent = 0, percent = 0;

            for (int i = 0; i < days; i++) {
                isWon = false;
                boolean condition = false;
                if (challengeDetail.getChallengeType().equalsIgnoreCase("steps")) {
                    try {
                        condition = isChallengeStepAcheived(Utils.getTodayInitialDate(cal.getTimeInMillis()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    condition = isChallengeMealAcheived(cal.getTimeInMillis());
                }
                if (condition) {
                    completedChallenges = completedChallenges + 1;
                    statusList[i] = "Success";
                    isWon = true;
                } else if ((Utils.getTodayInitialDate(cal.getTimeInMillis()) < Utils.getTodayInitialDate(System.currentTimeMillis()))) {
                    statusList[i] = "Failed";
                } else {
                    statusList[i] = "NA";
                }
                // Moves to the next calendar day, letting Calendar handle month and year rollover.
                cal.add(Calendar.DATE, 1);


            }
            challengeProgress.setProgress(completedChallenges);
            if (days < 1) {
                percent = 0;
            } else {
                percent = (((float) completedChallenges) / ((float) days)) * 100;
            }
            successPercent = (((float) completedChallenges) / ((float) days)) * 100;
            isWon = false;
            if (successPercent >= challengeDetail.getWinPercent()) {
                isWon = true;
            }

            if (statusList != null) {
                for (String status : statusList) {
                    System.out.println("Challenge status is = " + status);
                    if (status == null || status.equalsIgnoreCase("NA")) {
                        isWon = false;
                        isChallengeCompeted = false;
                        break;
                    }
                    isChallengeCompeted = true;
                }


            }
            gridAdapter.updateStatus(statusList);

            // The same reporting rule as the general path: Disqualified when finished without a
            // win, and Won only if it was not already recorded locally.
            if (isChallengeCompeted && !isWon) {
                try {
                    client.makeRequest("http://api.example/api/v3.0/updateChallengeStatus", getRequestParamStauts("Disqualified"), "UpdateStatus", false, VolleyClient.PromptTypes.None, "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (isChallengeCompeted && isWon && !clickedChallenge.getChallengeStatus().equalsIgnoreCase("Won")) {
                try {
                    client.makeRequest("http://api.example/api/v3.0/updateChallengeStatus", getRequestParamStauts("Won"), "UpdateStatus", false, VolleyClient.PromptTypes.None, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            MyLogger.println("Challenge status value === " + percent + "==" + completedChallenges + "==" + days + "===" + Utils.formatString2Digit(percent) + "===" + clickedChallenge.getChallengeStatus());
            progressValue.setText(Utils.formatString2Digit(percent) + " %");
        }
    }

    /**
     * Takes the day start in seconds. With a band connected it asks the band DB for that day's
     * total, converting to milliseconds. Otherwise it takes the first auto-steps entry whose date
     * matches exactly, so a missing day counts as 0. The day is met when the total reaches the
     * target, so 9999 steps against 10000 fails. JSON errors propagate to the callers, which leave
     * the day unmet.
     */
    private boolean isChallengeStepAcheived(long date) throws Exception {
        long totalSteps = 0, gpssteps = 0;
        if (fitSharedData.isMevoBandConnected()) {
            long stepsStartDate = date * 1000L;
            totalSteps = bandDB.getTodayTotalSteps(stepsStartDate);
        } else {
            if (autoStepsArray != null && autoStepsArray.length() > 0) {
                for (int i = 0; i < autoStepsArray.length(); i++) {
                    JSONObject obj = autoStepsArray.getJSONObject(i);
                    long dateValue = obj.getLong("date");
                    if (dateValue == date) {
                        totalSteps = obj.getInt("steps");
                        break;
                    }
                }
            }
        }
        MyLogger.println("Steps count is == " + totalSteps + "===" + date);

        return (totalSteps + gpssteps) >= challengeDetail.getChallengeTarget();
    }

    /**
     * Converts the day to milliseconds for the pedometer DB and compares the stored distance with
     * the target scaled by 1000.
     */
    private boolean isDistanceAchieved(long date) throws Exception {
        long totalDistance = 0;
        long todayDate = date * 1000L;
        totalDistance = pedoDB.getTodayTotalDistance(todayDate);

        return totalDistance >= (challengeDetail.getChallengeTarget() * 1000L);
    }

    private boolean isChallengeMealAcheived(long date) {
        return false;
    }


    private boolean isChallengeBreakfastAcheived(long date) {
        return false;
    }


    private boolean isChallengeDinnerAcheived(long date) {
        return false;
    }

    private boolean isChallengeFoodLogged(String foodName, long date) {
        MyLogger.println("Meal size  isChallengeFoodLogged are == ");
        return false;
    }

    /**
     * Builds the status-update body from the user's email, the challenge id and the status word
     * ("Won" or "Disqualified").
     */
    private String getRequestParamStauts(String status) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("email", UserDetailEntity.getInstance(this).getEmail());
        obj.put("challengeId", clickedChallenge.getChallengeId());
        obj.put("status", status);
        return obj.toString();
    }

    /**
     * The header comes from the intent entity, so it shows even without a network. Online, the
     * detail is requested with a waiting prompt. Offline, the JSON cached under the challenge id
     * is used, and with no cache challengeDetail stays null and no progress is shown.
     */
    private void fetchDetail() throws Exception {
        if (clickedChallenge != null) {
            challengeImage.setTag(clickedChallenge.getImageUrl());
            loader.DisplayImage(clickedChallenge.getImageUrl(), this, challengeImage, "Large", R.drawable.default_challenge_detail);
            challengeTitle.setText(clickedChallenge.getChallengeName());
            if (Utils.isNetworkAvailable(mContext)) {
                client.makeRequest("http://api.example/api/v3.0/getChallengeDetails", getRequestParam(), "ChallengeDetail", true, VolleyClient.PromptTypes.CircleWithWait, "Fetching...");
            } else if (cacheSharedData.getChallengesIndividualDetail(String.valueOf(clickedChallenge.getChallengeId())) != null) {
                initData(cacheSharedData.getChallengesIndividualDetail(String.valueOf(clickedChallenge.getChallengeId())));
            }
        }

    }

    private String getRequestParam() throws Exception {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
        jsonObj.put("challengeId", clickedChallenge.getChallengeId());
        return jsonObj.toString();
    }

    /**
     * A detail reply is cached before parsing so later offline visits can reuse it. A status reply
     * is matched on its text: a win sets shouldRefresh, records "Won" locally, shows a toast and
     * sends a "Complete" event whose property id maps to "win". An auto-steps reply that fails to
     * parse is ignored silently.
     */
    @Override
    public void onServerResponseSuccess(String reqTag, String response) {
        MyLogger.println("Challenge Individual Detail onServerResponseSuccess= " + response);
        if (response != null & reqTag.equalsIgnoreCase("ChallengeDetail")) {
            cacheSharedData.setChallengesIndividualDetail(String.valueOf(clickedChallenge.getChallengeId()), response);
            initData(response);
        } else if (response != null & reqTag.equalsIgnoreCase("UpdateStatus")) {
            if (response.contains("You Won")) {
                shouldRefresh = true;
                clickedChallenge.setChallengeStatus("Won");
                Utils.showToast(this, getResources().getString(R.string.challenge_status_won));
                HashMap<String, Object> propertyValue = new HashMap<>();
                propertyValue.put(challengeDetail.getPropertyid(), "win");
                eventTrigger.sendAction("Complete", challengeDetail.getEventid(), propertyValue, this);
            } else if (response.contains("You Are Disqualified")) {
                Utils.showToast(this, getResources().getString(R.string.challenge_status_disqualified));
            }
        }else if(reqTag.equalsIgnoreCase("AutoFetch") && response!=null){
            try{
                autoStepsArray = new JSONArray(response);
                if(autoStepsArray!=null){
                    checkForDailyProgressSteps();
                }
            }catch (Exception ignore){}
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    /**
     * The header reads "<duration>,Win <pot> Credits". The day count is truncated whole days, so a
     * span of 518400 s gives 6, and initiData receives 7. The rules link passes the rule text to
     * RulesActvity as "Rules".
     */
    private void initData(String response) {
        challengeDetail = new Gson().fromJson(response, ChallengeIndividualDetailEntity.class);
        tvDaysLeft.setText(clickedChallenge.getDuration() + ",Win " + challengeDetail.getCreditsPot() + " Credits");

        long diff = challengeDetail.getEndDate() - challengeDetail.getStartDate();
        int days = (int) (diff / 86400L);
        MyLogger.println("Difference in date is =  " + diff / 86400L + "===" + days);
        initiData(days + 1);
        tvRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(ChallengeIndividualDetailNew.this, RulesActvity.class);
                i.putExtra("Rules",challengeDetail.getChallengeRule());
                startActivity(i);
            }
        });
    }

    @Override
    public void onResponse(String tag, boolean success) {
        MyLogger.println("Challenge self detail on response Win== " + success);
    }

    @Override
    public void onBackClick() {
        finish();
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


}
