/*
 * Robolectric tests of dashboard extras: the band tutorial reached from the side menu, the monthly
 * top-earner popup, the missing-permissions warning, the period card on a slim band, and the list
 * of other apps. Each test takes a signed-in context from DashboardTest.signedInWithBand, seeds
 * rows in the stub server, and builds the dashboard through home(). Nothing here polls for a
 * condition; waitForServer just lets a fixed amount of looper time pass. home() clears the intents
 * the dashboard starts on its own, so getNextStartedActivity in a test returns only what that
 * test's clicks started.
 */
package com.dravavik.tabView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caltalio.KnowYourBandFragment;
import com.caltalio.WelcomeBandSetUp;
import com.dalnolor.newperiodtrac.PeriodTrackNewActivity;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.more.MoreAppFromPLaystore;
import com.standin.server.Seed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The side menu's extras, the dashboard's permission warning and period card, and the more-apps list. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuExtrasTest {

    Context app;

    @Before
    public void setUp() {
        app = DashboardTest.signedInWithBand();
    }

    /**
     * Builds a fresh dashboard on each call. The empty loop pops every intent started during
     * creation and the server wait, leaving the queue empty for the caller.
     */
    MainWristActivity home() {
        MainWristActivity a = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
        waitForServer();
        while (shadowOf(a).getNextStartedActivity() != null) { }
        return a;
    }

    /**
     * Lets 30 rounds of 100 ms looper time pass, 3 s in all, with 20 ms real sleeps so other
     * threads can answer. An interrupt ends the wait early with no error.
     */
    static void waitForServer() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView, or NullPointerException if root lacks
     * it; either one fails the test.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceSetupOpensTheBandTutorialOnItsSetUpPageAndItsLastPageClosesIt() {
        PrefUtil.save(app, "band_type", 1); // types 1, 3, 5 and 6 add the "know your band" page
        MainWristActivity a = home();
        a.findViewById(R.id.ll_setup).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WelcomeBandSetUp.class.getName(), next.getComponent().getClassName());

        // Built from the menu's intent, so its extras decide the starting page. The asserted count
        // of 3 depends on band_type 1 saved above.
        WelcomeBandSetUp setUp = Robolectric.buildActivity(WelcomeBandSetUp.class, next).setup().get();
        assertEquals(3, setUp.pager.getAdapter().getCount());
        assertEquals(1, setUp.pager.getCurrentItem()); // from the menu the welcome page is skipped
        setUp.pager.setCurrentItem(2);
        // Idling lets the pager finish moving to the last page before that page's fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment last = (Fragment) setUp.pager.getAdapter().instantiateItem(setUp.pager, 2);
        assertTrue(last instanceof KnowYourBandFragment);
        assertEquals(app.getString(R.string.know_your_band_title), text(last.getView(), R.id.setup_title));

        // The last page's done button must close the tutorial without starting another screen.
        last.getView().findViewById(R.id.setup_done).performClick();
        assertTrue(setUp.isFinishing());
        assertNull(shadowOf(setUp).getNextStartedActivity()); // back to the dashboard it came from
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, its texts measured as drawn
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void performanceOfTheMonthShowsTheServersTopEarnerAndWhatTheCoinsAreWorth() {
        // Two earners are seeded, so the popup must pick the larger coin count: 250 over 90.
        Seed.user("walker@example.com", "secret1", "Walker", "W");
        Seed.user("runner@example.com", "secret1", "Runner", "R");
        Seed.coins("walker@example.com", 90, "steps");
        Seed.coins("runner@example.com", 250, "steps");
        // The rate row is stored as strings, as the server keeps it. At 10 per 100 points, the
        // leftover 50 of the 250 coins add nothing to the expected value.
        Seed.insert("coinRates", "currencyType", "INR", "currencyPrice", "10", "pricePoints", "100");
        MainWristActivity a = home();
        a.findViewById(R.id.ll_performance_of_the_month).performClick();
        waitForServer();

        Dialog popup = ShadowDialog.getLatestDialog();
        // Uses SignUpFlowTest's dialog check: the two controls must show whole in the window, and
        // no text may be cut off or broken mid-word.
        SignUpFlowTest.assertShown(popup, R.id.checknow, R.id.show_credits);
        View v = popup.getWindow().getDecorView();
        assertEquals("Runner", text(v, R.id.profilename));
        assertEquals("250", text(v, R.id.credit));
        assertEquals("Rs 20", text(v, R.id.value)); // two whole blocks of 100 coins at Rs 10
        // One below the current month, held at 0 so the index never goes negative.
        int lastMonth = Math.max(0, Calendar.getInstance().get(Calendar.MONTH) - 1);
        assertEquals(app.getString(R.string.winner_of_month, "Runner", MevoCalendar2.getMonthName(lastMonth)), text(v, R.id.infotext));
    }

    @Test
    public void missingPermissionsShowAWarningOnTheDashboardThatGoesOnceAllAreGranted() {
        MainWristActivity a = home();
        // With none of the checked permissions granted yet, the warning shows. Only its opening
        // words are compared.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_warning).getVisibility());
        assertTrue(text(a.getWindow().getDecorView(), R.id.txt_warning).startsWith("ALERT: The permissions required"));

        // The test grants five things so the warning goes: SMS and call log permissions, a
        // notification listener entry for this package in secure settings, drawing over other
        // apps, and exemption from battery optimisation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/com.example.Listener");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // A new dashboard is built to read the granted state; the first one is not looked at
        // again.
        MainWristActivity again = home();
        assertEquals(View.GONE, again.findViewById(R.id.txt_warning).getVisibility());
    }

    @Test
    public void theServersPeriodDataShowsOnTheSlimBandsDashboardAndOpensTheTracker() {
        Calendar last = Calendar.getInstance();
        // Two days before today, at midnight. Calendar is lenient by default, so on the 1st or 2nd
        // of a month the day rolls back into the previous month.
        last.set(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH) - 2, 0, 0, 0);
        last.set(Calendar.MILLISECOND, 0); // the set-up stores the picked day at midnight
        // The values are strings, as the server stores them: a 5-day period in a 28-day cycle,
        // with the start date in epoch milliseconds.
        Seed.insert("period", "email", "walker@example.com", "PeriodStartdate", String.valueOf(last.getTimeInMillis()),
                "PeriodBLength", "5", "PeriodTotalLength", "28", "PeriodLogCurrentDate", "0", "PeriodLoginSet", "1", "PeriodSetTrack", "0");
        // The period card is expected on a slim band's dashboard, so the flag is set before the
        // dashboard is built.
        new FitSharedPrefreces(app).setSlimDevice(true);
        MainWristActivity a = home();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_period_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.id_period_setup).getVisibility());
        assertEquals("Period", text(a.getWindow().getDecorView(), R.id.head_period_txt));
        // The start day counts as day 1, so today, two days later, is day 3.
        assertEquals("Day 3", text(a.getWindow().getDecorView(), R.id.id_period_txt));

        a.findViewById(R.id.id_period_data).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        PeriodTrackNewActivity tracker = Robolectric.buildActivity(PeriodTrackNewActivity.class, next).setup().get();
        // The tracker shows the next period as the start date plus the 28-day cycle. It is
        // formatted in English so the month name does not depend on the device locale.
        last.add(Calendar.DATE, 28);
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(last.getTime()), text(tracker.getWindow().getDecorView(), R.id.tv_next_period));
    }

    @Test
    public void moreAppsListsTheServersAppsWithThoseInstalledLast() {
        // An entry with this app's own package counts as installed. The other package is not
        // installed under Robolectric.
        Seed.insert("moreApps", "appName", "Echo Trackers", "package_name", app.getPackageName(), "app_url", "https://play.example/echo",
                "credits", "0", "app_icon", "https://img.example/echo.png");
        Seed.insert("moreApps", "appName", "Step Counter", "package_name", "com.example.steps", "app_url", "https://play.example/steps",
                "credits", "50", "app_icon", "https://img.example/steps.png");
        // The list fills only after waitForServer gives the request time to answer.
        Activity more = Robolectric.buildActivity(MoreAppFromPLaystore.class).setup().get();
        waitForServer();

        RecyclerView list = more.findViewById(R.id.meal_recycler_view);
        // RecyclerView creates no child rows until it is measured and laid out. The list is
        // therefore sized to a 1080×1920 area by hand before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The installed app was seeded first, yet the not-installed app is expected at row 0.
        assertEquals("Step Counter", text(list.getChildAt(0), R.id.tv_appTitle));
        assertEquals("50", text(list.getChildAt(0), R.id.text_credits));
        assertEquals("Install", text(list.getChildAt(0), R.id.btn_installApp));
        assertEquals("Echo Trackers", text(list.getChildAt(1), R.id.tv_appTitle));
        assertEquals("Installed", text(list.getChildAt(1), R.id.btn_installApp));

        // Install starts an intent whose data is the entry's app_url.
        list.getChildAt(0).findViewById(R.id.btn_installApp).performClick();
        assertEquals("https://play.example/steps", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInstalledAppsRowReusedForAnAppNotInstalledIsNotGreyedOut() {
        Seed.insert("moreApps", "appName", "Echo Trackers", "package_name", app.getPackageName(), "app_url", "https://play.example/echo",
                "credits", "0", "app_icon", "https://img.example/echo.png");
        Seed.insert("moreApps", "appName", "Step Counter", "package_name", "com.example.steps", "app_url", "https://play.example/steps",
                "credits", "50", "app_icon", "https://img.example/steps.png");
        Activity more = Robolectric.buildActivity(MoreAppFromPLaystore.class).setup().get();
        waitForServer();

        RecyclerView list = more.findViewById(R.id.meal_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);   // Echo Trackers, installed
        list.getAdapter().bindViewHolder(row, 0);   // as scrolling rebinds a recycled row to Step Counter
        // A rebind must undo every state the installed binding set: the label goes back to Install
        // and the card returns to full opacity, not greyed out.
        assertEquals("Install", text(row.itemView, R.id.btn_installApp));
        assertEquals(1f, row.itemView.findViewById(R.id.cvDiet).getAlpha(), 0f);
    }
}
