/*
 * Checks that the app's account client talks to StubServer and reads its replies. Each client
 * callback stores its result in an AtomicReference, and await idles the main looper until one
 * arrives. The sign-in test registers through MegoAuthorizer, logs in, and copies the returned
 * mewardid and tokenkey into AuthorisedPreference. Only then does it fetch the profile.
 */
package com.standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syrofen.activities.AccountHandler;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IFetchAccount;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.outgoing.LoginRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The app's account client reaches the stand-in server through its placeholder host and reads its answers. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s, and fails with a message if no callback
     * has set the reference by then.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    /**
     * Sends an e-mail login and returns "ok " plus the response data or "error " plus the message,
     * depending on which callback runs.
     */
    private String login(String email, String password) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<>();
        LoginRequest req = new LoginRequest(app);
        req.channel = "Email";
        req.emailid = email;
        req.password = password;
        new MegoUserController(app, new MegoUserResponse() {
            @Override
            public void onResponseObtained(Object data, int requestId, boolean success) {
                answer.set("ok " + data);
            }

            @Override
            public void onErrorObtained(String message, int requestId) {
                answer.set("error " + message);
            }
        }, 4, false).makeLoginVerif_Request(req);
        return await(answer);
    }

    @Test
    public void signInWithTheEncryptedPasswordThenFetchTheProfile() throws Exception {
        Seed.user("asha@mail.example", "secret12", "Asha", "Rao");
        final AtomicReference<String> auth = new AtomicReference<>();
        MegoAuthorizer.pickFromString = true;
        new MegoAuthorizer(app).register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String data, String mewardId, String tokenKey) {
                auth.set(mewardId);
            }

            @Override
            public void onFailureAuthorization(String error) {
                auth.set("failed " + error);
            }
        });
        String mewardId = await(auth);
        AuthorisedPreference pref = new AuthorisedPreference(app);
        // The mewardId handed to the callback must also be the one stored in AuthorisedPreference,
        // and megouserkey must hold the expected base address.
        assertEquals(mewardId, pref.getMewardId());
        assertEquals("https://api.example/", pref.getString("megouserkey"));

        String answer = login("asha@mail.example", "secret12");
        assertTrue(answer, answer.startsWith("ok "));
        // substring(3) drops the "ok " prefix, leaving the JSON body of the reply.
        JSONObject signedIn = new JSONObject(answer.substring(3));
        // The signed-in mewardid and tokenkey are stored before the profile fetch, which is
        // expected to return this account's details.
        pref.setMewardId(signedIn.getString("mewardid"));
        pref.setTokenKey(signedIn.getString("tokenkey"));

        final AtomicReference<ProfileDetailsResponse> profile = new AtomicReference<>();
        new AccountHandler(app).fetchProfileDetails(true, new IFetchAccount() {
            @Override
            public void onComplete(MegoUserException e, ProfileDetailsResponse response) {
                profile.set(response);
            }
        });
        assertEquals("Asha", await(profile).firstname);
        assertEquals("asha@mail.example", profile.get().email);
    }

    @Test
    public void anUnknownAccountIsRefusedWithTheServersMessage() throws Exception {
        String answer = login("nobody@mail.example", "whatever1");
        assertTrue(answer, answer.startsWith("error "));
        // substring(6) drops the "error " prefix; the rest is a JSON body whose msg field carries
        // the refusal text.
        assertEquals("This e-mail id is not registered with us", new JSONObject(answer.substring(6)).getString("msg"));
    }
}
