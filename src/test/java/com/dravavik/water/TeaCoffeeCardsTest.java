/*
 * Robolectric tests for the dashboard's tea and coffee cards and for the water unit settings. The
 * card tests place DashboardCustomAdapter, fed with DashboardEntity rows and a day, in a
 * RecyclerView inside a bare activity. They lay it out at 1080×1920 so its rows exist, tap cup
 * views, and read the daily rows back through the DAOs and the sync queue. Other tests check the
 * stored coffee goal and cup size, how a tea row from the server merges into an existing row, six
 * cups for a large goal, and ounce and millilitre conversion through pickUnit's prompt round trip.
 */
package com.dravavik.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.coffee.CoffeeDaoImpl;
import com.dravavik.coffee.CoffeeEntity;
import com.dravavik.dao.AppSyncImpl;
import com.dravavik.greentea.GreenEntity;
import com.dravavik.greentea.GreenTeaDaoImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TeaCoffeeCardsTest {

    @Test
    public void tappingTeaAndCoffeeCupsLogsTodaysCupsAndQueuesTheirSync() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A band address and name are saved in preferences before the cards are built.
        PrefUtil.save(a, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "C1:00:00:00:00:01");
        PrefUtil.save(a, "com.melsavia.app.ACTION_DEVICE_NAME", "Band");
        ArrayList<DashboardEntity> cards = new ArrayList<>();
        // Adapter order decides the child order below: tea is child 0 and coffee is child 1.
        cards.add(new DashboardEntity("greentea", true));
        cards.add(new DashboardEntity("coffee", true));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new DashboardCustomAdapter(a, cards, Calendar.getInstance()));
        a.setContentView(list);
        // Exact measure specs make the RecyclerView create its children, so that getChildAt finds
        // both cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Three tea cups are stored as 450, which is 3 × 150.
        list.getChildAt(0).findViewById(R.id.green_rl_water3).performClick();   // third cup of tea
        list.getChildAt(1).findViewById(R.id.green_rl_water2).performClick();   // second cup of coffee
        // Advances the main looper one second, running the work that the taps posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The start of today in seconds is the key under which the daily rows are looked up.
        long today = Utils.getTodayInitialDate(System.currentTimeMillis());
        assertEquals("450", new GreenTeaDaoImpl(a).getGreenDetailByDate(today).getGreenTeaVolume());
        // Two coffee cups are 300, which is 2 × 150.
        assertEquals("300", new CoffeeDaoImpl(a).getCoffeeDetailByDate(today).getGreenTeaVolume());
        // Each of the keys 19 and 21 holds exactly one queued sync entry after the two taps.
        assertEquals(1, new AppSyncImpl(a).getAllDataToSync(19).size());
        assertEquals(1, new AppSyncImpl(a).getAllDataToSync(21).size());

        // tapping the full second coffee cup empties it: one cup is left (taps within 1 s are ignored)
        Thread.sleep(1100);
        // With two cups filled, a tap on the second cup leaves one cup of 150.
        list.getChildAt(1).findViewById(R.id.green_rl_water2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("150", new CoffeeDaoImpl(a).getCoffeeDetailByDate(today).getGreenTeaVolume());
    }

    @Test
    public void aDayStoredWithoutACupSizeKeepsTheCoffeeGoalAndCupSize() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        CoffeeEntity day = new CoffeeEntity();   // cup size left at "0", as a record without one
        // The date is stored as the seconds string of yesterday's start, the same key the adapter
        // looks up for that day.
        day.setDate("" + Utils.getTodayInitialDate(yesterday.getTimeInMillis()));
        day.setGreenTeaVolume("150");
        day.setCupNumber(2);
        new CoffeeDaoImpl(a).insertCoffee(day, false);
        ArrayList<DashboardEntity> cards = new ArrayList<>();
        cards.add(new DashboardEntity("coffee", true));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        // The card is bound for yesterday, so it reads the row stored above with its cup size of
        // "0".
        list.setAdapter(new DashboardCustomAdapter(a, cards, yesterday));
        a.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        SettingSharedData stored = new SettingSharedData(a);
        // Binding that row leaves the stored coffee goal at 300 and the cup size at 150.
        assertEquals(300, stored.getcoffeeGoal());
        assertEquals(150, stored.getcoffeeGlassSize());
    }

    @Test
    public void aTeaEntryFromTheServerAlreadyStoredUpdatesItsOwnRowAndKeepsItsEmail() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GreenTeaDaoImpl tea = new GreenTeaDaoImpl(a);
        String day = "1500000000";   // a past day, apart from the cups the other cases log today
        GreenEntity stored = new GreenEntity();
        stored.setDate(day);
        stored.setGreenTeaVolume("150");
        stored.setEmail("mira@example.com");
        stored.setServerId(7);
        stored.setCupNumber(4);
        stored.setCupVolume("150");
        // The id of the stored row; the lookups below read this same row.
        long id = tea.insertGreen(stored, false);

        // The server copy has the same date, server id and cup values, a new volume of 300 and no
        // email.
        GreenEntity fromServer = new GreenEntity();
        fromServer.setDate(day);
        fromServer.setGreenTeaVolume("300");
        fromServer.setServerId(7);
        fromServer.setCupNumber(4);
        fromServer.setCupVolume("150");
        ArrayList<GreenEntity> synced = new ArrayList<>();
        synced.add(fromServer);
        tea.insertGreenList(synced, false);

        // The existing row takes the server's volume instead of gaining a second row, and it keeps
        // the email it already had.
        assertEquals("300", tea.getGreenDetail(id).getGreenTeaVolume());
        assertEquals("mira@example.com", tea.getGreenDetail(id).getEmail());
    }

    @Test
    public void aCoffeeGoalOfMoreCupsThanTheCardHoldsShowsSixCups() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SettingSharedData settings = new SettingSharedData(a);
        settings.setcoffeeGoal(1500);   // six cups of 250, then the cup size set to 150
        settings.setcoffeeGlassSize(150);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -5);   // a day with no stored coffee row
        ArrayList<DashboardEntity> cards = new ArrayList<>();
        cards.add(new DashboardEntity("coffee", true));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new DashboardCustomAdapter(a, cards, day));
        a.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // 1500 / 150 gives ten cups, more than the card has, and the sixth and last cup is
        // visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.green_rl_water6).getVisibility());
    }

    @Test
    public void switchingTheWaterUnitToOuncesConvertsTheGlassAndGoalAndBackAgain() {
        // The static CurrentSetting chooses which settings DashboardSettingsInside shows, so it is
        // set before the screen is built.
        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
        DashboardSettingsInside settings = Robolectric.buildActivity(DashboardSettingsInside.class).setup().get();
        SettingSharedData stored = new SettingSharedData(settings);
        // The starting glass is 250 ml.
        assertEquals("250 ml", ((TextView) settings.findViewById(R.id.glassSize_value)).getText().toString());

        pickUnit(settings, R.id.tv_100_value);   // oz
        assertEquals("oz", ((TextView) settings.findViewById(R.id.waterunit)).getText().toString());
        // In ounces the glass reads 8 and the goal 64, which is eight glasses.
        assertEquals("8 oz", ((TextView) settings.findViewById(R.id.glassSize_value)).getText().toString());
        assertEquals("64 oz", ((TextView) settings.findViewById(R.id.goal_value)).getText().toString());
        assertEquals(8, stored.getWaterGlassSize());

        pickUnit(settings, R.id.tv_250_value);   // ml: the ounce glass maps back to its ml preset
        assertEquals("250 ml", ((TextView) settings.findViewById(R.id.glassSize_value)).getText().toString());
        // Back in millilitres the goal is 2000, again eight glasses of 250.
        assertEquals("2000 ml", ((TextView) settings.findViewById(R.id.goal_value)).getText().toString());
        assertEquals(250, stored.getWaterGlassSize());
    }

    @Test
    public void aLitreGlassKeepsItsSizeWhenOuncesArePickedTwiceAndComesBackNearALitre() {
        AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The size is stored before the settings screen is built, so the screen starts from 1000
        // ml.
        new SettingSharedData(a).setWaterGlassSize(1000);   // the 1000 ml size of the glass size prompt
        DashboardSettingsInside settings = Robolectric.buildActivity(DashboardSettingsInside.class).setup().get();
        SettingSharedData stored = new SettingSharedData(settings);

        pickUnit(settings, R.id.tv_100_value);   // oz
        pickUnit(settings, R.id.tv_100_value);   // oz again: the glass is already in ounces
        // A second ounce pick leaves the 33 oz glass as it is.
        assertEquals("33 oz", ((TextView) settings.findViewById(R.id.glassSize_value)).getText().toString());
        assertEquals(33, stored.getWaterGlassSize());

        pickUnit(settings, R.id.tv_250_value);   // ml
        // 976 ml, not the 1000 first stored: the glass comes back through the whole-ounce value
        // 33.
        assertEquals("976 ml", ((TextView) settings.findViewById(R.id.glassSize_value)).getText().toString());
        assertEquals(976, stored.getWaterGlassSize());
    }

    /**
     * Taps the unit row and checks that WaterUnitPrompt was started for a result. It builds the
     * prompt from that intent, taps the chosen unit and expects the prompt to finish. It then
     * hands the prompt's result code and intent back to the settings screen, as the system would.
     */
    private static void pickUnit(DashboardSettingsInside settings, int unitId) {
        settings.findViewById(R.id.waterIntakeUnit).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(WaterUnitPrompt.class.getName(), asked.intent.getComponent().getClassName());
        WaterUnitPrompt prompt = Robolectric.buildActivity(WaterUnitPrompt.class, asked.intent).setup().get();
        prompt.findViewById(unitId).performClick();
        assertTrue(prompt.isFinishing());
        shadowOf(settings).receiveResult(asked.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
    }
}
