/*
 * Robolectric tests of the profile picture and name flows, run against the in-process stub server.
 * Before each test, setUp starts the server and clears MegoUser's static fields. It then signs a
 * seeded account in through MeUserSDKMevo and writes the local signed-in and paired-band state, so
 * every test starts logged in. Screens are driven by taps, and each activity started for a result
 * is built from its intent, with its result handed back as the platform would. Server work
 * finishes asynchronously and its callbacks run only when the main looper is idled, so waitFor
 * pumps the looper while it polls.
 */
package com.dravavik.tabView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.more.ProfileInfoPrompt;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.more.MeFoodFragment;
import com.melsavia.more.NewDashboardMe;
import com.standin.band.SimBand;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The side menu's profile picture: a new picture goes to the server and shows; removing it clears it there. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest {

	private Application app;
	private Map<String, Object> account;

	/**
	 * Polls done up to 300 times, idling the main looper and sleeping 20 ms between polls, for
	 * about 6 s of real time at most. On timeout it returns without failing, and the caller's
	 * assertions report the problem. The last idle runs any tasks posted by whatever made done
	 * true.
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
		// Each name must match a static field of MegoUser, because setStaticField throws if one is
		// missing, so a renamed field fails setUp.
		for (String held : new String[]{"megoUser", "mContext", "registrationHandler", "accountHandler"}) {
			ReflectionHelpers.setStaticField(MegoUser.class, held, null); // the SDK front of an earlier test's activity
		}
		SimBand.reset();
		app = RuntimeEnvironment.getApplication();
		// Seed.user returns the account's row, and the picture test reads its profilepic entry to
		// see what the server holds.
		account = Seed.user("mira@example.com", "secret77", "Mira", "Sen");
		// A bare activity is enough as the SDK's host. The empty handler ignores the login answer,
		// and the wait that follows reads the logged-in flag instead.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MeUserSDKMevo.getInstance(host, new MeUserSDKMevo.IResponseHandler() {
			@Override
			public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException e, ProfileDetailsResponse response) {
			}
		}).initialize(MeUserSDKMevo.MegoUserType.EMAIL_LOGIN, "mira@example.com", "secret77");
		waitFor(() -> MegoUserData.getInstance(app).getIsUserLoggedIn());
		// Local state the dashboard reads: signed in, synced with the SDK, a stored profile JSON,
		// user details with pic_path NA, and a saved band name and address. The removal test
		// expects NA back once the picture is gone.
		AppSharedData shared = new AppSharedData(app);
		shared.setLoggedIn(true, "test");
		shared.setisMegoUserSync(true);
		shared.setMeUserDetail("{\"email\":\"mira@example.com\",\"firstname\":\"Mira\"}", "test");
		UserDetailEntity.getInstance(app).setEmail("mira@example.com", "test");
		UserDetailEntity.getInstance(app).setName("Mira");
		UserDetailEntity.getInstance(app).setPic_path("NA", "test");
		PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_NAME", "C500 SIM");
		PrefUtil.save(app, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "AA:BB:CC:DD:EE:01");
		// Storage permissions are granted ahead of time, so the gallery pick runs with no
		// permission request in between.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		// Sticky events stay in the default bus after a test, so removing them keeps one test's
		// posts from reaching the next test's screens.
		EventBus.getDefault().removeAllStickyEvents();
	}

	/**
	 * Sends a down event and an up event at (5, 5), 50 ms apart, through dispatchTouchEvent.
	 * Listeners that react to touches therefore see a real tap, which performClick would not
	 * deliver.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Taps the side menu's picture and opens the picture prompt it asks for. */
	private static ProfileInfoPrompt openPrompt(MainWristActivity home) {
		tap(home.findViewById(R.id.iv_profile));
		// The menu starts the prompt for a result. The pending intent is kept so the prompt can be
		// built from it with its extras.
		ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
		assertNotNull("the picture prompt did not open", asked);
		assertEquals(ProfileInfoPrompt.class.getName(), asked.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ProfileInfoPrompt.class, asked.intent).setup().get();
	}

	/**
	 * Writes a 40×40 solid blue JPEG at quality 90 to the cache directory and returns it. Each
	 * call overwrites the same file.
	 */
	private File picture() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = new File(app.getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Test
	public void aNewPictureReachesTheServerAndShowsThenItCanBeRemoved() throws Exception {
		MainWristActivity home = Robolectric.buildActivity(MainWristActivity.class, new Intent(app, MainWristActivity.class)).setup().get();
		// Two seconds of looper time let the dashboard's delayed start-up work finish before the
		// menu is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

		ProfileInfoPrompt prompt = openPrompt(home);
		prompt.findViewById(R.id.rl_gallery).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(prompt).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The gallery's answer is a file URI to the picture. The prompt is expected to start the
		// cropper next, and the cropper's result is fed back the same way.
		shadowOf(prompt).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		ShadowActivity.IntentForResult crop = shadowOf(prompt).getNextStartedActivityForResult();
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		shadowOf(prompt).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		// Waits for both the server row and the local path, because they are updated at different
		// moments and waiting on either alone could pass too early.
		waitFor(() -> account.get("profilepic") != null && !"NA".equals(UserDetailEntity.getInstance(app).getPic_path()));
		String url = (String) account.get("profilepic");
		assertNotNull("the picture did not reach the server", url);
		assertEquals(url, UserDetailEntity.getInstance(app).getPic_path());
		// The test checks the menu picture view's tag for the URL rather than its pixels.
		assertEquals(url, home.findViewById(R.id.iv_profile).getTag());
		assertEquals(url, new Gson().fromJson(new AppSharedData(app).getMeUserDetail(), ProfileDetailsResponse.class).profilepic);

		ProfileInfoPrompt again = openPrompt(home);
		// The remove row must be visible once a picture exists. Removal is awaited by waiting for
		// the prompt to finish.
		assertEquals(View.VISIBLE, again.findViewById(R.id.rl_removeProfilePic).getVisibility());
		again.findViewById(R.id.rl_removeProfilePic).performClick();
		waitFor(() -> again.isFinishing());
		assertNull(account.get("profilepic"));
		assertEquals("NA", UserDetailEntity.getInstance(app).getPic_path());
	}

	@Test
	public void aPictureTheServerRefusesIsReportedBackOnTheScreensThread() throws Exception {
		StubServer.get().store.table("tokens").clear(); // the session has expired: the server answers 401
		// A one-element array is used because the lambda can only capture effectively final
		// locals. It records the thread the callback ran on.
		final Thread[] reported = {null};
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// The picture payload is a fixed string. Only the thread of the error callback is checked,
		// and it must be the main thread even though the server refuses the upload.
		MeUserSDKMevo.getInstance(screen, (type, e, response) -> {
		}).updateProfilePicture("cGljdHVyZQ==", (e, answer) -> reported[0] = Thread.currentThread());

		waitFor(() -> reported[0] != null);
		assertEquals(Looper.getMainLooper().getThread(), reported[0]);
	}

	@Test
	public void aNameChangedOnTheFoodProfileIsKeptWhenTheScreenIsLeftBeforeTheServerAnswers() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		MeFoodFragment profile = new MeFoodFragment();
		// commitNow attaches the fragment at once, so its views exist before onActivityResult is
		// called by hand.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
		UserDetailEntity.getInstance(app).setName("Mira Das"); // what the name prompt stores
		profile.onActivityResult(7, Activity.RESULT_OK, null); // the name prompt closes: the profile goes to the server
		host.pause().stop().destroy(); // the user leaves at once

		// The host is destroyed before any idling, so the update must finish and be stored even
		// with the fragment gone. Both the server row and the stored profile JSON are checked.
		waitFor(() -> "Mira Das".equals(new Gson().fromJson(new AppSharedData(app).getMeUserDetail(), ProfileDetailsResponse.class).firstname));
		assertEquals("Mira Das", account.get("firstname"));
		assertEquals("Mira Das", new Gson().fromJson(new AppSharedData(app).getMeUserDetail(), ProfileDetailsResponse.class).firstname);
	}

	@Test
	public void theMePageOpensWithTheUsersName() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewDashboardMe()).commitNow();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the page is laid out

		// The username view's id lives in another module's R class. trim drops any spaces around
		// the first name stored in setUp.
		assertEquals("Mira", ((TextView) host.findViewById(mig.mebase.handler.R.id.username)).getText().toString().trim());
	}
}
