/*
 * Runs in one of two modes, picked by the "singlrClick" extra: a list of restaurant food groups,
 * or the foods of one group. Both modes first show cached JSON when CacheSharedData has some, then
 * still ask the server. A flag sent with each request tells whether anything was on screen yet.
 * onServerResponseSuccess sorts replies by request tag, saves each to the cache and redraws. A
 * tapped group reopens this same activity in food mode, so the group list stays beneath it.
 */
package com.foodndiet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.userlogin.WebServicesUrl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaneno.FavouritesActvityNew;
import com.quaneno.FoodOptionSubFragment;
import com.quaneno.FoodRestourentModel;
import com.quaneno.FoodWorkOutEntity;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Restaurant eating. With a group id under "singlrClick" (and its name under "singlename") it shows
 * that group's foods, eight to a FoodOptionSubFragment, from the copy kept per group in
 * CacheSharedData and then from getFoodGroupData; a tap there logs the food and finishes this screen.
 * "singlrClick" "NA" (the dashboard's view all) lists the restaurant groups instead (getFoodGroupName,
 * kept as FoodGroupRestaurant, else the dashboard's own list), and a tap on one opens its foods.
 */
public class RestourantFoodActivity extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

    /**
     * Request tags; onServerResponseSuccess compares them to tell the two replies apart.
     */
    static final String TAG_GROUP_DATA = "FOOD_GROUP_DATA";
    static final String TAG_GROUP_NAME = "FOOD_GROUP_NAME";

    ShadowActionBar actionBar;
    ListView lv_groups;
    LinearLayout ln_foodPages;
    VolleyClient client;
    CacheSharedData cacheData;
    /**
     * The "singlrClick" extra, kept because the group food reply is cached under it.
     */
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FavouritesActvityNew.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_restourant_food);
        lv_groups = (ListView) findViewById(R.id.lv_restaurantGroups);
        ln_foodPages = (LinearLayout) findViewById(R.id.ln_foodPages);
        cacheData = new CacheSharedData(this);
        client = new VolleyClient(this, this);
        groupId = getIntent().getStringExtra("singlrClick");
        String name = getIntent().getStringExtra("singlename");
        // The user's email goes into both request bodies.
        String email = UserDetailEntity.getInstance(this).getEmail();

        // A missing extra counts as "NA", so starting this screen with no extras shows the group
        // list.
        if (groupId == null || groupId.equalsIgnoreCase("NA")) {
            actionBar = new ShadowActionBar(this, this, getString(R.string.restaurant_eating), false, false, false, false);
            lv_groups.setVisibility(View.VISIBLE);
            // A group opens in a screen of its own, so back returns to this list.
            lv_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition returns the GroupAdapter's item, so the cast holds while
                    // the list uses that adapter.
                    FoodRestourentModel group = (FoodRestourentModel) parent.getItemAtPosition(position);
                    Intent intent = new Intent(RestourantFoodActivity.this, RestourantFoodActivity.class);
                    intent.putExtra("singlrClick", group.getGroupId());
                    intent.putExtra("singlename", group.getName());
                    startActivity(intent);
                }
            });
            // A stored "NA", compared without case, is treated as no cached list.
            String cached = cacheData.getFoodGroupRestaurant();
            if (!cached.equalsIgnoreCase("NA")) {
                showGroups(cached);
            } else {
                // With no cached list, the groups the dashboard already holds fill the list until
                // the reply arrives.
                lv_groups.setAdapter(new GroupAdapter(FoodWorkOutEntity.getInstance().getFoodRestourentModels()));
            }
            JSONObject jObj = new JSONObject();
            try {
                // A null email removes the key from the body instead of failing, and the request
                // is still sent.
                jObj.put("email", email);
            } catch (JSONException e) {
            }
            // getCount() == 0 is true only when neither the cache nor the dashboard supplied any
            // groups.
            client.makeRequest(WebServicesUrl.FOOD_GROUP_NAME, jObj.toString(), TAG_GROUP_NAME, lv_groups.getAdapter().getCount() == 0,
                    VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } else {
            // The group name from the extras titles the bar, with the generic title when it is
            // missing.
            actionBar = new ShadowActionBar(this, this, name == null ? getString(R.string.restaurant_eating) : name, false, false, false, false);
            // Here a missing cache is null, not the "NA" the group list checks for.
            String cached = cacheData.getFoodGroup(groupId);
            if (cached != null) {
                showFoods(cached);
            }
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("email", email);
                jObj.put("groupId", groupId);
            } catch (JSONException e) {
            }
            // cached == null gives the same nothing-shown-yet flag as the group branch.
            client.makeRequest(WebServicesUrl.FOOD_GROUP_DATA, jObj.toString(), TAG_GROUP_DATA, cached == null,
                    VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    private void showGroups(String json) {
        ArrayList<FoodRestourentModel> groups = new Gson().fromJson(json, new TypeToken<ArrayList<FoodRestourentModel>>() {
        }.getType());
        // A null parse, as Gson gives for the text "null", becomes an empty list so the adapter
        // never holds null.
        lv_groups.setAdapter(new GroupAdapter(groups == null ? new ArrayList<FoodRestourentModel>() : groups));
    }

    /** Replaces the shown pages with one FoodOptionSubFragment for each eight foods, the last holding the rest. */
    private void showFoods(String json) {
        final ArrayList<FoodSuggestionEntity> foods = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Every field is read with opt*, so a missing key gives 0, "" or false instead of
                // failing; only a reply that is not an array of objects stops the parse.
                JSONObject obj = array.getJSONObject(i);
                FoodSuggestionEntity food = new FoodSuggestionEntity();
                food.setId(obj.optLong("id"));
                food.setPrompt(obj.optString("prompt"));
                food.setCalories(obj.optString("calories"));
                food.setFood(obj.optString("food"));
                food.setImage(obj.optString("image"));
                food.setHealthy(obj.optBoolean("isHealthy"));
                food.setServing(obj.optString("serving"));
                JSONObject detail = obj.optJSONObject("foodDetail");
                // foodDetail may arrive as an object or as text: an object is stored as its JSON
                // text, text as it is, and a missing key as null.
                food.setFoodDetail(detail != null ? detail.toString() : obj.optString("foodDetail", null));
                food.setColorCode(obj.optString("colorCode"));
                foods.add(food);
            }
        } catch (JSONException e) {
            // Nothing has been removed yet, so on a parse error the earlier pages stay on screen.
            MyLogger.println("Food group parse error === " + e.getMessage());
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Pages from an earlier call, such as the cached copy shown before the reply, are removed
        // first so the two sets never stack.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old instanceof FoodOptionSubFragment)
                ft.remove(old);
        }
        final List<FoodOptionSubFragment> pages = new ArrayList<>();
        // One page per started block of eight: 17 foods give pages at 0, 8 and 16, three pages
        // with the last holding one food; no foods give no pages.
        for (int start = 0; start < foods.size(); start += 8) {
            FoodOptionSubFragment page = new FoodOptionSubFragment();
            ft.add(R.id.ln_foodPages, page);
            pages.add(page);
        }
        // Committed now so the pages are attached at once; allowing state loss lets a late server
        // reply redraw even after the state was saved.
        ft.commitNowAllowingStateLoss();
        // The pages bind their slots once their views exist, which is after onCreate has returned.
        ln_foodPages.post(new Runnable() {
            @Override
            public void run() {
                // Each page gets a view into foods, which this method no longer changes; the end
                // is capped at the size, so page 2 of 17 foods ends at min(24, 17) = 17.
                for (int i = 0; i < pages.size(); i++)
                    pages.get(i).setData(foods.subList(i * 8, Math.min(i * 8 + 8, foods.size())));
            }
        });
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        // A null reply is ignored, leaving both the cache and the screen untouched.
        if (response == null)
            return;
        if (TAG_GROUP_DATA.equals(tag)) {
            // Saved under the group id so the next visit to this group can show it at once.
            cacheData.setFoodGroupData(groupId, response);
            showFoods(response);
        } else if (TAG_GROUP_NAME.equals(tag)) {
            // Saved as the group list that the next visit to the list reads first.
            cacheData.setFoodGroupRestaurant(response);
            showGroups(response);
        }
    }

    /**
     * Errors change nothing: whatever the cache showed stays on screen.
     */
    @Override
    public void onServerResponseError(String tag, String response) {
    }

    /**
     * Binds FoodRestourentModel rows; the item click above relies on getItem returning the model.
     */
    class GroupAdapter extends BaseAdapter {
        private final List<FoodRestourentModel> groups;

        GroupAdapter(List<FoodRestourentModel> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public FoodRestourentModel getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the click handler does not use it.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are reused, so only a null convertView is inflated, and every bound field is
            // set again.
            if (view == null)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant_group, parent, false);
            FoodRestourentModel group = getItem(position);
            ((TextView) view.findViewById(R.id.tv_groupName)).setText(group.getName());
            ImageView image = (ImageView) view.findViewById(R.id.iv_groupImage);
            // Only values starting with "http" are loaded; any other value clears the image, so a
            // reused row shows no old picture.
            if (group.getImage() != null && group.getImage().startsWith("http"))
                Picasso.with(RestourantFoodActivity.this).load(group.getImage()).into(image);
            else
                image.setImageDrawable(null);
            return view;
        }
    }

    @Override
    public void onBackClick() {
        // Back closes this screen, returning to the group list or to whatever opened it.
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
