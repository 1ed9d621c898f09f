package com.syrofen.megowallet.slave.activity;

import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.rest.outgoing.DeleteCardRequest;

/**
 * The cart summary of a booking, which also lists the user's saved cards for paying.
 */
public class BookingCartSummary extends CartSummary {

    public static final int DELETE_CARD = 71;

    /** A saved card was chosen: no wallet gateway stays selected. */
    public void uncheckWalletGateways() {
        cartPrefrence.setGateWayType("NA");
    }

    /** Asks the server to forget a saved card. */
    public void removeSavedCard(SavedCardData card) {
        DeleteCardRequest request = new DeleteCardRequest(this);
        request.last4 = card.last4;
        request.customerid = card.custmer_id;
        new RestApiController(this, this, DELETE_CARD).getDeleteSavedCardStatus(request);
    }
}
