/*
 * Shows the user's step challenges in a RecyclerView, fetching them from the server each time the
 * fragment starts. onStart fetches without a dialog, while setAllChallengeView refetches with a
 * progress dialog; both send the same "All" request through VolleyClient. The reply reaches
 * onServerResponseSuccess, which parses it into a fresh list, rebuilds the adapter through
 * initView and schedules a delayed refresh with setnotify. initView attaches an adapter only once
 * challengeMyAllEntityArrayList is non-null, so rows appear only after the first successful
 * response.
 */
package com.dravavik.challengesnew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IResponseUpdater lets VolleyClient hand back the response or error for requests made with this
 * fragment as listener.
 */
public class ChallengesAllFragment extends Fragment implements IResponseUpdater {
    View view;
    private RecyclerView rvChallenges;
    private LinearLayoutManager mLayoutManager;
    private ChallengesNewAdapter challengesNewAdapter;
    private Context mContext;
    private VolleyClient client;
    SpotsDialog progressdialog;
    AppSharedData sharedata;

    /**
     * Null until the first successful response; initView treats null as the signal to skip
     * building an adapter.
     */
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    private ArrayList<ChallengeMyAllEntity> ownEntities, blogEntities;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is the host Activity, which setnotify later casts to Activity to reach
        // runOnUiThread.
        mContext = getActivity();
        client = new VolleyClient(mContext, this);
        sharedata = new AppSharedData(mContext);
        isCreated = true;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_challengesnew, container, false);
        rvChallenges = (RecyclerView) view.findViewById(R.id.rvChallenges);
        // On this first pass the list is usually still null, so only the layout manager and
        // animator are set.
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLogger.println("check>>>>>>values====" + isVisibleToUser+ "======" + isCreated);
        if (isVisibleToUser) {

            if (isCreated) {

            }
        }
    }

    /**
     * Passes "click", so a progress dialog is shown; initView first rebinds the current list while
     * the new one loads.
     */
    public void setAllChallengeView() {

        initView();
      fetchDataAll("click");

    }

    /**
     * source only decides the dialog: "start" in any case skips it, and any other value shows one.
     * With no network nothing is sent and nothing is shown. Exceptions, including from a null
     * source, are caught and logged.
     */
    public void fetchDataAll(String source) {
        try {
            if (Utils.isNetworkAvailable(mContext)) {
                if (client != null) {
                    client = new VolleyClient(mContext, this);
                }

                try {
                    if(!source.equalsIgnoreCase("start")) {
                        progressdialog = startProgressDialog(getActivity(), "Loading.....");
                        progressdialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Sent under the tag "ChallengeListAll". The success handler never checks the tag,
                // so any success on this client is parsed as the challenge list.
                client.makeRequest("https://srv.example/api/v3.0/getChallenges", getRequestParam("All"), "ChallengeListAll", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
            }

        } catch (Exception e) {
            MyLogger.println("fatchdata>>>>>>>>>"+e.toString());
        }


    }
    /**
     * The user can cancel the returned dialog by pressing back or touching outside it. The caller
     * must call show().
     */
    public SpotsDialog startProgressDialog(Context context, String msg) {
        SpotsDialog pd = new SpotsDialog(context, msg);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(true);
        return pd;
    }
    /**
     * Runs on view creation and after each response. Each call replaces the layout manager and,
     * when a list exists, wraps it in a new adapter rather than updating the old one. Exceptions,
     * such as view being null before onCreateView, are caught and logged.
     */
    public void initView() {
        try {

            mLayoutManager = new LinearLayoutManager(mContext);
            if(rvChallenges==null){
                rvChallenges = (RecyclerView) view.findViewById(R.id.rvChallenges);
            }
            rvChallenges.setLayoutManager(mLayoutManager);
            rvChallenges.setItemAnimator(new DefaultItemAnimator());
            MyLogger.println("challenge>>>>initView>1");
            if (challengeMyAllEntityArrayList != null) {

                challengesNewAdapter = new ChallengesNewAdapter(mContext, challengeMyAllEntityArrayList, 0);
                rvChallenges.setAdapter(challengesNewAdapter);
                setnotify();
            }
        }catch (Exception e){
            MyLogger.println("challenge>>>>initView>2" +e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogger.println("check>>>>>>values==onResume== + " + isCreated);

    }

    boolean isCreated;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the list is refetched
        // each time.
        fetchDataAll("start");

        MyLogger.println("check>>>>>>values==onStart== + " + isCreated);
    }

    /**
     * Builds a body such as {"email":"<user email>","type":"All"}. If a put throws JSONException,
     * it falls back to an email-only JSON from Utils.getSingleKeyJson.
     */
    private String getRequestParam(String type) {


        JSONObject jsondata = null;
        try {
            jsondata = new JSONObject();

            jsondata.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            jsondata.put("type", type);

            return jsondata.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail());
    }


    @Override
    public void onServerResponseSuccess(String methodName, String response) throws Exception {
        if(progressdialog!=null) {
            progressdialog.dismiss();
        }

        // A new list object is made per response, so the old adapter still holds the previous
        // list; initView must attach a new adapter for the change to show.
        challengeMyAllEntityArrayList = new ArrayList<>();

        challengeMyAllEntityArrayList.clear();

            // getChallengetData never returns null. On a parse error it returns the entries read
            // before the failure, possibly none.
            challengeMyAllEntityArrayList.addAll(getChallengetData(response));
        MyLogger.println("ChallengeMyAllEntity====check>>>>>===" + challengeMyAllEntityArrayList.size());
        initView();
    }

    /**
     * The Handler binds to the Looper of the calling thread. After 2000 ms it posts
     * notifyDataSetChanged onto the Activity's UI thread, or does nothing if mContext is null.
     */
    private void setnotify() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyLogger.println("notifyDataSetChanged>>>>>>>>" );
                            challengesNewAdapter.notifyDataSetChanged();

                        }
                    });
                }

            }
        }, 2000);
    }

    @Override
    public void onServerResponseError(String tag, String errorMsg) {
        if(progressdialog!=null) {
            progressdialog.dismiss();
        }
        // The dialog is dismissed first; the toast needs both a context and a message.
        if (mContext != null && errorMsg != null) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps only entries whose challengeType equals "steps" ignoring case. For example, types
     * "steps", "Steps" and "distance" give two entries. Missing fields take the opt defaults
     * (empty string, 0, false) instead of failing. The result is also kept in blogEntities.
     */
    private ArrayList<ChallengeMyAllEntity> getChallengetData(String response) {
        blogEntities = new ArrayList<>();
        try {
            JSONObject jsonObject1 = new JSONObject(response);

            JSONArray challengesArray = jsonObject1.getJSONArray("challenges");
            for (int i = 0; i < challengesArray.length(); i++) {
                JSONObject PredObj1 = challengesArray.getJSONObject(i);
                ChallengeMyAllEntity Obj = new ChallengeMyAllEntity();
                if(PredObj1.optString("challengeType").toString().equalsIgnoreCase("steps")) {
                    Obj.setChallengeId(PredObj1.optLong("challengeId"));
                    Obj.setChallengeName(PredObj1.optString("challengeName"));
                    Obj.setChallengeStatus(PredObj1.optString("challengeStatus"));
                    Obj.setChallengeType(PredObj1.optString("challengeType"));
                    Obj.setCredits(PredObj1.optInt("credits"));
                    Obj.setCreditsPot(PredObj1.optInt("creditsPot"));
                    Obj.setIsJoinStatus(PredObj1.optBoolean("isJoinStatus"));
                    Obj.setDuration(PredObj1.optString("duration"));
                    Obj.setImageUrl(PredObj1.optString("imageUrl"));
                    Obj.setTypeAll(0);
                    blogEntities.add(Obj);
                    MyLogger.println("ChallengeMyAllEntity== " + Obj.getImageUrl());
                }
            }
            MyLogger.println("ChallengeMyAllEntity array size == " + blogEntities.size());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.println("ChallengeMyAllEntity here ar  = " + e.getMessage());
        }


        return blogEntities;
    }

    /**
     * Expects "challenges" to be an object holding an "own" array, a different shape from
     * getChallengetData. If it is missing or not an object, optJSONObject returns null, the next
     * call throws, and the catch leaves ownEntities empty.
     */
    private void getOwnData(String response) {
        ownEntities = new ArrayList<>();
        ownEntities.clear();
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject challengesArray = mainObj.optJSONObject("challenges");


            JSONArray challengesObj = challengesArray.getJSONArray("own");

            for (int i = 0; i < challengesObj.length(); i++) {
                JSONObject PredObj1 = challengesObj.getJSONObject(i);
                ChallengeMyAllEntity Obj1 = new ChallengeMyAllEntity();
                if(PredObj1.optString("challengeType").toString().equalsIgnoreCase("steps")) {
                    Obj1.setChallengeId(PredObj1.optLong("challengeId"));
                    Obj1.setChallengeName(PredObj1.optString("challengeName"));
                    Obj1.setChallengeStatus(PredObj1.optString("challengeStatus"));
                    Obj1.setChallengeType(PredObj1.optString("challengeType"));
                    Obj1.setCredits(PredObj1.optInt("credits"));
                    Obj1.setCreditsPot(PredObj1.optInt("creditsPot"));
                    Obj1.setIsJoinStatus(PredObj1.optBoolean("isJoinStatus"));
                    Obj1.setDuration(PredObj1.optString("duration"));
                    Obj1.setImageUrl(PredObj1.optString("imageUrl"));
                    // 1 marks entries from the "own" array, against 0 for the general list.
                    Obj1.setTypeAll(1);
                    ownEntities.add(Obj1);
                    MyLogger.println("ChallengeMyAllEntity== " + Obj1 + "  image url" + Obj1.getImageUrl());
                }
            }
            MyLogger.println("ChallengeMyAllEntity array size ownEntities == " + ownEntities.size());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.println("ChallengeMyAllEntity here ar ownEntities = " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
