/*
 * Supplies the fragments for a tabbed pager, choosing which fragment sits at each position from
 * two saved flags: whether the user has no band device and whether a Google login is stored. The
 * tab count comes from the title list passed in, and each fragment built here gets a "date" label
 * made by getDates for the current moment. The saved-preference helper created in the constructor
 * is read on every getItem call and is released, with the title list, by clearReference.
 */
package com.dravavik.tabView;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravavik.HealthFrag;
import com.dravavik.StepsFrag;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristFragment;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.water.NewMainCaloriesTrackerGWNew;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends the state-saving pager adapter, so fragments for pages that are off screen can be
 * destroyed and rebuilt through getItem later.
 */
class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    FitSharedPrefreces fitSharedPrefreces;
    /**
     * Only its size (the tab count) and its entries (for logging in getPageTitle) are used; no
     * title text is shown.
     */
    private ArrayList<String> title = new ArrayList<String>();

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm, Context ctx, ArrayList<String> title, int icons[]) {
        super(fm);

        this.context = ctx;
        this.title = title;
        // Created once here and consulted on every getItem call, so a change to the saved flags
        // affects only fragments built after that change.
        fitSharedPrefreces=new FitSharedPrefreces(context);
    }

    @Override
    public Fragment getItem(int position) {

        MyLogger.println("TabList>>>>>Fragment>>>>"+position);

        // With a device and a Google login, or with no device at all, the order is 1 steps and 2
        // calorie tracker. With a device but no Google login, a health page is added, giving 1
        // steps, 2 health and 3 calorie tracker. In every case position 0 and any position outside
        // the map fall to the wrist fragment.
        if (!fitSharedPrefreces.isDontHaveDevice()) {
                if(fitSharedPrefreces.getGoogle_login()){
                    // Steps and calorie fragments receive a "date" argument; the wrist fragment
                    // returned by the final else gets none.
                    if (position == 1) {
                        StepsFrag PluvoTap = new StepsFrag();
                        Bundle bundle = new Bundle();
                        bundle.putString("date", getDates(Calendar.getInstance().getTimeInMillis()));
                        PluvoTap.setArguments(bundle);
                        return PluvoTap;
                    }else if(position==2) {
                            NewMainCaloriesTrackerGWNew fragment = new NewMainCaloriesTrackerGWNew();
                            Bundle bundle = new Bundle();
                            bundle.putString("date", getDates(Calendar.getInstance().getTimeInMillis()));
                            fragment.setArguments(bundle);
                            return fragment;
                    }else {
                        return new MainWristFragment();
                    }
                }else {
                    // This is the only branch that uses position 3, so the title list needs at
                    // least four entries for the calorie tracker to be reachable here.
                    if (position == 1) {
                        StepsFrag PluvoTap = new StepsFrag();
                        Bundle bundle = new Bundle();
                        bundle.putString("date", getDates(Calendar.getInstance().getTimeInMillis()));
                        PluvoTap.setArguments(bundle);
                        return PluvoTap;
                    } else if (position == 2) {
                        HealthFrag HealthFrag = new HealthFrag();
                        Bundle bundle = new Bundle();
                        bundle.putString("date", getDates(Calendar.getInstance().getTimeInMillis()));
                        HealthFrag.setArguments(bundle);
                        return HealthFrag;
                    } else if (position == 3) {
                        NewMainCaloriesTrackerGWNew fragment = new NewMainCaloriesTrackerGWNew();
                        Bundle bundle = new Bundle();
                        bundle.putString("date", getDates(Calendar.getInstance().getTimeInMillis()));
                        fragment.setArguments(bundle);
                        return fragment;
                    } else {
                        return new MainWristFragment();
                    }
                }
          } else {
                // The no-device branch maps positions the same way as the device-with-Google-login
                // branch above.
                if(position==1){
                    StepsFrag PluvoTap = new StepsFrag();
                    Bundle bundle = new Bundle();
                    bundle.putString("date", getDates(Calendar.getInstance().getTimeInMillis()));
                    PluvoTap.setArguments(bundle);
                    return PluvoTap;
                }else if(position==2){
                    NewMainCaloriesTrackerGWNew fragment = new NewMainCaloriesTrackerGWNew();
                    Bundle bundle = new Bundle();
                    bundle.putString("date", getDates(Calendar.getInstance().getTimeInMillis()));
                    fragment.setArguments(bundle);
                    return fragment;
                }else {
                    return new MainWristFragment();
                }
            }


    }

    // Tabs show no title text; the title list only drives the tab count
    @Override
    public CharSequence getPageTitle(int position) {
        // title.get throws for a position outside the list, so the title list must be at least as
        // long as the count the pager uses.
        MyLogger.println("TabList>>>>>Fragment>>>2>"+title.get(position));
        return "";
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        MyLogger.println("TabList>>>>>Fragment>>>1>"+title.size());
        // This becomes null after clearReference, so the pager must not ask for the count after
        // that call.
        return title.size();
    }

    /**
     * Turns a millisecond time into a label. It compares the day start of that time, taken from
     * Utils.getTodayInitialDate, with today's day start, and then with today plus or minus 86400
     * (1*60*60*24). Every caller in this adapter passes the current time, so the comparison is
     * made against the same moment's day.
     */
    private String getDates(long value) {
        ArrayList<String> arrayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        calendar.add(Calendar.DATE, 0);
        String inputString1;
        if (Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis()) == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
            inputString1 = "Today";
        } else if (Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis()) + 1 * 60 * 60 * 24 == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
            inputString1 = "Tomorrow";
        } else if (Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis()) - 1 * 60 * 60 * 24 == Utils.getTodayInitialDate(calendar.getTimeInMillis())) {
            inputString1 = "Yesterday";
        } else {
            // Falls back to day/month/year. Calendar.MONTH is zero-based, hence the +1, so a day
            // in March prints month 3.
            inputString1 = Integer.toString(calendar.get(Calendar.DATE)) + "/" + Integer.toString(calendar.get(Calendar.MONTH) + 1) + "/" + Integer.toString(calendar.get(Calendar.YEAR));
        }
        calendar.add(Calendar.DATE, 1);
        return inputString1;
    }

    /**
     * Drops the title list and releases the preferences helper. Call it only once the pager is
     * finished, because getCount and getPageTitle both read title.
     */
    public void clearReference() {

        if (title != null){
            title.clear();
            title = null;
        }
        fitSharedPrefreces.destroy();
    }

}
