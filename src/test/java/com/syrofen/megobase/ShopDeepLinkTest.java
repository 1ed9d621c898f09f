/*
 * Checks that the links of home-page sections open their targets and that the opened screens load
 * and act on server data. The links tested are: a button to a product page ("detail:P1:Green tea"
 * opens ItemDetailActivity), a link to another home page ("homepages:BOX2:Offers"), and a link to
 * a category list ("instance:BOX5:Teas" opens AppMainActitivty). Shops are built through
 * ShopHomeTest's openShop and row helpers, against data seeded with Seed, and each asynchronous
 * step is awaited with waitFor. The publish settings, cart and configuration singletons live
 * across tests. They are reset after every test and again at the start of the tests that rely on
 * them, so a test does not see another test's application, cart or store settings.
 */
package com.syrofen.megobase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.handler.FetchConfiguration;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megobase.handler.ProductActivity;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megopublish.MegoPublishSDK;
import com.syrofen.megowallet.MegoCartController;

import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.megopublish.view.AppMainActitivty;
import com.syrofen.megopublish.view.ItemDetailActivity;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.theme.bean.MecomMainView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mig.mebase.handler.R;

/** Deep links of home-page sections open their target: the product page of a product, another home page. */
@RunWith(RobolectricTestRunner.class)
public class ShopDeepLinkTest {

