/*
 * Builds a food dashboard: recipes and diet plans in two horizontal lists, plus three
 * calorie-budget tiles, three tip categories and three restaurant items, with taps opening detail
 * screens. Data comes from a cached JSON string when one exists. Otherwise it comes from a network
 * request whose success callback caches the response. Either path parses the JSON with Gson into
 * FoodWorkOutEntity's shared instance and then runs init(), which reads the lists back from that
 * instance and binds widgets found in the root view saved by onCreateView. The refresh methods and
 * onActivityResult re-issue the same request, and one click listener dispatches every tap by
 * comparing view references.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.foodndiet.RecipeMainFinal;
import com.foodndiet.RestourantFoodActivity;
import com.google.gson.Gson;
import com.inapp.GetPremiumStar;
import com.inapp.PurchaseHandler;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.more.RoundedCornerTransformation;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

public class QuaneNoMainFragment extends Fragment implements IResponseUpdater {
    /**
     * Created with this fragment as the response callback, so replies to its requests arrive in
     * onServerResponseSuccess or onServerResponseError with the tag passed to makeRequest.
     */
    VolleyClient client;
    /**
     * Root view saved in onCreateView; init() looks up every widget in it, so init() can only run
     * after onCreateView has assigned this field.
     */
    View v;
    /**
     * Holds the raw server response string; a null or "NA" value from getfoodWorkoutItem is
     * treated as "nothing cached".
     */
    CacheSharedData cacheData;
    SettingSharedData settingSharedData;
    AnalytcsManager analytcsManager;
    private Context mContext;
    /**
     * Only shown by refreshPagerFood; onServerResponseSuccess dismisses it when it is still
     * showing.
     */
    SpotsDialog progressdialog;
    PurchaseHandler purchasefood;


    TextView txt1, txt2, txt3, calbdtxt1, calbdtxt2, calbdtxt3, tipstxt1, tipstxt2, tipstxt3, restautitle1, restautitle2, restautitle3;
    ImageView img1, img2, img3, calbdimg1, calbdimg2, calbdimg3, tipsimg1, tipsimg2, tipsimg3, restauimg1, restauimg2, restauimg3, exerciseAdd, ivArrow, ivArrow1;

    LinearLayout tipsln1, tipsln2, tipsln3, dietplansub1, dietplansub2, dietplansub3;
    RelativeLayout calbdln1, calbdln2, calbdln3;

    RelativeLayout restau_item_row, restau_item_row1, restau_item_row2;

    RelativeLayout realtive_dietplan, realtive_recipe, realtive_calories, realtive_tips, realtive_restaurent;

    /**
     * Filled from FoodWorkOutEntity's shared instance in init(). The tile methods and the click
     * listener read positions 0 to 2 directly, so the tips and restaurant lists each need at least
     * three entries or get() throws IndexOutOfBoundsException.
     */
    ArrayList<DietPlanModel> diet;
    ArrayList<FoodRecipeModel> recipe;
    ArrayList<FoodTips> foodtips;
    ArrayList<FoodRestourentModel> foodrestourent;

    /**
     * Both recycler views and their adapters are rebuilt on each init() call, so a new response
     * replaces the shown lists rather than adding to them.
     */
    DashBoardQuestionHorizontalAda horizontalAdapter;
    DashBoardDietPlanAdapterHoriz horizontalAdapterdiet;
    RecyclerView horizontal_recycler_view, horizontal_recycler_viewdietplan;
    ShadowActionBar actionBar;


    /**
     * Inflates the layout, sets up helpers, then fills the screen either right away from the cache
     * or later when the network reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dashboardques_card_newfood, container, false);
        // Kept so onActivityResult has a context without calling getActivity().
        mContext = getActivity();
        horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.menurecycle);
        horizontal_recycler_viewdietplan = (RecyclerView) view.findViewById(R.id.menurecyclediet);

        cacheData = new CacheSharedData(getActivity());
        settingSharedData = new SettingSharedData(getActivity());
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(getActivity());

        // Passing this registers the fragment as the IResponseUpdater that receives the reply for
        // the "foodworkout" tag.
        client = new VolleyClient(getActivity(), this);

        // Must be assigned before the cached branch below calls init(), because init() finds all
        // of its widgets through v.
        v = view;


        // The cached string decides the path: no cache means a network round trip, any other value
        // is parsed in place with no request.
        String cacheFoodOnCreate = cacheData.getfoodWorkoutItem();
        MyLogger.println("check>>>>>cache>>>>>" + cacheFoodOnCreate);

        if (cacheFoodOnCreate == null || cacheFoodOnCreate.equalsIgnoreCase("NA")) {
            // The body is a JSON object with a single "email" key taken from the logged-in user.
            // The "foodworkout" tag is what onServerResponseSuccess matches, and init() runs from
            // there once the reply arrives.
            client.makeRequest("https://srv.example/api/v3.0/getFoodWorkoutData", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()), "foodworkout", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
        } else {
            // Cached path: parsing and init() run synchronously during view creation, so the
            // screen is filled before this method returns.
            Gson gson = new Gson();
            FoodWorkOutEntity profileObj = gson.fromJson(cacheFoodOnCreate, FoodWorkOutEntity.class);
            // Publishes the parsed object as the shared instance; init() reads it back through
            // FoodWorkOutEntity.getInstance().
            FoodWorkOutEntity.setFoodWorkOutData(profileObj);
            init();
        }
        // Exceptions from analytics are swallowed so screen tracking cannot stop the view from
        // being returned.
        try {
            analytcsManager.screenTracking(getActivity(), "COACH_FOOD");
        } catch (Exception e) {
        }

        return view;
    }

    /**
     * Only builds the dialog; the caller must call show() on it.
     */
    public SpotsDialog startProgressDialog(Context context, String message) {
        SpotsDialog progressDialog = new SpotsDialog(context, message);
        // The user can cancel with back or an outside touch, which is why the success callback
        // checks isShowing() before dismissing.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        return progressDialog;
    }

    /**
     * Re-requests the data regardless of the cache and shows no dialog of its own;
     * onActivityResult uses it after a successful return.
     */
    public void refreshPagerFoodHit() {
        MyLogger.println("check>>>classCastException>>1>" + "foodworkout");
        client.makeRequest("https://srv.example/api/v3.0/getFoodWorkoutData", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()), "foodworkout", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    /**
     * Always re-requests from the server; the cached string is read only for logging. cacheData
     * and client are recreated when null, so the method does not rely on onCreateView having run
     * for those two fields.
     */
    public void refreshPagerFood() {
        try {
            if (cacheData == null) {
                cacheData = new CacheSharedData(getActivity());

            }
            String cacheFoodOnResume = cacheData.getfoodWorkoutItem();
            MyLogger.println("check>>>>>cache>>>>>" + cacheFoodOnResume);
            if (client == null)
                client = new VolleyClient(getActivity(), this);
            try {
                // Showing the dialog is wrapped on its own, so a failure to show it still lets the
                // request below go out.
                progressdialog = startProgressDialog(getActivity(), "Loading.....");
                progressdialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            client.makeRequest("https://srv.example/api/v3.0/getFoodWorkoutData", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()), "foodworkout", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");

        } catch (Exception e) {
            // Any exception from the steps above ends up here, and the same dialog-and-request
            // sequence is repeated so a request is still made.
            MyLogger.println("check>>>>>cache>>>>>" + e.toString());
            if (client == null)
                client = new VolleyClient(getActivity(), this);
            try {
                progressdialog = startProgressDialog(getActivity(), "Loading.....");
                progressdialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            client.makeRequest("https://srv.example/api/v3.0/getFoodWorkoutData", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()), "foodworkout", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");


        }


    }


    /**
     * Runs on the client's callback for every tag; the dialog from refreshPagerFood is dismissed
     * first, before the tag is checked.
     */
    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        if (progressdialog != null)
            if (progressdialog.isShowing())
                progressdialog.dismiss();
        MyLogger.println("check>>>classCastException>>2>foodworkout" + tag);

        // Replies with any other tag are ignored apart from the dismissal above.
        if (tag.equalsIgnoreCase("foodworkout")) {

            if (response != null) {
                // The raw string is cached before parsing, so the next onCreateView takes the
                // cached path and skips the request.
                cacheData.setfoodWorkoutItem(response);

                Gson gson = new Gson();
                // Same parse-and-publish steps as the cached path in onCreateView, so both paths
                // leave the shared instance in the same state before init().
                FoodWorkOutEntity profileObj = gson.fromJson(response, FoodWorkOutEntity.class);
                FoodWorkOutEntity.setFoodWorkOutData(profileObj);
                // Rebuilds all widgets and adapters from the new shared data; this needs v, which
                // onCreateView sets before any request is made.
                init();
                MyLogger.println("check>>>classCastException>>1>foodworkout" + tag + "====" + response);
            }

        }

    }

    @Override
    public void onServerResponseError(String tag, String response) {

    }


    /**
     * Called by both the cached path and the success callback. Each call looks up the widgets
     * again, re-attaches the same listener and makes new adapters, so repeated calls replace
     * earlier bindings.
     */
    private void init() {
        if (diet != null && diet.size() > 0) {
            diet.clear();
        } else if (recipe != null && recipe.size() > 0) {
            recipe.clear();
        } else if (foodtips != null && foodtips.size() > 0) {
            foodtips.clear();
        } else if (foodrestourent != null && foodrestourent.size() > 0) {
            foodrestourent.clear();
        }
        purchasefood = new PurchaseHandler(getActivity(), PurchaseHandler.PremiumFeature.Food);
        // Both callers set the shared instance just before calling init(), so these getters return
        // the freshly parsed lists.
        diet = FoodWorkOutEntity.getInstance().getDiet();
        recipe = FoodWorkOutEntity.getInstance().getRecipe();
        foodtips = FoodWorkOutEntity.getInstance().getFoodTips();
        foodrestourent = FoodWorkOutEntity.getInstance().getFoodRestourentModels();


        // Calbudget
        calbdimg1 = (ImageView) v.findViewById(R.id.dietimg1);
        // The calorie-budget rows use the layout ids dietplansub1 to dietplansub3 and are stored
        // in calbdln1 to calbdln3; the click listener tells them apart by these references.
        calbdtxt1 = (TextView) v.findViewById(R.id.diettitle1);
        calbdimg2 = (ImageView) v.findViewById(R.id.dietimg2);
        calbdtxt2 = (TextView) v.findViewById(R.id.diettitle2);
        calbdimg3 = (ImageView) v.findViewById(R.id.dietimg3);
        calbdtxt3 = (TextView) v.findViewById(R.id.diettitle3);
        calbdln1 = (RelativeLayout) v.findViewById(R.id.dietplansub1);
        calbdln2 = (RelativeLayout) v.findViewById(R.id.dietplansub2);
        calbdln3 = (RelativeLayout) v.findViewById(R.id.dietplansub3);
        ivArrow = (ImageView) v.findViewById(R.id.ivArrow1);
        ivArrow1 = (ImageView) v.findViewById(R.id.ivArrow2);
        exerciseAdd = (ImageView) v.findViewById(R.id.exerciseAdd);
        // All tappable views share one listener, which matches the tapped view against these
        // fields, so each field must be assigned before it can be tapped.
        exerciseAdd.setOnClickListener(onClickListener);
        calbdln1.setOnClickListener(onClickListener);
        calbdln2.setOnClickListener(onClickListener);
        calbdln3.setOnClickListener(onClickListener);
        //Tips
        tipsimg1 = (ImageView) v.findViewById(R.id.tipsimg1);
        tipstxt1 = (TextView) v.findViewById(R.id.tipstxt1);
        tipsln1 = (LinearLayout) v.findViewById(R.id.tipsln1);
        tipsimg2 = (ImageView) v.findViewById(R.id.tipsimg2);
        tipstxt2 = (TextView) v.findViewById(R.id.tipstxt2);
        tipsln2 = (LinearLayout) v.findViewById(R.id.tipsln2);
        tipsimg3 = (ImageView) v.findViewById(R.id.tipsimg3);
        tipstxt3 = (TextView) v.findViewById(R.id.tipstxt3);
        tipsln3 = (LinearLayout) v.findViewById(R.id.tipsln3);
        ImageView tipslock1 = (ImageView) v.findViewById(R.id.iv_tipsLock);
        ImageView tipslock2 = (ImageView) v.findViewById(R.id.iv_tipsLock2);
        ImageView tipslock3 = (ImageView) v.findViewById(R.id.iv_tipsLock3);
        //Restaurent
        restauimg1 = (ImageView) v.findViewById(R.id.restauimg1);
        restautitle1 = (TextView) v.findViewById(R.id.restautitle1);
        restauimg2 = (ImageView) v.findViewById(R.id.restauimg2);
        restautitle2 = (TextView) v.findViewById(R.id.restautitle2);
        restauimg3 = (ImageView) v.findViewById(R.id.restauimg3);
        restautitle3 = (TextView) v.findViewById(R.id.restautitle3);

        restau_item_row = (RelativeLayout) v.findViewById(R.id.restau_item_row);
        restau_item_row1 = (RelativeLayout) v.findViewById(R.id.restau_item_row1);
        restau_item_row2 = (RelativeLayout) v.findViewById(R.id.restau_item_row2);

        realtive_dietplan = (RelativeLayout) v.findViewById(R.id.realtive_dietplan);
        realtive_recipe = (RelativeLayout) v.findViewById(R.id.realtive_recipe);
        realtive_calories = (RelativeLayout) v.findViewById(R.id.realtive_calories);
        realtive_tips = (RelativeLayout) v.findViewById(R.id.realtive_tips);
        realtive_restaurent = (RelativeLayout) v.findViewById(R.id.realtive_restaurent);

        // The three restaurant rows map in order to positions 0, 1 and 2 of foodrestourent in the
        // listener.
        restau_item_row.setOnClickListener(onClickListener);
        restau_item_row1.setOnClickListener(onClickListener);
        restau_item_row2.setOnClickListener(onClickListener);

        tipsln1.setOnClickListener(onClickListener);
        tipsln2.setOnClickListener(onClickListener);
        tipsln3.setOnClickListener(onClickListener);

        // These five containers open the "view all" screens for each section.
        realtive_dietplan.setOnClickListener(onClickListener);
        realtive_recipe.setOnClickListener(onClickListener);
        realtive_calories.setOnClickListener(onClickListener);
        realtive_tips.setOnClickListener(onClickListener);
        realtive_restaurent.setOnClickListener(onClickListener);


        // Recipes go straight to the adapter; the layout manager scrolls horizontally and is not
        // reversed.
        horizontalAdapter = new DashBoardQuestionHorizontalAda(recipe, getActivity());
        horizontal_recycler_view.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(linearLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // Runs after the widget lookups above because these methods write into the fields just
        // assigned.
        setDietPlanData();
        setTipsData();

        setRestourentData();

    }

    /**
     * Makes a new PurchaseHandler for the Food feature on each call and returns its
     * isFeatureUnlocked() result, so every tap asks the handler again.
     */
    private Boolean isPremiumUser() {
        PurchaseHandler purchaseHandler = new PurchaseHandler(getActivity(), PurchaseHandler.PremiumFeature.Food);
        if (purchaseHandler.isFeatureUnlocked()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One listener for every tappable view. It picks the target screen and extras by reference
     * comparison, then launches it once at the end of onClick.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            // The add button opens the calories tracker with "from" set to "dashboard" and logs an
            // analytics event, whose failures are swallowed.
            if (view == exerciseAdd) {
                intent = new Intent(getActivity(), CaloriesTrackerMain.class);
                intent.putExtra("from", "dashboard");
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Food Diary");
                } catch (Exception e) {
                }

            } else if (view == realtive_dietplan) {
                intent = new Intent(getActivity(), DietPlanActivity.class);
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Diet Plan View all");
                } catch (Exception e) {
                }
            } else if (view == realtive_recipe) {
                intent = new Intent(getActivity(), RecipeMainFinal.class);
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Recipes View all");
                } catch (Exception e) {
                }
            } else if (view == realtive_calories) {
                intent = new Intent(getActivity(), MealActivityNew.class);

            } else if (view == realtive_tips) {
                intent = new Intent(getActivity(), TipsCategoryActivity.class);
                intent.putExtra("tipstype", "food");
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Tips View all");
                } catch (Exception e) {
                }
            } else if (view == realtive_restaurent) {
                intent = new Intent(getActivity(), RestourantFoodActivity.class);
                // "NA" in "singlrClick" marks the "view all" launch; the single-restaurant rows
                // below put a group id in the same extra.
                intent.putExtra("singlrClick", "NA");
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Restaurant eating view all");
                } catch (Exception e) {
                }


            } else if (view == dietplansub1) {
                if (diet.get(0).getPlanType().equals("week")) {
                    intent = new Intent(getActivity(), WeekActivity.class);
                    intent.putExtra("Diet", diet.get(0));
                } else if (diet.get(0).getPlanType().equals("day")) {
                    intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                    intent.putExtra("WeekId", String.valueOf(diet.get(0).getId()));
                    intent.putExtra("type", "day");
                    intent.putExtra("dietname", diet.get(0).getPlanName());
                } else {
                    intent = new Intent(getActivity(), DietPlanDaysActivity.class);
                    intent.putExtra("Diet", diet.get(0));
                }


            } else if (view == dietplansub2) {
                if (diet.get(1).getPlanType().equals("week")) {
                    intent = new Intent(getActivity(), WeekActivity.class);
                    intent.putExtra("Diet", diet.get(1));
                } else if (diet.get(1).getPlanType().equals("day")) {
                    intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                    intent.putExtra("WeekId", String.valueOf(diet.get(1).getId()));
                    intent.putExtra("type", "day");
                    intent.putExtra("dietname", diet.get(1).getPlanName());
                } else {
                    intent = new Intent(getActivity(), DietPlanDaysActivity.class);
                    intent.putExtra("Diet", diet.get(1));
                }


            } else if (view == dietplansub3) {
                if (diet.get(2).getPlanType().equals("week")) {
                    intent = new Intent(getActivity(), WeekActivity.class);
                    intent.putExtra("Diet", diet.get(2));
                } else if (diet.get(2).getPlanType().equals("day")) {
                    intent = new Intent(getActivity(), DietPlanDetailActivity.class);
                    intent.putExtra("WeekId", String.valueOf(diet.get(2).getId()));
                    intent.putExtra("type", "day");
                    intent.putExtra("dietname", diet.get(2).getPlanName());
                } else {
                    intent = new Intent(getActivity(), DietPlanDaysActivity.class);
                    intent.putExtra("Diet", diet.get(2));
                }


            } else if (view == calbdln1) {
                // The first budget tile needs no purchase: it stores budget 1 and opens the meal
                // screen.
                intent = new Intent(getActivity(), MealActivityNew.class);
                settingSharedData.setCaloriesBudget(1);
            } else if (view == calbdln2) {
                // Tiles 2 and 3 store their budget and open the meal screen only for premium
                // users; others get the purchase screen with the module extra set to "17".
                if (isPremiumUser()) {
                    intent = new Intent(getActivity(), MealActivityNew.class);
                    settingSharedData.setCaloriesBudget(2);
                } else {
                    intent = new Intent(getActivity(), GetPremiumStar.class);
                    intent.putExtra("receipePurchase_module", "17");
                    getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);
                }
            } else if (view == calbdln3) {
                if (isPremiumUser()) {
                    intent = new Intent(getActivity(), MealActivityNew.class);
                    settingSharedData.setCaloriesBudget(3);
                } else {
                    intent = new Intent(getActivity(), GetPremiumStar.class);
                    intent.putExtra("receipePurchase_module", "17");
                    getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);
                }
            } else if (view == tipsln1) {

                intent = new Intent(getActivity(), TipsActivityNew.class);
                // The tip id is stored as a string and parsed to a long here, so a non-numeric id
                // throws NumberFormatException on tap. The category name goes with it as "name".
                intent.putExtra("id", Long.parseLong(foodtips.get(0).getId()));

                intent.putExtra("name", foodtips.get(0).getCatName());
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Tips");
                } catch (Exception e) {
                }
            } else if (view == tipsln2) {

                intent = new Intent(getActivity(), TipsActivityNew.class);
                intent.putExtra("id", Long.parseLong(foodtips.get(1).getId()));

                intent.putExtra("name", foodtips.get(1).getCatName());
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Tips");
                } catch (Exception e) {
                }
            } else if (view == tipsln3) {

                intent = new Intent(getActivity(), TipsActivityNew.class);
                intent.putExtra("id", Long.parseLong(foodtips.get(2).getId()));

                intent.putExtra("name", foodtips.get(2).getCatName());
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Tips");
                } catch (Exception e) {
                }
            } else if (view == restau_item_row) {
                intent = new Intent(getActivity(), RestourantFoodActivity.class);
                // Passes the item's group id and name, with "from" set to "foodpage", so the
                // restaurant screen opens on that one entry.
                intent.putExtra("singlrClick", foodrestourent.get(0).getGroupId());
                intent.putExtra("singlename", foodrestourent.get(0).getName());
                intent.putExtra("from", "foodpage");

            } else if (view == restau_item_row1) {
                intent = new Intent(getActivity(), RestourantFoodActivity.class);
                intent.putExtra("singlrClick", foodrestourent.get(1).getGroupId());
                intent.putExtra("singlename", foodrestourent.get(1).getName());
                intent.putExtra("from", "foodpage");

            } else if (view == restau_item_row2) {
                intent = new Intent(getActivity(), RestourantFoodActivity.class);
                intent.putExtra("singlrClick", foodrestourent.get(2).getGroupId());
                intent.putExtra("singlename", foodrestourent.get(2).getName());
                intent.putExtra("from", "foodpage");
            }

            // Every branch only prepares the intent; this single call launches it.
            getActivity().startActivity(intent);
        }
    };

    /**
     * Diet plans get their own horizontal recycler view. The adapter receives the list, the
     * activity and this fragment.
     */
    private void setDietPlanData() {

        horizontalAdapterdiet = new DashBoardDietPlanAdapterHoriz(diet, getActivity(), this);
        horizontal_recycler_viewdietplan.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_viewdietplan.setLayoutManager(linearLayoutManager);
        horizontal_recycler_viewdietplan.setAdapter(horizontalAdapterdiet);

    }

    /**
     * Fills the three tip tiles from positions 0 to 2, so the list must hold at least three
     * categories.
     */
    private void setTipsData() {

        tipstxt1.setText(foodtips.get(0).getCatName());
        tipstxt2.setText(foodtips.get(1).getCatName());
        tipstxt3.setText(foodtips.get(2).getCatName());
        // Icons are either remote URLs or local drawable resource ids
        if (foodtips.get(0).getCatIcon().startsWith("http")) {
            // Picasso loads the remote icon asynchronously into the image itself, using
            // RoundedCornerTransformation(0, 0) for tips.
            Picasso.with(getActivity())
                    .load(foodtips.get(0).getCatIcon())
                    .transform(new RoundedCornerTransformation(0, 0))
                    .into(tipsimg1);
        } else {
            // The icon string is parsed as a drawable resource id, so a value that is neither an
            // "http" URL nor an integer throws NumberFormatException. The drawable must be a
            // BitmapDrawable or the cast throws ClassCastException.
            Integer resId = Integer.parseInt(foodtips.get(0).getCatIcon());
            Drawable imgdiet = ResourcesCompat.getDrawable(getActivity().getResources(), resId, null);
            Bitmap bitmap = ((BitmapDrawable) imgdiet).getBitmap();

            RounedDrawableCorner drawable = new RounedDrawableCorner(bitmap, 20, 0);

            // Local icons become the view's background, wrapped in RounedDrawableCorner, while
            // remote icons are set as the image itself.
            tipsimg1.setBackground(drawable);
        }
        // Same URL-or-resource choice for the second tip; tipsimg2 receives the result.
        if (foodtips.get(1).getCatIcon().startsWith("http")) {
            Picasso.with(getActivity())
                    .load(foodtips.get(1).getCatIcon())
                    .transform(new RoundedCornerTransformation(0, 0))
                    .into(tipsimg2);
        } else {
            Integer resId = Integer.parseInt(foodtips.get(1).getCatIcon());
            Drawable imgdiet = ResourcesCompat.getDrawable(getActivity().getResources(), resId, null);
            Bitmap bitmap = ((BitmapDrawable) imgdiet).getBitmap();

            RounedDrawableCorner drawable = new RounedDrawableCorner(bitmap, 20, 0);

            tipsimg2.setBackground(drawable);
        }
        // Same choice for the third tip, written into tipsimg3.
        if (foodtips.get(2).getCatIcon().startsWith("http")) {
            Picasso.with(getActivity())
                    .load(foodtips.get(2).getCatIcon())
                    .transform(new RoundedCornerTransformation(0, 0))
                    .into(tipsimg3);
        } else {
            Integer resId = Integer.parseInt(foodtips.get(2).getCatIcon());
            Drawable imgdiet = ResourcesCompat.getDrawable(getActivity().getResources(), resId, null);
            Bitmap bitmap = ((BitmapDrawable) imgdiet).getBitmap();

            RounedDrawableCorner drawable = new RounedDrawableCorner(bitmap, 20, 0);

            tipsimg3.setBackground(drawable);
        }
    }

    /**
     * Same pattern as setTipsData for three restaurant items, using each item's name and image. It
     * needs at least three entries in foodrestourent.
     */
    private void setRestourentData() {

        restautitle1.setText(foodrestourent.get(0).getName());
        restautitle2.setText(foodrestourent.get(1).getName());
        restautitle3.setText(foodrestourent.get(2).getName());
        // Remote restaurant images use RoundedCornerTransformation(45, 10), unlike the (0, 0) used
        // for tips. Local ones use the same RounedDrawableCorner(bitmap, 20, 0) background as
        // tips.
        if (foodrestourent.get(0).getImage().startsWith("http")) {
            Picasso.with(getActivity())
                    .load(foodrestourent.get(0).getImage())
                    .transform(new RoundedCornerTransformation(45, 10))
                    .into(restauimg1);
        } else {
            // A non-URL image string must parse as an integer resource id that resolves to a
            // BitmapDrawable, otherwise parsing or the cast throws.
            Integer resId = Integer.parseInt(foodrestourent.get(0).getImage());
            Drawable imgdiet = ResourcesCompat.getDrawable(getActivity().getResources(), resId, null);
            Bitmap bitmap = ((BitmapDrawable) imgdiet).getBitmap();

            RounedDrawableCorner drawable = new RounedDrawableCorner(bitmap, 20, 0);

            restauimg1.setBackground(drawable);
        }
        if (foodrestourent.get(1).getImage().startsWith("http")) {
            Picasso.with(getActivity())
                    .load(foodrestourent.get(1).getImage())
                    .transform(new RoundedCornerTransformation(45, 10))
                    .into(restauimg2);
        } else {
            Integer resId = Integer.parseInt(foodrestourent.get(1).getImage());
            Drawable imgdiet = ResourcesCompat.getDrawable(getActivity().getResources(), resId, null);
            Bitmap bitmap = ((BitmapDrawable) imgdiet).getBitmap();

            RounedDrawableCorner drawable = new RounedDrawableCorner(bitmap, 20, 0);

            restauimg2.setBackground(drawable);
        }
        if (foodrestourent.get(2).getImage().startsWith("http")) {
            Picasso.with(getActivity())
                    .load(foodrestourent.get(2).getImage())
                    .transform(new RoundedCornerTransformation(45, 10))
                    .into(restauimg3);
        } else {
            Integer resId = Integer.parseInt(foodrestourent.get(2).getImage());
            Drawable imgdiet = ResourcesCompat.getDrawable(getActivity().getResources(), resId, null);
            Bitmap bitmap = ((BitmapDrawable) imgdiet).getBitmap();

            RounedDrawableCorner drawable = new RounedDrawableCorner(bitmap, 20, 0);

            restauimg3.setBackground(drawable);
        }
    }

    /**
     * Only a RESULT_OK result with request code 502 triggers a refetch. Other codes, or any other
     * result, leave the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Activity activity = (Activity) mContext;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 502) {
                // The refetch goes through refreshPagerFoodHit, so no dialog from this fragment is
                // shown. The reply rebuilds the screen through onServerResponseSuccess.
                refreshPagerFoodHit();
            }

        }
    }
}
