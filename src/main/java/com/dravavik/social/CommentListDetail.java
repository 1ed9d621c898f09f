/*
 * Shows the users who liked one comment. onCreate builds the layout and the action bar, then
 * initView sends the comment id to the feed-likes endpoint. The VolleyClient calls back
 * onServerResponseSuccess, which parses the JSON array into LikePostEntity rows and shows them
 * through LikeListAdapter. The name view and the client sit in static fields, and onDestroy clears
 * them only while they still belong to this instance. The back arrow, the back key and the action
 * bar's back all set RESULT_OK before finishing.
 */
package com.dravavik.social;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.VolleyClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListDetail extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {
    ShadowActionBar actionBar;
    static VolleyClient client;
    ImageView back;
    static TextView name;
    /**
     * Being static, this holds the id from whichever instance ran initView most recently, shared
     * by all instances.
     */
    public static long postId;
    ArrayList<LikePostEntity> entity = new ArrayList<LikePostEntity>();
    ListView listView;
    LikeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_list);
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.comment), false, false, false, false);
        initView();


    }

    @Override
    protected void onDestroy() {
        // The static view is compared with this activity's own view: if a newer instance has
        // already replaced the statics, they are left alone, so that instance keeps its view and
        // client.
        if (name == findViewById(R.id.tv_name)) {
            name = null;
            client = null;
        }
        super.onDestroy();
    }

    private void initView() {
        name = (TextView) findViewById(R.id.tv_name);
        client = new VolleyClient(this, this);
        back = (ImageView) findViewById(R.id.iv_back);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new LikeListAdapter(this, entity);
        listView.setAdapter(adapter);
        // The id is read as an int extra, defaulting to 0 when absent, and widened into the long
        // field; an extra put as a long is not found by getIntExtra and also gives 0.
        postId = getIntent().getIntExtra("id", 0);
        MyLogger.println("Get post id == " + postId);
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("id", postId);
            paramObj.put("type", "comment");
        } catch (Exception e) {
        }
        // The request runs with a progress prompt, and the reply arrives in
        // onServerResponseSuccess or onServerResponseError.
        client.makeRequest("http://srv.fitness-app.example/api/v3.0/getFeedLikes", paramObj.toString(), "NA", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);

        back.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == back.getId()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    public void onServerResponseSuccess(String reqTag, String response) {

        MyLogger.println("Response from server == " + response);

        // This is a plain substring test: any body containing that text shows a toast and leaves
        // the list unchanged.
        if (response.contains("No data found")) {
            Utils.showToast(this, getResources().getString(R.string.no_record_toast));
        } else {
            // initData builds a new adapter, so it must be attached to the list here; without
            // setAdapter the list would keep the previous adapter.
            initData(response);
            listView.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    /**
     * The entity list is cleared before parsing, so a repeated response replaces the rows instead
     * of appending. If parsing throws partway, the list keeps the rows added so far and the
     * existing adapter, which wraps the same list, is kept.
     */
    private void initData(String jsonArray) {
        try {
            JSONArray json = new JSONArray(jsonArray);
            Gson gson = new Gson();
            if (entity != null) {
                entity.clear();
            }
            for (int i = 0; i < json.length(); i++) {
                JSONObject catObj = json.getJSONObject(i);
                // Each array element goes back to its string form and is mapped by Gson onto
                // LikePostEntity through field names.
                LikePostEntity category = gson.fromJson(catObj.toString(), LikePostEntity.class);
                entity.add(category);
            }
            adapter = new LikeListAdapter(this, entity);
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error on parsings json 1234=  " + e.getMessage());

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * ActionBarClicks requires these callbacks; this screen does nothing for these buttons.
     */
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
