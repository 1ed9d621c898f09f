/*
 * Checks the shop purchase state kept by MeInappUtility. A product reads "0" before any purchase.
 * Storing status 1 for one product unlocks that product but not another, and the stored box status
 * then names it.
 */
package com.welrovo.purchaseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.dravavik.bledemo.dravavik.AppSharedData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseUnpaidTest {
    @Test
    public void nothingIsUnlockedUntilAPurchaseIsStoredAndThenOnlyThatProduct() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("0", MeInappUtility.getInstance().getPurchaseStatus(activity, "diet_pack", Mode.SHOP));
        MeInappUtility.getInstance().updatePurchaseStatusShop(activity, "diet_pack", 1);
        assertTrue(MeInappUtility.getInstance().isUnlocked(activity, "diet_pack"));
        assertFalse(MeInappUtility.getInstance().isUnlocked(activity, "recipe_pack"));
        // Read through a new AppSharedData on the same activity, so the purchase is found in
        // stored data, not only in the utility instance.
        assertEquals("diet_pack", new AppSharedData(activity).getBoxIDStatus().inappID);
    }
}
