package com.dravavik.userlogin.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dravavik.bledemo.utils.PrefUtil;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a band model in the grid stores its type and goes on to the Bluetooth/location checks. */
@RunWith(RobolectricTestRunner.class)
public class NewBandDevicesTest {

    @Test
    public void choosingTheSecondModelStoresBandTypeFiveAndOpensTheChecks() {
        StubServer.start();
        SimBand.reset();
        NewBandDevices activity = Robolectric.buildActivity(NewBandDevices.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(mig.mebase.handler.R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewWithTag(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DeviceCheckAll.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("band_type", 0));
        assertEquals(5, PrefUtil.getInt(activity, "band_type"));
    }
}
