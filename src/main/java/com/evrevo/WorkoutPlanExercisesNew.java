/*
 * Shows the exercises of one workout plan and lets the user start the plan or set a reminder for
 * it. onCreate reads the plan from the "workout" intent extra, binds an empty list to the
 * RecyclerView adapter and calls fetchData. When a network is available, fetchData posts the
 * user's email, the plan id and the avatar. The reply comes back through onServerResponseSuccess,
 * which refills that same list from JSON and refreshes the adapter. Until the reply arrives, the
 * start-workout tap does nothing; after it, the tap opens the detail screen at the first exercise.
 */
package com.evrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class WorkoutPlanExercisesNew extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {
    ShadowActionBar actionBar;
    TextView tvStartWorkout;
    private Context mContext;
    private ArrayList<WorkoutPlanExerciseNewModel> workoutPlanExerciseNewModelArrayList;
    WorkoutMainModel workoutMainModel;
    VolleyClient client;
    private WorkoutPlanExerciseAdapter workoutPlanExerciseAdapter;

    private AppSharedData appSharedData;




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WorkoutPlanExercisesNew.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_workoutexercisenew);
        // The caller must pass a WorkoutMainModel under "workout". Its title is used at once, and
        // its id must be a numeric string because fetchData passes it through Long.parseLong,
        // which would otherwise throw from onCreate.
        workoutMainModel = (WorkoutMainModel) getIntent().getSerializableExtra("workout");
        actionBar = new ShadowActionBar(this, this, workoutMainModel.getTitle(), false, false, false, false);

        mContext = this;
        client = new VolleyClient(this, this);
        appSharedData = new AppSharedData(mContext);
        RecyclerView rvWorkoutExercise = (RecyclerView) findViewById(R.id.rvWorkoutPlans);

        rvWorkoutExercise.setLayoutManager(new LinearLayoutManager(mContext));
        rvWorkoutExercise.setItemAnimator(new DefaultItemAnimator());
        rvWorkoutExercise.addItemDecoration(new DividerItemDecoration(this, R.drawable.item_divider));

        // This list instance is handed to the adapter and is only changed in place with clear and
        // addAll, so the adapter and the start-workout handler see the fetched exercises.
        workoutPlanExerciseNewModelArrayList = new ArrayList<>();
        workoutPlanExerciseAdapter = new WorkoutPlanExerciseAdapter(mContext, workoutPlanExerciseNewModelArrayList);
        rvWorkoutExercise.setAdapter(workoutPlanExerciseAdapter);
        tvStartWorkout = findViewById(R.id.tvStartWorkout);
        LinearLayout llStartWorkout = (LinearLayout) (findViewById(R.id.tvStartWorkoutLayout));
        tvStartWorkout.setText(R.string.startWorkout);
        llStartWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps before the server reply arrives or when the reply held no
                // exercises; with zero items, get(0) would throw.
                if(workoutPlanExerciseNewModelArrayList.size()>0){
                    ArrayList<WorkoutPlanExerciseNewModel> exercise = new ArrayList<>();
                    Intent intent = new Intent(mContext, WorkoutExerciseDetailNew.class);
                    // The detail screen starts at index 0 with the first exercise. It also
                    // receives the whole list, the plan and isStartWorkout set to true.
                    intent.putExtra("POSITION", 0);
                    intent.putExtra("Object", (Serializable) workoutPlanExerciseNewModelArrayList.get(0));
                    intent.putExtra("ExerciseList", workoutPlanExerciseNewModelArrayList);
                    intent.putExtra("workout", workoutMainModel);
                    intent.putExtra("isStartWorkout", true);
                    intent.putExtra("exercise", exercise);
                    ((Activity) mContext).startActivity(intent);
                }
            }
        });
        fetchData();
    }

    /**
     * Locks the activity to portrait only below Android O. On O and later the request is skipped,
     * as the logged text says only fullscreen opaque activities may request an orientation there.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+android.os.Build.VERSION.SDK_INT);

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Only the back action closes the screen; the other ActionBarClicks callbacks are left empty.
     */
    @Override
    public void onBackClick() {
        this.finish();
    }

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workoutreminder, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Opens the reminder screen keyed by the plan title, but the return value still comes from
        // super rather than true.
        if (id == R.id.workoutReminder) {
            Intent intent = new Intent(mContext, WorkoutReminderActivity.class);
            intent.putExtra("planName", workoutMainModel.getTitle());
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    private void fetchData() {
        // When offline, no request is made and nothing is shown, so the list stays empty and the
        // start button stays inert.
        if (Utils.isNetworkAvailable(this)) {
            client.makeRequest("https://srv.example/api/v3.0/getPlanExercises",
                    getWorkoutPlanExerciseParams(Long.parseLong(workoutMainModel.getId())), "WORKOUT_EXERCISE",
                    true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
        }
    }

    /**
     * Builds the JSON request body. For plan id 42 it yields an object with "email" set to the
     * logged-in user's address, "id": 42 and "avatar" from shared data. Any exception while
     * building it makes the method return an empty string instead.
     */
    private String getWorkoutPlanExerciseParams(long id) {
        try {
            JSONObject jsonObject = new JSONObject();
            String userMail = UserDetailEntity.getInstance(this).getEmail();
            jsonObject.put("email",userMail );
            jsonObject.put("id", id);
            jsonObject.put("avatar", appSharedData.getAvatar());
            MyLogger.println("avatar value is == "+jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Errors are ignored, so whatever the list already holds stays on screen.
     */
    @Override
    public void onServerResponseError(String requestName, String response) {
    }

    @Override
    public void onServerResponseSuccess(String requestName, String response) throws Exception {
        // requestName is not checked, so any successful reply is parsed as the exercise list. The
        // TypeToken keeps the ArrayList element type available to Gson.
        Gson gson = new Gson();
        TypeToken<ArrayList<WorkoutPlanExerciseNewModel>> token = new TypeToken<ArrayList<WorkoutPlanExerciseNewModel>>() {
        };
        // Clearing first makes a repeated reply replace the exercises instead of appending to
        // them. The response must be a JSON array whose objects map onto
        // WorkoutPlanExerciseNewModel, and parse errors propagate because the method declares
        // throws Exception.
        workoutPlanExerciseNewModelArrayList.clear();
        workoutPlanExerciseNewModelArrayList.addAll((ArrayList<WorkoutPlanExerciseNewModel>) gson.fromJson(response, token.getType()));
        workoutPlanExerciseAdapter.notifyDataSetChanged();

    }
}