    @After
    public void closeDialogs() {
        // Dismisses every dialog the test left showing so that none outlives it.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    /** The publish settings and the cart are process-wide and keep this test's application. */
    @After
    public void resetShop() throws Exception {
        // The three singletons are dropped, so the next test builds them again for its own
        // application.
        ShopHomeTest.resetSingletons(MainApplication.class, MegoCartController.class, CartPrefrence.class);
    }

    private static View row(HomeActivity shop, int i) {
        // The shop's section list; the first section is the one that holds the seeded rows.
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerhomesection);
        RecyclerView rows = (RecyclerView) list.getChildAt(0).findViewById(R.id.section_rows);
        // Only bound rows have view holders, so the list scrolls to row i and is then measured (0
        // means unspecified) and laid out at a fixed 1000 by 3000 px. Without this,
        // findViewHolderForAdapterPosition returns null for a row that was never bound.
        rows.scrollToPosition(i);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void aSectionsLinksOpenTheProductPageAndTheLinkedHomePage() throws Exception {
        // Two button rows: row 0 links to product P1 titled "Green tea", and row 1 links to box
        // BOX2 titled "Offers".
        HomeActivity shop = ShopHomeTest.openShop(ShopHomeTest.row("button", "\"btn_text\":\"See the tea\",\"button_config\":{\"button_background_color\":\"1E88E5\"},\"actual_path_android\":\"detail:P1:Green tea\"") + ","
                + ShopHomeTest.row("button", "\"btn_text\":\"Offers\",\"button_config\":{\"button_background_color\":\"1E88E5\"},\"actual_path_android\":\"homepages:BOX2:Offers\""));

        row(shop, 0).findViewById(R.id.section_child_button).performClick();
        // The click only records the start; the test reads that intent instead of a launched
        // screen.
        Intent product = shadowOf(shop).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product page receives the product as a serialized MecomMainView whose product_cubeid
        // is the id from the link ("P1").
        MecomMainView item = (MecomMainView) product.getSerializableExtra("item");
        assertEquals("P1", item.product_cubeid);
        assertEquals("Green tea", product.getStringExtra("title"));

        row(shop, 1).findViewById(R.id.section_child_button).performClick();
        Intent home = shadowOf(shop).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home-page link carries the box id and the title from the link as extras.
        assertEquals("BOX2", home.getStringExtra("boxId"));
        assertEquals("Offers", home.getStringExtra("title"));

        // the linked box opens its own page, which the server keeps by the box's id
        Seed.homeConfig("BOX2", "{\"status\":true,\"sellerstatus\":\"1\",\"default_pages_config\":[{\"id\":\"2\",\"card_type\":\"custom\","
                + "\"section_style\":\"default\",\"setup\":{\"title\":\"This week's offers\"},\"row_config\":[" + ShopHomeTest.row("heading", "\"heading_text\":\"Tea -20%\",\"heading_config\":{\"heading_color_code\":\"000000\",\"heading_font_size\":14}") + "]}]}");
        // The captured intent is replayed into a new HomeActivity, which then asks the server for
        // BOX2's page.
        RecyclerView offers = (RecyclerView) Robolectric.buildActivity(HomeActivity.class, home).setup().get().findViewById(R.id.recyclerhomesection);
        // The page loads asynchronously, so the test waits until the first section exists and
        // shows the seeded title.
        ShopHomeTest.waitFor(() -> offers.getChildCount() > 0 && "This week's offers".equals(((TextView) offers.getChildAt(0).findViewById(R.id.section_title)).getText().toString()));
        assertEquals("This week's offers", ((TextView) offers.getChildAt(0).findViewById(R.id.section_title)).getText().toString());
    }

    @Test
    public void theProductLinkShowsTheServersProductAndAddsItToTheCart() throws Exception {
        // Resets at the start as well as after the test, so an earlier test's cart or settings
        // cannot leak into this one.
        resetShop();
        HomeActivity shop = ShopHomeTest.openShop(ShopHomeTest.row("button", "\"btn_text\":\"See the tea\",\"button_config\":{\"button_background_color\":\"1E88E5\"},\"actual_path_android\":\"detail:P1:Green tea\""));
        // The product is seeded after the shop opens; the product page fetches it from the server
        // only when it is built.
        Seed.insert("products", "product_id", "P1", "name", "Green tea", "price", 4.5, "stock", 10);
        // what the band-device screen sets up once the shop's SDK is ready (NewBandDevices.initMegoBase)
        new MegoPublishConfig.Builder(shop, "21").setCurrencySymbol("$").setStoreId("S1").build();
        MegoCartController cart = MegoCartController.getInstance(shop);
        cart.setFields("USD", "$", "S1", "", true, "2");
        // Empties the cart, so the quantity and total below count only this test's click.
        cart.clearTable("test");

        row(shop, 0).findViewById(R.id.section_child_button).performClick();
        Intent link = shadowOf(shop).getNextStartedActivity();
        final ItemDetailActivity page = Robolectric.buildActivity(ItemDetailActivity.class, link).setup().get();
        // The title view appears only once the product has been fetched, so the test waits for it
        // before reading.
        ShopHomeTest.waitFor(() -> page.findViewById(com.syrofen.megopublish.R.id.content_title) != null);
        assertEquals("Green tea", ((TextView) page.findViewById(com.syrofen.megopublish.R.id.content_title)).getText().toString());
        // The configured symbol "$" is joined to the seeded price 4.5, giving "$4.5".
        assertEquals("$4.5", ((TextView) page.findViewById(com.syrofen.megopublish.R.id.sub_cate_itempricedis)).getText().toString());

        page.findViewById(com.syrofen.megopublish.R.id.additem).performClick();
        // One click on the add button gives quantity 1 and a total of 1 × 4.5 = 4.5.
        assertEquals(1, cart.getCartItemQuantity("P1"));
        assertEquals(4.5f, cart.getTotalPrice(), 0.001f);
        assertEquals("1", ((TextView) page.findViewById(com.syrofen.megopublish.R.id.txt_itemcount)).getText().toString());
    }

    @Test
    public void theProductPageTurnedOnItsSideStillShowsTheProduct() throws Exception {
        resetShop();
        HomeActivity shop = ShopHomeTest.openShop(ShopHomeTest.row("button", "\"btn_text\":\"See the tea\",\"button_config\":{\"button_background_color\":\"1E88E5\"},\"actual_path_android\":\"detail:P1:Green tea\""));
        Seed.insert("products", "product_id", "P1", "name", "Green tea", "price", 4.5, "stock", 10);
        MegoCartController.getInstance(shop).setFields("USD", "$", "S1", "", true, "2");

        row(shop, 0).findViewById(R.id.section_child_button).performClick();
        ActivityController<ItemDetailActivity> controller = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup();
        // Waits until the first instance has loaded its product, so the recreation happens after a
        // complete load.
        ShopHomeTest.waitFor(() -> controller.get().findViewById(com.syrofen.megopublish.R.id.content_title) != null);
        controller.recreate(); // the system builds the page again, as after turning the phone
        // The recreated instance loads again, so the test waits once more; controller.get() now
        // returns the new instance.
        ShopHomeTest.waitFor(() -> controller.get().findViewById(com.syrofen.megopublish.R.id.content_title) != null);
        ItemDetailActivity page = controller.get();
        assertEquals("Green tea", ((TextView) page.findViewById(com.syrofen.megopublish.R.id.content_title)).getText().toString());
    }

    @Test
    public void aCategoryLinksPlusAddsMoreOfAProductWhoseStockIsNotGiven() throws Exception {
        resetShop();
        HomeActivity shop = ShopHomeTest.openShop(ShopHomeTest.row("button", "\"btn_text\":\"Teas\",\"button_config\":{\"button_background_color\":\"1E88E5\"},\"actual_path_android\":\"instance:BOX5:Teas\""));
        // a category product whose stock the shop doesn't track: its stock quantity is empty
        Seed.page("GetRootDetail", "BOX5", "{\"status\":true,\"mecomItems\":[{\"product_cubeid\":\"P7\",\"tittle\":\"Loose tea\",\"prevprice\":\"3\",\"currentinappprice\":\"3\",\"stock_quantity\":\"\"}]}");
        // The same publish settings as in the product-page test; without them the category screen
        // has no symbol or store.
        new MegoPublishConfig.Builder(shop, "21").setCurrencySymbol("$").setStoreId("S1").build();
        MegoCartController cart = MegoCartController.getInstance(shop);
        cart.setFields("USD", "$", "S1", "", true, "2");
        cart.clearTable("test");

        row(shop, 0).findViewById(R.id.section_child_button).performClick();
        Intent link = shadowOf(shop).getNextStartedActivity();
        assertEquals(AppMainActitivty.class.getName(), link.getComponent().getClassName());
        // The category screen's content root; its first child holds the products list once that
        // list has loaded.
        final ViewGroup container = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(AppMainActitivty.class, link).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        ShopHomeTest.waitFor(() -> container.getChildCount() > 0);
        RecyclerView products = (RecyclerView) container.getChildAt(0);
        // The list is laid out at a fixed size so that the holder for position 0 exists.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 3000);
        View product = products.findViewHolderForAdapterPosition(0).itemView;
        // The add button and then the plus button, with an empty stock quantity, must give 1 + 1 =
        // 2 rather than being capped.
        product.findViewById(com.syrofen.megopublish.R.id.additem).performClick();
        product.findViewById(com.syrofen.megopublish.R.id.btn_plus).performClick();
        assertEquals(2, cart.getCartItemQuantity("P7"));
        assertEquals("2", ((TextView) product.findViewById(com.syrofen.megopublish.R.id.txt_itemcount)).getText().toString());
    }

    @Test
    public void afterTheProductsPageTheShopsPricesCarryItsCurrencySymbol() throws Exception {
        // The shop's preferences and fetched configuration are dropped, so initSdk below reads the
        // seeded configuration instead of a cached one.
        ShopHomeTest.resetSingletons(MeSharedPrefMegoBase.class, FetchConfiguration.class);
        StubServer.start();
        // the shop prices with its own sign (currency_format 0): "KSh", not the currency code "KES"
        Seed.page("getconfig", "*", "{\"status\":true,\"appinfo\":{\"animationid\":\"1\"},\"appUserConfig\":{\"pageboxid\":\"SIGNUP1\"},"
                + "\"appfunctions\":{\"currency\":\"KES\",\"currency_format\":\"0\",\"currency_symbol\":\"KSh\",\"decimal_places\":\"2\",\"storeid\":\"S1\","
                + "\"navigation\":[{\"pagetype\":\"Products\",\"pagetitle\":\"Teas\",\"boxid\":\"BOX5\",\"navigationChild\":[]}]}}");
        // Product P7 costs 3, so the expected label is "KSh" + "3".
        Seed.page("GetRootDetail", "BOX5", "{\"status\":true,\"mecomItems\":[{\"product_cubeid\":\"P7\",\"tittle\":\"Loose tea\",\"prevprice\":\"3\",\"currentinappprice\":\"3\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookSdk.sdkInitialize(host.getApplicationContext());
        // Stores the base address that the controller's requests use, under the "megobasekey" key.
        new AuthorisedPreference(host).setString("megobasekey", "https://api.example/");
        // The lambda may only capture effectively final variables, so a one-element array carries
        // the ready flag out of the callback.
        final boolean[] ready = {false};
        MegoBaseController.getInstance(host).initSdk(b -> ready[0] = b);
        // The products page is opened only after initSdk reports success, so its currency settings
        // come from the seeded configuration.
        ShopHomeTest.waitFor(() -> ready[0]);

        ProductActivity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        // callCategoryList starts AppMainActitivty from the products page; the next line replays
        // that start.
        MegoPublishSDK.callCategoryList(products, "BOX5", "Teas");
        final ViewGroup container = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(AppMainActitivty.class, shadowOf(products).getNextStartedActivity()).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        ShopHomeTest.waitFor(() -> container.getChildCount() > 0);
        RecyclerView list = (RecyclerView) container.getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // The product's label shows the shop's sign "KSh" before the price, not the code "KES".
        assertEquals("KSh3", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.syrofen.megopublish.R.id.cancelled_amount)).getText().toString());
    }
}
