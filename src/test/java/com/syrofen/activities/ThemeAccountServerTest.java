/*
 * Robolectric tests that drive the themed sign-in and profile screens against a local StubServer.
 * The seeded "config" row chooses the theme and which profile fields appear, and the "users" rows
 * hold the signed-in account. Each test seeds the server, lets configure have
 * RegistrationHandler.initializeSDK fetch the configuration into MegoUserData, then builds
 * whichever screen the host Activity last started, types into it and clicks save or sign-in.
 * waitFor and waitOnPhone pump the main looper while background requests finish. Assertions
 * compare the screen, the MegoUserData cache and the server's own account row, which account()
 * hands back live.
 */
package com.syrofen.activities;

import static com.dravavik.userlogin.SignUpFlowTest.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.activities.themeb.MegoUserBSignIn;
import com.syrofen.activities.themeb.ProfileSetupNew;
import com.syrofen.megouser.sdkinterfaces.IProfileCallback;
import com.syrofen.megouser.sdkinterfaces.IResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The themed account screens against the stand-in server: sign-in for every theme id of the configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeAccountServerTest {

	/**
	 * Plain Activity that plays the calling app. Every SDK screen is started from it and read back
	 * through shadowOf(host).getNextStartedActivity, so each started intent must be consumed in
	 * the order the screens were launched.
	 */
	private Activity host;

	/**
	 * Polls the condition up to 300 times, idling the main looper and then sleeping 20 ms each
	 * round, so results posted from background threads get run. That gives up after roughly 6
	 * seconds (300 × 20 ms) without failing, which leaves the next assertion to report the
	 * problem.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle runs anything posted in the same round that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As waitFor, with the clock going on as on a phone, so that frames come one by one (with setPaused). */
	private static void waitOnPhone(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			// idleFor advances the looper clock by only 20 ms per round, so only tasks due inside
			// that window run, instead of everything queued.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs around every test. It nulls the named static fields of MegoUser and, in each listed
	 * holder class, every static field whose type is that class itself. A held instance built
	 * around one test's Activity is therefore never reused by the next test.
	 */
	@Before
	@After
	public void forgetTheHeldSdkFront() {
		for (String held : new String[]{"megoUser", "mContext", "registrationHandler", "accountHandler"}) {
			ReflectionHelpers.setStaticField(MegoUser.class, held, null); // the SDK front of a test's activity
		}
		// The type check selects self-typed statics, the shape of a held single instance; other
		// static fields in these classes keep their values.
		for (Class<?> holder : new Class<?>[]{MeUserSDKMevo.class, ProfileListener.class, FinishListener.class, ConfigReceivedMeVo.class, MegoUserUtility.class}) {
			for (Field f : holder.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == holder) ReflectionHelpers.setStaticField(holder, f.getName(), null);
			}
		}
	}

	@Before
	public void setUp() {
		StubServer.start();
		// Lee is the account every sign-in and profile test uses; gender is added to the seeded
		// row so profile screens have it to load.
		Seed.user("lee@example.com", "secret77", "Lee", "Park").put("gender", "Female");
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Binds the SDK to the host Activity before any handler or screen is created from it.
		MegoUser.getInstance(host);
	}

	/**
	 * Resetting the stored configuration to "NA" first is what lets the wait tell a fresh fetch
	 * from the previous one. Without it, a second call would return at once with the last theme's
	 * configuration still in place.
	 */
	private void configure(String theme) throws Exception {
		MegoUserData.getInstance(host).setRegConfig("NA");
		// Only the theme key of the first config row is changed. Any other seeding a test did on
		// that row is kept and fetched along with it.
		Seed.rows("config").get(0).put("theme", theme);
		new RegistrationHandler(host).initializeSDK();
		waitFor(() -> !MegoUserData.getInstance(host).getRegConfig().equals("NA"));
	}

	@Test
	public void everyThemesSignInSignsInOnTheServerAndTellsTheCaller() throws Exception {
		// Covers theme1 through theme14, 14 rounds, each against the same host and server so the
		// logout at the end of a round matters.
		for (int i = 1; i <= 14; i++) {
			String theme = "theme" + i;
			configure(theme);
			// One-element array as a mutable holder the anonymous callback can write; null means
			// the callback has not run yet.
			final Object[] heard = {null};
			new RegistrationHandler(host).initiateRegistration(new IResponseHandler() {
				@Override
				public void onResponse(boolean success, MegoUserException e) {
					heard[0] = success;
				}
			});
			// initiateRegistration starts the register screen first. Reading its intent here both
			// checks the class SDK_.getScreen maps the theme to and consumes it, so the next read
			// returns the login screen.
			assertEquals(theme, SDK_.getScreen(host, SDK_.SCREEN_REGISTER).getName(),
					shadowOf(host).getNextStartedActivity().getComponent().getClassName());

			MegoUser.megouser_login();
			Intent next = shadowOf(host).getNextStartedActivity();
			assertNotNull(theme, next);
			assertEquals(theme, SDK_.getScreen(host, SDK_.SCREEN_LOGIN).getName(), next.getComponent().getClassName());
			// Raw Class cast because getScreen returns Class<?> while buildActivity needs an
			// Activity subtype.
			final Activity signIn = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_LOGIN), next).setup().get();
			((EditText) signIn.findViewById(R.id.edEmailreg)).setText("lee@example.com");
			((EditText) signIn.findViewById(R.id.edPassw)).setText("secret77");
			signIn.findViewById(R.id.edlogin_btn).performClick();
			// Both the callback and the screen closing are awaited, since either can happen first.
			waitFor(() -> heard[0] != null && signIn.isFinishing());

			assertEquals(theme, Boolean.TRUE, heard[0]);
			assertTrue(theme, signIn.isFinishing());
			// The cache must show the sign-in, not just the callback: logged-in flag and the email
			// typed above.
			assertTrue(theme, MegoUserData.getInstance(host).getIsUserLoggedIn());
			assertEquals(theme, "lee@example.com", MegoUserData.getInstance(host).getUserEmailId());
			// Logging out lets the next round start signed out; otherwise its logged-in assertion
			// could pass on the previous round's state.
			MegoUserSDK.logout(host);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aTickedRememberMeIsStillTickedAtTheNextSignIn() throws Exception {
		// Walks config → regconfig → configDetails → basic and turns on general.rememberpassword,
		// so every theme's sign-in offers the remember-me box.
		Map<String, Object> basic = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) Seed.rows("config").get(0).get("regconfig")).get("configDetails")).get("basic");
		((Map<String, Object>) basic.get("general")).put("rememberpassword", 1);
		for (int i = 1; i <= 14; i++) {
			String theme = "theme" + i;
			configure(theme);
			MegoUser.megouser_login();
			final Activity signIn = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_LOGIN), shadowOf(host).getNextStartedActivity()).setup().get();
			// Ticked before typing, so the save that follows the sign-in carries it.
			signIn.findViewById(R.id.reg_remember_me).performClick();
			((EditText) signIn.findViewById(R.id.edEmailreg)).setText("lee@example.com");
			((EditText) signIn.findViewById(R.id.edPassw)).setText("secret77");
			signIn.findViewById(R.id.edlogin_btn).performClick();
			waitFor(() -> signIn.isFinishing());
			MegoUserSDK.logout(host);

			// After logout a new sign-in screen is built, so the ticked state can only come from
			// what was stored, not from the old view.
			MegoUser.megouser_login();
			Activity again = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_LOGIN), shadowOf(host).getNextStartedActivity()).setup().get();
			assertTrue(theme, ((CompoundButton) again.findViewById(R.id.reg_remember_me)).isChecked());
			MegoUserData.getInstance(host).setUserRememberMe(false); // the next theme's sign-in opens unticked
		}
	}

	/**
	 * Signs Lee in through the theme2 screen, which is built directly as MegoUserBSignIn. Because
	 * configure runs inside it, any config seeding a test needs must happen before this call, and
	 * a later configure(theme) refetches for the theme under test.
	 */
	private void signInOnThemeTwo() throws Exception {
		configure("theme2");
		MegoUser.megouser_login();
		MegoUserBSignIn signIn = Robolectric.buildActivity(MegoUserBSignIn.class, shadowOf(host).getNextStartedActivity()).setup().get();
		((EditText) signIn.findViewById(R.id.edEmailreg)).setText("lee@example.com");
		((EditText) signIn.findViewById(R.id.edPassw)).setText("secret77");
		signIn.findViewById(R.id.edlogin_btn).performClick();
		// Waits on the cached logged-in flag rather than the screen finishing; the later tests
		// only need the session.
		waitFor(() -> MegoUserData.getInstance(host).getIsUserLoggedIn());
	}

	@Test
	public void everyThemesProfileSetUpSavesToTheServerAndTellsTheCaller() throws Exception {
		signInOnThemeTwo();

		// One sign-in serves all 14 rounds; each round only refetches the configuration for the
		// next theme.
		for (int i = 1; i <= 14; i++) {
			String theme = "theme" + i;
			// The name differs per round so each save is a visible change: 'A' + 1 gives "Leela B"
			// for theme1, up to 'A' + 14 = "Leela O" for theme14.
			final String newName = "Leela " + (char) ('A' + i);
			configure(theme);
			final Object[] heard = {null};
			MegoUser.getInstance(host).showAccount(new IProfileCallback() {
				@Override
				public void onDone(MegoUserException e) {
					// A null error maps to "done", anything else to its message, so a failed save
					// shows the server's reason in the assertion below.
					heard[0] = e == null ? "done" : e.getMessage();
				}
			});
			Intent next = shadowOf(host).getNextStartedActivity();
			Class<?> screen = SDK_.getScreen(host, SDK_.SCREEN_PROFILE);
			assertEquals(theme, screen.getName(), next.getComponent().getClassName());
			final Activity profile = (Activity) Robolectric.buildActivity((Class) screen, next).setup().get();
			((EditText) profile.findViewById(R.id.ed_name)).setText(newName);
			profile.findViewById(R.id.btn_save).performClick();
			// Waits for both the server row and the callback, since the row can update before the
			// callback runs.
			waitFor(() -> newName.equals(account().get("firstname")) && heard[0] != null);

			assertEquals(theme, newName, account().get("firstname"));
			assertEquals(theme, "done", heard[0]);
			// The local cache must follow the server, not only the server row.
			assertEquals(theme, newName, MegoUserData.getInstance(host).getFirstName());
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aProfileSavedWithOnlyTheFirstAddressLineCloses() throws Exception {
		// Seeding comes before signInOnThemeTwo because that call fetches the configuration; the
		// later configure calls refetch with the same seeding.
		showBothAddressLines();
		signInOnThemeTwo();

		// Four of the themes, each with both address lines enabled.
		for (String theme : new String[]{"theme1", "theme6", "theme9", "theme13"}) {
			configure(theme);
			MegoUser.getInstance(host).showAccount(null);
			final Activity profile = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_PROFILE), shadowOf(host).getNextStartedActivity()).setup().get();
			// The screen's private fetchProfile flag is read by reflection; typing waits for it so
			// the edits land on the form after the server's profile has been loaded into it.
			waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
			((EditText) profile.findViewById(R.id.ed_address1)).setText("12 Main St");
			((EditText) profile.findViewById(R.id.ed_address2)).setText("");
			profile.findViewById(R.id.btn_save).performClick();
			waitFor(() -> profile.isFinishing());
			assertTrue(theme, profile.isFinishing());
		}
	}

	/** The server's config shows the profile's two address lines. */
	@SuppressWarnings("unchecked")
	private static void showBothAddressLines() {
		// Replaces basic.fields.addressfields with a new map enabling the section and both lines.
		// Any other address keys the seed had are dropped.
		Map<String, Object> fields = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) Seed.rows("config").get(0)
				.get("regconfig")).get("configDetails")).get("basic")).get("fields");
		Map<String, Object> address = new java.util.HashMap<>();
		address.put("isenabled", 1);
		address.put("addressline1", 1);
		address.put("addressline2", 1);
		fields.put("addressfields", address);
	}

	@Test
	public void theme1ProfileSavesATrueAgeWithABirthdayLaterThisYear() throws Exception {
		savesATrueAgeWithABirthdayLaterThisYear("theme1");
	}

	@Test
	public void theme1ProfileSavedWithBothAddressLinesEmptyOpensAgain() throws Exception {
		opensAgainAfterASaveWithBothAddressLinesEmpty("theme1");
	}

	@Test
	public void theme7ProfileSavedWithBothAddressLinesEmptyOpensAgain() throws Exception {
		opensAgainAfterASaveWithBothAddressLinesEmpty("theme7");
	}

	/**
	 * Saves with both address lines empty, expects the screen to close, then opens the profile
	 * again and expects an empty first line and no loading dialog left up.
	 */
	@SuppressWarnings("unchecked")
	private void opensAgainAfterASaveWithBothAddressLinesEmpty(String theme) throws Exception {
		showBothAddressLines();
		signInOnThemeTwo();
		configure(theme);

		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_PROFILE), shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		((EditText) profile.findViewById(R.id.ed_address1)).setText("");
		((EditText) profile.findViewById(R.id.ed_address2)).setText("");
		profile.findViewById(R.id.btn_save).performClick();
		waitFor(() -> profile.isFinishing());
		assertTrue(theme, profile.isFinishing());

		ShadowChoreographer.setPaused(true); // frames as on a phone (until the test ends), so a loading dialog left open stays shown instead of spinning the looper
		MegoUser.getInstance(host).showAccount(null);
		final Activity again = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_PROFILE), shadowOf(host).getNextStartedActivity()).setup().get();
		// waitOnPhone rather than waitFor, since the Choreographer was paused just above.
		waitOnPhone(() -> ReflectionHelpers.<Boolean>getField(again, "fetchProfile"));
		assertEquals(theme, "", ((EditText) again.findViewById(R.id.ed_address1)).getText().toString());
		// The loading dialog is read from the screen's private "dialog" field.
		assertTrue(theme + ": the loading dialog closes", !ReflectionHelpers.<android.app.Dialog>getField(again, "dialog").isShowing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aSavedPhoneNumberShowsWithItsVerifyStepWhenTheProfileOpensAgain() throws Exception {
		// verify_no turns on phone verification and fields.phone shows the number. Lee's row gets
		// a number marked verified (phoneno_status 1) before sign-in.
		Map<String, Object> config = Seed.rows("config").get(0);
		config.put("verify_no", 1);
		Map<String, Object> basic = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) config.get("regconfig")).get("configDetails")).get("basic");
		((Map<String, Object>) basic.get("fields")).put("phone", 1);
		account().put("phoneno", "9123456780");
		account().put("phoneno_status", 1);
		signInOnThemeTwo();

		MegoUser.getInstance(host).showAccount(null);
		// No configure after signing in, so theme2's ProfileSetupNew is still the profile screen.
		final Activity profile = Robolectric.buildActivity(ProfileSetupNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		((EditText) profile.findViewById(R.id.ed_contact)).setText("9876543210");
		profile.findViewById(R.id.btn_save).performClick();
		// the warning that the verified contact goes: confirm
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> profile.isFinishing());
		// endsWith rather than equals because the stored number can carry a country-code prefix,
		// as the 919123456780 row in the theme4 test does.
		assertTrue(String.valueOf(account().get("phoneno")).endsWith("9876543210"));

		// Reopened on a fresh screen, so the number shown comes from the server's row.
		MegoUser.getInstance(host).showAccount(null);
		Activity again = Robolectric.buildActivity(ProfileSetupNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(again, "fetchProfile"));
		assertEquals("9876543210", ((EditText) again.findViewById(R.id.ed_contact)).getText().toString());
		assertShown(again, R.id.ed_contact, R.id.btn_verifymobile);
		// the new number is not verified yet: its Verify step takes a tap
		assertEquals(again.getString(R.string.megouser_logreg_notverified), ((TextView) again.findViewById(R.id.txt_verification_status)).getText().toString());
		// The Verify step is live: the button has a click listener attached.
		assertTrue(again.findViewById(R.id.btn_verifymobile).hasOnClickListeners());
	}

	@Test
	public void theme8ProfileSavesWithTheOptionalPhoneLeftEmpty() throws Exception {
		savesWithTheOptionalPhoneLeftEmpty("theme8", "Leela Q");
	}

	@Test
	public void theme1ProfileSavesWithTheOptionalPhoneLeftEmpty() throws Exception {
		savesWithTheOptionalPhoneLeftEmpty("theme1", "Leela R");
	}

	@Test
	public void theme3ProfileSavesWithTheOptionalPhoneLeftEmpty() throws Exception {
		savesWithTheOptionalPhoneLeftEmpty("theme3", "Leela P");
	}

	/** The phone is shown but optional: a save with only a name changed goes through. */
	@SuppressWarnings("unchecked")
	private void savesWithTheOptionalPhoneLeftEmpty(String theme, String name) throws Exception {
		// Only the phone field is turned on; Lee's row has no number, so the contact field shows
		// empty and must not block the save.
		Map<String, Object> config = Seed.rows("config").get(0);
		Map<String, Object> basic = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) config.get("regconfig")).get("configDetails")).get("basic");
		((Map<String, Object>) basic.get("fields")).put("phone", 1);
		signInOnThemeTwo();
		configure(theme);

		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_PROFILE), shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		assertShown(profile, R.id.ed_contact);
		((EditText) profile.findViewById(R.id.ed_name)).setText(name);
		profile.findViewById(R.id.btn_save).performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals(name, account().get("firstname"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theme4ProfileWithAVerifiedNumberAndNoCountrySaves() throws Exception {
		// Phone on, and an address section enabling only the country. Lee's row holds code 91 and
		// the full number 919123456780, marked verified.
		Map<String, Object> config = Seed.rows("config").get(0);
		Map<String, Object> fields = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) config.get("regconfig")).get("configDetails")).get("basic")).get("fields");
		fields.put("phone", 1);
		Map<String, Object> address = new java.util.HashMap<>();
		address.put("isenabled", 1);
		address.put("country", 1);
		fields.put("addressfields", address);
		account().put("countrycode", "91");
		account().put("phoneno", "919123456780");
		account().put("phoneno_status", 1);
		signInOnThemeTwo();
		configure("theme4");
		MegoUserData.getInstance(host).setUserContact("91:9123456780"); // left by the number's verification

		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = Robolectric.buildActivity(com.syrofen.activities.leosecond.MegoUserLeoSecondProfileSetUp.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		// The code label shows the stored countrycode with a plus: "91" → "+91".
		assertEquals("+91", ((TextView) profile.findViewById(R.id.txt_ccode)).getText().toString());
		((EditText) profile.findViewById(R.id.ed_name)).setText("Leela S");
		profile.findViewById(R.id.btn_save).performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals("Leela S", account().get("firstname"));
		// Saving a name leaves the number as stored, code prefix and all.
		assertEquals("919123456780", account().get("phoneno"));
	}

	@Test
	public void theme5ProfileShowsTheStoredCountryCodeAndNumber() throws Exception {
		showsTheStoredCountryCodeAndNumber("theme5");
	}

	@Test
	public void theme7ProfileShowsTheStoredCountryCodeAndNumber() throws Exception {
		showsTheStoredCountryCodeAndNumber("theme7");
	}

	@Test
	public void theme4ProfileShowsTheStoredCountryCodeAndNumber() throws Exception {
		showsTheStoredCountryCodeAndNumber("theme4");
	}

	@Test
	public void theme14ProfileShowsTheStoredCountryCodeAndNumberWithNoCountry() throws Exception {
		showsTheStoredCountryCodeAndNumber("theme14", "");
	}

	/**
	 * Defaults the stored country to "United Kingdom"; the theme14 test passes "" to cover an
	 * empty country.
	 */
	private void showsTheStoredCountryCodeAndNumber(String theme) throws Exception {
		showsTheStoredCountryCodeAndNumber(theme, "United Kingdom");
	}

	@SuppressWarnings("unchecked")
	private void showsTheStoredCountryCodeAndNumber(String theme, String country) throws Exception {
		Map<String, Object> config = Seed.rows("config").get(0);
		Map<String, Object> basic = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) config.get("regconfig")).get("configDetails")).get("basic");
		((Map<String, Object>) basic.get("fields")).put("phone", 1);
		// Stored number is the code followed by the local part; the screen must split it, showing
		// "+44" as the code and "447700900123" minus its leading "44" = "7700900123" as the
		// number.
		account().put("country", country);
		account().put("countrycode", "44");
		account().put("phoneno", "447700900123");
		signInOnThemeTwo();
		configure(theme);

		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_PROFILE), shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		assertEquals("+44", ((TextView) profile.findViewById(R.id.txt_ccode)).getText().toString());
		assertEquals("7700900123", ((EditText) profile.findViewById(R.id.ed_contact)).getText().toString());
	}

	@Test
	public void theme7ProfileSavesWithNoThemeColourConfigured() throws Exception {
		// With the themecolor key gone from the config row, the fetched configuration has no theme
		// colour at all.
		Seed.rows("config").get(0).remove("themecolor");
		signInOnThemeTwo();
		configure("theme7");

		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = Robolectric.buildActivity(com.syrofen.activities.leo1st.MegoUserLeo1stProfileSetUp.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		((EditText) profile.findViewById(R.id.ed_name)).setText("Leela T");
		profile.findViewById(R.id.btn_save).performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals("Leela T", account().get("firstname"));
	}

	@Test
	public void theme7ProfileSavesATrueAgeWithABirthdayLaterThisYear() throws Exception {
		savesATrueAgeWithABirthdayLaterThisYear("theme7");
	}

	@Test
	public void theme4ProfileSavesATrueAgeWithABirthdayLaterThisYear() throws Exception {
		savesATrueAgeWithABirthdayLaterThisYear("theme4");
	}

	@Test
	public void theme2ProfileSavesATrueAgeWithABirthdayLaterThisYear() throws Exception {
		savesATrueAgeWithABirthdayLaterThisYear("theme2");
	}

	/** Age 30, born 31 years ago tomorrow: picked in the birthday picker, then saved. */
	@SuppressWarnings("unchecked")
	private void savesATrueAgeWithABirthdayLaterThisYear(String theme) throws Exception {
		// Turns on the age, general and birthday fields so the profile shows both age and the
		// birthday picker.
		Map<String, Object> fields = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) Seed.rows("config").get(0)
				.get("regconfig")).get("configDetails")).get("basic")).get("fields");
		fields.put("age", 1);
		fields.put("general", 1);
		fields.put("birthday", 1);
		signInOnThemeTwo();
		configure(theme);

		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_PROFILE), shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		// Today minus 31 years plus one day: the 31st birthday is tomorrow, so 30 is the true age
		// typed below.
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -31);
		born.add(Calendar.DAY_OF_MONTH, 1);
		((EditText) profile.findViewById(R.id.ed_age)).setText("30");
		profile.findViewById(R.id.birthday_layout).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog takes Calendar's zero-based month, so born's MONTH is passed as is.
		picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date-set handling posted by the positive button before save is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.btn_save).performClick();
		waitFor(() -> profile.isFinishing());
		// Expected text is day/month/year with the month made one-based and no zero padding; for
		// example day 5 and Calendar.MONTH 2 give "5/3/" followed by the year.
		assertEquals(theme, born.get(Calendar.DAY_OF_MONTH) + "/" + (born.get(Calendar.MONTH) + 1) + "/" + born.get(Calendar.YEAR), account().get("birthday"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theme2ProfileSavesAPostalCodeWhenTheCountryIsOff() throws Exception {
		// Address section with only the postal code enabled, so the country stays off. No
		// configure follows, so theme2 is the theme under test.
		Map<String, Object> fields = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) Seed.rows("config").get(0)
				.get("regconfig")).get("configDetails")).get("basic")).get("fields");
		Map<String, Object> address = new java.util.HashMap<>();
		address.put("isenabled", 1);
		address.put("postal", 1);
		fields.put("addressfields", address);
		signInOnThemeTwo();

		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = Robolectric.buildActivity(ProfileSetupNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		((EditText) profile.findViewById(R.id.ed_postalcode)).setText("560001");
		profile.findViewById(R.id.btn_save).performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals("560001", account().get("postal"));
	}

	/** A gallery whose picture lies on a server: its path is a URL. */
	public static class RemoteGallery extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
			c.addRow(new Object[]{"https://api.example/me_users/files/file?id=1"});
			return c;
		}
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) { return null; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void theme4ProfileTakesAPickedRemotePictureWithoutHoldingTheScreen() throws Exception {
		takesAPickedRemotePictureWithoutHoldingTheScreen("theme4");
	}

	@Test
	public void theme7ProfileTakesAPickedRemotePictureWithoutHoldingTheScreen() throws Exception {
		takesAPickedRemotePictureWithoutHoldingTheScreen("theme7");
	}

	/** The picture picked in the gallery is downloaded while the download is held back for a while. */
	@SuppressWarnings("unchecked")
	private void takesAPickedRemotePictureWithoutHoldingTheScreen(String theme) throws Exception {
		((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) Seed.rows("config").get(0)
				.get("regconfig")).get("configDetails")).get("basic")).get("fields")).put("profilepic", 1);
		signInOnThemeTwo();
		configure(theme);
		MegoUser.getInstance(host).showAccount(null);
		final Activity profile = (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_PROFILE), shadowOf(host).getNextStartedActivity()).setup().get();
		waitFor(() -> ReflectionHelpers.<Boolean>getField(profile, "fetchProfile"));
		// The provider is registered only after the profile has loaded, under the authority used
		// by the result URI below.
		Robolectric.setupContentProvider(RemoteGallery.class, "remote.gallery");
		final CountDownLatch slowNetwork = new CountDownLatch(1);
		final AtomicBoolean downloaded = new AtomicBoolean();
		// Each AsyncTask runs on its own thread that first waits up to 3 seconds on the latch,
		// then runs the task and sets downloaded. The download is therefore held back until the
		// test releases it.
		ShadowPausedAsyncTask.overrideExecutor(download -> new Thread(() -> {
			try {
				slowNetwork.await(3, TimeUnit.SECONDS);
			} catch (InterruptedException ignored) {
			}
			download.run();
			downloaded.set(true);
		}).start());

		// Tapping the picture starts a pick for result; the result fed back names a content URI
		// served by RemoteGallery.
		profile.findViewById(R.id.image_circular).performClick();
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://remote.gallery/images/1")));
		// Checked right after the result is delivered: the result handling must return with the
		// download still waiting.
		assertTrue(theme + ": the screen waited for the download", !downloaded.get());
		slowNetwork.countDown();
		waitFor(() -> downloaded.get());
	}

	/** Lee's account as the stand-in server keeps it. */
	public static Map<String, Object> account() {
		// Linear scan of the server's users for Lee's email. The returned row is the server's own
		// map, so puts on it change what the server serves; null if absent.
		for (Map<String, Object> u : Seed.rows("users")) if ("lee@example.com".equals(u.get("email"))) return u;
		return null;
	}
}
