// Stand-in for CameraView (com.otaliastudios.cameraview, not served). The camera is a device: this view has no
// preview; start() opens a simulated camera, capturePicture() delivers a small generated JPEG to the listeners.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * No camera preview is shown here: the view stays a plain black FrameLayout, while CameraView
 * draws the live camera feed.
 */
public class CameraView extends FrameLayout {

    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private boolean started;
    private final Size pictureSize = new Size(320, 240);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    /** Switches between front and back camera and returns the new one. */
    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final CameraOptions options = new CameraOptions();
        // No camera hardware is opened; start only posts onCameraOpened to the main looper, where
        // CameraView opens the device camera first.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener l : new ArrayList<>(listeners)) {
                    l.onCameraOpened(options);
                }
            }
        });
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        for (CameraListener l : new ArrayList<>(listeners)) {
            l.onCameraClosed();
        }
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    public boolean isStarted() {
        return started;
    }

    public Size getPictureSize() {
        return started ? pictureSize : null;
    }

    /** Takes a picture while the camera is started: a generated JPEG arrives at onPictureTaken. */
    public void capturePicture() {
        if (!started) {
            return;
        }
        // The picture is drawn, not captured: a 320x240 fill (one colour for FRONT, another for
        // BACK) with a white circle of radius 240/4 = 60 at the centre.
        Bitmap bitmap = Bitmap.createBitmap(pictureSize.getWidth(), pictureSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(facing == Facing.FRONT ? Color.rgb(90, 120, 160) : Color.rgb(120, 150, 90));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(pictureSize.getWidth() / 2f, pictureSize.getHeight() / 2f, pictureSize.getHeight() / 4f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        final byte[] jpeg = out.toByteArray();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener l : new ArrayList<>(listeners)) {
                    l.onPictureTaken(jpeg);
                }
            }
        });
    }
}
