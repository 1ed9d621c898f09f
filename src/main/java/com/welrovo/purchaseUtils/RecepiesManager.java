/*
 * Wraps in-app purchases of recipe items. It builds item and purchase-status lists through
 * MeInappUtility, starts purchases through IABController, and records successful ones.
 * initializeIAB must run, with an Activity context, before startPurchase or onActivityResult,
 * since both use the controller it creates. Purchase results come back to this object as the
 * controller's IPurchaseResult.
 */
package com.welrovo.purchaseUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.IABController;
import com.google.MePreference;
import com.syrofen.merchandising.utility.MeUtility;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Interface to initiate the recipe purchase and to query the purchase status of recipes.
 */

public class RecepiesManager implements IABController.IPurchaseResult {
    Context context;
    private IABController iabController;
    private String store;
    String skuID;
    MevoError mevoError;
    boolean skuidTrue;
    IPurchaseInfo purchaseInfo;
    String boxID;

    /**
     * The store choice is read once here, so later changes to that preference are not seen by this
     * instance.
     */
    public RecepiesManager(Context context) {
        this.context = context;
        store = MePreference.getInstance(context).getStore();
    }

    /**
     * Looks up one item per SKU, in order, and passes the list to the callback synchronously; an
     * empty SKU list gives an empty list.
     */
    public void getRecepiesList(List<String> skuIDs, IRecepies iRecepies) {
        List<MevoItem> mevoItemList = new ArrayList<MevoItem>();
        for (String skuID : skuIDs) {
            MevoItem mevoItem = MeInappUtility.getInstance().getRecepiesItemList(context, skuID);
            mevoItemList.add(mevoItem);
        }
        iRecepies.recepies(mevoItemList);
    }

    /**
     * Only Mode.SHOP does anything. A product whose status is "1" counts as owned and only gets a
     * toast.
     */
    public void startPurchase(String productID, Mode mode, IPurchaseInfo purchaseInfo) {
        this.boxID = productID;
        this.purchaseInfo = purchaseInfo;
        if (mode == Mode.SHOP) {
            if (MeInappUtility.getInstance().getPurchaseStatus(context, productID, mode).equalsIgnoreCase("1")) {
                Toast.makeText(context, "You have already purchased this plan", Toast.LENGTH_SHORT).show();
            } else {
                // store "1" is the Google store
                if (store.equalsIgnoreCase("1")) {
                    if (MeUtility.getInstance().isNetworkOnline(context)) {
                        // Requires initializeIAB to have created the controller; the in-app type
                        // of the ID is passed along with it.
                        iabController.onBuyClicked(boxID, MeInappUtility.getInstance().getInappType(context, boxID));
                    } else {
                        Toast.makeText(context, "No Internet connection, Purchase request can not be initiated.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Builds one PurchaseItem per ID, in order, once getInAppValidId reports through its callback,
     * then hands the list to iPurchase.
     */
    public void getPurchaseStatus(final List<String> cubeIDList, final IPurchase iPurchase) {
        this.getInAppValidId(new IBillingProcessorStatus() {
            @Override
            public void purchaseSkuIdStstus(boolean is_skuID) {
                MyLogger.println("check<<<<<<<RequestIntentService.onHandleIntent1" + is_skuID);
                List<PurchaseItem> purchaseItemList = new ArrayList<PurchaseItem>();
                for (String boxID : cubeIDList) {
                    PurchaseItem purchaseItem = MeInappUtility.getInstance().getPurchaseInfo(context, boxID);
                    purchaseItemList.add(purchaseItem);
                }
                iPurchase.purchaseStatus(purchaseItemList);
            }
        });
    }

    public interface MevoError {

    }


    @Override
    public void onPurchaseSuccess(String productId, String imeiNumber, String orderId, String presenceValue) {
        // Saves the value received as presenceValue as the purchase token, then marks the order ID
        // with status 1.
        MePreference.getInstance(context).setPurchaseToken(presenceValue);
        MeInappUtility.getInstance().updatePurchaseStatusShop(context, orderId, 1);
        Toast.makeText(context, "successfully", Toast.LENGTH_SHORT).show();
        MyLogger.println("InApp>>>>>Purchasecheck>>>>" + productId + "===" + imeiNumber + "====" + orderId);
    }

    @Override
    public void onPurchaseError(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public void initializeIAB() {
        iabController = new IABController((Activity) context);
        iabController.initiateInAppStore(store);
        iabController.setPurchaseResult(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        iabController.onActivityResult(requestCode, resultCode, data);
    }

    public void registerMevoError(MevoError mevoError) {
        this.mevoError = mevoError;
    }

    public void getInAppValidId(IBillingProcessorStatus iBillingcontrol) {
    }

}
