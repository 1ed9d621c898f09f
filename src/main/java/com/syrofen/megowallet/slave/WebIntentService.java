/*
 * Reads every stored pending payment request from CartDBNew, parses each as JSON and posts it
 * again through RestApiController. When a reply has a true "status", the stored row is deleted by
 * the request's "transactionid". Rows whose call fails or whose reply lacks that flag stay stored.
 */
package com.syrofen.megowallet.slave;

import android.app.IntentService;
import android.content.Intent;

import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;

import org.json.JSONObject;

/**
 * Sends again the payment requests kept as pending (a gateway paid but the order was not saved),
 * and forgets each once the server accepts it.
 */
public class WebIntentService extends IntentService {

    public static final int PENDING_PAYMENT = 73;

    public WebIntentService() {
        super("WebIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Declared final so the reply callbacks can delete rows through it.
        final CartDBNew db = new CartDBNew(getApplicationContext());
        for (String request : db.fetchPayURow()) {
            try {
                // A stored row that is not valid JSON is printed and skipped, and it stays in the
                // database.
                final JSONObject body = new JSONObject(request);
                new RestApiController(this, new Response() {
                    @Override
                    public void onResponseObtained(Object object, int requestCode, boolean value) {
                        try {
                            if (new JSONObject(object.toString()).optBoolean("status")) {
                                // The row is found by the transactionid of the body that was sent;
                                // a body without one gives an empty id.
                                db.deletePayURow(body.optString("transactionid"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorObtained(String error, int requestCode) {
                    }
                }, PENDING_PAYMENT).sendJson(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
