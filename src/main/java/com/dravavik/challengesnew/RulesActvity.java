/*
 * Shows a rules screen. It locks portrait on older Android versions, applies the app theme, adds a
 * ShadowActionbarCoins bar titled "Rules", colours the status bar and renders the HTML text from
 * the "Rules" intent extra in a TextView. The bar's back action finishes the activity, and the
 * other bar callbacks do nothing.
 */
package com.dravavik.challengesnew;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class RulesActvity extends AppCompatActivity implements ActionBarClicks {
    ShadowActionbarCoins actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation request is made before super.onCreate.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.activity_rules);
        actionBar=new ShadowActionbarCoins(this,this,"Rules",false,false,3);
        Utils.setstatusBarColor(R.color.social_header_status,this);
        TextView tvRules=(TextView)findViewById(R.id.tvRules);
        // The caller must put the rules HTML in the "Rules" extra; getStringExtra returns null
        // when it is absent.
        tvRules.setText(Utils.fromHtml(getIntent().getStringExtra("Rules")));
    }

    /**
     * Static and takes any Activity, so other screens can call it too.
     */
    public static void setOrientation(Activity activity){
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        // Portrait is requested only below API 26; the logged text notes that newer versions allow
        // this only for fullscreen opaque activities.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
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
    public void onCrossIconClick() {

    }

    @Override
    public void onBackClick() {
        // Back in the action bar closes this screen and returns to the one that started it.
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }
}
