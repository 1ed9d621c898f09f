/*
 * Fetches the user's step challenges from the server and shows them in a RecyclerView under a
 * collapsing app bar whose header fades as it collapses. onCreate builds the network client with
 * this fragment as its response listener. onCreateView wires the views, prepares the list and
 * starts the request. When the reply arrives, onServerResponseSuccess parses the "all" and "own"
 * arrays into separate lists and merges them with own entries first into challengeTotalList. It
 * then calls initView again, which builds the adapter from the merged list and schedules a delayed
 * refresh.
 */
package com.melsavia.challengesnew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megobase.handler.MegoBaseController;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengesAllFragment extends Fragment implements IResponseUpdater {
    /**
     * Set in onCreate and cleared in onDestroy only when it still points to this fragment, so
     * destroying an older instance never clears a newer one.
     */
    private static ChallengesAllFragment mInstance = null;
    private Context mContext;
    /**
     * ownEntities holds the parsed "own" array, blogEntities the parsed "all" array that
     * getChallengetData returns, and challengeTotalList the merged list handed to the adapter.
     */
    private ArrayList<ChallengeMyAllEntity> ownEntities, blogEntities, challengeTotalList;
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    TextView id_shop_now;

    private VolleyClient client;
    private RecyclerView rvChallenges;
    private ChallengesNewAdapter challengesNewAdapter;

    private LinearLayoutManager mLayoutManager;
    AppSharedData sharedata;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mInstance = this;
        // Passing this as the listener routes the request's replies to onServerResponseSuccess and
        // onServerResponseError below.
        client = new VolleyClient(mContext, this);
        sharedata = new AppSharedData(mContext);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.melsavia.bledemo.R.layout.activity_challengesnew, container, false);


        AppBarLayout appbar;
        final LinearLayout fadeview;
        CollapsingToolbarLayout layout;
        appbar = (AppBarLayout) view.findViewById(com.melsavia.bledemo.R.id.appbar_new_social);
        fadeview = (LinearLayout) view.findViewById(com.melsavia.bledemo.R.id.fade_linear_social);
        layout = (CollapsingToolbarLayout) view.findViewById(com.melsavia.bledemo.R.id.collapsing_toolbar_social);

        // Fade the header content as the app bar collapses
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Visible fraction of the header: with a scroll range of 300 and an offset of
                // -150, (300 - 150) / 300 = 0.5. Fully expanded (offset 0) gives 1.0 and fully
                // collapsed gives 0, which the next lines apply as the header alpha.
                float percentage = (float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();

                System.out.println("MainActivity.onOffsetChanged percentage " + percentage + "\t\t" + Math.abs(verticalOffset) + "\t\t" + appBarLayout.getTotalScrollRange());

                fadeview.setAlpha(percentage);
            }
        });
        rvChallenges = (RecyclerView) view.findViewById(com.melsavia.bledemo.R.id.rvChallenges);
        id_shop_now = (TextView) view.findViewById(com.melsavia.bledemo.R.id.id_shop_now_challeng);
        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MegoBaseController megoBaseController = MegoBaseController.getInstance(mContext);
                megoBaseController.getHomePage();
            }
        });
        // On first creation challengeTotalList is still null, so this only attaches the layout
        // manager and animator; the adapter comes after the server reply.
        initView();

        fetchDataAll();

        return view;

    }

    /**
     * The request is sent only when a network is available; otherwise nothing is requested, no
     * message is shown and the list stays empty.
     */
    private void fetchDataAll() {
        if (Utils.isNetworkAvailable(mContext)) {
            if (client != null)
                client.makeRequest("https://srv.example/api/v3.0/getChallenges",
                        getRequestParam("both"), "ChallengeListAll", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        }
    }

    /**
     * Runs once from onCreateView and again after each successful reply. Each call that finds a
     * non-empty merged list creates a new adapter over it and schedules a refresh. An empty list
     * leaves any earlier adapter in place.
     */
    private void initView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        rvChallenges.setLayoutManager(mLayoutManager);
        rvChallenges.setItemAnimator(new DefaultItemAnimator());
        if (challengeTotalList != null && challengeTotalList.size() > 0) {
            challengesNewAdapter = new ChallengesNewAdapter(mContext, challengeTotalList, 0);
            rvChallenges.setAdapter(challengesNewAdapter);
            setnotify();
        }

    }

    /**
     * Builds the body {"email": ..., "type": from}. If building the JSON throws, it falls back to
     * a body holding only the email.
     */
    private String getRequestParam(String from) {
        JSONObject obj = new JSONObject();
        String s;
        try {
            obj.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            obj.put("type", from);
            s = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            s = Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail());
        }
        return s;
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {

        // A fresh list on each reply makes results replace the previous ones instead of being
        // appended.
        challengeMyAllEntityArrayList = new ArrayList<>();
        challengeMyAllEntityArrayList.clear();


        challengeMyAllEntityArrayList.addAll(getChallengetData(response));
        getOwnData(response);
        setAllEnteriesHere();

        MyLogger.println("ChallengeMyAllEntity====check>>>>>" + challengeTotalList.size() + "====" + challengeMyAllEntityArrayList.size());

        initView();
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }


    /**
     * Waits 2000 ms, then calls notifyDataSetChanged on the UI thread. The cast works because
     * mContext is the host activity taken in onCreate. The null check skips the refresh when no
     * context is held.
     */
    private void setnotify() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyLogger.println("notifyDataSetChanged>>>>>>>>");
                            challengesNewAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, 2000);
    }

    /**
     * Reads challenges.all and keeps only entries whose challengeType is "steps" in any case;
     * other types are skipped. The opt getters default missing fields to 0, "" or false. Kept
     * entries are tagged typeAll 0. If "challenges" or "all" is missing, the exception is caught
     * and the entries parsed so far are returned, possibly none.
     */
    private ArrayList<ChallengeMyAllEntity> getChallengetData(String serverResponse) {
        blogEntities = new ArrayList<>();
        try {
            JSONObject parentObject = new JSONObject(serverResponse);
            JSONObject challengeObject = parentObject.getJSONObject("challenges");
            JSONArray jsonArrayAll = challengeObject.getJSONArray("all");

            for (int i = 0; i < jsonArrayAll.length(); i++) {
                JSONObject foodObject = jsonArrayAll.getJSONObject(i);
                ChallengeMyAllEntity foodSuggestion = new ChallengeMyAllEntity();

                // optString yields "" for a missing key, so this comparison does not throw and the
                // entry is simply skipped.
                if (foodObject.optString("challengeType").equalsIgnoreCase("steps")) {
                    foodSuggestion.setChallengeId(foodObject.optLong("challengeId"));
                    foodSuggestion.setChallengeName(foodObject.optString("challengeName"));
                    foodSuggestion.setChallengeStatus(foodObject.optString("challengeStatus"));
                    foodSuggestion.setChallengeType(foodObject.optString("challengeType"));
                    foodSuggestion.setCredits(foodObject.optInt("credits"));
                    foodSuggestion.setCreditsPot(foodObject.optInt("creditsPot"));
                    foodSuggestion.setIsJoinStatus(foodObject.optBoolean("isJoinStatus"));
                    foodSuggestion.setDuration(foodObject.optString("duration"));
                    foodSuggestion.setImageUrl(foodObject.optString("imageUrl"));
                    foodSuggestion.setTypeAll(0);
                    blogEntities.add(foodSuggestion);

                    System.out.println("ChallengeMyAllEntity== " + foodSuggestion);
                }
            }
            System.out.println("ChallengeMyAllEntity array size == " + blogEntities.size());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ChallengeMyAllEntity here ar  = " + e.getMessage());
        }

        return blogEntities;
    }

    /**
     * Same filter and field mapping as getChallengetData, applied to challenges.own. Entries are
     * tagged typeAll 1 and stored in ownEntities instead of being returned. A parse failure leaves
     * ownEntities with whatever was added before the error.
     */
    private void getOwnData(String response) {
        ownEntities = new ArrayList<>();
        ownEntities.clear();

        try {
            JSONObject parentObject = new JSONObject(response);
            JSONObject challengeObject = parentObject.getJSONObject("challenges");
            JSONArray jsonArrayAll = challengeObject.getJSONArray("own");

            for (int i = 0; i < jsonArrayAll.length(); i++) {

                JSONObject foodObject = jsonArrayAll.getJSONObject(i);
                ChallengeMyAllEntity foodSuggestion = new ChallengeMyAllEntity();

                if (foodObject.optString("challengeType").equalsIgnoreCase("steps")) {
                    foodSuggestion.setChallengeId(foodObject.optLong("challengeId"));
                    foodSuggestion.setChallengeName(foodObject.optString("challengeName"));
                    foodSuggestion.setChallengeStatus(foodObject.optString("challengeStatus"));
                    foodSuggestion.setChallengeType(foodObject.optString("challengeType"));
                    foodSuggestion.setCredits(foodObject.optInt("credits"));
                    foodSuggestion.setCreditsPot(foodObject.optInt("creditsPot"));
                    foodSuggestion.setIsJoinStatus(foodObject.optBoolean("isJoinStatus"));
                    foodSuggestion.setDuration(foodObject.optString("duration"));
                    foodSuggestion.setImageUrl(foodObject.optString("imageUrl"));
                    foodSuggestion.setTypeAll(1);
                    ownEntities.add(foodSuggestion);

                    System.out.println("ChallengeMyAllEntity== " + foodSuggestion);
                }
            }
            System.out.println("ChallengeMyAllEntity array size ownEntities == " + ownEntities.size());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ChallengeMyAllEntity here ar ownEntities = " + e.getMessage());
        }
    }

    // Own challenges come first, followed by all other challenges
    private void setAllEnteriesHere() {
        // Example: 2 own and 3 all entries give 5 items, with the own ones at indices 0 and 1.
        // There is no deduplication, so a challenge present in both arrays appears twice.
        challengeTotalList = new ArrayList<>();
        challengeTotalList.clear();

        challengeTotalList.addAll(ownEntities);
        challengeTotalList.addAll(challengeMyAllEntityArrayList);
        MyLogger.println("challenge ArrayListview>>>>>>>>." + challengeTotalList.size());

    }

}
