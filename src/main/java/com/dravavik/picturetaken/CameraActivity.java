/*
 * A camera screen that uses the front lens by default and is driven both by its own buttons and by
 * events posted on the default EventBus. onCreate registers with the bus, puts the band connection
 * into camera mode and attaches a CameraListener. A CameraSuccess event leads to clickImage, and
 * the listener then stops the preview, plays a shutter sound, keeps the JPEG in imageData and
 * shows the finalize bar. The capture button saves that picture: it decodes it, rotates it 180
 * degrees, writes it under DCIM and then records the file in MediaStore on a background task.
 * Discard, back or a finished save restarts the preview, and onDestroy undoes each registration.
 */
package com.dravavik.picturetaken;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.com.android.eventpackage.CameraFailed;
import com.com.android.eventpackage.CameraSuccess;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener, ControlView.Callback {

    /**
     * Projection for the lookup in saveImageInfo; only the row count of that query is read, so
     * these columns do not affect the choice between update and insert.
     */
    private static final String[] mediaColumns = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DESCRIPTION,
            MediaStore.Images.Media.DISPLAY_NAME

    };


    /**
     * Sent with the storage permission request; onRequestPermissionsResult does not compare it, so
     * every permission result reaching this activity is handled the same way.
     */
    private  final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private CameraView camera;
    private LinearLayout finalize_layout;
    /**
     * Set by capturePhoto; while true, both capturePhoto and toggleCamera return without acting.
     */
    private boolean mCapturingPicture;
    private boolean mCapturingVideo;
    private long mCaptureTime;
    private Size mCaptureNativeSize;
    ImageButton toggleCamera, capturePhoto, discard;


    /**
     * Private copy of the last JPEG from onPictureTaken; non-null means a picture is waiting to be
     * saved, and saveImageToExternalStorage clears it only after a successful write.
     */
    byte imageData[];
BandConnectionStatusImpl bandConnectionStatus ;
/**
 * Static, so other classes can read it through isCameraOpen(); onCameraOpened sets it, and onPause
 * and onDestroy clear it.
 */
