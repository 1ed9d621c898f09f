package com.standin.start;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the program in Robolectric, its host here. Starts the stand-in server,
 * lets Robolectric create the Application from the manifest, launches the launcher activity (or
 * the activity named by -Dstart.activity, with -Dstart.extras=key=value,...), runs the loopers, and
 * for each screen that opens prints its class and visible texts and writes target/start/N-Class.png.
 *   mvn -B test -Dtest=StartProgram [-Dstart.activity=com.x.Screen] [-Dstart.extras=a=b] [-Dstart.seed=store.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer.start();
        bindBandServices();
        phoneFrames();
        String seed = System.getProperty("start.seed"); // a JSON file of store tables, as StubServer.main takes
        if (seed != null && !seed.isEmpty()) Seed.load(new String(Files.readAllBytes(new File(seed).toPath()), "UTF-8"));
        Intent first;
        String name = System.getProperty("start.activity");
        if (name != null && !name.isEmpty()) {
            first = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            String extras = System.getProperty("start.extras", "");
            for (String kv : extras.split(",")) {
                int i = kv.indexOf('=');
                if (i > 0) first.putExtra(kv.substring(0, i), kv.substring(i + 1));
            }
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            first = new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        }
        List<String> opened = run(first, Integer.getInteger("start.screens", 4), Integer.getInteger("start.millis", 12000));
        assertFalse(opened.isEmpty());
    }

    /**
     * A phone's display gives the next frame when its time comes; Robolectric by default runs a
     * requested frame at once, advancing its clock, so an animation that restarts itself when it
     * ends (the spots progress dialog) keeps the main thread from ever going idle. Here frames come
     * as the looper's clock advances.
     */
    public static void phoneFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Android binds the band SDKs' services the program asks for; Robolectric would hand them a null binder. */
    private static void bindBandServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> c : Arrays.asList(
                ZhBraceletService.class, BleService.class)) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, c),
                    new ComponentName(app, c), Robolectric.setupService(c).onBind(null));
        }
    }

    /** Opens the first screen and each screen it hands over to; returns their class names. */
    public static List<String> run(Intent intent, int maxScreens, int millis) throws Exception {
        List<String> opened = new ArrayList<>();
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        while (intent != null && opened.size() < maxScreens) {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Screens may hand over from their own threads (the splash's java.util.Timer ticks in
            // real time), so the looper's clock and the wall clock advance together here.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            String cls = a.getClass().getName();
            opened.add(cls);
            List<String> texts = new ArrayList<>();
            texts(a.getWindow().getDecorView(), texts);
            System.out.println("SCREEN " + opened.size() + ": " + cls);
            System.out.println("  texts: " + texts);
            View v = a.getWindow().getDecorView();
            if (v.getWidth() > 0 && v.getHeight() > 0) {
                Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(b));
                File png = new File(dir, opened.size() + "-" + a.getClass().getSimpleName() + ".png");
                try (FileOutputStream o = new FileOutputStream(png)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
                System.out.println("  picture: " + png);
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        return opened;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }
}
