// Stand-in for the in-app billing library (com.welrovo.android.iab.v3, not served). There is no store here:
// every purchase and subscription comes back unpaid (cancelled, as the library reports it) and nothing is owned.
// A purchase kept in preferences counts only if its signature verifies with the licence key the app passed in,
// as the library checks it.
package com.welrovo.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_ERROR_INVALID_SIGNATURE = 102;

    private static final String PREFS = "standin.iab.v3";
    private static final String PRODUCTS = "products.";
    private static final String SUBSCRIPTIONS = "subscriptions.";

    private final Context context;
    private final String licenseKey;
    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.licenseKey = licenseKey;
        this.handler = handler;
        // Reports billing as initialized on the next main-looper turn without connecting to any
        // billing service, unlike the library, which reports it once its store connection is up.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (BillingProcessor.this.handler != null) {
                    BillingProcessor.this.handler.onBillingInitialized();
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean purchase(Activity activity, String productId) {
        return buy(productId);
    }

    public boolean subscribe(Activity activity, String productId) {
        return buy(productId);
    }

    /**
     * Opens no purchase screen and ignores the activity: each non-empty product id gets a
     * user-cancelled billing error posted to the handler and true back, unlike the library, which
     * starts the store's purchase flow.
     */
    private boolean buy(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
                }
            }
        });
        return true;
    }

    /** Checks the store's signature of the purchase data with the app's licence key (RSA, SHA1). */
    private boolean verify(String data, String signature) {
        if (TextUtils.isEmpty(licenseKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(data.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private TransactionDetails owned(String kind, String productId) {
        String stored = prefs().getString(kind + productId, null);
        if (stored == null) {
            return null;
        }
        int split = stored.lastIndexOf('\n');
        String data = stored.substring(0, split);
        String signature = stored.substring(split + 1);
        if (!verify(data, signature)) {
            return null;
        }
        try {
            return new TransactionDetails(data, signature);
        } catch (JSONException e) {
            return null;
        }
    }

    private List<String> list(String kind) {
        List<String> ids = new ArrayList<>();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(kind) && owned(kind, key.substring(kind.length())) != null) {
                ids.add(key.substring(kind.length()));
            }
        }
        return ids;
    }

    public boolean isPurchased(String productId) {
        return owned(PRODUCTS, productId) != null;
    }

    public boolean isSubscribed(String productId) {
        return owned(SUBSCRIPTIONS, productId) != null;
    }

    public List<String> listOwnedProducts() {
        return list(PRODUCTS);
    }

    public List<String> listOwnedSubscriptions() {
        return list(SUBSCRIPTIONS);
    }

    public TransactionDetails getPurchaseTransactionDetails(String productId) {
        return owned(PRODUCTS, productId);
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return owned(SUBSCRIPTIONS, productId);
    }

    /** The owned purchases are those kept here: there is no store to reload them from. */
    public boolean loadOwnedPurchasesFromGoogle() {
        return true;
    }

    /**
     * Only deletes the locally kept record, whereas the library asks the store to consume the
     * purchase.
     */
    public boolean consumePurchase(String productId) {
        if (owned(PRODUCTS, productId) == null) {
            return false;
        }
        prefs().edit().remove(PRODUCTS + productId).apply();
        return true;
    }

    /** Purchases answer through the handler directly; no activity result belongs to this processor. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Does nothing, whereas the library releases its connection to the billing service.
     */
    public void release() {
    }
}
