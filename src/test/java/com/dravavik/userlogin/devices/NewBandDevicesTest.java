/*
 * Robolectric tests for the NewBandDevices screen with a stub server and a simulated band. One
 * test taps the second band model and follows it to DeviceCheckAll. One seeds Google Fit with
 * steps, taps the Google Fit tile and checks the step count on the home screen and on its Steps
 * tab. One opens the screen twice around the server's configuration request, and one checks the
 * developer tap countdown. The grid items are reached through view holders, which exist only after
 * the RecyclerView has been measured and laid out, so every test lays the grid out first.
 */
package com.dravavik.userlogin.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.tabView.DashboardTest;
import com.dravavik.userlogin.SignUpFlowTest;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.ShopHomeTest;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.dravavik.userlogin.UserDetailEntity;
import com.standin.band.SimBand;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The device choice screen: a band model stores its type and goes on to the Bluetooth, location, internet and band checks; the Google Fit tile and a later opening. */
@RunWith(RobolectricTestRunner.class)
public class NewBandDevicesTest {

    @Test
    public void choosingTheSecondModelStoresBandTypeFiveAndOpensTheChecks() {
        StubServer.start();
        SimBand.reset();
        // Idling the main looper after setup lets posted work fill the grid's adapter before it is
        // laid out.
        NewBandDevices activity = Robolectric.buildActivity(NewBandDevices.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(mig.mebase.handler.R.id.recyclerView);
        grid.measure(0, 0);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out; a
        // height of 4000 is enough for position 1.
        grid.layout(0, 0, 1080, 4000);
        // The model is chosen through the view tagged 2 inside the item at adapter position 1.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewWithTag(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DeviceCheckAll.class.getName(), next.getComponent().getClassName());
        // The band type must reach the check screen both as the intent extra and as the stored
        // preference; both are 5.
        assertEquals(5, next.getIntExtra("band_type", 0));
        assertEquals(5, PrefUtil.getInt(activity, "band_type"));

        // The check screen is built from the very intent the device screen started.
        ActivityController<DeviceCheckAll> checks = Robolectric.buildActivity(DeviceCheckAll.class, next).setup();
        SignUpFlowTest.assertShown(checks.get(), R.id.tvBlueToothConnection, R.id.tvGpsConnection, R.id.tvInternetConnection, R.id.tvMevo_drive);
        checks.pause().stop().destroy(); // its check timer stops with it
    }

    /**
     * Opens the device screen with its shared-preference singleton reset and with the grid laid
     * out 8000 tall, so that far positions such as 13 have view holders.
     */
    private static NewBandDevices open() throws Exception {
        ShopHomeTest.resetSingletons(MeSharedPrefMegoBase.class);   // it keeps the application of an earlier test
        NewBandDevices activity = Robolectric.buildActivity(NewBandDevices.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(mig.mebase.handler.R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 8000);
        return activity;
    }

    /** Today's steps in this phone's Google Fit, as another fitness app leaves them there. */
    private static void walkedInGoogleFit(int steps) throws Exception {
        // Only the Sessions API is added because only a session insert is made.
        final GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Fitness.SESSIONS_API).build();
        client.connect();
        // connect() is asynchronous, so the code polls until the client reports that it is
        // connected.
        ShopHomeTest.waitFor(client::isConnected);
        long end = System.currentTimeMillis();
        // getTodayInitialDate gives seconds, hence the × 1000. The start is the later of one hour
        // ago and today's midnight. At 00:20 it is therefore midnight, not 23:20 of the day
        // before, so all of the steps count for today.
        long start = Math.max(end - TimeUnit.HOURS.toMillis(1), Utils.getTodayInitialDate(end) * 1000);
        // A raw step-count-delta source holds a single point that spans start to end and carries
        // the whole step count.
        DataSet walk = DataSet.create(new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_RAW).build());
        DataPoint point = walk.createDataPoint().setTimeInterval(start, end, TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_STEPS).setInt(steps);
        walk.add(point);
        // The session covers the same interval as the data point it is inserted with.
        Session session = new Session.Builder().setName("walk").setStartTime(start, TimeUnit.MILLISECONDS).setEndTime(end, TimeUnit.MILLISECONDS).build();
        Fitness.SessionsApi.insertSession(client, new SessionInsertRequest.Builder().setSession(session).addDataSet(walk).build());
        client.disconnect();
    }

