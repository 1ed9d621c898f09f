/*
 * Supplies a ViewPager with a list of fragments passed in through setFragmentHere, which has to
 * run before the adapter is attached, since getCount and getItem read that list directly.
 */
package com.caltalio;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class WelcomeUserFragAdapter extends FragmentPagerAdapter
{

    ArrayList<Fragment> listitem;

    public void setFragmentHere(ArrayList<Fragment> listitem)
    {
        this.listitem = listitem;
    }


    public WelcomeUserFragAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return listitem.get(position);
    }

    @Override
    public int getCount() {
        return listitem.size();
    }
}
