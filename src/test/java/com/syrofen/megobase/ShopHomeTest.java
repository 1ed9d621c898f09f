/*
 * Drives the shop's home screen under Robolectric, from SDK setup through the cart and checkout,
 * using configuration and rows seeded into StubServer. openShop clears cached singletons, seeds
 * one page whose section holds the caller's row() fragments, and initialises the SDK on a bare
 * activity. It then follows the started intent into HomeActivity and lays out its section list so
 * tests can read the bound child views. waitFor is the shared step that runs queued main-looper
 * work until a condition holds. The cart test builds its own larger setup, adding products, a
 * payment gateway, a signed-in user and the dashboard activity.
 */
package com.syrofen.megobase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.userlogin.UserDetailEntity;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.autohomepage.AutoHomeCategoryAdapter;
import com.syrofen.megobase.handler.FetchConfiguration;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.megobase.rest.incoming.DataGetAllProducts;
import com.syrofen.megobase.rest.incoming.GalleryTab;
import com.syrofen.megobase.rest.incoming.ImageDetails;
import com.syrofen.megobase.sectionhome.HomeFragmentSection;
import com.syrofen.megobase.sectionhome.gallery.HomeGalleryRecyclerAdaptor;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megopublish.view.ItemDetailActivity;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.activity.NewCartSummary;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mig.mebase.handler.R;

