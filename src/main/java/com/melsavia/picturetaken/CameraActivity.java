/*
 * Runs a front-facing camera screen that takes one photo at a time, lets the user keep or discard
 * it, and saves kept photos as JPEG files under the public DCIM directory. A capture freezes the
 * preview and stores the bytes in imageData. The capturePhoto button then saves them, while
 * discard or back restarts the preview. On resume it queues the bytes of
 * bandDevice.setWristBandSelfie(true) for writing, and the false variant on pause. After saving, a
 * background task adds or updates the file's MediaStore row.
 */
package com.melsavia.picturetaken;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Size;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/**
 * Sample camera application using {@link CameraView}
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener, ControlView.Callback {

    /**
     * Projection for the lookup in saveImageInfo; only that query's row count is used.
     */
    private static final String[] mediaColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DESCRIPTION, MediaStore.Images.Media.DISPLAY_NAME};

    private CameraView camera;
    ImageButton capturePhoto, toggleCamera, discard;
    /**
     * Assigned in onCreate via initBandDevice; onResume and onPause dereference it, so it must be
     * set first.
     */
    BaseSendBluetoothCmdImpl bandDevice;
    private LinearLayout finalize_layout;


    private long mCaptureTime;
    private Size mCaptureNativeSize;
    private boolean mCapturingPicture;
    private boolean mCapturingVideo;

    /**
     * Static handle returned by getmInstance; null before onCreate and after this instance is
     * destroyed.
     */
    private static CameraActivity mInstance;

    public static CameraActivity getmInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_camera);
        mInstance = this;
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE); // Verbose logs

        // Initialize CameraView and set camera lifecycle callback
        camera = (CameraView) findViewById(R.id.camera);
        camera.setFacing(Facing.FRONT);

        initBandDevice();

        // Capture buttons
        toggleCamera = (ImageButton) findViewById(R.id.toggleCamera);
        capturePhoto = (ImageButton) findViewById(R.id.capturePhoto);
        discard = (ImageButton) findViewById(R.id.discard);
        finalize_layout = (LinearLayout) findViewById(R.id.finalize_layout);

        camera.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {

            }

            // Fires after a capture with the JPEG bytes; stopping the camera freezes the preview
            // on the shot until it is saved, discarded or backed out of.
            @Override
            public void onPictureTaken(@NonNull byte[] jpeg) {
                System.out.println("<<<< capture image picture taken : " + jpeg.length);
                camera.stop();
                // Shutter sound; the completion listener releases each player so captures do not
                // leak a MediaPlayer.
                MediaPlayer player = MediaPlayer.create(CameraActivity.this, R.raw.cameraflash);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();

                // Keeps a private copy of the bytes for the capturePhoto button to save; hiding
                // the toggle prevents switching camera while a shot is pending.
                imageData = Arrays.copyOfRange(jpeg, 0, jpeg.length);
                finalize_layout.setVisibility(View.VISIBLE);
                toggleCamera.setVisibility(View.GONE);

            }

            @Override
            public void onVideoTaken(@NonNull File video) {
                super.onVideoTaken(video);
            }
        });

        toggleCamera.setOnClickListener(this);
        capturePhoto.setOnClickListener(this);
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.start();
                finalize_layout.setVisibility(View.GONE);
                toggleCamera.setVisibility(View.VISIBLE);
            }
        });
    }

    private void message(@NonNull String content, boolean important) {
        int length = important ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(this, content, length).show();
    }

    // Callbacks
    private void onOpened() {
    }

    /**
     * The capturePhoto button saves rather than captures: it acts only once onPictureTaken has
     * filled imageData, and does nothing otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capturePhoto:
                if (imageData != null)
                    saveImage(imageData);
                break;

            case R.id.toggleCamera:
                toggleCamera();
                break;
            default:
                break;
        }
    }

    /**
     * A running camera means no shot is pending, so back leaves the screen; a stopped camera means
     * a photo is on hold, and back then behaves like discard.
     */
    @Override
    public void onBackPressed() {
        if (camera.isStarted()) {
            super.onBackPressed();
            finish();
        } else {
            if (camera != null)
                camera.start();

            finalize_layout.setVisibility(View.GONE);
            toggleCamera.setVisibility(View.VISIBLE);
        }
    }

    private void capturePhoto() {
        if (mCapturingPicture) return;
        mCapturingPicture = true;
        mCaptureTime = System.currentTimeMillis();
        mCaptureNativeSize = camera.getPictureSize();
        message("Capturing picture...", false);
        camera.capturePicture();
    }


    private void toggleCamera() {
        if (mCapturingPicture) return;
        switch (camera.toggleFacing()) {
            case BACK:
                message("Switched to back camera!", false);
                break;

            case FRONT:
                message("Switched to front camera!", false);
                break;
        }
    }

    /**
     * Width and height changes are refused only when the view lacks hardware acceleration and the
     * value is positive: on such a device WIDTH with 300 returns false, while WIDTH with 0 or -1
     * is applied.
     */
    @Override
    public boolean onValueChanged(@NonNull Control control, @NonNull Object value, @NonNull String name) {
        // The Integer cast runs only for WIDTH or HEIGHT because the earlier tests short-circuit,
        // so other controls may carry values of any type.
        if (camera.isHardwareAccelerated() || (control != Control.WIDTH && control != Control.HEIGHT)
                || (Integer) value <= 0) {
            control.applyValue(camera, value);
            message("Changed " + control.getName() + " to " + name, false);
            return true;
        }
        message("This device does not support hardware acceleration. " +
                        "In this case you can not change width or height. " +
                        "The view will act as WRAP_CONTENT by default.",
                true);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.start();

        // Runs on every resume; onPause queues the false variant, so the two commands stay paired
        // across the lifecycle.
        update(bandDevice.setWristBandSelfie(true));
    }

    /**
     * Passes the command bytes to the BackgroundThreadManager singleton with this activity as
     * context.
     */
    private void update(byte[] data) {
        BackgroundThreadManager.getInstance().addWriteData(CameraActivity.this, data);
    }

    private void initBandDevice() {
        bandDevice = SuperBleSDK.getSDKSendBluetoothCmdImpl(CameraActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.stop();
        update(bandDevice.setWristBandSelfie(false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        camera.destroy();
        // Clears the handle only if it still points here, since a newer instance created before
        // this one is destroyed will already have replaced it.
        if (mInstance == this)
            mInstance = null;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays true only if every result is PERMISSION_GRANTED; an empty results array leaves it
        // true, so the camera starts then too.
        boolean valid = true;
        for (int grantResult : grantResults) {
            valid = valid && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (valid && !camera.isStarted()) {
            camera.start();
        }


    }

    /**
     * Last captured JPEG, set in onPictureTaken and cleared after a successful save; null means no
     * photo is waiting.
     */
    byte[] imageData;

    public void saveImage(final byte[] data) {
        // The Handler binds to the calling thread's looper; from onClick that is the UI thread, so
        // decoding and writing run there after the current event.
        final Handler handler = new Handler();

        handler.post(new Runnable() {

            @Override
            public void run() {
                Bitmap loadedImage = BitmapFactory.decodeByteArray(data, 0, data.length);
                saveImageToExternalStorage(loadedImage);
            }
        });
    }

    private void saveImageToExternalStorage(Bitmap finalBitmap) {

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        // A directory named IMG plus the time in seconds plus .jpg, for example IMG12345.jpg at
        // 12345 seconds, made by mkdirs below; the file goes inside it.
        File myDir = new File(root + File.separator +
                "IMG" + System.currentTimeMillis() / 1000 + ".jpg");

        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) yields 0 to 9999, so names run from Mevo-0.jpg to Mevo-9999.jpg, and an
        // existing file with the same name is deleted and overwritten.
        n = generator.nextInt(n);
        String fname = "Mevo-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here still runs the finally block and leaves imageData set and the preview
            // frozen, so the user can press save again.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        Utils utils = new Utils();
        utils.decodeFileForCamera(file,1, file.getAbsolutePath());

        new PhotoMagixImagePropertyWriter().execute(file.getAbsolutePath());
        imageData = null;
        camera.start();
        finalize_layout.setVisibility(View.GONE);
        toggleCamera.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
    }

    private class PhotoMagixImagePropertyWriter extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            saveImageInfo(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("<<<< photomagix tersting oppost : ");
        }

    }

    /**
     * Looks up the image row by file path; if one exists it updates DATE_TAKEN and the
     * description, otherwise it inserts those values plus the path. Any exception is printed and
     * swallowed.
     */
    private void saveImageInfo(String img_path) {

        Cursor cursor = null;
        try {
            System.out.println("File issss going to save 2");

            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns, MediaStore.Images.Media.DATA + "=?", new String[]{img_path}, null);

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "Edited by PhotoMagix");

            System.out.println("File issss " + img_path);
            if (cursor.getCount() > 0) {
                System.out.println("File issss update");
                getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues, MediaStore.Images.Media.DATA + "=?", new String[]{img_path});
            } else {

                System.out.println("File issss insert");
                contentValues.put(MediaStore.Images.Media.DATA, img_path);
                getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
        } catch (Exception ee) {
            System.out.println("File issss failed to move exception!" + ee);
            ee.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Starts a capture without the mCapturingPicture guard used by capturePhoto; the result still
     * arrives in onPictureTaken, and exceptions are only printed.
     */
    public void clickImage() {
        try {
            if (camera != null)
                camera.capturePicture();

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

}
