/*
 * Runs the payment-options screen: it adds a theme-specific fragment, loads payment options and
 * saved cards from the server, and sends the final payment request. Network calls go through
 * RestApiController with this activity as the Response callback, and each call carries a type
 * number (19 options, 8 saved cards, 2 payment, 10 card delete) that onResponseObtained and
 * onErrorObtained switch on. Loading is chained: the options response or error triggers the
 * saved-card fetch, and that step closes the progress dialog and sets the activity result. Parsed
 * rows live in paymentOptionList, which feeds PaymentOptionAdapter and the fragment after each
 * response. A result returned to onActivityResult with request code 100 is turned into the final
 * payment request.
 */
package com.syrofen.megowallet.slave.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.ServiceHandler;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.adapters.PaymentOptionAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.event.ErrorHandlerEvent;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.fragements.google.PaymentOptionGoogle;
import com.syrofen.megowallet.slave.fragements.houzz.PaymentOptionHouzz;
import com.syrofen.megowallet.slave.fragements.illuana.PaymentOptionIlluana;
import com.syrofen.megowallet.slave.fragements.leo.PaymentOptionLeo;
import com.syrofen.megowallet.slave.fragements.leo1st.PaymentOptionLeo1st;
import com.syrofen.megowallet.slave.fragements.maxim_one.PaymentOptionMaximOne;
import com.syrofen.megowallet.slave.fragements.maxim_two.PaymentOptionMaximTwo;
import com.syrofen.megowallet.slave.fragements.newtheme.PaymentOptionNewTheme;
import com.syrofen.megowallet.slave.fragements.pinterest.PaymentOptionPinterest;
import com.syrofen.megowallet.slave.fragements.skyblue.PaymentOptionSkyblue;
import com.syrofen.megowallet.slave.fragements.theme5blue.PaymentOptionBlue;
import com.syrofen.megowallet.slave.fragements.trulia.PaymentOptionTrulia;
import com.syrofen.megowallet.slave.fragements.zomaato.PaymentOptionZomaato;
import com.syrofen.megowallet.slave.rest.incoming.DeleteCardResponse;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentOptionResponse;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardResponse;
import com.syrofen.megowallet.slave.rest.outgoing.DeleteCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentOptionRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SavedCardRequest;
import com.syrofen.megowallet.slave.utillity.ActionBarClicks;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.ShadowActionBarCart;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for global layout passes of rootView so it can hide the fragment's snack bar while
 * the soft keyboard appears to be open.
 */
