/*
 * Robolectric test of the credits leaderboard. It starts StubServer and seeds three users with
 * different coin totals, then signs in as one of them. It opens LeaderBoardActivityApp with type
 * "credits" and waits until the first-place name appears. Finally it checks the three places are
 * ordered by credits, highest first.
 */
package com.alrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    @Test
    public void theCreditsBoardRanksTheStoredUsers() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Each row holds an email, a first name and a coin total; every user shares the last name
        // "Lee", so the board shows names like "Ben Lee".
        String[][] users = {{"ana@example.com", "Ana", "30"}, {"ben@example.com", "Ben", "80"}, {"cy@example.com", "Cy", "10"}};
        for (String[] u : users) {
            Seed.user(u[0], "secret1", u[1], "Lee");
            Seed.coins(u[0], Long.parseLong(u[2]), "Walks");
        }
        // Signs in as Ana so the screen has a current user while it loads.
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
        LeaderBoardActivityApp a = Robolectric.buildActivity(LeaderBoardActivityApp.class,
                new Intent(app, LeaderBoardActivityApp.class).putExtra("type", "credits")).setup().get();
        TextView first = a.findViewById(R.id.txt_first_name);
        // Polls at most 200 times with 50 ms sleeps, about ten seconds, idling the main looper
        // each time so posted results reach the views. The loop stops as soon as the first-place
        // name has text.
        for (int i = 0; i < 200 && first.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Ben's 80 outranks Ana's 30 and Cy's 10, which gives the first, second and third places
        // checked below.
        assertEquals("Ben Lee", first.getText().toString());
        assertEquals("80 Credits", ((TextView) a.findViewById(R.id.txt_first_credits)).getText().toString());
        assertEquals("Ana Lee", ((TextView) a.findViewById(R.id.txt_second_name)).getText().toString());
        assertEquals("Cy Lee", ((TextView) a.findViewById(R.id.txt_third_name)).getText().toString());
        assertTrue(a.findViewById(R.id.ln_first).getHeight() > 0);   // the first place can be seen and tapped
    }
}
