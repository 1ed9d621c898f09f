/*
 * Shows a scrolling list of challenges fetched from the server in two chained requests.
 * fetchDataAll posts type "all", and its success handler replaces the list contents and then calls
 * fetchDataOwn. The reply to that second request puts owned challenges and two header rows ahead
 * of the rest. The list is created once in onCreateView and shared with ChallengesNewAdapter, so
 * every change is made in place and followed by notifyDataSetChanged. onActivityResult restarts
 * the chain when a result with request code 100 comes back OK.
 */
package com.dravavik.challengesnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengesNewMainActivity extends Fragment implements IResponseUpdater, ActionBarClicks {

    private RecyclerView rvChallenges;
    private LinearLayoutManager mLayoutManager;
    private ChallengesNewAdapter challengesNewAdapter;
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    View view;
    ShadowActionBar actionBar;
    private Context mContext;
    private VolleyClient client;

    /**
     * Keeps the context only when the host is an Activity; onCreateView later overwrites mContext
     * with getActivity() in any case.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_challengesnew, container, false);
        mContext = getActivity();
        // The fragment registers itself as the response callback, so replies to makeRequest arrive
        // in onServerResponseSuccess carrying the tag string passed with each request.
        client = new VolleyClient(getActivity(), this);

        Utils.setstatusBarColor(R.color.social_header_status, getActivity());

        mLayoutManager = new LinearLayoutManager(mContext);
        // Created empty and handed to the adapter by reference; nothing fills it until the "all"
        // request succeeds.
        challengeMyAllEntityArrayList = new ArrayList<>();
        rvChallenges = (RecyclerView) view.findViewById(R.id.rvChallenges);
        rvChallenges.setLayoutManager(mLayoutManager);
        rvChallenges.setItemAnimator(new DefaultItemAnimator());

        challengesNewAdapter = new ChallengesNewAdapter(mContext, challengeMyAllEntityArrayList, 0);
        rvChallenges.setAdapter(challengesNewAdapter);
        return view;
    }

    /**
     * Does nothing when the network is down or onCreateView has not yet created the client. The
     * tag "ChallengeListAll" routes the reply to the first branch of onServerResponseSuccess.
     */
    public void fetchDataAll() {
        if (Utils.isNetworkAvailable(mContext) && client != null) {
            client.makeRequest("https://api.example/api/v3.0/getChallenges", getRequestParam("all"), "ChallengeListAll", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        }
    }

    private void fetchDataOwn() {
        if (Utils.isNetworkAvailable(mContext) && client != null) {
            client.makeRequest("https://api.example/api/v3.0/getChallenges", getRequestParam("own"), "ChallengeListOwn", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        }
    }

    /**
     * Builds the POST body; for example, from "own" yields {"email":<user email>,"type":"own"}. If
     * put throws JSONException, it falls back to a body holding only the email, which drops the
     * type.
     */
    private String getRequestParam(String from) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            obj.put("type", from);

            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();

            return Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail());
        }

    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {
        if (reqTag.equals("ChallengeListAll")) {
            JSONObject jsonObj = new JSONObject(response);
            Gson gson = new Gson();
            java.lang.reflect.Type listtype = new TypeToken<ArrayList<ChallengeMyAllEntity>>() {
            }.getType();
            // Clearing first means a repeated fetch, such as the one after onActivityResult,
            // replaces the list instead of stacking a second copy. The previous owned rows and
            // headers are removed here too and are re-added by fetchDataOwn.
            challengeMyAllEntityArrayList.clear();
            challengeMyAllEntityArrayList.addAll((ArrayList<ChallengeMyAllEntity>) gson.fromJson(jsonObj.getString("challenges"), listtype));
            challengesNewAdapter.notifyDataSetChanged();

            // Owned challenges are requested only after the full list has landed, because the own
            // branch inserts at the front of the list this branch just filled.
            fetchDataOwn();


        } else if (reqTag.equals("ChallengeListOwn")) {
            JSONObject jsonObj = new JSONObject(response);
            // When the server reports no owned data, the list keeps only the all-challenges rows
            // and gets no header rows.
            if (!jsonObj.optString("msg").equals("No active data found")) {
                // Each insert goes to the front, so the final order is:
                // owned header, owned challenges, available header, all challenges
                ChallengeMyAllEntity challengeMyAllEntity = new ChallengeMyAllEntity();
                challengeMyAllEntity.setIsHeader(true);
                challengeMyAllEntity.setHeader("Available challenges");
                challengeMyAllEntityArrayList.add(0, challengeMyAllEntity);

                Gson gson = new Gson();
                java.lang.reflect.Type listtype = new TypeToken<ArrayList<ChallengeMyAllEntity>>() {
                }.getType();
                challengeMyAllEntityArrayList.addAll(0, (ArrayList<ChallengeMyAllEntity>) gson.fromJson(jsonObj.getString("challenges"), listtype));

                challengeMyAllEntity = new ChallengeMyAllEntity();
                challengeMyAllEntity.setIsHeader(true);
                challengeMyAllEntity.setHeader("Owned challenges");
                challengeMyAllEntityArrayList.add(0, challengeMyAllEntity);

                challengesNewAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    @Override
    public void onBackClick() {
        // Closes the whole hosting activity rather than just removing the fragment.
        getActivity().finish();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is the static Activity constant read through the instance. 100 is the same
        // request code the adapter uses when it opens ChallengesDetailActivity.
        if (resultCode == getActivity().RESULT_OK && requestCode == 100) {
            fetchDataAll();
        }
    }

}
