/*
 * Tests joining a challenge and loading the challenge list against StubServer, with users, coins
 * and challenges seeded through Seed. Volley answers arrive from its own threads, so waitFor polls
 * a condition, draining the main looper between 50 ms sleeps, until the screens show the server's
 * data. join() opens the detail screen with the extra the list would pass, waits for the 50-coin
 * balance and the rules, then taps Join. The tests then compare the server's balance and join rows
 * with the total the app keeps in AppSharedData.
 */
package com.dravavik.challengesnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChallengeJoinTest {
    private Application app;
    /**
     * The app's cached coin total, checked against the server's balance.
     */
    private AppSharedData shared;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Every test starts with a balance of 50, the figure join() waits for.
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        Seed.coins("ana@example.com", 50, "Welcome");
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
        shared = new AppSharedData(app);
    }

    /**
     * Tries at most 200 times, about 10 s at 50 ms a try, and returns without failing if done
     * never becomes true; the assertions after it then report the timeout. The final idle delivers
     * anything the last response posted.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the detail screen as the list does, waits for the rules and the balance, taps Join. */
    private ChallengesDetailActivity join(Map<String, Object> c) throws Exception {
        // Builds the list item as JSON from the seeded map and parses it with Gson into the
        // ChallengeMyAllEntity that goes in the Challenge extra.
        String item = "{\"challengeId\":" + c.get("challengeId") + ",\"challengeName\":\"" + c.get("challengeName") + "\",\"credits\":"
                + c.get("credits") + ",\"creditsPot\":" + c.get("creditsPot") + ",\"imageUrl\":\"\"}";
        Intent intent = new Intent(app, ChallengesDetailActivity.class).putExtra("Challenge", new Gson().fromJson(item, ChallengeMyAllEntity.class));
        final ChallengesDetailActivity a = Robolectric.buildActivity(ChallengesDetailActivity.class, intent).setup().get();
        final TextView rules = a.findViewById(R.id.tvRules);
        // Waits for a balance of 50 and for rules containing "Reach", so the click lands on a
        // fully loaded screen.
        waitFor(() -> shared.getTotalCoins() == 50 && rules.getText().toString().contains("Reach"));
        TextView join = a.findViewById(R.id.tvJoin);
        assertEquals("Join", join.getText().toString());
        assertTrue(join.getHeight() > 0); // a control the user can see and tap
        join.performClick();
        return a;
    }

    @Test
    public void joiningSpendsTheCoins() throws Exception {
        // The third argument, 30, is the cost: 50 minus 30 leaves the 20 that the server and the
        // app must both show.
        final ChallengesDetailActivity a = join(Seed.challenge("Ten thousand a day", "steps", 30, 100, 70000, 7));
        // The detail screen finishes itself after a join succeeds.
        waitFor(() -> a.isFinishing());
        assertEquals(20, Seed.balance("ana@example.com"));
        assertEquals(20, shared.getTotalCoins());
        assertEquals(1, Seed.rows("joins").size());
    }

    @Test
    public void tooFewCoinsAreRefused() throws Exception {
        // This costs 80, more than the 50 held, so the join must be refused.
        join(Seed.challenge("Marathon month", "distance", 80, 300, 42, 30));
        // Gives the refusal 300 ms to arrive before the looper runs and the toast is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.challenge_insuficient), ShadowToast.getTextOfLatestToast());
        assertEquals(50, Seed.balance("ana@example.com"));
        assertEquals(0, Seed.rows("joins").size());
    }

    @Test
    public void theChallengeListIsFetchedOverHttps() throws Exception {
        Seed.challenge("Ten thousand a day", "steps", 30, 100, 70000, 7);
        final List<String> urls = new CopyOnWriteArrayList<>();
        // Records each request's URL as it is queued. The list is thread-safe because it is read
        // later on the test thread.
        RequestQueue.RequestEventListener sent = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) urls.add(request.getUrl());
        };
        BleApplication.getInstance().getRequestQueue().addRequestEventListener(sent);
        // A plain AppCompatActivity hosts the fragment alone; commitNow attaches it at once, so
        // getView works on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChallengesAllFragment all = new ChallengesAllFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        final RecyclerView list = all.getView().findViewById(R.id.rvChallenges);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Removed so the listener does not stay on the shared application queue after this test.
        BleApplication.getInstance().getRequestQueue().removeRequestEventListener(sent);

        assertEquals(1, list.getAdapter().getItemCount());
        // Passing urls as the message lists every request that was seen if the HTTPS one is
        // absent.
        assertTrue(urls.toString(), urls.contains("https://srv.example/api/v3.0/getChallenges"));
    }
}
