/*
 * Loads the blog's tab list from the service handler and builds a swipeable pager with one
 * fragment per tab, adding Home at the front and favourite at the end. After a successful load it
 * records Category tab ids, wires the adapter to the TabLayout, opens the tab named by the intent
 * and styles custom tab views in the theme colour. A failed fetch, an empty list or an exception
 * shows a no-data message instead. The overflow menu starts upload, drafts and history screens,
 * and the Picasso cache is cleared on resume, stop and destroy, and when the last page is
 * requested.
 */
package com.fenririx.app.megoblogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
import com.fenririx.app.bean.incoming.TabResponse;
import com.fenririx.app.bean.incoming.Tabs;
import com.fenririx.app.bloghomepage.BlogHomePage;
import com.fenririx.app.blogthemes.Houzz.NoDataFragment;
import com.fenririx.app.blogupload.BlogUploadActivity;
import com.fenririx.app.blogupload.othersdraft.SavedDraftsActivity;
import com.fenririx.app.blogutil.BlogConstants;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.squareup.picasso.ClearPicassoCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BlogActivityNew extends AppCompatActivity {
    
    /**
     * Tab title from the intent extra "name". It is matched case-insensitively against tab titles
     * to choose the starting page.
     */
    private String particularTabOpen;
    private TextView actionBarTitle;
    private ViewPager viewpager;
    private TabLayout tabLayout;
    private BlogAppController blogAppController;
    private TabResponse tabResponse;
    /**
     * This is the same list object as tabResponse.tabses, so adding Home and favourite also
     * changes the response's list. Its order sets the pager positions, tab views and toolbar
     * titles.
     */
    private ArrayList<Tabs> tabsArrayList;
    
    private AuthorisedPreference authorisedPreference;
    private TextView noDataFound;
    private ActionBar actionBar;
    /**
     * Rebuilt on each tab load with the ids of all Category tabs. Because it is static, every
     * instance of this activity shares it.
     */
    public static ArrayList<String> tabIdsForDrafts;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            particularTabOpen = getIntent().getStringExtra("name");

        }
        BlogUtility.setThemeColorInStatusBar(this);
        setContentView(R.layout.blog_activity_new);

        authorisedPreference = new AuthorisedPreference(this);
        blogAppController = BlogAppController.getInstance(this);
        // initHeader needs authorisedPreference for the theme colour. fetchTabs runs after
        // initViews because its callback uses the tab layout, pager and no-data views that
        // initViews assigns.
        initHeader();

        initViews();

        fetchTabs();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ClearPicassoCache.clearCache(Picasso.with(this));
    }

    private void initHeader() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        actionBarTitle.setText(getResources().getString(R.string.app_name));

        // The toolbar's built-in title is hidden, so only the custom toolbar_title TextView shows
        // text.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.back_maxima);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // getThemeColor must return a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(authorisedPreference.getThemeColor())));
    }

    public void setActionBarTitle(String title) {
        actionBarTitle.setText(title);
    }

    private void initViews() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        noDataFound = (TextView) findViewById(R.id.noDataFound);


    }

    private void fetchTabs() {

        // Each failure path hides the tabs and pager and shows noDataFound. These paths are not
        // fetched, a null or empty tab list, and any exception, such as a failed cast of object.
        BlogServiceHandler.getInstance(this).fetchTabs(this, new DataFetcher() {
            @Override
            public void dataFetched(boolean isFetched, Object object) {
                System.out.println("BlogActivityNew.dataFetched ");
                try {
                    if (isFetched) {
                        System.out.println("BlogActivityNew.dataFetched is fetched" + object);
                        tabResponse = (TabResponse) object;
                        System.out.println("BlogActivityNew.dataFetched tabresponse " + tabResponse);
                        if (tabResponse != null && tabResponse.tabses != null && !tabResponse.tabses.isEmpty()) {
                            tabLayout.setVisibility(View.VISIBLE);
                            viewpager.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);

                            System.out.println("BlogActivityNew.dataFetched inside condition of tabs");
                            tabsArrayList = tabResponse.tabses;

                            Tabs tabs = new Tabs();
                            tabs.tabId = "favourite";
                            tabs.tabTitle = "favourite";
                            tabs.tabType = "favourite";

                            // Favourite is appended and Home inserted at 0, so a server list of
                            // [recent, category] becomes [Home, recent, category, favourite].
                            tabsArrayList.add(tabs);

                            Tabs tabsHome = new Tabs();
                            tabsHome.tabId = "Home";
                            tabsHome.tabTitle = "Home";
                            tabsHome.tabType = "Home";

                            tabsArrayList.add(0, tabsHome);

                            // Any failure inside this call is caught there, so setView still
                            // builds the pager.
                            setDraftTabIdForCategory();
                            setView();
                        } else {
                            System.out.println("BlogActivityNew.dataFetched else");
                            tabLayout.setVisibility(View.GONE);
                            viewpager.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tabLayout.setVisibility(View.GONE);
                        viewpager.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    tabLayout.setVisibility(View.GONE);
                    viewpager.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    System.out.println("BlogActivityNew.dataFetched exception ----  " + e);
                }


            }
        }, true);

    }

    /**
     * Each tab whose type equals "Category", ignoring case, is added to tabIdsForDrafts and
     * overwrites TAB_ID_CATEGORY_UPLOAD, so categories A then B leave the constant as B. If
     * anything throws, such as a null tabType, the constant becomes "NA" and ids added before the
     * failure stay in the list.
     */
    private void setDraftTabIdForCategory() {
        try {
            ArrayList<Tabs> tabsList = tabsArrayList;
            tabIdsForDrafts = new ArrayList<>();
            for (int i = 0; i < tabsList.size(); i++) {
                Tabs tabs = tabsList.get(i);
                if (tabs.tabType.equalsIgnoreCase("Category")) {
                    BlogConstants.TAB_ID_CATEGORY_UPLOAD = tabs.tabId;
                    tabIdsForDrafts.add(tabs.tabId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BlogConstants.TAB_ID_CATEGORY_UPLOAD = "NA";

        }


    }

    /**
     * Adapter setup must come first. setTabsUi calls getTabAt, which has tabs only after
     * setupWithViewPager, and it reads the current item that setParticularTabOpen may have
     * changed.
     */
    private void setView() {
        setTabsFragmentAndAdaptor();
        setTabsUi();
    }

    private void setTabsUi() {

        // The number of tabs equals tabsArrayList.size() because the adapter holds exactly one
        // fragment per tab.
        for (int i = 0; i < tabsArrayList.size(); i++) {

            View tabView = LayoutInflater.from(this).inflate(R.layout.tab_houzz, null);
            TextView tabTitle = (TextView) tabView.findViewById(R.id.tabText);
            CardView cardCategory = (CardView) tabView.findViewById(R.id.cardCategory);
            tabTitle.setText(tabsArrayList.get(i).tabTitle);


            // Only the pager's current tab is drawn as selected here. Later changes go through the
            // selection listener.
            if (i == viewpager.getCurrentItem()) {
                tabTitle.setTextColor(Color.parseColor("#FFFFFF"));
                cardCategory.setCardBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
                setActionBarTitle(tabsArrayList.get(i).tabTitle);
            }
            // getTabAt(i) is non-null here because setupWithViewPager created one TabLayout tab
            // per adapter page.
            tabLayout.getTabAt(i).setCustomView(tabView);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        ClearPicassoCache.clearCache(Picasso.with(BlogActivityNew.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClearPicassoCache.clearCache(Picasso.with(BlogActivityNew.this));
    }


    private void setTabsFragmentAndAdaptor() {
        System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor --- " + tabsArrayList.size());
        ViewPagerAdaptor viewPagerAdaptor = new ViewPagerAdaptor(getSupportFragmentManager(), BlogActivityNew.this);
        // The off-screen limit equals the tab count, so created pages are kept rather than
        // destroyed when swiped away.
        viewpager.setOffscreenPageLimit(tabsArrayList.size());
        // Every tab adds exactly one fragment, and unknown types get NoDataFragment, so pager
        // positions stay aligned with tabsArrayList indexes.
        for (int i = 0; i < tabsArrayList.size(); i++) {
            Tabs tabs = tabsArrayList.get(i);
            if (tabs.tabType.equalsIgnoreCase("category")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_CATEGORY" + i);
                viewPagerAdaptor.addFragment(blogAppController.getCategoryFragment(tabs.tabId));
            } else if (tabs.tabType.equalsIgnoreCase("recent")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_RECENT_POSTS" + i);
                viewPagerAdaptor.addFragment(blogAppController.getBlogListFragment("recent", "NA", "NA", "NA", "recent"));
            } else if (tabs.tabType.equalsIgnoreCase("popular")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_POPULAR_POSTS" + i);
                viewPagerAdaptor.addFragment(blogAppController.getBlogListFragment("popular", "NA", "NA", "NA", "popular"));
            } else if (tabs.tabType.equalsIgnoreCase("tags")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_TAGS" + i);
                viewPagerAdaptor.addFragment(blogAppController.getTagsFragment(tabs.tabId));
            } else if (tabs.tabType.equalsIgnoreCase("profile")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_TAGS" + i);
                viewPagerAdaptor.addFragment(blogAppController.getProfileListHomeFragment(tabs));
            } else if (tabs.tabType.equalsIgnoreCase("all")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_TAGS" + i);
                viewPagerAdaptor.addFragment(blogAppController.getBlogListFragment("all", "NA", "NA", "NA", "NA"));
            } else if (tabs.tabType.equalsIgnoreCase("favourite")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_TAGS" + i);
                viewPagerAdaptor.addFragment(blogAppController.getBlogListFragment("favourite", "NA", "NA", "NA", "NA"));
            } else if (tabs.tabType.equalsIgnoreCase("Home")) {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor TAB_ID_TAGS" + i);
                // This matches the synthetic Home tab inserted in fetchTabs.
                viewPagerAdaptor.addFragment(new BlogHomePage());
            } else {
                System.out.println("BlogActivityNew.setTabsFragmentAndAdaptor else" + i);
                viewPagerAdaptor.addFragment(new NoDataFragment());
            }

        }
        viewpager.setAdapter(viewPagerAdaptor);
        // Creates one TabLayout tab per adapter page. Because getPageTitle returns null, these
        // tabs have no text until setTabsUi attaches custom views.
        tabLayout.setupWithViewPager(viewpager);
        // This runs before the selection listener below is set, so selecting the named page here
        // does not trigger the custom styling; setTabsUi draws that page as selected instead.
        setParticularTabOpen();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("BlogActivityNew.onTabSelected " + tab.getPosition());
                // The custom view exists by the time a user selects a tab, because setTabsUi runs
                // right after this method.
                View view = tabLayout.getTabAt(tab.getPosition()).getCustomView();
                TextView tabTitle = (TextView) view.findViewById(R.id.tabText);
                CardView cardCategory = (CardView) view.findViewById(R.id.cardCategory);
                tabTitle.setTextColor(Color.parseColor("#FFFFFF"));
                cardCategory.setCardBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));

                // Keeps the pager on the chosen tab. The title is read from tabsArrayList at the
                // same index because positions match.
                viewpager.setCurrentItem(tab.getPosition());

                setActionBarTitle(tabsArrayList.get(tab.getPosition()).tabTitle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                System.out.println("BlogActivityNew.onTabUnselected " + tab.getPosition());
                View view = tabLayout.getTabAt(tab.getPosition()).getCustomView();
                TextView tabTitle = (TextView) view.findViewById(R.id.tabText);
                CardView cardCategory = (CardView) view.findViewById(R.id.cardCategory);
                // Restores the unselected look: tabs_color text on a white card.
                tabTitle.setTextColor(getResources().getColor(R.color.tabs_color));
                cardCategory.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.println("BlogActivityNew.onTabReselected " + tab.getPosition());
            }
        });

    }


    /**
     * The first title that matches case-insensitively wins, e.g. name "recent" selects a tab
     * titled "Recent". An invalid name or no match leaves the pager on position 0, the Home tab.
     */
    private void setParticularTabOpen() {
        if (BlogUtility.isValid(particularTabOpen)) {
            for (int i = 0; i < tabsArrayList.size(); i++) {
                if (particularTabOpen.equalsIgnoreCase(tabsArrayList.get(i).tabTitle)) {
                    viewpager.setCurrentItem(i);
                    return;
                }
            }

        }
    }


    /**
     * Serves fragments that addFragment built in tab order; getItem does not create them.
     */
    class ViewPagerAdaptor extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private Context context;

        public ViewPagerAdaptor(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Requesting the last page clears the Picasso cache first; with four pages, that is
            // position 3.
            if (position == mFragmentList.size() - 1) {
                ClearPicassoCache.clearCache(Picasso.with(context));
            }
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Returns no text title, so tab labels come only from the custom views made in
            // setTabsUi.
            return null;
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_overflow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Other items are matched by an if-chain inside default. After a screen starts,
                // control still falls through to the superclass call and its result is returned.
                if (item.getItemId() == R.id.addDraft) {
                    startActivity(new Intent(BlogActivityNew.this, BlogUploadActivity.class));
                } else  if (item.getItemId() == R.id.saveDraft) {
                    Intent intent = new Intent(BlogActivityNew.this, SavedDraftsActivity.class);
                    startActivity(intent);
                } else  if (item.getItemId() == R.id.myHistory) {
                    Intent intent = new Intent(BlogActivityNew.this, MyHistoryActivity.class);
                    startActivity(intent);
                }
        }

        return super.onOptionsItemSelected(item);
    }



    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) means the dialog closes only through one of its buttons.
        builder.setMessage("You need to setup your profile before writing a blog!")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'Ok' Button
                        try {
                            // Opens the account profile and starts the upload screen once the
                            // profile callback reports done. A MegoUserException thrown by the
                            // call itself is only printed.
                            MegoUser.getInstance(BlogActivityNew.this).showAccount(new IProfileCallback() {
                                @Override
                                public void onDone(MegoUserException e) {
                                    startActivity(new Intent(BlogActivityNew.this,BlogUploadActivity.class));
                                }
                            });
                        } catch (MegoUserException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'Cancel' Button
                        dialog.cancel();
                    }
                });

        //Creating dialog box
        AlertDialog alert = builder.create();
        //Setting the title manually
        alert.setTitle("Profile Setup");
        alert.show();
    }
}
