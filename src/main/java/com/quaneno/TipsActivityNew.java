/*
 * Shows the tips of one category. The category id and title come from the intent. Any cached JSON
 * for that id is shown at once, and then {"catId": id} is posted to Tips_details with the tag
 * "TIPS_DETAIL". A successful answer replaces the cache entry for that id and the list is rebuilt.
 * Errors are ignored, so the cached list, or an empty screen, stays. TipsAdapter reads the title
 * and description of each JSON element, and a tap starts ShareTipsPrompt.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tips of one category (extras "id", a long, and "name", its title), from the server and,
 * until it answers, from the copy kept per category in CacheSharedData. A tap on a tip shares it
 * as an image (ShareTipsPrompt).
 */
public class TipsActivityNew extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

    ShadowActionBar actionBar;
    RecyclerView rv_tips;
    VolleyClient client;
    CacheSharedData cacheData;
    /**
     * It is 0 when the intent has no "id" extra; it serves as both the request parameter and the
     * cache key.
     */
    long catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FavouritesActvityNew.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_tips_list);
        String name = getIntent().getStringExtra("name");
        // Without a "name" extra the title falls back to "Healthy Tips".
        actionBar = new ShadowActionBar(this, this, name == null ? "Healthy Tips" : name, false, false, false, false);

        rv_tips = (RecyclerView) findViewById(R.id.rv_tips);
        rv_tips.setLayoutManager(new LinearLayoutManager(this));
        cacheData = new CacheSharedData(this);
        client = new VolleyClient(this, this);
        catId = getIntent().getLongExtra("id", 0);

        // The cache key is the id as decimal text; for example, id 12 reads and writes the entry
        // "12".
        String cached = cacheData.getTipsById(String.valueOf(catId));
        // Null means nothing is cached for this category; the screen then stays empty until the
        // server answers.
        if (cached != null) {
            showTips(cached);
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("catId", catId);
        } catch (JSONException e) {
        }
        // The boolean argument is true only when no cached copy was shown.
        client.makeRequest(WebServicesUrl.Tips_details, jObj.toString(), "TIPS_DETAIL", cached == null,
                VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    private void showTips(String json) {
        try {
            // A parse failure is only logged, and whatever adapter was set before stays in place.
            rv_tips.setAdapter(new TipsAdapter(new JSONArray(json)));
        } catch (JSONException e) {
            MyLogger.println("Tips parse error === " + e.getMessage());
        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String jsonString) throws Exception {
        // Only answers tagged "TIPS_DETAIL" (matched ignoring case) with a non-null body are used.
        if ("TIPS_DETAIL".equalsIgnoreCase(tag) && jsonString != null) {
            // The body is written to the cache before it is parsed, under the same key that
            // onCreate read.
            cacheData.setTipsBtId(String.valueOf(catId), jsonString);
            showTips(jsonString);
        }
    }

    /**
     * Failures change nothing: the cached list, if any, stays on screen.
     */
    @Override
    public void onServerResponseError(String tag, String response) {
    }

    /** Tip rows (title and description); a tap opens ShareTipsPrompt with that tip. Also used by HealthyTips. */
    static class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.Holder> {
        /**
         * Each element is read as an object with "title" and "description" keys.
         */
        private final JSONArray tips;

        TipsAdapter(JSONArray tips) {
            this.tips = tips;
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView title, desc;

            Holder(View view) {
                super(view);
                title = view.findViewById(R.id.tv_tipTitle);
                desc = view.findViewById(R.id.tv_tipDesc);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // optString gives "" for a missing key, so a tip without a description shows an empty
            // line.
            final JSONObject tip = tips.optJSONObject(position);
            holder.title.setText(tip.optString("title"));
            holder.desc.setText(tip.optString("description"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(v.getContext(), ShareTipsPrompt.class);
                    share.putExtra("tip", tip.optString("description"));
                    share.putExtra("title", tip.optString("title"));
                    // The same position is sent under two keys, "viewPositon" and "position".
                    // Extras are matched by their exact key, so these spellings must stay as they
                    // are.
                    share.putExtra("viewPositon", position);
                    share.putExtra("position", position);
                    v.getContext().startActivity(share);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per element of the array the server or the cache supplied.
            return tips.length();
        }
    }

    @Override
    public void onBackClick() {
        // The action bar's back button simply closes this screen.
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
