package com.welrovo.purchaseUtils;

import android.content.Context;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's record of purchasable products and their purchase state, kept as a JSON list in
 * AppSharedData ("setBoxIDStatus", the list that AppSharedData.getBoxIDStatus reads). A product
 * is found by its box id or its store product id.
 */
public class MeInappUtility {

    private static MeInappUtility instance;

    public static synchronized MeInappUtility getInstance() {
        if (instance == null) {
            instance = new MeInappUtility();
        }
        return instance;
    }

    private List<PurchaseItem> load(Context context) {
        String json = new AppSharedData(context).getPurchaseDetail();
        try {
            List<PurchaseItem> list = new Gson().fromJson(json, new TypeToken<List<PurchaseItem>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            // "NA" or anything else that is not a list: nothing stored yet
        }
        return new ArrayList<>();
    }

    private void save(Context context, List<PurchaseItem> list) {
        new AppSharedData(context).setBoxIDStatus(new Gson().toJson(list));
    }

    private PurchaseItem find(List<PurchaseItem> list, String id) {
        for (PurchaseItem item : list) {
            if (id != null && (id.equals(item.boxID) || id.equals(item.inappID))) {
                return item;
            }
        }
        return null;
    }

    /** The stored record of the product, or a not-bought record when none is stored. */
    public PurchaseItem getPurchaseInfo(Context context, String boxID) {
        PurchaseItem item = find(load(context), boxID);
        return item != null ? item : new PurchaseItem(boxID, boxID, "permanent", "0");
    }

    /** "1" when the product is bought, else "0". */
    public String getPurchaseStatus(Context context, String productID, Mode mode) {
        return isUnlocked(context, productID) ? "1" : "0";
    }

    public boolean isUnlocked(Context context, String skuID) {
        PurchaseItem item = find(load(context), skuID);
        return item != null && "1".equals(item.purchaseStatus);
    }

    /** The stored product type; a product with no record is a one-time ("permanent") purchase. */
    public String getInappType(Context context, String boxID) {
        PurchaseItem item = find(load(context), boxID);
        return item != null && item.inappType != null ? item.inappType : "permanent";
    }

    public MevoItem getRecepiesItemList(Context context, String skuID) {
        return new MevoItem(skuID, isUnlocked(context, skuID));
    }

    /** Stores the product's purchase status, adding a record when it has none. */
    public void updatePurchaseStatusShop(Context context, String id, int status) {
        List<PurchaseItem> list = load(context);
        PurchaseItem item = find(list, id);
        if (item == null) {
            item = new PurchaseItem(id, id, "permanent", String.valueOf(status));
            list.add(item);
        } else {
            item.purchaseStatus = String.valueOf(status);
        }
        save(context, list);
    }
}
