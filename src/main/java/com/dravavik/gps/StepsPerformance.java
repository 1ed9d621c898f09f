/*
 * Shows one day's step count, taking the number from a connected band's database or, for users
 * without a device, from the locally stored automatic count or a server request. onCreate builds
 * the views and helpers, picks the starting day and calls setData. The arrow buttons, the date
 * picker and the challenge intent all move the shared Calendar now and call setData again. Server
 * replies return through onServerResponseSuccess or onServerResponseError under the tag
 * "AutoFetch", which fetchMevoAutoSteps sets, and every total shown adds gpssteps.
 */
package com.dravavik.gps;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.userlogin.VolleyClient;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import com.example.runmain.utils.PedometerDaoImpl;

public class StepsPerformance extends AppCompatActivity implements ActionBarClicks, DatePickerDialog.OnDateSetListener, IResponseUpdater {
    ShadowActionBar actionBar;
    TextView tvTotalSteps, tvDevice, tvDeviceValue,tvDay;
    AppSharedData sharedData;
    FitSharedPrefreces fitSharedData;
    BandDaoImpl bandDB;
    PedometerDaoImpl pedoDB;
    VolleyClient client;
    ImageView ivRight,ivLeft;
    /**
     * The day on display, changed in place by the arrows and onDateSet, so the date picker opens
     * on whichever day was last reached.
     */
    Calendar now;
    private Boolean isChallenges = false;
    /**
     * Added to the device count in every total line this screen writes, and the whole total on the
     * error paths.
     */
    long gpssteps = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);
        sharedData = new AppSharedData(getApplicationContext());
        fitSharedData = new FitSharedPrefreces(getApplicationContext());
        bandDB = new BandDaoImpl(StepsPerformance.this);
        client = new VolleyClient(StepsPerformance.this, StepsPerformance.this);
        tvTotalSteps = (TextView) findViewById(R.id.tvTotalSteps);
        tvDevice = (TextView) findViewById(R.id.tvDevice);
        tvDeviceValue = (TextView) findViewById(R.id.tvDeviceValue);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvDay = (TextView) findViewById(R.id.tvDay);
        RelativeLayout rlDay = (RelativeLayout) findViewById(R.id.rlDay);
        now = Calendar.getInstance();
        // If the pedometer DAO cannot be built, the exception is swallowed and pedoDB stays null.
        try {
            pedoDB = new PedometerDaoImpl(StepsPerformance.this);
        } catch (Exception e) {
        }
        if (fitSharedData.isDontHaveDevice()) {
            tvDevice.setText("Accelerometer");
            tvDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accelerometer, 0, 0, 0);
            tvDeviceValue.setText("0 Steps");
        }

        // True only for the exact, case-sensitive extra "Challenges"; the null check runs first,
        // so a missing extra gives false instead of throwing.
        isChallenges = getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("Challenges");
        if (isChallenges) {
            // A missing "time" extra falls back to 0. The title is built as day/month/year with
            // the zero-based month plus one, and the day row is hidden so the arrows cannot move
            // this fixed day.
            now.setTimeInMillis(getIntent().getLongExtra("time", 0));
            actionBar = new ShadowActionBar(StepsPerformance.this, StepsPerformance.this, now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), false, false, false, false);
            rlDay.setVisibility(View.GONE);
            setData(getIntent().getLongExtra("time", 0));
        } else {
            actionBar = new ShadowActionBar(StepsPerformance.this, StepsPerformance.this, "Steps Performance", false, false, false, false);
            setData(System.currentTimeMillis());
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into month and year, so going back from the first of a
                // month lands on the last day of the previous one.
                now.add(Calendar.DAY_OF_YEAR,-1);
                tvDay.setText(now.get(Calendar.DATE)+"/"+(now.get(Calendar.MONTH)+1)+"/"+now.get(Calendar.YEAR));
                setData(now.getTimeInMillis());
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                now.add(Calendar.DAY_OF_YEAR,1);
                tvDay.setText(now.get(Calendar.DATE)+"/"+(now.get(Calendar.MONTH)+1)+"/"+now.get(Calendar.YEAR));
                setData(now.getTimeInMillis());
            }
        });
    }

    /**
     * Updates the labels for the day holding time. A connected band wins and its database total is
     * read for each label. With no device, the stored auto count is used only when
     * Utils.getTodayInitialDate matches for time and for now and the count is nonzero. Otherwise
     * the value shows "0 Steps" and an async fetch fills the labels later. If neither preference
     * is set, nothing changes.
     */
    private void setData(long time) {
        if (fitSharedData.isMevoBandConnected()) {
            tvDevice.setText("Evnomex Tracker");
            tvDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mevofitdrive, 0, 0, 0);
            tvDeviceValue.setText(bandDB.getTodayTotalSteps(time) + " Steps");
            tvTotalSteps.setText("Total Steps: " + (bandDB.getTodayTotalSteps(time) + gpssteps));
        } else if (fitSharedData.isDontHaveDevice()) {
            // Today's local step count is shown directly; other days are fetched from the server
            if (Utils.getTodayInitialDate(time) == Utils.getTodayInitialDate(System.currentTimeMillis())
                    && sharedData.getAutoStepCount() != 0) {
                tvDevice.setText("Accelerometer");
                tvDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accelerometer, 0, 0, 0);
                tvDeviceValue.setText(sharedData.getAutoStepCount() + " Steps");
                tvTotalSteps.setText("Total Steps: " + (sharedData.getAutoStepCount() + gpssteps));
            } else {
                // The total line keeps its old text until the server answers.
                tvDeviceValue.setText("0 Steps");
                fetchMevoAutoSteps(Utils.getTodayInitialDate(time));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        MyLogger.println("<<<< base activity 0000 : ");
        // history_mode is always hidden; calender_mode is hidden only in challenge mode, where the
        // day is fixed.
        menuInflater.inflate(R.menu.calories_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.history_mode);
        MenuItem menuItem1 = menu.findItem(R.id.calender_mode);
        menuItem.setVisible(false);
        if (isChallenges)
            menuItem1.setVisible(false);
        return true;
    }

    @Override
    public void onBackClick() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.calender_mode:
                // The picker opens on the day in now, and the choice comes back through onDateSet
                // because this activity is the listener.
                DatePickerDialog datePickerDialog = new DatePickerDialog(StepsPerformance.this, R.style.DialogTheme, StepsPerformance.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void fetchMevoAutoSteps(long startDate) {
        // end_date is start_date plus 86100. The catch is there because JSONObject.put declares
        // JSONException, and the "AutoFetch" tag lets onServerResponseSuccess pick out the reply.
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("start_date", startDate);
            reqObj.put("end_date", (startDate + 86100));
            reqObj.put("module", "steps");
        } catch (Exception e) {

        }
        MyLogger.println("<<<< details about autosteps request: " + reqObj.toString());
        client.makeRequest("http://api.fitness.example/api/v3.0/getAutoSteps", reqObj.toString(), "AutoFetch", true, VolleyClient.PromptTypes.CircleWithWait, "");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar.set(year, month, date) keeps the time-of-day fields of now. The picker month is
        // zero-based, so month 0 is shown as 1.
        now.set(year,month,dayOfMonth);
        tvDay.setText(dayOfMonth+"/"+(month + 1)+"/"+year);
        setData(now.getTimeInMillis());
    }

    @Override
    public void onServerResponseSuccess(String requestTag, String requestString) throws Exception {
        // A null body changes nothing. The reply must be a JSON array and only the first element's
        // steps field is read; an empty array leaves the "0 Steps" from setData. A parse error or
        // missing field resets the labels to zero.
        if (requestTag.equalsIgnoreCase("AutoFetch")) {
            if (requestString != null) {
                try {
                    JSONArray responseObject = new JSONArray(requestString);
                    if (responseObject != null && responseObject.length() > 0) {
                        int autoFetchSteps = responseObject.getJSONObject(0).getInt("steps");
                        tvDevice.setText("Accelerometer");
                        tvDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accelerometer, 0, 0, 0);
                        tvDeviceValue.setText(autoFetchSteps + " Steps");
                        tvTotalSteps.setText("Total Steps: " + (autoFetchSteps + gpssteps));
                    }
                } catch (Exception e) {
                    tvDevice.setText("Accelerometer");
                    tvDevice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accelerometer, 0, 0, 0);
                    tvDeviceValue.setText("0 Steps");
                    tvTotalSteps.setText("Total Steps: " + gpssteps);
                    MyLogger.println("<<<< autosteps error on parsing == " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onServerResponseError(String requestTag, String requestString) {
        // Only the total line is reset; the device line keeps the "0 Steps" written before the
        // request.
        tvTotalSteps.setText("Total Steps: " + gpssteps);

    }
}
