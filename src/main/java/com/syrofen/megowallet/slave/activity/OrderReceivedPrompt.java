package com.syrofen.megowallet.slave.activity;

import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;


public class OrderReceivedPrompt {

    public OrderReceivedPrompt(PaymentOptionNew a0, String a1, String a2, ArrayList<LatLng> a3) {
        // TODO shop-gen ctor
    }
    public void show() {
        // TODO shop-gen
    }
    public void dismiss() {
        // TODO shop-gen
    }
    public void cancel() {
        // TODO shop-gen
    }
}
