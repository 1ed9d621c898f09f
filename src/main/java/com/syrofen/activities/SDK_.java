/*
 * Maps the configured theme to its screens and holds the SDK's static account calls. THEMES has
 * one row per theme in theme-number order and one column per SCREEN_ constant; themeIndex turns
 * the stored theme type into a row, getScreen picks the cell, and open starts that screen with the
 * launch extras. isEmailVerified and logout call the server through MegoUserController and answer
 * through their callbacks.
 */
package com.syrofen.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.sdkinterfaces.IEmailVerification;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.RegResponse;
import com.syrofen.rest.outgoing.IsRegisteredRequest;
import com.syrofen.rest.outgoing.MevoLogoutRequest;

/**
 * The theme dispatch of the account screens and the SDK's static calls. The theme comes from the
 * account configuration (MegoUserData.getThemeType()): "theme1" themea, "theme2" themeb,
 * "theme3" themec, "theme4" leosecond, "theme5" theme5blue, "theme6" theme6skyblue, "theme7"
 * leo1st, "theme8" GoogleTheme, "theme9" pinterest, "theme10" ILLUINA, "theme11" bookmyshow,
 * "theme12" maximone, "theme13" maximtwo, "theme14" com.syrofen.activities.trulia.
 */
public final class SDK_ {

	/**
	 * Gets true with an empty message when both the server and the local sign-out succeed, else
	 * false with the reason.
	 */
	public interface ILogout {
		void onDone(boolean success, String message);
	}

