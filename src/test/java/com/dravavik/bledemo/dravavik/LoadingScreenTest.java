/*
 * Drives the splash activity under Robolectric and checks which screen it opens next for three
 * starting states: a fresh install, a signed-in user with a stored band, and a server that flags
 * an update. StubServer is started before every case. opened advances the main looper in steps and
 * sleeps between them so the splash's own timer thread can run, until the splash has started an
 * activity. nextScreen then also waits for finish(), which the update case does not do, because
 * there the splash stays open.
 */
package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.userlogin.UserDetailEntity;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.update.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The program's start: the Application is created and the splash hands over to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

    @Before
    public void startServer() {
        // Runs before each test, so every case, including the one that seeds an update, runs
        // against StubServer.
        StubServer.start();
    }

    /** Runs the splash until it opens a screen (its timer ticks every 500 ms on its own thread). */
    private static Intent nextScreen() throws InterruptedException {
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        Intent next = opened(splash);
        // Polls at most 40 times 50 ms, about 2 s of real time, and stops early once the splash is
        // finishing.
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) Thread.sleep(50); // finish() follows on the timer's thread
        assertTrue(splash.isFinishing());
        return next;
    }

    private static Intent opened(LoadingScreen splash) throws InterruptedException {
        Intent next = null;
        // Allows at most 300 rounds. Each round moves the looper clock 100 ms and sleeps 50 ms, so
        // the splash gets about 30 s of looper time and 15 s of wall time before the assertion
        // fails.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // getNextStartedActivity removes the intent from Robolectric's queue, so the first
            // intent seen is the one kept.
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    @Test
    public void newUserIsSentToTheWelcomeScreen() throws Exception {
        // Confirms the runner created the app's own BleApplication rather than a plain
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BleApplication);
        assertEquals(WelcomeScreenNew.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void signedInUserWithABandGoesToTheDashboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppSharedData shared = new AppSharedData(app);
        // The signed-in flags set here, together with the band name and address saved below, lead
        // the splash to the dashboard instead of the welcome screen.
        shared.setLoggedIn(true, "test");
        shared.setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "C500 SIM");
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "AA:BB:CC:DD:EE:01");
        assertEquals(MainWristActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aFlaggedUpdateOpensTheUpdatePromptWithTheServersMessage() throws Exception {
        // Seeds the update before the splash is built, so its check finds it. The message and link
        // given here must come back as the prompt's extras.
        Seed.app("9.9", 1, "https://store.example/app", "Version 9.9 is out");
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        Intent next = opened(splash);
        // Unlike the other two paths, the splash is expected to stay open when it shows the update
        // prompt.
        assertFalse(splash.isFinishing());
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Version 9.9 is out", next.getStringExtra("message"));
        assertEquals("https://store.example/app", next.getStringExtra("link"));
    }
}
