/*
 * Acts as the single entry point that host screens use to read and change a local cart database,
 * to keep cart, address, currency and payment settings in a shared preference object, and to
 * launch the cart, coupon, address, payment and tracking screens. `getInstance` keeps one instance
 * in a static field, and that instance holds only a weak reference to the application context. Its
 * constructor loads the preferences, opens the database, resets per-session payment fields,
 * registers for user changes and starts a background service. Most read and write methods open the
 * database lazily and then delegate to it, while each server request goes through a newly built
 * ServiceHandler. Launch methods write item type, mode and store values into the preferences and
 * then start an activity. Booking estimates chain a cart update and a tax request and report
 * through a caller's callback.
 */
package com.syrofen.megowallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.app.deleveryman.PurchaseHistoryActivity;
import com.google.android.gms.maps.model.LatLng;
import com.syrofen.megoauth.AuthMewardUpdater;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.IUpdateChange;
import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megowallet.slave.WebIntentService;
import com.syrofen.megowallet.slave.activity.BookingCartSummary;
import com.syrofen.megowallet.slave.activity.CartSummary;
import com.syrofen.megowallet.slave.activity.MenuAppCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummaryNewCoupon;
import com.syrofen.megowallet.slave.activity.OrderSummary;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.activity.cartaddress.AddLocation;
import com.syrofen.megowallet.slave.activity.cartaddress.AddressDetailNew;
import com.syrofen.megowallet.slave.activity.cartaddress.AddressDetailNewUpdate;
import com.syrofen.megowallet.slave.activity.coupon.CouponActivity;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.cart_database.CartItemBooking;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.marketplace.CartStoreData;
import com.syrofen.megowallet.slave.marketplace.CartStoreDataActivity;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.CouponPreference;
import com.syrofen.megowallet.slave.utillity.ItemBoxIdCount;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MegoCartController {
	/**
	 * Booking callback last passed to an estimate method or to the setter; getCallBackInstance
	 * hands it out.
	 */
	MegoCartCallback.OnBookingCallBack mOnBookingCallBack;
	/**
	 * ServiceHandler built by the most recent estimate call; its update-success callback reads
	 * this field to send the tax request that follows.
	 */
	private ServiceHandler handler;
	/**
	 * Instance returned by getInstance; most ServiceHandler objects built here also receive this
	 * static instance rather than this.
	 */
	private static MegoCartController cartController;
	/**
	 * Weak reference, so the instance does not keep the context alive; getInstance gives it the
	 * application context.
	 */
	private WeakReference<Context> ctx;
	/**
	 * Static, so setEnvironment on any instance changes what every instance reports; starts as
	 * "staging".
	 */
	private static String environment="staging";
	/**
	 * Created lazily by initDB; the accessors check it for null before each use.
	 */
	private CartDBNew db;
	private CartPrefrence cartPrefrence;
	NumberFormat decimalFormat;
	/**
	 * Booking completion listener; openCartExceptMarket resets it to null each time the cart
	 * opens.
	 */
	private MegoCartCallback.OnBookingDone onBookingDone;
	/**
	 * Item count cached by openCartExceptMarket and callMeCartBooking just before they start a
	 * cart screen.
	 */
	protected int totalItem=0;
	public void setmOnBookingCallBack(MegoCartCallback.OnBookingCallBack mOnBookingCallBack) {
		this.mOnBookingCallBack = mOnBookingCallBack;
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their argument and return
	 * the same object. Passing the application context keeps the stored reference from pointing at
	 * a short-lived activity.
	 */
	public static MegoCartController getInstance(Context ctx) {
		if (cartController == null) {
			cartController = new MegoCartController(ctx.getApplicationContext());
		}
		return cartController;
	}
	/**
	 * Sends the initial cart request through a ServiceHandler built with the given context and
	 * this instance.
	 */
	public void initCart(Context ctx){
		ServiceHandler sh = new ServiceHandler(ctx,this);
		sh.getCartRequestInit();
	}

	public MegoCartCallback.OnBookingDone getBookingDoneInstance(){
		return onBookingDone;
	}

	public void setOnBookingDone(MegoCartCallback.OnBookingDone mOnBookingDone){
		onBookingDone=mOnBookingDone;
	}

	/**
	 * Order matters: the preferences are loaded first because cartAuthWork writes through them.
	 * The pending-payment service starts last.
	 */
	public MegoCartController(Context ctx) {
		System.out.println("inside MegoCartController constuctor");
		this.ctx = new WeakReference(ctx);
		if (cartPrefrence == null) {
			cartPrefrence = CartPrefrence.getInstance(this.ctx.get());
		}
		initDB();
		cartAuthWork(this.ctx.get());
		updatePendingPayments();

	}




	/**
	 * Resets the session preferences, then registers a listener with the shared updater so that
	 * each reported user change runs userChanged.
	 */
	private void cartAuthWork(Context ctx) {
		initCartResource();
		// clear the cart and reload it from the server whenever the user changes
		AuthMewardUpdater.getInstance().register(new IUpdateChange() {

			@Override
			public void onUserChange(String encEmail, String plantName) {
				System.out.println("=====GP====MegoCartController.onUserChange="+encEmail+"=="+plantName+"====");
				userChanged(encEmail, plantName);

			}
		});

	}
	/**
	 * Created lazily by refreshPref or refreshPrefForBooking; supplies the theme color and theme
	 * id.
	 */
	AuthorisedPreference authorisedPreference;

	public ArrayList<CartItem> getWholeCartItemsMode(String mode) {
		if (db == null) {
			initDB();
		}
		return db.fetchWholeCartByMode(mode);
	}

	/**
	 * The annotation marks a minimum API level for tooling; the database computes the count for
	 * the given mode.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public int getTotalCartItemMode(String mode) {
		if (db == null) {
			initDB();
		}
		return db.fetchTotalItemCount(mode);
	}
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public float getTotalPriceMode(String mode) {
		if (db == null) {
			initDB();
		}
		return db.getTotalPriceMode(mode);
	}

	/**
	 * Drops the local cart rows, then requests the new user's cart from the server. The tag is not
	 * "home_publish", so the icon table and the server copy are left alone.
	 */
	private void userChanged(String encEmail, String plantName) {
		clearTable("onUserChange");
		new ServiceHandler(ctx.get(),cartController).getCartRequest();

	}

	/**
	 * Fetches the server cart without clearing the local table first.
	 */
	public void onLaunchOfApp(){
		new ServiceHandler(ctx.get(),cartController).getCartRequest();
	}

	/**
	 * Creates the database helper only when none exists, so repeated calls are harmless.
	 */
	private void initDB() {
		if (db == null) {
			db = new CartDBNew(ctx.get().getApplicationContext());
		}

	}
	/**
	 * Same guarded creation as initDB, open to subclasses and package code.
	 */
	protected void initDBForBooking(){
		if(db==null){
			db = new CartDBNew(ctx.get().getApplicationContext());
		}
	}

	/**
	 * Sets the cart item type and opens CartSummary in Physical mode for a result. ctx must be an
	 * Activity because it is cast. When offline, only a toast is shown.
	 */
	public void callMeCarMode(Context ctx){
		cartPrefrence.setItemType("CART_ITEMS");
		if(MeCartUtill.isOnline(ctx)){
			cartPrefrence.setItemModeType("Physical");
			Intent i =new Intent(ctx, CartSummary.class);
			i.putExtra("mode", "Physical");
			((Activity)ctx).startActivityForResult(i,188);

		}else{
			Toast.makeText(ctx,"There is no internet connection",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any exception from the clear is swallowed. tag must be non-null. Only "home_publish" (any
	 * case) also clears the icon table and tells the server the cart is empty; for example,
	 * "onCurrencySymbolChange" clears the cart table only.
	 */
	public void clearTable(String tag) {
		try {
			if (db == null) {
				initDB();
			}
			db.clear_CART_TABLE();
		} catch (Exception e) {

		}

		if (tag.equalsIgnoreCase("home_publish")) {
			clearIconTable();
			new ServiceHandler(ctx.get(),cartController).updateserverEmptyList();
		}
	}
	/**
	 * Exceptions from the clear are swallowed, so callers never see a database error here.
	 */
	public void clearIconTable() {
		try {
			if (db == null) {
				initDB();
			}
			db.clear_CART_ICON_TABLE();
		} catch (Exception e) {

		}

	}

	/**
	 * Removes the rows for this cube id through the database; any exception is swallowed.
	 */
	public void deleteUnavailableItem(String cubeId) {

		try {
			if (db == null) {
				initDB();
			}
			db.deleteItemOfCubeid(cubeId);
		} catch (Exception e) {

		}

	}
	/**
	 * Returns "NA" when the lookup throws, so callers get a string instead of an exception.
	 */
	public String getItemUrl(String cubeId) {

		try {
			if (db == null) {
				initDB();
			}
			return	db.fetchItemUrl(cubeId);
		} catch (Exception e) {
			return ""+"NA";
		}

	}

	/**
	 * Writes the item and its URL only when MeCartUtill.isNotNull accepts the store id; otherwise
	 * the call only logs.
	 */
	public void setItemQuantity(CartItem items) {
		System.out.println("<<receive cube id from publish inside setItemQuantity="+items.cube_id+" custom="+items.quantity);
		System.out.println("recive store id"+items.storeid+"==mode="+items.mode+"==quantity left=="+items.quantityLeft);
		if (db == null) {
			initDB();
		}
		if (MeCartUtill.isNotNull(items.storeid)) {
			db.insertItemValues(items);
			db.insertItemUrl(items);
		}

	}
    /**
     * Pushes the local cart to the server through the publish path, with flag false and no
     * listener, so the outcome is not reported back.
     */
    public void updateCart(){
		if (db == null) {
			initDB();
		}
		updateDataToServerFromPublish("3", false, null);
	}

	/**
	 * Inserts without the store-id check that setItemQuantity applies.
	 */
	protected void insertItemInDB(CartItem items) {
		System.out.println("Tester MegoCartController.insertItemInDB items= "+items);
		if (db == null) {
			initDB();
		}
		db.insertItemValues(items);
		db.insertItemUrl(items);

	}

	public ArrayList<CartItem> getWholeCartItems() {
		if (db == null) {
			initDB();
		}
		return db.fetchWholeCart();
	}

	public int getTotalCartItem() {
		if (db == null) {
			initDB();
		}
		return db.fetchTotalItemCount();
	}
    public float getTotalPrice(){
    	if (db == null) {
			initDB();
		}
		return db.getTotalPrice();
	}

	/**
	 * The app id reaches the count only through the preference written first, because
	 * fetchTotalItemCount takes no argument. The preference stays changed after return.
	 */
	public int getTotalCartItem(String cartAppId) {
		cartPrefrence.setCurrentInstance(cartAppId);
		if (db == null) {
			initDB();
		}
		return db.fetchTotalItemCount();
	}

	/**
	 * Same pattern with the shop id: it is written to the preferences before the argument-free
	 * count.
	 */
	public int getTotalCartItemShop(String shopeId) {
		cartPrefrence.setShopeId(shopeId);
		if (db == null) {
			initDB();
		}
		return db.fetchTotalItemCount();
	}

	/**
	 * Writes the app id to the preferences before summing; the price call itself takes no
	 * argument.
	 */
	public float getTotalPrice(String cartAppId) {
		cartPrefrence.setCurrentInstance(cartAppId);
		if (db == null) {
			initDB();
		}
		return db.getTotalPrice();
	}
	/**
	 * Writes the shop id to the preferences before the argument-free price sum.
	 */
	public float getTotalPriceShop(String shopeId) {
		cartPrefrence.setShopeId(shopeId);
		if (db == null) {
			initDB();
		}
		return db.getTotalPrice();
	}
	public String[] getCurrencyNSymbol(){
		if (db == null) {
			initDB();
		}
		return db.fetchCurrency();
	}
	/**
	 * Compares only the first element of the stored currency array, ignoring case, so the array
	 * must hold at least one element.
	 */
	public boolean isCurrencySame(String cartAppId,String currencyname){
		if (db == null) {
			initDB();
		}
		String[] array = db.fetchCurrency();
		if (array[0].equalsIgnoreCase(currencyname)) {
			return true;
		} else {
			return false;
		}
	}
	public void deleteInstanceItem(String cartAppId){
	   if (db == null) {
		   initDB();
	   }
	   db.deleteItemOfInstanceid(cartAppId);
	}
	public ArrayList<CartStoreData> getStoreShopeId(){
		if (db == null) {
			initDB();
		}
		return db.getAllStoreShopeId();
	}

	/**
	 * Reads the total saved in the preferences, not the database. A stored "249.5" gives 249.5f. A
	 * value that isNotNull rejects gives 0, and a non-numeric string makes parseFloat throw.
	 */
	public float getTotalPriceCart(){
		if(cartPrefrence==null){
			cartPrefrence=CartPrefrence.getInstance(ctx.get());
		}
		if(MeCartUtill.isNotNull(cartPrefrence.getTotalCartAmount())){
			return Float.parseFloat(cartPrefrence.getTotalCartAmount());
		}
		return 0;

	}

	public String fetchNonDeliverableItems(String locality){
		if (db == null) {
			initDB();
		}
		return db.fetchNonDeliverableItems(locality);
	}

	public String fetchOutOfStockItems() {
		if (db == null) {
			initDB();
		}
		return db.checkOutOfStock();
	}

	public int getCartItemQuantity(String cubeId){
		if (db == null) {
			initDB();
		}
		return db.getCartItemQuantity(cubeId);
	}

	public ArrayList<ItemBoxIdCount> getCartItemsQuantity(String cubeId){
		if (db == null) {
			initDB();
		}
		return db.getCartItemQuantityForCustom(cubeId);
	}
	public void updateItemPrice(CartItem item){
		if (db==null){
			initDB();
		}
		db.updateItemPrice(item);
	}

	public CartItem fetchItem(String cubeId){
		if (db == null) {
			initDB();
		}
		return db.fetchItem(cubeId);
	}

	public ArrayList<Products> getProductListCoupoun(){
		if (db == null) {
			initDB();
		}
		return db.preareCouponList();
	}


	public void updateRow(CartItem item){
		if (db == null) {
			initDB();
		}
		db.updateRows(item);
	}

	public void insertPayURow(String txt, String req){
		if (db == null) {
			initDB();
		}
		db.insertPayUReq(txt,req);
	}



	/**
	 * Each request uses a fresh ServiceHandler bound to the static instance.
	 */
	private void updateDataToServer(String inMode, boolean flag,
									MegoCartCallback.StatusListener listener) {
		new ServiceHandler(ctx.get(),cartController).updateCartRequest(flag, listener);

	}
	private void updateDataToServerFromPublish(String inMode, boolean flag,
									MegoCartCallback.StatusListener listener){
		new ServiceHandler(ctx.get(),cartController).updateCartRequestFromPublish(flag, listener);
	}

	/**
	 * Fills every address and contact field with "NA"; the digital payment path calls this before
	 * contacting the server.
	 */
	public void setTestAddress(){
		setDefaultAddress("NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA", "NA");
	}

	/**
	 * The billing address is also set from sAddress, since there is no separate billing street
	 * parameter. The phone number and name are stored only as shipping fields.
	 */
	public void setDefaultAddress(String custEmailId,String custPhNo,String custName,String bPinCode,String bCity,String bState,String sPinCode,String sAddress,String sCity,String sState,String country){
		if (cartPrefrence == null) {
			cartPrefrence = CartPrefrence.getInstance(ctx.get());
		}
		cartPrefrence.setEmail(custEmailId);
		cartPrefrence.setBPinCode(bPinCode);
		cartPrefrence.setBCity(bCity);
		cartPrefrence.setBState(bState);
		cartPrefrence.setSAddress(sAddress);
		cartPrefrence.setSCustPhNo(custPhNo);
		cartPrefrence.setSCustName(custName);
		cartPrefrence.setSPinCode(sPinCode);
		cartPrefrence.setBAddress(sAddress);
		cartPrefrence.setSCity(sCity);
		cartPrefrence.setCountry(country);
		cartPrefrence.setSState(sState);
	}
	public void setCustomPageTitle(String pageTitle){
		if(cartPrefrence==null){
			cartPrefrence=CartPrefrence.getInstance(ctx.get());
		}
		cartPrefrence.setPaymentPageTitle(pageTitle);
	}



	/**
	 * Copies the theme color only when present and always copies the theme id. It resets gateway,
	 * promo, coins, delivery store, transaction, client order, payment type and booking response
	 * to "NA", so no earlier order's values carry over.
	 */
	private void refreshPref() {
		if (cartPrefrence == null) {
			cartPrefrence = CartPrefrence.getInstance(ctx.get());
		}
		if (authorisedPreference == null) {
			authorisedPreference = new AuthorisedPreference(ctx.get());
		}
		if (MeCartUtill.isNotNull(authorisedPreference.getThemeColor())) {
			cartPrefrence.setThemeColor(authorisedPreference.getThemeColor());
		}
		cartPrefrence.setThemeId(authorisedPreference.getThemeId());
		cartPrefrence.setGateWayType("NA");
		cartPrefrence.setPromoCode("NA");
		cartPrefrence.setRedeemCoin("NA");
		cartPrefrence.setDeliveryStoreId("NA");
		cartPrefrence.setPaUTransID("NA", "MegoCartController");
		cartPrefrence.setClientOrderId("NA");
		cartPrefrence.setPaymentType("NA");
		cartPrefrence.setBookingUpdateResponse("NA");
	}

	/**
	 * Sends a booking update with no items and ignores both outcomes.
	 */
	private void emptyBooking() {

		new ServiceHandler(ctx.get(), this).updateBookingCartRequestNew(new MegoCartCallback.StatusListenerBooking() {
			@Override
			public void onSucess(double totalPrice, CartItem bookedItem) {

			}

			@Override
			public void onFailure(String message) {

			}
		}, null);
	}


	/**
	 * Resets only the gateway, promo code and coins. Unlike refreshPref, it keeps the delivery
	 * store, the transaction and order ids and the booking response.
	 */
	private void refreshPrefForBooking() {
		if(cartPrefrence==null){
			cartPrefrence=CartPrefrence.getInstance(ctx.get());
		}
		if(authorisedPreference==null){
			authorisedPreference=new AuthorisedPreference(ctx.get());
		}
		if(MeCartUtill.isNotNull(authorisedPreference.getThemeColor())){
			cartPrefrence.setThemeColor(authorisedPreference.getThemeColor());
		}
		cartPrefrence.setThemeId(authorisedPreference.getThemeId());

		cartPrefrence.setGateWayType("NA");
		cartPrefrence.setPromoCode("NA");
		cartPrefrence.setRedeemCoin("NA");
	}

	private void initCartResource(){
		refreshPref();
	}

	/**
	 * Picks the screen from "publishtype" in the "appprefrence" file. "market_app" (any case)
	 * records that app detail and opens the store list. Anything else, including a missing key
	 * read as empty, opens the regular summary without auto credit.
	 */
	private void openCart(Context ctx){
		SharedPreferences pref = ctx.getSharedPreferences("appprefrence", Context.MODE_PRIVATE);
		if(pref.getString("publishtype","").equalsIgnoreCase("market_app")){
			cartPrefrence.setAppDetail("market_app");
			Intent intent = new Intent(ctx,CartStoreDataActivity.class);
			ctx.startActivity(intent);
		}else{
			openCartExceptMarket(ctx,false);
		}

	}

	/**
	 * When a default address exists, the user edits it; otherwise the user first picks a location.
	 */
	public void redirectChekoutAddress(Context ctx) {
		if(MeCartUtill.isDefaultAddressExist(ctx)){
			Intent addressDetail = new Intent(ctx, AddressDetailNewUpdate.class);
			ctx.startActivity(addressDetail);
		}else{
			Intent locationIntent = new Intent(ctx,AddLocation.class);
			ctx.startActivity(locationIntent);
		}
	}

	/**
	 * Shows a wait dialog, stores the item's store and seller, overwrites the address with "NA"
	 * values, and sends a booking update for this one item with redirectPayment already set. On
	 * success with a non-null item, it records the currency, the amount text (currency type, a
	 * space, then the total) and a summary; for name Tea, quantity 2 and cube id c9 the summary is
	 * "P1_Tea_Q1_2_C1_c9". It then opens payment options. A null item only closes the dialog.
	 */
	public void redirectPaymentDigitalOption(final Context ctx,CartItem items) {
		final MecartSpotsDialog alert = new MecartSpotsDialog(
				ctx, "Please wait..");
		alert.show();
		SharedPreferences prefer = ctx.getSharedPreferences("appprefrence",
				Context.MODE_PRIVATE);
		if (prefer.getString("publishtype", "")
				.equalsIgnoreCase("market_app")) {
			cartPrefrence.setAppDetail("market_app");
		}
		cartPrefrence.setStoreId(items.storeid);
		cartPrefrence.setItemType("BOOKING_ITEMS_NEW");
		cartPrefrence.setSellerName(items.SellerName);
		cartPrefrence.setSellerCategory(items.SellerCategory);
		setTestAddress();
		ServiceHandler sh = new ServiceHandler(ctx,this);
		sh.GetStoreSeller();
		sh.redirectPayment=true;
		sh.updateBookingCartRequestNew(new MegoCartCallback.StatusListenerBooking() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onSucess(double totalPrice,CartItem items) {
				alert.dismiss();
				if(items!=null){
					cartPrefrence.setCurrencyType(items.currencyType);
					cartPrefrence.setAmoutnWithCurrency(cartPrefrence.getCurrencyType()+" "+cartPrefrence.getTotalPayU());
					cartPrefrence.setPayuNQC("P1_"+items.itemName+"_Q1_"+items.quantity+"_C1_"+items.cube_id);
					Intent i = new Intent(ctx, PaymentOptionNew.class);
					ctx.startActivity(i);
				}
			}

			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onFailure(final String message) {
				// Closes the dialog and shows the server message; no screen opens.
				alert.dismiss();
				Toast.makeText(ctx,message,Toast.LENGTH_SHORT).show();
			}
		},items);
	}


	/**
	 * Takes the store and shop ids from the first store row, so at least one row must exist; on an
	 * empty list get(0) throws.
	 */
	public void redirectPhysicalPaymentOption(final Context ctx) {
		final MecartSpotsDialog alert = new MecartSpotsDialog(
				ctx, "Please Wait..");
		alert.show();
		SharedPreferences prefer = ctx.getSharedPreferences("appprefrence",
				Context.MODE_PRIVATE);
		if (prefer.getString("publishtype", "")
				.equalsIgnoreCase("market_app")) {
			cartPrefrence.setAppDetail("market_app");
		}
		ArrayList<CartStoreData> list = getStoreShopeId();
		cartPrefrence.setStoreId(list.get(0).getStoreId());
		cartPrefrence.setShopeId(list.get(0).getShopId());
		cartPrefrence.setItemModeType("Physical");
		ServiceHandler sh = new ServiceHandler(ctx,this);
		sh.GetStoreSeller();
		// Opens payment options only after the payment request succeeds. On failure it dismisses
		// the dialog and shows the message.
		sh.initiatePayment(new MegoCartCallback.StatusListener() {
			@Override
			public void onSucess(double totalPrice) {
				alert.dismiss();
				Intent i = new Intent(ctx, PaymentOptionNew.class);
				ctx.startActivity(i);
			}

			@Override
			public void onFailure(String message) {
				alert.dismiss();
				Toast.makeText(ctx,message,Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same as the regular open, but asks the summary screen to apply credit automatically.
	 */
	public void openCartAutoCreditApply(Context ctx){
		openCartExceptMarket(ctx, true);
	}
	/**
	 * ctx must be an Activity, because it is cast both to start for a result and to set the
	 * transition.
	 */
	public void openCartExceptMarket(Context ctx,boolean autoCreditApply){
		// Drops any booking-done listener left from an earlier flow before the cart opens.
		onBookingDone=null;
		initCartResource();
		System.out.println("call open cart other than publish");
		cartPrefrence.setRefreshStatus("opencart controller", false);
		totalItem = getTotalCartItem();
		System.out.println("call open cart other than publish fetch item="+totalItem);
		Class openClass=NewCartSummary.class;
		if(cartPrefrence.isMenuApp()){
			openClass=MenuAppCartSummary.class;
		}else{
			// App details "kochar", "Evnomex" and "market_app" use the coupon variant of the
			// summary. A menu app takes priority over all of them.
			if(cartPrefrence.getAppDetail().equalsIgnoreCase("kochar") || cartPrefrence.getAppDetail().equalsIgnoreCase("Evnomex") || cartPrefrence.getAppDetail().equalsIgnoreCase("market_app")){
				openClass=NewCartSummaryNewCoupon.class;
			}
		}
		// Mode defaults to Physical. Only the first app detail checked above (any case) may keep a
		// stored mode that isNotNull accepts. The chosen mode is saved back and also sent as the
		// "mode" extra, so the two agree.
		String type="Physical";
		if(cartPrefrence.getAppDetail().equalsIgnoreCase("kochar")) {
			if(MeCartUtill.isNotNull(cartPrefrence.getItemModeType())){
				type=cartPrefrence.getItemModeType();
			}else{
				type="Physical";
			}
		}else {
			type="Physical";
		}
		cartPrefrence.setItemModeType(type);
		Intent i =new Intent(ctx,openClass);
		// CLEAR_TOP with SINGLE_TOP reuses a summary instance already in the task instead of
		// stacking another.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("mode", type);
		i.putExtra("autocredit",autoCreditApply);
		((Activity)ctx).startActivityForResult(i,188);
		// Theme id 6 gets a slide-up entry animation; other themes keep the default transition.
		if(cartPrefrence.getThemeId()==6){
			((Activity)ctx).overridePendingTransition(R.anim.slide_up, 0);
		}

	}

	/**
	 * Like openCart, but a market app receives the chosen store as the "storedata" extra. In both
	 * branches the calling activity is finished afterwards, so ctx must be an Activity.
	 */
	public void reOrderCart(Context ctx, CartStoreData storeData) {
		SharedPreferences prefer = ctx.getSharedPreferences("appprefrence",
				Context.MODE_PRIVATE);
		if (prefer.getString("publishtype", "")
				.equalsIgnoreCase("market_app")) {
			cartPrefrence.setAppDetail("market_app");
			Intent intent = new Intent(ctx, CartStoreDataActivity.class);
			intent.putExtra("storedata", storeData);
			ctx.startActivity(intent);
		}else{
			openCartExceptMarket(ctx, false);
		}
		((Activity)ctx).finish();
	}


	Double totalEstimatePrice;


	/**
	 * Two-step estimate: the booking items are sent as a cart update, and the tax request is sent
	 * on the same handler only after that succeeds. The callback gets true and the taxed total
	 * formatted by MeCartUtill.setValue with the default-locale number format; that total is also
	 * saved as the payment total. Either failure gives false with the error text. The update's own
	 * total is only logged.
	 */
	public void setBookingListForEstimateAmount(ArrayList<CartItemBooking> itemArray,String timestamp,String timeAndDate,final MegoCartCallback.OnBookingCallBack bookingCallBack) {
		refreshPrefForBooking();
		cartPrefrence.setBookingTime(timestamp);
		cartPrefrence.setBookingDate(timeAndDate);
		mOnBookingCallBack=bookingCallBack;
		System.out.println("<<mn inside setBookingListForEstimateAmount");
		cartPrefrence.setItemType("BOOKING_ITEMS");
		handler=new ServiceHandler(ctx.get(),cartController);
		handler.updateBookingCartRequest(new MegoCartCallback.StatusListener() {
			@Override
			public void onSucess(final double totalPrice) {
				System.out.println("<<mn inside handleCartResponse.onSucess(MegoCartController) totalPrice by updatecart"+totalPrice);
				System.out.println("<<mn inside updateBookingCartRequest on success of update cart req= "+totalPrice);
				handler.hitForTexation(new MegoCartCallback.StatusListener() {
					@Override
					public void onSucess(double totalPrice) {
						System.out.println("<<mn inside updateBookingCartRequest on success of taxation  req="+totalPrice);
						cartPrefrence.setTotalPayU(String.valueOf(totalPrice));
						bookingCallBack.onDone(true, MeCartUtill.setValue(cartPrefrence,DecimalFormat.getNumberInstance(), Double.valueOf(totalPrice).toString()));
					}

					@Override
					public void onFailure(String error) {
						bookingCallBack.onDone(false, error);
					}
				});

			}

			@Override
			public void onFailure(final String msg) {
				System.out.println("<<mn inside handleCartResponse.onPaytmFailure(MegoCartController) of update cart"+msg);
				bookingCallBack.onDone(false, msg);
			}

		},itemArray);
	}
	/**
	 * Same two-step chain as setBookingListForEstimateAmount, but it also stores the given email
	 * before the requests start.
	 */
	public void setBookingListForEstimateAmountPublish(ArrayList<CartItemBooking> itemArray,String emailId, String timestamp,String timeAndDate,final MegoCartCallback.OnBookingCallBack bookingCallBack) {
		refreshPrefForBooking();
		cartPrefrence.setBookingTime(timestamp);
		cartPrefrence.setBookingDate(timeAndDate);
		cartPrefrence.setEmail(emailId);
		System.out.println("MeCartUtill.makePayment_YTM email 14="+cartPrefrence.getEmail());
		mOnBookingCallBack=bookingCallBack;
		System.out.println("<<mn inside setBookingListForEstimateAmount");
		cartPrefrence.setItemType("BOOKING_ITEMS");
		handler=new ServiceHandler(ctx.get(),cartController);
		handler.updateBookingCartRequest(new MegoCartCallback.StatusListener() {
			@Override
			public void onSucess(final double totalPrice) {
				System.out.println("<<mn inside handleCartResponse.onSucess(MegoCartController) totalPrice by updatecart"+totalPrice);
				System.out.println("<<mn inside updateBookingCartRequest on success of update cart req="+totalPrice);
				handler.hitForTexation(new MegoCartCallback.StatusListener() {
					@Override
					public void onSucess(double totalPrice) {
						System.out.println("<<mn inside updateBookingCartRequest on success of taxation  req= "+totalPrice);
						cartPrefrence.setTotalPayU(String.valueOf(totalPrice));
						bookingCallBack.onDone(true, MeCartUtill.setValue(cartPrefrence,DecimalFormat.getNumberInstance(), Double.valueOf(totalPrice).toString()));
					}

					@Override
					public void onFailure(String error) {
						bookingCallBack.onDone(false, error);
					}
				});

			}

			@Override
			public void onFailure(final String msg) {
				System.out.println("<<mn inside handleCartResponse.onPaytmFailure(MegoCartController) of update cart"+msg);
				bookingCallBack.onDone(false, msg);
			}

		},itemArray);
	}

	/**
	 * Registers with the shared booking handler rather than this controller, which is where
	 * sendBookingCallback looks it up.
	 */
	public void getBookingStatus(final MegoCartCallback.OnBookingCallBack bookingCallBack){
		MegoCartCallback.HandleBooking.getInstance().register(bookingCallBack);
	}
	public MegoCartCallback.OnBookingCallBack getCallBackInstance(){
		return mOnBookingCallBack;
	}

	/**
	 * Reports a failure to the registered booking callback; does nothing when none is registered.
	 */
	private void sendBookingCallback(String msg) {
		MegoCartCallback.OnBookingCallBack bookingCallBack = MegoCartCallback.HandleBooking.getBookingCallBack();
		if (bookingCallBack != null) {
			bookingCallBack.onDone(false, msg);
		}
	}

	/**
	 * 251 starts the coupon screen without a result. 250 starts it for result code 163 when ctx is
	 * an Activity, and plainly otherwise. Any other value starts nothing. The offline toast text
	 * comes from the controller's own context.
	 */
	public void callCoupons(Context ctx,String appId ,String mode,int resultType) {
		if(MeCartUtill.isOnline(ctx)){
			Intent i =new Intent(ctx, CouponActivity.class);
			i.putExtra("resultType",resultType);
			if(resultType==251){
				ctx.startActivity(i);
				System.out.println("<<value of apply coupon ALLOW_COPY_PASTE =");
			}else if(resultType==250){
				System.out.println("<<value of apply coupon FINISH_AND_GET_RESULT =");
				if(ctx instanceof Activity){
					System.out.println("<<value of apply coupon if =");
					((Activity) ctx).startActivityForResult(i, 163);
				}else{
					System.out.println("<<value of apply coupon else =");
					ctx.startActivity(i);
				}
			}
		}else{
			Toast.makeText(ctx,this.ctx.get().getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
		}
	}
	public void getSuccessResult(){

	}
	/**
	 * Keeps BOOKING_ITEMS only when it is already the stored type (any case); any other value,
	 * empty included, becomes CART_ITEMS. Both branches then open the cart when online, so only
	 * the stored item type differs.
	 */
	public void callMeCart1(Context ctx){
		if(MeCartUtill.isNotNull(cartPrefrence.getItemType())&&cartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")){
			System.out.println("inside booking part");
			cartPrefrence.setItemType("BOOKING_ITEMS");
			if(MeCartUtill.isOnline(ctx)){
				openCart(ctx);
			}else{
				Toast.makeText(ctx,ctx.getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
			}
		}else {
			System.out.println("inside cart part");
			cartPrefrence.setItemType("CART_ITEMS");
			if(MeCartUtill.isOnline(ctx)){
				openCart(ctx);
			}else{
				Toast.makeText(ctx,ctx.getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Writes the static field, so every caller of getEnvironment sees the change.
	 */
	public void setEnvironment(String env){
	  MegoCartController.environment=env;
	}

	public String getEnvironment(){
		return environment;
	}

	/**
	 * Resets the session preferences, caches the item count and opens CartSummary for booking
	 * items. ctx must be an Activity.
	 */
	@Deprecated
	public void callMeCartBooking(Context ctx){
		cartPrefrence.setItemType("BOOKING_ITEMS_NEW");
		if(MeCartUtill.isOnline(ctx)){
			initCartResource();
			System.out.println("call open cart other than publish");
			cartPrefrence.setRefreshStatus("opencart controller", false);
			totalItem = getTotalCartItem();
			cartPrefrence.setItemModeType("Physical");
			Intent i =new Intent(ctx, CartSummary.class);
			i.putExtra("mode", "Physical");
			((Activity)ctx).startActivityForResult(i,188);
		}else{
			Toast.makeText(ctx,ctx.getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the item through setItemQuantity, so it is not stored when the store id is rejected.
	 * The first app detail checked in openCartExceptMarket (any case) gets CartSummary and every
	 * other one gets the booking summary. The item also travels as the "bookingCartItems" extra.
	 */
	public void callMeCartBookingNew(Context ctx,CartItem items){
		cartPrefrence.setItemType("BOOKING_ITEMS_NEW");
		if(MeCartUtill.isOnline(ctx)){
			initCartResource();
			System.out.println("call open cart other than publish");
			cartPrefrence.setRefreshStatus("opencart controller", false);
			setItemQuantity(items);
			cartPrefrence.setItemModeType("Physical");
			Intent i;
			if(cartPrefrence.getAppDetail().equalsIgnoreCase("Kochar")) {
				i = new Intent(ctx, CartSummary.class);
			}else {
				i = new Intent(ctx, BookingCartSummary.class);
			}
			i.putExtra("mode", "Physical");
			i.putExtra("bookingCartItems", items);
			((Activity)ctx).startActivityForResult(i,188);
		}else{
			Toast.makeText(ctx,ctx.getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
		}
	}




	/**
	 * Saves the first-entered address into its own initial fields, apart from those written by
	 * setDefaultAddress.
	 */
	public void saveInitialAddress(String colony,String floor,String landmark,String state,String city,String country,String pincode){
		if (cartPrefrence == null) {
			cartPrefrence = CartPrefrence.getInstance(ctx.get());
		}
		cartPrefrence.setInitialLandmark(landmark);
		cartPrefrence.setInitialColony(colony);
		cartPrefrence.setInitialFloor(floor);
		cartPrefrence.setInitialCity(city);
		cartPrefrence.setInitialCountry(country);
		cartPrefrence.setInitialState(state);
		cartPrefrence.setInitialPincode(pincode);
	}
	public void saveInitialLatLng(String initialLat,String initialLng){
		if (cartPrefrence == null) {
			cartPrefrence = CartPrefrence.getInstance(ctx.get());
		}
		cartPrefrence.setInitialLatitude(initialLat);
		cartPrefrence.setInitialLongitude(initialLng);
	}
	/**
	 * Always sets cart items before opening, so a stored booking type is replaced, unlike in
	 * callMeCart1.
	 */
	public void callMeCart(Context ctx){
		cartPrefrence.setItemType("CART_ITEMS");
		if(MeCartUtill.isOnline(ctx)){
			openCart(ctx);
		}else{
			Toast.makeText(ctx,ctx.getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same steps as callMeCart, but the offline toast uses the controller's stored context.
	 */
	public void startForResult(Context ctx,String mode){
			cartPrefrence.setItemType("CART_ITEMS");
			if(MeCartUtill.isOnline(ctx)){
				openCart(ctx);
			}else{
				Toast.makeText(this.ctx.get(),this.ctx.get().getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * The stored context is the application context, so the activity needs FLAG_ACTIVITY_NEW_TASK,
	 * which Android requires when starting from outside an Activity.
	 */
	public void startOrderSummary(){
		if(MeCartUtill.isOnline(ctx.get())){
			initCartResource();
			Intent intent = new Intent(ctx.get(), OrderSummary.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.get().startActivity(intent);
		}else{
			Toast.makeText(ctx.get(),ctx.get().getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Builds the route from the store point, then the shipping point. Each pair is parsed on its
	 * own, and a missing or non-numeric value skips only that point, so the list may hold zero,
	 * one or two points.
	 */
	public void startOrderTracking(Context ctx){
		if(MeCartUtill.isOnline(this.ctx.get())){
			ArrayList<LatLng> list=new ArrayList<>();
			try{
				list.add(new LatLng(Double.parseDouble(cartPrefrence.getStoreLat()),Double.parseDouble(cartPrefrence.getStoreLng())));
				System.out.println("MegoCartController.startOrderTracking"+" first"+cartPrefrence.getStoreLat()+"\t\t"+cartPrefrence.getStoreLng());
			}catch(Exception e){
				e.printStackTrace();
				System.out.println("MegoCartController.startOrderTracking >>>"+e);
			}
		try {
			list.add(new LatLng(Double.parseDouble(cartPrefrence.getShippingLat()),Double.parseDouble(cartPrefrence.getShippingLng())));
			System.out.println("MegoCartController.startOrderTracking"+" second"+cartPrefrence.getShippingLat()+"\t\t"+cartPrefrence.getShippingLng());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("MegoCartController.startOrderTracking "+e);
		}
			System.out.println("MegoCartController.startOrderTracking "+list.size());
			PurchaseHistoryActivity.callPurchaseHistory(ctx,list,"Purchase History");
		}else{
			Toast.makeText(this.ctx.get(),this.ctx.get().getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
		}
	}
	public void startAddressDetail(){
		if(MeCartUtill.isOnline(ctx.get())){
			initCartResource();
			Intent intent = new Intent(ctx.get(), AddressDetailNew.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.get().startActivity(intent);
		}else{
			Toast.makeText(ctx.get(),ctx.get().getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Writes only the store id, and only when isNotNull accepts it.
	 */
	@Deprecated
	public void setCurrencyFields(String currency,String currencyType,String storeId,String customerCareNo) {
		if(MeCartUtill.isNotNull(storeId)){
			cartPrefrence.setStoreId(storeId);
		}

	}
	/**
	 * The symbol is converted by MeCartUtill.getCurrencySymbol before any comparison. decipoint
	 * must parse as an int: parseInt throws on null or on text such as "2.0", after the earlier
	 * writes have been made.
	 */
	public void setFields(String currency,String currencySymbol,String storeId,String customerCareNo,boolean isShowSymbol,String decipoint) {
		System.out.println("=====GP==MegoCartController.setCurrencyFields========currencyType= "+currency+" ==symbol="+currencySymbol+":==storeId:=== "+storeId+":==customerCareNo:=== "+customerCareNo+":==symbolStatus:=== "+isShowSymbol+":==decimalPrecission:=== "+decipoint);
		if(cartPrefrence==null){
			cartPrefrence=CartPrefrence.getInstance(ctx.get());
		}
		if(MeCartUtill.isNotNull(currency)){
			cartPrefrence.setCurrencyType(currency);
		}
		System.out.println("<<lu before convert currency symbol="+currencySymbol);
		System.out.println("<<lu after convert currency symbol="+MeCartUtill.getCurrencySymbol(currencySymbol));
		// From here on, currencySymbol holds the converted symbol. The coupon preference below
		// stores that converted value too.
		currencySymbol=MeCartUtill.getCurrencySymbol(currencySymbol);
		if(MeCartUtill.isNotNull(currencySymbol)){
			// There are three cases. With no stored symbol, the new one is stored. With a
			// different symbol (ignoring case) and an app detail other than "MasterApp", it is
			// stored and the cart table is cleared. Otherwise it is stored. For example, a stored
			// "Rs" and a new "$" in a non-master app clears the table.
			if(cartPrefrence.getCurrencySymbol().equalsIgnoreCase("")) {
				cartPrefrence.setCurrencySymbol(currencySymbol);
				System.out.println("<<lu value of currency symbol when pre blank=" + cartPrefrence.getCurrencySymbol());
			}else if(!(cartPrefrence.getAppDetail().equalsIgnoreCase("MasterApp"))&&(!cartPrefrence.getCurrencySymbol().equalsIgnoreCase(currencySymbol))){
				cartPrefrence.setCurrencySymbol(currencySymbol);
				clearTable("onCurrencySymbolChange");
				System.out.println("<<lu value of currency symbol when pre diff then base = " + cartPrefrence.getCurrencySymbol());
			}else{
				cartPrefrence.setCurrencySymbol(currencySymbol);
				System.out.println("<<lu value of currency symbol when pre value not blank and diff = " + cartPrefrence.getCurrencySymbol());
			}

		}
		// The same store id becomes both the store and the delivery store.
		if(MeCartUtill.isNotNull(storeId)){
			cartPrefrence.setStoreId(storeId);
			cartPrefrence.setDeliveryStoreId(storeId);
		}
		if(MeCartUtill.isNotNull(customerCareNo)){
			cartPrefrence.setCustomerCareNo(customerCareNo);
		}
		cartPrefrence.setCurrencyStatus(isShowSymbol);
		cartPrefrence.setDecimalPrecision(Integer.parseInt(decipoint));
		// The coupon preferences get the currency and the converted symbol, under the same
		// isNotNull checks.
		CouponPreference pr  = CouponPreference.getInstance(ctx.get());
		if(MeCartUtill.isNotNull(currency)){
			pr.saveCouponCurrencyType(currency);
		}
		if(MeCartUtill.isNotNull(currencySymbol)){
			pr.saveCouponCurrencySymbol(currencySymbol);
		}

	}
	/**
	 * Each value is written only when isNotNull accepts it, so a null keeps the earlier value. The
	 * street is stored as the locality and the city as the landmark; startOrderTracking reads the
	 * coordinates back.
	 */
	public void setShippingDetails(String slat,String slng,String street, String city) {
		if(MeCartUtill.isNotNull(slat)){
			cartPrefrence.setShippingLat(slat);
		}
		if(MeCartUtill.isNotNull(slng)){
			cartPrefrence.setShippingLng(slng);
		}
		if(MeCartUtill.isNotNull(street)){
			cartPrefrence.setShippingLocality(street);
		}
		if(MeCartUtill.isNotNull(city)){
			cartPrefrence.setShippingLandmark(city);
		}
	}
	/**
	 * Store coordinates, which startOrderTracking reads as the first route point.
	 */
	public void setStoreDetails(String slat,String slng) {
		if(MeCartUtill.isNotNull(slat)){
			cartPrefrence.setStoreLat(slat);
		}
		if(MeCartUtill.isNotNull(slng)){
			cartPrefrence.setStoreLng(slng);
		}
	}
	/**
	 * Loads the preferences here when needed, so the setter works even before anything else has
	 * used them.
	 */
	public void setStoreType(int storeType){
		if(cartPrefrence==null){
			cartPrefrence=CartPrefrence.getInstance(ctx.get());
		}
		cartPrefrence.setStoreType(storeType);
	}
	public int getStoreType(){
		if(cartPrefrence==null){
			cartPrefrence=CartPrefrence.getInstance(ctx.get());
		}
		return cartPrefrence.getStoreType();
	}

	/**
	 * Runs on every construction: the constructor calls it last to start WebIntentService.
	 */
	private void updatePendingPayments() {
		Intent intent = new Intent(ctx.get(), WebIntentService.class);
		ctx.get().startService(intent);
	}

	private void openBiddingCart() {

	}
}
