/*
 * Drives the dashboard's water card under Robolectric. Each test builds a one-card RecyclerView
 * around DashboardCustomAdapter and lays it out at a fixed 1080 by 1920 size so the card's views
 * exist. It then clicks the card or changes settings and checks the views or the stored water row.
 * The first test follows a glass tap into the water table and the sync queue, then changes the
 * glass size through WaterGlassSizePrompt and reads the row again. waterCard and layOut hold the
 * shared setup, and layOut runs again after notifyDataSetChanged so the rebound row is laid out.
 */
package com.dravavik.water;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.AppSyncImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WaterCardTest {

    @Test
    public void tappingTheThirdGlassLogsThreeGlassesForTodayAndQueuesTheSync() {
        // Gives every MediaPlayer data source an empty MediaInfo, so any player created while the
        // card is shown or tapped can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PrefUtil.save(a, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "C1:00:00:00:00:01");   // a paired band: sync rows are kept per band
        PrefUtil.save(a, "com.melsavia.app.ACTION_DEVICE_NAME", "Band");
        ArrayList<DashboardEntity> cards = new ArrayList<>();
        cards.add(new DashboardEntity("water", true));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new DashboardCustomAdapter(a, cards, Calendar.getInstance()));
        a.setContentView(list);
        // Without a measure and layout pass the RecyclerView binds no rows, so findViewById on the
        // glass would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewById(R.id.rl_water3).performClick();
        // Runs the main-looper work the tap queued, including tasks delayed by up to one second,
        // before the database is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        long today = Utils.getTodayInitialDate(System.currentTimeMillis());
        // Three glasses are expected as 750, which is 250 per glass at the default size; the later
        // 500 choice gives 3 × 500 = 1500.
        assertEquals("750", new WaterDaoImpl(a).getWaterDetailByDate(today).getWaterVolume());
        // Exactly one sync row is expected for the single tap on the paired band.
        assertEquals(1, new AppSyncImpl(a).getAllDataToSync(15).size());

        // a larger glass in the settings re-counts today's three glasses
        WaterGlassSizePrompt size = Robolectric.buildActivity(WaterGlassSizePrompt.class,
                new Intent().putExtra("name", "water")).setup().get();
        size.findViewById(R.id.tv_500_value).performClick();
        assertEquals("1500", new WaterDaoImpl(a).getWaterDetailByDate(today).getWaterVolume());
    }

    @Test
    public void aWaterCardShownAgainAfterTheBottleIsChosenKeepsWorking() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = waterCard(a, Calendar.getInstance());   // the glass card
        new AppSharedData(a).setWaterType(2);   // the bottle chosen in the settings
        // Rebinding the card after the water type changes must still leave the first glass
        // visible; layOut is repeated so the rebound row is measured and placed again.
        list.getAdapter().notifyDataSetChanged();
        layOut(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_water1).getVisibility());
    }

    @Test
    public void aWaterGoalOfMoreGlassesThanTheCardHoldsShowsAllTwentyFive() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SettingSharedData settings = new SettingSharedData(a);
        settings.setWaterGoal(3000);   // 30 glasses of 100
        settings.setWaterGlassSize(100);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -5);   // a day with no stored water row
        RecyclerView list = waterCard(a, day);
        // With 30 glasses needed, the card must show every one of its slots down to the
        // twenty-fifth.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_water25).getVisibility());
    }

    /**
     * Builds an activity whose only content is a RecyclerView holding one water card for the given
     * day, and returns it already laid out.
     */
    private static RecyclerView waterCard(Activity a, Calendar day) {
        ArrayList<DashboardEntity> cards = new ArrayList<>();
        cards.add(new DashboardEntity("water", true));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new DashboardCustomAdapter(a, cards, day));
        a.setContentView(list);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
