/*
 * Seeds the stub server with a user and a coupon worth 25 coins, signs that user in, types the
 * code on the contest screen and taps Redeem, then checks both the toast shown and the wallet
 * balance the server holds.
 */
package com.dravavik.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponRedeemTest {

    @Test
    public void aRedeemedCouponAddsItsCoins() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Seed.user("ana@example.com", "secret1", "Ana", "Roy");
        Seed.insert("coupons", "code", "WALK2026", "coins", 25);
        UserDetailEntity.getInstance(app).setEmail("ana@example.com", "test");
        ContestActivity a = Robolectric.buildActivity(ContestActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_cuponcode)).setText("WALK2026");
        // Idling the main looper runs the pending layout, so the height check below sees a
        // measured Redeem button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.txtDone).getHeight() > 0);   // the Redeem button can be seen and tapped
        a.findViewById(R.id.txtDone).performClick();
        // Polls at most 200 times, 50 ms apart, for about ten seconds in all, until the activity
        // finishes; if it never does, the loop just ends and the asserts below report the failure.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("25 coins added to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals(25, Seed.balance("ana@example.com"));
    }
}
