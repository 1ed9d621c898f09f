/*
 * Builds one rating record per cart item of the current item mode. Every record carries the passed
 * total and the order id read from the cart preferences. The list and status then go to the rating
 * library, which also records that order id as its successful order.
 */
package com.syrofen.megowallet.slave.utillity;

import android.content.Context;

import com.example.ratinghelper.RatingSDK;
import com.example.ratinghelper.bean.DbProductData;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.cart_database.CartItem;

import java.util.ArrayList;

/**
 * Stores the current cart items as purchased products for rating, together with the
 * given status, total and the final order id kept in the cart preferences.
 */

public class RatingSetter {
    public static void savepurchaseStatus(Context context,String status,String total){
        System.out.println("RatingSetter.savepurchaseStatus");
        RatingSDK ratingSDK = new RatingSDK();
        ArrayList<CartItem> listiems = MegoCartController.getInstance(context).
                getWholeCartItemsMode(CartPrefrence.getInstance(context).getItemModeType());
        String order_id = CartPrefrence.getInstance(context).getFinalOrderId();
        ArrayList<DbProductData> dbProductDatas = new ArrayList<DbProductData>();
        for (CartItem cartItem : listiems) {
            String custom = cartItem.custom;
            String sku = cartItem.itemName;
            // The SKU gets the custom value as a prefix only when that value is set and differs
            // from the item name, ignoring case. For example, custom "Large" with item "Tee" gives
            // "Large-Tee", while custom "tee" leaves "Tee".
            if (MeCartUtill.isNotNull(custom) && !custom.equalsIgnoreCase(cartItem.itemName)) {
                sku = custom + "-" + cartItem.itemName;
            }
            DbProductData productData = new DbProductData(sku, cartItem.item_icon_url,
                    cartItem.cube_id, cartItem.inst_bid, "",
                    total, cartItem.mode, order_id);

            dbProductDatas.add(productData);
        }
        ratingSDK.addPurchaseProductToDB(dbProductDatas, status, context);
        ratingSDK.setSucessOrderId(context, order_id);
    }
}