public class PaymentOption extends BaseActivity implements Response, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Set by addFragement from the theme id; null for an unmapped theme, in which case every
	 * fragment update below is skipped.
	 */
	private PaymentOptionFragement fragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private MecartSpotsDialog spotsDialog;
	/**
	 * Display rows, each holding up to two entries in paymentType1 and paymentType2 depending on
	 * theme; rebuilt by gatewayResponse and cleared in onDestroy.
	 */
	private ArrayList<PaymentOptionData> paymentOptionList = new ArrayList<PaymentOptionData>();
	private PaymentOptionAdapter paymentOptionAdapter;
	private SaveCardAdapter saveCardAdapter;
	/**
	 * Saved cards from the latest type 8 response, replaced on each fetch.
	 */
	private ArrayList<SavedCardData> savedCardList;
	private CartPrefrence meCartPrefrence;
	private View view_cart, cart_summary_container;
	private View rootView;
	/**
	 * Card names from the last options response, passed to the adapter alongside the paired rows.
	 */
	private ArrayList<String> preproList;
	/**
	 * Both stay "NA" unless the options response supplies a value that passes isNotNull.
	 */
	String gatewayType = "NA";
	String defaultPrepro = "NA";
	/**
	 * Passed unchanged to the final-request builders in MeCartUtill.
	 */
	private ArrayList<String> cubes;

	/**
	 * Key and value from the options response's pdata, read back through getSecureK and
	 * getSecurev; both stay empty until that response supplies them.
	 */
	private String k = "", v = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		meCartPrefrence = CartPrefrence.getInstance(this);

		System.out.println("MeCartUtill.setTitleColor theme id="		+ meCartPrefrence.getThemeId());

		// Booking items use the configured payment page title and reset the stored PaU transaction
		// id to "NA"; all other items pick the action bar by theme id, and any theme not listed
		// falls back to a plain "Payment" title.
		if (MeCartUtill.isNotNull(meCartPrefrence.getItemType())
				&& meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
			MeCartUtill.setActionBar(this, meCartPrefrence.getPaymentPageTitle());
			meCartPrefrence.setPaUTransID("NA");
		} else {
			if (meCartPrefrence.getThemeId() == 5 || meCartPrefrence.getThemeId() == 10) {
				MeCartUtill.setActionBar(this, "PAYMENT");
			} else if (meCartPrefrence.getThemeId() == 9) {
				// Themes 9 and 1 keep the returned custom action bar view in customActionBar.
				customActionBar = MeCartUtill.setCustomActionBar(this, "Payment",			meCartPrefrence);
			} else if (meCartPrefrence.getThemeId() == 3) {
				MeCartUtill.setActionBar(this, "Payment");
			} else if (meCartPrefrence.getThemeId() == 1) {
				customActionBar = MeCartUtill.setCustomActionBarHouzz(this, "Payment",meCartPrefrence);
			} else if (meCartPrefrence.getThemeId() == 7) {
				System.out.println("CartSummary.onCreate action bar");
				// Theme 7 draws its own action bar, whose back button just finishes the activity.
				new ShadowActionBarCart(this, new ActionBarClicks() {

					@Override
					public void onBackClick() {
						finish();
					}
				}, "Payment");
			} else {
				MeCartUtill.setActionBar(this, "Payment");
			}
		}
		meCartPrefrence.setTaskPerformStatus(true);
		rootView = View.inflate(getApplicationContext(), R.layout.test_main,		null);
		ErrorHandlerEvent.captureScreenShot(this, rootView);
		// The layout is set before addFragement so the cart_summary_container the fragment is
		// added into is part of the activity's views.
		setContentView(rootView);
		addFragement();
		cart_summary_container = rootView.findViewById(R.id.cart_summary_container);
		view_cart = rootView.findViewById(R.id.view_cart);
		// onGlobalLayout now runs on each layout pass of the view tree to toggle the snack bar.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// Gateway, payment and card type stored in preferences are reset to "NA" so a new
		// selection starts from scratch.
		meCartPrefrence.setGateWayType("NA");
		meCartPrefrence.setPaymentType("NA");
		meCartPrefrence.setCardType("NA");
		ErrorHandlerEvent.setEventStatus(this, "PaymentOption Page");

		// Runs after addFragement because the responses it triggers push adapters into fragment.
		initialize();
	}

	public View customActionBar;

	private void initialize() {

		System.out.println("start dialog 1");
		// This dialog stays up through the options and saved-card requests; updateSaveCardAdapter
		// closes it when the saved-card step finishes.
		startDialog("Updating Payment Options", 1);
		// Booking carts not opened from the cart summary are synced first with
		// updateBookingCartRequest, and loadData runs on success or failure alike, so a failed
		// sync still shows options. Example: the extra from_cart_summary=true skips the sync even
		// for BOOKING_ITEMS.
		if (!getIntent().getBooleanExtra("from_cart_summary", false) && MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
			System.out.println("trace 1");
			ServiceHandler handler = new ServiceHandler(this, MegoCartController.getInstance(this));
			handler.updateBookingCartRequest(new MegoCartCallback.StatusListener() {

				@Override
				public void onSucess(int quantity) {
					System.out.println("trace 2");
					loadData();
				}

				@Override
				public void onFailure() {
					loadData();
				}
			}, null);
		} else {
			System.out.println("trace 3");
			loadData();
		}

	}

	private void loadData() {
		System.out.println("trace 4");
		getPaymentOption(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the preference singleton again if the field is null on resume.
		if (meCartPrefrence == null) {
			meCartPrefrence = CartPrefrence.getInstance(this);
		}
	}

	/**
	 * Returns 0 both when no cards have loaded and when the list is empty.
	 */
	public int getSaveCardSize() {
		if (savedCardList != null && savedCardList.size() > 0) {
			return savedCardList.size();
		}
		return 0;
	}

	private void addFragement() {

		// Reuses the fragment manager and commits a single add; an unmapped theme adds nothing and
		// the transaction is left uncommitted.
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		transaction = fragmentManager.beginTransaction();
		fragment = getFragement(meCartPrefrence.getThemeId());
		if (fragment != null) {
			transaction.add(R.id.cart_summary_container, fragment);
			transaction.commit();
		}
	}

	/**
	 * Maps theme ids to fragments; 4 and 5 share one, while 12 and any id outside 1 to 15 give
	 * null.
	 */
	private PaymentOptionFragement getFragement(int themeType) {
		PaymentOptionFragement fragement;
		switch (themeType) {
		case 1:
			fragement = new PaymentOptionHouzz();
			break;
		case 2:
			fragement = new PaymentOptionIlluana();
			break;
		case 3:
			fragement = new PaymentOptionLeo();
			break;
		case 4:
		case 5:
			fragement = new PaymentOptionNewTheme();
			break;
		case 6:
			fragement = new PaymentOptionPinterest();
			break;
		case 7:
			fragement = new PaymentOptionZomaato();
			break;
		case 8:
			fragement = new PaymentOptionGoogle();
			break;
		case 9:
			fragement = new PaymentOptionBlue();
			break;
		case 10:
			fragement = new PaymentOptionSkyblue();
			break;
		case 11:
			fragement = new PaymentOptionLeo1st();
			break;
		case 13:
			fragement = new PaymentOptionMaximTwo();
			break;
		case 14:
			fragement = new PaymentOptionMaximOne();
			break;
		case 15:
			fragement = new PaymentOptionTrulia();
			break;
		default:
			fragement = null;
			break;
		}

		return fragement;
	}

	/**
	 * Requests payment options as type 19; offline it shows a toast and sends nothing, so no
	 * callback follows.
	 */
	private synchronized void getPaymentOption(Context context) {
		System.out.println("trace 5");
		if (MeCartUtill.isOnline(this)) {
			PaymentOptionRequest cardRequest = new PaymentOptionRequest(context);
			RestApiController apiController = new RestApiController(context,this, 19);
			apiController.getPaymentOptionRequest(cardRequest);
		} else {
			Toast.makeText(this, "There is no internet connection",	Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Requests saved cards as type 8; called after the options step (success or error) and after a
	 * card delete.
	 */
	private synchronized void getSavedCard(Context context) {
		if (MeCartUtill.isOnline(this)) {
			SavedCardRequest cardRequest = new SavedCardRequest(context);
			RestApiController apiController = new RestApiController(context,this, 8);
			apiController.getCardDetails(cardRequest);
		} else {
			Toast.makeText(this, "There is no internet connection",	Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens a payment-status event and sends the final payment as type 2; the outcome arrives in
	 * onResponseObtained or onErrorObtained with type 2.
	 */
	private void paymentRequest(Context context, PaymentRequest payment) {
		ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_STATUS);
		System.out.println(">>dmd success send payment req on server exit ");
		RestApiController apiController = new RestApiController(context,this, 2);
		apiController.updatePayment(payment);

	}

	@Override
	public void onResponseObtained(Object response, int responseType,boolean isCachedData) {
		// Dispatches on the type number given when the request was created.
		if (responseType == 19) {

			// Options are parsed and shown before the saved-card request goes out, so they appear
			// first.
			gatewayResponse(response);

			// Logs the raw response when parsing produced no rows.
			if (paymentOptionList == null || paymentOptionList.isEmpty()) {
				MeCartUtill.sendLog(response, "paymentOption paymentOption resp");
			}

			getSavedCard(this);

		} else if (responseType == 8) {
			Gson gson = new Gson();
			SavedCardResponse cardResponse = gson.fromJson(response.toString(),			SavedCardResponse.class);

			// The old list is cleared and then the field is pointed at the newly parsed list.
			if (savedCardList != null && savedCardList.size() > 0) {
				savedCardList.clear();
			}
			savedCardList = cardResponse.data;
			// Argument 1 takes the branch in updateSaveCardAdapter that closes the loading dialog
			// and sets the activity result.
			updateSaveCardAdapter(1);

			if (cardResponse != null && MeCartUtill.isNotNull(cardResponse.status) && cardResponse.status.equalsIgnoreCase("false")) {
				MeCartUtill.sendLog(response, "paymentOption getSaveCart Resp");
			}

			System.out.println("3655 payment getsecureK and securev checked");

		} else if (responseType == 2) {
			Gson gson = new Gson();

			FinalPaymentResponse finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);

			System.out.println(">>dmd11 PaymentOption.onResponseObtained for payU"					+ response.toString());

			// Closes the processing dialog before MeCartUtill.paymentResponse handles the result
			// together with the stored PayU total.
			stopDialog(10);
			stopDialog(33);
			System.out.println("stop dialog");
			MeCartUtill.paymentResponse(this, finalPaymentResponse,	meCartPrefrence, meCartPrefrence.getTotalPayU());

		} else if (responseType == 10) {
			Gson gson = new Gson();
			DeleteCardResponse deleteCardResponse = gson.fromJson(response.toString(), DeleteCardResponse.class);

			// A parsed reply has its message toasted; either way the saved cards are fetched
			// again, and handling of that response closes the dialog opened by removeSavedCard.
			if (deleteCardResponse != null) {
				Toast.makeText(PaymentOption.this, "" + deleteCardResponse.msg, Toast.LENGTH_SHORT).show();
			}else {
				MeCartUtill.sendLog(deleteCardResponse, "paymentOption delete save cart Resp");
			}

			getSavedCard(this);

		}

	}

	/**
	 * Error paths mirror the success chain: a failed options call still fetches saved cards, and a
	 * failed saved-card call still runs updateSaveCardAdapter, which closes the dialog.
	 */
	public void onErrorObtained(String errormsg, int responseType) {
		if (responseType == 19) {
			getSavedCard(this);
		} else if (responseType == 2) {
			System.out.println("stop dialog 1");
			stopDialog(1);
			ErrorHandlerEvent.setEventStatus(this,ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.ERROR,"error while payment req hit on server end ");
			System.out.println(">>dmd error while payment req hit on server end ");

			// A failed payment also reports false and the error message to the booking callback
			// when one is registered.
			MegoCartCallback.OnBookingCallBack bookingCallBack = MegoCartCallback.HandleBooking.getBookingCallBack();
			if (bookingCallBack != null) {
				bookingCallBack.onDone(false, errormsg);
			}
		} else if (responseType == 8) {
			updateSaveCardAdapter(2);

		} else if (responseType == 10) {
			System.out.println("stop dialog 3");
			stopDialog(2);

		}

	}

	/**
	 * Rebuilds paymentOptionList from a type 19 response: card names first, then wallets, two
	 * entries per row except in themes 2 and 10, where each entry gets its own row.
	 */
	private void gatewayResponse(Object response) {
		try {
			// Clearing first keeps a repeated response from adding duplicate rows.
			if (paymentOptionList != null && paymentOptionList.size() > 0) {
				paymentOptionList.clear();
			}
		} catch (Exception e) {

		}

		Gson gson = new Gson();
		PaymentOptionResponse optionResponse = gson.fromJson(response.toString(), PaymentOptionResponse.class);
		if (optionResponse.preprocessor_data != null) {

			preproList = optionResponse.preprocessor_data.card_name;
			if (optionResponse.preprocessor_data.card_name != null) {
				// Example for a theme other than 2 or 10 with card names [A, B, C]: at i=0 the row
				// gets A, the inner i++ moves i to 1 and adds B; the loop moves i to 2, the next
				// row gets C, i becomes 3, the bound check fails, and that row's second slot stays
				// empty.
				for (int i = 0; i < optionResponse.preprocessor_data.card_name.size(); i++) {

					PaymentOptionData optionData = new PaymentOptionData();
					optionData.paymentType1 = optionResponse.preprocessor_data.card_name.get(i);
					if (meCartPrefrence.getThemeId() != 2	&& meCartPrefrence.getThemeId() != 10) {
						i++;
						if (i < optionResponse.preprocessor_data.card_name.size()) {
							optionData.paymentType2 = optionResponse.preprocessor_data.card_name.get(i);
						}
					}
					paymentOptionList.add(optionData);
				}
			}
			if (MeCartUtill.isNotNull(optionResponse.preprocessor_data.gateway)) {
				gatewayType = optionResponse.preprocessor_data.gateway;
			}
			if (MeCartUtill.isNotNull(optionResponse.preprocessor_data.default_card)) {
				defaultPrepro = optionResponse.preprocessor_data.default_card;
			}

		}
		// Wallets first fill the last row's empty second slot and then start new rows. Continuing
		// the example with wallets [W1, W2]: W1 completes (C, W1) and W2 starts a new row (W2).
		for (int i = 0; i < optionResponse.wallet_data.size(); i++) {
			if (paymentOptionList.size() > 0) {
				if (meCartPrefrence.getThemeId() != 2	&& meCartPrefrence.getThemeId() != 10) {
					PaymentOptionData optionData = paymentOptionList.get(paymentOptionList.size() - 1);
					if (!MeCartUtill.isNotNull(optionData.paymentType2)) {
						optionData.paymentType2 = optionResponse.wallet_data.get(i);
					} else {
						PaymentOptionData optionData1 = new PaymentOptionData();
						optionData1.paymentType1 = optionResponse.wallet_data.get(i);
						paymentOptionList.add(optionData1);
					}
				} else {
					PaymentOptionData optionData1 = new PaymentOptionData();
					optionData1.paymentType1 = optionResponse.wallet_data.get(i);
					paymentOptionList.add(optionData1);
				}

			} else {
				PaymentOptionData optionData1 = new PaymentOptionData();
				optionData1.paymentType1 = optionResponse.wallet_data.get(i);
				paymentOptionList.add(optionData1);
			}
		}

		// The adapter is pushed to the fragment for every response, one with wallets only too.
		updatePaymentOptionAdapter(preproList, gatewayType,	defaultPrepro);
		// The key and value are kept only when the response also carries card names and both pdata
		// fields pass isNotNull.
		if (optionResponse.preprocessor_data != null) {
			if (optionResponse.preprocessor_data.card_name != null) {
				if (optionResponse.pdata != null && MeCartUtill.isNotNull(optionResponse.pdata.pkey) && MeCartUtill.isNotNull(optionResponse.pdata.pvalue)) {
					setSecureData(optionResponse.pdata.pkey,optionResponse.pdata.pvalue);
					System.out.println(">>dmd merchant key and value received");
				}
			}
		}

	}

	private void setSecureData(String key, String value) {
		k = key;
		v = value;
	}

	/**
	 * Returns fixed placeholder text rather than an empty string when no key has arrived;
	 * getSecurev does the same for the value.
	 */
	public String getSecureK() {
		return !k.equalsIgnoreCase("") ? k : "not valid key";
	}

	public String getSecurev() {
		return !v.equalsIgnoreCase("") ? v : "not valid value";
	}

	/**
	 * true refreshes the payment-option adapter and false the saved-card adapter; a null adapter
	 * is skipped, and exceptions are printed rather than thrown.
	 */
	public void updateAdapter(boolean isfromsave) {

		try {
			if (isfromsave) {
				if (paymentOptionAdapter != null) {

					paymentOptionAdapter.updateAdapter();
				}
			} else {
				if (saveCardAdapter != null) {

					saveCardAdapter.updateAdapter();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter is created once and given fresh data on each call; the fragment receives null
	 * and -1 as its last two arguments.
	 */
	public void updatePaymentOptionAdapter(ArrayList<String> preproList,String gatewayType, String defaultPrepro) {

		if (paymentOptionAdapter == null) {
			paymentOptionAdapter = new PaymentOptionAdapter(this,meCartPrefrence);
		}
		paymentOptionAdapter.setList(paymentOptionList, preproList,gatewayType, defaultPrepro);
		if (fragment != null) {
			fragment.updatePaymentOption(paymentOptionAdapter,paymentOptionList, null, -1);
		}

	}

	/**
	 * Opens a dialog and asks the server, as type 10, to delete the card identified by its last4
	 * and custmer_id values; offline it only shows a toast.
	 */
	public void removeSavedCard(SavedCardData cardData) {

		if (MeCartUtill.isOnline(this)) {
			System.out.println("start dialog 2");
			startDialog("Updating Payment Options", 2);
			RestApiController apiController = new RestApiController(this,PaymentOption.this, 10);
			DeleteCardRequest deleteCardRequest = new DeleteCardRequest(this);
			deleteCardRequest.last4 = cardData.last4;
			deleteCardRequest.customerid = cardData.custmer_id;
			apiController.getDeleteSavedCardStatus(deleteCardRequest);
		} else {
			Toast.makeText(this, "There is no internet connection",		Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Creates the adapter once and passes savedCardList to the fragment. Any from other than 3
	 * (callers here pass 1 and 2) also sets the view flag, returns RESULT_OK with extra
	 * viewInflate=inflate, closes the dialog and logs the payment page as successful. With a null
	 * fragment nothing happens.
	 */
	public void updateSaveCardAdapter(int from) {
		if (fragment != null) {
			if (saveCardAdapter == null) {
				saveCardAdapter = new SaveCardAdapter(this);
			}
			fragment.updateSaveCardAdapter(saveCardAdapter, savedCardList);
			if (from != 3) {
				meCartPrefrence.setViewBool(true);
				Intent intent = new Intent();
				intent.putExtra("viewInflate", "inflate");
				setResult(Activity.RESULT_OK, intent);
				stopDialog(1);
				System.out.println("stop dialog 11");
				stopDialog(3);
				ErrorHandlerEvent.setEventStatus(this,ErrorHandlerEvent.PAYMENT_PAGE, ErrorHandlerEvent.SUCCESS,"success onclick of place order btn exit");
				System.out.println(">>dmd success onclick of place order btn exit");

			}
		}
	}

	/**
	 * On touch up or move, hides the keyboard when the touch falls outside the focused view. The
	 * sum rawX plus left minus the view's screen x converts the point into the parent's
	 * coordinates. Example: left 10, screen x 110, raw x 50 gives 50+10-110 = -50, which is below
	 * 10, so the keyboard hides. The event always goes on to super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View v = getCurrentFocus();
		if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)) {
			int scrcoords[] = new int[2];
			v.getLocationOnScreen(scrcoords);
			float x = ev.getRawX() + v.getLeft() - scrcoords[0];
			float y = ev.getRawY() + v.getTop() - scrcoords[1];

			if (x < v.getLeft() || x > v.getRight() || y < v.getTop()|| y > v.getBottom()) {
				MeCartUtill.hideKeyboard(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Home finishes the activity, and every item is reported as handled by returning true.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action, menu);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("3655 payment success occured value of respcode and result code =" + requestCode + "----"+ resultCode);
		// Prints the codes and all returned extras; a null data makes this block throw, and the
		// exception is caught and printed.
		try {
			System.out.println("3655 payment success occured" + data);
			System.out.println("3655 payment success occured data value"					+ data.getExtras());
			Bundle bundle = data.getExtras();
			System.out.println("3655 payment success occured data value bundle"					+ bundle);
			if (bundle != null) {
				for (String key1 : bundle.keySet()) {
					Object value = bundle.get(key1);
					System.out.println("3655 payment success occured data value object "							+ value);
				}
			}

			System.out.println("3655 payment success occured equality in respcode and result code ="					+ (requestCode == 100) + "----" + (resultCode == -1));
		} catch (Exception e) 		{
			System.out.println("3655 payment success occured exception ="					+ e);
		}
		// Request code 100 with -1 (RESULT_OK) is handled as a completed PayU payment, and 0
		// (RESULT_CANCELED) is logged as a cancel.
		if (requestCode == 100 && resultCode == -1) {// onPaymentSuccess
			try {
				ErrorHandlerEvent.setEventStatus(this,ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.SUCCESS,"success from payU side exit");
				System.out.println(">>dmd success from payU side exit");
				System.out.println(">>dmd11 PaymentOption."+ "onActivityResult onActivity result payment try");
				// The payu_response extra is parsed as JSON for bank_ref_no, name_on_card and
				// payment_source; a missing key throws JSONException, caught below, and then no
				// payment request is sent.
				String bankRef = new JSONObject(data.getStringExtra("payu_response")).getString("bank_ref_no");
				String nameOnCard = new JSONObject(data.getStringExtra("payu_response")).getString("name_on_card");
				String gateWayType = new JSONObject(data.getStringExtra("payu_response")).getString("payment_source");

				System.out.println(">>dmd11 PaymentOption."+ "onActivityResult onActivity bank ref no" + bankRef + "=name on card=" + nameOnCard+ "=gate way type=" + gateWayType);

				// Holder name and payment source go into preferences before the final request is
				// built from meCartPrefrence.
				meCartPrefrence.setPayUCardHolderName(nameOnCard);
				meCartPrefrence.setGatWayTypePayU(gateWayType);

				System.out.println(">>dmd11 PaymentOption."					+ "onActivityResult onActivity bank ref no 11" + bankRef						+ "=name on card="						+ meCartPrefrence.getPayUCardHolderName()						+ "=gate way type="						+ meCartPrefrence.getGatWayTypePayU());
				PaymentRequest payment = MeCartUtill.makeFinalRequest_PAYU(this, meCartPrefrence.getPaUTransID(),
						meCartPrefrence, cubes, bankRef);
				System.out.println(">>dmd11 PaymentOption."+ "onActivityResult onActivity result payment try payment object" + payment);
				// When no request was built, the dialog is closed and an exception is logged
				// instead of calling the server.
				if (payment != null) {
					paymentRequest(this, payment);
				} else {
					AuthLogger.logException(new Exception(">>dmd11 user unable to hit payment req after return back payment from payU because value of final payment req=null "));
					System.out.println("stop dialog 5");
					stopDialog(5);
				}
			} catch (JSONException e) {
				System.out.println(">>dmd11 PaymentOption."+ "onActivityResult onActivity result payment catch 1");

				AuthLogger.logException(new Exception("on payment Succes Json onActivityResult in payment option " + e.getMessage()));
				e.printStackTrace();
			} catch (Exception e) {
				System.out.println(">>dmd11 PaymentOption."+ "onActivityResult onActivity result payment catch 2");

				AuthLogger.logException(new Exception("on payment Succes exception onActivityResult in payment option " + e.getMessage()));

			}

		} else if (requestCode == 100 && resultCode == 0) {// onPaymentCancel
			ErrorHandlerEvent.setEventStatus(this,ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.ERROR,"cancel payment on back press");
			System.out.println(">>dmd11 dmd error payu payment cancel exit");

		}

	}

	/**
	 * Forwards to the fragment and does nothing when there is none.
	 */
	private void setSnackBarVisibility(boolean toHide, ArrayList<CartItem> cartItemsList) {
		if (fragment != null) {
			fragment.setSnackBarVisibility(toHide, cartItemsList);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the fragment and clears the options list, each in its own try so a failure in
		// one does not skip the other.
		super.onDestroy();
		System.out.println("stop dialog on destroy");
		try {
			if (fragment != null) {
				fragment.removeFragement();

			}
		} catch (Exception e) {

		}
		try {
			if (paymentOptionList != null && paymentOptionList.size() > 0) {
				paymentOptionList.clear();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onGlobalLayout() {
		// Compares the full root view height with the visible window frame. Example: 1920 minus a
		// visible 1100 is 820, above 300, so the snack bar is hidden; a gap of 300 or less shows
		// it again.
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		if (rootView.getRootView().getHeight() - (r.bottom - r.top) > 300) {
			// if more than 300 pixels, its probably a keyboard...

			setSnackBarVisibility(true, null);
		} else {
			setSnackBarVisibility(false, null);
		}

	}

	@Override
	protected void onStop() {

		super.onStop();
		System.out.println("stop dialog 44");
		// Closes any open progress dialog whenever the activity stops.
		stopDialog(4);

	}

	/**
	 * Starts payment-status and PayU-page events, then picks a path: a list of exactly one row
	 * whose first entry is PayU goes straight to PayU, and every other list goes through
	 * MeCartUtill.paymentOptionProceed.
	 */
	public void onClickProceed(View v) {
		ErrorHandlerEvent.captureScreenShot(this, rootView);
		ErrorHandlerEvent.startEventInitializer(this,ErrorHandlerEvent.PAYMENT_STATUS);
		System.out.println(">>dmd success onclick proceed to payment btn enter");
		ErrorHandlerEvent.startEventInitializer(this,ErrorHandlerEvent.PAYU_PAGE);
		System.out.println(">>dmd success onclick proceed to show payu page  enter");
		if (MeCartUtill.isOnline(this)) {
			if (paymentOptionList != null && (paymentOptionList.size() == 1)	&& paymentOptionList.get(0).paymentType1.equalsIgnoreCase("PayU")) {

				System.out.println("PaymentOption.onClickProceed payu click btn");
				Bundle bundle = new Bundle();
				bundle.putSerializable(ErrorHandlerEvent.PAYMENT_MODE, "payU");
				ErrorHandlerEvent.LogEvent(this, bundle,ErrorHandlerEvent.PAYMENT_MODE_CATEGORY);
				System.out.println("PaymentOption.onClickProceed get pay amount="						+ meCartPrefrence.getTotalPayU());
				// A total of "0" or "0.00" skips PayU and sends the zero-amount final request with
				// "NA" as the bank reference; any other non-empty total, such as "499.00", lets
				// the adapter start PayU.
				if (MeCartUtill.isNotNull(meCartPrefrence.getTotalPayU())) {
					if (!meCartPrefrence.getTotalPayU().equalsIgnoreCase("0") && !meCartPrefrence.getTotalPayU().equalsIgnoreCase("0.00")) {
						paymentOptionAdapter.performClickTask(null, null, "PayU");
					} else {

						startDialog("Processing Payment", 3);
						PaymentRequest payment = MeCartUtill.makeFinalRequest_PAYU_WithoutAmoumt(this,meCartPrefrence.getPaUTransID(),meCartPrefrence,cubes, "NA");
						if (payment != null) {
							paymentRequest(this, payment);
						}
					}
				}
			}else {
				System.out.println("start dialog 3");
				startDialog("Processing Payment", 3);
				Bundle bundle = new Bundle();
				bundle.putSerializable(ErrorHandlerEvent.PAYMENT_MODE, "Card");
				ErrorHandlerEvent.LogEvent(this, bundle,ErrorHandlerEvent.PAYMENT_MODE_CATEGORY);
				// The listener receives the built request: a non-null one is sent as type 2, and a
				// null one closes the dialog and logs an error whose text depends on status.
				MeCartUtill.paymentOptionProceed(this,paymentOptionAdapter, meCartPrefrence, cubes,saveCardAdapter, savedCardList,new MegoCartCallback.PaymentOptionListener() {
					@Override
					public void onClickProceed(PaymentRequest payment,	boolean status) {
						if (payment != null) {paymentRequest(PaymentOption.this, payment);

						} else {
							if (status) {
								System.out.println("stop dialog 55");
								ErrorHandlerEvent.setEventStatus(PaymentOption.this,ErrorHandlerEvent.PAYMENT_STATUS,ErrorHandlerEvent.ERROR,"error payment req object(null) create onclick proceed to payment btn enter");
								System.out.println(">>dmd error payment req object(null) create onclick proceed to payment btn enter");
								stopDialog(5);
								AuthLogger.logException(new Exception("<<user unable to hit payment req for place order because value of paymentReq obj is null and status value="+ status));
							} else {System.out.println("stop dialog 66");
								stopDialog(6);
								ErrorHandlerEvent.setEventStatus(PaymentOption.this,ErrorHandlerEvent.PAYMENT_STATUS,ErrorHandlerEvent.ERROR,"error payment req object(null),status(false)  create onclick proceed to payment btn enter");
								System.out.println(">>dmd error payment req object(null),status(false)  create onclick proceed to payment btn enter");
								AuthLogger.logException(new Exception("<<user unable to hit payment req for place order because value of paymentReq obj is null and status value= false"));
							}
						}

					}
				});

			}
		} else {
			// Offline, the payment status is logged as an error and nothing is sent.
			ErrorHandlerEvent.setEventStatus(this,ErrorHandlerEvent.PAYMENT_STATUS,ErrorHandlerEvent.ERROR,"error onclick proceed to payment btn enter","");
			System.out.println(">>dmd error onclick proceed to payment btn enter");
			Toast.makeText(this, "There is no internet connection",Toast.LENGTH_SHORT).show();
			AuthLogger.logException(new Exception("<<user unable to hit payment req for place order"));
			System.out.println("<<user unable to hit payment req for place order");
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void startDialog(String message, int from) {
		// Opens a progress dialog only while the activity is not finishing and, on API 17 and
		// above, not destroyed; the new dialog replaces the one held in spotsDialog.
		if (!this.isFinishing() && !(Build.VERSION.SDK_INT >= 17 && isDestroyed()) && this != null) {
			spotsDialog = MecartSpotsDialog.startProgressDialog(this, message);
		}
	}

	/**
	 * Dismisses the dialog in spotsDialog, then makes the summary container visible and hides
	 * view_cart. Both steps swallow exceptions, so with no dialog open the call only toggles the
	 * views.
	 */
	public void stopDialog(int from) {

		try {
			if (spotsDialog != null) {
				spotsDialog.dismiss();
				spotsDialog.cancel();
			}
		} catch (Exception e) {

		}
		try {
			if (cart_summary_container != null && cart_summary_container.getVisibility() != View.VISIBLE) {
				cart_summary_container.setVisibility(View.VISIBLE);
			}

			if (view_cart != null && view_cart.getVisibility() != View.GONE) {
				view_cart.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

	}
}
