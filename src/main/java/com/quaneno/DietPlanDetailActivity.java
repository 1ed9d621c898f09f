/*
 * Shows a title and, once the server answers, a heading and a meal list for each day of a plan.
 * onCreate sends one request tagged "DIET_DETAIL". The success callback parses the response's
 * "days" array into Days objects and draws each day with DietPlanDayDetailActivity.showMeals.
 * Intent extras make up the request body, and errors are only logged, which leaves the page with
 * just its title.
 */
package com.quaneno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.userlogin.WebServicesUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The meals of a diet plan, day by day, from the server. "WeekId" is the plan id as text and
 * "type" is "day" for a one-day plan (from the plan lists) or "week" with "week" (1, 2, ...) for a
 * week of a weekly plan (from WeekActivity); "dietname" is the title.
 */
public class DietPlanDetailActivity extends AppCompatActivity implements IResponseUpdater {
    VolleyClient client;
    LinearLayout daysContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("dietname"));
        main.addView(title);
        daysContainer = new LinearLayout(this);
        daysContainer.setOrientation(LinearLayout.VERTICAL);
        main.addView(daysContainer);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(main);
        setContentView(scroll);

        client = new VolleyClient(this, this);
        // The true flag shows the wait prompt for this request; the day screen passes false when
        // it already has a stored copy.
        client.makeRequest(WebServicesUrl.GET_DIET_PLANS_DETAILS, getRequestParam(), "DIET_DETAIL", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    /** The body looks like {"dietId":"12","type":"week","week":2}. */
    private String getRequestParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing "WeekId" or "type" extra gives null, and JSONObject drops a key whose
            // value is null; a missing "week" becomes 0, so a one-day plan sends week 0.
            jsonObject.put("dietId", getIntent().getStringExtra("WeekId"));
            jsonObject.put("type", getIntent().getStringExtra("type"));
            jsonObject.put("week", getIntent().getIntExtra("week", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onServerResponseSuccess(String subURL, String jsonString) throws Exception {
        MyLogger.println("check<<<DietPlanDetail<<<" + subURL + "======" + jsonString);
        // Only the detail tag is handled, and a null body is skipped before any JSON parsing.
        if (subURL.equalsIgnoreCase("DIET_DETAIL") && jsonString != null) {
            // org.json first pulls out the "days" array, then Gson maps that array's text to a
            // list. A body without "days" makes getJSONArray throw, and the exception leaves the
            // method through its throws clause.
            ArrayList<Days> days = new Gson().fromJson(new JSONObject(jsonString).getJSONArray("days").toString(), new TypeToken<ArrayList<Days>>() {
            }.getType());
            // Clearing first keeps a second response from doubling the rows.
            daysContainer.removeAllViews();
            for (Days d : days) {
                TextView heading = new TextView(this);
                heading.setText("Day " + d.getDay());
                daysContainer.addView(heading);
                LinearLayout meals = new LinearLayout(this);
                meals.setOrientation(LinearLayout.VERTICAL);
                // Each day gets its own container because showMeals clears whatever container it
                // is given.
                DietPlanDayDetailActivity.showMeals(this, meals, d);
                daysContainer.addView(meals);
            }
        }
    }

    @Override
    public void onServerResponseError(String subURL, String error) {
        MyLogger.println("check<<<DietPlanDetail<<onServerResponseError<" + subURL + "======" + error);
    }
}