	/** Per theme: registration (main) page, sign-in, forgot password, SMS code, profile set-up. */
	private static final Class<?>[][] THEMES = {
			{com.syrofen.activities.themea.MegoUserARegister.class, com.syrofen.activities.themea.MegoUserALoginn.class, com.syrofen.activities.themea.MegoUserAForgot.class, com.syrofen.activities.themea.MegoUserASmsVerification.class, com.syrofen.activities.themea.MegoUserNewThemeProfileSetUpNew.class},
			{com.syrofen.activities.themeb.MegoUserBMainPage.class, com.syrofen.activities.themeb.MegoUserBSignIn.class, com.syrofen.activities.themeb.MegoUserBForgotPass.class, com.syrofen.activities.themeb.MegoUserBSmsVerification.class, com.syrofen.activities.themeb.ProfileSetupNew.class},
			{com.syrofen.activities.themec.MegouserCMain.class, com.syrofen.activities.themec.MegouserCLogin.class, com.syrofen.activities.themec.MegouserCForgetpassword.class, com.syrofen.activities.themec.MegoUserCSmsVerification.class, com.syrofen.activities.themec.MegoUserLeoProfileSetUpnew.class},
			{com.syrofen.activities.leosecond.MegoUserLeoSecondRegistrationActivity.class, com.syrofen.activities.leosecond.MegoUserLeoSecondLoginActivity.class, com.syrofen.activities.leosecond.MegoUserLeoSecondForgetActivity.class, com.syrofen.activities.themec.MegoUserCSmsVerification.class, com.syrofen.activities.leosecond.MegoUserLeoSecondProfileSetUp.class},
			{com.syrofen.activities.theme5blue.MegoUsertheme5BlueMainPage.class, com.syrofen.activities.theme5blue.MegoUsertheme5BlueSignIn.class, com.syrofen.activities.theme5blue.MegoUsertheme5BlueForgotPass.class, com.syrofen.activities.theme6skyblue.MegoUserSkyblueSmsVerification.class, com.syrofen.activities.theme5blue.MegoUsertheme5BlueProfileSetUp.class},
			{com.syrofen.activities.theme6skyblue.MegoUserSkyBlueMainPage.class, com.syrofen.activities.theme6skyblue.MegoUserSkyBlueLogin.class, com.syrofen.activities.theme6skyblue.MegoUserSkyBlueForgotPass.class, com.syrofen.activities.theme6skyblue.MegoUserSkyblueSmsVerification.class, com.syrofen.activities.theme6skyblue.MegoUserSkyBlueProfileSetUp.class},
			{com.syrofen.activities.leo1st.MegoUserLeo1stRegistrationActivity.class, com.syrofen.activities.leo1st.MegoUserLeo1stLoginActivity.class, com.syrofen.activities.leo1st.MegoUserLeo1stForgetActivity.class, com.syrofen.activities.leo1st.MegoUserLeo1stSmsVerification.class, com.syrofen.activities.leo1st.MegoUserLeo1stProfileSetUp.class},
			{com.syrofen.activities.GoogleTheme.RegistrationActivity.class, com.syrofen.activities.GoogleTheme.LoginActivity.class, com.syrofen.activities.GoogleTheme.ForgetActivity.class, com.syrofen.activities.GoogleTheme.MegoUserGoogleSmsVerification.class, com.syrofen.activities.GoogleTheme.MegoUserProfileSetupNew.class},
			{com.syrofen.activities.pinterest.RegistrationActivity.class, com.syrofen.activities.pinterest.LoginActivity.class, com.syrofen.activities.pinterest.ForgetActivity.class, com.syrofen.activities.pinterest.MegoUserPinterestSmsVerification.class, com.syrofen.activities.pinterest.MegoUserProfileSetUpNew.class},
			{com.syrofen.activities.ILLUINA.MegoUserILLUINAMainPage.class, com.syrofen.activities.ILLUINA.MegoUserILLUINASignIn.class, com.syrofen.activities.ILLUINA.MegoUserILLUINAForgotPass.class, com.syrofen.activities.ILLUINA.MegoUserIlluianaSmsVerification.class, com.syrofen.activities.ILLUINA.MegoUserProfileSetUpNew.class},
			{com.syrofen.activities.bookmyshow.RegistrationActivity.class, com.syrofen.activities.bookmyshow.LoginActivity.class, com.syrofen.activities.bookmyshow.ForgetActivity.class, com.syrofen.activities.bookmyshow.MegoUserGoogleSmsVerification.class, com.syrofen.activities.bookmyshow.MegoUserProfileSetupBookMyShow.class},
			{com.syrofen.activities.maximone.RegistrationActivity.class, com.syrofen.activities.maximone.LoginActivity.class, com.syrofen.activities.maximone.ForgetActivity.class, com.syrofen.activities.maximone.MegoUserZomatoSmsVerification.class, com.syrofen.activities.maximone.MegoUserProfileSetUpNew.class},
			{com.syrofen.activities.maximtwo.RegistrationActivity.class, com.syrofen.activities.maximtwo.LoginActivity.class, com.syrofen.activities.maximtwo.ForgetActivity.class, com.syrofen.activities.maximtwo.MegoUserZomatoSmsVerification.class, com.syrofen.activities.maximtwo.MegoUserProfileSetUpNew.class},
			{com.syrofen.activities.trulia.RegistrationActivity.class, com.syrofen.activities.trulia.LoginActivity.class, com.syrofen.activities.trulia.ForgetActivity.class, com.syrofen.activities.trulia.MegoUserZomatoSmsVerification.class, com.syrofen.activities.trulia.MegoUserProfileSetUpNew.class}};

	/**
	 * Column indexes into a THEMES row; a value outside 0 to 4 would run past the end of the row.
	 */
	public static final int SCREEN_REGISTER = 0;
	public static final int SCREEN_LOGIN = 1;
	public static final int SCREEN_FORGOT = 2;
	/**
	 * A row may name a class from another theme's package here, as the SMS column of the fourth
	 * and fifth rows does.
	 */
	public static final int SCREEN_SMS = 3;
	public static final int SCREEN_PROFILE = 4;

	private SDK_() {
	}

	/** The theme's index: "theme7" gives 6; an unknown theme gives com.syrofen.activities.themea. */
	static int themeIndex(String themeType) {
		try {
			// Case is ignored and the word "theme" removed before parsing: "Theme14" gives 14,
			// hence row 13, while "theme15", "theme0", a non-number or null fall back to row 0.
			int n = Integer.parseInt(themeType.toLowerCase().replace("theme", "").trim());
			if (n >= 1 && n <= THEMES.length) {
				return n - 1;
			}
		} catch (Exception e) {
			// unknown theme
		}
		return 0;
	}

	/** The screen of the configured theme. */
	public static Class<?> getScreen(Context context, int screen) {
		// The theme is read from MegoUserData on each call, so a newly stored configuration
		// applies to the next screen opened.
		return THEMES[themeIndex(MegoUserData.getInstance(context).getThemeType())][screen];
	}

