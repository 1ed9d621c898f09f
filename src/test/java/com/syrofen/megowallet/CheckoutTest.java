/*
 * Runs checkout end to end against StubServer. setUp seeds products, gateways and a delivery
 * pincode, then fills the cart with two S1 items (3 items worth 25). openPayment sends the cart
 * through redirectPhysicalPaymentOption and opens the payment screen, whose rows come from the
 * seeded gateways. Each test chooses a row or a card form, builds every started screen from its
 * recorded intent, hands its result back with receiveResult, then checks the order's status, the
 * cart count and the dialog or toast shown. Server replies arrive asynchronously and are awaited
 * with ShopHomeTest.waitFor; singletons and static account fields are reset before and after each
 * test.
 */
package com.syrofen.megowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.razorpay.Razorpay;
import com.standin.server.Json;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.ShopHomeTest;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megowallet.slave.activity.AddCardActivity;
import com.syrofen.megowallet.slave.activity.OrderSummary;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapterNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.marketplace.CartStoreDataActivity;
import com.syrofen.megowallet.slave.razorpay.RazorpayActivity;
import com.syrofen.megowallet.slave.razorpay.RazorpayCardActivity;
import com.syrofen.megowallet.slave.razorpay.RazorpayController;
import com.syrofen.megowallet.slave.razorpay.RazorpayNetBankingWalletActivity;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/** Checkout from the cart: the server's gateways, cash on delivery, an unpaid gateway, the store list. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Plain activity that checkout starts from; its shadow records the screens the cart starts.
     */
    private Activity host;
    private MegoCartController cart;

    /**
     * Takes the store as a parameter and sets the currency, because store rows print the symbol
     * before the total; item("C", 7f, 3, "S2") gives the S2 row 21.0.
     */
    private static CartItem item(String cubeId, float price, int quantity, String store) {
        CartItem item = new CartItem();
        item.cube_id = cubeId;
        item.parent_id = cubeId;
        item.itemName = "Item " + cubeId;
        item.mode = "Physical";
        item.price = price;
        item.indivdual_price = String.valueOf(price);
        item.quantity = quantity;
        item.storeid = store;
        item.currencyType = "INR";
        item.currency_symbol = "\u20b9";
        return item;
    }

    /** Dialogs left open (the progress dialogs' endless animations) would keep the next test's looper busy. */
    @After
    public void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
    }

    /** The cart's process-wide controller and settings hold the first test's application: each test starts them anew. */
    @After
    public void resetCart() throws Exception {
        // Drops both singletons so the next getInstance binds to the current test's host.
        ShopHomeTest.resetSingletons(MegoCartController.class, CartPrefrence.class);
        // the account SDK's static handlers (which give the payment screen the user's email) too
        for (Field f : MegoUser.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // resetCart also runs here, so the first test in the run starts clean, not just the ones
        // after it.
        resetCart();
        // Started before any code below talks to it.
        StubServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(host).setString("megobasekey", "https://api.example/");
        // The controller is bound to host, the activity the later screens are started from.
        cart = MegoCartController.getInstance(host);
        cart.setFields("INR", "INR", "S1", "", true, "2");
        CartPrefrence.getInstance(host).setShopeId("NA");
        // Same pincode as the codPincodes row seeded below.
        CartPrefrence.getInstance(host).setSPinCode("110001");
        cart.clearTable("test");
        // These two rows make 3 items worth 2 x 10 + 1 x 5 = 25; the order total and cart counts
        // asserted later come from them.
        cart.setItemQuantity(item("A", 10f, 2, "S1"));
        cart.setItemQuantity(item("B", 5f, 1, "S1"));
        // A stock of 5 covers both cart quantities, 2 and 1.
        Seed.insert("products", "product_id", "A", "stock", 5);
        Seed.insert("products", "product_id", "B", "stock", 5);
        // Three gateways with sdk "app", which are the three rows openPayment expects by default.
        Seed.insert("paymentGateways", "name", "Payu", "sdk", "app", "config", Json.obj("pkey", "pk", "pvalue", "salt", "environment", "sandbox"));
        Seed.insert("paymentGateways", "name", "Razorpay", "sdk", "app", "config", Json.obj("website", "rzp_key"));
        Seed.insert("paymentGateways", "name", "cod", "sdk", "app");
        Seed.insert("codPincodes", "pincode", "110001");
    }

    /** The cart goes to the server, which opens the order; the payment screen lists the server's gateways. */
    private PaymentOptionNew openPayment() throws Exception {
        // Three rows, one for each gateway seeded in setUp.
        return openPayment(3);
    }

    private PaymentOptionNew openPayment(int rows) throws Exception {
        // The payment screen is started from host only after the server answers, so its intent is
        // polled for below.
        cart.redirectPhysicalPaymentOption(host);
        // A one-element array lets the lambda store the intent it finds.
        final Intent[] next = {null};
        ShopHomeTest.waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(PaymentOptionNew.class.getName(), next[0].getComponent().getClassName());
        // Built from the started intent, so the screen receives the extras the cart put on it.
        PaymentOptionNew pay = Robolectric.buildActivity(PaymentOptionNew.class, next[0]).setup().get();
        final RecyclerView wallet = (RecyclerView) pay.findViewById(R.id.walletRecyclerView);
        // The gateway list gets its adapter only when the gateway reply arrives.
        ShopHomeTest.waitFor(() -> wallet.getAdapter() != null);
        // Measuring and laying out give the list real children, which later getChildAt calls need;
        // at 3000 pixels high, all the rows fit.
        wallet.measure(0, 0);
        wallet.layout(0, 0, 1000, 3000);
        // rows is 3 for the setUp gateways and 4 when a test seeds a web Razorpay gateway alone.
        assertEquals(rows, wallet.getAdapter().getItemCount());
        return pay;
    }

    /** Taps the gateway row with this tag, then "Pay". */
    private static void choose(PaymentOptionNew pay, String tag) {
        RecyclerView wallet = (RecyclerView) pay.findViewById(R.id.walletRecyclerView);
        RecyclerView.Adapter adapter = wallet.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is bound for each position, so rows beyond the laid-out ones can be
            // reached too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(wallet, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (tag.equals(row.itemView.findViewById(R.id.checkBox).getTag())) {
                row.itemView.findViewById(R.id.rootLayout).performClick();
                // Pay is pressed right after the row is chosen, with no wait in between.
                pay.findViewById(R.id.b_continue).performClick();
                return;
            }
        }
        // Fails the test when no row carries the tag, instead of pressing Pay with nothing chosen.
        throw new AssertionError("no " + tag + " row");
    }

    /**
     * Returns the first seeded order with this status, or null; the tests use null to show that no
     * order reached that status, e.g. order("paid").
     */
    private static Map<String, Object> order(String status) {
        for (Map<String, Object> o : Seed.rows("orders")) if (status.equals(o.get("status"))) return o;
        return null;
    }

    @Test
    public void eachGatewayRowIsOneLineHighAndShowsItsName() throws Exception {
        PaymentOptionNew pay = openPayment();
        assertEquals("Payment", pay.getSupportActionBar().getTitle().toString());
        // the title reads on the store's bar colour
        android.text.Spanned title = (android.text.Spanned) pay.getSupportActionBar().getTitle();
        // The colour of the title's first foreground span must reach a contrast ratio of at least
        // 4.5 against the theme colour.
        int shown = title.getSpans(0, title.length(), android.text.style.ForegroundColorSpan.class)[0].getForegroundColor();
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(shown, android.graphics.Color.parseColor(CartPrefrence.getInstance(host).getThemeColor())) >= 4.5);
        RecyclerView wallet = (RecyclerView) pay.findViewById(R.id.walletRecyclerView);
        // all three rows fit in the list (a row as high as the list hid the others)
        assertEquals(3, wallet.getChildCount());
        // Index 2 is the COD row; at under 300 pixels high, it leaves room for the other two.
        View cod = wallet.getChildAt(2);
        assertTrue(cod.getHeight() < 300);
        assertEquals("COD", ((TextView) cod.findViewById(R.id.newtext)).getText().toString());
        assertTrue(cod.findViewById(R.id.newtext).isShown());
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderOnTheServerEmptiesTheCartConfirmsAndListsItInMyOrders() throws Exception {
        // Ties the order to a seeded user through its mewardid, the user whose orders My Orders
        // lists later.
        new AuthorisedPreference(host).setMewardId(String.valueOf(Seed.user("ann@mail.example", "pw1234", "Ann", "Lee").get("mewardid")));
        PaymentOptionNew pay = openPayment();
        // COD opens no gateway screen: the order is placed and the payment screen finishes.
        choose(pay, "COD");
        ShopHomeTest.waitFor(() -> pay.isFinishing());
        Map<String, Object> placed = order("placed");
        assertNotNull(placed);
        // 25 = 2 x 10 + 1 x 5 from setUp, and 2 order items for the two cart rows.
        assertEquals(25.0, ((Number) placed.get("total_price")).doubleValue(), 0.001);
        assertEquals(2, ((List<?>) placed.get("items")).size());
        assertEquals("COD", placed.get("gatewaytype"));
        // Only a placed order empties the cart; the unpaid tests below keep it at 3.
        assertEquals(0, cart.getTotalCartItem());
        // The confirmation dialog quotes the server's order id.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("Your order has been received. Order id: " + placed.get("order_unique_id"), message.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Order placed"));

        // My Orders lists the placed order of this user
        cart.startOrderSummary();
        Intent open;
        // Skips earlier started screens until the order summary's intent turns up.
        do open = shadowOf(host).getNextStartedActivity(); while (!OrderSummary.class.getName().equals(open.getComponent().getClassName()));
        OrderSummary orders = Robolectric.buildActivity(OrderSummary.class, open).setup().get();
        TextView title = orders.getSupportActionBar().getCustomView().findViewById(R.id.cart_page_title);
        assertEquals("My Orders", title.getText().toString());
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), android.graphics.Color.parseColor(CartPrefrence.getInstance(host).getThemeColor())) >= 4.5); // it reads on the bar
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.orders);
        ShopHomeTest.waitFor(() -> list.getAdapter() != null);
        // The empty-list view is hidden because the placed order is listed.
        assertEquals(View.GONE, orders.findViewById(R.id.no_orders).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // View type 0 is requested directly, since the list has a single row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(placed.get("order_unique_id"), ((TextView) row.itemView.findViewById(R.id.txt_order_id)).getText().toString());
        assertEquals("placed", ((TextView) row.itemView.findViewById(R.id.txt_product_status)).getText().toString());
    }

    @Test
    public void aPayUPaymentComesBackUnpaidTheOrderStaysUnpaidAndTheOtherGatewaysAreOffered() throws Exception {
        PaymentOptionNew pay = openPayment();
        choose(pay, "PayU");
        final Intent[] payu = {null};
        ShopHomeTest.waitFor(() -> {
            // Drains every intent started for a result and keeps the PayU one, since other screens
            // may have been started first.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(pay).getNextStartedActivityForResult()) != null; ) {
                if (PayUBaseActivity.class.getName().equals(r.intent.getComponent().getClassName())) payu[0] = r.intent;
            }
            return payu[0] != null;
        });
        assertEquals(PayUBaseActivity.class.getName(), payu[0].getComponent().getClassName());
        PayUBaseActivity gateway = Robolectric.buildActivity(PayUBaseActivity.class, payu[0]).setup().get();
        // receiveResult calls the payment screen's onActivityResult with the PayU screen's result
        // code and data.
        shadowOf(pay).receiveResult(payu[0], shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        ShopHomeTest.waitFor(() -> true);

        // An unpaid PayU order is left "pending" rather than "failed"; the cart keeps its 3 items
        // and a retry dialog is offered.
        Map<String, Object> pending = order("pending");
        assertNotNull(pending);
        assertEquals(null, order("paid"));
        assertEquals(3, cart.getTotalCartItem());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Do you want to retry or pay using other way?",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }

    /** The next screen the activity started for a result, of this class. */
    private static Intent startedForResult(Activity from, Class<?> screen) throws Exception {
        final Intent[] found = {null};
        ShopHomeTest.waitFor(() -> {
            // Drains the queue on each poll and keeps the last intent for the given class; the
            // others are dropped.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (screen.getName().equals(r.intent.getComponent().getClassName())) found[0] = r.intent;
            }
            return found[0] != null;
        });
        // The message names the screen that was never started.
        assertNotNull(screen.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    @Test
    public void aRazorpayCardPaymentGoesToTheGatewayComesBackUnpaidAndTheOrderStaysUnpaid() throws Exception {
        // Drops the controller singleton so getRazorpayController builds one for this host.
        ShopHomeTest.resetSingletons(RazorpayController.class);
        // the signed-in user's profile, which the payment screen hands to the gateway
        MegoUserData user = MegoUserData.getInstance(host);
        user.setUserEmailId("ann@mail.example");
        user.setBasicInfo("{\"email\":\"ann@mail.example\",\"phoneno\":\"9876543210\",\"firstname\":\"Ann\"}");
        PaymentOptionNew pay = openPayment();
        choose(pay, "Razorpay");
        // Razorpay's methods are listed on a screen of their own; choosing the card method opens
        // the card form.
        Intent methodsIntent = startedForResult(pay, RazorpayActivity.class);
        RazorpayActivity methods = Robolectric.buildActivity(RazorpayActivity.class, methodsIntent).setup().get();
        methods.findViewById(R.id.select_card).performClick();
        Intent cardIntent = startedForResult(methods, RazorpayCardActivity.class);
        RazorpayCardActivity card = Robolectric.buildActivity(RazorpayCardActivity.class, cardIntent).setup().get();
        ((EditText) card.findViewById(R.id.razorpay_card_number)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.razorpay_card_name)).setText("Ann Lee");
        ((EditText) card.findViewById(R.id.razorpay_card_month)).setText("12");
        ((EditText) card.findViewById(R.id.razorpay_card_year)).setText("30");
        ((EditText) card.findViewById(R.id.razorpay_card_cvv)).setText("123");
        card.findViewById(R.id.razorpay_card_pay).performClick();

        // the gateway's own answer (not a form check) comes back: not paid
        assertTrue(card.isFinishing());
        // The card screen finishes with RESULT_CANCELED and an error extra, which is then passed
        // to the methods screen, and that screen finishes too.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());
        assertTrue(shadowOf(card).getResultIntent().getStringExtra("error").contains("Payment processing cancelled by user"));
        shadowOf(methods).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        ShopHomeTest.waitFor(() -> methods.isFinishing());
        assertTrue(methods.isFinishing());
        // Here the order ends "failed", whereas the PayU case left it "pending"; in both cases
        // there is no paid order and the cart stays at 3.
        assertNotNull(order("failed"));
        assertEquals(null, order("paid"));
        assertEquals(3, cart.getTotalCartItem());
    }

    @Test
    public void aNewCardFromTheAddCardRowIsDeclinedByStripeTheOrderStaysUnpaidAndTheCartIsKept() throws Exception {
        // A web-sdk gateway offering two card kinds, with credit as the default; the payment list
        // still has 3 rows.
        Seed.insert("paymentGateways", "name", "Stripe", "sdk", "web", "config",
                Json.obj("card_name", Json.list("Credit Card", "Debit Card"), "default_card", "Credit Card"));
        PaymentOptionNew pay = openPayment(3);
        pay.findViewById(R.id.addCardsLl).performClick();
        Intent cardIntent = startedForResult(pay, AddCardActivity.class);
        AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class, cardIntent).setup().get();
        // The config's default_card, "Credit Card", selects the credit radio.
        assertTrue(((RadioButton) card.findViewById(R.id.add_card_credit)).isChecked());
        ((EditText) card.findViewById(R.id.add_card_number)).setText("4000000000000002");
        ((EditText) card.findViewById(R.id.add_card_month)).setText("12");
        ((EditText) card.findViewById(R.id.add_card_year)).setText("30");
        ((EditText) card.findViewById(R.id.add_card_cvv)).setText("123");
        card.findViewById(R.id.add_card_pay).performClick();

        // the card went to the cart service, which charges it through Stripe: not paid
        ShopHomeTest.waitFor(() -> card.isFinishing());
        // AddCardActivity ends with its own failed-payment code, and the order is left pending
        // under the "Stripe" gateway.
        assertEquals(AddCardActivity.RESULT_PAYMENT_FAILED, shadowOf(card).getResultCode());
        Map<String, Object> pending = order("pending");
        assertNotNull(pending);
        assertEquals("Stripe", pending.get("gatewaytype"));
        assertEquals(null, order("paid"));
        // Once the failure is passed back, the payment screen shows a toast and stays open, and
        // the cart is kept.
        shadowOf(pay).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        ShopHomeTest.waitFor(() -> true);
        assertEquals("payment failed - The payment was not completed", ShadowToast.getTextOfLatestToast());
        assertTrue(!pay.isFinishing());
        assertEquals(3, cart.getTotalCartItem());
    }

    @Test
    public void aDigitalOrderPaidWithTheCardFormComesBackUnpaidAndTheCartIsKept() throws Exception {
        Seed.insert("paymentGateways", "name", "Stripe", "sdk", "web", "config",
                Json.obj("card_name", Json.list("Credit Card", "Debit Card"), "default_card", "Credit Card"));
        PaymentOptionNew pay = openPayment(3);
        // The mode is set to Digital after the screen opens and before Pay, so the press handles a
        // digital order paid through the card form.
        CartPrefrence.getInstance(host).setItemModeType("Digital");
        ((CompoundButton) pay.findViewById(R.id.creditCardRadio)).setChecked(true);
        ((EditText) pay.findViewById(R.id.cardNumber)).setText("4242424242424242");
        ((EditText) pay.findViewById(R.id.mm)).setText("12");
        ((EditText) pay.findViewById(R.id.yy)).setText("30");
        ((EditText) pay.findViewById(R.id.cvv)).setText("123");
        pay.findViewById(R.id.b_continue).performClick();

        // the shop order by card is not paid: the order stays unpaid and the cart is kept
        ShopHomeTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("payment failed - The payment was not completed", ShadowToast.getTextOfLatestToast());
        assertEquals("Stripe", order("pending").get("gatewaytype"));
        assertEquals(null, order("paid"));
        assertEquals(3, cart.getTotalCartItem());
    }

    @Test
    public void aRazorpayNetBankingPaymentFromThePaymentScreenPaysTheOrderWhenTheGatewaySaysPaid() throws Exception {
        ShopHomeTest.resetSingletons(RazorpayController.class);
        MegoUserData user = MegoUserData.getInstance(host);
        user.setUserEmailId("ann@mail.example");
        user.setBasicInfo("{\"email\":\"ann@mail.example\",\"phoneno\":\"9876543210\",\"firstname\":\"Ann\"}");
        // Razorpay as the store's web gateway: the payment screen offers its methods itself
        StubServer.get().store.table("paymentGateways").clear();
        Seed.insert("paymentGateways", "name", "Razorpay", "sdk", "web", "config", Json.obj("website", "rzp_key"));
        // With only this gateway seeded, the list has 4 rows, one of them tagged "Net Banking".
        PaymentOptionNew pay = openPayment(4);
        choose(pay, "Net Banking");
        Intent banksIntent = startedForResult(pay, RazorpayNetBankingWalletActivity.class);
        // The chosen method travels in the "method" extra.
        assertEquals("netbanking", banksIntent.getStringExtra("method"));
        RazorpayNetBankingWalletActivity banks = Robolectric.buildActivity(RazorpayNetBankingWalletActivity.class, banksIntent).setup().get();
        ListView list = (ListView) banks.findViewById(R.id.razorpay_bank_wallet_list);
        // The bank list holds 3 entries; position 0 is clicked below.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("HDFC Bank", list.getAdapter().getItem(0));

        // The next payment reports paid with id "pay_NB1", which the bank screen returns as
        // razorpaymentID.
        Razorpay.simulateNextPaymentPaid("pay_NB1");
        // Choosing a bank pays at once and finishes the screen with RESULT_OK.
        list.performItemClick(null, 0, 0);
        assertTrue(banks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        assertEquals("pay_NB1", shadowOf(banks).getResultIntent().getStringExtra("razorpaymentID"));
        shadowOf(pay).receiveResult(banksIntent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        // The order turns "paid" only after the result is handed back to the payment screen.
        ShopHomeTest.waitFor(() -> order("paid") != null);
        assertNotNull(order("paid"));
    }

    @Test
    public void aSavedCardListThatComesAgainAfterADeletionShowsNoOtherCardChosen() throws Exception {
        PaymentOptionNew pay = openPayment();
        RecyclerView list = (RecyclerView) pay.findViewById(R.id.recentlyUsedRecyclerView);
        // A fresh adapter on the recently used list, fed its lists directly rather than from the
        // server.
        SaveCardAdapterNew adapter = new SaveCardAdapterNew(pay);
        list.setLayoutManager(new LinearLayoutManager(pay));
        list.setAdapter(adapter);
        adapter.setList(savedCards("1111", "2222", "3333"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Index 1 holds the card ending 2222 in the first list.
        list.getChildAt(1).findViewById(R.id.rootLayout).performClick(); // the card ending 2222
        // the card ending 1111 is deleted, and the server's list comes again
        adapter.setList(savedCards("2222", "3333"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // After the shift, position 1 holds the card ending 3333; it must show unchecked and no
        // saved card may be chosen, so the earlier choice is not carried over by position.
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.savedCardCheckBox)).isChecked());
        assertNull(adapter.getCheckSaved());
    }

    /**
     * The cards carry only their last four digits, which is enough for the rows and the
     * chosen-card checks.
     */
    private static List<SavedCardData> savedCards(String... last4s) {
        List<SavedCardData> cards = new java.util.ArrayList<>();
        for (String last4 : last4s) {
            SavedCardData card = new SavedCardData();
            card.last4 = last4;
            cards.add(card);
        }
        return cards;
    }

    @Test
    public void theStoreListShowsEachStoreOfTheCartWithItsCountAndTotal() throws Exception {
        // Store S2 gets C at 3 x 7 = 21, next to S1's 3 items worth 25, which gives two store
        // rows.
        cart.setItemQuantity(item("C", 7f, 3, "S2"));
        CartStoreDataActivity stores = Robolectric.buildActivity(CartStoreDataActivity.class).setup().get();
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.store_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        String[] shown = new String[2];
        // Each row is bound into a new holder and read as "id: count, total", one assertion per
        // row.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            shown[i] = ((TextView) row.itemView.findViewById(R.id.store_id)).getText() + ": "
                    + ((TextView) row.itemView.findViewById(R.id.items)).getText() + ", " + ((TextView) row.itemView.findViewById(R.id.price)).getText();
        }
        assertEquals("Store S1: 3 items, \u20b9 25.0", shown[0]);
        assertEquals("Store S2: 3 items, \u20b9 21.0", shown[1]);
    }

    @Test
    public void aStoreRowShowsItsNewCountAndTotalWhenTheUserComesBackFromItsCart() throws Exception {
        cart.setItemQuantity(item("C", 7f, 3, "S2"));
        CartStoreDataActivity stores = Robolectric.buildActivity(CartStoreDataActivity.class).setup().get();
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.store_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Clicking S2's row starts that store's cart for a result.
        list.getChildAt(1).performClick();
        Intent storeCart = shadowOf(stores).getNextStartedActivityForResult().intent;
        // in the store's cart the user keeps one of the three, then goes back
        cart.setItemQuantity(item("C", 7f, 1, "S2"));
        // Even a canceled result with no data must refresh the row.
        shadowOf(stores).receiveResult(storeCart, Activity.RESULT_CANCELED, null);
        // Laid out again so the row is rebound with the new numbers.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.getChildAt(1);
        assertEquals("1 items", ((TextView) row.findViewById(R.id.items)).getText().toString());
        assertEquals("\u20b9 7.0", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void theRazorpayAmountIsTheTotalInPaiseWithNoPaiseLost() throws Exception {
        ShopHomeTest.resetSingletons(RazorpayController.class);
        CartPrefrence prefrence = CartPrefrence.getInstance(host);
        prefrence.setTotalPayU("2.10");
        // getAmount is private and takes the preferences, so it is reached by reflection.
        java.lang.reflect.Method amount = RazorpayController.class.getDeclaredMethod("getAmount", CartPrefrence.class);
        amount.setAccessible(true);
        // "2.10" must become 210 paise, not 209; the expected 210 is boxed to an Integer, so
        // getAmount has to return an int for the values to be equal.
        assertEquals(210, amount.invoke(RazorpayController.getRazorpayController(host), prefrence));
    }
}