    @Test
    public void theGoogleFitTileConnectsAndOpensTheHomeScreenWithTheStepsOfGoogleFit() throws Exception {
        StubServer.start();
        SimBand.reset();
        walkedInGoogleFit(4524);
        // A user name is stored first, so the tile proceeds as it would for a signed-in user.
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setName("Walker"); // signed in, as before the device choice
        final NewBandDevices activity = open();
        RecyclerView grid = activity.findViewById(mig.mebase.handler.R.id.recyclerView);
        // The Google Fit tile is the view tagged 14 inside the item at adapter position 13.
        grid.findViewHolderForAdapterPosition(13).itemView.findViewWithTag(14).performClick();
        ShopHomeTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);   // the client connects on its own threads

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainWristActivity.class.getName(), next.getComponent().getClassName());
        // The device screen finishes itself once it has opened the home screen.
        assertTrue(activity.isFinishing());

        final MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.refresh_id).performClick(); // sync: reads today's total from Google Fit
        // The synchronisation finishes off the main thread, so the code polls until the text reads
        // 4524.
        ShopHomeTest.waitFor(() -> "4524".equals(((TextView) home.findViewById(R.id.tvSteps)).getText().toString().trim()));
        assertEquals("4524", ((TextView) home.findViewById(R.id.tvSteps)).getText().toString().trim());
        View steps = DashboardTest.page(home, 1).getView(); // the Steps tab, made when home opened
        assertEquals("4524", ((TextView) steps.findViewById(R.id.tvSteps)).getText().toString().trim());
        assertEquals(View.INVISIBLE, steps.findViewById(R.id.add_entry).getVisibility()); // its Day chart holds them, on the day's row (00:00)
        com.github.mikephil.charting.data.LineData chart = ((com.github.mikephil.charting.charts.LineChart) steps.findViewById(R.id.chart)).getData();
        // The first data set's first entry holds the day's steps; the 0.5 tolerance allows for the
        // float value.
        assertEquals(4524f, chart.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0.5f);
        assertEquals(2262f, chart.getDataSetByIndex(1).getEntryForIndex(0).getVal(), 0.5f); // Google Fit's own metres, as the card shows them
    }

    @Test
    public void theScreenOpensAgainAfterTheServerHadNoShopConfiguration() throws Exception {
        final StubServer server = StubServer.start();
        SimBand.reset();
        // With a base URL stored, opening the screen makes it request its configuration from the
        // stub server.
        new AuthorisedPreference(RuntimeEnvironment.getApplication()).setString("megobasekey", "https://api.example/");   // as the authorisation stores it
        open();
        // Polls until the stub server has logged a getconfig request.
        ShopHomeTest.waitFor(() -> server.log.toString().contains("getconfig"));
        // Twenty rounds of a 50 ms sleep followed by an idle, about one second in all, let the
        // reply arrive off the main thread and its posted handling run.
        for (int i = 0; i < 20; i++) {   // the answer is handled
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        open();   // e.g. choosing a band again after unpairing
        // The second opening must get through setup without failing, and the stored flag still
        // says that no configuration was received.
        assertFalse(MeSharedPrefMegoBase.getInstance(RuntimeEnvironment.getApplication()).isMebaseConfigured());
    }

    @Test
    public void aTapOnALaterVisitCountsDownFromTheTapsAlreadyMade() {
        StubServer.start();
        NewBandDevices activity = Robolectric.buildActivity(NewBandDevices.class).setup().get();
        // A count of 17 is stored before the tap.
        AppPreference.getInstance(activity).setDevelperMode(17); // taps made on an earlier visit
        activity.findViewById(R.id.ln_developer).performClick();
        // The exact text includes a non-breaking space and two trailing spaces. A tap after 17
        // stored taps reports 3 steps left, so the count carries on from the stored value rather
        // than from zero.
        assertEquals("You\u00a0are now 3 steps away from being a developer!  ", ShadowToast.getTextOfLatestToast());
    }
}
