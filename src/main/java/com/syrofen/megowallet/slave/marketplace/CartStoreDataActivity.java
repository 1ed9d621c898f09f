/*
 * Lists the stores whose carts are held by the cart controller and hands the chosen store to the
 * controller's openCartExceptMarket. With a "storedata" extra it shows only that store and treats
 * the screen as a reorder flow; otherwise it builds the list from the controller. Choosing a row
 * writes that store's ids and currency into CartPrefrence first, so later screens read the store
 * context from there. Results with request code 188 drop the chosen row after a payment or an
 * emptied cart, and leaving the screen resets the app detail preference.
 */
package com.syrofen.megowallet.slave.marketplace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Set;

public class CartStoreDataActivity extends AppCompatActivity implements StoreSelectedCallBack {

    MegoCartController cartController;
    CartPrefrence prefrence;
    Set<Currency> currencies;
    RecyclerView storeRecycler;
    CartStoreAdapter adapter;
    /**
     * This list is shared by reference with the adapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    ArrayList<CartStoreData> cartStoreDataArrayList=new ArrayList<>();
    LinearLayout llmain;
    CardView emptyCard;
    /**
     * Holds the row chosen last in selectedstore; refreshStoreList removes this index.
     */
    int selectedposition;
    MecartSpotsDialog spotsDialog;

    /**
     * Set when the list came from the Intent extra. In that case results do not rebuild the list
     * from the controller, and backing out with rows still left calls
     * clearTable("reorder_cancel").
     */
    boolean fromReorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_store_data);
        // The order matters: views are found first, setHeader needs prefrence for the theme
        // colour, and init needs both the recycler and the adapter.
        initView();
        initialise();
        setHeader();
        init();

    }

    private void setHeader() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.cart_custom_action_bar, null);
        TextView title = (TextView) view.findViewById(R.id.cart_page_title);
        title.setText("CART");
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
        view.findViewById(R.id.iv_circle).setVisibility(View.GONE);

        view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));
    }

    private void init() {

        storeRecycler.setLayoutManager(new LinearLayoutManager(this));
        storeRecycler.setAdapter(adapter);

        CartStoreData storeData= (CartStoreData) getIntent().getSerializableExtra("storedata");
        if (storeData!=null){
            fromReorder=true;
            cartStoreDataArrayList.add(storeData);
        }else {
            fetchItems();
        }
        adapter.notifyDataSetChanged();
    }

    private void fetchItems() {

        ArrayList<CartStoreData>temp= cartController.getStoreShopeId();
        cartStoreDataArrayList.clear();

        startDialog("Please wait...","");

        // For each store, the ids are written to the preferences before the controller's currency,
        // count and total calls, which take no id arguments. The last store's ids remain in the
        // preferences after the loop.
        for (CartStoreData data:temp){
            prefrence.setStoreId(data.storeId);
            prefrence.setShopeId(data.shopId);

            // Index 1 is passed as the symbol argument and index 0 as the currency type.
            String []ss=cartController.getCurrencyNSymbol();

            CartStoreData cartStoreData=new CartStoreData(data.shopId,data.storeId,cartController.getTotalCartItem(),
                    cartController.getTotalPrice(),ss[1],ss[0]);
            cartStoreDataArrayList.add(cartStoreData);
        }

        stopDialog();


    }

    private void initialise() {
        cartController = MegoCartController.getInstance(this);
        adapter = new CartStoreAdapter(cartStoreDataArrayList, this, this);
        prefrence = CartPrefrence.getInstance(this);
        // getAvailableCurrencies is called only on KitKat or later; on older versions the set
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            currencies = java.util.Currency.getAvailableCurrencies();
        }

    }

    private void initView() {
        emptyCard = (CardView) findViewById(R.id.empty_card_view);
        storeRecycler=findViewById(R.id.store_recycler);
        llmain = (LinearLayout) findViewById(R.id.ll_main);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the store's cart screen. Outside the reorder flow the list is rebuilt each
        // time, after any paid or emptied row has been dropped.
        if (requestCode==188){
            if (resultCode==RESULT_OK && data!=null){
                if (data.getBooleanExtra("PaymentSuccess", false)||data.getBooleanExtra("CartEmpty", false))  {
                    refreshStoreList();
                }
            }

            // This runs for every result code, including cancellations, so the rows' counts and
            // totals are recomputed after each return from the cart.
            if (!fromReorder) {
                fetchItems();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshStoreList() {
        // The int overload removes by index, so selectedposition must still point at the tapped
        // row. If the list becomes empty, the screen is left.
        cartStoreDataArrayList.remove(selectedposition);
        if (cartStoreDataArrayList.isEmpty()){
            onBackPressed();
        }else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void selectedstore(int position) {
        selectedposition=position;
        prefrence.setCurrencyType(cartStoreDataArrayList.get(position).currency_type);
        prefrence.setCurrencySymbol(cartStoreDataArrayList.get(position).currency_symbol);

        prefrence.setStoreId(cartStoreDataArrayList.get(position).storeId);
        prefrence.setShopeId(cartStoreDataArrayList.get(position).shopId);

        // The preferences above must be set before this call.
        cartController.openCartExceptMarket(this, false);

    }

    private void startDialog(String message , String uuidString){
        System.out.println("NewCartSummary.startDialog "+uuidString);
        // The dialog is skipped once the activity is finishing or, on API 17 and later, destroyed.
        // Any dialog already showing is dismissed first, so only one is held at a time.
        if(isFinishing()) return;
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
        stopDialog();
        spotsDialog= MecartSpotsDialog.startProgressDialog(CartStoreDataActivity.this,message);
    }


    @Override
    public void onBackPressed() {
        // The reorder clear and the preference reset still run after the super call, and finish is
        // then called explicitly.
        super.onBackPressed();

        if (fromReorder && !cartStoreDataArrayList.isEmpty()){
            cartController.clearTable("reorder_cancel");
        }
        prefrence.setAppDetail("MarketMasterApp");
        finish();

    }

    @SuppressLint("WrongConstant")
    public void stopDialog(){
        // Exceptions from dismissing are swallowed, so this can be called when the dialog or its
        // window is already gone.
        try {
            if (spotsDialog!=null){
                spotsDialog.dismiss();
                spotsDialog.cancel();
            }
        }catch (Exception e){

        }

    }
}
