/*
 * Sends each cart request object as a JSON request through Volley and reports the outcome to the
 * Response given, tagged with this controller's requestCode. Every public request method hands its
 * object to communicate, which turns it into JSON with Gson and then into a JSONObject before
 * sendJson queues it. One RequestQueue is shared by all controllers in the process and is built on
 * first use from the application context. The controller is itself a Response, so success, a
 * Volley error and a JSON conversion error all pass through one place that closes the progress
 * dialog before the listener hears of them.
 */
package com.syrofen.megowallet.slave.appicontroller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.rest.outgoing.CODAvailabilityRequest;
import com.syrofen.megowallet.slave.rest.outgoing.DeleteCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayFailureRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GatewaySuccessReq;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentGatewayRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentOptionRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.ProductAvailabilityReq;
import com.syrofen.megowallet.slave.rest.outgoing.PurchaseProductRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SavedCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SendPaymentMailReq;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateGatewayResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Posts the cart's requests as JSON to the cart service and relays each reply, tagged with the
 * request code given here, to the Response. The service is the shop host the authorisation gave
 * ("megobasekey"), else the default one, plus CART_EXTENSION.
 */
public class RestApiController implements Response {

    /** Request code of the final payment (order save) call. */
    public static final int REST_PAYMENT = 2;

    public static final String DEFAULT_HOST = "https://api.example/";
    public static final String CART_EXTENSION = "me_cart/MeCart/mecart";

    /**
     * Static, so every controller reuses one queue; it is built from the application context so
     * that it does not hold on to a screen.
     */
    private static RequestQueue queue;
    /**
     * Held weakly so that a pending call does not keep the screen alive. If the context is gone
     * when sendJson runs, the call is dropped with no callback at all.
     */
    private final WeakReference<Context> context;
    private final Response response;
    private final int requestCode;
    private final boolean isProgressShow;
    /**
     * Set by sendJson only when isProgressShow is true, and closed by closeDialog on the reply or
     * the error.
     */
    private MecartSpotsDialog dialog;

    public RestApiController(Context context, Response response, int requestCode) {
        this(context, response, requestCode, false);
    }

    public RestApiController(Context context, Response response, int requestCode, boolean isProgressShow) {
        this.context = new WeakReference<Context>(context);
        this.response = response;
        this.requestCode = requestCode;
        this.isProgressShow = isProgressShow;
    }

    public String getUrl() {
        String host = new AuthorisedPreference(context.get()).getString("megobasekey");
        if (host == null || host.length() <= 2) {
            host = DEFAULT_HOST;
        }
        return host + CART_EXTENSION;
    }

    /**
     * All of these request methods do the same thing. The calls go to the same URL and differ only
     * in their JSON body, and the listener tells replies apart only by this controller's
     * requestCode.
     */
    public void getPaymentOptionRequest(PaymentOptionRequest request) {
        communicate(request);
    }

    public void getPaymentGatewayRequest(PaymentGatewayRequest request) {
        communicate(request);
    }

    public void getCardDetails(SavedCardRequest request) {
        communicate(request);
    }

    public void getDeleteSavedCardStatus(DeleteCardRequest request) {
        communicate(request);
    }

    public void updatePayment(PaymentRequest request) {
        communicate(request);
    }

    public void updatePaymentDigital(PaymentRequest request) {
        communicate(request);
    }

    public void sendPaymentMailReq(SendPaymentMailReq request) {
        communicate(request);
    }

    public void payuSuccessPaymentDigital(GatewaySuccessReq request) {
        communicate(request);
    }

    public void gatewayFailure(GatewayFailureRequest request) {
        communicate(request);
    }

    public void UpdateGatewayResp(UpdateGatewayResponse request) {
        communicate(request);
    }

    public void UpdateGatewayRespRazorpay(UpdateGatewayResponse request) {
        communicate(request);
    }

    public void purchaseProducts(PurchaseProductRequest request) {
        communicate(request);
    }

    public void CheckAvailability(ProductAvailabilityReq request) {
        communicate(request);
    }

    public void checkCODAvailbilty(CODAvailabilityRequest request) {
        communicate(request);
    }

    private void communicate(Object request) {
        try {
            // The Gson output is parsed again into org.json because JsonObjectRequest takes a
            // JSONObject. A parse failure reaches the listener through onErrorObtained, just like
            // a network error.
            sendJson(new JSONObject(new Gson().toJson(request)));
        } catch (JSONException e) {
            onErrorObtained(e.getMessage(), requestCode);
        }
    }

    /** Posts a JSON body as it is. */
    public void sendJson(JSONObject body) {
        Context ctx = context.get();
        if (ctx == null) {
            // Returns with no callback, so neither the listener nor a dialog hears of this
            // request.
            return;
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        if (isProgressShow) {
            // Shown before the request is queued, and cannot be cancelled by the user, so only the
            // reply or the error closes it.
            dialog = MecartSpotsDialog.startProgressDialog(ctx, "Please Wait");
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(getUrl(), body,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject reply) {
                        onResponseObtained(reply, requestCode, true);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorObtained(error.getMessage(), requestCode);
            }
        });
        // 20-second timeout with zero retries, so Volley does not resend the request after a
        // timeout. Caching is off, so every call reaches the server.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonRequest.setShouldCache(false);
        queue.add(jsonRequest);
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponseObtained(Object object, int requestCode, boolean value) {
        // Closes the dialog first, then forwards to the listener unless it is null. The
        // requestCode argument is passed on, which for Volley callbacks is always this
        // controller's field.
        closeDialog();
        if (response != null) {
            response.onResponseObtained(object, requestCode, value);
        }
    }

    @Override
    public void onErrorObtained(String error, int requestCode) {
        closeDialog();
        if (response != null) {
            response.onErrorObtained(error, requestCode);
        }
    }
}
