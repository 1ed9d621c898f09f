/*
 * Robolectric tests that open the sign-up screen with a "from" extra of "Sign Up", tap the Google
 * or the Facebook icon, and hand a cancelled result back for the sign-in activity that the tap
 * started. Both cases check that the screen stays open and that no user is marked as logged in.
 * The Facebook case also checks that no access token is current and that the stub server saw no
 * register or login call. setUp starts the stub server and clears MegoUser's static fields before
 * it builds the screen.
 */
package com.dravavik.userlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.standin.server.StubServer;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megouser.MegoUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Facebook and Google sign-in from the sign-up screen: their sign-in services can't be reached, so
 * the code runs up to the SDK's sign-in screen and then its failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

	/**
	 * Built anew by setUp for each test, so a test always taps on a freshly created sign-up
	 * screen.
	 */
	private SignUpActivity screen;

	@Before
	public void setUp() {
		StubServer.start();
		// These static fields can outlive a test, so all four are nulled before the screen is
		// built and sets them up again.
		for (String held : new String[]{"megoUser", "mContext", "registrationHandler", "accountHandler"}) {
			ReflectionHelpers.setStaticField(MegoUser.class, held, null); // the SDK front of an earlier test's activity
		}
		Intent intent = new Intent().putExtra("from", "Sign Up");
		// setup() takes the activity through create, start and resume, so its views exist and can
		// be clicked at once.
		screen = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
	}

	@Test
	public void googleSignInThatFailsShowsItsMessageAndStays() {
		screen.findViewById(R.id.iv_google).performClick();
		// Takes the activity the click started for a result; it is null if the click started
		// nothing.
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull("Google sign-in not started", asked);
		// The result below is delivered for this same intent, so it reaches the screen under
		// request code 9001.
		assertEquals(9001, asked.requestCode);

		// Delivers a cancel with no data, the outcome when the sign-in never completes.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		// Runs the work posted on the main thread so that the toast has been shown before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("INTERNAL_ERROR", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertFalse(MegoUserData.getInstance(screen).getIsUserLoggedIn());
	}

	@Test
	public void facebookSignInThatIsCancelledStaysAndSignsNobodyIn() {
		screen.findViewById(R.id.iv_facebook).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull("Facebook sign-in not started", asked);
		// The tap must launch the Facebook SDK's own login activity.
		assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());

		// The sign-in can't reach Facebook: the SDK's screen comes back cancelled.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AccessToken.getCurrentAccessToken());
		// Every request in the stub server's log is checked, and a failing one is printed as the
		// assertion message.
		for (String call : StubServer.get().log) {
			assertFalse(call, call.contains("register") || call.contains("login"));
		}
		assertFalse(screen.isFinishing());
		assertFalse(MegoUserData.getInstance(screen).getIsUserLoggedIn());
	}
}
