/*
 * Pages through fragments held in a map shared with the owner, in the map's insertion order;
 * changes the owner makes to the map show up on later calls.
 */
package com.dravavik.bledemo.bean;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Pages over the fragments the owner puts into the shared map, in the map's order.
 */
public class FragmentsAdapter extends FragmentStatePagerAdapter {

    private final LinkedHashMap<Integer, Fragment> fragments;

    public FragmentsAdapter(FragmentManager fm, LinkedHashMap<Integer, Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Copies the values on each call to index them, so position 2 gives the third fragment
        // inserted.
        return new ArrayList<>(fragments.values()).get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
