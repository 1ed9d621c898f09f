/*
 * Checks the day dashboard activity and its four pager pages under Robolectric. Values written
 * straight into the app's database, or pushed through band callbacks, must appear on cards, lists
 * and charts, and taps must open the expected screens. signedInWithBand, which the history tests
 * also use, resets the event bus, the stub server and the simulated band, then stores a signed-in
 * user with a paired device before any activity is built. home() builds the activity and runs two
 * seconds of main-looper time, and page() moves the pager and returns that position's fragment.
 * tearDown drops the DAO handler so the next test opens a new database.
 */
package com.dravavik.tabView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.dravavik.WelcomeScreenNew;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.DaoHandler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.dravavik.HealthFrag;
import com.dravavik.StepsFrag;
import com.dravavik.bledemo.dravavik.MainWristFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.milatro.NewDashboardMeNewGraphP;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.water.DashboardSettingsInside;
import com.dravavik.water.WaterGlassSizePrompt;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.userlogin.UserDetailEntity;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The day dashboard and its pages, as the splash opens it for a signed-in user with a band. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Set in setUp from signedInWithBand; all stores and preferences in these tests go through it.
     */
    Context app;

    @Before
    public void setUp() {
        app = signedInWithBand();
    }

    @After
    public void tearDown() {
        DaoHandler.daoHandler = null; // the drinks and glass size logged here stay in this test's database
    }

    /** A signed-in user whose band (a C500) is paired, with the stand-in server and band fresh. */
    static Context signedInWithBand() {
        // a new process's event bus: screens of earlier tests, never destroyed, stay registered on the old one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // A fresh stub server and band state are in place before any screen exists, so nothing
        // left from an earlier test answers requests.
        StubServer.start();
        SimBand.reset();
        Context app = RuntimeEnvironment.getApplication();
        AppSharedData shared = new AppSharedData(app);
        // The login and sync flags, the user's name and the email are all stored before any
        // activity reads them.
        shared.setLoggedIn(true, "test");
        shared.setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Walker");
        // The stored device name and address are what count as a paired band here; logout is
        // expected to clear the address again.
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "C500 SIM");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "AA:BB:CC:DD:EE:01");
        return app;
    }

    MainWristActivity home() {
        MainWristActivity a = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
        // Two seconds of main-looper time let the dashboard's posted startup work finish before
        // any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return a;
    }

    /**
     * Stores one row for today with the given steps, distance in metres and calories, all as
     * strings, the form the entity keeps them in.
     */
    void store(int steps, int metres, int kcal) {
        BandSyncDataEntity day = new BandSyncDataEntity();
        day.setStepDate(String.valueOf(MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph")[0])); // today, as the band sync dates it: its start, in seconds
        day.setSteps("" + steps);
        day.setDistance("" + metres);
        day.setCalories("" + kcal);
        new BandDaoImpl(app).insertBandEntity(day, false);
    }

    void storeHeart(String bpm) {
        // Heart date and time are both now, in milliseconds, so the reading counts as today's.
        BandHeartEntity heart = new BandHeartEntity();
        heart.setHeartData(bpm);
        heart.setHeartDate(String.valueOf(System.currentTimeMillis()));
        heart.setHearttime(String.valueOf(System.currentTimeMillis()));
        new BandHeartDaoImpl(app).insertHeartDataItem(heart, false);
    }

    private static String text(MainWristActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim(); // the steps figure ends in a spacer
    }

    @Test
    public void todaysStoredRecordShowsOnTheDayCards() {
        store(4321, 2500, 180);
        storeHeart("72");
        BandSleepEntity night = new BandSleepEntity();
        // The card counts the nights ending between yesterday's and today's noon: 07:00 today.
        Calendar wake = Calendar.getInstance();
        // Only the hour is set, so the end keeps the current minutes, which is still well inside
        // the noon-to-noon window.
        wake.set(Calendar.HOUR_OF_DAY, 7);
        night.setStartTime(wake.getTimeInMillis() / 1000 - 60); // sleep rows keep seconds
        night.setEndTime(wake.getTimeInMillis() / 1000);
        // The span is only 60 s, yet the card shows 7 hr 30 min: it adds the stored deep (18000 s)
        // and light (9000 s) times, 27000 s.
        night.setDeepSleep(18000);
        night.setLightSleeTime(9000);
        new BandSleepDaoImpl(app).insertSleepData(night, false, "test");

        MainWristActivity a = home();
        assertEquals("72 bpm", text(a, R.id.tv_card_heart_rate));
        assertEquals("7 hr 30 min", text(a, R.id.tvSleep));
        assertEquals("4321", text(a, R.id.tvSteps));
        // The 2500 m stored above is shown as 2.5 on the distance card.
        assertEquals("2.5", text(a, R.id.tvDistance));
        assertEquals("180", text(a, R.id.tvCalories));
        assertTrue(a.findViewById(R.id.tvSteps).getGlobalVisibleRect(new Rect())); // on screen, not below the chart
    }

    @Test
    public void freezingRainIsKeptAsItsOwnWeatherKind() throws Exception {
        MainWristActivity a = home();
        // The response is fed straight to the activity's server callback, as if the weather
        // request had returned.
        a.onServerResponseSuccess("MergeServices", "{\"getCurrentWeatherData\":{\"response\":{\"text\":\"Freezing Rain\",\"temperature\":\"-1 C\"}}}");
        // The parsed kind is read back from preferences, not from any view.
        assertEquals(5, new FitSharedPrefreces(app).getWeaterTitleInt());
    }

    @Test
    public void theTabBarOpensEachPage() {
        MainWristActivity a = home();
        TabLayout tabs = a.findViewById(R.id.tab_list_tabs);
        ViewPager pager = a.findViewById(R.id.tab_list_pager);
        // Four tabs, matching the page positions 0 to 3 that these tests use.
        assertEquals(4, tabs.getTabCount());
        // Tabs are selected from last to first, so every selection, tab 0 included, moves the
        // pager away from its current page.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
        assertTrue(page(a, 0) instanceof MainWristFragment);
        assertTrue(page(a, 1) instanceof StepsFrag);
        assertTrue(page(a, 2) instanceof HealthFrag);
    }

    public static Fragment page(MainWristActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.tab_list_pager);
        // The pager is moved and the looper idled first, so the fragment at that position has its
        // view.
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the fragment the adapter already holds for that position, which is why a later
        // assertSame can show the page was kept.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    @Test
    public void glassesOnTheDrinksPageShowInItsHeaderAndDayChartAndHomeKeepsItsDays() {
        // Every data source gets empty media info, so a media player created on a tap does not
        // fail in Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        MainWristActivity a = home();
        View home = page(a, 0).getView();
        View drinks = page(a, 3).getView();
        LineChart day = drinks.findViewById(R.id.chart); // the glasses at the hour they were taken
        for (int glass : new int[]{R.id.rl_water4, R.id.rl_water5, R.id.rl_water5, R.id.rl_water5}) { // four at once, a fifth taken back and added again
            drinks.findViewById(glass).performClick();
            // Two seconds of looper time after each tap let the header and chart refresh before
            // they are summed.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            float sum = 0; // the Day chart's hours add up to the header at once, even after a take-back, none below 0
            for (int h = 0; h < day.getData().getDataSetByIndex(0).getEntryCount(); h++) {
                assertTrue(day.getData().getDataSetByIndex(0).getEntryForIndex(h).getVal() >= 0);
                sum += day.getData().getDataSetByIndex(0).getEntryForIndex(h).getVal();
            }
            // The header volume must begin with the chart's summed hours, for example "1000ml/"
            // after four glasses.
            assertTrue(((TextView) drinks.findViewById(R.id.tv_waterVol)).getText().toString().startsWith((int) sum + "ml/"));
        }
        // Five glasses of 250 ml make 1250 ml, all in the current hour's entry.
        assertTrue(((TextView) drinks.findViewById(R.id.tv_waterVol)).getText().toString().startsWith("1250ml/"));
        assertEquals(1250f, day.getData().getDataSetByIndex(0).getEntryForIndex(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).getVal(), 0.5f);
        assertEquals(View.INVISIBLE, drinks.findViewById(R.id.add_entry).getVisibility()); // no "No entries yet" over it

        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water; // a bigger glass: the day's five are 1750 ml
        // The settings screen reads the static setting type set above.
        DashboardSettingsInside settings = Robolectric.buildActivity(DashboardSettingsInside.class).setup().get();
        settings.findViewById(R.id.glassSize).performClick();
        // The glass-size prompt is built from the intent the settings screen started for a result,
        // and its 350 value is tapped.
        Robolectric.buildActivity(WaterGlassSizePrompt.class, shadowOf(settings).getNextStartedActivityForResult().intent).setup().get()
                .findViewById(R.id.tv_350_value).performClick();
        // Tapping the daily tab rebuilds the chart with the new size: 5 × 350 = 1750 ml.
        drinks.findViewById(R.id.daily_tab).performClick();
        assertEquals(1750f, day.getData().getDataSetByIndex(0).getEntryForIndex(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).getVal(), 0.5f);

        drinks.findViewById(R.id.greentea_id).performClick(); // tea: three cups of 150 ml, at this hour
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // 3 × 150 = 450 ml; the hour shows only the tea, not the 1750 ml of water as well.
        drinks.findViewById(R.id.green_rl_water3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(450f, day.getData().getDataSetByIndex(0).getEntryForIndex(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).getVal(), 0.5f);

        ((TabLayout) a.findViewById(R.id.tab_list_tabs)).getTabAt(0).select(); // back home: the page kept while away
        shadowOf(Looper.getMainLooper()).idle();
        // The same view object means the home fragment was kept, not recreated, while other pages
        // were shown.
        assertSame(home, page(a, 0).getView());
        // The kept page still responds to day navigation: nothing is stored for yesterday, so
        // steps show 0.
        a.findViewById(R.id.ivLeft).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("0", text(a, R.id.tvSteps));
    }

    @Test
    public void theGraphCardOpensTheAnalysisWithTheStoredSteps() {
        store(4321, 2500, 180);
        MainWristActivity a = home();
        a.findViewById(R.id.new_graphview).performClick();
        // The graph card starts the analysis activity, which is then built from that intent so it
        // receives the same extras.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewDashboardMeNewGraphP.class.getName(), next.getComponent().getClassName());
        NewDashboardMeNewGraphP graphs = Robolectric.buildActivity(NewDashboardMeNewGraphP.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ViewGroup cards = graphs.findViewById(R.id.graphlayout);
        assertEquals(3, cards.getChildCount()); // steps, calories, distance
        LineChart chart = cards.getChildAt(0).findViewById(R.id.chart);
        assertNotNull(chart.getData());
        // The steps chart's highest point is the 4321 stored for today.
        assertEquals(4321f, chart.getData().getYMax(), 0.5f);
        TextView title = graphs.findViewById(R.id.txtRecipes);
        assertEquals("Performance Analysis", title.getText().toString());
        // The title must be at least partly on screen, not pushed out of view by the cards.
        assertTrue(title.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aDayWithoutDataShowsZeros() {
        store(4321, 2500, 180);
        MainWristActivity a = home();
        a.findViewById(R.id.ivLeft).performClick(); // yesterday: nothing stored
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("0", text(a, R.id.tvSteps));
        assertEquals("0", text(a, R.id.tvDistance));
        assertEquals("0", text(a, R.id.tvCalories));
    }

    @Test
    public void theStepsPageListsTheStoredDaysOfTheWeek() {
        store(4321, 2500, 180);
        MainWristActivity a = home();
        View steps = page(a, 1).getView();
        steps.findViewById(R.id.weekly_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = steps.findViewById(R.id.recycler_view);
        // At least one row, with the empty-state text hidden, because today's row lies inside the
        // week.
        assertEquals(true, list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, steps.findViewById(R.id.tv_no_data).getVisibility());
        View chart = steps.findViewById(R.id.chart);
        assertTrue(chart.getWidth() > steps.getWidth() * 9 / 10 && chart.getHeight() > 0 && chart.getHeight() < steps.getHeight()); // full width, in a scrolling page
    }

    @Test
    public void theStepsPageShowsTheStoredGoalAfterATabTap() {
        // The goal is stored before the activity is built and must show once the weekly tab is
        // tapped.
        new SettingSharedData(app).setBandsGoal(8000);
        MainWristActivity a = home();
        View steps = page(a, 1).getView();
        steps.findViewById(R.id.weekly_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8000 Steps", ((TextView) steps.findViewById(R.id.goal)).getText().toString());
    }

    @Test
    public void theHealthPageShowsTheStoredHeartRateAndBloodPressure() {
        storeHeart("72");
        new BandHeartDaoImpl(app).insertBpData(new AppHalfHourBpData("now", 121, 79), false, "test");
        MainWristActivity a = home();
        View health = page(a, 2).getView();
        assertEquals("72", ((TextView) health.findViewById(R.id.tv_hr)).getText().toString());
        assertEquals("121/79", ((TextView) health.findViewById(R.id.tv_bp)).getText().toString());
        ViewGroup card = health.findViewById(R.id.ll_hr);
        assertEquals("Heart rate", ((TextView) card.getChildAt(0)).getText().toString());
        // A width above zero means the value is laid out inside the card rather than collapsed.
        assertTrue(card.findViewById(R.id.tv_hr).getWidth() > 0);
    }

    @Test
    public void theHealthTabShowsWhatTheBandReportedWhileHomeWasShown() {
        MainWristActivity a = home(); // every page is made now
        // The readings arrive through the band callbacks while the home page is showing, before
        // the health tab is selected.
        ApiManager.getInstance().onBloodPressureChange(126, 81);
        ApiManager.getInstance().onBloodOxygenChange(96);
        ((TabLayout) a.findViewById(R.id.tab_list_tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View health = page(a, 2).getView();
        assertEquals("126/81", ((TextView) health.findViewById(R.id.tv_bp)).getText().toString());
        // The health page, already made in home(), must show both readings once its tab is
        // selected.
        assertEquals("96", ((TextView) health.findViewById(R.id.tv_hr_blood_oxygen)).getText().toString());
    }

    @Test
    public void theSideMenuRowsShowTheirWordsAndHelpOpensTheHelpPage() throws Exception {
        MainWristActivity a = home();
        // Drains the activities started during setup, so the next one read is the one the help tap
        // starts.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        // Rows and words are parallel arrays: words[i] is the label expected in the first child of
        // row i.
        int[] rows = {R.id.ll_run, R.id.ll_favourite, R.id.ll_message_center, R.id.ll_help, R.id.ll_refer_earn, R.id.ll_performance_analysis,
                R.id.ll_performance_of_the_month, R.id.ll_rate_us, R.id.ll_credits_now, R.id.ll_shop_now, R.id.ll_setup, R.id.ll_gift, R.id.ll_logout};
        String[] words = {"Run", "Favourites", "Message center", "Help", "Refer & earn", "Performance analysis",
                "Performance of the month", "Rate us", "Credits", "Shop now", "Device setup", "Quiz / gift", "Logout"};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = a.findViewById(rows[i]);
            // The label is the assertion message so a failure names the row; a height above zero
            // means the row is laid out.
            assertTrue(words[i], row.getHeight() > 0);
            assertEquals(words[i], ((TextView) row.getChildAt(0)).getText().toString());
        }
        a.findViewById(R.id.ll_help).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpNavActivity.class.getName(), next.getComponent().getClassName());
        HelpNavActivity help = Robolectric.buildActivity(HelpNavActivity.class, next).setup().get();
        // The help screen's web view must have loaded the help page.
        assertEquals("https://www.fitband.example/help.html",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anEdgeSwipeOpensTheSideMenu() {
        MainWristActivity a = home();
        // Events go to the decor view, as a real finger's would, so the drawer's edge detection
        // receives them.
        View window = a.getWindow().getDecorView();
        float y = window.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The finger goes down 2 px from the left edge, at half the window's height.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int x = 5; x < window.getWidth() * 3 / 4; x += 3) { // a finger's small steps, 10 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger is released at three quarters of the width.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, window.getWidth() * 3 / 4, y, 0));
        // An offscreen canvas the size of the window, used to draw each frame into.
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) { // the drawer settles as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            // Each draw of the decor view lets the drawer advance its settle animation by one
            // frame.
            window.draw(screen);
        }
        assertTrue(((DrawerLayout) a.findViewById(R.id.tab_list_drawer)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void logoutFromTheSideMenuForgetsTheBandAndOpensTheWelcomeScreen() throws Exception {
        MainWristActivity a = home();
        // Drains the activities started during setup, so the next one read is the one logout
        // starts.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        a.findViewById(R.id.ll_logout).performClick();
        // Confirms in the alert dialog that the logout tap opened.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = null;
        // Logout completes asynchronously: up to 200 rounds of 100 ms of looper time and 20 ms of
        // real sleep, stopping at the first activity started.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(WelcomeScreenNew.class.getName(), next.getComponent().getClassName());
        // An empty stored device address means the paired band has been forgotten.
        assertEquals("", PrefUtil.getString(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
    }
}
