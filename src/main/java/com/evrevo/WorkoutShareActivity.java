/*
 * Shows a shareable summary card for a workout plan and sends it as an image. onCreate reads the
 * plan from the "workout" extra and fills the workout count, calories, duration and plan title
 * into the card. Three swatch buttons recolour the card's background, medal, logo and texts. The
 * share button captures the card as a bitmap in whatever colours it currently has. shareView
 * writes that bitmap to a file and opens a system chooser with an ACTION_SEND intent that carries
 * the image as a stream.
 */
package com.evrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.File;

public class WorkoutShareActivity extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;
    TextView tv_shareView;
    private Context mContext;
    private CardView ln_shareLayout;
    WorkoutMainModel workoutMainModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        WorkoutShareActivity.setOrientation(this);
        Util.onActivityCreateSetTheme(this, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_workout);
        mContext=this;
        // The caller must pass a WorkoutMainModel under "workout"; every summary field below is
        // read from it.
        workoutMainModel = (WorkoutMainModel) ((Activity) mContext).getIntent().getSerializableExtra("workout");

        actionBar = new ShadowActionBar(this, this, "Share", false, false, false, false);
        tv_shareView = findViewById(R.id.tv_shareView);
        ImageView iv_colorWhite = findViewById(R.id.iv_colorWhite);
        ImageView iv_colorOrange = findViewById(R.id.iv_colorOrange);
        ImageView iv_colorGreen = findViewById(R.id.iv_colorGreen);
        ImageView medal =  (ImageView) findViewById(R.id.medal);
        TextView  tvCongrats =  (TextView) findViewById(R.id.tvCongrats);
        TextView  tvGoodJob =  (TextView) findViewById(R.id.tvGoodJob);
        TextView  tvDesc =  (TextView) findViewById(R.id.tvDesc);
        TextView  tvDesc2 =  (TextView) findViewById(R.id.tvDesc2);
        TextView  tvDesc3 =  (TextView) findViewById(R.id.tvDesc3);
        TextView  tvNoWorkouts =  (TextView) findViewById(R.id.tvNoWorkouts);
        TextView  tvNoCalories =  (TextView) findViewById(R.id.tvNoCalories);
        TextView  tvNoDuration =  (TextView) findViewById(R.id.tvNoDuration);
        TextView  tvPlanName =  (TextView) findViewById(R.id.tvPlanName);
        ImageView ivLogo =  (ImageView) findViewById(R.id.ivLogo);
        tvNoWorkouts.setText(workoutMainModel.getCount());
        tvNoCalories.setText(workoutMainModel.getBurnCalorie());
        tvNoDuration.setText(workoutMainModel.getDuration());
        tvPlanName.setText(workoutMainModel.getTitle());
        // The card is both the recolour target and the screenshot source, and its current state is
        // what links the swatches to the shared image.
        ln_shareLayout = findViewById(R.id.ln_shareLayout);
        tv_shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the card as it is drawn now, so a swatch picked beforehand shows in the
                // shared picture.
                Bitmap screenShot = Utils.getBitmapFromView(WorkoutShareActivity.this, ln_shareLayout);
                shareView(screenShot);
            }
        });
        // White swatch: white background with a blue medal, a black logo and text in
        // R.color.profilescreencolor. No swatch recolours tvPlanName.
        iv_colorWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                medal.setImageResource(R.drawable.medal_blue);
                ivLogo.setImageResource(R.drawable.mevolifelogo_black);
                tvCongrats.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvGoodJob.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvDesc.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvDesc2.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvDesc3.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvNoWorkouts.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvNoCalories.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvNoDuration.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
            }
        });
        // Orange swatch: background from R.color.colorPrimary, with the plain medal, a white logo
        // and white text.
        iv_colorOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                medal.setImageResource(R.drawable.medal);
                ivLogo.setImageResource(R.drawable.mevolifelogo_white);
                tvCongrats.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvGoodJob.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvDesc.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvDesc2.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvDesc3.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvNoWorkouts.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvNoCalories.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvNoDuration.setTextColor(ContextCompat.getColor(mContext,R.color.white));

            }
        });
        // Green swatch: the same as orange except that the background comes from R.color.yellow.
        iv_colorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.yellow));
                medal.setImageResource(R.drawable.medal);
                ivLogo.setImageResource(R.drawable.mevolifelogo_white);
                tvCongrats.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvGoodJob.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvDesc.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvDesc2.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvDesc3.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvNoWorkouts.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvNoCalories.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvNoDuration.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }
        });
    }

    /**
     * Portrait is requested only below Android O. From O on the call is skipped, as the logged
     * text says only fullscreen opaque activities may request an orientation.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+android.os.Build.VERSION.SDK_INT);

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Utils.getEncodedImage encodes the bitmap and FileReadWrite writes it as Workout.png under a
     * Workout folder; the returned path is then wrapped in a File.
     */
    private void shareView(Bitmap screenShot) {
        FileReadWrite fileReadWrite = new FileReadWrite(this);
        String imgPath = fileReadWrite.writeImageFile(this, Utils.getEncodedImage(screenShot), "Workout", "Workout.png");
        File file = new File(imgPath);
        Intent share = new Intent();
        if (Build.VERSION.SDK_INT > 23) {
            try {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "ecodashibas.provider", file);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
            } catch (Exception e) {
            }
        } else {
            // Up to API 23 a plain file URI is accepted.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        share.putExtra("Module", "Workout");
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The chooser shows the title "Share your workout" and is started with request code 3201.
        startActivityForResult(Intent.createChooser(share, "Share your workout"),3201);
    }

    /**
     * Only back closes the screen; the other ActionBarClicks callbacks are empty.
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

    private void changeColor(int colorID, int unSeledctedDrawable1, int unSeledctedDrawable2) {
        ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext, colorID));
    }
}
