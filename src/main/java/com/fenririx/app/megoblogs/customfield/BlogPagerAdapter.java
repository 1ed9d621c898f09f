/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of titles. Both lists are
 * kept by reference, not copied, and have to stay the same length and in the same order.
 */
package com.fenririx.app.megoblogs.customfield;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed custom field: one fragment per tab title.
 */
public class BlogPagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public BlogPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so titles needs at least as many entries,
        // or getPageTitle throws for the later pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
