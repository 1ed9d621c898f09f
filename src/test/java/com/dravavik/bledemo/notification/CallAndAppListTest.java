/*
 * Exercises two paths by which the phone forwards to the band. For app notifications, install adds
 * a package to Robolectric's package manager, and pick toggles that app's switch in the
 * installed-app list opened from the push notification screen, then hands the result back.
 * forwarded then posts a notification through the listener service and reports whether the band
 * got its text. For calls, ring turns on the call switch and broadcasts a ringing phone state.
 * When PhoneBook is registered, it answers every contact lookup with one name. A connected type-4
 * band comes from NotificationForwardTest.band().
 */
package com.dravavik.bledemo.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dravavik.bledemo.utils.PrefUtil;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Apps picked in the custom app list are forwarded to the band; an incoming call reaches the band. */
@RunWith(RobolectricTestRunner.class)
public class CallAndAppListTest {

    @After
    public void tearDown() {
        // SimBand is static, so commands recorded in one test would otherwise count in the next.
        SimBand.reset();
    }

    private static Context band() {
        // Reuses NotificationForwardTest's setup, so both classes forward to a band paired the
        // same way.
        return NotificationForwardTest.band();
    }

    private static void install(Context app, String pkg, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        // loadLabel returns nonLocalizedLabel when it is set, so this is the name pick looks for
        // in the list rows.
        p.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    /** Push notification screen, Add: the named app is switched on in the app list (and off again unless keep). */
    private static void pick(String label, boolean keep) {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Tapping Add starts the app list for a result. Its intent is kept so the same intent can
        // be handed back through receiveResult.
        screen.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        // visible() attaches the window, so the RecyclerView lays out rows that the loop below can
        // read.
        ListInstalledApp list = Robolectric.buildActivity(ListInstalledApp.class, add).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        boolean found = false;
        // Only laid-out rows are children, so the label must appear among the rows the list lays
        // out on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString())) {
                CompoundButton s = rows.getChildAt(i).findViewById(R.id.switch_button);
                // Checking the switch first and then setting it to keep makes a false keep a real
                // on-to-off change, not a no-op on a switch that was already off.
                s.setChecked(true);
                s.setChecked(keep);
                found = true;
            }
        }
        assertTrue("row " + label + " of " + rows.getChildCount(), found);
        // The list is closed first and then the push screen gets RESULT_OK, the order in which the
        // system would return from the list.
        list.onBackClick();
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, new Intent());
    }

    private static boolean forwarded(Context app, String pkg, String text) throws InterruptedException {
        // A fresh listener service is built for each call, and onListenerConnected runs before
        // anything is posted.
        NotificationListenerExampleService service = Robolectric.buildService(NotificationListenerExampleService.class).create().get();
        service.onListenerConnected();
        long now = System.currentTimeMillis();
        Notification n = new Notification.Builder(app, "c").setTicker(text).setWhen(now).build();
        // Uses notification id 7, the app's package as both package and op package, and the same
        // time for posting and for setWhen.
        StatusBarNotification posted = new StatusBarNotification(pkg, pkg, 7, null, 0, 0, n, Process.myUserHandle(), null, now);
        // The notification is made active as well as posted, so the service's active list matches
        // what it is told was posted.
        shadowOf(service).addActiveNotification(posted);
        service.onNotificationPosted(posted);
        // Waits up to 40 rounds of 50 ms, about 2 s, for any notification write, and stops early
        // once one arrives.
        for (int i = 0; i < 40 && !SimBand.received("write notification"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The expected command carries this post's ticker text, so a write for another
        // notification does not count.
        return SimBand.received("write notification 2 " + text);
    }

    @Test
    public void anAppSwitchedOnInTheListIsForwarded() throws Exception {
        Context app = band();
        install(app, "org.trail.chat", "Trail Chat");
        pick("Trail Chat", true);
        boolean sent = forwarded(app, "org.trail.chat", "Trail: meet at six");
        assertTrue(SimBand.commands.toString(), sent);
    }

    @Test
    public void anAppSwitchedOffInTheListIsNot() throws Exception {
        Context app = band();
        install(app, "org.quiet.mail", "Quiet Mail");
        pick("Quiet Mail", false);
        boolean sent = forwarded(app, "org.quiet.mail", "Quiet: weekly digest");
        assertFalse(SimBand.commands.toString(), sent);
    }

    /** The phone book: one contact, Ana Ruiz, whatever number is looked up. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and arguments, so any lookup, for any number, returns this
         * one row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            c.addRow(new Object[]{"Ana Ruiz"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The push notification screen with the call switch on; then the phone rings. */
    private static void ring(Context app, String number) {
        // Granted before the screen opens, so the screen finds READ_CALL_LOG already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ((CompoundButton) screen.findViewById(R.id.item_call)).setChecked(true);
        // A ringing state with the caller's number: the broadcast the system sends for an incoming
        // call.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCallFromAContactShowsTheNameOnTheBand() {
        Context app = band();
        // Registers PhoneBook under the contacts authority so the number lookup returns its name.
        // Without it, as in the next test, the number itself is expected on the band.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        ring(app, "+15550199");
        assertTrue(SimBand.commands.toString(), SimBand.received("write notification 1 Ana Ruiz"));
    }

    @Test
    public void aCallFromAnUnknownNumberShowsTheNumber() {
        Context app = band();
        ring(app, "+15550123");
        assertTrue(SimBand.commands.toString(), SimBand.received("write notification 1 +15550123"));
    }

    @Test
    public void anInterruptedPermissionRequestLeavesTheScreenOpen() {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Calls the permission callback directly with request code 1001 and empty permission and
        // result arrays.
        screen.onRequestPermissionsResult(1001, new String[0], new int[0]); // interrupted: the system delivers empty results
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }
}
