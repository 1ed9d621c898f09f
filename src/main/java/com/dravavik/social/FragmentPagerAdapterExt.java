/*
 * Only passes the manager up; subclasses still supply getItem and getCount.
 */
package com.dravavik.social;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter base of the community pagers.
 */
public abstract class FragmentPagerAdapterExt extends FragmentPagerAdapter {

    public FragmentPagerAdapterExt(FragmentManager fm) {
        super(fm);
    }
}
