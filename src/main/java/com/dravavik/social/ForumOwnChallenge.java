/*
 * Shows a scrolling list of challenges fetched from the server, either the signed-in user's own
 * or, when opened for a follower, that follower's. onCreate reads the fragment arguments and
 * builds the network client with this fragment as its callback. onCreateView builds the list and
 * adapter, and setUserVisibleHint starts the fetch when the page becomes visible. fetchDataOwn
 * posts a JSON body from getRequestParam, and the result comes back through
 * onServerResponseSuccess or onServerResponseError, which refill the shared list or show the empty
 * view. initView must run before any fetch, because it creates the list and adapter that
 * fetchDataOwn clears.
 */
package com.dravavik.social;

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
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.challengesnew.ChallengeMyAllEntity;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VolleyClient is given this fragment, so replies to the request coded "ChallengeListOwn" arrive
 * in the two onServerResponse methods below.
 */
public class ForumOwnChallenge extends Fragment implements IResponseUpdater {
    private LinearLayoutManager mLayoutManager;
    private VolleyClient client;
    private RecyclerView rvChallenges;
    private LinearLayout tv_no_data;
    private ForumChallengesNewAdapter newAdapter;
    private Context mContext;
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    SpotsDialog progressdialog;
    Bundle bundle;
    /**
     * A fromval of "NA" selects the signed-in user's own challenges; any other value makes
     * getRequestParam send email_id instead.
     */
    String fromval = "NA",email_id= "NA";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        bundle = this.getArguments();
        // Arguments must be attached before creation, since they are read here without a null
        // check.
        fromval = bundle.getString("from");
        email_id= bundle.getString("FollowerEmail");
        client = new VolleyClient(mContext, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_activity_challengesnew, container, false);
        initView(view);
        // Fetch at once only if this page is already visible; otherwise setUserVisibleHint starts
        // the fetch when the page is shown.
        if (getUserVisibleHint()) {
            fetchDataOwn();
        }
        return view;
    }

    /**
     * Does nothing without a network connection; otherwise it swaps in a fresh progress dialog,
     * empties the list and posts the "own" request.
     */
    public void fetchDataOwn(){
        if (Utils.isNetworkAvailable(mContext)) {
            if (client != null) {
                client = new VolleyClient(mContext, this);
            }
            try {
                // Dismissing any earlier dialog first keeps repeated calls, such as the page being
                // shown again, from stacking dialogs.
                if (progressdialog != null && progressdialog.isShowing())
                    progressdialog.dismiss();
                progressdialog = startProgressDialog(ForumOwnChallenge.this.getActivity(), "Loading.....");
                progressdialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The list is cleared before the request and the adapter is told, so no stale rows
            // stay shown while the request runs.
            challengeMyAllEntityArrayList.clear();
            newAdapter.notifyDataSetChanged();
            client.makeRequest("https://api.fitness-app.example/api/v3.0/getChallenges", getRequestParam("own"), "ChallengeListOwn", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        }
    }
    public SpotsDialog startProgressDialog(Context context, String Message) {
        SpotsDialog progressDialog = new SpotsDialog(context, Message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        return progressDialog;
    }


    /**
     * The adapter keeps the same list instance, so later clear or addAll calls on
     * challengeMyAllEntityArrayList followed by notifyDataSetChanged redraw the rows.
     */
    private void initView(View v) {
        mLayoutManager = new LinearLayoutManager(mContext);
        challengeMyAllEntityArrayList = new ArrayList<>();
        rvChallenges = (RecyclerView) v.findViewById(R.id.rvChallenges);
        tv_no_data = (LinearLayout) v.findViewById(R.id.tv_no_data);
        rvChallenges.setLayoutManager(mLayoutManager);
        rvChallenges.setItemAnimator(new DefaultItemAnimator());
        newAdapter = new ForumChallengesNewAdapter(mContext, challengeMyAllEntityArrayList,1,fromval);
        rvChallenges.setAdapter(newAdapter);
    }

    /**
     * Builds a body such as {"email":"<user email>","type":"own"} when fromval is "NA", or puts
     * the follower's email in "email" otherwise; on a JSON error it falls back to a body holding
     * only the user's email, with no type.
     */
    private String getRequestParam(String type) {
        JSONObject object = new JSONObject();
        try {
            MyLogger.println("challangr>>>>>>emailid>>>"+fromval+"====="+email_id);
            // When opened for a follower, request that follower's challenges instead of the user's own
            if (!fromval.equalsIgnoreCase("NA")) {
                object.put("email", email_id);
            } else object.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            object.put("type", type);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        challengeMyAllEntityArrayList.size();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null adapter means the view has not been built yet, since the hint can arrive before
        // onCreateView, so no fetch is attempted then.
        if (isVisibleToUser && newAdapter != null) {
              fetchDataOwn();
        }
    }

    @Override
    public void onServerResponseSuccess(String requestCode, String jsonStringresponse) throws Exception {
        if(progressdialog.isShowing())
            progressdialog.dismiss();
        JSONObject jsonObject = new JSONObject(jsonStringresponse);
        // The server marks an empty result with this exact msg text; any other reply is expected
        // to carry a "challenges" array, which Gson turns into ChallengeMyAllEntity objects.
        if (!jsonObject.optString("msg").equals("No active data found")) {
            Gson gson = new Gson();
            TypeToken<ArrayList<ChallengeMyAllEntity>> listType = new TypeToken<ArrayList<ChallengeMyAllEntity>>() {
            };

            challengeMyAllEntityArrayList.clear();
            // getString throws if "challenges" is absent, and the exception leaves this method
            // through its throws clause before the list or views change.
            challengeMyAllEntityArrayList.addAll((ArrayList<ChallengeMyAllEntity>) gson.fromJson(jsonObject.getString("challenges"), listType.getType()));
            tv_no_data.setVisibility(View.GONE);
            newAdapter.notifyDataSetChanged();

        } else {
            // The list was already emptied in fetchDataOwn, so only the empty view is shown here.
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onServerResponseError(String requestCode, String volleyError) {
        if (progressdialog != null && progressdialog.isShowing())
            progressdialog.dismiss();
        // The list is already empty from fetchDataOwn, so showing the empty view is enough.
        tv_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the adapter cleared, setUserVisibleHint no longer starts a fetch after destruction.
        if (newAdapter != null) {
            newAdapter = null;
        }
    }
}
