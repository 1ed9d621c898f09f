/*
 * Shows the totals of a finished workout plan and offers three exits: close, record the plan in
 * the diary, or share it. The figures and title come from the WorkoutMainModel in the "workout"
 * intent extra. The "exercise" extra supplies the exercise list that is saved with the diary
 * entry. The next button writes through WorkoutNewImpl, then jumps to CaloriesTrackerMain.
 */
package com.evrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaneno.CaloriesTrackerMain;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class WorkoutCompleted extends AppCompatActivity {

    /**
     * Always this activity; the casts to Activity below depend on that.
     */
    private Context mContext;
    WorkoutNewImpl workoutDB;
    WorkoutMainModel workoutMainModel;

    ShadowActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workoutcongratulation);
        mContext = this;
        workoutDB = new WorkoutNewImpl(mContext);
        initView();
    }

    private void initView() {

        TextView tvWorkouts = (TextView) findViewById(R.id.tvNoWorkouts);
        TextView tvCalories = (TextView) findViewById(R.id.tvNoCalories);
        TextView tvDuration = (TextView) findViewById(R.id.tvNoDuration);
        ImageView ivCross = (ImageView) findViewById(R.id.ivCross);
        TextView tvNext = (TextView) findViewById(R.id.tvNext);
        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        TextView tvTitle = (TextView) findViewById(R.id.tvGoodJob);

        LinearLayout llData = (LinearLayout) findViewById(R.id.llData);


        // getSerializableExtra returns null when the extra is absent, so the caller must supply a
        // WorkoutMainModel under "workout", or the getter calls that follow throw.
        workoutMainModel = (WorkoutMainModel) ((Activity) mContext).getIntent().getSerializableExtra("workout");
        tvWorkouts.setText(workoutMainModel.getCount());
        tvCalories.setText(workoutMainModel.getBurnCalorie());
        tvDuration.setText(workoutMainModel.getDuration());
        tvTitle.setText("Good job! You have finished all exercises of " + workoutMainModel.getTitle() + " Workout Plan");
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the plan's id, title, image and calorie value, plus the "exercise" list,
                // into a WorkoutPlan. insertToDiary stores that plan before any navigation
                // happens.
                WorkoutPlan history = new WorkoutPlan();
                history.setPlanId(workoutMainModel.getId());
                history.setPlanName(workoutMainModel.getTitle());
                history.setPlanImage(workoutMainModel.getImage());
                history.setPlanDescription(workoutMainModel.getBurnCalorie());
                history.setPlanExercises((ArrayList<WorkoutPlayPlanModel>) getIntent().getSerializableExtra("exercise"));
                workoutDB.insertToDiary(history);
                // finish after starting the main screen keeps this summary out of the back stack,
                // so it cannot be saved twice by returning to it.
                Intent intent = new Intent(mContext,CaloriesTrackerMain.class);
                startActivity(intent);
                finish();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same serialized "workout" object is passed on unchanged. This screen is not
                // finished, so back returns here with the diary still unwritten.
                Intent intent = new Intent();
                intent.setClass(mContext, WorkoutShareActivity.class);
                intent.putExtra("workout", ((Activity) mContext).getIntent().getSerializableExtra("workout"));
                startActivity(intent);
            }
        });
    }

}
