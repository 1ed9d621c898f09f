/*
 * Hosts a tabbed pager demo in which a ViewPager of alternating Demov4Frag and Demov4FragBlue
 * pages is linked to a TabLayout. onCreate builds a list of tab titles, turns it into fragments
 * through the inner adapter, attaches the pager to the tabs, and then restyles the tabs. The order
 * matters: the tabs exist only after setupWithViewPager, so the custom tab views and colours must
 * be applied after it. The selected-tab colour and indicator colour come from the theme colour
 * string stored in AuthorisedPreference.
 */
package com.fenririx.app.demos;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.megoblogs.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PrasoonTabActivity extends AppCompatActivity {

    ViewPager fragment_replace_gallery_Main;
    TabLayout tabLayout;
    /**
     * Seven titles are added here, but the adapter creates a page only for titles that match one
     * of its six branches.
     */
    ArrayList<String> compleate_list;
    /**
     * Created first in onCreate because later styling steps read its theme colour.
     */
    AuthorisedPreference authorisedPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authorisedPreference=new AuthorisedPreference(this);
        setContentView(R.layout.prasoon_tab);
        fragment_replace_gallery_Main = (ViewPager) findViewById(R.id.fragment_replace_gallery_Main_houzz);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_view_gallery_houzz);
        findViewById(R.id.view_line);
        compleate_list = new ArrayList<String>();

            compleate_list.add("Tab 1");
            compleate_list.add("Tab 2");
            compleate_list.add("Tab 3");
            compleate_list.add("Tab 4");
            compleate_list.add("Tab 5");
            compleate_list.add("Tab 6");
            compleate_list.add("Tab 7");

        // Builds and attaches the adapter before the TabLayout is linked, so setupWithViewPager
        // can create one tab per adapter page using getPageTitle.
        setUpViewPagerAdapter(fragment_replace_gallery_Main, compleate_list);
        tabLayout.setupWithViewPager(fragment_replace_gallery_Main);
        createTabIcons();
        // Unselected tabs use the black_p resource colour and the selected tab uses the stored
        // theme colour; Color.parseColor is called outside the try block below.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black_p), Color.parseColor(authorisedPreference.getThemeColor()));


        // Tint and size the selected-tab indicator through the support library's private tab strip
        try {
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            Object tabStrip = field.get(tabLayout);

            // The nested class is looked up by its binary name, with '$' separating it from
            // TabLayout.
            Class<?> tabStripClass = Class.forName("android.support.design.widget.TabLayout$SlidingTabStrip");

            Method method = tabStripClass.getDeclaredMethod("setSelectedIndicatorColor", int.class);
            Method method2 = tabStripClass.getDeclaredMethod("setSelectedIndicatorHeight", int.class);

            method.setAccessible(true);
            method.invoke(tabStrip, Color.parseColor(authorisedPreference.getThemeColor()));

            method2.setAccessible(true);
            // The integer resource is passed to the indicator height setter unchanged, with no
            // unit conversion.
            method2.invoke(tabStrip, getResources().getInteger(R.integer.mebase_contactus_viewtab_linear_houzz));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // Every callback is empty, so page changes do nothing here. Tab syncing still works
        // because setupWithViewPager registers its own listener.
        fragment_replace_gallery_Main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The title text chooses the fragment type, ignoring case. For example, "tab 2" gets a
     * Demov4FragBlue. Titles that match no branch, such as "Tab 7", are skipped, so getCount
     * returns 6 for the list built in onCreate.
     */
    private void setUpViewPagerAdapter(ViewPager viewPager, List<String> tabdata) {
        ViewPagerMaximAdapter adapter = new ViewPagerMaximAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabdata.size(); i++) {
            if (tabdata.get(i).equalsIgnoreCase("Tab 1")) {
                adapter.addGalleryFragment(new Demov4Frag(), tabdata.get(i));
            } else if (tabdata.get(i).equalsIgnoreCase("Tab 2")) {
                adapter.addGalleryFragment(new Demov4FragBlue(), tabdata.get(i));
            } else if (tabdata.get(i).equalsIgnoreCase("Tab 3")) {
                adapter.addGalleryFragment(new Demov4Frag(), tabdata.get(i));
            } else if (tabdata.get(i).equalsIgnoreCase("Tab 4")) {
                adapter.addGalleryFragment(new Demov4FragBlue(), tabdata.get(i));
            } else if (tabdata.get(i).equalsIgnoreCase("Tab 5")) {
                adapter.addGalleryFragment(new Demov4Frag(), tabdata.get(i));
            } else if (tabdata.get(i).equalsIgnoreCase("Tab 6")) {
                adapter.addGalleryFragment(new Demov4FragBlue(), tabdata.get(i));
            }
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the first four tabs (indexes 0 to 3) with inflated tab_houzz views whose text
     * overrides the page title. Tabs 4 and 5 keep the default title view. getTabAt returns null
     * for an index with no tab, so this needs at least four pages.
     */
    private void createTabIcons() {
       View tabOne = LayoutInflater.from(PrasoonTabActivity.this).inflate(R.layout.tab_houzz, null);
        TextView tabTextOne = (TextView) tabOne.findViewById(R.id.tabText);
        tabTextOne.setText("tab1");
        tabLayout.getTabAt(0).setCustomView(tabOne);



       View tabTwo = LayoutInflater.from(PrasoonTabActivity.this).inflate(R.layout.tab_houzz, null);
        TextView tabTextTwo = (TextView) tabTwo.findViewById(R.id.tabText);
        tabTextTwo.setText("tab2");
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        View tabThree = LayoutInflater.from(PrasoonTabActivity.this).inflate(R.layout.tab_houzz, null);
        TextView tabTextThree = (TextView) tabThree.findViewById(R.id.tabText);
        tabTextThree.setText("tab3");
        tabLayout.getTabAt(2).setCustomView(tabThree);


        View tabFour = LayoutInflater.from(PrasoonTabActivity.this).inflate(R.layout.tab_houzz, null);
        TextView tabTextFour = (TextView) tabFour.findViewById(R.id.tabText);
        tabTextFour.setText("tab4");
        tabLayout.getTabAt(3).setCustomView(tabFour);

    }

    /**
     * A state pager adapter that serves fragments created up front, in the order they were added.
     */
    class ViewPagerMaximAdapter extends FragmentStatePagerAdapter {


        /**
         * mFragmentList and mFragmentTitleList are parallel lists, so index i in one always pairs
         * with index i in the other.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerMaximAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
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

        /**
         * Appends to both lists together, which keeps them the same length.
         */
        private void addGalleryFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

    }

}
