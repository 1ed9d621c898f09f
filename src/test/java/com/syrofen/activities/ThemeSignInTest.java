/*
 * Checks that the theme dispatch in SDK_ opens a working sign-in screen for each theme.
 * Robolectric does not launch started activities by itself, so openSignIn takes the intent that
 * SDK_.showLogin started and builds the class that SDK_.getScreen reports for SCREEN_LOGIN from
 * it. The MegoUserData instance is shared with the screens: setUp stores a default RegConfig
 * there, and each test changes the theme, the config or remember-me on it before opening a screen.
 */
package com.syrofen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.syrofen.activities.themeb.MegoUserBSignIn;
import com.syrofen.beans.RegConfig;
import com.syrofen.megouser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The themed sign-in screens, reached through the theme dispatch (SDK_). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeSignInTest {

	private Activity host;
	private MegoUserData share;

	/**
	 * Each test starts from a default RegConfig serialized by Gson; a test that needs options
	 * overwrites it before its first openSignIn.
	 */
	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		share = MegoUserData.getInstance(host);
		share.setRegConfig(new Gson().toJson(new RegConfig()));
	}

	private Activity openSignIn(String theme) {
		// The theme must be stored before showLogin, because the dispatch reads it from the shared
		// data when it picks the screen.
		share.setThemeType(theme);
		SDK_.showLogin(host, true);
		Intent next = shadowOf(host).getNextStartedActivity();
		// The started intent is replayed into a fully set-up instance, so the screen sees the same
		// extras it would get from showLogin.
		return (Activity) Robolectric.buildActivity((Class) SDK_.getScreen(host, SDK_.SCREEN_LOGIN), next).setup().get();
	}

	/** Counts the entry fields that show; each one has a hint and room to type, each image button an image. */
	private static int usableFields(String theme, View view) {
		// A hidden view and its whole subtree count as zero and are not checked, so hidden fields
		// need neither a hint nor a width.
		if (!view.isShown()) {
			return 0;
		}
		if (view instanceof EditText) {
			EditText field = (EditText) view;
			assertTrue(theme + ": a field without hint", field.getHint() != null && field.getHint().length() > 0);
			// Width is only non-zero because setup() laid the window out; a field 300 px wide or
			// less fails here rather than counting.
			assertTrue(theme + ": field " + field.getHint() + " is " + field.getWidth() + " px wide", field.getWidth() > 300);
			// An EditText counts as one and its children are not visited.
			return 1;
		}
		if (view instanceof ImageButton) {
			assertTrue(theme + ": an image button without image", ((ImageButton) view).getDrawable() != null);
		}
		int fields = 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Sums the children's counts; for example, a layout holding an e-mail field, a
				// hidden field and a password field gives 1 + 0 + 1 = 2.
				fields += usableFields(theme, ((ViewGroup) view).getChildAt(i));
			}
		}
		return fields;
	}

	@Test
	public void everyThemeOpensItsSignInScreen() {
		// Themes are named theme1 to theme14, and each one runs the same three checks.
		for (int i = 1; i <= 14; i++) {
			Activity signIn = openSignIn("theme" + i);
			assertEquals("theme" + i, SDK_.getScreen(host, SDK_.SCREEN_LOGIN), signIn.getClass());
			assertFalse("theme" + i, signIn.isFinishing());
			// Exactly two visible, usable fields: a theme showing a third field or hiding one
			// fails.
			assertEquals("theme" + i + ": e-mail and password fields", 2, usableFields("theme" + i, signIn.getWindow().getDecorView()));
		}
	}

	@Test
	public void aRememberedSignInHidesTheRelaxationSlider() {
		RegConfig config = new RegConfig();
		// Remember-password is on, and sign-in is asked for every time with a relaxation time of
		// 30, so both remember-me and the relaxation slider could apply.
		config.configDetails.basic.general.rememberpassword = 1;
		config.configDetails.login.login_req.everytime = 1;
		config.configDetails.login.login_req.relaxation = 1;
		config.configDetails.login.login_req.relaxationtime = 30;
		share.setRegConfig(new Gson().toJson(config));
		share.setUserRememberMe(true);
		// Only these themes are checked here; the others are left out of this test.
		for (int theme : new int[]{1, 4, 5, 6, 7, 9, 12, 13, 14}) {
			Activity signIn = openSignIn("theme" + theme);
			assertTrue("theme" + theme, ((CompoundButton) signIn.findViewById(R.id.reg_remember_me)).isChecked());
			assertFalse("theme" + theme + ": relaxation slider beside a checked remember-me", signIn.findViewById(R.id.relaxation_layout).isShown());
		}
	}

	@Test
	public void signInRefusesAnInvalidEmail() {
		// The cast holds because theme2 opens MegoUserBSignIn through the dispatch.
		MegoUserBSignIn signIn = (MegoUserBSignIn) openSignIn("theme2");
		EditText email = signIn.findViewById(R.id.edEmailreg);
		email.setText("not-an-email");
		((EditText) signIn.findViewById(R.id.edPassw)).setText("secret1");
		signIn.findViewById(R.id.edlogin_btn).performClick();
		// String.valueOf turns a missing error into "null", so the failure message shows that no
		// error was set.
		assertEquals("Not valid", String.valueOf(email.getError()));
	}
}