	/**
	 * Uses the theme type passed in instead of the stored one, with the same fallback to the first
	 * row.
	 */
	public static Class<?> getSmsClass(String themeType) {
		return THEMES[themeIndex(themeType)][SCREEN_SMS];
	}

	private static void open(Context context, int screen, boolean isLaunched, boolean isMyAccount) {
		Intent intent = new Intent(context, getScreen(context, screen));
		// Extras for the opened screen; showRecovery is set true for every screen opened here.
		intent.putExtra("isLaunched", isLaunched);
		intent.putExtra("isMyAccount", isMyAccount);
		intent.putExtra("showRecovery", true);
		// A context that is not an Activity has no task to start into, so the platform needs
		// FLAG_ACTIVITY_NEW_TASK there, as when RegistrationHandler holds an application context.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Opens the registration (main) page of the configured theme. */
	public static void showRegEmail(Context context, boolean isLaunched) {
		// The main and sign-in pages are opened with isMyAccount false; just the SMS and profile
		// screens take that flag from the caller.
		open(context, SCREEN_REGISTER, isLaunched, false);
	}

	/** Opens the sign-in page of the configured theme. */
	public static void showLogin(Context context, boolean isLaunched) {
		open(context, SCREEN_LOGIN, isLaunched, false);
	}

	public static void showSms(Context context, boolean isLaunched, boolean isMyAccount) {
		open(context, SCREEN_SMS, isLaunched, isMyAccount);
	}

	public static void showProfile(Context context, boolean isLaunched, boolean isMyAccount) {
		open(context, SCREEN_PROFILE, isLaunched, isMyAccount);
	}

	/** Status 2 is verified; else the server is asked (action "is_registered", id 5). */
	public static void isEmailVerified(final Context context, final IEmailVerification verification) {
		final MegoUserData share = MegoUserData.getInstance(context);
		// Status 2 is answered from the stored value without a request.
		if (share.getUserStatus() == 2) {
			verification.onEmailVerifResponse(true);
			return;
		}
		IsRegisteredRequest request = new IsRegisteredRequest(context);
		// The stored email is sent as the identifier to check.
		request.email_phone = share.getUserEmailId();
		new MegoUserController(context, new MegoUserResponse() {
			@Override
			public void onResponseObtained(Object data, int requestId, boolean success) {
				RegResponse response = new Gson().fromJson(data.toString(), RegResponse.class);
				// The server's status is stored before reporting, so once it is 2 later calls
				// return without a request.
				share.setUser_Status(response.status);
				verification.onEmailVerifResponse(response.status == 2);
			}

			@Override
			public void onErrorObtained(String message, int requestId) {
				// An error reports not verified and leaves the stored status as it was.
				verification.onEmailVerifResponse(false);
			}
		}, 5, false).makeIsRegistered_Request(request);
	}

	/** Signs out on the server (action "logout"), then clears the user here. */
	public static void logout(final Activity context, final ILogout iLogout) {
		new MegoUserController(context, new MegoUserResponse() {
			@Override
			public void onResponseObtained(Object data, int requestId, boolean success) {
				try {
					// Local data is cleared once the server accepts the sign-out; if that local
					// step throws, false is reported with its message.
					logoutAnon(context);
					iLogout.onDone(true, "");
				} catch (MegoUserException e) {
					iLogout.onDone(false, e.getMessage());
				}
			}

			@Override
			public void onErrorObtained(String message, int requestId) {
				// On a server error nothing is cleared here, so the user stays signed in locally.
				iLogout.onDone(false, message);
			}
		}, 22).makeMevoLogoutRequest(new MevoLogoutRequest(context));
	}

	/** Clears the signed-in user here (preferences, local profile, Facebook session). */
	public static void logoutAnon(Activity context) throws MegoUserException {
		// A false result from MegoUserSDK.logout becomes code 107.
		if (!MegoUserSDK.logout(context)) {
			throw new MegoUserException(107, "You're not registered");
		}
	}

	/** The app key used as the email of an anonymous user. */
	static String appKey(Context context) {
		// The same stored token key that initializeSDK copies into MegoUserData while that is
		// still "NA".
		return new AuthorisedPreference(context).getTokenKey();
	}
}
