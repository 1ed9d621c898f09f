/*
 * Robolectric tests for the drinks page fragment, NewMainCaloriesTrackerGWNew, hosted in a bare
 * FragmentActivity, and for the settings screens it opens. The daoHandler is nulled before and
 * after each test, and CurrentSetting is restored to water afterwards. One test chooses the bottle
 * in the water settings and checks that the bottle card logs 750 and that the glass size prompt
 * stores 350. The other opens the green tea settings and checks that the tea card logs 450 of tea
 * and no coffee row.
 */
package com.dravavik.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.coffee.CoffeeDaoImpl;
import com.dravavik.greentea.GreenTeaDaoImpl;
import com.dravavik.dao.DaoHandler;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrackerSettingsTest {

    /**
     * The host and the page are set by openDrinksPage, which each test calls before it uses them.
     */
    ActivityController<FragmentActivity> host;
    NewMainCaloriesTrackerGWNew drinks;

    @Before
    public void ownDatabase() {
        DaoHandler.daoHandler = null;   // this test's own drinks database
    }

    @After
    public void tearDown() {
        // CurrentSetting is static, so a value left by one test would change which settings a
        // later DashboardSettingsInside shows.
        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
        DaoHandler.daoHandler = null;
    }

    /** The drinks page as the dashboard's pager gives it. */
    void openDrinksPage() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        drinks = new NewMainCaloriesTrackerGWNew();
        Bundle args = new Bundle();
        // The page reads its day from the "date" argument; "Today" is given here.
        args.putString("date", "Today");
        drinks.setArguments(args);
        // commitNow attaches the fragment at once, so getView() is not null right after this call.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, drinks).commitNow();
    }

    static View card(RecyclerView list) {
        // Only after measure and layout does the list have a first child to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void choosingTheBottleInTheWaterSettingsTurnsTheWaterCardIntoBottlesThatLogWater() {
        // ShadowMediaPlayer needs media info for any data source that is set; this provider
        // answers for every source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        openDrinksPage();
        drinks.getView().findViewById(R.id.id_water_setting).performClick();
        // The host is paused while the settings screen is open and resumed after its back button,
        // as when one screen covers another and then returns.
        host.pause();
        DashboardSettingsInside settings = Robolectric.buildActivity(DashboardSettingsInside.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.select_bottle_default).performClick();
        settings.findViewById(R.id.back_water).performClick();
        host.resume();

        View bottles = card((RecyclerView) drinks.getView().findViewById(mig.mebase.handler.R.id.recyclerView));
        assertNotNull(bottles.findViewById(R.id.water_icon));   // only the bottle card has it
        // The third bottle is stored as 750, which is 3 × 250.
        bottles.findViewById(R.id.rl_water3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("750", new WaterDaoImpl(host.get()).getWaterDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis())).getWaterVolume());

        // the glass size row opens its prompt, whose sizes show their words and take a tap
        DashboardSettingsInside again = Robolectric.buildActivity(DashboardSettingsInside.class).setup().get();
        again.findViewById(R.id.glassSize).performClick();
        WaterGlassSizePrompt sizes = Robolectric.buildActivity(WaterGlassSizePrompt.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        TextView size350 = sizes.findViewById(R.id.tv_350_value);
        assertEquals("350 ml", size350.getText().toString());
        // A positive height shows that the size row was really laid out in the prompt.
        assertTrue(size350.getHeight() > 0);
        size350.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sizes.isFinishing());
        assertEquals(350, new SettingSharedData(again).getWaterGlassSize());
    }

    @Test
    public void theGreenTeaSettingsShowTheTeaCardWhoseCupsLogTea() {
        openDrinksPage();
        // Green tea is chosen before the settings tap, so the tap opens the tea screen with "from"
        // set to "greentea".
        drinks.getView().findViewById(R.id.greentea_id).performClick();
        drinks.getView().findViewById(R.id.id_water_setting).performClick();
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("greentea", open.getStringExtra("from"));
        NewCaloriesTRacker tea = Robolectric.buildActivity(NewCaloriesTRacker.class, open).setup().get();
        assertEquals(View.VISIBLE, tea.findViewById(R.id.greenlayout).getVisibility());

        card((RecyclerView) tea.findViewById(R.id.recyclerView_id_green)).findViewById(R.id.green_rl_water3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long today = Utils.getTodayInitialDate(System.currentTimeMillis());
        assertEquals("450", new GreenTeaDaoImpl(tea).getGreenDetailByDate(today).getGreenTeaVolume());
        // An id of 0 means the coffee lookup found no row for today, so the tea cups logged only
        // tea.
        assertEquals(0, new CoffeeDaoImpl(tea).getCoffeeDetailByDate(today).getId());
    }
}
