/*
 * Lists the tip categories of one type. The cached JSON is shown first, unless the cache holds
 * "NA". Then {"type": tipstype} is posted to Tips_Category with the tag "TIPS_CATEGORY", and a
 * successful answer is stored and shown again. The cache is a single entry, not kept per type, so
 * the last answer of any type is what appears first. Gson turns the JSON into FoodTips objects,
 * and a tap on a row starts TipsActivityNew with that category's id and name.
 */
package com.quaneno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.userlogin.WebServicesUrl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The tip categories of a type (extra "tipstype", "food" from the food dashboard), from the server
 * and, until it answers, from the last answer kept in CacheSharedData. A tap opens that category's
 * tips in TipsActivityNew.
 */
public class TipsCategoryActivity extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

    ShadowActionBar actionBar;
    RecyclerView rv_tips;
    VolleyClient client;
    CacheSharedData cacheData;
    /**
     * Defaults to "food" when the intent has no "tipstype".
     */
    String tipstype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FavouritesActvityNew.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_tips_list);
        actionBar = new ShadowActionBar(this, this, "Healthy Tips", false, false, false, false);

        rv_tips = (RecyclerView) findViewById(R.id.rv_tips);
        rv_tips.setLayoutManager(new LinearLayoutManager(this));
        cacheData = new CacheSharedData(this);
        client = new VolleyClient(this, this);
        tipstype = getIntent().getStringExtra("tipstype");
        if (tipstype == null) {
            tipstype = "food";
        }

        // The code treats "NA" as meaning nothing is cached.
        if (!cacheData.getTipsCategory().equals("NA")) {
            showCategories(cacheData.getTipsCategory());
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("type", tipstype);
        } catch (JSONException e) {
        }
        // The cache is read again here, so the boolean is true only when nothing was cached and so
        // nothing is shown yet.
        client.makeRequest(WebServicesUrl.Tips_Category, jObj.toString(), "TIPS_CATEGORY", cacheData.getTipsCategory().equals("NA"),
                VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    private void showCategories(String json) {
        // The anonymous TypeToken keeps the generic type ArrayList<FoodTips> for Gson. An empty
        // body yields null, which CategoryAdapter turns into an empty list.
        ArrayList<FoodTips> categories = new Gson().fromJson(json, new TypeToken<ArrayList<FoodTips>>() {
        }.getType());
        rv_tips.setAdapter(new CategoryAdapter(categories));
    }

    @Override
    public void onServerResponseSuccess(String tag, String jsonString) throws Exception {
        MyLogger.println("Tips category response === " + jsonString);
        if ("TIPS_CATEGORY".equalsIgnoreCase(tag) && jsonString != null) {
            // Stored before it is shown, so the next open starts from this answer.
            cacheData.setTipsCategory(jsonString);
            showCategories(jsonString);
        }
    }

    @Override
    public void onServerResponseError(String tag, String response) {
    }

    /**
     * An inner (non-static) class, because its click handler uses TipsCategoryActivity.this to
     * start the next screen.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
        private final ArrayList<FoodTips> categories;

        CategoryAdapter(ArrayList<FoodTips> categories) {
            // A null list (for example from an empty JSON body) becomes empty, so the count is 0.
            this.categories = categories == null ? new ArrayList<FoodTips>() : categories;
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title;

            Holder(View view) {
                super(view);
                title = view.findViewById(R.id.tv_tipTitle);
                // The row reuses the tip layout, with the description view hidden so that only the
                // name shows.
                view.findViewById(R.id.tv_tipDesc).setVisibility(View.GONE);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final FoodTips category = categories.get(position);
            holder.title.setText(category.getCatName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same extras as the tip rows of the food dashboard.
                    Intent intent = new Intent(TipsCategoryActivity.this, TipsActivityNew.class);
                    // The id must be decimal text: "42" becomes 42L, which is read with
                    // getLongExtra("id", 0). Any other text throws NumberFormatException when the
                    // row is tapped.
                    intent.putExtra("id", Long.parseLong(category.getId()));
                    intent.putExtra("name", category.getCatName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per parsed category.
            return categories.size();
        }
    }

    @Override
    public void onBackClick() {
        // Back closes the screen.
        finish();
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onTurbleshootClick() {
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
