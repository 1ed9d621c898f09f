/*
 * Shows one exercise of a running workout and moves on when Done is tapped. The intent extras
 * carry the whole state: each screen reads the position, the current exercise, the full list, the
 * plan and the played list. On Done it appends a WorkoutPlayPlanModel copy of the current
 * exercise, passes everything on in a new intent and finishes itself. The chain ends when the
 * played list goes to WorkoutCompleted.
 */
package com.evrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One exercise of a started workout plan. WorkoutPlanExercisesNew opens it at "POSITION" 0 with
 * the exercise ("Object"), the plan's whole list ("ExerciseList"), the plan ("workout") and the
 * exercises done so far ("exercise"). Done adds this exercise to "exercise" and opens the next
 * one the same way; after the last one it opens WorkoutCompleted with "workout" and "exercise".
 */
public class WorkoutExerciseDetailNew extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    private Context mContext;
    private int position;
    private WorkoutPlanExerciseNewModel exerciseModel;
    private ArrayList<WorkoutPlanExerciseNewModel> exerciseList;
    private ArrayList<WorkoutPlayPlanModel> exerciseDone;
    WorkoutMainModel workoutMainModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WorkoutPlanExercisesNew.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_workoutexercisedetailnew);
        mContext = this;
        // When the extra is absent the position defaults to 0, the first exercise.
        position = getIntent().getIntExtra("POSITION", 0);
        exerciseModel = (WorkoutPlanExerciseNewModel) getIntent().getSerializableExtra("Object");
        // These casts are unchecked. The extras are required, because onCreate and onExerciseDone
        // dereference the model, list, plan and played list with no null check.
        exerciseList = (ArrayList<WorkoutPlanExerciseNewModel>) getIntent().getSerializableExtra("ExerciseList");
        workoutMainModel = (WorkoutMainModel) getIntent().getSerializableExtra("workout");
        exerciseDone = (ArrayList<WorkoutPlayPlanModel>) getIntent().getSerializableExtra("exercise");
        actionBar = new ShadowActionBar(this, this, workoutMainModel.getTitle(), false, false, false, false);

        TextView tvName = (TextView) findViewById(R.id.tvExerciseName);
        TextView tvDuration = (TextView) findViewById(R.id.tvExerciseDuration);
        TextView tvCount = (TextView) findViewById(R.id.tvExerciseCount);
        TextView tvDone = (TextView) findViewById(R.id.tvExerciseDone);
        tvName.setText(exerciseModel.getName());
        tvDuration.setText(exerciseModel.getDuration());
        // Example: position 0 in a list of 5 shows "1/5".
        tvCount.setText((position + 1) + "/" + exerciseList.size());
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExerciseDone();
            }
        });
    }

    private void onExerciseDone() {
        // Only the five fields WorkoutPlayPlanModel has are copied, so the exercise's video, reps
        // and description are not carried on.
        WorkoutPlayPlanModel played = new WorkoutPlayPlanModel();
        played.setId(exerciseModel.getId());
        played.setName(exerciseModel.getName());
        played.setImage(exerciseModel.getImage());
        played.setDuration(exerciseModel.getDuration());
        played.setCalories(exerciseModel.getCalories());
        // This changes the list read from the intent. The intent serializes it, so each screen
        // hands the grown list to the next.
        exerciseDone.add(played);

        Intent intent;
        // Example: with 3 exercises, Done at position 1 opens position 2. Done at position 2 (2 +
        // 1 = 3, not < 3) opens WorkoutCompleted.
        if (position + 1 < exerciseList.size()) {
            intent = new Intent(mContext, WorkoutExerciseDetailNew.class);
            intent.putExtra("POSITION", position + 1);
            intent.putExtra("Object", (Serializable) exerciseList.get(position + 1));
            intent.putExtra("ExerciseList", exerciseList);
            intent.putExtra("isStartWorkout", true);
        } else {
            intent = new Intent(mContext, WorkoutCompleted.class);
        }
        // Both targets need the plan and the played list, so these are added after the branch.
        intent.putExtra("workout", workoutMainModel);
        intent.putExtra("exercise", exerciseDone);
        ((Activity) mContext).startActivity(intent);
        // Each exercise screen closes as the next one opens, so back leaves the workout.
        finish();
    }

    /**
     * Back closes only this screen and passes the played list nowhere.
     */
    @Override
    public void onBackClick() {
        this.finish();
    }

    /**
     * This screen leaves the remaining ActionBarClicks callbacks empty.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }
}
