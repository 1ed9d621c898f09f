/*
 * Hosts the device setup pager. It builds two or three setup fragments from the stored band type
 * and ties them to a dotted tab indicator. It also exposes itself through a static instance so
 * those fragments can move the pager. The "by_from" intent extra selects the start page and the
 * back-press behaviour, and creating the activity also cancels one notification.
 */
package com.caltalio;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.analytics.AnalytcsManager;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.payu.payuui.Widget.ZoomOutPageTransformer;

import java.util.ArrayList;

public class WelcomeBandSetUp extends AppCompatActivity
{

    public ViewPager pager;
    /**
     * Static so fragments can reach pager without holding a reference; set in onCreate and cleared
     * in onDestroy under the class lock.
     */
    private static WelcomeBandSetUp mInstance;
    String from_where;
    AnalytcsManager analytcsManager;
    /**
     * Returns the most recently created instance; null until onCreate has run and after its onDestroy.
     */
    public static synchronized WelcomeBandSetUp getInstance()
    {
       return mInstance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.welcomebandsetup);
        mInstance = this;

        pager = findViewById(mig.mebase.handler.R.id.pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabDots);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(WelcomeBandSetUp.this);
        WelcomeUserFragAdapter adapter = new WelcomeUserFragAdapter(getSupportFragmentManager());
        // The extra has to be present, because onCreate and onBackPressed both call
        // equalsIgnoreCase on it.
        from_where = getIntent().getStringExtra("by_from");

        ArrayList<Fragment>fragmentArrayList = new ArrayList<>();

        MyLogger.println("band>>>>>name>>>>" + PrefUtil.getString(this,"com.melsavia.app.ACTION_DEVICE_NAME"));
        // Band types 1, 3, 5 and 6 get the extra "know your band" page
        if(Util.getBandType(this) == 3 || Util.getBandType(this) == 1 || Util.getBandType(this) == 6
            || Util.getBandType(this) == 5)
        {
            fragmentArrayList.add(WelcomeUserFragment.getFragment(from_where));
            fragmentArrayList.add(SetUpFragment.getFragment(from_where, "band"));
            fragmentArrayList.add(KnowYourBandFragment.getFragment(from_where));
            adapter.setFragmentHere(fragmentArrayList);
        }
        else
        {
            fragmentArrayList.add(WelcomeUserFragment.getFragment(from_where));
            // Other band types get only the welcome and setup pages, and the setup page receives
            // "PELMENEX" instead of "band".
            fragmentArrayList.add(SetUpFragment.getFragment(from_where, "PELMENEX"));
            adapter.setFragmentHere(fragmentArrayList);
        }

        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager, true);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        try
        {
            // Analytics failures are swallowed so screen tracking cannot stop setup.
            analytcsManager.screenTracking(this,"DEVICE_SETUP");
        }catch (Exception e){}

        if (from_where.equalsIgnoreCase("navigate"))
        {
            // Index 1 is the setup page in both lists, so "navigate" skips the welcome page.
            pager.setCurrentItem(1);
        }

        NotificationManager m_notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Clears any notification this app posted under id 1212 when setup opens.
        m_notificationManager.cancel(1212);

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Portrait is only requested below Android 8.0
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For a "Banddevice" entry, finish is also called after the default back handling.
        if (from_where.equalsIgnoreCase("Banddevice"))
        {
          finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (WelcomeBandSetUp.class)
        {
            // The identity check keeps a newer instance registered if it was created before this
            // one is destroyed.
            if (mInstance == this)
            {
                mInstance = null;
            }
        }
        if(pager != null)
        {
            // Detaching the adapter lets the pager drop its fragment list along with this
            // activity.
            pager.setAdapter(null);
            pager = null;
        }
    }
}
