package com.dravavik.picturetaken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dravavik.bledemo.C500Band;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.band.SimBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The band as a remote shutter: its camera key takes a picture on the open camera screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @After
    public void tearDown() {
        C500Band.release();
    }

    @Test
    public void theBandsCameraKeyTakesAPicture() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo()); // the shutter sound
        C500Band.connect();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SimBand.commands.toString(), SimBand.received("camera")); // the band shows its camera key
        assertEquals(View.VISIBLE, camera.findViewById(R.id.toggleCamera).getVisibility());

        SimBand.pressShutter();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, camera.findViewById(R.id.toggleCamera).getVisibility()); // the picture waits to be saved or discarded
    }
}
