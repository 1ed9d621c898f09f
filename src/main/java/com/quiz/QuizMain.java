/*
 * Hosts two QuizCategoryFragment pages ("current" and "archived") in a ViewPager, with tabs titled
 * from the adapter. A static instance gives other code the live screen. A static fetchData flag,
 * checked on each resume, triggers refreshQuiz(), which asks each attached page to reload. The
 * instantiateItem override keeps both fragment fields pointing at the fragments the pager actually
 * shows.
 */
package com.quiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Quiz home opened from the side menu: the current quiz categories ("current") and the played ones
 * ("archived"), one QuizCategoryFragment each. A finished or paused quiz sets fetchData, and the
 * categories are fetched again when this screen comes back.
 */
public class QuizMain extends AppCompatActivity {

    /**
     * Static, so it stays set across screens and instances; refreshQuiz() clears it.
     */
    public static boolean fetchData = false;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null when no QuizMain is alive.
     */
    private static QuizMain instance;

    private QuizCategoryFragment currentFragment;
    private QuizCategoryFragment archivedFragment;

    /**
     * The caller must allow for null.
     */
    public static QuizMain getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.quiz_main_community);
        // Both pages are created up front; getItem hands them to the pager the first time it needs
        // them.
        currentFragment = newCategoryFragment("current");
        archivedFragment = newCategoryFragment("archived");
        ViewPager pager = (ViewPager) findViewById(R.id.quiz_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the current quizzes and every other index is the archive; getCount
                // limits the pager to two pages.
                return position == 0 ? currentFragment : archivedFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the FragmentManager may return a restored
                // fragment instead of calling getItem. Storing what comes back keeps refreshQuiz()
                // aimed at the visible pages, not at the unattached ones made in onCreate.
                QuizCategoryFragment fragment = (QuizCategoryFragment) super.instantiateItem(container, position);
                if (position == 0) {
                    currentFragment = fragment;
                } else {
                    archivedFragment = fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The tab labels, in the same order as getItem.
                return position == 0 ? "QUIZ" : "ARCHIVE";
            }
        });
        TabLayout tabs = (TabLayout) findViewById(R.id.quiz_tabs);
        // The tabs take their count and titles from the pager's adapter.
        tabs.setupWithViewPager(pager);
    }

    private static QuizCategoryFragment newCategoryFragment(String from) {
        QuizCategoryFragment fragment = new QuizCategoryFragment();
        Bundle args = new Bundle();
        // Each page reads "from" to know which list it shows.
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches both category lists again (after a quiz is played).
     */
    public void refreshQuiz() {
        // The flag is cleared first, so a later resume refreshes again only if something sets it
        // again.
        fetchData = false;
        // A page not yet attached is skipped; isAdded() keeps refreshAdapter() off fragments that
        // have no host.
        if (currentFragment.isAdded()) {
            currentFragment.refreshAdapter();
        }
        if (archivedFragment.isAdded()) {
            archivedFragment.refreshAdapter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a set flag reloads; an ordinary return to this screen keeps the lists as they are.
        if (fetchData) {
            refreshQuiz();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points to this activity, so a newer QuizMain
        // created before this one's onDestroy stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
