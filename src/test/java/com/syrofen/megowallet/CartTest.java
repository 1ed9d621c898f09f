/*
 * Drives the cart controller singleton under Robolectric. Each test adds CartItem rows through
 * MegoCartController and checks its item count and price total, or opens a cart or payment
 * activity and reads what it shows or keeps. setUp binds the controller and CartPrefrence to the
 * test application, sets the controller's fields and clears the "test" table, so each test starts
 * from an empty cart of store S1. A test that touches process-wide state, such as a static field
 * or the gateway type, puts it back before it ends.
 */
package com.syrofen.megowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrofen.megobase.ShopHomeTest;
import com.syrofen.megowallet.slave.activity.CartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummary;
import com.syrofen.megowallet.slave.activity.PaymentOptionMaxim;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.cart_database.AddOnProducts;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.reorder.ReOrderActivity;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.json.JSONObject;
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

    /**
     * Shared controller, fetched again in every setUp; the test that drops the singletons calls
     * setUp once more to rebind it.
     */
    private MegoCartController cart;

    @Before
    public void setUp() {
        cart = MegoCartController.getInstance(RuntimeEnvironment.getApplication());
        // The cart counts the items of the current store and shop.
        cart.setFields("INR", "INR", "S1", "", true, "2");
        CartPrefrence.getInstance(RuntimeEnvironment.getApplication()).setShopeId("NA");
        // Empties the cart, so each test's counts and totals start from zero; every assertion
        // below relies on this.
        cart.clearTable("test");
    }

    /**
     * Builds an item of store S1, the store setFields selects, with the parent id equal to the
     * cube id; item("A", 10f, 2) adds 2 to the count and 20 to the total.
     */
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

    /**
     * Price and discounted price are equal, so the total is the same whichever of the two the cart
     * sums.
     */
    private static AddOnProducts addOn(String cubeId, String price) {
        AddOnProducts addOn = new AddOnProducts();
        addOn.cubeId = cubeId;
        addOn.title = "Add-on " + cubeId;
        addOn.group_name = "Extras";
        addOn.price = price;
        addOn.discounted_price = price;
        return addOn;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the lines' names measured as drawn
    public void addingItemsAndChangingQuantitiesMovesCountAndTotalAndTheSummaryShowsThem() {
        // A at 2 x 10 and B at 1 x 5 give a count of 2 + 1 = 3 and a total of 20 + 5 = 25.
        cart.setItemQuantity(item("A", 10f, 2));
        cart.setItemQuantity(item("B", 5f, 1));
        assertEquals(3, cart.getTotalCartItem());
        assertEquals(25f, cart.getTotalPrice(), 0.001f);

        CartItem a = item("A", 10f, 4);
        a.itemName = "Trek king poles";
        // updateRow replaces A's row instead of adding to it: quantity 4 gives a count of 4 + 1 =
        // 5 and a total of 40 + 5 = 45.
        cart.updateRow(a);
        assertEquals(5, cart.getTotalCartItem());
        assertEquals(45f, cart.getTotalPrice(), 0.001f);

        // Quantity zero drops B: a count of 4 and a total of 40, with only A's row left for the
        // summary to show.
        cart.updateRow(item("B", 5f, 0));
        assertEquals(4, cart.getTotalCartItem());
        assertEquals(40f, cart.getTotalPrice(), 0.001f);

        // setup() runs create, start and resume, so the summary reads the cart as it now stands.
        NewCartSummary summary = Robolectric.buildActivity(NewCartSummary.class).setup().get();
        // Runs the work posted to the main looper before any view is read.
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
        // The order JSON is passed in the "orderdetail" extra: two products with quantities 2 and
        // 1, hence 2 rows and a count of 3.
        String order = "{\"storeid\":\"S1\",\"multi_shop_bids\":\"B1\",\"amount\":30,\"pickup_by\":\"delivery\","
                + "\"currency_type\":\"INR\",\"currency_symbol\":\"R\",\"allProducts\":["
                + "{\"cube_id\":\"X\",\"title\":\"Tea\",\"qunatity\":2},{\"cube_id\":\"Y\",\"title\":\"Cup\",\"qunatity\":1}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReOrderActivity.class).putExtra("orderdetail", order);
        // Creating the activity is enough; the cart is filled during setup, with no click.
        Robolectric.buildActivity(ReOrderActivity.class, intent).setup();
        ArrayList<CartItem> items = cart.getWholeCartItems();
        assertEquals(2, items.size());
        assertEquals(3, cart.getTotalCartItem());
    }

    @Test
    public void theTotalOfTheStoreCountsOnlyTheAddOnsOfItsOwnItems() {
        // The cup and its add-on at 7 sit in S2, so they must stay out of S1's total; counting
        // them would raise 26 to 26 + 5 + 7 = 38.
        CartItem tea = item("A", 10f, 2);
        tea.addon_products.add(addOn("A1", "3"));
        cart.setItemQuantity(tea);
        CartItem cup = item("B", 5f, 1);
        cup.storeid = "S2";
        cup.addon_products.add(addOn("B1", "7"));
        cart.setItemQuantity(cup);
        // store S1: 2 x 10 for the item and 2 x 3 for its add-on
        assertEquals(26f, cart.getTotalPrice(), 0.001f);
    }

    @Test
    public void aBookedItemRemovedByItsCubeIdLeavesTheCart() throws Exception {
        ShopHomeTest.resetSingletons(MegoCartController.class, CartPrefrence.class); // the cart opens this test's database
        // setUp runs again after the reset, so getInstance builds new singletons for this test and
        // clears the new table.
        setUp();
        cart.setItemQuantity(item("A", 10f, 2));
        cart.setItemQuantity(item("B", 5f, 1));
        // A separate CartDBNew deletes A by cube id, and the controller's totals see it, which
        // leaves 1 item with a total of 5.
        new CartDBNew(RuntimeEnvironment.getApplication()).deleteCartItemForBooking("A");
        assertEquals(1, cart.getTotalCartItem());
        assertEquals(5f, cart.getTotalPrice(), 0.001f);
    }

    @Test
    public void emptyingTheCartDropsTheTaxesOfItsItemsFromTheAmount() throws Exception {
        cart.setItemQuantity(item("A", 10f, 2));
        CartSummary summary = Robolectric.buildActivity(CartSummary.class).setup().get();
        // The taxes reply adds 2.5 to the items' 2 x 10 = 20, so the stored amount becomes 22.5,
        // kept as text in CartPrefrence.
        summary.onResponseObtained(new JSONObject("{\"taxes\":[{\"tax_name\":\"VAT\",\"tax_amount\":2.5}]}"),
                CartSummary.TAXES, false);
        CartPrefrence prefrence = CartPrefrence.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(22.5, Double.parseDouble(prefrence.getTotalCartAmount()), 0.001);
        // Emptying the cart and then calling onCartChanged must bring the stored amount to 0, not
        // to the leftover tax of 2.5.
        cart.updateRow(item("A", 10f, 0));
        summary.onCartChanged();
        assertEquals(0.0, Double.parseDouble(prefrence.getTotalCartAmount()), 0.001);
    }

    @Test
    public void aPaymentScreenWhoseOptionsListNothingOpens() throws Exception {
        cart.setItemQuantity(item("A", 10f, 2));
        PaymentOptionMaxim pay = Robolectric.buildActivity(PaymentOptionMaxim.class).setup().get();
        // A payment options reply whose wallet_data and pdata are both empty; the screen must stay
        // open.
        pay.onResponseObtained(new JSONObject("{\"wallet_data\":[],\"pdata\":{}}"), 19, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void aRazorpayPaymentRunByItsOwnScreenComesBackAfterAnEarlierRazorpayChoice() throws Exception {
        cart.setItemQuantity(item("A", 10f, 2));
        PaymentOptionNew pay = Robolectric.buildActivity(PaymentOptionNew.class).setup().get();
        // RAZORPAYTYPE is static and outlives the screen that set it, so the old value is saved
        // for the finally block to restore.
        String earlier = PaymentOptionNew.RAZORPAYTYPE;
        PaymentOptionNew.RAZORPAYTYPE = "Wallet"; // left by an earlier payment screen
        try {
            CartPrefrence.getInstance(RuntimeEnvironment.getApplication()).setGateWayType("razorpay");
            // The test has no assertion: it passes if handling this result, and the posted work
            // that follows, throw nothing.
            pay.onActivityResult(50, android.app.Activity.RESULT_OK, new Intent().putExtra("razorpaymentID", "pay_1"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            PaymentOptionNew.RAZORPAYTYPE = earlier;
            // The gateway type goes back to "NA" so the razorpay setting does not carry over into
            // the next test.
            CartPrefrence.getInstance(RuntimeEnvironment.getApplication()).setGateWayType("NA");
        }
    }
}
