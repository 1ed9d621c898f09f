/*
 * Checks that MevoMegoUserSync stores the user's referral code only with a token from Base.issue
 * for the mewardId. A made-up token leaves AppSharedData's code at "NA". An issued token sets it
 * to the seeded user's myCode.
 */
package com.standin.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.syrofen.activities.MegoUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The app's VolleyClient reads the "response" field of the api/v3.0 answers; the user sync needs an issued token. */
@RunWith(RobolectricTestRunner.class)
public class UserSyncTest {
    @Test
    public void userDetailsSyncNeedsTheIssuedTokenAndThenStoresTheReferralCode() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> user = Seed.user("ravi@mail.example", "secret12", "Ravi", "K");
        String mewardId = String.valueOf(user.get("mewardid"));
        MegoUserData.getInstance(app).setMewardId(mewardId);
        MegoUserData.getInstance(app).setTokenKey("not-issued");
        UserDetailEntity.getInstance(app).setEmail("ravi@mail.example", "test");
        AppSharedData shared = new AppSharedData(app);

        new MevoMegoUserSync(app);
        // A fixed wait of 40 idles of about 25 ms each, roughly 1 s, because here no change is
        // expected and there is nothing to poll for.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("NA", shared.getMyCode());

        MegoUserData.getInstance(app).setTokenKey(Base.issue(mewardId));
        new MevoMegoUserSync(app);
        // Polls up to 200 times, about 5 s, until the code leaves "NA".
        for (int i = 0; i < 200 && "NA".equals(shared.getMyCode()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(user.get("myCode"), shared.getMyCode());
    }
}
