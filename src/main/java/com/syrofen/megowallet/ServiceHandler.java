/*
 * Builds JSON requests for the cart service and handles their replies. request() adds the
 * identity, store and currency fields, and send() posts the body through RestApiController and
 * splits the reply by its "status" flag. Each public method supplies an action name, its items and
 * a ReplyListener that stores or forwards the result. Item lists are read from CartDBNew and
 * turned into JSON arrays through Gson. Replies update CartPrefrence (totals, booking reply, order
 * id, seller) or the controller's server cart, and totals are passed on to MegoCartCallback
 * listeners.
 */
package com.syrofen.megowallet;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.cart_database.CartItemBooking;
import com.syrofen.megowallet.slave.rest.incoming.GetStoreSellerResponse;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the local cart and the server's copy in step: sends the cart, reads it back, asks for
 * taxes and totals, starts a payment and reads the store's seller. Every call goes through the
 * cart service (RestApiController) with an "action" naming it.
 */
public class ServiceHandler {

    /**
     * Request codes passed to RestApiController, one for each action sent from this class.
     */
    public static final int GET_CART = 60, UPDATE_CART = 61, BOOKING_CART = 62, TAXES = 63,
            INITIATE_PAYMENT = 64, STORE_SELLER = 65;

    /** Set by the booking flow when the payment screen opens once the cart is updated. */
    public boolean redirectPayment;

    private final Context context;
    /**
     * Receives the server's cart items in getCartRequest.
     */
    private final MegoCartController cartController;
    /**
     * Cart settings singleton: the store id and currency are read from it, and totals, ids and
     * seller data from replies are written to it.
     */
    private final CartPrefrence prefrence;

    public ServiceHandler(Context context, MegoCartController cartController) {
        this.context = context;
        this.cartController = cartController;
        this.prefrence = CartPrefrence.getInstance(context);
    }

