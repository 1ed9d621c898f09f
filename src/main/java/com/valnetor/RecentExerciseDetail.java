/*
 * Shows one strength exercise passed in the "entity" intent extra: a looping demo video, with its
 * thumbnail shown until playback is ready, and input fields chosen by the exercise type. Tapping
 * add_set builds a one-item set list from the inputs, turns it into a string, and stores a diary
 * entry through WorkoutImpl before closing the screen. The back action also just finishes.
 */
package com.valnetor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.ImageLoader;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class RecentExerciseDetail extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    ImageView ivStrength;
    StrengthPart entity;
    EditText weight, reps, time;
    Button add_set;
    LinearLayout weightlayout, repslayout, timelayout;
    VideoView videoView;
    ImageLoader imageLoader;
    WorkoutImpl workoutDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The orientation is requested before super.onCreate; setOrientation only applies it below
        // API 26.
        RecentExerciseDetail.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.recent_exercise_detail);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        imageLoader = new ImageLoader(this);

        weight = (EditText) findViewById(R.id.weight);
        reps =   (EditText) findViewById(R.id.reps);
        time = (EditText) findViewById(R.id.time);
        add_set = (Button) findViewById(R.id.add_set);

        weightlayout = (LinearLayout) findViewById(R.id.weightlayout);
        repslayout = (LinearLayout) findViewById(R.id.repslayout);
        timelayout = (LinearLayout)findViewById(R.id.timelayout);

        videoView = (VideoView) findViewById(R.id.videoView);
        ivStrength = (ImageView) findViewById(R.id.ivStrength);
        // The extra is required: entity.getName() here and the video setup below read it directly,
        // so a missing extra ends onCreate with a NullPointerException.
        entity = (StrengthPart) getIntent().getSerializableExtra("entity");
        actionBar = new ShadowActionBar(this, this, entity.getName(), false, false, false, false);
        workoutDB = new WorkoutImpl(this);

        add_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read at click time, and saveExerciseData matches it
                // case-insensitively.
                saveExerciseData(entity.getType());
            }
        });

        // The type decides which inputs stay visible: pushup keeps reps only, plank keeps time
        // only, and weight keeps weight and reps. Any other type leaves all three visible.
        if (entity != null){
            if (entity.getType().equalsIgnoreCase("pushup")){
                timelayout.setVisibility(View.GONE);
                weightlayout.setVisibility(View.GONE);
            }else if (entity.getType().equalsIgnoreCase("plank")){
                weightlayout.setVisibility(View.GONE);
                repslayout.setVisibility(View.GONE);
            }else if (entity.getType().equalsIgnoreCase("weight")){
                timelayout.setVisibility(View.GONE);
            }
        }

        videoView.setVideoURI(Uri.parse(entity.getVideo()));
        // Puts the video surface above the window, so it is not drawn behind the activity's other
        // views.
        videoView.setZOrderOnTop(true);
        videoView.start();
        ivStrength.setTag(entity.getThumb());
        imageLoader.DisplayImage(entity.getThumb(), this, ivStrength, "THUM");
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Once the player is ready, the thumbnail is hidden and looping is turned on, so the
            // demo replays until the screen closes.
            public void onPrepared(MediaPlayer mediaPlayer) {
                ivStrength.setVisibility(View.GONE);
                mediaPlayer.setLooping(true);
            }
        });

        MyLogger.println("<<<< get entity in new class is : "+entity.toString());
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+ Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Weight stores reps and weight in a Sets1, pushup stores reps in a Sets2, and plank stores
     * seconds in a Sets4. Each list holds one set and is passed on as its toString form, and the
     * field text is taken as typed, empty strings included. For any other type nothing is saved,
     * yet finish() still closes the screen.
     */
    private void saveExerciseData(String type) {
        if (type.equalsIgnoreCase("weight")) {
            ArrayList<Object> sets = new ArrayList<>();
            Sets1 sets1 = new Sets1();
            sets1.setReps(reps.getText().toString());
            sets1.setWeight(weight.getText().toString());
            sets.add(sets1);
            MyLogger.println("Workout sets saving weight 0000 : " + sets1.toString() + " << == >> " + sets.toString());
            MyLogger.println("Workout sets saving weight 1111 : " + sets.toString());
            onSaveClick(entity, sets.toString());
        } else if (type.equalsIgnoreCase("pushup")) {
            ArrayList<Object> sets2 = new ArrayList<>();
            Sets2 sets = new Sets2();
            sets.setReps(reps.getText().toString());
            sets2.add(sets);
            MyLogger.println("Workout sets saving pushup 0000 : " + sets.toString() + " << == >> " + sets2.toString());
            MyLogger.println("Workout sets saving pushup 1111 : " + sets2.toString());
            onSaveClick(entity, sets2.toString());
        } else if (type.equalsIgnoreCase("plank")) {
            ArrayList<Object> sets4 = new ArrayList<>();
            Sets4 sets = new Sets4();
            sets.setSec(time.getText().toString());
            sets4.add(sets);
            MyLogger.println("Workout sets saving plank 0000 : " + sets.toString() + " << == >> " + sets4.toString());
            MyLogger.println("Workout sets saving plank 1111 : " + sets4.toString());
            onSaveClick(entity, sets4.toString());
        }
        finish();
    }

    /**
     * Image and video are set to "NA", time is fixed at 300, category is "0", the subcategory is
     * the exercise id as text, and the date is in Unix seconds; for example, a click at
     * 1700000000500 ms stores "1700000000". The toast shows only when insertToDiary returns a
     * positive value; any other result passes silently.
     */
    private void onSaveClick(StrengthPart item, String sets) {
        MyLogger.println("<<<< saving workout info is : "+item.toString()+" << == >> "+sets);
        WorkoutDiaryEntity diaryEntity = new WorkoutDiaryEntity();
        diaryEntity.setName(item.getName());
        diaryEntity.setType(item.getType());
        diaryEntity.setImage(("NA"));
        diaryEntity.setVideo(("NA"));
        diaryEntity.setTime((300));
        diaryEntity.setCategoryId("0");
        diaryEntity.setSubcategoryId(""+item.getId());
        diaryEntity.setModuleType("Exercise");
        diaryEntity.setDate(""+(System.currentTimeMillis()/1000));
        // SetsFactory receives the type together with the serialized list, so the set string is
        // stored alongside its type.
        diaryEntity.setSetsFactory(new SetsFactory(item.getType(), sets));
        if(workoutDB.insertToDiary(diaryEntity,true) > 0)
        {
            Utils.showToast(this, getResources().getString(R.string.diary_add_success));
        }
    }

    /**
     * The action bar callbacks here are empty; only back is handled.
     */
    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackClick() {
        // Back closes the screen without saving anything typed into the fields.
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }
}
