/*
 * Walks the app's way in by real touches on a 360 x 740 dp screen. It goes from the loading screen
 * through sign-in, the band list with its location dialog and the pairing check, then stores a
 * paired band and taps the home tabs. touch checks that each control shows whole inside the
 * window, sends a down and up at its centre, and counts the click through an accessibility
 * delegate. next waits for the started screen and builds it, and show writes each screen's view
 * tree and picture under target/walk. Each step acts on the screen the previous next returned, so
 * calls follow the app's own order of screens.
 */
package com.standin.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.LoadingScreen;
import com.dravavik.bledemo.utils.PrefUtil;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/** The way in from the start on a 360 x 740 dp phone, by touch: each control tapped shows whole, with a size, and takes the touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartWalkTest {

    static final File DIR = new File("target/walk");

    @Test
    public void eachControlOnTheWayInShowsAndTakesATouch() throws Exception {
        StubServer.start();
        Seed.user("walker@example.com", "secret1", "Walker", "Test");
        Activity welcome = next(Robolectric.buildActivity(LoadingScreen.class).setup().get());
        Activity signIn = next(tap(welcome, R.id.tvLogin));
        type(signIn, R.id.etEmail, "walker@example.com");
        type(signIn, R.id.etPassword, "secret1");
        Activity devices = next(tap(signIn, R.id.tv_next));
        AlertDialog askLocation = (AlertDialog) ShadowDialog.getLatestDialog(); // over the band list till a button closes it
        // The positive button is touched through the dialog's own window, which lies over the
        // activity's window.
        touch(askLocation.getWindow().getDecorView(), askLocation.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(askLocation.isShowing());
        RecyclerView bands = devices.findViewById(mig.mebase.handler.R.id.recyclerView);
        // Touching the first band row must start the pairing check screen.
        Activity check = next(tap(devices, bands.getChildAt(0)));
        // With the band paired, as the pairing job leaves it, the next start opens the home and its tabs.
        PrefUtil.save(check, "com.melsavia.app.ACTION_DEVICE_NAME", "C500 SIM");
        PrefUtil.save(check, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "AA:BB:CC:DD:EE:01");
        // Empties the queue of started intents so that next below sees only what the second
        // LoadingScreen starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        Activity home = next(Robolectric.buildActivity(LoadingScreen.class).setup().get());
        int n = 0;
        // Each tab is tapped on the home screen in turn and written with a -1 to -5 label, so the
        // files don't overwrite each other.
        for (int tab : new int[]{R.id.tabLayout2, R.id.tabLayout3, R.id.tabLayout6, R.id.tabLayout4, R.id.llStats}) {
            tap(home, tab);
            show(home, "-" + (++n));
        }
    }

    static Activity tap(Activity screen, int id) {
        return tap(screen, screen.findViewById(id));
    }

    /** Touches the middle of the control as a finger does, through the window, and asserts it was clicked. */
    static Activity tap(Activity screen, View control) {
        touch(screen.getWindow().getDecorView(), control);
        return screen;
    }

    static void touch(View window, View control) {
        String name = name(control);
        // Scrolls the control into view inside any scrolling parent; a view whose parent is not a
        // View is skipped.
        if (control.getParent() instanceof View) control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idle();
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when no part of the control shows; otherwise seen
        // holds the part that does.
        assertTrue(name + " not shown", control.isShown() && control.getGlobalVisibleRect(seen));
        // Only a fully visible control passes: a 200x48 button clipped to 200x30 fails here.
        assertTrue(name + " shows " + seen.width() + "x" + seen.height() + " of " + control.getWidth() + "x" + control.getHeight(),
                seen.width() > 0 && seen.height() > 0 && seen.width() == control.getWidth() && seen.height() == control.getHeight());
        Rect screen = new Rect(0, 0, window.getWidth(), window.getHeight());
        assertTrue(name + " at " + seen + " is off the screen " + screen, screen.contains(seen));
        // A one-element array lets the anonymous delegate set the flag.
        final boolean[] clicked = {false};
        control.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int type) {
                // View.performClick sends TYPE_VIEW_CLICKED, so the flag is set only if the touch
                // reached the control's click handling.
                if (type == AccessibilityEvent.TYPE_VIEW_CLICKED) clicked[0] = true;
                super.sendAccessibilityEvent(host, type);
            }
        });
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Window coordinates of the centre: a 200x48 control at 20,100 is touched at 120,124.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same spot, so the pair counts as a tap and not
        // a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        control.setAccessibilityDelegate(null);
        // An EditText may take focus from the touch without performing a click, so focus also
        // counts as taking the touch.
        assertTrue(name + " took no touch: something lies over it", clicked[0] || control instanceof EditText && control.hasFocus());
    }

    static void type(Activity screen, int id, String text) {
        // The field is tapped first so it is checked like any other control, and then the text is
        // set directly instead of key by key.
        tap(screen, id);
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void idle() {
        // Advances the looper clock by 100 ms, which runs posted tasks and ones delayed by less
        // than that.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** Waits for the screen the last one opened, opens it and writes what it shows. */
    static Activity next(Activity from) throws Exception {
        Intent next = null;
        // Up to 200 tries of 100 ms looper time plus 30 ms sleep, 20 s of looper time in all;
        // intents without a component are dropped and the wait goes on.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) next = null;
        }
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show(a);
        return a;
    }

    static String name(View v) {
        try {
            // An id with no resource entry makes getResourceEntryName throw, and the class name is
            // used instead.
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return v.getClass().getSimpleName();
        }
    }

    static void show(Activity screen) {
        show(screen, "");
    }

    /** Writes, for the screen as it shows now, each shown view's place and size (target/walk/Screen.txt) and its picture. */
    static void show(Activity screen, String label) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // a page that a tab scrolls to settles
        View root = screen.getWindow().getDecorView();
        DIR.mkdirs();
        // The label keeps several pictures of one screen apart.
        String file = screen.getClass().getSimpleName() + label;
        try (PrintWriter views = new PrintWriter(new File(DIR, file + ".txt"), "UTF-8");
             FileOutputStream png = new FileOutputStream(new File(DIR, file + ".png"))) {
            dump(root, "", views);
            // A root of zero width or height makes createBitmap throw; the catch below rethrows it
            // unchecked.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            b.compress(Bitmap.CompressFormat.PNG, 100, png);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void dump(View v, String indent, PrintWriter out) {
        // A hidden view is left out together with its whole subtree.
        if (!v.isShown()) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // One line per view: name, class, window position, size, "tap" when clickable, and any
        // text, indented one space per level.
        out.println(indent + name(v) + " " + v.getClass().getSimpleName() + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + (v.isClickable() ? " tap" : "") + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ", out);
    }
}
