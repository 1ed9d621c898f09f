/*
 * Syncs ownership from a BillingProcessor into MeInappUtility: any owned product or subscription
 * SKU that is not unlocked locally gets status 1. The processor calls back into this object.
 * onBillingInitialized loads owned purchases, marks them, and then reports true to the status
 * callback. setISkuIdStatus must be called before billing finishes initializing, because that
 * callback is used without a null check. onPurchaseHistoryRestored repeats the same marking.
 */
package com.welrovo.purchaseUtils;

import android.content.Context;

import com.welrovo.android.iab.v3.BillingProcessor;
import com.welrovo.android.iab.v3.TransactionDetails;
import com.dravavik.bledemo.dravavik.MyLogger;

/**
 * Marks the products and subscriptions owned in the store account as purchased
 * if they are not yet unlocked locally.
 */
public class ValidateOwnedProduct implements BillingProcessor.IBillingHandler {
    BillingProcessor billingProcessor;
    Context context;
    IBillingProcessorStatus iBillingProcessorStatus;

    public ValidateOwnedProduct(Context context, String mLicence) {
        this.context = context;
        billingProcessor = new BillingProcessor(context, mLicence, this);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        MyLogger.println("HelloOwned Managed Product==1: " + billingProcessor.listOwnedSubscriptions().size());
        for (String skuID : billingProcessor.listOwnedProducts()) {
            // The isUnlocked check keeps an already unlocked SKU from being written again.
            if (!MeInappUtility.getInstance().isUnlocked(context, skuID)) {
                MeInappUtility.getInstance().updatePurchaseStatusShop(context, skuID, 1);
            }
        }
        for (String skuID : billingProcessor.listOwnedSubscriptions()) {
            if (!MeInappUtility.getInstance().isUnlocked(context, skuID)) {
                MeInappUtility.getInstance().updatePurchaseStatusShop(context, skuID, 1);
            }
        }
    }

    @Override
    public void onProductPurchased(String skuID, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
    }

    @Override
    public void onBillingInitialized() {
        // Loads owned purchases from the store before the lists below are read.
        billingProcessor.loadOwnedPurchasesFromGoogle();
        MyLogger.println("HelloOwned Managed Product==onBillingInitialized: " + billingProcessor.listOwnedSubscriptions().size());

        // Both branches report true; this test only decides whether there is anything to mark.
        if (billingProcessor.listOwnedSubscriptions().size() > 0 || billingProcessor.listOwnedProducts().size() > 0) {
            MyLogger.println("HelloOwned Managed Product==3=onBillingInitialized: if ===case");
            for (String purchasesku : billingProcessor.listOwnedSubscriptions()) {
                MyLogger.println("HelloOwned Subscription=2=onBillingInitialized: " + purchasesku);
                if (!MeInappUtility.getInstance().isUnlocked(context, purchasesku)) {
                    MeInappUtility.getInstance().updatePurchaseStatusShop(context, purchasesku, 1);
                }
            }

            for (String purchasesku : billingProcessor.listOwnedProducts()) {
                MyLogger.println("HelloOwned Managed Product==3=onBillingInitialized: " + purchasesku);
                if (!MeInappUtility.getInstance().isUnlocked(context, purchasesku)) {
                    MeInappUtility.getInstance().updatePurchaseStatusShop(context, purchasesku, 1);
                }
            }

            iBillingProcessorStatus.purchaseSkuIdStstus(true);
        } else {
            MyLogger.println("HelloOwned Managed Product==3=onBillingInitialized: else ===case");
            iBillingProcessorStatus.purchaseSkuIdStstus(true);
        }
    }

    /**
     * Must be set before onBillingInitialized runs, since that callback calls this listener
     * directly.
     */
    public void setISkuIdStatus(IBillingProcessorStatus iBillingControl) {
        this.iBillingProcessorStatus = iBillingControl;
    }
}
