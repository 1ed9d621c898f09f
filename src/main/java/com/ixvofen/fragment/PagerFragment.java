/*
 * Hosts a two-tab pager, with food first and workout second, styled for a dark or light theme and
 * with a shop link. The view is built in onCreateView, but the pager stays empty until setViews is
 * called, which installs the adapter and refreshes the first tab. Each page change sends an
 * analytics event and asks the newly current fragment to refresh itself through refreshTab.
 * onDestroyView drops the adapter, so setViews has to run again after the view is recreated.
 */
package com.ixvofen.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.quaneno.QuaneNoMainFragment;
import com.ixvofen.ViewPagerAdapter;
import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.bellaria.WorkOutNewSecMainFragment;

public class PagerFragment extends Fragment {
    private View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    Context mContext;
    ViewPagerAdapter adapter;
    private LinearLayout parent;
    private TextView id_shop_now;
    AnalytcsManager analytcsManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the analytics manager, which initView sets up after attach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pager, container, false);
        initView();
        return view;
    }


    private void initView() {

        // The pager, tab layout and parent ids come from other packages' R classes; the shop link
        // comes from the app's own.
        viewPager = (ViewPager) view.findViewById(mig.mebase.handler.R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(mig.mebase.handler.R.id.tabLayout);
        parent = (LinearLayout) view.findViewById(com.syrofen.megobase.R.id.parent);
        id_shop_now = (TextView) view.findViewById(R.id.id_shop_now_device);
        analytcsManager= new AnalytcsManager();
        analytcsManager.getInstanse(mContext);
        // The dark theme uses black backgrounds and dark grey unselected tab text, and the light
        // theme uses light grey. The selected tab text colour is the same in both.
        if (Util.isDaskTheme(getActivity())) {
            parent.setBackgroundColor(Color.parseColor("#000000"));
            tabLayout.setBackgroundColor(Color.parseColor("#000000"));
            tabLayout.setTabTextColors(Color.parseColor("#5b5b5b"), Color.parseColor("#42cedb"));
        } else {
            parent.setBackgroundColor(Color.parseColor("#eeeeee"));
            tabLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
            tabLayout.setTabTextColors(Color.parseColor("#c2c2c2"), Color.parseColor("#42cedb"));
        }

        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hitToShop(getActivity());
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Relies on setViews having created the adapter before any page is selected.
                MyLogger.println("check>>>>>>coach>>onPageSelected>"+adapter.mFragmentList.get(position).isAdded());
                String nameOfFirebaseEvent=null;
                // Any position other than 0 is tracked as workout. For example, position 1 sends
                // "EvnoMex Workout" and passes "workout" to refreshTab, which acts only on
                // positions 0 and 1.
                if (position == 0) {
                    MyLogger.println("check>>>>>>coach>>1>"+"Food");

                        // An analytics failure is swallowed so the tab still refreshes; the label
                        // then stays null.
                        try{
                            analytcsManager.sentEvent("Coach","EvnoMex Food");
                        nameOfFirebaseEvent="food";
                        }catch (Exception e){}

                } else  {
                        MyLogger.println("check>>>>>>coach>>2>"+"WorkOut");
                        try{
                            analytcsManager.sentEvent("Coach","EvnoMex Workout");
                        nameOfFirebaseEvent="workout";
                        }catch (Exception e){}

                }
                refreshTab(position, nameOfFirebaseEvent);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Must run after onCreateView, since it uses viewPager and tabLayout. The order of addFrag
     * sets tab positions, food at 0 and workout at 1, matching the cases in refreshTab.
     */
    public void setViews() {
        try {
            adapter = new ViewPagerAdapter(getFragmentManager());
            adapter.addFrag(new QuaneNoMainFragment(), getResources().getString(R.string.foodtitle));
            adapter.addFrag(new WorkOutNewSecMainFragment(), getResources().getString(R.string.heading_workout_dash));
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // The first tab is refreshed here directly. The label is the current item number as
            // text and only goes to the log.
            refreshTab(0,""+viewPager.getCurrentItem());

        } catch (Exception e) {
            MyLogger.println("check>>>>>>coach>>ViewPagerAdapter>"+e.toString());
        }
    }

    /**
     * position selects which fragment type is expected, but the fragment acted on is always the one at
     * the current item. If they disagree, the instanceof check skips the call. Values other than 0
     * and 1 do nothing.
     */
    private void refreshTab(int position,String label) {
        MyLogger.println("check>>>>>>coach>>onPageSelected>>element>>>>>"+position+"======="+label);

        switch (position){
            case 0:
                // The same call is made twice, once for the type test and once for the cast, both
                // at the current item.
                if (viewPager.getAdapter().instantiateItem(viewPager,viewPager.getCurrentItem()) instanceof QuaneNoMainFragment) {
                    ((QuaneNoMainFragment) viewPager.getAdapter().instantiateItem(viewPager,viewPager.getCurrentItem())).refreshPagerFood();
                    MyLogger.println("check>>>classCastException>>1>");
                }
            break;

            case 1:
                if(viewPager.getAdapter().instantiateItem(viewPager,viewPager.getCurrentItem()) instanceof WorkOutNewSecMainFragment) {
                    ((WorkOutNewSecMainFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).setWorkOutView();
                    MyLogger.println("check>>>classCastException>>2>");
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsets the adapter before the reference is dropped; a recreated view needs setViews
        // again to get a new one.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
