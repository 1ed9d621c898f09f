package com.dravavik.userlogin.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.utils.PrefUtil;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.ShopHomeTest;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device choice screen: a band model stores its type and goes on to the Bluetooth/location checks; the Google Fit tile and a later opening. */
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

    private static NewBandDevices open() throws Exception {
        ShopHomeTest.resetSingletons(MeSharedPrefMegoBase.class);   // it keeps the application of an earlier test
        NewBandDevices activity = Robolectric.buildActivity(NewBandDevices.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(mig.mebase.handler.R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 8000);
        return activity;
    }

    @Test
    public void theGoogleFitTileConnectsAndOpensTheHomeScreen() throws Exception {
        StubServer.start();
        SimBand.reset();
        final NewBandDevices activity = open();
        RecyclerView grid = activity.findViewById(mig.mebase.handler.R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(13).itemView.findViewWithTag(14).performClick();
        ShopHomeTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);   // the client connects on its own threads

        assertEquals(MainWristActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScreenOpensAgainAfterTheServerHadNoShopConfiguration() throws Exception {
        final StubServer server = StubServer.start();
        SimBand.reset();
        new AuthorisedPreference(RuntimeEnvironment.getApplication()).setString("megobasekey", "https://api.example/");   // as the authorisation stores it
        open();
        ShopHomeTest.waitFor(() -> server.log.toString().contains("getconfig"));
        for (int i = 0; i < 20; i++) {   // the answer is handled
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        open();   // e.g. choosing a band again after unpairing
        assertFalse(MeSharedPrefMegoBase.getInstance(RuntimeEnvironment.getApplication()).isMebaseConfigured());
    }
}
