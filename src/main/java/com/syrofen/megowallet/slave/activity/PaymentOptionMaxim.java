/*
 * Runs the payment-options screen: it fetches the payment options and the saved cards from the
 * server, builds one tab per option, and sends a payment request when the user proceeds. Each tab
 * holds a MaximPaymentOptionFrg. Whenever a page is shown, that fragment receives the shared
 * option list, the UserCardDetail holder and the preprocessor card names, and then the shared
 * SaveCardAdapter with the current saved cards. Server replies come back through the Response
 * callbacks, keyed by the flag each request was created with. Those callbacks fill
 * paymentOptionList, preproList, savedCardList, pKey and pValue, which onClickProceed later reads
 * along with currentPosition. A single progress dialog is kept in spotsDialog, and the success and
 * error paths dismiss it.
 */
package com.syrofen.megowallet.slave.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.ServiceHandler;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapter;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.event.ErrorHandlerEvent;
import com.syrofen.megowallet.slave.fragements.PaymentOptionFragement;
import com.syrofen.megowallet.slave.fragements.maxim.MaximPaymentOptionFrg;
import com.syrofen.megowallet.slave.rest.incoming.DeleteCardResponse;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentOptionResponse;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardResponse;
import com.syrofen.megowallet.slave.rest.outgoing.DeleteCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentOptionRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SavedCardRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.megowallet.slave.utillity.PaymentOptionData;
import com.syrofen.megowallet.slave.utillity.UserCardDetail;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each RestApiController is built with an integer flag, and onResponseObtained and onErrorObtained
 * branch on that same flag. Here 19 is the payment-options request, 8 the saved-card request, 2
 * the payment request and 10 the card deletion.
 */
public class PaymentOptionMaxim extends BaseActivity implements Response {
    private CartPrefrence cartPrefrence;
    private NumberFormat decimalFormat;
    /**
     * Holds the preprocessor card names first and then the wallet entries, so index i here is the
     * tab at position i, which currentPosition indexes.
     */
    private ArrayList<PaymentOptionData> paymentOptionList = new ArrayList<PaymentOptionData>();
    private ArrayList<SavedCardData> savedCardList;
    private SaveCardAdapter saveCardAdapter;
    /**
     * When the current tab's name appears in this list, onClickProceed pays through gatewayType
     * instead of PayU or nothing.
     */
    private ArrayList<String> preproList;
    /**
     * Both stay "NA" unless the options response carries a value that passes
     * MeCartUtill.isNotNull.
     */
    private String gatewayType = "NA";
    private String defaultPrepro = "NA";

    /**
     * Set by both updateTab and updatePage; onClickProceed uses it to pick the option entry for
     * the visible tab.
     */
    private int currentPosition = 0;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;
    private TextView tv_total_price;
    private ArrayList<String> cubes;
    private MecartSpotsDialog spotsDialog;

    /**
     * Created once in updatePaymentOptionAdapter and handed to every tab fragment;
     * updateAdapter(true) refreshes its view.
     */
    public UserCardDetail userCardDetail;

