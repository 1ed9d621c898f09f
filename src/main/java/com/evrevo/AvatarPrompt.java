/*
 * Lets the user pick one of two avatar options, marks the pick with swapped tick images, and saves
 * it through AppSharedData when the update button is tapped, then closes the screen. onCreate
 * draws the indicators from the stored avatar. Each option's click listener records "male" or
 * "female" in currentAvatar and redraws. The button handler saves currentAvatar, falling back to
 * the stored value when nothing was tapped.
 */
package com.evrevo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class AvatarPrompt extends Activity {

    /**
     * "na" means no option has been tapped since the screen opened; the update handler checks for
     * it before saving.
     */
    String currentAvatar = "na";
    ImageView michael_indicator, jessica_indicator;
    LinearLayout michael, jessica;
    TextView btnUpdateNow;
    AppSharedData sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the portrait request on pre-Oreo devices is in place
        // before the layout is inflated.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_prompt);
        Utils.setstatusBarColor(R.color.challenges_header_status, this);
        michael = (LinearLayout) findViewById(R.id.michael);
        jessica = (LinearLayout) findViewById(R.id.jessica);
        michael_indicator = (ImageView) findViewById(R.id.michael_indicator);
        jessica_indicator = (ImageView) findViewById(R.id.jessica_indicator);
        btnUpdateNow = (TextView) findViewById(R.id.btnUpdateNow);

        sharedData = new AppSharedData(this);
        // The stored value only drives the display here; currentAvatar stays "na" until a tap, so
        // saving without a tap still goes through the fallback below.
        setIndicator(sharedData.getAvatar());
        michael.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentAvatar = "male";
                setIndicator(currentAvatar);
            }
        });

        jessica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentAvatar = "female";
                setIndicator(currentAvatar);
            }
        });

        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tap since opening, the avatar shown as chosen (the stored one) is saved.
                if (currentAvatar.equalsIgnoreCase("na")) {
                    // A stored "Female" is saved as "female", while "male", an empty value or any
                    // other string is saved as "male". That matches setIndicator, whose else
                    // branch shows unknown values the same way as "male".
                    currentAvatar = "female".equalsIgnoreCase(sharedData.getAvatar()) ? "female" : "male";
                }
                sharedData.setAvatar(currentAvatar);
                finish();
            }
        });
    }

    /**
     * Logs the SDK level and locks portrait only below API 26 (Oreo); from API 26 on, no
     * orientation is requested here.
     */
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
     * Matching is case-insensitive. "male" puts avatar_tick_s on the michael row and avatar_tick
     * on the jessica row, and "female" swaps the two images.
     */
    public void setIndicator(String avatar) {
        MyLogger.println("<<<<<< setIndicator : " + avatar);
        if (avatar.equalsIgnoreCase("male")) {
            this.michael_indicator.setImageDrawable(getResources().getDrawable(R.drawable.avatar_tick_s));
            this.jessica_indicator.setImageDrawable(getResources().getDrawable(R.drawable.avatar_tick));
            MyLogger.println("<<<<<< setIndicator : 0000 ");
        } else if (avatar.equalsIgnoreCase("female")) {
            MyLogger.println("<<<<<< setIndicator : 1111 ");
            this.michael_indicator.setImageDrawable(getResources().getDrawable(R.drawable.avatar_tick));
            this.jessica_indicator.setImageDrawable(getResources().getDrawable(R.drawable.avatar_tick_s));
        } else {
            // This branch draws exactly what "male" draws, so "na" or any unexpected value looks
            // like the male option is chosen.
            MyLogger.println("<<<<<< setIndicator : 2222 ");
            this.michael_indicator.setImageDrawable(getResources().getDrawable(R.drawable.avatar_tick_s));
            this.jessica_indicator.setImageDrawable(getResources().getDrawable(R.drawable.avatar_tick));
        }
    }
}
