package com.syrofen.megowallet.slave.activity;

import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

/**
 * The cart summary of the coupon apps; its rows change quantities through addtoCart_cartDetails.
 */
public class NewCartSummaryNewCoupon extends CartSummary {

    /** Adds (TRUE) or removes (FALSE) step units of the item; at zero it leaves the cart. */
    public void addtoCart_cartDetails(CartItem item, MegoCartCallback.TBoolean direction, int step) {
        item.quantity += direction == MegoCartCallback.TBoolean.TRUE ? step : -step;
        if (item.quantity < 0) {
            item.quantity = 0;
        }
        item.totalPrice = String.valueOf(item.price * item.quantity);
        cartController.updateRow(item);
        onCartChanged();
    }
}
