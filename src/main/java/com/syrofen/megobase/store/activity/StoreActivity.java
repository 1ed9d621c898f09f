/*
 * Screen that lists the shop's stores. onCreate sets the title from the "title" extra, or "Stores"
 * when it is absent, and fires one locate-store request with this activity as the listener. Each
 * entry of the reply's "data" array becomes a two-line row, name over address. No rows shows the
 * "No stores" view, and an error only makes the empty view visible without setting its text.
 */
package com.syrofen.megobase.store.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrofen.megobase.R;
import com.syrofen.megobase.rest.outgoing.LocateRequest;
import com.syrofen.megobase.socket.MeBaseResponse;
import com.syrofen.megobase.socket.MegoBaseRestApiController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The store locator: the shop's stores ("getstore") with their addresses.
 */
public class StoreActivity extends AppCompatActivity implements MeBaseResponse {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_message_center);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.message_center_title)).setText(title == null ? "Stores" : title);
        new MegoBaseRestApiController(this, this, MegoBaseRestApiController.LOCATE_STORE_REQUEST, false)
                .getLocateStores(new LocateRequest(this));
    }

    @Override
    public void onResponseObtained(Object object, int responseType, boolean offline) {
        ArrayList<String> stores = new ArrayList<>();
        try {
            // optJSONArray gives null when "data" is missing or not an array, and the loop guard
            // turns that into zero rows; a failure partway through keeps the rows already added.
            JSONArray array = new JSONObject(object.toString()).optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject store = array.getJSONObject(i);
                // optString yields an empty string for a missing key, so a store without an
                // address still gets its row.
                stores.add(store.optString("name") + "\n" + store.optString("address"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.message_center_empty)).setText("No stores");
        // Visible only when no row was built, for example when "data" is an empty array.
        findViewById(R.id.message_center_empty).setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.message_center_list))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stores));
    }

    @Override
    public void onErrorObtained(String errormsg, int responseType) {
        findViewById(R.id.message_center_empty).setVisibility(View.VISIBLE);
    }
}
