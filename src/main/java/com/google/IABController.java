/*
 * Routes purchases for the chosen store to an InAppGoogleActivity helper and relays its results to
 * an IPurchaseResult listener. A caller sets the SKU, then calls initiateInAppStore, which builds
 * the helper only when the store code is "1". onBuyClicked and onActivityResult are forwarded only
 * in that case. The helper reports back through an IBuyStatus callback, which this class passes on
 * to the listener given to setPurchaseResult.
 */
package com.google;

import android.app.Activity;
import android.content.Intent;

import com.syrofen.merchandising.callback.IBuyStatus;
import com.dravavik.bledemo.dravavik.MyLogger;

public class IABController {
     Activity activity;
    private String skuID="unknown";
    private boolean isConsumeRequired=false;

    public boolean isConsumeRequired() {
        return isConsumeRequired;
    }

    public void setConsumeRequired(boolean consumeRequired) {
        isConsumeRequired = consumeRequired;
    }

    public IABController(Activity activity){
        this.activity=activity;
    }
    /**
     * Only skuID is kept. It must be set before initiateInAppStore, which hands it to the helper's
     * constructor; otherwise the helper gets "unknown".
     */
    public void setPurchaseID(String boxID,String skuID){

        this.skuID=skuID;
    }
    public void initiateInAppStore(String store){
        // Reset first, so a call with any store code other than "1" (matched ignoring case) leaves
        // the Google path off and makes the buy and activity-result calls do nothing.
        IS_GOOGLE = false;

        if (store.equalsIgnoreCase("1")){
            IS_GOOGLE = true;
            String licence_key = MePreference.getInstance(activity).getGoogleLicenceKey();

            inappPageGoogle = new InAppGoogleActivity(activity, licence_key,skuID);
            inappPageGoogle.setBuyStatus(new IBuyStatus() {
                @Override
                public void onSuccess(String boxId, String inAppType, String productId, String purhcaseToken) {
                    setPurchaseSuccess(boxId,inAppType,productId,purhcaseToken);
                }

                @Override
                public void onError(String boxId) {
                    setPurchaseError(boxId);
                }
            });
        }
    }
    private InAppGoogleActivity inappPageGoogle;
        /**
         * The type string picks the flow: "permanent" starts the helper's purchase flow,
         * "subscription" its subscription flow, and "partial" a purchase that the helper consumes
         * on success. Any other type, or a non-Google store, does nothing.
         */
        public void onBuyClicked(String boxID, String inAppType) {

            if (IS_GOOGLE) {
                if (inAppType.equalsIgnoreCase("permanent")) {
                    MyLogger.println( "Hello IABController.onBuyClicked() boxID>>>>> received boxID" + boxID);

                    inappPageGoogle.onBuyClicked(boxID);
                }
                else if (inAppType.equalsIgnoreCase("subscription")) {


                    MyLogger.println( "Hello IABController.onBuyClicked() SUBSCRIPTION called>>>>>>" + boxID);

                    inappPageGoogle.onSubscriptionClicked(boxID);

                } else if (inAppType.equalsIgnoreCase("partial")) {
                    MyLogger.println( "Hello IABController.onBuyClicked() PARTIAL called>>>>>>" + boxID);
                    // Sets the helper's flag so its purchase handler consumes the product. Nothing
                    // here clears it, so later purchases through the same helper are consumed too.
                    inappPageGoogle.isConsumeRequired = true;
                    inappPageGoogle.onBuyClicked(boxID);
                }
            }

        }


    /**
     * Swaps the first two arguments because IPurchaseResult takes the in-app type before the box
     * id.
     */
    public void setPurchaseSuccess(String boxId, String inAppType, String productId, String purhcaseToken) {
        purchaseResult.onPurchaseSuccess(inAppType,boxId,productId,purhcaseToken);
    }

    public void setPurchaseError(String boxId) {
        purchaseResult.onPurchaseError(boxId);
    }


    /**
     * Must be set before a purchase completes, since both result methods call it directly.
     */
    IPurchaseResult purchaseResult;

    public void setPurchaseResult(IPurchaseResult purchaseResult) {
        this.purchaseResult = purchaseResult;
    }

    boolean IS_GOOGLE;
    public interface IPurchaseResult{
            void onPurchaseSuccess(String inappType,String boxId,String productId,String purchsaeToken);
            void onPurchaseError(String inappType);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            if (IS_GOOGLE) {
                inappPageGoogle.onActivityResult(requestCode, resultCode, data);
            }

        }
    }
