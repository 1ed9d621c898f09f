/*
 * Builds one PurchaseHandler per feature the module extra asks for, then buys them one at a time.
 * buy() starts a store subscription for the first handler still locked. Each confirmed purchase is
 * passed to every handler, and each handler records only its own product. Once all handlers are
 * unlocked the screen returns RESULT_OK; otherwise the next locked feature is bought. Store
 * results reach IABController through onActivityResult.
 */
package com.inapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.IABController;

/**
 * The premium offer. "receipePurchase_module" names what was locked: "17" food (diet plans,
 * calorie budgets), "18" workouts, anything else both. Buying goes through the store
 * (IABController); a confirmed purchase unlocks the feature and returns RESULT_OK.
 */
public class GetPremiumStar extends AppCompatActivity implements IABController.IPurchaseResult {

    /**
     * A fresh controller is made for each purchase attempt; it stays null until buy() starts one.
     */
    private IABController iabController;
    private PurchaseHandler[] handlers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_premium_star);
        String module = getIntent().getStringExtra("receipePurchase_module");
        if ("17".equals(module)) {
            handlers = new PurchaseHandler[]{new PurchaseHandler(this, PurchaseHandler.PremiumFeature.Food)};
        } else if ("18".equals(module)) {
            handlers = new PurchaseHandler[]{new PurchaseHandler(this, PurchaseHandler.PremiumFeature.Workout)};
        } else {
            // With two handlers the title shows the app name; with one it shows the enum name,
            // "Food" or "Workout".
            handlers = new PurchaseHandler[]{new PurchaseHandler(this, PurchaseHandler.PremiumFeature.Food),
                    new PurchaseHandler(this, PurchaseHandler.PremiumFeature.Workout)};
        }
        ((TextView) findViewById(R.id.premium_feature_name)).setText(handlers.length == 1
                ? handlers[0].getFeature().name() : getString(R.string.app_name));
        findViewById(R.id.premium_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        findViewById(R.id.premium_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void buy() {
        for (PurchaseHandler handler : handlers) {
            // Features already owned are skipped. For example, if Food is owned and Workout is
            // not, only Workout's sku is bought. If all are owned, nothing starts.
            if (!handler.isFeatureUnlocked()) {
                String sku = handler.getFeature().getSku();
                iabController = new IABController(this);
                iabController.setPurchaseID(sku, sku);
                iabController.setPurchaseResult(this);
                // The controller gets its product id and result listener before the store is set
                // up and the buy is launched.
                iabController.initiateInAppStore("1");
                iabController.onBuyClicked(sku, "subscription");
                // Only one purchase runs at a time; the next one is started from
                // onPurchaseSuccess.
                return;
            }
        }
    }

    @Override
    public void onPurchaseSuccess(String inappType, String boxId, String productId, String purchaseToken) {
        // Starts true and is ANDed with each handler's state after recording. If Food is bought
        // while both are wanted, Workout is still false, so buy() moves on to Workout.
        boolean all = true;
        for (PurchaseHandler handler : handlers) {
            handler.onPurchased(productId);
            all &= handler.isFeatureUnlocked();
        }
        if (all) {
            setResult(RESULT_OK);
            finish();
        } else {
            buy();
        }
    }

    @Override
    public void onPurchaseError(String inappType) {
        // The result is marked cancelled, but the screen stays open so the user can try again.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only once a purchase has started.
        if (iabController != null) {
            iabController.onActivityResult(requestCode, resultCode, data);
        }
    }
}
