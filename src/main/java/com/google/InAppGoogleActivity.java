/*
 * Wraps a BillingProcessor for one activity. It starts purchase and subscription flows, forwards
 * activity results to the processor, and turns the processor's callbacks into an IBuyStatus
 * success or error. On success it may consume the product, fills in a missing purchase token from
 * the owned purchases, and attaches the box id and in-app type stored in MePreference.
 * setBuyStatus must be called before any billing callback fires.
 */
package com.google;

import android.app.Activity;
import android.content.Intent;

import com.welrovo.android.iab.v3.BillingProcessor;
import com.welrovo.android.iab.v3.TransactionDetails;
import com.syrofen.merchandising.callback.IBuyStatus;
import com.dravavik.bledemo.dravavik.MyLogger;

public class InAppGoogleActivity {
	private static final String LICENSE_KEY = null;
	
    private BillingProcessor bp;
    public boolean isConsumeRequired ;
    private IBuyStatus buyStatus;
    private Activity context;

	public InAppGoogleActivity(final Activity context, String licenceKey, final String skuId) {
        this.context = context;
        // The handler's callbacks read bp, buyStatus and isConsumeRequired as they are when the
        // callback runs, not as they were at construction.
        bp = new BillingProcessor(context, licenceKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                MyLogger.println( "Hello 5858 clicked on sucess skuID is here >>>> " + productId);
                MyLogger.println( "Hello InAppGoogleActivity before IF block isConsumeRequired >>>> " + isConsumeRequired);
                if (isConsumeRequired) {
                    MyLogger.println( "Hello InAppGoogleActivity inside IF block isConsumeRequired >>>> ");
                    MyLogger.println( "Hello InAppGoogleActivity isConsumeRequired >>>> " + isConsumeRequired);
                    bp.consumePurchase(productId);
                }
                MyLogger.println( "Hello purchease token is here 1 >>>> " + details.purchaseToken);
                // A token that is null or shorter than five characters counts as missing. The
                // owned purchases are then reloaded, and the token is copied from the stored
                // transaction for this product id.
                if (details.purchaseToken == null || details.purchaseToken.length() < 5) {
                    bp.loadOwnedPurchasesFromGoogle();
                    TransactionDetails network_details = bp.getPurchaseTransactionDetails(productId);
                    details.purchaseToken = network_details.purchaseToken;
                    MyLogger.println( "Hello purchease token is here 2 >>>> " + details.purchaseToken);
                }

                // Box id and type come from preferences, not from the purchase. Each defaults to
                // "not found" when nothing was stored.
                String boxid = MePreference.getInstance(context).getTransactionBoxID();
                String inAppType = MePreference.getInstance(context).getTransactionInappType();
                buyStatus.onSuccess(boxid, inAppType, details.productId, details.purchaseToken);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                MyLogger.println( "Hello 5858 clicked on error id is here  " + errorCode + " and got here is s" + error);
                buyStatus.onError("");
            }

            @Override
            public void onBillingInitialized() {
                MyLogger.println( "Hello 5858 clicked on onBillingInitialized  " );
            }

            @Override
            public void onPurchaseHistoryRestored() {
                MyLogger.println( "Hello 5858 clicked on onPurchaseHistoryRestored  " );
            }
        });

    }


	/**
	 * The argument is the product id passed to the billing library; IABController passes its box
	 * id here.
	 */
	public void onBuyClicked(String skuID) {
		MyLogger.println( "Hello InAppGoogleActivity.onBuyClicked() setting boxID >>> " + skuID);
        bp.purchase(context, skuID);
    }

    public void onSubscriptionClicked(String skuID) {
        bp.subscribe(context, skuID);
    }


	public void setBuyStatus(IBuyStatus buyStatus){

		this.buyStatus = buyStatus;
	}

	
	public void onDestroy() {
    }
	

    /**
     * Both lookups ask the BillingProcessor about the given product id.
     */
    public boolean getisProductSubscribed(String productID){
        return bp.isSubscribed(productID);
    }

    public boolean getisProductPurcheased(String productID){
        return bp.isPurchased(productID);
    }



    /**
     * Must be called from the host activity's onActivityResult so the billing library can finish a
     * flow it started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLogger.println( "Hello 4545 details is here 30 3 onActivityResult InappGoogleActivity");
        bp.handleActivityResult(requestCode, resultCode, data);

    }
    
}
