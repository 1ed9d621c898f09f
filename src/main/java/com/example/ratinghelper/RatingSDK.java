/*
 * Persists bought products as one Gson JSON array in the private "rating_helper" preferences, next
 * to the id of the last successful order. addPurchaseProductToDB reads the whole stored list,
 * appends to it and writes it all back, so each call rewrites every stored product.
 */
package com.example.ratinghelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ratinghelper.bean.DbProductData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the products of finished orders (with the order's status) so that the user can be asked to
 * rate them, and the id of the last successful order.
 */
public class RatingSDK {

    private static final String PREF = "rating_helper";
    private static final String KEY_PRODUCTS = "products";
    private static final String KEY_ORDER = "success_order_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public void addPurchaseProductToDB(ArrayList<DbProductData> products, String status, Context context) {
        ArrayList<DbProductData> stored = getPurchasedProducts(context);
        for (DbProductData product : products) {
            // The order status is written into each product's rating field, replacing whatever
            // value it had, and the caller's objects are changed too.
            product.rating = status;
            stored.add(product);
        }
        prefs(context).edit().putString(KEY_PRODUCTS, new Gson().toJson(stored)).apply();
    }

    public ArrayList<DbProductData> getPurchasedProducts(Context context) {
        // With nothing stored, the default "[]" parses to an empty list; the null check covers a
        // stored value that Gson turns into null.
        ArrayList<DbProductData> list = new Gson().fromJson(prefs(context).getString(KEY_PRODUCTS, "[]"),
                new TypeToken<ArrayList<DbProductData>>() {
                }.getType());
        return list == null ? new ArrayList<DbProductData>() : list;
    }

    public void setSucessOrderId(Context context, String orderId) {
        prefs(context).edit().putString(KEY_ORDER, orderId).apply();
    }

    public String getSucessOrderId(Context context) {
        // Null until setSucessOrderId has been called.
        return prefs(context).getString(KEY_ORDER, null);
    }
}
