/*
 * Supplies the two challenge tabs, Available and Own, to a ViewPager, creating a new fragment on
 * each getItem call and keeping the latest in a field. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged makes the pager discard and recreate both pages.
 */
package com.dravavik.challengesnew;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ChallengesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles are indexed by page position, matching the two cases in getItem.
     */
    private String titles[]={"Available","Own"};
    ChallengesAllFragment challengesAllFragment;
    ChallengesOwnFragment challengesOwnFragment;

    public ChallengesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }



    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
              challengesAllFragment=new ChallengesAllFragment();
              return challengesAllFragment;
            case 1:
                challengesOwnFragment=new ChallengesOwnFragment();
                return challengesOwnFragment;
        }
        // Only positions 0 and 1 occur, since getCount returns 2.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void destroy() {
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
