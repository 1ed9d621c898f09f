/*
 * Serves a list of fragments that the caller builds to a pager, one page per entry in list order.
 * The pager asks getItem again whenever it needs a page back.
 */
package com.syrofen.megopublish.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a product's media (images, video) on its detail page.
 */
public class ItemDetails_ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public ItemDetails_ViewPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
