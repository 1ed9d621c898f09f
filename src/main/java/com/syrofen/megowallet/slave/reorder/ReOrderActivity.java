/*
 * Rebuilds a cart from a past order passed as JSON in the orderdetail extra. It clears the reorder
 * table, adds each product as a physical cart item, stores pickup mode, store, item type and
 * seller in preferences, and then hands the store summary to MegoCartController.reOrderCart. No
 * layout is set.
 */
package com.syrofen.megowallet.slave.reorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.marketplace.CartStoreData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class ReOrderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MegoCartController controller = MegoCartController.getInstance(this);
        controller.clearTable("reorder");
        Intent intent = getIntent();
        String jsonData = intent.getStringExtra("orderdetail");
        // The extra must hold an order that includes allProducts and pickup_by, because result,
        // its products and pickup_by are used below without null checks.
        ProductsList result = new Gson().fromJson(jsonData, ProductsList.class);
        // The item count is the number of product lines, not the sum of their quantities.
        CartStoreData cartStoreData = new CartStoreData(result.multi_shop_bids, result.storeid, result.products.size(), result.amount, result.currency_symbol,result.currency_type);
        for (Products product : result.products) {
            CartItem cartItem = new CartItem();
            cartItem.mode = "Physical";
            cartItem.cube_id = product.cube_id;
            // The quantity comes from the qunatity field of Products, and the product title is
            // stored in custom.
            cartItem.quantity = product.qunatity;
            cartItem.addon_products = product.addon_products;
            cartItem.custom = product.title;
            cartItem.storeid = result.storeid;
            controller.setItemQuantity(cartItem);

        }

        CartPrefrence prefrence=CartPrefrence.getInstance(this);
        prefrence.setPickUpMode(!result.pickup_by.equalsIgnoreCase("delivery"));
        prefrence.setStoreId(result.storeid);
        prefrence.setItemModeType(result.producttype);
        AuthorisedPreference preference=new AuthorisedPreference(ReOrderActivity.this);
        // Records the order's seller and sets addsellerId in the shared auth preferences.
        preference.setString("sellerID",result.seller_uid);
        preference.setBoolean("addsellerId",true);
        // Runs last, after every item and preference is in place.
        controller.reOrderCart(this,cartStoreData);


    }


}
