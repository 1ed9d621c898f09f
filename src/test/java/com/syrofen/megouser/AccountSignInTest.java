package com.syrofen.megouser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.RegistrationHandler;
import com.syrofen.activities.SDK_;
import com.syrofen.activities.themeb.MegoUserBForgotPass;
import com.syrofen.activities.themeb.MegoUserBSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Sign in, wrong password, forgot password and logout of an existing account, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSignInTest {

	private Activity host;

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
		Seed.rows("config").get(0).put("theme", "theme2");
		Seed.user("lee@example.com", "secret77", "Lee", "Park");
		host = Robolectric.buildActivity(Activity.class).setup().get();
		MegoUser.getInstance(host);
		new RegistrationHandler(host).initializeSDK();
		waitFor(() -> !MegoUserData.getInstance(host).getRegConfig().equals("NA"));
	}

	private MegoUserBSignIn signIn(String password) throws Exception {
		SDK_.showLogin(host, true);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(MegoUserBSignIn.class.getName(), next.getComponent().getClassName());
		MegoUserBSignIn screen = Robolectric.buildActivity(MegoUserBSignIn.class, next).setup().get();
		((EditText) screen.findViewById(R.id.edEmailreg)).setText("lee@example.com");
		((EditText) screen.findViewById(R.id.edPassw)).setText(password);
		screen.findViewById(R.id.edlogin_btn).performClick();
		return screen;
	}

	@Test
	public void aRegisteredUserSignsIn() throws Exception {
		MegoUserBSignIn screen = signIn("secret77");
		waitFor(() -> MegoUserData.getInstance(host).getIsUserLoggedIn());
		assertTrue(MegoUserData.getInstance(host).getIsUserLoggedIn());
		assertEquals("lee@example.com", MegoUserData.getInstance(host).getUserEmailId());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		MegoUserBSignIn screen = signIn("wrong-one");
		waitFor(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
		assertFalse(MegoUserData.getInstance(host).getIsUserLoggedIn());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void forgotPasswordSendsTheResetMail() throws Exception {
		MegoUserBSignIn screen = signIn("");
		View link = screen.findViewById(R.id.btn_forgotpassw);
		assertTrue("forgot-password link not shown", link.isShown() && link.getWidth() > 0 && link.getHeight() > 0);
		link.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		MegoUserBForgotPass forgot = Robolectric.buildActivity(MegoUserBForgotPass.class, next).setup().get();
		((EditText) forgot.findViewById(R.id.edEmailreg)).setText("lee@example.com");
		View send = forgot.findViewById(R.id.btn_send);
		assertTrue("send not shown", send.isShown() && send.getWidth() > 0 && send.getHeight() > 0);
		send.performClick();
		waitFor(() -> !Seed.rows("mails").isEmpty());
		assertEquals("lee@example.com", Seed.rows("mails").get(0).get("to"));
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		signIn("secret77");
		waitFor(() -> MegoUserData.getInstance(host).getIsUserLoggedIn());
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
		assertEquals("", MegoUserData.getInstance(host).getUserEmailId());
	}
}
