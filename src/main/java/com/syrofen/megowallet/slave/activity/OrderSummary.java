/*
 * Lists the user's orders. onCreate sends an "order_history" request with the user's credentials
 * and the store id. The reply's "data" array is parsed into OrderSummaryData and shown through a
 * new OrderSummaryAdapter. The no_orders view is shown when the list is empty, the reply cannot be
 * parsed or the call fails.
 */
package com.syrofen.megowallet.slave.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.OrderSummaryAdapter;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's orders, as the server lists them, with each order's progress.
 */
public class OrderSummary extends AppCompatActivity implements Response {

    /**
     * Request code of the history call. It is the only call this screen makes, so
     * onResponseObtained does not check the code.
     */
    public static final int ORDERS = 72;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_order_summary);
        MeCartUtill.setCustomActionBar(this, "My Orders", CartPrefrence.getInstance(this));
        recyclerView = (RecyclerView) findViewById(R.id.orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        try {
            AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
            JSONObject body = new JSONObject();
            body.put("action", "order_history");
            body.put("mewardid", authorisedPreference.getMewardId());
            body.put("tokenkey", authorisedPreference.getTokenKey());
            body.put("storeid", CartPrefrence.getInstance(this).getStoreId());
            new RestApiController(this, this, ORDERS, true).sendJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseObtained(Object object, int requestCode, boolean value) {
        // Starts empty, so a missing "data" array or a parse failure shows the no_orders view with
        // an empty list instead of failing.
        ArrayList<OrderSummaryData> orders = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(object.toString()).optJSONArray("data");
            if (array != null) {
                orders = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<OrderSummaryData>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.no_orders).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        // Each reply installs a fresh adapter over the parsed list.
        recyclerView.setAdapter(new OrderSummaryAdapter(this, orders));
    }

    @Override
    public void onErrorObtained(String error, int requestCode) {
        // On error the list is left as it is; only the no_orders view is made visible.
        findViewById(R.id.no_orders).setVisibility(View.VISIBLE);
    }
}
