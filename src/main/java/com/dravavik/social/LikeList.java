/*
 * Shows the users who liked one post. initView reads the post id from the intent and either
 * requests the likes through VolleyClient or, when offline, reuses the raw reply last cached for
 * that id. A server reply arrives in onServerResponseSuccess, which caches it and passes it on.
 * initData turns the JSON array into LikePostEntity rows in the entity list and builds a new
 * LikeListAdapter over that same list, so every caller reattaches the adapter afterwards.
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

public class LikeList extends AppCompatActivity implements ActionBarClicks ,IResponseUpdater {

    ArrayList<LikePostEntity> entity=new ArrayList<>();
    ListView listView;
    LikeListAdapter adapter;
    /**
     * client, name and postId are static, so they hold the values of the most recently created
     * instance; onDestroy clears the first two only for the instance that set them.
     */
    static VolleyClient client;
    ShadowActionBar actionBar;
    ImageView back;
    CacheSharedData mCacheSharedData;
    static TextView name;
    public static long postId;


    View.OnClickListener mClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // get the Ids of the registered clicks
            int id=view.getId();
            if(id==back.getId())
            {
                // -1 is the value of Activity.RESULT_OK, so the caller sees a successful result
                // when this screen closes.
                setResult(-1);
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_list);
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        actionBar = new ShadowActionBar(this,this,getResources().getString(R.string.likes),
                false, false, false, false);
        mCacheSharedData=new CacheSharedData(this);
        initView();
    }
    //init view here

    private void initView() {
        name = (TextView) findViewById(R.id.tv_name);
        client=new VolleyClient(this,this);
        back=(ImageView)findViewById(R.id.iv_back);
        listView=(ListView)findViewById(R.id.listView);
        adapter=new LikeListAdapter(this,entity);
        listView.setAdapter(adapter);

        //GetThe id from intent
        postId=(getIntent().getExtras().getLong("id"));
        MyLogger.println("Get post id == "+postId);
        // The request body is the post id plus a fixed type, e.g. {"id":42,"type":"feed"}.
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("id", postId);
            paramObj.put("type", "feed");
        } catch (Exception e) { }
        // With no network and nothing cached for this post, no request is made and the list stays
        // empty.
        if (Utils.isNetworkAvailable(this)){
            client.makeRequest("http://srv.feed.example/api/v3.0/getFeedLikes", paramObj.toString(), "NA", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
        }else if(mCacheSharedData.getFeedLikes(String.valueOf(postId))!=null){
            // offline: show the cached likes of this post
            initData(mCacheSharedData.getFeedLikes(String.valueOf(postId)));
            // initData replaced the adapter field with a new instance, so the list view must be
            // pointed at it again.
            listView.setAdapter(adapter);
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }

        back.setOnClickListener(mClick);
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) {
        MyLogger.println( "Response from server == "+response);
        // The raw reply is stored before the no-data check, so every successful response for this
        // post becomes the offline copy, including a no-data reply.
        mCacheSharedData.setFeedLikes(String.valueOf(postId),response);
        // This is a plain substring test on the whole reply; any reply containing the text shows a
        // toast and leaves the current rows as they are.
        if(response.contains("No data found")){
            Utils.showToast(this,getResources().getString(R.string.no_record_toast));
        }else {
            initData(response);
            listView.setAdapter(adapter);
            if(adapter!=null)
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    @Override
    protected void onDestroy() {
        // findViewById returns this instance's title view, so the statics are cleared only when no
        // newer LikeList has replaced them.
        if (name != null && name == findViewById(R.id.tv_name)) {
            name = null;
            client = null;
        }
        super.onDestroy();
    }

    //need to parse the json response and get the data from it here

    private void initData(String jsonArray) {
        try {
            // Parsing comes before clear, so when the reply is not a JSON array the catch logs it
            // and the old rows stay.
            JSONArray json=new JSONArray(jsonArray);
            Gson gson=new Gson();
            if(entity!=null)
            entity.clear();
            for (int i = 0; i < json.length(); i++) {

                // getJSONObject throws on a non-object element, which stops the loop with only the
                // earlier rows added and no new adapter built.
                JSONObject catObj = json.getJSONObject(i);
                LikePostEntity category = gson.fromJson(catObj.toString(), LikePostEntity.class);
                entity.add(category);
            }

            adapter=new LikeListAdapter(this,entity);
        } catch (JSONException e1) {
            e1.printStackTrace();
            MyLogger.println("Error on parsings json 1234=  " + e1.getMessage());
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        setResult(-1);
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        setResult(-1);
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
