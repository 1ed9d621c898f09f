/*
 * Shows a detail report for one ECG result. The fatigue, load, fitness, cardiac and heart values
 * arrive as string extras from openEcgDetailsCardActivity and are written into text views. The
 * heart value is also parsed to choose a status label and to set the progress bar. The four index
 * cards animate in after short delays, and each one opens IndexDescriptionActivity with its own
 * key. The activity also acts as the action bar's click listener, where only the back action does
 * anything.
 */
package com.telvetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class EcgDetailsCardActivity extends AppCompatActivity implements ActionBarClicks {

    CardView fatgue, load, fitness, cardiac;
    TextView fatigue_text, load_text, fitness_text, cardiac_text,hearttext,healthstatus;
    String fatigue_tx, load_tx, fitness_tx, cardiac_tx,heart_tx;
    ImageView back;
    ProgressBar progressbar;

    /**
     * Passes the five values as string extras under the keys fatigue, load, fitness, cardiac and
     * heart, which onCreate reads back under the same keys, so the two must change together. The
     * heart value must be whole-number text.
     */
    public static void openEcgDetailsCardActivity(Context context, String fatigue, String load, String fitness, String cardiac,String hear) {
        Intent intent = new Intent(context, EcgDetailsCardActivity.class);
        intent.putExtra("fatigue", fatigue);
        intent.putExtra("load", load);
        intent.putExtra("fitness", fitness);
        intent.putExtra("cardiac", cardiac);
        intent.putExtra("heart", hear);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the orientation request is made before the window and
        // layout are created.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_ecg_details_card);
        // Builds the action bar titled Detail Report with this activity as its click handler,
        // which is how its back action reaches onBackClick.
        new ShadowActionbarCoins(this, this, "Detail Report", false, false, 3);

        // A missing extra comes back as null. setText shows null as empty text, but a null heart
        // value cannot be parsed below.
        fatigue_tx = getIntent().getStringExtra("fatigue");
        load_tx = getIntent().getStringExtra("load");
        fitness_tx = getIntent().getStringExtra("fitness");
        cardiac_tx = getIntent().getStringExtra("cardiac");
        heart_tx = getIntent().getStringExtra("heart");


        fatgue = findViewById(R.id.fatgue);
        load = findViewById(mig.mebase.handler.R.id.load);
        fitness = findViewById(R.id.fitness);
        cardiac = findViewById(R.id.cardiac);

        fatigue_text = findViewById(R.id.fatigue_text);
        load_text = findViewById(R.id.load_text);
        fitness_text = findViewById(R.id.fitness_text);
        cardiac_text = findViewById(R.id.cardiac_text);
        hearttext = findViewById(R.id.hearttext);
        healthstatus = findViewById(R.id.healthstatus);

        progressbar = findViewById(R.id.progressbar);


        fatigue_text.setText(fatigue_tx);
        load_text.setText(load_tx);
        fitness_text.setText(fitness_tx);
        load_text.setText(load_tx);
        hearttext.setText(heart_tx);
        cardiac_text.setText(cardiac_tx);

        // parseInt throws NumberFormatException for null, empty or non-integer text such as
        // "82.5". Nothing catches it here, so the heart extra must be an integer string.
        int h = Integer.parseInt(heart_tx);

        // Below 70 is General, 70 to 89 Good, 90 and above Optimal.
        if (h<70){
            healthstatus.setText("General");
        }else if (h>=70 && h<90){
            // For example, h = 85 is not below 70 but is below 90, so this branch shows Good.
            healthstatus.setText("Good");
        }else if (h>=90){
            healthstatus.setText("Optimal");
        }

       // setProgress keeps the value within the bar's range, so a heart value above the bar's
       // maximum shows as a full bar.
       progressbar.setProgress(h);
        setAnimation();


        // Each card passes a fixed key naming its index to openIndexDetails, and
        // IndexDescriptionActivity receives that key as the whichOpen extra.
        fatgue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIndexDetails("fatigue");
            }
        });

        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIndexDetails("load");

            }
        });

        fitness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIndexDetails("fitness");

            }
        });

        cardiac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIndexDetails("cardiac");

            }
        });


        // This back view finishes the activity, with the same result as the action bar's back
        // callback.
        back = findViewById(mig.mebase.handler.R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Locks portrait only below Android 8.0 (API 26); from 8.0 on, no orientation is requested.
     * The log line is written on every call.
     */
    public static void setOrientation(Activity ctx) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            ctx.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Staggers the entrance: the fatigue and load cards start at 500 ms, and the cardiac and
     * fitness cards at 1000 ms. A no-argument Handler binds to the calling thread's looper, which
     * is the main thread when called from onCreate.
     */
    private void setAnimation() {
        new Handler().postDelayed(new Runnable() { // Using handler with postDelayed called runnable run method
            @Override
            public void run() {

                cardiac.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left));
                fitness.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right_entry));
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() { // Using handler with postDelayed called runnable run method
            @Override
            public void run() {

                fatgue.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right_entry));
                load.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left));
            }
        }, 500);

    }

    /**
     * Opens the description screen for the given index key, and this activity stays underneath it
     * on the back stack.
     */
    private void openIndexDetails(String whichOpen) {
        Intent intent = new Intent(EcgDetailsCardActivity.this, IndexDescriptionActivity.class);
        intent.putExtra("whichOpen", whichOpen);
        startActivity(intent);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * This and the callbacks below have empty bodies, so those action bar actions do nothing on
     * this screen.
     */
    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }
}
