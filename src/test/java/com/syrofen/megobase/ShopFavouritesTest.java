/*
 * Checks that the favourites list follows what the product page marks, and that the merchandise
 * screen shows the user's coins and a category's products. openShop resets the process-wide shop
 * singletons, opens a one-heading home page, and turns favourites on in the publish settings. The
 * product pages and list screens then load their data from the seeded server, and waitFor polls
 * for it. The list helper finds a screen's first RecyclerView and lays it out, and text reads one
 * row's text view from it.
 */
package com.syrofen.megobase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.standin.server.Seed;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megopublish.MegoPublishSDK;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.view.ItemDetailActivity;
import com.syrofen.megopublish.view.Merchandise;
import com.syrofen.megopublish.view.favourite.MyFavActivity;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.theme.bean.MecomMainView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The shop's favourites list shows what the product page marks as favourite; the merchandise screen offers a category's products for the user's coins. */
@RunWith(RobolectricTestRunner.class)
public class ShopFavouritesTest {

    /** The publish settings and the cart are process-wide and keep a test's application. */
    @After
    public void resetShop() throws Exception {
        // After each test, the same reset that openShop does before it.
        reset();
    }

    private static void reset() throws Exception {
        ShopHomeTest.resetSingletons(MainApplication.class, MegoCartController.class, CartPrefrence.class);
    }

    private static HomeActivity openShop() throws Exception {
        // Resets first, so the shop is built against fresh publish settings, cart and cart
        // preferences.
        reset();
        HomeActivity shop = ShopHomeTest.openShop(ShopHomeTest.row("heading", "\"heading_text\":\"Shop\",\"heading_config\":{\"heading_color_code\":\"000000\",\"heading_font_size\":14}"));
        // Favourites are enabled here; without this, the product page and favourites screen would
        // not be exercised the same way.
        new MegoPublishConfig.Builder(shop, "21").setCurrencySymbol("$").setStoreId("S1").setFavourateEnable(true).build();
        MegoCartController.getInstance(shop).setFields("USD", "$", "S1", "", true, "2");
        return shop;
    }

    /** The screen's product list, laid out; null while it is not there. */
    private static RecyclerView list(ViewGroup root) {
        // Searches only the direct children of root; a list nested deeper is not found, and null
        // means "not there yet" to waitFor.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof RecyclerView) {
                // Measures and lays the list out at a fixed 1000 by 3000 px, so view holders exist
                // for the rows being read.
                child.measure(0, 0);
                child.layout(0, 0, 1000, 3000);
                return (RecyclerView) child;
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Throws a NullPointerException if the row has no bound holder or the id is missing from
        // the row.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theFavouritesListShowsTheProductsMarkedOnTheProductPage() throws Exception {
        HomeActivity shop = openShop();
        // Two products are seeded but only P2 is marked, so the list must hold exactly one item.
        Seed.insert("products", "product_id", "P1", "name", "Green tea", "price", 4.5, "stock", 10);
        Seed.insert("products", "product_id", "P2", "name", "Mug", "price", 7, "stock", 3);
        MecomMainView mug = new MecomMainView();
        mug.product_cubeid = "P2";
        // Opens P2's product page; the test then builds that page from the started intent.
        MegoPublishSDK.openSellerDetails(shop, mug, "Mug");
        final ItemDetailActivity page = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        // The favourite button appears only after the product has loaded.
        ShopHomeTest.waitFor(() -> page.findViewById(R.id.btn_fav_main) != null);
        page.findViewById(R.id.btn_fav_main).performClick();

        ActivityController<MyFavActivity> controller = Robolectric.buildActivity(MyFavActivity.class).setup();
        final ViewGroup root = (ViewGroup) controller.get().findViewById(android.R.id.content);
        ShopHomeTest.waitFor(() -> list((ViewGroup) root.getChildAt(0)) != null);
        RecyclerView favourites = list((ViewGroup) root.getChildAt(0));
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Mug", text(favourites, 0, R.id.content_title));
        // The configured "$" joined to the seeded price 7.
        assertEquals("$7", text(favourites, 0, R.id.cancelled_amount));

        // taken off on the product page: the list is read again when it shows
        controller.pause();
        // Unmarking happens while the favourites screen is paused, so only resume can make it show
        // the change.
        page.findViewById(R.id.btn_fav_main).performClick();
        controller.resume();
        ShopHomeTest.waitFor(() -> list((ViewGroup) root.getChildAt(0)) != null);
        // After the reread the list is empty, because P2 was the only favourite.
        assertEquals(0, list((ViewGroup) root.getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void merchandiseShowsTheCoinsAndTheCategorysProducts() throws Exception {
        openShop();
        Seed.page("GetRootDetail", "BOX5", "{\"status\":true,\"mecomItems\":[{\"product_cubeid\":\"P9\",\"tittle\":\"Band strap\",\"prevprice\":\"12\",\"currentinappprice\":\"12\"}]}");
        // Coins 6000 worth 60, and the category BOX5 whose seeded product the screen lists.
        Intent intent = new Intent().putExtra("coins", "6000").putExtra("coinsvalue", "60").putExtra("catagoryid", "BOX5");
        Merchandise screen = Robolectric.buildActivity(Merchandise.class, intent).setup().get();
        final ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The coin count and value come straight from the extras into the sentence.
        assertEquals("You have 6000 coins, worth 60. Spend them on our merchandise.",
                ((TextView) screen.findViewById(R.id.merchandise_coins)).getText().toString());
        ShopHomeTest.waitFor(() -> list(root) != null);
        assertEquals(1, list(root).getAdapter().getItemCount());
        assertEquals("Band strap", text(list(root), 0, R.id.content_title));
    }

    @Test
    public void theFavouritesScreenOpenedAfterAChangeShowsTheListOnce() throws Exception {
        HomeActivity shop = openShop();
        Seed.insert("products", "product_id", "P2", "name", "Mug", "price", 7, "stock", 3);
        MecomMainView mug = new MecomMainView();
        mug.product_cubeid = "P2";
        MegoPublishSDK.openSellerDetails(shop, mug, "Mug");
        final ItemDetailActivity page = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        ShopHomeTest.waitFor(() -> page.findViewById(R.id.btn_fav_main) != null);
        page.findViewById(R.id.btn_fav_main).performClick();

        // the screen reads the favourites when it is made and, as one changed, again when it shows
        final int[] reads = {0};
        // Counts finished Volley requests whose body asks for the "detail" page type; these are
        // the screen's reads of the favourites.
        MegoAuthorizer.getVolleyRequestQueue(shop).addRequestFinishedListener(request -> {
            try {
                // getBody and the charset-named String constructor both declare checked
                // exceptions, which the listener cannot throw, so they are rethrown unchecked.
                if (new String(request.getBody(), "UTF-8").contains("\"pagetype\":\"detail\"")) reads[0]++;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        final ViewGroup container = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(MyFavActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Waits for both reads, so the second one has had time to draw before the count of lists
        // is checked.
        ShopHomeTest.waitFor(() -> reads[0] == 2);
        assertEquals(2, reads[0]);
        // One child means the second read replaced the list rather than adding a second copy.
        assertEquals(1, container.getChildCount());
        assertEquals("Mug", text(list(container), 0, R.id.content_title));
    }
}
