package com.app.deleveryman;

import android.content.Context;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;

import android.support.v7.app.AppCompatActivity;

public class PurchaseHistoryActivity extends AppCompatActivity {

    public static void callPurchaseHistory(Context a0, ArrayList<LatLng> a1, String a2) {
        // TODO shop-gen
    }
}
