/*
 * Lists the user's own challenges in a RecyclerView through ChallengesNewAdapter in type-1 mode. A
 * fetch runs whenever the page becomes visible, either from onCreateView or from
 * setUserVisibleHint. It shows a spots dialog, clears the list and sends a JSON body with the
 * user's email and type "own" through VolleyClient. The IResponseUpdater callbacks then close the
 * dialog. They either parse the challenges array with Gson into the shared list or show the
 * no-data view. initView must run before any fetch, because it creates the list and adapter that
 * fetchDataOwn uses.
 */
package com.dravavik.challengesnew;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengesOwnFragment extends Fragment implements IResponseUpdater {

    private RecyclerView rvChallenges;
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    private ChallengesNewAdapter challengesNewAdapter;
    private Context mContext;
    private VolleyClient client;
    private LinearLayoutManager mLayoutManager;
    SpotsDialog progressdialog;
    private LinearLayout tv_no_data;

    public ChallengesOwnFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The fragment is the client's response listener, so results come back through
        // onServerResponseSuccess and onServerResponseError.
        client = new VolleyClient(mContext, this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_challengesnew, container, false);
        initView(view);
        // Covers a page that is already visible when its view is built; a visibility hint that
        // arrived earlier found no list and fetched nothing.
        if (getUserVisibleHint()) {
            fetchDataOwn();
        }
        return view;
    }

    public void fetchDataOwn() {
        // Without a network nothing happens: no dialog, and the list keeps its current contents.
        if (Utils.isNetworkAvailable(mContext)) {

            if (client == null) {
                client = new VolleyClient(mContext, this);
            }
            try {
                // A failure to show the dialog is only printed; the request still goes out.
                progressdialog = startProgressDialog(getActivity(), "Loading.....");
                progressdialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Clearing here, and again before appending in onServerResponseSuccess, makes each
            // fetch replace the list rather than grow it.
            challengeMyAllEntityArrayList.clear();
            challengesNewAdapter.notifyDataSetChanged();
            client.makeRequest("https://api.example/api/v3.0/getChallenges", getRequestParam("own"), "ChallengeListOwn", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        }
    }

    /**
     * The caller must call show(); tapping outside or pressing back dismisses the dialog.
     */
    public SpotsDialog startProgressDialog(final Context context, String mssg) {
        SpotsDialog progressBar = new SpotsDialog(context, mssg);
        progressBar.setCancelable(true);
        progressBar.setCanceledOnTouchOutside(true);
        return progressBar;
    }

    private void initView(View view) {
        mLayoutManager = new LinearLayoutManager(mContext);
        // Created once per view and handed to the adapter; later fetches refill this same
        // instance.
        challengeMyAllEntityArrayList = new ArrayList<>();
        rvChallenges = (RecyclerView) view.findViewById(R.id.rvChallenges);
        tv_no_data=(LinearLayout) view.findViewById(R.id.tv_no_data);
        rvChallenges.setLayoutManager(mLayoutManager);
        rvChallenges.setItemAnimator(new DefaultItemAnimator());
        challengesNewAdapter = new ChallengesNewAdapter(mContext, challengeMyAllEntityArrayList, 1);
        rvChallenges.setAdapter(challengesNewAdapter);
    }

    /**
     * Builds {"email": ..., "type": type}; if building that throws, the body falls back to a JSON
     * object holding only the email.
     */
    private String getRequestParam(String type) {
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            rootObj.put("type", type);
            return rootObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail());
    }

    @Override
    public void onResume() {
        super.onResume();
        challengeMyAllEntityArrayList.size();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is null until initView runs, so hints that arrive before the view exists do not
        // fetch.
        if (isVisibleToUser && challengeMyAllEntityArrayList != null) {
            fetchDataOwn();
        }
    }

    @Override
    public void onServerResponseSuccess(String requestTag, String response) throws Exception {
        // Closing the dialog first means it is gone even if parsing below throws.
        if (progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        JSONObject jsonObject = new JSONObject(response);
        // The server marks an empty result with this exact msg text; any other response must carry
        // a challenges array, or getString throws to the caller.
        if (!jsonObject.optString("msg").equals("No active data found")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ChallengeMyAllEntity>>() {
            }.getType();
            ArrayList<ChallengeMyAllEntity> challenges = gson.<ArrayList<ChallengeMyAllEntity>>fromJson(jsonObject.getString("challenges"), type);
            challengeMyAllEntityArrayList.clear();
            challengeMyAllEntityArrayList.addAll(challenges);
            tv_no_data.setVisibility(View.GONE);
            challengesNewAdapter.notifyDataSetChanged();
        } else {
            // The list was already cleared and the adapter notified in fetchDataOwn, so the
            // no-data view shows over an empty list.
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServerResponseError(String requestTag, String response) {
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        // On any error the list stays as fetchDataOwn left it, empty, with the no-data view shown.
        tv_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client created in onCreate.
        client.destroy();
    }
}
