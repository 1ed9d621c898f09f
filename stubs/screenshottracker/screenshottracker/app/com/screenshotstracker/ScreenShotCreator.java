// Stand-in for the screenshot tracker library (screenshottracker.app.com.screenshotstracker, not served): keeps
// PNG captures of views in the app's cache folder "screenshots".
package screenshottracker.app.com.screenshotstracker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotCreator {

    private final File folder;

    public ScreenShotCreator(Activity activity) {
        folder = new File(activity.getCacheDir(), "screenshots");
    }

    /** Draws the view into a PNG file and returns it. */
    public File addScreenShot(View view) throws IOException {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
