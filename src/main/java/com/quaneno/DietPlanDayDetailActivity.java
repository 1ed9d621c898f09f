package com.quaneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.userlogin.WebServicesUrl;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of a diet plan: its meals from the server (the last fetched copy is shown first), and,
 * while the day is not done, a button that marks it done. Started by DietPlanDaysAdapter with
 * "id" (plan id), "day" (day number as text), "dietname" and "isComplete"; a day marked done
 * returns RESULT_OK with "day" to the days screen (request code 200).
 */
public class DietPlanDayDetailActivity extends AppCompatActivity implements IResponseUpdater {
    VolleyClient client;
    AppSharedData mSharedData;
    int dietId;
    String day;
    LinearLayout mealsContainer;
    TextView tvComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dietId = getIntent().getIntExtra("id", 0);
        day = getIntent().getStringExtra("day");
        boolean isComplete = getIntent().getBooleanExtra("isComplete", false);

        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("dietname") + " - Day " + day);
        main.addView(title);
        mealsContainer = new LinearLayout(this);
        mealsContainer.setOrientation(LinearLayout.VERTICAL);
        main.addView(mealsContainer);
        tvComplete = new Button(this);
        tvComplete.setText("MARK DAY AS DONE");
        // A day already done has nothing to mark.
        tvComplete.setVisibility(isComplete ? View.GONE : View.VISIBLE);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                client.makeRequest(WebServicesUrl.USER_DIET_FOLLOW_STATUS, getRequestParam(), "DAY_COMPLETE", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
            }
        });
        main.addView(tvComplete);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(main);
        setContentView(scroll);

        mSharedData = new AppSharedData(this);
        client = new VolleyClient(this, this);
        // The stored copy is shown at once; the request then refreshes it, with the wait prompt
        // only when nothing was stored.
        Days stored = mSharedData.getDietPlanDetailData(cacheKey());
        if (stored != null) {
            showMeals(this, mealsContainer, stored);
        }
        client.makeRequest(WebServicesUrl.GET_DIET_PLANS_DAY_DETAILS, getRequestParam(), "DAY_DETAIL", stored == null, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    /** "DietDay" + plan id + "_" + day, so no fixed key of AppSharedData is hit. */
    private String cacheKey() {
        return "DietDay" + dietId + "_" + day;
    }

    /** The body looks like {"dietId":12,"day":"3"}. */
    private String getRequestParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dietId", dietId);
            jsonObject.put("day", day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /** Replaces the rows of container with one line per meal: "Breakfast: Oat porridge (210 kcal)". */
    static void showMeals(Context context, LinearLayout container, Days days) {
        container.removeAllViews();
        if (days == null || days.getMeals() == null) {
            return;
        }
        for (Days.Meal meal : days.getMeals()) {
            TextView row = new TextView(context);
            row.setText(meal.getMealType() + ": " + meal.getFood() + " (" + meal.getCalories() + " kcal)");
            container.addView(row);
        }
    }

    @Override
    public void onServerResponseSuccess(String subURL, String jsonString) throws Exception {
        MyLogger.println("check<<<DietPlanDayDetail<<<" + subURL + "======" + jsonString);
        if (jsonString == null) {
            return;
        }
        if (subURL.equalsIgnoreCase("DAY_DETAIL")) {
            mSharedData.setDietPlanDetailData(cacheKey(), jsonString);
            showMeals(this, mealsContainer, new Gson().fromJson(jsonString, Days.class));
        } else if (subURL.equalsIgnoreCase("DAY_COMPLETE")) {
            Intent result = new Intent();
            result.putExtra("day", day);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onServerResponseError(String subURL, String error) {
        MyLogger.println("check<<<DietPlanDayDetail<<onServerResponseError<" + subURL + "======" + error);
    }
}
