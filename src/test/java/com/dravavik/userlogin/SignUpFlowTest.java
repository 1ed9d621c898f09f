/*
 * Robolectric tests of the welcome, profile-question, sign-up, sign-in and password-reset screens,
 * run against the stub server. A test opens the first screen, taps controls, and uses open to pop
 * and check the next started intent and build that activity from it. Prompt results are handed
 * back with receiveResult. The assertShown overloads and assertWordsWhole check that controls are
 * visible with a size and that dialog texts are neither cut off nor wrapped inside a word; other
 * test classes call the public overloads too. setUp starts the server and clears MegoUser's static
 * fields before each test.
 */
package com.dravavik.userlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.WelcomeScreenNew;
import com.dravavik.userlogin.devices.NewBandDevices;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megouser.MegoUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** A new user from the welcome screen: profile questions, gender, then e-mail registration. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {

	/**
	 * Polls done up to 300 times, with a looper idle and a 20 ms sleep between polls, for about 6
	 * s. On timeout it returns quietly, and the assertions that follow fail instead.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the next intent started by from, so a second call sees the one after it. Fails if
	 * nothing was started or if the intent targets another class.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(expected.getSimpleName() + " not started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Each control shows on the screen with a size, so that a user can see and tap it. */
	public static void assertShown(Activity screen, int... ids) {
		for (int id : ids) {
			View control = screen.findViewById(id);
			String name = screen.getResources().getResourceEntryName(id);
			// Width and height come from the layout that setup() runs. A control with 0 in either
			// dimension fails even when isShown is true.
			assertTrue(name + " not shown", control.isShown());
			assertTrue(name + " is " + control.getWidth() + "x" + control.getHeight(), control.getWidth() > 0 && control.getHeight() > 0);
		}
	}

	/** Each control of the dialog shows whole inside its window with a size, and each text of it whole with no word broken. */
	public static void assertShown(Dialog dialog, int... ids) {
		// Idles first so a dialog that was just shown is laid out before sizes are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : ids) {
			View control = dialog.findViewById(id);
			String name = control.getResources().getResourceEntryName(id);
			Rect seen = new Rect();
			// getGlobalVisibleRect gives the part of the control inside its window, and comparing
			// that size with the control's own reveals clipping. For example, a 300 px wide button
			// of which only 280 px show fails.
			assertTrue(name + " not shown", control.isShown() && control.getGlobalVisibleRect(seen));
			assertTrue(name + " shows " + seen.width() + "x" + seen.height() + " of " + control.getWidth() + "x" + control.getHeight(),
					seen.width() > 0 && seen.height() > 0 && seen.width() == control.getWidth() && seen.height() == control.getHeight());
		}
		assertWordsWhole(dialog.getWindow().getDecorView());
	}

	/**
	 * Walks the children first, then checks the view itself only if it is a shown TextView with a
	 * layout. EditTexts are skipped, since their text is typed input.
	 */
	private static void assertWordsWhole(View view) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			assertWordsWhole(((ViewGroup) view).getChildAt(i));
		}
		if (!(view instanceof TextView) || view instanceof EditText || !view.isShown() || ((TextView) view).getLayout() == null) return;
		TextView label = (TextView) view;
		Layout lines = label.getLayout();
		CharSequence words = label.getText();
		// The laid-out text must fit the view's height minus its top and bottom padding; otherwise
		// the lower lines are cut off.
		assertTrue("\"" + words + "\" cut", lines.getHeight() <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom());
		// Only line ends before the last line are checked, so end always falls inside the text. A
		// break with a letter on each side splits a word: "Password" wrapped as "Pass|word" gives
		// end 4, with 's' before it and 'w' at it, and fails.
		for (int i = 0; i + 1 < lines.getLineCount(); i++) {
			int end = lines.getLineEnd(i);
			assertFalse("\"" + words + "\" broken inside a word", Character.isLetter(words.charAt(end - 1)) && Character.isLetter(words.charAt(end)));
		}
	}

	/** Types a value into the height / weight dialog that the row opened and sets it. */
	private static Dialog setInDialog(Activity screen, int row, String value) {
		screen.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.etFeet);
		assertShown(dialog, R.id.spinner, R.id.etFeet, R.id.tvSet);
		// The 48 dp minimum in pixels: 48 at density 1, or 96 on the xhdpi screen some tests
		// configure.
		assertTrue("field is " + field.getWidth() + " px wide", field.getWidth() >= 48 * screen.getResources().getDisplayMetrics().density);
		// Only the text is set; the caller then taps tvSet, or picks a unit first.
		field.setText(value);
		return dialog;
	}

	/** Picks an entry of the dialog's unit drop-down as a finger does: opens it and taps the row. */
	private static void pickUnit(Dialog dialog, int position) throws Exception {
		Spinner spinner = dialog.findViewById(R.id.spinner);
		spinner.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Field popup = Spinner.class.getDeclaredField("mPopup"); // the platform's drop-down (AppCompatSpinner leaves its own unset)
		popup.setAccessible(true);
		// getListView is a method of the popup, reached by reflection, and performItemClick then
		// acts as a tap on that row. getChildAt(position) counts only the shown rows, so the entry
		// must be on screen.
		ListView rows = ReflectionHelpers.callInstanceMethod(popup.get(spinner), "getListView");
		rows.performItemClick(rows.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		StubServer.start();
		for (String held : new String[]{"megoUser", "mContext", "registrationHandler", "accountHandler"}) {
			ReflectionHelpers.setStaticField(MegoUser.class, held, null); // the SDK front of an earlier test's activity
		}
	}

	@Test
	public void aNewUserRegistersByEmailAndLandsOnTheNextScreen() throws Exception {
		WelcomeScreenNew welcome = Robolectric.buildActivity(WelcomeScreenNew.class).setup().get();
		welcome.findViewById(R.id.tvSignUp).performClick();
		ProfileInfo info = open(welcome, ProfileInfo.class);
		assertShown(info, R.id.llGender, R.id.llAge, R.id.llHeight, R.id.llCurrentWeight, R.id.llTargetWeight, R.id.tvNext);

		info.findViewById(R.id.llGender).performClick();
		// Peeking leaves the intent in the queue for open to pop, while this reference keeps it
		// for handing the gender result back.
		Intent genderAsk = shadowOf(info).peekNextStartedActivity();
		GenderPrompt gender = open(info, GenderPrompt.class);
		assertShown(gender, R.id.iv_male, R.id.iv_female);
		gender.findViewById(R.id.iv_female).performClick();
		assertTrue(gender.isFinishing());
		// The prompt's result code and intent go back to the profile screen as the platform would
		// deliver them.
		shadowOf(info).receiveResult(genderAsk, shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());

		info.findViewById(R.id.llAge).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date picker is accepted with its default date, and idling runs whatever the positive
		// button posts.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog height = setInDialog(info, R.id.llHeight, "5");
		// Unit entry 1 converts the typed 5 feet: 5 × 30.48 = 152.4, shown as 152.
		pickUnit(height, 1);
		assertEquals("152", ((EditText) height.findViewById(R.id.etFeet)).getText().toString()); // 5 ft in centimetres
		height.findViewById(R.id.tvSet).performClick();
		setInDialog(info, R.id.llCurrentWeight, "70").findViewById(R.id.tvSet).performClick();
		setInDialog(info, R.id.llTargetWeight, "65").findViewById(R.id.tvSet).performClick();
		info.findViewById(R.id.tvNext).performClick();

		SignUpActivity signUp = open(info, SignUpActivity.class);
		assertNull("a platform title bar over the screen's own title row", signUp.getSupportActionBar());
		assertShown(signUp, R.id.etName, R.id.etEmail, R.id.etPassword, R.id.tv_next, R.id.iv_facebook, R.id.iv_google);
		((EditText) signUp.findViewById(R.id.etName)).setText("Asha");
		((EditText) signUp.findViewById(R.id.etEmail)).setText("asha@example.com");
		((EditText) signUp.findViewById(R.id.etPassword)).setText("secret77");
		// Sign-up goes to the server, and the test then waits for whichever context starts the
		// next screen.
		signUp.findViewById(R.id.tv_next).performClick();

		Application app = RuntimeEnvironment.getApplication();
		// The next screen may be started through the application or through the activity. Both
		// queues are watched and then read in that order.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || shadowOf(signUp).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next == null) next = shadowOf(signUp).getNextStartedActivity();
		assertNotNull("no screen after registration", next);
		assertEquals(CongratsActivity.class.getName(), next.getComponent().getClassName());

		Map<String, Object> account = null;
		// Keeps the last users row with the new e-mail; that row must exist once registration is
		// done.
		for (Map<String, Object> u : Seed.rows("users")) if ("asha@example.com".equals(u.get("email"))) account = u;
		assertNotNull("account not on the server", account);
		assertEquals("secret77", account.get("password"));
		assertEquals("Asha", account.get("firstname"));
		assertEquals("Female", account.get("gender"));
		// The profile answers reach the server inside custom, where the current weight appears as
		// the float text value=70.0.
		assertTrue("profile answers not sent", String.valueOf(account.get("custom")).contains("value=70.0"));
		assertTrue(MegoUserData.getInstance(app).getIsUserLoggedIn());
		assertEquals("asha@example.com", UserDetailEntity.getInstance(app).getEmail());
		assertEquals("Asha", UserDetailEntity.getInstance(app).getName());
		assertEquals(70f, UserDetailEntity.getInstance(app).getWeight(), 0.01f);
		assertEquals(65f, UserDetailEntity.getInstance(app).getTargetweight(), 0.01f); // kept through the server's answer
	}

	@Test
	public void getStartedOnTheWelcomeScreenOpensTheProfileQuestions() {
		WelcomeScreenNew welcome = Robolectric.buildActivity(WelcomeScreenNew.class).setup().get();
		// The get-started image leads to the same profile questions as sign-up; open alone asserts
		// this.
		welcome.findViewById(R.id.ivGetStart).performClick();
		open(welcome, ProfileInfo.class);
	}

	@Test
	public void aHeightUnderAMetreInFeetIsSetInCentimetres() throws Exception {
		ProfileInfo info = Robolectric.buildActivity(ProfileInfo.class).setup().get();
		Dialog height = setInDialog(info, R.id.llHeight, "3");
		// This is unit entry 1, the same one that turned 5 feet into 152 in the registration test.
		pickUnit(height, 1);
		height.findViewById(R.id.tvSet).performClick();
		assertEquals("91 cms", ((TextView) info.findViewById(R.id.tvEnter2)).getText().toString()); // 3 ft is 91.44 cm
	}

	@Test
	public void aTargetWeightInPoundsLeavesTheCurrentWeightInKilograms() throws Exception {
		ProfileInfo info = Robolectric.buildActivity(ProfileInfo.class).setup().get();
		setInDialog(info, R.id.llCurrentWeight, "70").findViewById(R.id.tvSet).performClick();
		Dialog target = setInDialog(info, R.id.llTargetWeight, "65");
		// Only the target dialog's unit changes. The current weight keeps kilograms, as the stored
		// units checked below show.
		pickUnit(target, 1);
		target.findViewById(R.id.tvSet).performClick();
		assertEquals("kgs", UserDetailEntity.getInstance(info).getWeightunit());
		assertEquals("lbs", UserDetailEntity.getInstance(info).getTargetweightUnit());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, its texts measured as drawn
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRegisteredUserSignsInFromTheWelcomeScreenAfterAWrongPasswordAndCanAskForAReset() throws Exception {
		Seed.user("ravi@example.com", "secret77", "Ravi", "Das");
		WelcomeScreenNew welcome = Robolectric.buildActivity(WelcomeScreenNew.class).setup().get();
		welcome.findViewById(R.id.tvLogin).performClick();
		SignUpActivity signIn = open(welcome, SignUpActivity.class);
		assertShown(signIn, R.id.etEmail, R.id.etPassword, R.id.tv_forget_password, R.id.tv_next);

		((EditText) signIn.findViewById(R.id.etEmail)).setText("ravi@example.com");
		((EditText) signIn.findViewById(R.id.etPassword)).setText("wrong-one");
		signIn.findViewById(R.id.tv_next).performClick();
		// A wrong password must show this toast and leave the screen open with the user signed
		// out.
		waitFor(() -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
		assertFalse(signIn.isFinishing());
		assertFalse(MegoUserData.getInstance(signIn).getIsUserLoggedIn());

		signIn.findViewById(R.id.tv_forget_password).performClick();
		ForgotPasswordActivity forgot = open(signIn, ForgotPasswordActivity.class);
		assertShown(forgot, R.id.etEmail, R.id.tvDone);
		((EditText) forgot.findViewById(R.id.etEmail)).setText("ravi@example.com");
		forgot.findViewById(R.id.tvDone).performClick();
		// The reset request shows up as a row in the server's mails table, addressed to the
		// account's e-mail.
		waitFor(() -> !Seed.rows("mails").isEmpty());
		assertEquals("ravi@example.com", Seed.rows("mails").get(0).get("to"));
		Dialog sent = ShadowDialog.getLatestDialog();
		assertShown(sent, R.id.tvDialogHeading, R.id.tvDialogText, R.id.tvDialogSubmit);
		sent.findViewById(R.id.tvDialogSubmit).performClick();
		// Closing the sent dialog also closes the reset screen, leaving the sign-in screen, which
		// is reused below.
		assertTrue(forgot.isFinishing());

		((EditText) signIn.findViewById(R.id.etPassword)).setText("secret77");
		signIn.findViewById(R.id.tv_next).performClick();
		// A correct sign-in must finish the screen, mark the user logged in, store the e-mail and
		// start the band device list.
		waitFor(() -> signIn.isFinishing());
		assertTrue(MegoUserData.getInstance(signIn).getIsUserLoggedIn());
		assertEquals("ravi@example.com", UserDetailEntity.getInstance(signIn).getEmail());
		assertEquals(NewBandDevices.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> "ravi@example.com".equals(new FitSharedPrefreces(signIn).getUserName())); // the profile it then fetches
	}
}
