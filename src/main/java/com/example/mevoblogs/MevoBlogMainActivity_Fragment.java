/*
 * Fills a ViewPager with one page per server tab, starting with a single Home page so the pager
 * has something to show while fetchTabs runs. A non-empty tab list makes it rebuild the pages and
 * titles lists, which the adapter reads directly, in server order and notify the adapter. A
 * failure or empty list leaves Home in place. tabIdsForDrafts is static and shared with
 * MevoBlogMainActivity, and holds the category ids of the latest successful fetch.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenririx.app.bean.incoming.TabResponse;
import com.fenririx.app.bean.incoming.Tabs;
import com.fenririx.app.blogutil.BlogConstants;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogAppController;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;

/**
 * Blog home: the server's tabs, one page each (a category, tags, a profile or a blog list). Until
 * the tabs arrive, or when there are none, it shows all blogs. The category tabs are the ones a
 * draft can be uploaded to (tabIdsForDrafts).
 */
public class MevoBlogMainActivity_Fragment extends Fragment {

    public static ArrayList<String> tabIdsForDrafts = new ArrayList<String>();

    /**
     * These two lists are parallel: index i is both a page and its tab title.
     */
    private final ArrayList<Fragment> pages = new ArrayList<Fragment>();
    private final ArrayList<String> titles = new ArrayList<String>();
    private ViewPager pager;
    private TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mevo_blog_main_community, container, false);
        pager = (ViewPager) view.findViewById(R.id.blog_pager_community);
        tabLayout = (TabLayout) view.findViewById(R.id.blog_tabs_community);
        pages.add(new MevoBlogHomePage());
        titles.add("Home");
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // the Home page shown until the tabs came is no longer a page: the pager drops it
                return pages.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
            }
        });
        // setupWithViewPager builds the tabs from getPageTitle and rebuilds them whenever the
        // adapter is notified.
        tabLayout.setupWithViewPager(pager);
        fetchTabs();
        return view;
    }

    private void fetchTabs() {
        BlogServiceHandler.getInstance(getActivity()).fetchTabs(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean success, Object result) {
                // Returning before any change keeps the Home page and the previous draft ids when
                // the fetch fails or yields no tabs.
                if (!isAdded() || !success || ((TabResponse) result).tabses == null || ((TabResponse) result).tabses.isEmpty()) {
                    return;
                }
                BlogAppController controller = BlogAppController.getInstance(getActivity());
                // The list is cleared in place, not reassigned, so
                // MevoBlogMainActivity.tabIdsForDrafts, which points at the same list, sees the
                // new ids.
                tabIdsForDrafts.clear();
                pages.clear();
                titles.clear();
                for (Tabs tabs : ((TabResponse) result).tabses) {
                    // A null type becomes "" and falls through to the plain-list branch with "" as
                    // the list type.
                    String type = tabs.tabType == null ? "" : tabs.tabType;
                    if (type.equalsIgnoreCase("category")) {
                        // Each category tab overwrites this constant, so after the loop it holds
                        // the last category's id.
                        BlogConstants.TAB_ID_CATEGORY_UPLOAD = tabs.tabId;
                        tabIdsForDrafts.add(tabs.tabId);
                        pages.add(controller.getCategoryFragment(tabs.tabId));
                    } else if (type.equalsIgnoreCase("tags")) {
                        pages.add(controller.getTagsFragment(tabs.tabId));
                    } else if (type.equalsIgnoreCase("profile")) {
                        pages.add(controller.getProfileListHomeFragment(tabs));
                    } else {
                        // A "home" tab maps to the "all" list, and any other type passes through
                        // as the list type with "NA" for category, tag and profile.
                        pages.add(controller.getBlogListFragment(type.equalsIgnoreCase("home") ? "all" : type, "NA", "NA", "NA", tabs.tabTitle));
                    }
                    titles.add(tabs.tabTitle);
                }
                pager.getAdapter().notifyDataSetChanged();
                // Example: one tab from the server gives a single page and hides the tab strip,
                // while two or more show it.
                tabLayout.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
            }
        }, true);
    }
}
