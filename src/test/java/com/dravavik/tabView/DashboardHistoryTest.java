/*
 * Drives the dashboard and history screens under Robolectric. Band data is written straight into
 * the app's database in the shape a band sync stores it, and the tests then read the rendered
 * text, list rows and chart entries. Each test builds the home activity with home(), advances the
 * paused main looper with idle(), and reaches the pages through DashboardTest.page. setUp gives
 * each test a fresh DAO handler and empty FileProvider roots before signing in, and tearDown
 * clears both again so the next test starts from nothing.
 */
package com.dravavik.tabView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.C500Band;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.dravavik.BandHeartSyncTest;
import com.dravavik.bledemo.dravavik.BandShareActivity;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.DaoHandler;
import com.dravavik.dao.SportsDataImpl;
import com.dravavik.dao.SportsDataSyncEntity;
import com.dravavik.userlogin.AppSyncer;
import com.melsavia.bledemo.dravavik.BandHistoryDetailActivity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Sharing the day card, and the history lists, with band data stored as a sync leaves it; the band's sleep from a sync. */
@RunWith(RobolectricTestRunner.class)
public class DashboardHistoryTest {

    /**
     * The application context returned by DashboardTest.signedInWithBand; every DAO and preference
     * call in these tests writes through it.
     */
    Context app;

