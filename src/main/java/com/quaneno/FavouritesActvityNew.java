/*
 * Hosts the favourites screen: a ViewPager backed by FavouritesPagerAdapter, with a sliding tab
 * strip whose indicator uses the primary color. onCreate registers the activity in a static field,
 * which other code reads through getInstance to call refreshfavouritePlans, for example after a
 * diet plan follow changes. The optional "from" extra chooses the starting tab. onDestroy clears
 * the static field only if it still points to this activity and drops its pager references.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.analytics.AnalytcsManager;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.water.SlidingTabLayout;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class FavouritesActvityNew extends AppCompatActivity implements ActionBarClicks {

    private Context mContext;
    private SlidingTabLayout tabs;
    private ViewPager viewPager;
    ShadowActionBar actionBar;
    private FavouritesPagerAdapter favouritesPagerAdapter;
    AnalytcsManager analytcsManager;
    public String preference = "Everything";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no favourites
     * screen is alive.
     */
    private static FavouritesActvityNew mInstance;

    public static synchronized FavouritesActvityNew getInstance(){
        return mInstance;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, as the activity is being set up.
        setOrientation(this);


        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_workoutnew);
        actionBar = new ShadowActionBar(this, this, "Favourites", false, false, false, false);
        mContext = this;
        mInstance = this;
        tabs = (SlidingTabLayout) findViewById(R.id.slidingtab);


        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive; from the first tab, tabs
        // one and two stay loaded and the last tab is created when it is needed.
        viewPager.setOffscreenPageLimit(2);
        favouritesPagerAdapter = new FavouritesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(favouritesPagerAdapter);
        tabs.setDistributeEvenly(true);



        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(FavouritesActvityNew.this, R.color.colorPrimary);
            }
        });
        tabs.setViewPager(viewPager);

        // "Recipe" opens on tab 0 and "Tips" on tab 1; a missing or different value leaves the
        // pager on its default first tab.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("Recipe")) {
            viewPager.setCurrentItem(0);
        }

        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("Tips")) {
            viewPager.setCurrentItem(1);
        }

        // An analytics failure is ignored so it cannot stop the screen from opening.
        try {
            analytcsManager.screenTracking(FavouritesActvityNew.this, "FAVOURITES");
        } catch (Exception e) {
        }


    }


    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        // Only non-translucent activities may request an orientation on Android O and later
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    public void refreshfavouritePlans(){
        if (viewPager != null) {
            // Because the pager adapter returns POSITION_NONE, this call makes the ViewPager
            // rebuild its pages, creating new favourites fragments.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (FavouritesActvityNew.class) {
            // Clearing only when the field still points to this activity keeps a newer instance,
            // registered by its own onCreate, from being removed.
            if (mInstance == this) {
                mInstance = null;
            }
        }
        if(viewPager !=null){
            viewPager =null;
        }
        if(favouritesPagerAdapter !=null){
            favouritesPagerAdapter.destroy();
            favouritesPagerAdapter=null;
        }
    }
}
