package com.syrofen.megobase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megobase.homepage.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import mig.mebase.handler.R;

/** The shop opens from the program and builds its sections from the home configuration the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears the process-wide instances of these classes: they keep the application of the test
     * that made them, and Robolectric gives each test a new one.
     */
    public static void resetSingletons(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    static String row(String type, String extra) {
        return "{\"config_type\":\"" + type + "\",\"alignment_type\":\"left\",\"alignment_one_type\":\"top\"," + extra + "}";
    }

    static HomeActivity openShop(String rows) throws Exception {
        resetSingletons(com.syrofen.megobase.util.MeSharedPrefMegoBase.class, com.syrofen.megobase.handler.FetchConfiguration.class);
        StubServer.start();
        Seed.homeConfig("{\"status\":true,\"sellerstatus\":\"1\",\"default_pages_config\":[{\"id\":\"1\",\"card_type\":\"custom\","
                + "\"section_style\":\"default\",\"setup\":{\"title\":\"Welcome\"},\"row_config\":[" + rows + "]}]}");
        Seed.page("getconfig", "*", "{\"status\":true,\"appUserConfig\":{\"pageboxid\":\"SIGNUP1\"},\"appfunctions\":{\"price_show\":\"0\",\"currency_symbol\":\"$\",\"decimal_places\":\"2\"}}");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.facebook.FacebookSdk.sdkInitialize(host.getApplicationContext()); // the library's init provider does this in the app
        new AuthorisedPreference(host).setString("megobasekey", "https://api.example/");
        final boolean[] ready = {false};
        MegoBaseController.getInstance(host).initSdk(b -> ready[0] = b);
        waitFor(() -> ready[0]);
        com.dravavik.Utility.hitToShop(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity shop = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerhomesection);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return shop;
    }

    @Test
    public void theShopOpensFromTheProgramAndShowsTheServersSections() throws Exception {
        HomeActivity shop = openShop(row("heading", "\"heading_text\":\"Summer sale\",\"heading_config\":{\"heading_color_code\":\"000000\",\"heading_font_size\":14}"));
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerhomesection);
        // the sections take the screen below the header
        assertTrue(shop.findViewById(R.id.main_view_zomato).getHeight() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View section = list.getChildAt(0);
        assertEquals("Welcome", ((TextView) section.findViewById(R.id.section_title)).getText().toString());
        RecyclerView rows = (RecyclerView) section.findViewById(R.id.section_rows);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("Summer sale", ((TextView) rows.getChildAt(0).findViewById(R.id.section_child_text)).getText().toString());
    }
}
