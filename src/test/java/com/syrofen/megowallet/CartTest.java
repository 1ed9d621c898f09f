package com.syrofen.megowallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrofen.megowallet.slave.activity.NewCartSummary;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.reorder.ReOrderActivity;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTest {

    private MegoCartController cart;

    @Before
    public void setUp() {
        cart = MegoCartController.getInstance(RuntimeEnvironment.getApplication());
        // The cart counts the items of the current store and shop.
        cart.setFields("INR", "INR", "S1", "", true, "2");
        CartPrefrence.getInstance(RuntimeEnvironment.getApplication()).setShopeId("NA");
        cart.clearTable("test");
    }

    private static CartItem item(String cubeId, float price, int quantity) {
        CartItem item = new CartItem();
        item.cube_id = cubeId;
        item.parent_id = cubeId;
        item.itemName = "Item " + cubeId;
        item.mode = "Physical";
        item.price = price;
        item.indivdual_price = String.valueOf(price);
        item.quantity = quantity;
        item.storeid = "S1";
        return item;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the lines' names measured as drawn
    public void addingItemsAndChangingQuantitiesMovesCountAndTotalAndTheSummaryShowsThem() {
        cart.setItemQuantity(item("A", 10f, 2));
        cart.setItemQuantity(item("B", 5f, 1));
        assertEquals(3, cart.getTotalCartItem());
        assertEquals(25f, cart.getTotalPrice(), 0.001f);

        CartItem a = item("A", 10f, 4);
        a.itemName = "Trek king poles";
        cart.updateRow(a);
        assertEquals(5, cart.getTotalCartItem());
        assertEquals(45f, cart.getTotalPrice(), 0.001f);

        cart.updateRow(item("B", 5f, 0));
        assertEquals(4, cart.getTotalCartItem());
        assertEquals(40f, cart.getTotalPrice(), 0.001f);

        NewCartSummary summary = Robolectric.buildActivity(NewCartSummary.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = summary.findViewById(com.syrofen.megowallet.R.id.txt_cart_count);
        assertEquals("4 Items", count.getText().toString());
        // the line's name takes the room left by its price, buttons and total: it shows on one line
        TextView name = summary.findViewById(com.syrofen.megowallet.R.id.txt_itemname);
        assertEquals("Trek king poles", name.getText().toString());
        assertEquals(1, name.getLineCount());
    }

    @Test
    public void reorderFillsTheCartWithTheOrderLines() {
        String order = "{\"storeid\":\"S1\",\"multi_shop_bids\":\"B1\",\"amount\":30,\"pickup_by\":\"delivery\","
                + "\"currency_type\":\"INR\",\"currency_symbol\":\"R\",\"allProducts\":["
                + "{\"cube_id\":\"X\",\"title\":\"Tea\",\"qunatity\":2},{\"cube_id\":\"Y\",\"title\":\"Cup\",\"qunatity\":1}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReOrderActivity.class).putExtra("orderdetail", order);
        Robolectric.buildActivity(ReOrderActivity.class, intent).setup();
        ArrayList<CartItem> items = cart.getWholeCartItems();
        assertEquals(2, items.size());
        assertEquals(3, cart.getTotalCartItem());
    }
}
