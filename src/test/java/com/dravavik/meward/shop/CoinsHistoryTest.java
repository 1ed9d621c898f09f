/*
 * Checks three coin screens against balances seeded on StubServer: the earn and spend history
 * opened from the community page, the lucky wheel prize, and the wallet total. Each test starts
 * the server and seeds its own user. It then uses waitFor to let network answers reach the main
 * looper before asserting. The wallet test also draws the action bar into a bitmap under native
 * graphics and measures how strongly the overflow button's pixels contrast with the bar colour.
 */
package com.dravavik.meward.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.social.ForumDetailRecycler;
import com.dravavik.userlogin.SignUpFlowTest;
import com.dravavik.userlogin.UserDetailEntity;
import com.mibebex.MibeBexPrompt;
import com.quaneno.DashBoardCreditsWalletFragment;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.welrovo.android.iab.v3.BillingProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CoinsHistoryTest {

    /**
     * Tries at most 200 times with 50 ms sleeps, about 10 s, and ends without failing; the
     * assertions that follow catch a timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHistoryShowsTheCoinsEarnedAndSpentOnTheServer() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The returned map carries the user's mewardid, which is stored through
        // AuthorisedPreference for the history and wallet requests.
        Map<String, Object> ana = Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        // One earning of 25 and one spending of 10 give exactly one row on each history tab.
        Seed.coins("ana@example.com", 25, "Code WALK2026");
        Seed.coins("ana@example.com", -10, "Joined River Walk");
        new AppSharedData(app).setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
        new AuthorisedPreference(app).setMewardId(String.valueOf(ana.get("mewardid")));

        // the coins on the community page open the history
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForumDetailRecycler feed = new ForumDetailRecycler();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // Tapping the total credits on the feed starts the history screen, and its Intent is used
        // to build that screen.
        feed.getView().findViewById(R.id.totalcredits_social).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        DashBoardEarnRedeemHistory history = Robolectric.buildActivity(DashBoardEarnRedeemHistory.class, open).setup().get();

        // fragment1 holds the earned list, and fragment2 holds the spent list.
        final ListView earned = history.fragment1.listView;
        waitFor(() -> earned.getAdapter() != null && earned.getAdapter().getCount() == 1);
        // getView without a recycled view builds row 0 the way the list would.
        View row = earned.getAdapter().getView(0, null, earned);
        assertEquals("Code WALK2026", ((TextView) row.findViewById(R.id.earn_title)).getText().toString());
        assertEquals("25 Credits", ((TextView) row.findViewById(R.id.earn_credit)).getText().toString());

        // Moving to the second page makes the spent tab load its list.
        history.earnPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView spent = history.fragment2.listView;
        waitFor(() -> spent.getAdapter() != null && spent.getAdapter().getCount() == 1);
        row = spent.getAdapter().getView(0, null, spent);
        assertEquals("Joined River Walk", ((TextView) row.findViewById(R.id.earn_title)).getText().toString());
        // Only the digits are compared, so any sign or label around the 10 does not affect the
        // result.
        assertEquals("10", ((TextView) row.findViewById(R.id.earn_credit)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void theLuckyWheelPaysItsPrizeOnceADay() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
        final MibeBexPrompt wheel = Robolectric.buildActivity(MibeBexPrompt.class).setup().get();

        shadowOf(Looper.getMainLooper()).idle();
        // Checks that the play control is laid out and that the wheel's height stays under 1280.
        assertTrue(wheel.findViewById(R.id.play).getHeight() > 0 && wheel.findViewById(R.id.luckyWheel).getHeight() < 1280);
        wheel.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));   // the wheel turns
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The prize is read from the server rather than the screen; it must be at least 500, and
        // the dialog must name the same figure.
        long won = Seed.balance("ana@example.com");
        assertTrue(won >= 500);
        // Passes the title and both button ids to SignUpFlowTest.assertShown.
        SignUpFlowTest.assertShown(ShadowDialog.getLatestDialog(), R.id.title_id, R.id.creditd_btn, R.id.shop_button);
        String told = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_id)).getText().toString();
        assertTrue(told.startsWith("You won " + won + " credits."));

        wheel.findViewById(R.id.play).performClick();   // a second turn the same day pays nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Waits for the refusal toast; after it, the balance must still equal the first prize.
        waitFor(() -> "Sorry . you are already get the coins!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sorry . you are already get the coins!", ShadowToast.getTextOfLatestToast());
        assertEquals(won, Seed.balance("ana@example.com"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWalletShowsTheServersBalance() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> ana = Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        // 40 earned minus 15 spent gives the 25 the wallet must show.
        Seed.coins("ana@example.com", 40, "Code WALK2026");
        Seed.coins("ana@example.com", -15, "Joined River Walk");
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
        new AuthorisedPreference(app).setMewardId(String.valueOf(ana.get("mewardid")));
        DashBoardCreditsWalletFragment wallet = Robolectric.buildActivity(DashBoardCreditsWalletFragment.class).setup().get();
        final TextView total = wallet.findViewById(R.id.total_credits);
        // contentEquals compares directly against the CharSequence, which need not be a String.
        waitFor(() -> "25".contentEquals(total.getText()));
        assertEquals("25", total.getText().toString());
        assertTrue(wallet.findViewById(R.id.history_detail).getHeight() > 0 && wallet.findViewById(R.id.btn_redeemnow).getHeight() > 0);

        // the bar's overflow, the way to the leaderboard, stands out from the bar
        ViewGroup bar = wallet.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // The action bar's last child is taken as the menu view, and the menu's last child as the
        // overflow button.
        ViewGroup menu = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        View overflow = menu.getChildAt(menu.getChildCount() - 1);
        // Draws the whole bar container into a bitmap the size of the bar.
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        wallet.findViewById(android.support.v7.appcompat.R.id.action_bar_container).draw(new Canvas(shot));
        // Pixel (1, 1) is taken as the bar's background colour.
        int barColour = shot.getPixel(1, 1);
        double most = 0;
        // The overflow's left and right edges are relative to the menu, so menu.getLeft() is added
        // to turn them into bar x positions.
        for (int x = menu.getLeft() + overflow.getLeft(); x < menu.getLeft() + overflow.getRight(); x++) {
            for (int y = overflow.getTop(); y < overflow.getBottom(); y++) most = Math.max(most, ColorUtils.calculateContrast(shot.getPixel(x, y), barColour));
        }
        // Passes if any pixel of the button reaches a contrast ratio of at least 3 against the bar
        // colour; calculateContrast gives values from 1 to 21.
        assertTrue(most >= 3);
    }
}
