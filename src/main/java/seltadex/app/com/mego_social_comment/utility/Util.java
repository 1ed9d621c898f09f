/*
 * Gives the comment screen a shared emptiness test and a pair of picture pickers. onCamera and
 * onGallery start the platform activities under two fixed request codes. The caller must forward
 * its own onActivityResult arguments to the static onActivityResult. That method uses the request
 * code to pick where the Bitmap is read from.
 */
package seltadex.app.com.mego_social_comment.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Helpers of the comment screen: null checks and picking a picture from the camera or the gallery.
 */
public class Util {

    /**
     * These codes are how onActivityResult tells the two pickers apart, so the host activity must
     * not use them for other requests.
     */
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_GALLERY = 102;

    public static boolean isNotNull(String value) {
        // Null, "" and "   " give false, and so does "null" in any case. " null " gives true,
        // because the comparison with "null" uses the untrimmed value.
        return value != null && value.trim().length() > 0 && !value.equalsIgnoreCase("null");
    }

    public static void onCamera(Activity activity) {
        // No output file is given, so the camera app returns its picture as a small Bitmap under
        // the extra "data", which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void onGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The picture chosen by onCamera or onGallery, or null for any other result.
     */
    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled picker or missing result intent yields null for either request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            return (Bitmap) data.getExtras().get("data");
        }
        if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            try {
                // Reading the picked image can throw IOException; the trace is printed and the
                // method falls through to return null.
                return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
