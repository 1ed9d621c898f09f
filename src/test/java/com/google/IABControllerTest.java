/*
 * Checks that a purchase started through IABController in the Robolectric environment ends in the
 * error callback exactly once and never in the success callback. A licence key is stored first,
 * callbacks collect their arguments into two lists, and the main looper is idled so queued
 * callbacks run before the counts are asserted.
 */
package com.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IABControllerTest {
    @Test
    public void aPurchaseAttemptComesBackUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The controller reads its licence key from MePreference, so the key is stored before the
        // controller is built.
        MePreference.getInstance(activity).setGoogleLicenceKey("licence-from-config");
        final ArrayList<String> errors = new ArrayList<>();
        final ArrayList<String> bought = new ArrayList<>();
        IABController controller = new IABController(activity);
        controller.setPurchaseResult(new IABController.IPurchaseResult() {
            @Override
            public void onPurchaseSuccess(String inappType, String boxId, String productId, String token) {
                bought.add(productId);
            }

            @Override
            public void onPurchaseError(String boxId) {
                errors.add(boxId);
            }
        });
        // The store is started before the buy call; the test keeps this order.
        controller.initiateInAppStore("1");
        controller.onBuyClicked("premium_plan", "permanent");
        // Runs any callback the controller posted to the main thread before the lists are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertTrue(bought.isEmpty());
    }
}
