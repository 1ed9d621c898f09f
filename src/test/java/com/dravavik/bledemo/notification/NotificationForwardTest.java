/*
 * Posts a notification from the messaging package through the listener service and checks whether
 * a connected type-4 band received it, under the per-app setting. forwarded sets that setting and,
 * if asked, makes an older notification from another package active. It then posts the new
 * notification and polls for a write. band() prepares the shared Application, runs its pending
 * start work, connects SimBand and stores a type-4 band; CallAndAppListTest reuses it.
 */
package com.dravavik.bledemo.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.utils.PrefUtil;
import com.standin.band.SimBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone notifications go to the band (type 4) only for the apps the user left enabled. */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardTest {

    /** Each case sends its own text: a text sent a moment ago counts as a repeat and is held back. */
    private static boolean forwarded(boolean whatsappEnabled, boolean olderOne, String text) throws InterruptedException {
        Context app = band();
        // The setting is written before the service is built, so the post below sees the chosen
        // value.
        AppPreference.getInstance(app).setNotificationSettings("whatsapp", whatsappEnabled);

        NotificationListenerExampleService service = Robolectric.buildService(NotificationListenerExampleService.class).create().get();
        service.onListenerConnected();
        // With olderOne set, another package's notification is already active when the new one
        // arrives. The third test leaves it out to cover a single active notification.
        if (olderOne) shadowOf(service).addActiveNotification(posted(app, "com.android.mms", 1, "older"));
        StatusBarNotification whatsapp = posted(app, NotificationBiz.WHATSAPP, 2, text);
        shadowOf(service).addActiveNotification(whatsapp);
        service.onNotificationPosted(whatsapp);
        // At most 40 rounds of 50 ms, about 2 s, ending as soon as any write is seen.
        for (int i = 0; i < 40 && !SimBand.received("write notification"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The expected command names the app and carries this case's own text, so only this post's
        // forward counts.
        return SimBand.received("write notification 2 WhatsApp " + text);
    }

    private static StatusBarNotification posted(Context app, String pkg, int id, String text) {
        long now = System.currentTimeMillis();
        Notification n = new Notification.Builder(app, "c").setTicker(text).setWhen(now).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, now);
    }

    @Test
    public void aNotificationFromAnEnabledAppReachesTheBand() throws Exception {
        assertTrue(forwarded(true, true, "Ana: lunch at one?"));
    }

    @Test
    public void aNotificationFromADisabledAppDoesNot() throws Exception {
        assertFalse(forwarded(false, true, "Cy: call me"));
    }

    @Test
    public void theOnlyActiveNotificationReachesTheBandToo() throws Exception {
        assertTrue(forwarded(true, false, "Ben: on my way"));
    }

    /** A paired type-4 band, connected, after the start's own work. */
    static Context band() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle(); // the start's own work first
        // The reset comes after the start's work, so whatever that work did to SimBand is cleared
        // before the test connects it.
        SimBand.reset();
        SimBand.found = true;
        SimBand.connect();
        PrefUtil.save(app, "band_type", 4);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", SimBand.name);
        PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", SimBand.address);
        return app;
    }
}
