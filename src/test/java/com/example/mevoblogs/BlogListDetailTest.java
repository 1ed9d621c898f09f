/*
 * Tests the blog list, history, category tabs and paging against a stub server, all under
 * Robolectric. Each test starts StubServer, seeds rows through Seed and stores a base URL in
 * AuthorisedPreference. It then asks MevoBlogManager to start a screen and builds that screen from
 * the intent captured on the home activity. Because rows arrive asynchronously, tests poll with
 * waitFor before asserting. Two pieces of state outlive a test: the BlogServiceHandler singleton,
 * reset before each test, and the static draft tab list, cleared after each one.
 */
package com.example.mevoblogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.standin.server.Seed;
import com.syrofen.megoauth.AuthorisedPreference;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BlogListDetailTest {

    @Before
    public void forgetTheBlogClientOfAnEarlierTest() {
        // the blog client keeps the first application it saw; each test has its own
        BlogServiceHandler.getInstance(RuntimeEnvironment.getApplication()).clearblogContext();
    }

    /**
     * Polls up to 200 times, sleeping 50 ms between checks, so it gives up after about ten seconds
     * of real time. It never fails by itself; on timeout the caller's next assertion reports the
     * problem. If done is already true, it only runs the final idle.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // Tasks posted to the main thread, such as adapter updates after a response, run only
            // when the test idles the main looper, so each round drains them before checking
            // again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Runs any main-thread work queued by the last check, or by the response that made it
        // true, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServersBlogsAreListedAndOneOpens() throws Exception {
        StubServer.start();
        // Seed.blog returns the stored row as a map, so the author's place is added afterwards;
        // the row text asserted below shows it in parentheses after the author.
        Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>").put("author_address", "Pune");
        Seed.blog("Food", "Greens every day", "Omar", "<p>Half the plate.</p>").put("author_address", "Goa");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the base URL the authorisation hands out at the program's start
        new AuthorisedPreference(home).setString("megobasekey", "https://api.example/");
        // The manager only starts an activity; the intent it fires is taken from the home
        // activity's shadow so the list screen is built with the same extras.
        new MevoBlogManager(home).callMevoBlogListActivity("all", "NA", "NA", "NA", "Blogs");
        MevoBlogListActivity listScreen = Robolectric.buildActivity(MevoBlogListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView list = listScreen.findViewById(R.id.blog_list_community);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // The wait accepts two or more rows, and this exact check then fails if the server
        // returned extra blogs.
        assertEquals(2, list.getAdapter().getItemCount());

        // Measuring and laying out gives the list real child views, which the click on the first
        // child below needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // each row: the author with where the author is, and the day it was written
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // Each row is created and bound by hand for positions 0 and 1, independent of which
            // rows layout produced; a set is used because the row order is not asserted.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            rows.add(((TextView) row.itemView.findViewById(R.id.author)).getText() + " " + ((TextView) row.itemView.findViewById(R.id.date)).getText());
        }
        // The expected day is formatted as dd/MM/yyyy from the clock while the test runs, matching
        // the date shown on each row.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(new HashSet<>(Arrays.asList("Mira(Pune) " + today, "Omar(Goa) " + today)), rows);
        // Which blog is laid out first is not fixed, so the title check below accepts either
        // seeded title.
        list.getChildAt(0).findViewById(R.id.rootLl).performClick();
        Intent open = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(MevoBlogDescriptionActivity.class.getName(), open.getComponent().getClassName());
        // The opened blog travels to the description screen as a serialized Blogs extra under
        // blog_list_key.
        String title = ((Blogs) open.getSerializableExtra("blog_list_key")).blogTitle;
        assertEquals(true, title.equals("Walk before breakfast") || title.equals("Greens every day"));
    }

    @Test
    public void theHistoryListsOnlyTheBlogsThisReaderOpened() throws Exception {
        StubServer.start();
        // The seeded reader's id is stored with setMewardId so the open below and the history
        // request are made for this reader.
        Object me = Seed.user("ria@example.com", "secret1", "Ria", "Sen").get("mewardid");
        Map<String, Object> read = Seed.blog("Fitness", "Stretching", "Mira", "<p>Slowly.</p>");
        Seed.blog("Food", "Greens every day", "Omar", "<p>Half.</p>");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(home).setMewardId(String.valueOf(me));
        // the reader opens one of the two blogs
        BlogDetailTest.open(read);
        new AuthorisedPreference(home).setString("megobasekey", "https://api.example/");
        new MevoBlogManager(home).callMevoBlogListActivity("history", "NA", "NA", "NA", "History");
        MevoBlogListActivity listScreen = Robolectric.buildActivity(MevoBlogListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView list = listScreen.findViewById(R.id.blog_list_community);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        // Exactly one row means the blog the reader never opened is left out of the history.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryTabListsTheBlogsOfTheCategoriesUnderIt() throws Exception {
        StubServer.start();
        // Tabs of type category own categories through tab_id, and each blog is seeded under a
        // category title. The first tab therefore covers two categories with one blog each, giving
        // 2 rows, and the second tab covers one category, giving 1 row.
        Seed.insert("blogTabs", "tabId", "t1", "tabTitle", "Fitness", "tabType", "category");
        Seed.insert("blogTabs", "tabId", "t2", "tabTitle", "Food", "tabType", "category");
        Seed.insert("blogCategories", "category_id", "c1", "category_title", "Running", "tab_id", "t1");
        Seed.insert("blogCategories", "category_id", "c2", "category_title", "Walking", "tab_id", "t1");
        Seed.insert("blogCategories", "category_id", "c3", "category_title", "Salads", "tab_id", "t2");
        Seed.blog("Running", "Easy miles", "Mira", "<p>Slowly.</p>");
        Seed.blog("Walking", "After dinner", "Omar", "<p>Ten minutes.</p>");
        Seed.blog("Salads", "Greens every day", "Omar", "<p>Half the plate.</p>");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(home).setString("megobasekey", "https://api.example/");
        new MevoBlogManager(home).callMevoBlogs();
        MevoBlogMainActivity blogs = Robolectric.buildActivity(MevoBlogMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final TabLayout tabs = blogs.findViewById(R.id.blog_tabs_community);
        // Both tabs appear only once the tab configuration has come back from the server.
        waitFor(() -> tabs.getTabCount() == 2);
        final ViewPager pager = blogs.findViewById(R.id.blog_pager_community);
        final FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // A page's view is null until its fragment has been created, so the wait checks for it
        // before reading the list.
        waitFor(() -> pages.getItem(0).getView() != null
                && ((RecyclerView) pages.getItem(0).getView().findViewById(R.id.blog_list_community)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) pages.getItem(0).getView().findViewById(R.id.blog_list_community)).getAdapter().getItemCount());
        // Selecting the second tab moves the pager to page 1, which then loads its own list.
        tabs.getTabAt(1).select();
        waitFor(() -> pages.getItem(1).getView() != null
                && ((RecyclerView) pages.getItem(1).getView().findViewById(R.id.blog_list_community)).getChildCount() == 1);
        RecyclerView food = pages.getItem(1).getView().findViewById(R.id.blog_list_community);
        assertEquals("Greens every day", ((TextView) food.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** Opens the list of all blogs and waits until the server's blogs are on the screen. */
    static RecyclerView allBlogs(final int count) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(home).setString("megobasekey", "https://api.example/");
        new MevoBlogManager(home).callMevoBlogListActivity("all", "NA", "NA", "NA", "Blogs");
        MevoBlogListActivity listScreen = Robolectric.buildActivity(MevoBlogListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView list = listScreen.findViewById(R.id.blog_list_community);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void theNextPageOfBlogsShowsWhereTheSpinnerWas() throws Exception {
        StubServer.start();
        Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>");
        Seed.blog("Food", "Greens every day", "Omar", "<p>Half the plate.</p>");
        final RecyclerView list = allBlogs(2);
        // at the end of the list a spinner shows while the next page loads; the page then takes its place
        HomePageChildAdaptor rows = (HomePageChildAdaptor) list.getAdapter();
        // The spinner row is added and then removed, each followed by an idle of the looper clock
        // so posted adapter changes run before the next step.
        rows.showLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.removeLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Blogs stretching = new Blogs();
        stretching.blogTitle = "Stretching";
        // The next page is appended after the two first-page rows, so position 2, where the
        // spinner stood, must hold its first blog.
        rows.addToList(new ArrayList<>(Arrays.asList(stretching, new Blogs())), "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Stretching", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aLastPageOfOneBlogIsShownAfterTheFirstPage() throws Exception {
        StubServer.start();
        Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>");
        Seed.blog("Food", "Greens every day", "Omar", "<p>Half the plate.</p>");
        final RecyclerView list = allBlogs(2);
        Blogs stretching = new Blogs();
        stretching.blogTitle = "Stretching";
        ((HomePageChildAdaptor) list.getAdapter()).addToList(new ArrayList<>(Arrays.asList(stretching)), "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, list.getChildCount());
        assertEquals("Stretching", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aBlogsTagsAreShownOnceAfterTheListIsRefreshed() throws Exception {
        StubServer.start();
        // The tag field is one comma-separated string, so two tags are expected.
        Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>").put("tag", "Walking,Health");
        RecyclerView list = allBlogs(1);
        ((HomePageChildAdaptor) list.getAdapter()).setdataRefreshed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ((ViewGroup) list.getChildAt(0).findViewById(R.id.tag_linear)).getChildCount());
    }

    @After
    public void forgetTheDraftTabs() {
        // the blog home keeps its category tabs for the draft screen in a static list
        MevoBlogMainActivity_Fragment.tabIdsForDrafts.clear();
    }
}
