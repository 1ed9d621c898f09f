/*
 * Shows juice ingredient suggestions in a ViewPager, eight per page, with up to ten dots marking
 * the current page. When the view is created, it reads a cached JSON array. If there is none, it
 * asks the server for the list, and onServerResponseSuccess caches the reply. Both paths end in
 * initFoodOption, which parses the entries, sizes the dots and the pager, and hands each page's
 * sub-fragment its slice when that page is shown. Add and remove events from every page are
 * forwarded to the listener set through setListner, when there is one.
 */
package com.pridefen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foodndiet.FoodSuggestionEntity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuiceOption extends Fragment implements IResponseUpdater {

    /**
     * Kept so initFoodOption can find the pager later, including when it runs from a server reply
     * rather than from view creation.
     */
    private View view;
    /**
     * Parsed suggestions in reply order; page p shows items 8p through 8p+7.
     */
    ArrayList<FoodSuggestionEntity> suggestedFoodList;
    VolleyClient client;
    ViewPager pager;
    /**
     * Only ten dots exist, so pages past the tenth have no dot to show or highlight.
     */
    ImageView indicator1, indicator2, indicator3, indicator4, indicator5, indicator6, indicator7, indicator8, indicator9, indicator10;
    CacheSharedData cacheData;
    /**
     * May be null; the adapter's forwarding callbacks skip the call in that case.
     */
    IJuiceUpdater juiceUpdater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_juice_option, container, false);
        initView(view);
        return view;
    }

    /**
     * Builds the client and the dots first, because both the cached path and the server path need
     * them before initFoodOption runs.
     */
    private void initView(View view) {
        client = new VolleyClient(getActivity(), this);
        indicator1 = (ImageView) view.findViewById(R.id.iv_indicator_1);
        indicator2 = (ImageView) view.findViewById(R.id.iv_indicator_2);
        indicator3 = (ImageView) view.findViewById(R.id.iv_indicator_3);
        indicator4 = (ImageView) view.findViewById(R.id.iv_indicator_4);
        indicator5 = (ImageView) view.findViewById(R.id.iv_indicator_5);
        indicator6 = (ImageView) view.findViewById(R.id.iv_indicator_6);
        indicator7 = (ImageView) view.findViewById(R.id.iv_indicator_7);
        indicator8 = (ImageView) view.findViewById(R.id.iv_indicator_8);
        indicator9 = (ImageView) view.findViewById(R.id.iv_indicator_9);
        indicator10 = (ImageView) view.findViewById(R.id.iv_indicator_10);
        suggestedFoodList = new ArrayList<>();
        cacheData = new CacheSharedData(getActivity());
        String suggestFood = cacheData.getJuiceItem();

        // A null value, or "NA" in any letter case, counts as no cached list and triggers a
        // network request.
        if (suggestFood != null && !suggestFood.equalsIgnoreCase("NA")) {
            initFoodOption(suggestFood);
        } else {
            // Sends the user's email as a single-key JSON body under the tag "JuiceItem", which
            // onServerResponseSuccess matches to handle the reply.
            client.makeRequest("https://srv.fitapp.example/api/v3.0/getFoodJuiceItems", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()), "JuiceItem", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
        }
        MyLogger.println("Suggest response is == " + suggestFood);
    }

    /**
     * Events from the pages are dropped while no listener is set.
     */
    protected void setListner(IJuiceUpdater listener){
        juiceUpdater = listener;
    }

    /**
     * Appends the parsed entries to suggestedFoodList without clearing it, then builds the pager,
     * the dots and the page listener from the whole list.
     */
    private void initFoodOption(String suggestFood){
    try {
        JSONArray suggestedFood = new JSONArray(suggestFood);
        for (int i = 0; i < suggestedFood.length(); i++) {
            JSONObject obj = suggestedFood.getJSONObject(i);
            FoodSuggestionEntity suggestionEntity = new FoodSuggestionEntity();
            // The opt getters fall back to 0, an empty string or false when a key is missing, so
            // such entries are still added.
            suggestionEntity.setId(obj.optLong("id"));
            suggestionEntity.setPrompt(obj.optString("prompt"));
            suggestionEntity.setCalories(obj.optString("calories"));
            suggestionEntity.setFood(obj.optString("food"));
            suggestionEntity.setImage(obj.optString("image"));
            suggestionEntity.setHealthy(obj.optBoolean("isHealthy"));
            suggestionEntity.setServing(obj.optString("serving"));
            // getJSONObject throws when foodDetail is missing or is not an object. That ends the
            // loop at the catch, and entries parsed before it stay in the list.
            suggestionEntity.setFoodDetail(obj.getJSONObject("foodDetail").toString());
            suggestionEntity.setColorCode(obj.optString("colorCode"));
            suggestedFoodList.add(suggestionEntity);
            MyLogger.println("Suggested Food == " + suggestionEntity);
        }
        MyLogger.println("Option array size == " + suggestedFoodList.size());
    } catch (Exception e) {
        e.printStackTrace();
        MyLogger.println("exception here ar  = " + e.getMessage());
    }
        // Ceiling of size/8. For example, 17 items give (17+7)/8 = 3 pages, 16 give 2, and 0 give
        // 0.
        setIndicatorVisibvility((suggestedFoodList.size() + 7) / 8);
    // The pager id comes from the mig.mebase.handler resource class, not from this app's R.
    pager = (ViewPager) view.findViewById(mig.mebase.handler.R.id.pager);
    // Keeps every page alive offscreen so each sub-fragment holds on to the data it was given.
    // ViewPager raises a value below 1 to 1, so an empty list still uses 1.
    pager.setOffscreenPageLimit((suggestedFoodList.size() + 7) / 8);
    // Pages are nested inside this fragment, so they are managed by its child fragment manager.
    final MyAdapter adapter = new MyAdapter(getChildFragmentManager());
    pager.setAdapter(adapter);

        // onPageSelected does not fire for the page shown at start, so page 0 is filled here once,
        // 100 ms later.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // an empty list gives no page to fill
                if (adapter.getCount() > 0) {
                    // For example, 5 items give subList(0, 5), and 20 items give subList(0, 8).
                    adapter.getItem(0).setData(suggestedFoodList.subList(0, Math.min(8, suggestedFoodList.size())));
                    setSelectedIndicator(0);
                }
            }
        }, 100);
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With 19 items, page 2 gives start 16 and end min(24, 19) = 19, which is items 16 to
            // 18.
            int start = position * 8;
            int end = Math.min(start + 8, suggestedFoodList.size());
            MyLogger.println("Food List size is === " + position + "===" + start + "==" + end);
            // subList is a view backed by suggestedFoodList, not a copy.
            adapter.getItem(position).setData(suggestedFoodList.subList(start, end));
            setSelectedIndicator(position);
        }
    });
}
    /**
     * Hides all ten dots, then shows the first size of them; a size above ten shows all ten.
     */
    private void setIndicatorVisibvility(int size){
        indicator1.setVisibility(View.GONE);
        indicator2.setVisibility(View.GONE);
        indicator3.setVisibility(View.GONE);
        indicator4.setVisibility(View.GONE);
        indicator5.setVisibility(View.GONE);
        indicator6.setVisibility(View.GONE);
        indicator7.setVisibility(View.GONE);
        indicator8.setVisibility(View.GONE);
        indicator9.setVisibility(View.GONE);
        indicator10.setVisibility(View.GONE);
        if (size > 0) {
            indicator1.setVisibility(View.VISIBLE);
        }
        if (size > 1) {
            indicator2.setVisibility(View.VISIBLE);
        }
        if (size > 2) {
            indicator3.setVisibility(View.VISIBLE);
        }
        if (size > 3) {
            indicator4.setVisibility(View.VISIBLE);
        }
        if (size > 4) {
            indicator5.setVisibility(View.VISIBLE);
        }
        if (size > 5) {
            indicator6.setVisibility(View.VISIBLE);
        }
        if (size > 6) {
            indicator7.setVisibility(View.VISIBLE);
        }
        if (size > 7) {
            indicator8.setVisibility(View.VISIBLE);
        }
        if (size > 8) {
            indicator9.setVisibility(View.VISIBLE);
        }
        if (size > 9) {
            indicator10.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets every dot to the small unselected image, then marks the one at index orange. An index
     * outside 0 to 9 leaves no dot marked.
     */
    private void setSelectedIndicator(int index) {
        ImageView imageView = null;
        indicator1.setImageResource(R.drawable.recipe_dot_us_small);
        indicator2.setImageResource(R.drawable.recipe_dot_us_small);
        indicator3.setImageResource(R.drawable.recipe_dot_us_small);
        indicator4.setImageResource(R.drawable.recipe_dot_us_small);
        indicator5.setImageResource(R.drawable.recipe_dot_us_small);
        indicator6.setImageResource(R.drawable.recipe_dot_us_small);
        indicator7.setImageResource(R.drawable.recipe_dot_us_small);
        indicator8.setImageResource(R.drawable.recipe_dot_us_small);
        indicator9.setImageResource(R.drawable.recipe_dot_us_small);
        indicator10.setImageResource(R.drawable.recipe_dot_us_small);
        switch (index) {
            case 0:
                imageView = indicator1;
                break;
            case 1:
                imageView = indicator2;
                break;
            case 2:
                imageView = indicator3;
                break;
            case 3:
                imageView = indicator4;
                break;
            case 4:
                imageView = indicator5;
                break;
            case 5:
                imageView = indicator6;
                break;
            case 6:
                imageView = indicator7;
                break;
            case 7:
                imageView = indicator8;
                break;
            case 8:
                imageView = indicator9;
                break;
            case 9:
                imageView = indicator10;
                break;
        }
        if(imageView != null)
            imageView.setImageResource(R.drawable.recipe_dot_orange_small);
    }
    /**
     * Creates every page fragment up front and returns the same instance from getItem, so the
     * page-change code can hand data to the fragment the pager is showing.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        /**
         * Set again in the constructor. Both use the list size when the adapter is made, so the
         * count does not follow later changes to the list.
         */
        int PAGE_COUNT = (suggestedFoodList.size() + 7)/8;
        ArrayList <JuiceOptionSubFragment> fragmentList;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            PAGE_COUNT =  (suggestedFoodList.size() + 7)/8;
            fragmentList = new ArrayList<>();
            for(int i = 0 ; i < PAGE_COUNT; i++ )
            {
                JuiceOptionSubFragment fragment = new JuiceOptionSubFragment();
                // Reads juiceUpdater at the moment of each event, so a listener set after the
                // pages are built still receives events.
                fragment.setListner(new IJuiceUpdater() {
                    @Override
                    public void addJuiceIngredient(FoodSuggestionEntity suggestionEntity, float quantity) {
                      if(juiceUpdater != null)
                        juiceUpdater.addJuiceIngredient(suggestionEntity, quantity);
                    }

                    @Override
                    public void removeJuiceIngredient(FoodSuggestionEntity suggestionEntity) {
                        if(juiceUpdater != null)
                            juiceUpdater.removeJuiceIngredient(suggestionEntity);
                    }
                });
                fragmentList.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
        @Override
        public JuiceOptionSubFragment getItem(int position) {
            MyLogger.println("<<<< multiple fragment view : "+position);
            // The position must be below PAGE_COUNT, or the list lookup throws.
            return fragmentList.get(position);
        }
    }

    /**
     * The reply is parsed before it is cached, so an invalid array is neither stored nor shown.
     * Any exception, including one from building the pages, ends handling silently.
     */
    @Override
    public void onServerResponseSuccess(String Tag, String Msg) throws Exception {
        try{
            if(Tag.equalsIgnoreCase("JuiceItem")){
                if (Msg != null) {
                    MyLogger.println("Fetched FoodSuggestion is syncprompt=== " + Msg);
                    JSONArray suggestedFood = new JSONArray(Msg);
                    cacheData.setJuiceItem(Msg);
                    initFoodOption(Msg);
                    MyLogger.println("Fetched FoodSuggestion is syncprompt === " + suggestedFood.length()+"==="+cacheData.getFoodSuggestion());
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onServerResponseError(String Tag, String errorMsg) {
    }
}
