/*
 * Lays out a vertical LinearLayout with a line of coin text at the top, then requests the
 * category's root detail from the home-page REST controller. When the reply arrives it is parsed
 * with Gson, and the item list view is added below the coin line. A failed request leaves only the
 * coin line.
 */
package com.syrofen.megopublish.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megobase.rest.outgoing.GetRootDetailHome;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.homepageview.PubHomeView;
import com.syrofen.rest.outgoing.RootDetail;

/**
 * Offers the shop's merchandise to a user with coins: the coins (extra "coins") and what they are
 * worth (extra "coinsvalue") above the products of the category box "catagoryid", read from the
 * shop service and shown as the theme's list.
 */
public class Merchandise extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the callback can add the list to it later; the vertical order keeps the coin
        // text above the products.
        final LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container);
        TextView coins = new TextView(this);
        coins.setId(R.id.merchandise_coins);
        // Both extras fill the merchandise_coins_text format string in this order: first the
        // coins, then their worth.
        coins.setText(getString(R.string.merchandise_coins_text, getIntent().getStringExtra("coins"), getIntent().getStringExtra("coinsvalue")));
        container.addView(coins);
        // Page type "category", with the box id taken from the extra "catagoryid", spelled as the
        // key is.
        GetRootDetailHome request = new GetRootDetailHome(this, "category");
        request.setBoxid(getIntent().getStringExtra("catagoryid"));
        new HomePageRestController(this, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int responseType, boolean isCached) {
                RootDetail detail = new Gson().fromJson(response.toString(), RootDetail.class);
                // A reply with no item list leaves the coin line alone on screen.
                if (detail != null && detail.mecomItems != null) {
                    container.addView(new PubHomeView(Merchandise.this, null, detail.mecomItems).getView(false));
                }
            }

            @Override
            public void onErrorObtained(String errormsg, int responseType) {
            }
        }, HomePageRestController.MEBASE).makeRootDetailRequest(request);
    }
}
