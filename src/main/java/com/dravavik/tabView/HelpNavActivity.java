/*
 * Shows the app's help page inside a WebView with JavaScript enabled, under an action bar titled
 * "Help". The back arrow closes the screen, and every other action bar callback is left empty.
 */
package com.dravavik.tabView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class HelpNavActivity extends AppCompatActivity implements ActionBarClicks {

    private ShadowActionbarCoins actionBar;


    private Context mContext;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so any portrait lock is in place before the window is
        // built; on SDK 26 and above it only logs.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever Util applies is already set when the layout is
        // inflated.
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.activity_help_nav);

        mContext = this;

        actionBar = new ShadowActionbarCoins(this, this, "Help", false, false, 3);
        // Both lookups use the id from the mig.mebase.handler R class and return the same view, so
        // the field and the local refer to one WebView.
        webView = (WebView)findViewById(mig.mebase.handler.R.id.webView);
        WebView myWebView = (WebView) findViewById(mig.mebase.handler.R.id.webView);
        // JavaScript must be turned on before loadUrl so the help page's scripts can run.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl("https://www.fitband.example/help.html");

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }



    /**
     * Only this callback does anything; finishing returns to the previous screen with no result
     * set.
     */
    @Override
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void onBackHeadClick() {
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
    public void onPremiumClick() {
    }

}
