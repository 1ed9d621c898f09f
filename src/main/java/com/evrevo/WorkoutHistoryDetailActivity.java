/*
 * Shows the exercises of a recorded workout plan as a vertical RecyclerView list, with
 * HistoryDetailAdapter binding the "planExercises" list taken from the intent. A ShadowActionBar
 * supplies the header, and of its click callbacks only back does anything: it closes the screen.
 */
package com.evrevo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class WorkoutHistoryDetailActivity extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation and the theme helper both run before super.onCreate and setContentView, so
        // whatever they set is in effect when the layout inflates.
        setOrientation(this);
        Util.onActivityCreateSetTheme(this, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workouthistory);
        mContext = this;
        actionBar = new ShadowActionBar(this, this, "Dairy", false, false, false, false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvWorkoutHistory);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Unchecked cast of the extra; the caller must put an ArrayList of WorkoutPlayPlanModel
        // under "planExercises", otherwise the list is null.
        ArrayList<WorkoutPlayPlanModel> planExercises = (ArrayList<WorkoutPlayPlanModel>) getIntent().getSerializableExtra("planExercises");
        HistoryDetailAdapter detailAdapter = new HistoryDetailAdapter(mContext, planExercises);
        recyclerView.setAdapter(detailAdapter);

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //android.os.Build.VERSION_CODES.O is Oreo,
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            );
        }
    }

    /**
     * The header's back action is the only callback with behaviour; it ends the activity.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The header callbacks from here on do nothing on this screen.
     */
    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }


    @Override
    public void onCrossIconClick() {

    }
}
