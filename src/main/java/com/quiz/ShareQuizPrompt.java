/*
 * Shows a prompt with the quiz name and the coins earned or lost, then shares a picture of that
 * prompt. The share happens when the user taps share, or automatically two seconds after the
 * activity resumes. One Handler holds that delayed task; share, cancel and onDestroy clear it, so
 * a tap is not followed by the timed share. onCreate clears VolleyClient.isTimer and the shared
 * progress flag and starts a wait dialog, and the timed task sets both back to true before
 * sharing.
 */
package com.quiz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.newsocial.CustomDialogMeassageWait;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.File;

public class ShareQuizPrompt extends Activity{
    TextView tv_share, tv_cancel, heading;
    String quizName = "", quizScore = "0";
    AppSharedData sharedData;
    LinearLayout ln_shareLayout;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate and only below Android O; from O on no
        // orientation is requested.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_quiz_prompt);
        sharedData = new AppSharedData(getApplicationContext());
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_cancel = (TextView) findViewById(mig.mebase.handler.R.id.tv_cancel);
        heading  = (TextView) findViewById(mig.mebase.handler.R.id.heading);
        ln_shareLayout = (LinearLayout) findViewById(R.id.ln_shareLayout);
        quizName = getIntent().getStringExtra("name");
        quizScore = getIntent().getExtras().getString("score");
        // If either extra is missing, the heading keeps the text from its layout.
        if(quizName!=null && quizScore!=null){
            String message = getResources().getString(R.string.quiz_share_mesz);
            // The score must parse as an int or NumberFormatException is thrown; "-5" becomes "
            // lost 5" and "12" becomes " earned 12", filling the format slot after the quiz name.
            int tempCoins = Integer.parseInt(quizScore);
            if(tempCoins<0)
                quizScore =" lost "+ Math.abs(tempCoins);
            else quizScore =" earned "+tempCoins;

            heading.setText(String.format(message, quizName,quizScore));
        }
        tv_share.setOnClickListener(mclick);
        tv_cancel.setOnClickListener(mclick);

        // These flags stay cleared while the prompt waits, and the timed task in onResume sets
        // them true again; a wait dialog activity is launched on top of this one.
        VolleyClient.isTimer = false;
        sharedData.setProgress(false);
        startActivity(new Intent(this, CustomDialogMeassageWait.class));
    }

    View.OnClickListener mclick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == tv_share.getId() || id == tv_cancel.getId()){
                // Removing the pending timed share first stops a tap from leading to a second
                // share and finish.
                handler.removeCallbacksAndMessages(null);
            }
            if(id == tv_share.getId()){
                getIntent().getExtras().getInt("position");
                // The bitmap is taken from ln_shareLayout as drawn, so the shared image is the
                // prompt itself.
                shareView(Utils.getBitmapFromView(ShareQuizPrompt.this,ln_shareLayout));
                finish();
            }else if(id == tv_cancel.getId()){
               finish();
            }
        }
    };

    public static void setOrientation(Activity activity){

        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Any pending share-and-finish is dropped before another is posted.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VolleyClient.isTimer=true;
                sharedData.setProgress(true);
                shareView(Utils.getBitmapFromView(ShareQuizPrompt.this,ln_shareLayout));
                finish();
            }
        },2000);
    }

    @Override
    protected void onDestroy() {
        // Clearing callbacks here keeps the delayed task from sharing after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private void shareView(Bitmap bmp)
    {
        FileReadWrite retriveImageFile= new FileReadWrite(this);
        // The bitmap is encoded by Utils and written under a "Quiz" folder as Quiz.png; the
        // returned path names the file to share.
        String imagePath=retriveImageFile.writeImageFile(this, Utils.getEncodedImage(bmp),  "Quiz", "Quiz.png");

        File imageFileToShare = new File(imagePath);
        Intent shareIntent = new Intent();
        if(Build.VERSION.SDK_INT>23) {
            try {
                Uri uri = FileProvider.getUriForFile(getApplicationContext(),"ecodashibas.provider",imageFileToShare);
                shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
            } catch (Exception e) {
            }
        } else {
            Uri uri = Uri.fromFile(imageFileToShare);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        shareIntent.putExtra("Module","quiz");
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The chooser lets the user pick the receiving app for the ACTION_SEND intent.
        startActivity(Intent.createChooser(shareIntent, "Share your Quiz"));
    }

}
