/*
 * Hosts a two-tab history screen: earned credits and redeemed items, swiped in a ViewPager with a
 * SlidingTabLayout above it. onCreate builds both fragments into quizList. The inner
 * ViewPagerAdapter reads quizList for its pages and count, and takes each page's title from its
 * fixed array. Leaving goes through either the back image's click listener or the action bar's
 * onBackClick, and both finish the activity.
 */
package com.dravavik.meward.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.water.SlidingTabLayout;

import java.util.ArrayList;

public class DashBoardEarnRedeemHistory extends AppCompatActivity implements ActionBarClicks {

    ImageView back;
    ShadowActionBar actionBar;
    SlidingTabLayout tabs;
    ViewPager earnPager;
    ViewPagerAdapter earnPagerAdapter;
    EarnHistoryFragment fragment1;
    RedeemDetailFragment fragment2;
    ArrayList<Fragment> quizList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the views inflated
        // here use it.
        setTheme(R.style.MyNoActionBarShadowTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_earnredeemdetail);
        actionBar = new ShadowActionBar(this, this, "History", false, false, false,false);

        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        earnPager = (ViewPager) findViewById(R.id.earnPager);
        back = (ImageView) findViewById(R.id.iv_previouse);
        // Order in quizList is tab order: index 0 is the earn fragment and index 1 the redeem
        // fragment, matching "Earn" and "Redeem" in the adapter's title array.
        quizList = new ArrayList<Fragment>();
        fragment1 = new EarnHistoryFragment();
        quizList.add(fragment1);
        fragment2 = new RedeemDetailFragment();
        quizList.add(fragment2);
        // The adapter reads quizList directly, so the list must be filled before setAdapter.
        earnPagerAdapter = new DashBoardEarnRedeemHistory.ViewPagerAdapter(getSupportFragmentManager());
        earnPager.setAdapter(earnPagerAdapter);
        tabs = (SlidingTabLayout) findViewById(R.id.ln_tabs);
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // Every tab gets the same indicator color, taken from the com.payu.payuui
                // resources and not from this app's R.
                return getResources().getColor(com.payu.payuui.R.color.colorPrimary);
            }
        });

        earnPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the newly selected position to onTabSelect, which sets that same page
                // as current.
                onTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        back.setOnClickListener(mClick);
        tabs.setViewPager(earnPager);


    }

    private void onTabSelect(int pos) {
        earnPager.setCurrentItem(pos);
        // Both cases are empty, so selecting a tab does nothing beyond setCurrentItem.
        switch (pos) {

            case 0:

                break;

            case 1:

                break;
        }
    }

    /**
     * Declared as an inner class, not a static one, so it can read the activity's quizList.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        // tab titles
        String[] tabmaintitles = new String[]{"Earn", "Redeem"};
        // overridden constructor
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        // return fragment to be displayed based on position
        @Override
        public Fragment getItem(int pos) {
            return quizList.get(pos);
        }
        // return the number of fragments
        @Override
        public int getCount() {

            return quizList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {

            // A position past the array's two titles throws ArrayIndexOutOfBoundsException, so a
            // third fragment added to quizList needs a third title here.
            return tabmaintitles[position];
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            // mClick is registered only on the back image in this activity.
            if (id == back.getId()) {
                finish();
            }

        }
    };

    /**
     * Of the ActionBarClicks callbacks, only onBackClick acts; the others are empty.
     */
    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onBackClick() {

        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }
}