    /**
     * Filled only when the response has both pkey and pvalue, otherwise the earlier values are
     * kept; both are passed to startPayU.
     */
    private String pKey = "";
    String pValue = "";
    /**
     * The fragment of the page most recently shown by updatePage; saved-card results are pushed
     * only to this fragment.
     */
    PaymentOptionFragement fragement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setStatusBarColor(this);
        setContentView(R.layout.maxim_payment_options);
        cartPrefrence = CartPrefrence.getInstance(this);
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, cartPrefrence.getDecimalPrecision());
        ErrorHandlerEvent.addScreenEvent(this, "PaymentOptionMaxim Page");
        // init must run before initialize, because the responses triggered there build the pager
        // through viewPager and tabLayout.
        init();
        initialize();
    }

    private void initialize() {
        // This dialog is dismissed in updateSaveCardAdapter, which runs once the saved-card
        // request succeeds or fails, and also when a request cannot be sent, the options request
        // fails or the options give no tab.
        startDialog("Updating Payment Options", 1);
        // For booking items reached from the cart summary, the booking cart is updated first.
        // loadData runs on both success and failure, so the options load either way.
        if (getIntent().getBooleanExtra("from_cart_summary", false) && MeCartUtill.isNotNull(cartPrefrence.getItemType()) && cartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
            ServiceHandler serviceHandler = new ServiceHandler(this, MegoCartController.getInstance(this));
            serviceHandler.updateBookingCartRequest(new MegoCartCallback.StatusListener() {
                @Override
                public void onSucess(int itemcount) {
                    loadData();
                }

                @Override
                public void onFailure() {
                    loadData();
                }
            }, null);

        } else
            loadData();
    }

    /**
     * Both requests go out back to back and may answer in either order. If the saved cards arrive
     * first, the adapter is still null, so the list is only stored; updatePage pushes it into the
     * fragment once the tabs exist.
     */
    private void loadData() {
        getPaymentOption(this);
        getSavedCard(this);
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_total_price.setText(MeCartUtill.setValue(cartPrefrence, cartPrefrence.getTotalPayU()));
        final AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
        // parsable color string.
        appbarLayout.setBackgroundColor(Color.parseColor(cartPrefrence.getThemeColor()));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // View.setBackground exists from API 16; older devices use setBackgroundDrawable with the
        // same themed drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            if (toolbar != null)
                toolbar.setBackground(MeCartUtill.initThemeDrawable(PaymentOptionMaxim.this, cartPrefrence.getThemeColor()));

            if (tabLayout != null)
                tabLayout.setBackground(MeCartUtill.initThemeDrawable(PaymentOptionMaxim.this, cartPrefrence.getThemeColor()));

        } else {
            if (toolbar != null)
                toolbar.setBackgroundDrawable(MeCartUtill.initThemeDrawable(PaymentOptionMaxim.this, cartPrefrence.getThemeColor()));
            if (tabLayout != null)
                tabLayout.setBackgroundDrawable(MeCartUtill.initThemeDrawable(PaymentOptionMaxim.this, cartPrefrence.getThemeColor()));

        }
    }

    /**
     * Builds a fresh adapter on every call, with one new fragment per option titled by its
     * paymentType1, so the tabs take their labels from the adapter's page titles. With options
     * [Visa, Master, PayU] it gives three tabs at positions 0, 1 and 2.
     */
    private void setupViewPager(ArrayList<PaymentOptionData> paymentOptionList, final ViewPager viewPager) {
        if (viewPager != null) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < paymentOptionList.size(); i++) {
                MaximPaymentOptionFrg frg = new MaximPaymentOptionFrg();
                adapter.addFragment(frg, paymentOptionList.get(i).paymentType1);
            }
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // Selecting or reselecting a tab moves the pager, and the resulting page change runs
            // updatePage for that position.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    updateTab(tab.getPosition());
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updatePage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Called directly so the first tab's fragment gets its data and the saved cards
            // without waiting for a page change.
            updatePage(0);
        }
    }

    /**
     * Holds the activity only through a WeakReference. Each handled message casts the referenced
     * context to PaymentOptionMaxim and redisplays page 0.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> context;

        public MyHandler(Context ctx) {
            context = new WeakReference<Context>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((PaymentOptionMaxim) context.get()).updatePage(0);
        }
    }

    private synchronized void getPaymentOption(Context context) {
        // When offline, both this and getSavedCard show a toast and dismiss the dialog, so
        // starting the screen offline shows the message twice.
        if (MeCartUtill.isOnline(this)) {
            PaymentOptionRequest cardRequest = new PaymentOptionRequest(context);
            RestApiController restApiController = new RestApiController(context, this, 19);
            restApiController.getPaymentOptionRequest(cardRequest);
        } else {
            Toast.makeText(PaymentOptionMaxim.this, "There is no internet connection", Toast.LENGTH_SHORT).show();
            stopDialog();
        }
    }

    private synchronized void getSavedCard(Context context) {
        if (MeCartUtill.isOnline(this)) {
            SavedCardRequest cardRequest = new SavedCardRequest(context);
            RestApiController restApiController = new RestApiController(context, this, 8);
            restApiController.getCardDetails(cardRequest);
        } else {
            Toast.makeText(PaymentOptionMaxim.this, "There is no internet connection", Toast.LENGTH_SHORT).show();
            stopDialog();
        }
    }

    private void paymentRequest(Context context, PaymentRequest payment) {
        // Offline, only a toast is shown and no request is made.
        if (MeCartUtill.isOnline(this)) {
            RestApiController apiController = new RestApiController(context, this, 2);
            apiController.updatePayment(payment);
        } else {
            Toast.makeText(PaymentOptionMaxim.this, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponseObtained(Object object, int flag, boolean cache) {
        if (flag == 19) {
            gatewayResponse(object);
        } else if (flag == 8) {
            Gson g = new Gson();
            SavedCardResponse savedCardResponse = g.fromJson(object.toString(), SavedCardResponse.class);
            // The previous list is emptied and then replaced by the parsed data, which is null if
            // the response has no data field.
            if (savedCardList != null && savedCardList.size() > 0)
                savedCardList.clear();
            savedCardList = savedCardResponse.data;
            // Before the tabs exist the list is only stored, and updatePage delivers it later.
            if (adapter != null && viewPager!=null) {
                updateSaveCardAdapter(fragement);
            }
        } else if (flag == 2) {
            Gson gson = new Gson();
            FinalPaymentResponse finalPaymentResponse = gson.fromJson(object.toString(), FinalPaymentResponse.class);
            // The dialog is dismissed before MeCartUtill.paymentResponse handles the result
            // together with the cart total.
            stopDialog();
            MeCartUtill.paymentResponse(this, finalPaymentResponse, cartPrefrence, cartPrefrence.getTotalPayU());
        } else if (flag == 10) {
            Gson g = new Gson();
            DeleteCardResponse deleteCardResponse = g.fromJson(object.toString(), DeleteCardResponse.class);
            if (deleteCardResponse != null)
                Toast.makeText(PaymentOptionMaxim.this, "" + deleteCardResponse.msg, Toast.LENGTH_SHORT).show();
            // After a deletion the saved cards are fetched again. That reply runs
            // updateSaveCardAdapter, which dismisses the dialog started in removeSavedCard.
            getSavedCard(PaymentOptionMaxim.this);
        }
    }

    @Override
    public void onErrorObtained(String s, int flag) {
        if (flag == 2) {
            // A payment error is reported to the registered booking callback, if there is one, as
            // not done, together with the error text.
            MegoCartCallback.OnBookingCallBack onBookingCallBack = MegoCartCallback.HandleBooking.getBookingCallBack();
            if (onBookingCallBack != null) {
                onBookingCallBack.onDone(false, s);
            }
            stopDialog();

        } else if (flag == 8) {
            // A failed saved-card request still refreshes the fragment with the list already held,
            // and it dismisses the dialog.
            updateSaveCardAdapter(fragement);
        } else if (flag == 10) {
            stopDialog();
        } else if (flag == 19) {
            stopDialog();
        }
    }

    public void removeSavedCard(SavedCardData savedCardData) {
        // The card to delete is identified by its last four digits and customer id. Offline, only
        // a toast is shown and no dialog is started.
        if (MeCartUtill.isOnline(this)) {
            startDialog("Updating Payment Options", 2);
            RestApiController restApiController = new RestApiController(this, this, 10);
            DeleteCardRequest deleteCardRequest = new DeleteCardRequest(this);
            deleteCardRequest.last4 = savedCardData.last4;
            deleteCardRequest.customerid = savedCardData.custmer_id;
            restApiController.getDeleteSavedCardStatus(deleteCardRequest);
        } else {
            Toast.makeText(this, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void gatewayResponse(final Object result) {
        try {
            // Cleared so that a repeated response does not append a second copy of every option.
            if (paymentOptionList != null && paymentOptionList.size() > 0) {
                paymentOptionList.clear();
            }
        } catch (Exception e) {
        }
        PaymentOptionData paymentOptionData;
        Gson g = new Gson();
        PaymentOptionResponse paymentOptionResponse = g.fromJson(result.toString(), PaymentOptionResponse.class);
        // Preprocessor card names go in first. For example, card_name [Visa, Master] plus
        // wallet_data [PayU] gives the list [Visa, Master, PayU] and a preproList of [Visa,
        // Master].
        if (paymentOptionResponse.preprocessor_data != null) {
            if (paymentOptionResponse.preprocessor_data.card_name != null) {
                preproList = paymentOptionResponse.preprocessor_data.card_name;
                for (int i = 0; i < paymentOptionResponse.preprocessor_data.card_name.size(); i++) {
                    paymentOptionData = new PaymentOptionData();
                    paymentOptionData.paymentType1 = paymentOptionResponse.preprocessor_data.card_name.get(i);
                    paymentOptionList.add(paymentOptionData);
                }
            }
            if (MeCartUtill.isNotNull(paymentOptionResponse.preprocessor_data.gateway))
                gatewayType = paymentOptionResponse.preprocessor_data.gateway;
            if (MeCartUtill.isNotNull(paymentOptionResponse.preprocessor_data.default_card))
                defaultPrepro = paymentOptionResponse.preprocessor_data.default_card;
        }
        // Wallet entries follow the card names, so the tab positions match their order here.
        for (int i = 0; i < paymentOptionResponse.wallet_data.size(); i++) {
            paymentOptionData = new PaymentOptionData();
            paymentOptionData.paymentType1 = paymentOptionResponse.wallet_data.get(i);
            if (cartPrefrence.getThemeId() != 2 && cartPrefrence.getThemeId() != 10) {
            }
            paymentOptionList.add(paymentOptionData);

        }
        if (MeCartUtill.isNotNull(paymentOptionResponse.pdata.pkey) && MeCartUtill.isNotNull(paymentOptionResponse.pdata.pvalue)) {
            pKey = paymentOptionResponse.pdata.pkey;
            pValue = paymentOptionResponse.pdata.pvalue;
        }
        // The list is complete at this point, so the pager can build one tab per entry.
        updatePaymentOptionAdapter();
    }


    /**
     * Passing true refreshes the card-detail holder and false refreshes the saved-card adapter.
     * Exceptions are printed rather than thrown.
     */
    public void updateAdapter(boolean isFormObject) {
        try {
            if (isFormObject) {
                if (userCardDetail != null)
                    userCardDetail.updateView();
            } else {
                if (saveCardAdapter != null)
                    saveCardAdapter.updateAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePaymentOptionAdapter() {
        // Created before the pager is built, because updatePage hands this instance to every
        // fragment.
        if (userCardDetail == null)
            userCardDetail = new UserCardDetail(this);
        setupViewPager(paymentOptionList, viewPager);
    }

    /**
     * One SaveCardAdapter is shared by all tabs. The given fragment receives it with the current
     * list, then updates its divider state, and the dialog is dismissed even when no fragment is
     * given.
     */
    public void updateSaveCardAdapter(PaymentOptionFragement paymentOptionFrg) {
        if (saveCardAdapter == null)
            saveCardAdapter = new SaveCardAdapter(PaymentOptionMaxim.this);
        if(paymentOptionFrg!=null)
            paymentOptionFrg.updateSaveCardAdapter(saveCardAdapter, savedCardList);
        if (paymentOptionFrg != null)
            paymentOptionFrg.updateDeviderStatus();
        stopDialog();
    }


    /**
     * Only moves the pager. The page listener then calls updatePage, which sets the fragment and
     * its data.
     */
    private void updateTab(final int position) {
        currentPosition = position;
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    private void updatePage(final int position) {
        currentPosition = position;
        // The bounds check covers an empty option list. With zero options the adapter exists but
        // has no fragments, so position 0 fails the check and the else branch dismisses the
        // dialog.
        if (adapter != null && adapter.mFragmentList != null && position < adapter.mFragmentList.size()) {
            fragement = adapter.mFragmentList.get(position);
            if (fragement != null) {
                // The fragment gets its own tab position, so it can look up its entry in the
                // shared list.
                fragement.paymentOptionMaxim(paymentOptionList, userCardDetail, position, preproList);
                updateSaveCardAdapter(fragement);
            }
        } else if (adapter != null) {
            stopDialog();
        }
    }

    /**
     * Stores the chosen payment type and gateway in preferences. The payment type is lowercased
     * and its spaces become underscores, so "Credit Card" is stored as "credit_card". Values that
     * fail isNotNull are stored as "NA", and the gateway is only lowercased.
     */
    private void saveCardDetail(final String payment, final String gateway) {
        if (MeCartUtill.isNotNull(payment)) {
            String poList = payment.toLowerCase();
            if (poList.contains(" ")) {
                cartPrefrence.setPaymentType(poList.replace(" ", "_"));
            } else {
                cartPrefrence.setPaymentType(poList);
            }
        } else
            cartPrefrence.setPaymentType("NA");

        if (MeCartUtill.isNotNull(gateway)) {
            String gatewayTyp = gateway.toLowerCase();
            cartPrefrence.setGateWayType(gatewayTyp);
        } else
            cartPrefrence.setGateWayType("NA");

    }

    /**
     * A selected saved card (selected_item above -1) takes priority over the visible tab.
     * Otherwise the current tab decides: a preprocessor card goes through paymentOptionProceed,
     * PayU starts the PayU flow, and any other option stores "NA" and stops.
     */
    public void onClickProceed(View view) {
        if (MeCartUtill.isOnline(PaymentOptionMaxim.this)) {
            startDialog("Processing Payment", 3);
            if (saveCardAdapter != null && saveCardAdapter.selected_item > -1) {
                saveCardDetail("NA", "NA");
                // selected_item indexes savedCardList, so it must still point to a card in the
                // current list.
                PaymentRequest paymentRequest = MeCartUtill.makePaymentFromSaveCard(PaymentOptionMaxim.this, saveCardAdapter, cubes, savedCardList.get(saveCardAdapter.selected_item), cartPrefrence);
                if (paymentRequest != null)
                    paymentRequest(PaymentOptionMaxim.this, paymentRequest);
            } else if (currentPosition >= paymentOptionList.size()) {
                stopDialog();
            } else if (preproList != null && preproList.size() > 0 && preproList.contains(paymentOptionList.get(currentPosition).paymentType1)) {
                saveCardDetail(paymentOptionList.get(currentPosition).paymentType1, gatewayType);
                MeCartUtill.paymentOptionProceed(PaymentOptionMaxim.this, null, cartPrefrence, cubes, null, null, new MegoCartCallback.PaymentOptionListener() {
                    @Override
                    public void onClickProceed(PaymentRequest paymentRequest, boolean isOther) {
                        if (paymentRequest != null)
                            paymentRequest(PaymentOptionMaxim.this, paymentRequest);
                    }
                });
            } else if (paymentOptionList.get(currentPosition).paymentType1.equalsIgnoreCase("PayU")) {
                saveCardDetail(paymentOptionList.get(currentPosition).paymentType1, "NA");
                MeCartUtill.startPayU(this, cartPrefrence, pKey, pValue);
            } else {
                saveCardDetail("NA", "NA");
                stopDialog();
            }
        } else
            Toast.makeText(PaymentOptionMaxim.this, "There is no internet connection", Toast.LENGTH_SHORT).show();


    }

    private void startDialog(String message, int from) {
        // A dialog is created only while the activity is neither finishing nor destroyed;
        // isDestroyed is checked only from API 17. When skipped, spotsDialog keeps its previous
        // reference.
        if (!isFinishing() && (Build.VERSION.SDK_INT < 17 || !isDestroyed()) && this != null)
            spotsDialog = MecartSpotsDialog.startProgressDialog(this, message);

    }

    /**
     * Exceptions from dismiss or cancel are swallowed, so this can be called after the window is
     * gone. The reference is kept, so repeated calls act on the same dialog.
     */
    public void stopDialog() {
        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds two parallel lists that addFragment keeps aligned, so mFragmentTitleList at index i is
     * the title of the fragment at index i. updatePage reads mFragmentList directly.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<PaymentOptionFragement> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public PaymentOptionFragement getItem(int position) {
            // Returns the instance stored in addFragment rather than creating one, so the pager
            // shows the fragments that updatePage configures.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(PaymentOptionFragement fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, which keeps each tab label on its fragment.
            return mFragmentTitleList.get(position);
        }
    }


}
