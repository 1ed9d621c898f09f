package com.quaneno;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.userlogin.WebServicesUrl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The Tips tab of Favourites (argument "from" = "myStuff"): the user's health tips, asked from the
 * server by email (getHealthTips) and, until it answers, taken from the copy kept in
 * CacheSharedData. A tap on a tip shares it (ShareTipsPrompt); with no tips an empty text shows.
 */
public class HealthyTips extends Fragment implements IResponseUpdater {

    RecyclerView rv_tips;
    TextView tv_no_data;
    VolleyClient client;
    CacheSharedData cacheData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_healthy_tips, container, false);
        rv_tips = (RecyclerView) view.findViewById(R.id.rv_tips);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rv_tips.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

        cacheData = new CacheSharedData(getActivity());
        client = new VolleyClient(getActivity(), this);
        String cached = cacheData.getCacheTips();
        if (!"NA".equals(cached)) {
            showTips(cached);
        }
        // No wait dialog: the tab is built while a neighbouring tab may be the one shown.
        client.makeRequest(WebServicesUrl.HEALTH_TIPS,
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()),
                "HEALTH_TIPS", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        return view;
    }

    private void showTips(String json) {
        JSONArray tips;
        try {
            tips = new JSONArray(json);
        } catch (JSONException e) {
            MyLogger.println("Health tips parse error === " + e.getMessage());
            tips = new JSONArray();
        }
        showTips(tips);
    }

    private void showTips(JSONArray tips) {
        rv_tips.setAdapter(new TipsActivityNew.TipsAdapter(tips));
        tv_no_data.setVisibility(tips.length() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onServerResponseSuccess(String tag, String jsonString) throws Exception {
        if ("HEALTH_TIPS".equalsIgnoreCase(tag) && jsonString != null) {
            // An answer that is no list throws here and is neither cached nor shown.
            JSONArray tips = new JSONArray(jsonString);
            cacheData.setCacheTips(jsonString);
            if (getView() != null) {
                showTips(tips);
            }
        }
    }

    @Override
    public void onServerResponseError(String tag, String response) {
        // Without a cached copy there is nothing to list.
        if (getView() != null && rv_tips.getAdapter() == null) {
            showTips(new JSONArray());
        }
    }
}
