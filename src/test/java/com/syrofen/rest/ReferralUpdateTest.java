package com.syrofen.rest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.rest.outgoing.UpdateReffrelRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReferralUpdateTest {

    @Test
    public void theReferralUpdateIsKeptOnTheCallingUserOnly() throws Exception {
        StubServer.start();
        Map<String, Object> ann = Seed.user("ann@example.com", "secret1", "Ann", "Lee");
        Map<String, Object> bob = Seed.user("bob@example.com", "secret1", "Bob", "Ray");
        Seed.insert("tokens", "mewardid", ann.get("mewardid"), "tokenkey", "tk-ann");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AuthorisedPreference preference = new AuthorisedPreference(screen);
        preference.setMewardId(String.valueOf(ann.get("mewardid")));
        preference.setTokenKey("tk-ann");
        final Object[] answer = {null};
        new AuthController(screen, new AuthResponse() {
            @Override
            public void onResponseObtained(Object response, int id, boolean ok) {
                answer[0] = response;
            }

            @Override
            public void onErrorObtained(String error, int id) {
                answer[0] = error;
            }
        }, 12).makeReffrelStatusUpdateRequest(new UpdateReffrelRequest(screen));
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(screen.getPackageName(), ((Map<?, ?>) ann.get("referral")).get("packagename"));
        assertEquals(null, bob.get("referral"));
    }
}