    /** Each test has its own storage folder: FileProvider must not keep the roots of another test. */
    public static void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps a static map of path roots per authority; clearing it makes the next
        // content URI be built from the current test's external storage folder rather than a
        // cached one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access must be turned on before get(null) reads the static
        // value.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        DaoHandler.daoHandler = null; // this test's own band database
        // Both resets come before sign-in, so the first database and provider use in the test sees
        // the fresh state.
        forgetFileProviderRoots();
        app = DashboardTest.signedInWithBand();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again after the test so a test in another class does not inherit this database
        // or these provider roots.
        DaoHandler.daoHandler = null;
        forgetFileProviderRoots();
    }

    MainWristActivity home() {
        // setup() takes the activity through create, start, resume and becoming visible before the
        // looper is advanced.
        MainWristActivity a = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
        idle();
        return a;
    }

    static void idle() {
        // The main looper is paused, so this moves its clock on two seconds and runs every task
        // due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** Last night as the band sync stores it: 23:30 to 07:00, in seconds, 5 h deep and 2.5 h light. */
    void storeLastNight() {
        // Only hour, minute and second are set, so the night ends at 07:00 today whatever the
        // current time; the milliseconds drop out in the division by 1000.
        Calendar wake = Calendar.getInstance();
        wake.set(Calendar.HOUR_OF_DAY, 7);
        wake.set(Calendar.MINUTE, 0);
        wake.set(Calendar.SECOND, 0);
        BandSleepEntity night = new BandSleepEntity();
        night.setEndTime(wake.getTimeInMillis() / 1000);
        // 27000 s is 7.5 h, which puts the start at 23:30 the day before; deep 18000 s (5 h) plus
        // light 9000 s (2.5 h) fill the whole span.
        night.setStartTime(wake.getTimeInMillis() / 1000 - 27000);
        night.setDeepSleep(18000);
        night.setLightSleeTime(9000);
        night.setSleepType(5);
        new BandSleepDaoImpl(app).insertSleepData(night, true, "connectionservice");
    }

    static String today() {
        // Day and month as the history lists print a row's date, for example 05/03.
        return new SimpleDateFormat("dd/MM").format(new Date());
    }

    /** The health page on its weekly period with one metric tab chosen; its list rows as "label | value". */
    static String weekly(View health, int metricTab) {
        // Period first, then metric; each tap is followed by idle() so the list is rebound before
        // it is read.
        health.findViewById(R.id.ll_tab_weekly).performClick();
        idle();
        health.findViewById(metricTab).performClick();
        idle();
        RecyclerView list = health.findViewById(R.id.recycler_view);
        StringBuilder rows = new StringBuilder();
        // Only rows currently laid out are read, not the adapter's full count; one stored day
        // gives a string such as "05/03 | 72;".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tv_date)).getText()).append(" | ")
                    .append(((TextView) row.findViewById(R.id.tv_data)).getText()).append(";");
        }
        return rows.toString();
    }

    @Test
    public void shareShowsTheDaysStoredValuesAndHandsTheCardImageToTheChooser() throws Exception {
        // Marks external storage as mounted so the share screen can write its card image there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BandSyncDataEntity day = new BandSyncDataEntity();
        // Dated with the current time in milliseconds rather than the day-start seconds used
        // elsewhere; the share card still reads it as today.
        day.setStepDate(String.valueOf(System.currentTimeMillis()));
        day.setSteps("4321");
        // Distance is kept in metres: 2500 shows below as 2.5 km.
        day.setDistance("2500");
        day.setCalories("180");
        new BandDaoImpl(app).insertBandEntity(day, false);
        storeLastNight();

        MainWristActivity a = home();
        // Drains the activities started while home was built, so the next one read is the one the
        // share tap starts.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        DashboardTest.page(a, 0).getView().findViewById(R.id.ivShare).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BandShareActivity.class.getName(), next.getComponent().getClassName());
        BandShareActivity share = Robolectric.buildActivity(BandShareActivity.class, next).setup().get();
        idle();
        assertEquals("Today", ((TextView) share.findViewById(R.id.tvDay)).getText().toString());
        assertEquals("4321", ((TextView) share.findViewById(R.id.tvSteps)).getText().toString());
        assertEquals("2.5 km\nDISTANCE", ((TextView) share.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals("180 kcal\nCALORIES", ((TextView) share.findViewById(R.id.tvCalories)).getText().toString());
        // 7 hr 30 min is the 27000 s night from storeLastNight.
        assertEquals("7 hr 30 min\nSLEEP", ((TextView) share.findViewById(R.id.tvSleep)).getText().toString());

        // A card colour is chosen before sharing; the image written afterwards must still decode.
        share.findViewById(R.id.iv_colorOrange).performClick();
        share.findViewById(R.id.tv_shareView).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The first 40 characters are exactly the content scheme, the provider authority and the
        // "external" root name.
        assertEquals("content://ecodashibas.provider/external/", image.toString().substring(0, 40)); // not file://, which Android 7+ refuses to send
        // The URI path after the root name is the file's path under external storage, so the card
        // file can be found; a null bitmap would mean no readable image was written.
        File card = new File(Environment.getExternalStorageDirectory(), image.getPath().substring("/external/".length()));
        assertNotNull(BitmapFactory.decodeFile(card.getPath()));
    }

    @Test
    public void theHealthPageWeekListsTheStoredHeartRateBloodPressureAndOxygen() {
        PrefUtil.save(app, "band_type", 5); // a band that measures blood oxygen
        // Blood pressure is switched on in the app preferences so its tab has data to list.
        new FitSharedPrefreces(app).allowBp(true);
        BandHeartEntity heart = new BandHeartEntity();
        heart.setHeartData("72");
        // Heart date and time are both now, in milliseconds, which places the reading in today's
        // weekly row.
        heart.setHeartDate(String.valueOf(System.currentTimeMillis()));
        heart.setHearttime(String.valueOf(System.currentTimeMillis()));
        new BandHeartDaoImpl(app).insertHeartDataItem(heart, false);
        new BandHeartDaoImpl(app).insertBpData(new AppHalfHourBpData("now", 121, 79), false, "test");
        BandBloodOxygenModel oxygen = new BandBloodOxygenModel();
        oxygen.setBloodOxygen("97");
        oxygen.setDate(String.valueOf(System.currentTimeMillis()));
        oxygen.setTime(String.valueOf(System.currentTimeMillis()));
        new BandHeartDaoImpl(app).insertBloodOxygenData(oxygen);

        View health = DashboardTest.page(home(), 2).getView();
        // Each metric's weekly list holds only today's row, because nothing else is stored.
        assertEquals(today() + " | 72;", weekly(health, R.id.ll_tab_hr));
        assertEquals(today() + " | 121/79;", weekly(health, R.id.ll_tab_bp));
        assertEquals(today() + " | 97;", weekly(health, R.id.ll_tab_hr_blood_oxygen));
    }

    @Test
    public void theSleepTabListsLastNightOnceOnTheDayItEnded() {
        storeLastNight();
        View health = DashboardTest.page(home(), 2).getView();
        // The tracker text has two spaces between hours and minutes; the weekly list shows the
        // 27000 s night once, as 7.5 hrs, on the day it ended.
        assertEquals("7h  30m", ((TextView) health.findViewById(R.id.tv_sleep_tracker)).getText().toString());
        assertEquals(today() + " | 7.5 hrs;", weekly(health, R.id.ll_tab_sleep));
    }

    @Test
    public void aMonthsRangeEndsOnTheStartOfItsLastDay() {
        Calendar end = Calendar.getInstance();
        // in seconds, and the range includes its end, as the band rows are dated by their day's start
        end.setTimeInMillis(MevoCalendar2.getInitialTime(System.currentTimeMillis(), 12, Calendar.FEBRUARY, "Graph")[1] * 1000);
        // The returned end must fall at midnight on February's last day; getActualMaximum gives 28
        // or 29 for the calendar's year.
        assertEquals(Calendar.FEBRUARY, end.get(Calendar.MONTH));
        assertEquals(end.getActualMaximum(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, end.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void theStepsWeekAndYearListsShowWhatTheirChartsShow() {
        Calendar day = Calendar.getInstance(); // the week's second day
        // Stepping to the locale's first weekday and then one day on gives the week's second day,
        // so list row 0 stays empty and row 1 holds the data.
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        day.add(Calendar.DATE, 1);
        BandSyncDataEntity row = new BandSyncDataEntity();
        // dated as the band sync dates a day: its start, in seconds
        row.setStepDate(String.valueOf(MevoCalendar2.getInitialTime(day.getTimeInMillis(), 1, 0, "Graph")[0]));
        row.setSteps("8765");
        row.setDistance("6000");
        row.setCalories("300");
        new BandDaoImpl(app).insertBandEntity(row, false);
        View steps = DashboardTest.page(home(), 1).getView();
        steps.findViewById(R.id.weekly_tab).performClick();
        idle();
        RecyclerView list = steps.findViewById(R.id.recycler_view);
        LineChart chart = steps.findViewById(R.id.chart);
        // Row and chart entry 0 are the empty first day and entry 1 the stored day; list and chart
        // must agree on 0 and on 8765.
        for (int i = 0; i < 2; i++) {
            String rowText = ((TextView) list.getChildAt(i).findViewById(R.id.tv_data)).getText().toString();
            // Only the text up to and including " Steps" is compared, since the row may carry more
            // after it.
            assertEquals(i == 0 ? "0 Steps" : "8765 Steps", rowText.substring(0, rowText.indexOf(" Steps") + 6));
            assertEquals(i == 0 ? 0f : 8765f, chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getVal(), 0.5f);
        }

        // A second row, dated the start of today, gives the current month data for the yearly
        // view.
        row.setStepDate(String.valueOf(MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph")[0]));
        row.setSteps("1000");
        new BandDaoImpl(app).insertBandEntity(row, false);
        steps.findViewById(R.id.yearly_tab).performClick(); // the months of the year, as average steps per logged day
        idle();
        // Yearly shows one row per month, twelve in all.
        assertEquals(12, list.getAdapter().getItemCount());
        // The current month's average must be at least 1000, whether it holds only today's row or
        // the 8765 day as well.
        assertTrue(chart.getData().getDataSetByIndex(0).getEntryForIndex(Calendar.getInstance().get(Calendar.MONTH)).getVal() >= 1000);
        for (int i = 0; i < 12; i++) {
            // Scrolling first binds the row's view holder; findViewHolderForAdapterPosition
            // returns null for rows that are not laid out.
            list.scrollToPosition(i);
            idle();
            String rowText = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_data)).getText().toString();
            // Each row's step count must equal its month's chart value rounded to a whole number.
            assertEquals(Math.round(chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getVal()) + " Steps", rowText.substring(0, rowText.indexOf(" Steps") + 6));
        }
    }

    @Test
    public void theBandsSleepShowsOnTheCardAndInTheHistoryAndReachesTheServer() throws Exception {
        // The stub server collects uploads into tables that the test reads at the end.
        StubServer server = StubServer.start();
        C500Band.connect();
        Calendar seven = Calendar.getInstance();
        seven.set(Calendar.HOUR_OF_DAY, 7);
        seven.set(Calendar.MINUTE, 0);
        long wake = seven.getTimeInMillis();
        // A 190-minute segment of kind 2 ends 4 h before 07:00, followed by a 240-minute segment
        // of kind 1 up to 07:00.
        SimBand.sleeps.add(new SimBand.Sleep(wake - 430 * 60000, wake - 240 * 60000, 2));
        SimBand.sleeps.add(new SimBand.Sleep(wake - 240 * 60000, wake, 1)); // 7 h 10 min in all
        try {
            MainWristActivity a = home();
            // Pulls the band's records into the app, using the helper shared with the heart sync
            // test.
            BandHeartSyncTest.pull(a);
            assertEquals("7h 10m", ((TextView) a.findViewById(R.id.tv_card_sleep)).getText().toString());
            // 430 min is 7.17 h, shown to one decimal as 7.2 hrs.
            assertEquals(today() + " | 7.2 hrs;", weekly(DashboardTest.page(a, 2).getView(), R.id.ll_tab_sleep));
            new AppSyncer(app).uploadData();
            String deep = null;
            // The upload completes asynchronously: up to 100 rounds each advance the looper two
            // seconds and sleep 30 ms of real time, stopping as soon as a matching row is found.
            for (int i = 0; i < 100 && deep == null; i++) {
                idle();
                Thread.sleep(30);
                for (Map<String, Object> r : server.store.table("band_sync")) {
                    // Each stored row is a map; for rows whose moduleName is "9", the deepsleep
                    // value is read from the nested data map.
                    if ("9".equals(String.valueOf(r.get("moduleName")))) deep = String.valueOf(((Map<?, ?>) r.get("data")).get("deepsleep"));
                }
            }
            // 11400 s is exactly the first segment, so only the kind-2 segment counts as deep
            // sleep.
            assertEquals(190 * 60, Double.parseDouble(deep), 0); // the night's deep sleep, in seconds
        } finally {
            // Released in finally so a failed assertion does not leave the band connected for
            // later tests.
            C500Band.release();
        }
    }

    @Test
    public void theDistanceDayChartShowsEachHoursStoredDistance() {
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        SportsDataSyncEntity slot = new SportsDataSyncEntity();
        // The slot's timestamp and step date are both 09:00 today, in milliseconds.
        slot.setTimestamp(String.valueOf(nine.getTimeInMillis()));
        slot.setStepDate(String.valueOf(nine.getTimeInMillis()));
        slot.setSteps("900");
        slot.setDistance(1.25);
        slot.setCalories(40);
        new SportsDataImpl(app).insertBandEntity(slot, false);
        // The detail screen receives the same moment in seconds, and type 1.
        Intent open = new Intent(app, BandHistoryDetailActivity.class).putExtra("timestamp", String.valueOf(nine.getTimeInMillis() / 1000)).putExtra("type", 1);
        BandHistoryDetailActivity day = Robolectric.buildActivity(BandHistoryDetailActivity.class, open).setup().get();
        idle();
        RecyclerView list = day.findViewById(R.id.rvHistory);
        BarChart chart = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chart1);
        // Entry 9, the ninth hour of the day, must show the stored 1.25.
        assertEquals(1.25f, chart.getData().getDataSetByIndex(0).getEntryForIndex(9).getVal(), 0.001f);
    }
}
