/*
 * Checks that a diet plan not yet bought sends the user to the premium screen, and that pressing
 * buy there without a payment leaves the food feature locked. The plan list is set on the client,
 * the RecyclerView is laid out by hand so its row exists, and the premium screen is built from the
 * intent the plan screen started. A plain Application is configured for the run.
 */
package com.quaneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.inapp.GetPremiumStar;
import com.inapp.PurchaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DietPlanPremiumTest {

    /**
     * Plan 3 has purchaseStatus false, which marks it locked.
     */
    private static final String PLAN = "{\"diet\":[{\"id\":3,\"planName\":\"Keto\",\"planType\":\"week\",\"heading\":\"h\","
            + "\"notes\":\"\",\"tips\":\"\",\"isNew\":\"false\",\"followStatus\":false,\"purchaseStatus\":false,"
            + "\"days\":[false],\"noOfDays\":1}]}";

    @Test
    public void aLockedPlanOpensThePremiumScreenAndBuyingWithoutPaymentKeepsItLocked() {
        FoodWorkOutEntity.setFoodWorkOutData(new Gson().fromJson(PLAN, FoodWorkOutEntity.class));
        DietPlanActivity plans = Robolectric.buildActivity(DietPlanActivity.class).setup().get();
        RecyclerView list = findList(plans.getWindow().getDecorView());
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView bind its first row so it
        // can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.cvDiet).performClick();

        Intent premium = shadowOf(plans).getNextStartedActivity();
        assertEquals(GetPremiumStar.class.getName(), premium.getComponent().getClassName());
        // The plan screen passes module "17" to the premium screen; the test only checks the
        // value, not its meaning.
        assertEquals("17", premium.getStringExtra("receipePurchase_module"));

        GetPremiumStar star = Robolectric.buildActivity(GetPremiumStar.class, premium).setup().get();
        star.findViewById(R.id.premium_buy).performClick();
        // Runs whatever the buy tap posted to the main looper before checking the lock.
        ShadowLooper.idleMainLooper();
        assertFalse(new PurchaseHandler(star, PurchaseHandler.PremiumFeature.Food).isFeatureUnlocked());
    }

    /**
     * Depth-first search for the first RecyclerView under the given view; returns null if there is
     * none.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
