package com.dravavik.tabView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.com.android.eventpackage.SetFragmentPager;
import com.com.android.eventpackage.SetFragmentWithoutPager;
import com.com.android.eventpackage.SetFragmentWithoutSetDate;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristFragment;
import com.dravavik.water.NewMainCaloriesTrackerGWNew;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Page 0 of the home screen: a tab bar over the day dashboard (MainWristFragment), steps, health
 * (band without Google login only) and calories pages, with the side menu as a slider. The day
 * cards switch pages and dates by posting SetFragmentPager, SetFragmentWithoutPager and
 * SetFragmentWithoutSetDate. The steps and health pages load again when their tab is shown.
 */
public class TabListFragment extends Fragment {

    public ViewPager viewPager;
    private TabLayout tabLayout;
    private DrawerLayout drawerLayout;
    private ViewPagerAdapter adapter;
    private final ArrayList<String> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_list_fragment, container, false);
        drawerLayout = view.findViewById(R.id.tab_list_drawer);
        tabLayout = view.findViewById(R.id.tab_list_tabs);
        viewPager = view.findViewById(R.id.tab_list_pager);

        FitSharedPrefreces fitShared = new FitSharedPrefreces(getActivity());
        titles.clear();
        titles.add("Home");
        titles.add("Steps");
        if (!fitShared.isDontHaveDevice() && !fitShared.getGoogle_login()) {
            titles.add("Health");
        }
        titles.add("Calories");

        adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), titles, null);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(titles.size()); // every page kept: the home page's views outlive a tab switch
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // a kept page loads again when shown: what a sync stored since it was made (steps, blood pressure, SpO2)
                Object page = adapter.instantiateItem(viewPager, position);
                if (page instanceof Refreshpage && ((Fragment) page).getView() != null) {
                    ((Refreshpage) page).refreshpage();
                }
            }
        });
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // the home screen's outer pager would take the edge swipe and close the drawer
                if (newState == DrawerLayout.STATE_DRAGGING && drawerLayout.getParent() != null) {
                    drawerLayout.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.tab_list_slider, new NavigationFragment()).commit();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** A card asks for another tab page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetFragmentPager event) {
        if (viewPager != null && viewPager.getAdapter() != null && event.getPosition() < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(event.getPosition());
        }
    }

    /** A tracker changed today's values: the dashboard and the drinks page reload them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetFragmentWithoutPager event) {
        MainWristFragment fragment = getMainWristFragment();
        if (fragment != null) {
            fragment.refreshPager(event.getFrom());
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            Object drinks = viewPager.getAdapter().instantiateItem(viewPager, viewPager.getAdapter().getCount() - 1);
            if (drinks instanceof NewMainCaloriesTrackerGWNew && ((Fragment) drinks).getView() != null) {
                ((NewMainCaloriesTrackerGWNew) drinks).setRefreshChart(event.getFrom());
                // its Day tab reloads the day's chart as well and shows or hides "No entries yet" by it
                ((Fragment) drinks).getView().findViewById(R.id.daily_tab).performClick();
            }
        }
    }

    /** A card chose another day: the dashboard shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetFragmentWithoutSetDate event) {
        MainWristFragment fragment = getMainWristFragment();
        if (fragment != null) {
            fragment.setPreviousData(event.getYear(), event.getMonth(), event.getDay());
        }
    }

    private MainWristFragment getMainWristFragment() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            Object page = viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (page instanceof MainWristFragment) {
                return (MainWristFragment) page;
            }
        }
        return null;
    }

    public boolean isSliderOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeView() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void openView() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        viewPager = null;
    }
}
