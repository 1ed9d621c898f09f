/*
 * Robolectric tests of the registration screens against a StubServer whose config selects theme2
 * with phone verification and the general fields on. The main flow goes main page → sign-up → SMS
 * verification → profile set-up: open waits for each started intent, checks its class and builds
 * the screen, and Seed.lastOtp supplies the code the server issued. Other tests build single
 * screens of other themes directly to check how they behave with a missing theme colour or
 * configuration, a paused host, a padded password or masked password fields.
 */
package com.syrofen.activities;

import static com.dravavik.userlogin.SignUpFlowTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.activities.themeb.MegoUserBMainPage;
import com.syrofen.activities.themeb.MegoUserBSignup;
import com.syrofen.activities.themeb.MegoUserBSmsVerification;
import com.syrofen.activities.themeb.ProfileSetupNew;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Theme "theme2" (themeb) from the server's account configuration: register by email, verify the
 * phone by SMS code, then the profile set-up, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeRegistrationFlowTest {

	/**
	 * Plain Activity acting as the calling app; screens the SDK starts from it are read back
	 * through its shadow.
	 */
	private Activity host;

	/**
	 * Polls up to 300 times, idling the main looper then sleeping 20 ms, about 6 seconds in all.
	 * It ends without failing when time runs out, and a final idle runs what the last round
	 * posted.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> child(Map<String, Object> map, String... keys) {
		for (String key : keys) {
			map = (Map<String, Object>) map.get(key);
		}
		return map;
	}

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// Seeding comes before initializeSDK so the fetched configuration already carries theme2,
		// verify_no and the general fields; the wait then ends once the stored configuration is
		// something other than "NA".
		Map<String, Object> config = Seed.rows("config").get(0);
		config.put("theme", "theme2");
		config.put("verify_no", 1);
		child(config, "regconfig", "configDetails", "basic", "fields").put("general", 1);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		MegoUser.getInstance(host);
		new RegistrationHandler(host).initializeSDK();
		waitFor(() -> !MegoUserData.getInstance(host).getRegConfig().equals("NA"));
	}

	private static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
		// peek does not consume, so the intent is still there for the read below. Each call
		// consumes exactly one started intent, so calls must follow the order the screens were
		// launched.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(expected.getSimpleName() + " not started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	private MegoUserBSmsVerification registerAndOpenSms() throws Exception {
		new RegistrationHandler(host).initiateRegistration();
		MegoUserBMainPage main = open(host, MegoUserBMainPage.class);
		assertShown(main, R.id.btn_register, R.id.btn_signin);
		main.findViewById(R.id.btn_register).performClick();
		MegoUserBSignup signup = open(main, MegoUserBSignup.class);
		assertShown(signup, R.id.edEmailreg, R.id.edPassw, R.id.edConPassw, R.id.btn_show_passw, R.id.btn_show_conpass, R.id.btn_register);
		((EditText) signup.findViewById(R.id.edEmailreg)).setText("maya@example.com");
		((EditText) signup.findViewById(R.id.edPassw)).setText("secret77");
		((EditText) signup.findViewById(R.id.edConPassw)).setText("secret77");
		signup.findViewById(R.id.btn_register).performClick();
		waitFor(() -> signup.isFinishing());
		assertEquals("maya@example.com", MegoUserData.getInstance(host).getUserEmailId());
		// The SMS screen is started from the host, not from the sign-up screen, so it is read from
		// the host's shadow.
		MegoUserBSmsVerification sms = open(host, MegoUserBSmsVerification.class);
		assertShown(sms, R.id.phone_number, R.id.verify);
		assertTrue("the wrong-code cross shows before any code", !sms.findViewById(R.id.img_cross).isShown());
		((EditText) sms.findViewById(R.id.phone_number)).setText("9876543210");
		sms.findViewById(R.id.verify).performClick();
		// The code field appearing marks that the number was accepted.
		waitFor(() -> sms.findViewById(R.id.verification_code).getVisibility() == View.VISIBLE);
		return sms;
	}

	@Test
	public void registerThenSmsCodeThenProfileSetUp() throws Exception {
		MegoUserBSmsVerification sms = registerAndOpenSms();
		// The contact is stored as code and number joined by a colon, as in "91:9123456780";
		// dropping the colon gives the key Seed.lastOtp looks the code up by.
		String phone = MegoUserData.getInstance(host).getUserContac().replace(":", "");
		waitFor(() -> Seed.lastOtp(phone) != null); // the code field shows before the server has sent the code
		((EditText) sms.findViewById(R.id.verification_code)).setText(Seed.lastOtp(phone));
		sms.findViewById(R.id.submit).performClick();
		waitFor(() -> sms.isFinishing());
		assertTrue(MegoUserData.getInstance(host).getSMSVerificationStatus());
		// A correct code sets the verification flag and leads to the profile set-up, which must
		// stay open.
		ProfileSetupNew profile = open(host, ProfileSetupNew.class);
		assertShown(profile, R.id.back_img, R.id.gender_layout, R.id.btn_save);
		assertTrue(!profile.isFinishing());
	}

	@Test
	public void aWrongSmsCodeIsRefused() throws Exception {
		MegoUserBSmsVerification sms = registerAndOpenSms();
		((EditText) sms.findViewById(R.id.verification_code)).setText("0000");
		sms.findViewById(R.id.submit).performClick();
		waitFor(() -> sms.findViewById(R.id.wrong).getVisibility() == View.VISIBLE);
		assertShown(sms, R.id.wrong, R.id.img_cross);
		assertTrue(!MegoUserData.getInstance(host).getSMSVerificationStatus());
	}

	@Test
	public void theSmsScreensOpenWithoutAThemeColour() {
		MegoUserData.getInstance(host).setThemeColor("NA");
		// Two screens that share a class name but live in different packages; both must build and
		// show their phone and verify views with the colour stored as "NA".
		for (Class<? extends Activity> screen : Arrays.asList(com.syrofen.activities.GoogleTheme.MegoUserGoogleSmsVerification.class,
				com.syrofen.activities.bookmyshow.MegoUserGoogleSmsVerification.class)) {
			Activity sms = Robolectric.buildActivity(screen).setup().get();
			assertShown(sms, R.id.phone_number, R.id.verify);
		}
	}

	@Test
	public void aPhoneFromTheAddressIsVerifiedWithTheCodeTheUserTyped() throws Exception {
		MegoUserData.getInstance(host).setReg_mode("facebook");
		Intent intent = new Intent(host, com.syrofen.activities.themec.MegoUserCSmsVerification.class)
				.putExtra("isfromaddress", true).putExtra("addphoneno", "9876501234").putExtra("addcountrycode", "91");
		Activity sms = Robolectric.buildActivity(com.syrofen.activities.themec.MegoUserCSmsVerification.class, intent).setup().get();
		sms.findViewById(R.id.verify).performClick();
		// The code is looked up by the bare number from the extras, without the 91 code; typing
		// waits until the progress view is gone.
		waitFor(() -> Seed.lastOtp("9876501234") != null && sms.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
		((EditText) sms.findViewById(R.id.verification_code)).setText(Seed.lastOtp("9876501234"));
		sms.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> sms.isFinishing());
		assertTrue("the typed code was accepted", sms.isFinishing());
		// The screen closing and the flag being set show the code typed by the user was the one
		// checked.
		assertTrue(MegoUserData.getInstance(host).getSMSVerificationStatus());
	}

	@Test
	public void anSmsScreenWithoutAConfigurationClosesInsteadOfCrashing() {
		MegoUserData.getInstance(host).setRegConfig("NA");
		for (Class<? extends Activity> sms : new Class[]{com.syrofen.activities.themea.MegoUserASmsVerification.class,
				com.syrofen.activities.pinterest.MegoUserPinterestSmsVerification.class}) {
			// Only create() runs; with the stored configuration "NA", each screen must already be
			// finishing after onCreate.
			assertTrue(sms.getSimpleName(), Robolectric.buildActivity(sms).create().get().isFinishing());
		}
	}

	@Test
	public void theSmsCodeOpensAfterTheHostPausedAndResumed() throws Exception {
		RegistrationHandler handler = new RegistrationHandler(host);
		handler.initiateRegistration();
		open(host, MegoUserBMainPage.class);
		// The handler goes through a pause and resume before the broadcast arrives. The test
		// checks that the "Registration success" message with id 2 still opens the SMS screen
		// afterwards.
		handler.onPause();
		handler.onResume();
		host.sendBroadcast(new Intent("custom_message_passer").putExtra("message", "Registration success").putExtra("status", true).putExtra("id", 2));
		open(host, MegoUserBSmsVerification.class);
	}

	@Test
	public void themeASetPasswordRegistersThePasswordItChecked() throws Exception {
		Intent intent = new Intent(host, com.syrofen.activities.themea.MegoUserASetPass.class).putExtra("emailid", "ravi@example.com");
		Activity setPass = Robolectric.buildActivity(com.syrofen.activities.themea.MegoUserASetPass.class, intent).setup().get();
		((EditText) setPass.findViewById(R.id.edPassw)).setText("secret77 ");
		((EditText) setPass.findViewById(R.id.edConPassw)).setText("secret77 ");
		setPass.findViewById(R.id.btn_register).performClick();
		waitFor(() -> setPass.isFinishing());
		Map<String, Object> user = null;
		// Scans the server's users for the new email; the last match wins.
		for (Map<String, Object> row : Seed.rows("users")) {
			if ("ravi@example.com".equals(row.get("email"))) {
				user = row;
			}
		}
		assertNotNull("not registered", user);
		assertEquals("the password that passed the no-space check", "secret77", user.get("password"));
	}

	@Test
	public void theThemeBMainPageOpensWithAnEmptyThemeColour() {
		MegoUserData.getInstance(host).setThemeColor("");
		Activity main = Robolectric.buildActivity(MegoUserBMainPage.class).setup().get();
		assertShown(main, R.id.btn_register, R.id.btn_signin);
	}

	@Test
	public void theme8RegisterMasksThePasswords() {
		Activity register = Robolectric.buildActivity(com.syrofen.activities.GoogleTheme.RegistrationActivity.class).setup().get();
		// Both password fields mask typed characters through PasswordTransformationMethod.
		assertTrue(((EditText) register.findViewById(R.id.edPassw)).getTransformationMethod() instanceof PasswordTransformationMethod);
		assertTrue(((EditText) register.findViewById(R.id.edConPassw)).getTransformationMethod() instanceof PasswordTransformationMethod);
	}
}
