/*
 * Supplies the four favourites tabs (recipes, tips, challenges and diet plans) to a ViewPager,
 * creating a new fragment each time getItem is called. Arguments in each new fragment's bundle
 * tell it which list to show. getItemPosition returns POSITION_NONE, so a data-set change rebuilds
 * every page instead of keeping stale fragments.
 */
package com.quaneno;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.challengesnew.ChallengesOwnFragment;

public class FavouritesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The title order must match the getItem positions, and getCount returns the same four
     * entries.
     */
    private String[] titles = {"Recipes", "Tips","Challenges","Diet Plans"};
    RecipesFragment recipesFragment;
    HealthyTips healthyTips;
    ChallengesOwnFragment challennew;
    DietPlanFragment dietPlanFragment;


    public FavouritesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        MyLogger.println("dietplan<<<<<Check>>>" + position);

        switch (position) {
            case 0:

                recipesFragment = new RecipesFragment();
                Bundle bundle = new Bundle();
                // Each fragment gets a "from" argument describing the source of its list;
                // challenges is created without arguments.
                bundle.putString("from", "myfavorate");

                recipesFragment.setArguments(bundle);
                return recipesFragment;

            case 1:

                healthyTips = new HealthyTips();
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "myStuff");

                healthyTips.setArguments(bundle1);

                return healthyTips;

            case 2:
                challennew = new ChallengesOwnFragment();
                return challennew;
            case 3:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type","own");
                // The diet plan tab is passed type "own" and from "favourite".
                bundle2.putString("from","favourite");
                dietPlanFragment = new DietPlanFragment();
                dietPlanFragment.setArguments(bundle2);
                return dietPlanFragment;

        }
        // Any position outside 0 to 3 returns null.
        return null;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Drops the adapter's references to the fragments it created; the FragmentManager still
     * manages the fragments themselves.
     */
    public void destroy(){
        if(healthyTips !=null){
            healthyTips =null;
        }
        if(recipesFragment !=null){
            recipesFragment =null;
        }
        if(challennew !=null){
            challennew =null;
        }
        if(dietPlanFragment !=null){
            dietPlanFragment =null;
        }
    }
}
