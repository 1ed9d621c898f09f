/*
 * Keeps fragments and titles in two parallel lists that addFrag fills together, so one position
 * indexes both. The pager reads the count, pages and titles from them.
 */
package com.ixvofen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of the coach pager, in the order added, each with its tab title. */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Public, so callers can reach an added fragment by its index.
     */
    public final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * The order of addFrag calls sets the page and tab order.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