    /** The fields every cart request carries: who asks, for which store. */
    private JSONObject request(String action) {
        JSONObject object = new JSONObject();
        // A failing put or preference read is only printed, and the partly filled object is still
        // returned and sent.
        try {
            // A new AuthorisedPreference is made for each request; this class caches neither the
            // id nor the token.
            AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
            object.put("action", action);
            object.put("mewardid", authorisedPreference.getMewardId());
            object.put("tokenkey", authorisedPreference.getTokenKey());
            object.put("storeid", prefrence.getStoreId());
            object.put("currency", prefrence.getCurrencyType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private JSONArray items(ArrayList<?> list) throws Exception {
        // Serializes with Gson and parses the result again, so the list goes into the body as a
        // JSON array and not as a string; an empty list gives [].
        return new JSONArray(new Gson().toJson(list));
    }

    private void send(JSONObject body, int code, final ReplyListener listener) {
        new RestApiController(context, new Response() {
            @Override
            public void onResponseObtained(Object object, int requestCode, boolean value) {
                try {
                    // A reply without "status" counts as a failure, because optBoolean defaults to
                    // false here.
                    JSONObject reply = new JSONObject(object.toString());
                    if (reply.optBoolean("status", false)) {
                        listener.onReply(reply);
                    } else {
                        // Falls back to "Something went wrong" when a failed reply has no message.
                        listener.onError(reply.optString("message", "Something went wrong"));
                    }
                } catch (Exception e) {
                    // JSON parse errors and exceptions thrown by onReply both land here, so a
                    // handler's own failure is reported like a service failure; getMessage() may
                    // be null.
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onErrorObtained(String error, int requestCode) {
                // Errors from the call itself, before any reply body is read.
                listener.onError(error);
            }
        }, code).sendJson(body);
    }

    /**
     * onReply may throw; send() catches the exception and routes it to onError.
     */
    private interface ReplyListener {
        void onReply(JSONObject reply) throws Exception;

        void onError(String message);
    }

    private CartDBNew db() {
        // Each call makes a new database helper on the application context.
        return new CartDBNew(context.getApplicationContext());
    }

    /** Reads the server's cart into the local one, replacing it. */
    public void getCartRequest() {
        send(request("get_cart"), GET_CART, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) throws Exception {
                // A reply without an "items" array leaves the local cart untouched.
                JSONArray array = reply.optJSONArray("items");
                if (array == null) {
                    return;
                }
                ArrayList<CartItem> list = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<CartItem>>() {
                }.getType());
                // The table is cleared only after Gson has parsed the list, so a parse failure
                // keeps the old rows; an empty array leaves it empty.
                cartController.clearTable("server_cart");
                for (CartItem item : list) {
                    cartController.setItemQuantity(item);
                }
            }

            // Errors are dropped and the local cart stays as it was.
            @Override
            public void onError(String message) {
            }
        });
    }

    /** The first read of the server's cart at start. */
    public void getCartRequestInit() {
        getCartRequest();
    }

    /** Tells the server that the cart is empty. */
    public void updateserverEmptyList() {
        JSONObject body = request("update_cart");
        try {
            // An empty array is sent whatever the local database holds.
            body.put("items", new JSONArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(body, UPDATE_CART, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /** Sends the whole cart; the listener (if any) gets the server's total. */
    public void updateCartRequest(boolean flag, final MegoCartCallback.StatusListener listener) {
        JSONObject body = request("update_cart");
        try {
            // If the fetch or the serialization fails, the request goes out without "items".
            body.put("items", items(db().fetchWholeCart()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(body, UPDATE_CART, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) {
                // A reply without total_price stores "0.0", since String.valueOf(0d) gives that
                // text.
                prefrence.setTotalCartAmount(String.valueOf(reply.optDouble("total_price", 0)));
                // The listener is optional here; the booking, tax and payment methods call theirs
                // without a check.
                if (listener != null) {
                    listener.onSucess(reply.optDouble("total_price", 0));
                }
            }

            @Override
            public void onError(String message) {
                if (listener != null) {
                    listener.onFailure(message);
                }
            }
        });
    }

    public void updateCartRequestFromPublish(boolean flag, MegoCartCallback.StatusListener listener) {
        // Sends the same request as updateCartRequest, with the same arguments.
        updateCartRequest(flag, listener);
    }

    /** Sends a booked item (or, with none, the cart); the listener gets the total and the item. */
    public void updateBookingCartRequestNew(final MegoCartCallback.StatusListenerBooking listener, final CartItem item) {
        JSONObject body = request("update_booking_cart");
        try {
            ArrayList<CartItem> list = new ArrayList<>();
            // A given item is sent alone; with null, the whole local cart is sent.
            if (item != null) {
                list.add(item);
            } else {
                list.addAll(db().fetchWholeCart());
            }
            body.put("items", items(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(body, BOOKING_CART, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) {
                // The whole reply is kept as JSON text in the cart settings.
                prefrence.setBookingUpdateResponse(reply.toString());
                // The item is handed back as it was passed, null included.
                listener.onSucess(reply.optDouble("total_price", 0), item);
            }

            @Override
            public void onError(String message) {
                listener.onFailure(message);
            }
        });
    }

    /** Sends the bookings; the listener gets the server's total. */
    public void updateBookingCartRequest(final MegoCartCallback.StatusListener listener, ArrayList<CartItemBooking> bookings) {
        JSONObject body = request("update_booking_cart");
        try {
            // Null bookings are sent as an empty array.
            body.put("bookings", bookings == null ? new JSONArray() : items(bookings));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(body, BOOKING_CART, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) {
                prefrence.setBookingUpdateResponse(reply.toString());
                listener.onSucess(reply.optDouble("total_price", 0));
            }

            @Override
            public void onError(String message) {
                listener.onFailure(message);
            }
        });
    }

    /** Asks the taxes of the cart; the listener gets the total with them. */
    public void hitForTexation(final MegoCartCallback.StatusListener listener) {
        JSONObject body = request("get_taxes");
        try {
            body.put("items", items(db().fetchWholeCart()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(body, TAXES, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) {
                // The total with taxes is passed on but not stored.
                listener.onSucess(reply.optDouble("total_price", 0));
            }

            @Override
            public void onError(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * Sends the cart before paying; the server answers the amount to pay, kept for the gateways,
     * or refuses (items out of stock).
     */
    public void initiatePayment(final MegoCartCallback.StatusListener listener) {
        JSONObject body = request("initiate_payment");
        try {
            body.put("items", items(db().fetchWholeCart()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(body, INITIATE_PAYMENT, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) {
                // A missing total_price gives 0; a total of 149.5 is stored as "149.5".
                double total = reply.optDouble("total_price", 0);
                prefrence.setTotalPayU(String.valueOf(total));
                // The order id is written only when MeCartUtill.isNotNull accepts it; otherwise
                // the id stored before is kept.
                if (MeCartUtill.isNotNull(reply.optString("order_id"))) {
                    prefrence.setClientOrderId(reply.optString("order_id"));
                }
                listener.onSucess(total);
            }

            @Override
            public void onError(String message) {
                listener.onFailure(message);
            }
        });
    }

    /** Reads the seller of the cart's store into the cart settings. */
    public void GetStoreSeller() {
        send(request("get_store_seller"), STORE_SELLER, new ReplyListener() {
            @Override
            public void onReply(JSONObject reply) {
                // A reply without a "data" object leaves the seller settings as they were.
                JSONObject data = reply.optJSONObject("data");
                if (data == null) {
                    return;
                }
                GetStoreSellerResponse seller = new Gson().fromJson(data.toString(), GetStoreSellerResponse.class);
                // Each field is written only when present, so a missing field keeps its earlier
                // stored value.
                if (MeCartUtill.isNotNull(seller.seller_name)) {
                    prefrence.setSellerName(seller.seller_name);
                }
                if (MeCartUtill.isNotNull(seller.category_name)) {
                    prefrence.setSellerCategory(seller.category_name);
                }
                if (MeCartUtill.isNotNull(seller.email_id)) {
                    prefrence.setSellerEmail(seller.email_id);
                }
            }

            // Errors are ignored and the seller settings stay unchanged.
            @Override
            public void onError(String message) {
            }
        });
    }
}
