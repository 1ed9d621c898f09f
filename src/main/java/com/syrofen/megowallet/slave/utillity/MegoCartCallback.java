package com.syrofen.megowallet.slave.utillity;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.edittext.CreditCardEditText;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;

/**
 * Callbacks of the cart: server updates, booking results, payment choice and card fields.
 */
public class MegoCartCallback {

    /** Direction of a quantity change: TRUE adds (plus button), FALSE removes (minus button). */
    public enum TBoolean {
        TRUE, FALSE
    }

    /**
     * Implemented in two forms: the cart controller overrides onSucess(double) and
     * onFailure(String), PaymentOptionMaxim overrides onSucess(int) and onFailure(). The service
     * handler calls the double/String pair; their defaults forward to the other pair.
     */
    public interface StatusListener {
        default void onSucess(double totalPrice) {
            onSucess((int) totalPrice);
        }

        default void onSucess(int itemcount) {
        }

        default void onFailure(String msg) {
            onFailure();
        }

        default void onFailure() {
        }
    }

    public interface StatusListenerBooking {
        void onSucess(double totalPrice, CartItem items);

        void onFailure(String message);
    }

    public interface PaymentOptionListener {
        void onClickProceed(PaymentRequest paymentRequest, boolean isOther);
    }

    /** Result of a booking: status and the amount (or the error message). */
    public interface OnBookingCallBack {
        void onDone(boolean status, String message);
    }

    public interface OnBookingDone {
        void onDone(boolean status, String message);
    }

    public interface CartFieldListener {
        void getCardDetails(EditText nameOnCard, CreditCardEditText cardNumber, Spinner month, Spinner year,
                            EditText cvv, AppCompatCheckBox saveCard);
    }

    /** Holds the booking callback registered by the host app until the payment ends. */
    public static class HandleBooking {
        private static HandleBooking instance;
        private static OnBookingCallBack bookingCallBack;

        public static synchronized HandleBooking getInstance() {
            if (instance == null) {
                instance = new HandleBooking();
            }
            return instance;
        }

        public void register(OnBookingCallBack callBack) {
            bookingCallBack = callBack;
        }

        public static OnBookingCallBack getBookingCallBack() {
            return bookingCallBack;
        }
    }
}
