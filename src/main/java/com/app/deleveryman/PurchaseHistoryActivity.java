/*
 * A pass-through screen. callPurchaseHistory packs the points and title into an Intent. onCreate
 * forwards only the title to OrderSummary and then finishes, so this activity never stays visible.
 */
package com.app.deleveryman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.syrofen.megowallet.slave.activity.OrderSummary;

import java.util.ArrayList;

/**
 * The order tracking entry: opens the user's orders (with their progress) under a title; the
 * store and delivery points travel with it.
 */
public class PurchaseHistoryActivity extends AppCompatActivity {

    public static void callPurchaseHistory(Context context, ArrayList<LatLng> points, String title) {
        Intent intent = new Intent(context, PurchaseHistoryActivity.class);
        intent.putParcelableArrayListExtra("points", points);
        intent.putExtra("title", title);
        // Android requires NEW_TASK when an activity is started from a non-activity context such
        // as a service or the application; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, OrderSummary.class).putExtra("title", getIntent().getStringExtra("title")));
        // Finishing right away means Back from OrderSummary returns to the caller, not to this
        // empty screen.
        finish();
    }
}
