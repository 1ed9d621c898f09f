/*
 * Shows a tabbed challenges screen with a shop button. onCreateView inflates the layout, finds the
 * sliding tab strip and the view pager, creates the shared-data and analytics helpers, and makes
 * the shop button call Utility.hitToShop. The pager and tabs stay empty until setChallengeData is
 * called; it builds a ChallengesPagerAdapter on the child fragment manager, binds the tabs to the
 * pager and refreshes the first page. Coin totals passed to totalCoins are saved in AppSharedData.
 * onDestroy drops the context, pager and adapter, and the ActionBarClicks callbacks and fetchError
 * do nothing.
 */
package com.dravavik.challengesnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.water.SlidingTabLayout;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class ChallengesViewPagerFragment extends Fragment implements ActionBarClicks, ICoinsInfo {


    public ViewPager viewPager;
    private SlidingTabLayout tabs;
    ChallengesPagerAdapter challengesPagerAdapter;
    private Context mContext;
    View view;
    AppSharedData sharedData;
    AnalytcsManager analytcsManager;
    TextView id_shop_now;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the shop click, the tab colorizer and the helpers, and is
        // cleared again in onDestroy.
        mContext = context;
        MyLogger.println("ChallengesViewPagerFragment>>>check>>>onAttach");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_challenge_new, container, false);

        tabs = (SlidingTabLayout) view.findViewById(R.id.slidingtab);

        // The pager id comes from another module's R class; if this lookup returns null,
        // setChallengeData retries with viewpager_challenge.
        viewPager = (ViewPager) view.findViewById(mig.mebase.handler.R.id.viewpager);
        sharedData = new AppSharedData(mContext);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(mContext);
        id_shop_now=(TextView)view.findViewById(R.id.id_shop_now_challeng);
        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hitToShop(mContext);
            }
        });
        MyLogger.println("ChallengesViewPagerFragment>>>check>>>onCreateView");
        return  view;
    }

    /**
     * Needs onCreateView to have run, because view and tabs are used here; any exception is caught
     * and only logged, which leaves the pager without an adapter.
     */
    public void setChallengeData(){
        try{
            if (viewPager == null) {
                viewPager = (ViewPager) view.findViewById(R.id.viewpager_challenge);
            }
            // Keeps up to two pages on each side of the current one alive, so switching tabs does
            // not rebuild their fragments.
            viewPager.setOffscreenPageLimit(2);
            // The child fragment manager ties the page fragments to this fragment rather than to
            // the activity.
            challengesPagerAdapter =new ChallengesPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(challengesPagerAdapter);
            tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Availab
            tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary);
                }
            });
            // Setting the ViewPager For the SlidingTabsLayout
            tabs.setViewPager(viewPager);
            // Loads the first tab's data straight away; the "where" text only appears in the log.
            refreshTab(0, "where");
        }catch(Exception e){
            MyLogger.println("setChallengeData>>>>"+e.toString());
        }
    }



    /**
     * Position picks which fragment type to expect, but the fragment itself is taken from the
     * pager's current item. For example, with position 0 and a ChallengesAllFragment as the
     * current page, setAllChallengeView runs; any other position does nothing.
     */
    private void refreshTab(int position, String where) {
        MyLogger.println("check>>>>>>coach>>onPageSelected>>element>>>>>"+position+"======="+where);
        switch(position){
            case 0:

                // The instanceof check makes a mismatched current page a no-op instead of a
                // ClassCastException.
                if (viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem()) instanceof ChallengesAllFragment) {
                    ((ChallengesAllFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).setAllChallengeView();

                }
                break;
            case 1:
                if (viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem()) instanceof ChallengesOwnFragment) {
                    ((ChallengesOwnFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).fetchDataOwn();

                }

                break;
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

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onStart() {
        super.onStart();

        MyLogger.println("challengeAdapter>>>>>>>>onStart "+challengesPagerAdapter+"======"+viewPager);

    }

    @Override
    public void onResume() {
        super.onResume();

        MyLogger.println("challengeAdapter>>>>>>>>onResume "+challengesPagerAdapter+"======"+viewPager);
    }

    @Override
    public void totalCoins(int coins) {
        // sharedData is created in onCreateView, so this needs that method to have run first.
        sharedData.setTotalCoins(coins);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mContext!=null){
            mContext=null;
        }
        if(viewPager!=null){
            viewPager=null;
        }
        // The adapter's destroy runs before its reference is dropped, so the log below shows null
        // for both adapter and pager.
        if(challengesPagerAdapter!=null){
            challengesPagerAdapter.destroy();
            challengesPagerAdapter=null;
        }
        MyLogger.println("challengeAdapter>>>>>>>>"+challengesPagerAdapter+"======"+viewPager);
    }

    @Override
    public void fetchError(String error, String packageName) {

    }
}