/** The shop opens from the program and builds its sections from the home configuration the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms between checks, so it gives
     * up after about 10 s without throwing. A condition that never holds only shows up in the
     * checks that follow. The final idle runs any callbacks posted by the last response before the
     * caller reads state.
     */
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
            for (Field f : c.getDeclaredFields()) {
                // Only static fields declared with exactly the class's own type are cleared. A
                // static field typed as an interface or superclass, or holding any other type,
                // keeps its value.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    // Such fields may be private; without setAccessible the set call throws
                    // IllegalAccessException.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Returns one row_config entry as raw JSON with fixed left/top alignment. extra must be one or
     * more comma-separated JSON members without braces. For example, row("heading",
     * "\"heading_text\":\"A\"") yields
     * {"config_type":"heading","alignment_type":"left","alignment_one_type":"top","heading_text":"A"}.
     * An empty extra leaves a trailing comma and so invalid JSON.
     */
    static String row(String type, String extra) {
        return "{\"config_type\":\"" + type + "\",\"alignment_type\":\"left\",\"alignment_one_type\":\"top\"," + extra + "}";
    }

    /**
     * rows is a comma-separated list of row() results placed in the single section's row_config.
     * Returns the shop once its section list has an adapter and at least one bound child, laid out
     * at 1000 by 3000 pixels.
     */
    static HomeActivity openShop(String rows) throws Exception {
        // Done before the server starts and the SDK initialises, so preferences and configuration
        // cached for an earlier test's application are not reused.
        resetSingletons(MeSharedPrefMegoBase.class, FetchConfiguration.class);
        StubServer.start();
        // One default page with one custom section titled Welcome; its rows are whatever the
        // caller passes.
        Seed.homeConfig("{\"status\":true,\"sellerstatus\":\"1\",\"default_pages_config\":[{\"id\":\"1\",\"card_type\":\"custom\","
                + "\"section_style\":\"default\",\"setup\":{\"title\":\"Welcome\"},\"row_config\":[" + rows + "]}]}");
        Seed.page("getconfig", "*", "{\"status\":true,\"appUserConfig\":{\"pageboxid\":\"SIGNUP1\"},\"appfunctions\":{\"price_show\":\"0\",\"currency_symbol\":\"$\",\"decimal_places\":\"2\"}}");
        // A bare Activity serves only as the context for the SDK and as the starter of the shop
        // link, whose intent is read back from its shadow.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookSdk.sdkInitialize(host.getApplicationContext()); // the library's init provider does this in the app
        // The base URL key is stored the way the authorisation step leaves it, and before initSdk
        // runs.
        new AuthorisedPreference(host).setString("megobasekey", "https://api.example/");
        final boolean[] ready = {false};
        // The callback's result goes into a one-element array because a lambda may only capture
        // effectively final locals; waitFor then polls it.
        MegoBaseController.getInstance(host).initSdk(b -> ready[0] = b);
        waitFor(() -> ready[0]);
        Utility.hitToShop(host);
        // Robolectric records started activities rather than launching them, so the intent is
        // built into HomeActivity by hand on the next lines.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity shop = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerhomesection);
        // Sections are filled asynchronously; wait until the adapter is set and at least one
        // section view has been bound.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // measure(0, 0) passes UNSPECIFIED specs, then layout fixes the bounds at 1000 by 3000
        // pixels so the sections are laid out and their children can be found.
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
        // The seed holds one default_pages_config entry, so exactly one section is expected.
        assertEquals(1, list.getAdapter().getItemCount());
        View section = list.getChildAt(0);
        // The section title comes from setup.title in the seeded page.
        assertEquals("Welcome", ((TextView) section.findViewById(R.id.section_title)).getText().toString());
        RecyclerView rows = (RecyclerView) section.findViewById(R.id.section_rows);
        // The nested row list is measured and laid out on its own so its first row is bound before
        // its text is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("Summer sale", ((TextView) rows.getChildAt(0).findViewById(R.id.section_child_text)).getText().toString());
    }

    /** Opens the product page of the shop's row i (a "detail" link) and taps Add; answers the page. */
    private static ItemDetailActivity addFromProductPage(HomeActivity shop, int i) throws Exception {
        // Walks into the first section's row list; i is the adapter position, following the order
        // of the caller's row_config entries.
        RecyclerView rows = (RecyclerView) ((RecyclerView) shop.findViewById(R.id.recyclerhomesection)).getChildAt(0).findViewById(R.id.section_rows);
        rows.measure(0, 0);
        // The height leaves room for every seeded row, so findViewHolderForAdapterPosition returns
        // a holder rather than null for each position.
        rows.layout(0, 0, 1000, 3000);
        // The button row's click starts the product page named by its actual_path_android, e.g.
        // "detail:P1:Green tea" at position 0 in the cart test.
        rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.section_child_button).performClick();
        final ItemDetailActivity page = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        // The Add view is polled for before tapping it, since it may be created only after the
        // page's data arrives.
        waitFor(() -> page.findViewById(com.syrofen.megopublish.R.id.additem) != null);
        page.findViewById(com.syrofen.megopublish.R.id.additem).performClick();
        return page;
    }

    @Test
    public void theDashboardsShopCardLeadsToProductPagesWhoseAddFillsTheCartAndCheckoutFollows() throws Exception {
        // Clears more singletons than openShop because this test also runs the application, the
        // cart controller and the cart preferences, each holding state tied to an application.
        resetSingletons(MeSharedPrefMegoBase.class, FetchConfiguration.class, MainApplication.class, MegoCartController.class, CartPrefrence.class);
        // EventBus keeps its default instance in this static field; clearing it drops subscribers
        // that activities of earlier tests registered.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        StubServer.start();
        // Two button rows, each linking through actual_path_android to a product id seeded below.
        Seed.homeConfig("{\"status\":true,\"sellerstatus\":\"1\",\"default_pages_config\":[{\"id\":\"1\",\"card_type\":\"custom\","
                + "\"section_style\":\"default\",\"setup\":{\"title\":\"Shop\"},\"row_config\":["
                + row("button", "\"btn_text\":\"Green tea\",\"button_config\":{\"button_background_color\":\"1E88E5\"},\"actual_path_android\":\"detail:P1:Green tea\"") + ","
                + row("button", "\"btn_text\":\"Mug\",\"button_config\":{\"button_background_color\":\"1E88E5\"},\"actual_path_android\":\"detail:P2:Mug\"") + "]}]}");
        // Adds a currency and the storeid S1 to the app functions; the dashboard wait below
        // depends on that storeid being saved.
        Seed.page("getconfig", "*", "{\"status\":true,\"appUserConfig\":{\"pageboxid\":\"SIGNUP1\"},\"appfunctions\":{\"price_show\":\"0\","
                + "\"currency\":\"USD\",\"currency_symbol\":\"$\",\"decimal_places\":\"2\",\"storeid\":\"S1\"}}");
        // Prices 4.5 and 7 sum to 11.5, the total later checked in the cart bar and in the stored
        // order.
        Seed.insert("products", "product_id", "P1", "name", "Green tea", "price", 4.5, "stock", 10);
        Seed.insert("products", "product_id", "P2", "name", "Mug", "price", 7, "stock", 3);
        Seed.insert("paymentGateways", "name", "cod", "sdk", "app");
        Context app = RuntimeEnvironment.getApplication();
        // User state is written to the application context before the dashboard activity is built,
        // which happens on the next statement.
        new AppSharedData(app).setLoggedIn(true, "test");
        new AppSharedData(app).setisMegoUserSync(true);
        UserDetailEntity.getInstance(app).setEmail("walker@example.com", "test");
        UserDetailEntity.getInstance(app).setName("Walker");
        new AuthorisedPreference(app).setString("megobasekey", "https://api.example/");   // as the authorisation stores it

        // the home screen sets up the shop from the server's configuration
        final MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class).setup().get();
        // The dashboard's setup counts as done once the storeid S1 from getconfig is stored in
        // MeSharedPrefMegoBase.
        waitFor(() -> "S1".equals(MeSharedPrefMegoBase.getInstance(app).getstoreid()));
        home.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.ll_card_shop).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // The controller is kept so the shop can later be paused and resumed, as when returning
        // from the product pages.
        ActivityController<HomeActivity> shopController = Robolectric.buildActivity(HomeActivity.class, open).setup();
        final HomeActivity shop = shopController.get();
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerhomesection);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        // Position 0 is the Green tea button, linking to P1.
        ItemDetailActivity tea = addFromProductPage(shop, 0);
        // The page shows the currency symbol followed by the seeded price 4.5 as "$4.5", while the
        // cart bar below pads the total to "$11.50".
        assertEquals("$4.5", ((TextView) tea.findViewById(com.syrofen.megopublish.R.id.sub_cate_itempricedis)).getText().toString());
        // A single tap of Add brings the item count on the page to 1.
        assertEquals("1", ((TextView) tea.findViewById(com.syrofen.megopublish.R.id.txt_itemcount)).getText().toString());
        addFromProductPage(shop, 1);
        // One unit each of P1 and P2 gives a cart total of 2 items.
        assertEquals(2, MegoCartController.getInstance(app).getTotalCartItem());

        // back on the shop (twice), the cart bar on top opens the cart, whose Proceed opens the order and the payment options
        shopController.pause().resume().pause().resume();
        ViewGroup bars = (ViewGroup) shop.findViewById(R.id.pub_down_view);
        // The last child of pub_down_view is the topmost bar, so it is the one the check below
        // inspects.
        View bar = bars.getChildAt(bars.getChildCount() - 1);
        assertEquals(255, ((ColorDrawable) bar.getBackground()).getAlpha()); // solid: the bars below don't show through
        // 2 items at 4.5 + 7 = 11.50, formatted to the two decimal places set in getconfig.
        assertEquals("2 Items | $11.50  View cart", ((TextView) bar).getText().toString());
        bar.performClick();
        // The cart is started for a result, so its intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        final NewCartSummary cart = Robolectric.buildActivity(NewCartSummary.class, shadowOf(shop).getNextStartedActivityForResult().intent).setup().get();
        cart.findViewById(com.syrofen.megowallet.R.id.btn_proceed).performClick();
        final Intent[] pay = {null};
        // Proceed may start several activities; each poll drains every recorded intent and keeps
        // the one aimed at PaymentOptionNew.
        waitFor(() -> {
            for (Intent i; (i = shadowOf(cart).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && PaymentOptionNew.class.getName().equals(i.getComponent().getClassName())) pay[0] = i;
            }
            return pay[0] != null;
        });
        assertNotNull(pay[0]);
        // Checkout has stored an order before payment opens; its first row carries store S1, both
        // items and the total 11.5.
        Map<String, Object> order = Seed.rows("orders").get(0);
        assertEquals("S1", order.get("storeid"));
        assertEquals(2, ((List<?>) order.get("items")).size());
        assertEquals(11.5, ((Number) order.get("total_price")).doubleValue(), 0.001);
        // Only checks that the payment screen can be set up from the intent it was given.
        Robolectric.buildActivity(PaymentOptionNew.class, pay[0]).setup();
    }

    @Test
    public void aCategoryWithoutADescriptionIsListedWithItsTitle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The category has a title but no description member at all.
        DataGetAllProducts instance = new Gson().fromJson("{\"instance_boxid\":\"I1\",\"category_data\":[{\"category_boxid\":\"C1\",\"category_title\":\"Tea\"}]}", DataGetAllProducts.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AutoHomeCategoryAdapter(host, instance, 2));
        host.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("Tea", ((TextView) list.getChildAt(0).findViewById(R.id.auto_home_title)).getText().toString());
        // A missing description is shown as empty text.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.auto_home_desc)).getText().toString());
    }

    @Test
    public void aGalleryOfSixPicturesAddsAllSixToItsGrid() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 3));
        // The adapter starts with an empty list; the pictures arrive later through addData.
        HomeGalleryRecyclerAdaptor gallery = new HomeGalleryRecyclerAdaptor(host, new ArrayList<ImageDetails>(), "https://api.example/", 1);
        grid.setAdapter(gallery);
        host.setContentView(grid);
        final int[] added = {0};
        // The observer counts per-item insert notifications, so a full refresh via
        // notifyDataSetChanged would leave the count at zero.
        gallery.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                added[0] += itemCount;
            }
        });
        ArrayList<ImageDetails> pictures = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            ImageDetails picture = new ImageDetails();
            picture.icon_name = "p" + i + ".jpg";
            pictures.add(picture);
        }
        gallery.addData(pictures);
        // Advancing the looper clock by 1300 ms runs every step scheduled up to 1.2 s before the
        // grid is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(1300, TimeUnit.MILLISECONDS); // the pictures come in steps until 1.2 s
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        // A 3-column grid at 3000 pixels tall has room for all six children.
        assertEquals(6, grid.getChildCount());
        assertEquals(6, added[0]); // the grid is told of each new picture
    }

    @Test
    public void aGalleryTabKeepsItsPicturesWhenSaved() throws Exception {
        GalleryTab tab = new Gson().fromJson("{\"tab_name\":\"Store\",\"images_details\":[{\"icon_name\":\"front.jpg\",\"image_title\":\"Front\"}]}", GalleryTab.class);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // A Java serialisation round trip; writeObject throws NotSerializableException if
        // GalleryTab or its nested image entries are not Serializable.
        new ObjectOutputStream(saved).writeObject(tab);
        GalleryTab back = (GalleryTab) new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray())).readObject();
        assertEquals("Store", back.tab_name);
        assertEquals("Front", back.images_details.get(0).image_title);
    }

    @Test
    public void aPageLinkOpensTheShopPageFromTheApplicationContext() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Called with the application rather than an activity, so the started intent is recorded
        // on the application's shadow.
        MegoBaseController.getInstance(app).getpagebuilder("B1", "Offers");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // The box id passed first is carried in the boxId extra.
        assertEquals("B1", open.getStringExtra("boxId"));
    }

    @Test
    public void theShopsSlidingBannerHoldsStillWhileTheHostStopsPagingAndSlidesAgainWhenItStarts() throws Exception {
        // One image row with the slider on and three pictures, so the banner has three pages.
        HomeActivity shop = openShop(row("image", "\"image_config\":{\"slider\":\"on\",\"image_size\":\"free\",\"multi\":[{\"image_name\":\"a.jpg\"},{\"image_name\":\"b.jpg\"},{\"image_name\":\"c.jpg\"}]}"));
        RecyclerView rows = (RecyclerView) ((RecyclerView) shop.findViewById(R.id.recyclerhomesection)).getChildAt(0).findViewById(R.id.section_rows);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        ViewPager banner = (ViewPager) rows.getChildAt(0).findViewById(R.id.home_pager1);
        // The section fragment is found by its container id; it is the one that starts and stops
        // the banner's paging.
        HomeFragmentSection home = (HomeFragmentSection) shop.getSupportFragmentManager().findFragmentById(R.id.home_frag);

        // the banner slides every 3 s
        home.stopPaging();
        // The page is recorded after paging stops, so any later change would come from a timer
        // that should no longer run.
        int shown = banner.getCurrentItem();
        // Four seconds spans more than one slide interval, so a running timer would have moved the
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(shown, banner.getCurrentItem());
        home.startPaging();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        // One slide in 4 s, wrapping after the third picture: from page 2 it returns to 0.
        assertEquals((shown + 1) % 3, banner.getCurrentItem());
    }
}
