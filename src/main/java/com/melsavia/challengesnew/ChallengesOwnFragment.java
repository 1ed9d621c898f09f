/*
 * Lists only the challenges the user owns. onCreate builds the VolleyClient with this fragment as
 * its callback. onCreateView inflates the challenges layout, wires a fresh list into a
 * ChallengesNewAdapter created with type 1, and then posts a type "own" request. The reply either
 * appends the parsed challenges or, when the server says nothing is active, reveals the no-data
 * layout.
 */
package com.melsavia.challengesnew;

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
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengesOwnFragment extends Fragment implements IResponseUpdater {

    private RecyclerView rvChallenges;
    private LinearLayoutManager mLayoutManager;
    private ChallengesNewAdapter challengesNewAdapter;
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;

    private Context mContext;
    private VolleyClient client;
    private LinearLayout tv_no_data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate runs after the fragment is attached.
        mContext = getActivity();
        client = new VolleyClient(mContext, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_challengesnew, container, false);

        // Must run before fetchDataOwn so that the list and adapter exist when the reply arrives.
        initView(view);

        fetchDataOwn();

        return view;
    }

    private void fetchDataOwn() {
        if (Utils.isNetworkAvailable(mContext) && client != null) {
            client.makeRequest("https://api.example/api/v3.0/getChallenges", getRequestParam("own"), "ChallengeListOwn", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        }
    }

    private void initView(View v) {
        mLayoutManager = new LinearLayoutManager(mContext);
        // A fresh list for each view creation keeps a recreated view from showing rows left over
        // from an earlier response.
        challengeMyAllEntityArrayList = new ArrayList<>();
        rvChallenges = (RecyclerView) v.findViewById(R.id.rvChallenges);
        tv_no_data = (LinearLayout) v.findViewById(R.id.tv_no_data);
        rvChallenges.setLayoutManager(mLayoutManager);
        rvChallenges.setItemAnimator(new DefaultItemAnimator());

        challengesNewAdapter = new ChallengesNewAdapter(mContext, challengeMyAllEntityArrayList, 1);
        rvChallenges.setAdapter(challengesNewAdapter);
    }

    /**
     * Produces {"email":<user email>,"type":<from>}, or a body holding only the email if put
     * throws JSONException.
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
        JSONObject jsonObj = new JSONObject(response);
        if (!jsonObj.optString("msg").equals("No active data found")) {
            Gson gson = new Gson();
            java.lang.reflect.Type listtype = new TypeToken<ArrayList<ChallengeMyAllEntity>>() {
            }.getType();

            // Appends without clearing, relying on initView having just created an empty list.
            challengeMyAllEntityArrayList.addAll((ArrayList<ChallengeMyAllEntity>) gson.fromJson(jsonObj.getString("challenges"), listtype));

            challengesNewAdapter.notifyDataSetChanged();
        } else {
            // Nothing is added to the list in this case, so the no-data layout is the only sign of
            // the empty state.
            tv_no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }
}