private static boolean isCameraOpen=false;
    /**
     * Set in onCreate and cleared in onDestroy; onSuccess goes through it, so event-driven captures
     * reach the most recently created activity.
     */
    private static CameraActivity mInstance;

    public static boolean isCameraOpen()
    {
        return isCameraOpen;
    }


    public static CameraActivity getmInstance() {

        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; below Android O it locks the screen to portrait, and on O
        // and later it leaves the orientation unset.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        // The window's hardware acceleration is what onValueChanged later tests through
        // camera.isHardwareAccelerated when deciding whether width or height may change.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_camera);
        mInstance = this;
        // From here until the unregister in onDestroy, onEvent receives every event posted to the
        // default bus.
        EventBus.getDefault().register(this);
        // enterCameraMode below and exitCameraMode in onDestroy bracket the whole life of the
        // activity with this object.
        bandConnectionStatus=  BandConnectionStatusImpl.getinstance(BleApplication.context,
                null, 1, 13);
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);

        // The camera view's id comes from a different package's R class than the other views.
        camera = (CameraView) findViewById(mig.mebase.handler.R.id.camera);
        camera.setFacing(Facing.FRONT);
        initBandDevice();
        toggleCamera = (ImageButton) findViewById(R.id.toggleCamera);
        capturePhoto = (ImageButton) findViewById(R.id.capturePhoto);
        discard = (ImageButton) findViewById(R.id.discard);
        finalize_layout = (LinearLayout) findViewById(R.id.finalize_layout);
        // Captured bytes arrive only through this listener, whether the capture was started by
        // clickImage or by capturePhoto.
        camera.addCameraListener(new CameraListener() {

            public void onCameraOpened(CameraOptions options) {
                isCameraOpen=true;
            }


            public void onPictureTaken(byte[] jpeg) {
                MyLogger.println("<<<< capture image picture taken : " + jpeg.length);
                // Preview stays stopped until discard, back or a successful save calls
                // camera.start again.
                camera.stop();
                // Each picture creates a new player, which releases itself in its own completion
                // callback.
                final MediaPlayer mp = MediaPlayer.create(
                        CameraActivity.this, R.raw.cameraflash);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
                imageData = Arrays.copyOfRange(jpeg, 0, jpeg.length);
                // The finalize bar appears and the lens toggle is hidden, so the facing cannot
                // change while a picture is waiting.
                finalize_layout.setVisibility(View.VISIBLE);
                toggleCamera.setVisibility(View.GONE);
            }

            @Override
            public void onVideoTaken(File video) {
                super.onVideoTaken(video);
            }
        });


        toggleCamera.setOnClickListener(this);
        capturePhoto.setOnClickListener(this);


        bandConnectionStatus.enterCameraMode();


        // Discard restarts preview and restores the buttons but leaves imageData as it is.
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.start();
                finalize_layout.setVisibility(View.GONE);
                toggleCamera.setVisibility(View.VISIBLE);
            }
        });
        // Only storage permission is requested; the camera is started in onResume either way, and
        // a grant starts it if it is not already running.
        requestPermission();


    }

    /**
     * Static so any activity can use it; the log line reports the SDK level on every call.
     */
    public static void setOrientation(Activity mainActivity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + android.os.Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * important=true shows a long toast, false a short one.
     */
    private void message(@NonNull String content, boolean important) {
        int length = important ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(this, content, length).show();
    }

    private void initBandDevice() {

    }


    private void onOpened() {

    }

    /**
     * Goes through the static instance rather than this, so the capture runs on whichever activity
     * most recently set mInstance.
     */
    public void onSuccess() {
        getmInstance().clickImage();

    }

    /**
     * Finishing leads to onDestroy, which leaves camera mode and unregisters from the bus.
     */
    public void onFailed() {
        finish();
    }

    /**
     * The capture button saves a waiting picture only when imageData is non-null and never starts
     * a capture itself.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capturePhoto:
                if (imageData != null)
                    saveImage(imageData);
                break;
            case R.id.toggleCamera:
                toggleCamera();
                break;
        }
    }

    private void requestPermission() {
        int permissionCheck =  ContextCompat.checkSelfPermission(this,
               Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }


    /**
     * A stopped camera means a picture is waiting, so back then works as discard instead of
     * leaving the screen.
     */
    public void onBackPressed() {
        if (camera.isStarted())
            super.onBackPressed();
        else {
            if(camera!=null)
            camera.start();
            finalize_layout.setVisibility(View.GONE);
            toggleCamera.setVisibility(View.VISIBLE);

        }
    }

    private void update(byte[] jpeg) {

    }

    /**
     * Records the time and picture size and shows a toast; the bytes arrive later in
     * onPictureTaken.
     */
    private void capturePhoto() {
        if (mCapturingPicture) return;
        mCapturingPicture = true;
        mCaptureTime = System.currentTimeMillis();
        mCaptureNativeSize = camera.getPictureSize();
        message("Capturing picture...", false);
        camera.capturePicture();

    }


    /**
     * toggleFacing returns the new facing, which picks the toast; any other value shows nothing.
     */
    private void toggleCamera() {
        if (mCapturingPicture) return;
        switch (camera.toggleFacing()) {
            case BACK:
                message("Switched to back camera!", false);
                break;

            case FRONT:
                message("Switched to front camera!", false);
                break;

            default:
                break;
        }
    }

    /**
     * Width and height are cast to int, so those controls must pass an Integer. Without hardware
     * acceleration a positive size, for example WIDTH 300, is refused with false, while 0 or less
     * is still applied.
     */
    @Override
    public boolean onValueChanged(Control control, Object value, String name) {
        if (!camera.isHardwareAccelerated() && (control == Control.WIDTH || control == Control.HEIGHT)) {
            if ((int) value > 0) {
                message("This device does not support hardware acceleration. " +
                        "In this case you can not change width or height. " +
                        "The view will act as WRAP_CONTENT by default.", true);
                return false;
            }
        }
        control.applyValue(camera, value);
        message("Changed " + control.getName() + " to " + name, false);
        return true;
    }


    protected void onResume() {
        super.onResume();
        camera.start();
    }

    /**
     * The flag is cleared here as well as in onDestroy, because the camera is stopped whenever the
     * activity leaves the foreground.
     */
    protected void onPause() {
        super.onPause();
        camera.stop();
        isCameraOpen=false;

    }

    protected void onDestroy() {
        super.onDestroy();
        isCameraOpen=false;
        bandConnectionStatus.exitCameraMode();
        EventBus.getDefault().unregister(this);
        camera.destroy();
        // Cleared only if it still points here, so a newer instance that set it first keeps its
        // reference.
        if (mInstance == this)
            mInstance = null;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true and is ANDed over the results, so an empty grantResults array counts as
        // granted and starts a stopped camera.
        boolean allPermissionsGranted = true;
        for (int grantResult : grantResults) {
            allPermissionsGranted = allPermissionsGranted && (grantResult == PackageManager.PERMISSION_GRANTED);
        }
        if (allPermissionsGranted && !camera.isStarted()) {
            camera.start();
        }
    }

    public void saveImage(final byte[] data) {
        // A Handler made with no looper uses the current thread's looper, so when called from a
        // click the decode and the write run later on the UI thread, not in the background.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {

                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length);

                saveImageToExternalStorage(bitmap);

            }
        });
    }

    private void saveImageToExternalStorage(Bitmap finalBitmap) {

        // The name is built from epoch seconds, e.g. 12345 gives DCIM/MEVO12345.jpg; two saves in
        // the same second share one path.
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString();
        File myDir = new File(root  + File.separator +"MEVO"+
                System.currentTimeMillis() / 1000 + ".jpg");

        myDir.mkdirs();




        // Captured frames come in upside down; rotate them before saving.
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), matrix, true);
        // Any entry already at that path is deleted before writing.
        File file = new File(String.valueOf(myDir));
        if (file.exists())
            file.delete();
        FileOutputStream out = null;
        // The stream is closed inside try and again in finally, where a second close error is
        // ignored. On failure a toast appears and the method returns before media registration and
        // preview restart, leaving imageData and the finalize bar in place.
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; a failure here is logged and the save stops.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            MyLogger.println("saveImageToExternalStorage :="+e.toString());
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }

        // Runs only after the JPEG is written; the MediaStore record is then written off the UI
        // thread by the task below.
        new Utils().decodeFileForCamera(file, 1, file.getAbsolutePath());
        new PhotoMagixImagePropertyWriter().execute(file.getAbsolutePath());
        // Clearing the data and restarting preview puts the screen back into capture state.
        imageData = null;
        camera.start();
        finalize_layout.setVisibility(View.GONE);
        toggleCamera.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();


    }


    /**
     * Takes exactly one path in params[0]; doInBackground does the MediaStore work on a worker
     * thread and onPostExecute only logs.
     */
    private class PhotoMagixImagePropertyWriter extends
            AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            saveImageInfo(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            MyLogger.println("<<<< photomagix tersting oppost : ");

        }
    }

    /**
     * Matches rows whose DATA equals the path: if one exists it updates DATE_TAKEN and the
     * description, otherwise it inserts a new row that also sets DATA. A null cursor makes
     * getCount throw, which the catch logs, and the cursor is closed in finally.
     */
    private void saveImageInfo(String filePath) {

        Cursor c = null;
        try {
            MyLogger.println("File issss going to save 2");
            c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
            ContentValues cv2 = new ContentValues();

            // Stores the current time in milliseconds.
            cv2.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            cv2.put(MediaStore.Images.Media.DESCRIPTION, "Edited by PhotoMagix");
            MyLogger.println("File issss "+filePath);
            if (c.getCount() > 0) {

                MyLogger.println("File issss update");
                ContentResolver contentResolver = getContentResolver();

                contentResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv2,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
            } else {
                MyLogger.println("File issss insert");
                cv2.put(MediaStore.MediaColumns.DATA, filePath);
                ContentResolver contentResolver = getContentResolver();
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv2);

            }

        } catch (Exception e) {
            MyLogger.println("File issss failed to move exception!" + e);
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Any exception from the capture call is printed, not rethrown; unlike capturePhoto there is
     * no mCapturingPicture guard.
     */
    public void clickImage() {

        try {
            if (camera != null)
                camera.capturePicture();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Subscribing to Object delivers every event on the default bus; only CameraSuccess and
     * CameraFailed act, and by EventBus's default mode the handler runs on the posting thread.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof CameraSuccess)
            onSuccess();

        else if (event instanceof CameraFailed)
            onFailed();
    }


}
