/*
 * Runs the account flows of the theme2 screens under Robolectric, using users and configuration
 * seeded into StubServer. setUp starts the server, drops an SDK front an earlier test's activity
 * held, switches the seeded config to theme2, and seeds one user. It then initialises the SDK on a
 * bare host activity, waiting until the registration config has arrived. signIn opens the sign-in
 * screen through SDK_.showLogin, fills the email and password, and taps login without waiting.
 * Each test then polls with waitFor for the outcome: login state, a toast, a mail row, stored
 * account fields, a callback, or a collected activity.
 */
package com.syrofen.megouser;

import static com.syrofen.activities.ThemeAccountServerTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.userlogin.SignUpFlowTest;
import com.standin.server.Json;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.RegistrationHandler;
import com.syrofen.activities.SDK_;
import com.syrofen.activities.ThemeAccountServerTest;
import com.syrofen.activities.themeb.MegoUserBForgotPass;
import com.syrofen.activities.themeb.MegoUserBSignIn;
import com.syrofen.activities.themeb.ProfileSetupNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Callable;

/** Sign in, wrong password, forgot password and logout of an existing account, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSignInTest {

	/**
	 * Built fresh in setUp for each test; used as the SDK context and as the activity whose
	 * started intents are read.
	 */
	private Activity host;

	/**
	 * Up to 300 polls 20 ms apart, so about 6 s; it never fails on its own, leaving that to the
	 * assertions that follow.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		new ThemeAccountServerTest().forgetTheHeldSdkFront(); // the SDK front of an earlier test's activity
		// The first config row is edited in place before initializeSDK fetches it, so the SDK
		// reads theme2.
		Seed.rows("config").get(0).put("theme", "theme2");
		Seed.user("lee@example.com", "secret77", "Lee", "Park");
		host = Robolectric.buildActivity(Activity.class).setup().get();
		MegoUser.getInstance(host);
		new RegistrationHandler(host).initializeSDK();
		// "NA" is the registration config value until the server's reply has been stored.
		waitFor(() -> !MegoUserData.getInstance(host).getRegConfig().equals("NA"));
	}

	private MegoUserBSignIn signIn(String password) throws Exception {
		SDK_.showLogin(host, true);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(MegoUserBSignIn.class.getName(), next.getComponent().getClassName());
		MegoUserBSignIn screen = Robolectric.buildActivity(MegoUserBSignIn.class, next).setup().get();
		((EditText) screen.findViewById(R.id.edEmailreg)).setText("lee@example.com");
		((EditText) screen.findViewById(R.id.edPassw)).setText(password);
		// Returns right after the tap; each caller waits for the outcome it expects.
		screen.findViewById(R.id.edlogin_btn).performClick();
		return screen;
	}

	@Test
	public void aRegisteredUserSignsIn() throws Exception {
		MegoUserBSignIn screen = signIn("secret77");
		waitFor(() -> MegoUserData.getInstance(host).getIsUserLoggedIn());
		assertTrue(MegoUserData.getInstance(host).getIsUserLoggedIn());
		assertEquals("lee@example.com", MegoUserData.getInstance(host).getUserEmailId());
		// A successful sign-in also finishes the sign-in screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		MegoUserBSignIn screen = signIn("wrong-one");
		// The toast text is the server's reply for the wrong password.
		waitFor(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
		assertFalse(MegoUserData.getInstance(host).getIsUserLoggedIn());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void forgotPasswordSendsTheResetMail() throws Exception {
		// The password is irrelevant here; only the forgot-password button of the screen is used.
		MegoUserBSignIn screen = signIn("");
		SignUpFlowTest.assertShown(screen, R.id.btn_forgotpassw);
		screen.findViewById(R.id.btn_forgotpassw).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		MegoUserBForgotPass forgot = Robolectric.buildActivity(MegoUserBForgotPass.class, next).setup().get();
		((EditText) forgot.findViewById(R.id.edEmailreg)).setText("lee@example.com");
		SignUpFlowTest.assertShown(forgot, R.id.btn_send);
		forgot.findViewById(R.id.btn_send).performClick();
		// The reset mail shows up as a row in the mails table, addressed to the entered email.
		waitFor(() -> !Seed.rows("mails").isEmpty());
		assertEquals("lee@example.com", Seed.rows("mails").get(0).get("to"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theProfileSetUpListsGendersAndCountriesAndSendsThePickedOnes() throws Exception {
		// Enables the address fields with country in the seeded registration config, then sets the
		// stored copy back to "NA" so the refetch can be waited on.
		Map<String, Object> config = (Map<String, Object>) Seed.rows("config").get(0).get("regconfig");
		Map<String, Object> basic = (Map<String, Object>) ((Map<String, Object>) config.get("configDetails")).get("basic");
		((Map<String, Object>) basic.get("fields")).put("addressfields", Json.obj("isenabled", 1, "country", 1));
		MegoUserData.getInstance(host).setRegConfig("NA");
		new RegistrationHandler(host).initializeSDK();
		waitFor(() -> !MegoUserData.getInstance(host).getRegConfig().equals("NA"));
		signIn("secret77");
		waitFor(() -> MegoUserData.getInstance(host).getIsUserLoggedIn());
		MegoUser.getInstance(host).showAccount();
		ProfileSetupNew profile = Robolectric.buildActivity(ProfileSetupNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> profile.findViewById(R.id.country_layout).isShown());

		assertEquals("Male", pick(profile, R.id.gender_layout, 0));
		// Position 9 of the country list is expected to read India, and picking it fills the dial
		// code +91.
		assertEquals("India", pick(profile, R.id.country_layout, 9));
		assertEquals("+91", ((TextView) profile.findViewById(R.id.txt_ccode)).getText().toString());
		profile.findViewById(R.id.btn_save).performClick();
		// Saving sends the picks to the server; the test waits until the stored account has the
		// new country.
		waitFor(() -> "India".equals(account().get("country")));
		assertEquals("Male", account().get("gender"));
		assertEquals("India", account().get("country"));
	}

	/** Opens the row's list, taps the entry at the position and returns its text. */
	private static String pick(Activity screen, int row, int position) {
		screen.findViewById(row).performClick();
		// The click opened this dialog; the looper is idled before the tap so the list and its
		// listener are in place.
		ListView entries = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
		shadowOf(Looper.getMainLooper()).idle();
		// No item view is passed, and the position doubles as the row id.
		entries.performItemClick(null, position, position);
		return String.valueOf(entries.getItemAtPosition(position));
	}

	@Test
	public void anAnonymousStartTellsItsCallerOnceAfterTheProfileIsSent() throws Exception {
		// A counter rather than a flag, so a second call is caught.
		final int[] done = {0};
		MegoUser.getInstance(host).initializeAnonymous(new com.syrofen.megouser.sdkinterfaces.IUpdateAccount() {
			@Override
			public void onComplete(MegoUserException e) {
				done[0]++;
			}
		});
		assertTrue(MegoUser.isAnonymous());
		// The callback must not run before the profile round trip completes.
		assertEquals(0, done[0]);
		waitFor(() -> done[0] > 0);
		// After the first call, ten more idle rounds (about 200 ms) give a duplicate callback time
		// to arrive and be counted.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, done[0]);
	}

	@Test
	public void aScreenThatAskedForTheUsersDetailsIsLetGoOnceItIsClosed() throws Exception {
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		final boolean[] answered = {false};
		MegoUser.getInstance(screen.get()).getUserDetails(details -> answered[0] = true);
		waitFor(() -> answered[0]);
		// The activity is run through to destroy and then held only weakly, so a strong reference
		// left in the SDK would keep it alive.
		WeakReference<Activity> closed = new WeakReference<>(screen.pause().stop().destroy().get());
		// Drops the test's own strong reference through the controller.
		screen = null;
		// A call with another activity, as when the next screen takes over the SDK.
		MegoUser.getInstance(host); // the user goes on in the next screen
		// System.gc is only a request, so it is repeated up to 50 times until the weak reference
		// clears.
		for (int i = 0; i < 50 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(closed.get());
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		signIn("secret77");
		waitFor(() -> MegoUserData.getInstance(host).getIsUserLoggedIn());
		// A Boolean starting at null tells "not called yet" apart from a false result.
		final Boolean[] result = {null};
		MeUserSDKMevo.logout(host, new SDK_.ILogout() {
			@Override
			public void onDone(boolean success, String message) {
				result[0] = success;
			}
		});
		waitFor(() -> result[0] != null);
		assertNotNull(result[0]);
		assertTrue(result[0]);
		assertFalse(MegoUserData.getInstance(host).getIsUserLoggedIn());
		// After logout the stored email reads as an empty string.
		assertEquals("", MegoUserData.getInstance(host).getUserEmailId());
	}
}
