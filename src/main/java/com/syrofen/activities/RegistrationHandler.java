/*
 * Drives sign-up from configuration to finished profile. initializeSDK fetches the configuration
 * and keepConfig stores it in MegoUserData; initiateRegistration registers a receiver for
 * "custom_message_passer" and opens the theme's main page, and each success the screens broadcast
 * lets callProcessFurther open the SMS code or profile screen while the IResponseHandler hears the
 * outcome. The host must pass on onPause and onResume so the receiver is dropped and restored.
 * Backups of files and preferences are kept as files under the app's files directory.
 */
package com.syrofen.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserContact;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IModuleCallback;
import com.syrofen.megouser.sdkinterfaces.IResponseHandler;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * The registration side of the SDK: gets the account configuration from the server (action
 * "get_config", id 1), opens the configured theme's registration, SMS code and profile screens
 * one after another, and reports the outcome the screens broadcast on "custom_message_passer"
 * (id 1 or 2 sign-up or sign-in, 3 SMS code).
 */
public class RegistrationHandler {

	public static final int GET_CONFIG = 1;

	private final Context context;
	private final MegoUserData share;
	/**
	 * Set by initiateRegistration, possibly to null; onResume re-registers the receiver while it
	 * is non-null.
	 */
	private IResponseHandler responseHandler;
	private boolean receiverRegistered;
	private boolean resumeReceiver;

	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			boolean status = intent.getBooleanExtra("status", false);
			String message = intent.getStringExtra("message");
			int id = intent.getIntExtra("id", 0);
			// A successful sign-up or sign-in (id 1 or 2) leads to step 1 and a successful SMS
			// code (id 3) to step 2; failures and other ids, such as the 8 ProfileActivity sends
			// after a profile save, move nothing on.
			if (status && (id == 1 || id == 2)) {
				callProcessFurther(1);
			} else if (status && id == 3) {
				callProcessFurther(2);
			}
			if (responseHandler != null && (id == 1 || id == 2 || id == 3)) {
				// Success passes no exception, a failure carries the screen's message under code
				// -1, and ids outside 1 to 3 are not reported.
				responseHandler.onResponse(status, status ? null : new MegoUserException(-1, message));
			}
		}
	};

	public RegistrationHandler(Context context) {
		this.context = context;
		this.share = MegoUserData.getInstance(context);
	}

	/** Asks the account configuration and keeps it; ConfigReceivedMeVo tells the app when it is in. */
	public void initializeSDK() {
		String appKey = new AuthorisedPreference(context).getTokenKey();
		// "NA" marks a key not yet stored: the key from AuthorisedPreference is copied once, and a
		// key already stored is kept.
		if (share.getAppTokenKey().equals("NA") && !appKey.equals("NA")) {
			share.setAppTokenKey(appKey);
		}
		new MegoUserController(context, new MegoUserResponse() {
			@Override
			public void onResponseObtained(Object data, int requestId, boolean success) {
				try {
					// A non-JSON answer, or a "regconfig" or "channel" that is not an object,
					// throws into the catch; values stored before the throw stay stored.
					keepConfig(new JSONObject(data.toString()));
				} catch (Exception e) {
					// the stored configuration stays
				}
				// Reported on the answer and on an error alike, so a waiting app goes on with
				// whatever configuration is stored.
				ConfigReceivedMeVo.getInstance().configReceived();
			}

			@Override
			public void onErrorObtained(String message, int requestId) {
				ConfigReceivedMeVo.getInstance().configReceived();
			}
		}, GET_CONFIG, false).makeConfigRequest();
	}

	private void keepConfig(JSONObject config) throws Exception {
		if (config.has("regconfig")) {
			share.setRegConfig(config.getJSONObject("regconfig").toString());
		}
		if (config.has("channel")) {
			share.setChannel(config.getJSONObject("channel").toString());
		}
		// Each optString falls back to the stored value, so a key missing from the answer keeps
		// the current setting.
		share.setThemeType(config.optString("theme", share.getThemeType()));
		share.setRegType(config.optString("reg_type", share.getRegType()));
		share.setReg_mode(config.optString("reg_mode", share.getReg_mode()));
		if (config.has("themecolor")) {
			share.setThemeColor(config.getString("themecolor"));
		}
		// These flags are true just for the value 1; 0, 2 or a missing key give false.
		share.setVerify_No(config.optInt("verify_no", 0) == 1);
		share.setShowPassword(config.optInt("showpassword", 0) == 1);
		share.setReverificationStatus(config.optInt("reverification", 0));
		// Missing bounds become 4 and 20, stored as the strings "4" and "20".
		share.setPassValidation(String.valueOf(config.optInt("pass_min", 4)), String.valueOf(config.optInt("pass_max", 20)));
		share.setIsShippingEnabled(config.optInt("shipping", 0) == 1);
		share.setIsBillingEnabled(config.optInt("billing", 0) == 1);
	}

	public void initiateRegistration() {
		initiateRegistration(null);
	}

	/** Opens the registration of the configured theme, unless the user is already signed in. */
	public void initiateRegistration(IResponseHandler handler) {
		this.responseHandler = handler;
		// Signed in means registered and logged in; the handler then gets success at once and no
		// screen opens.
		if (share.getIsUserRegistered() && share.getIsUserLoggedIn()) {
			if (handler != null) {
				handler.onResponse(true, null);
			}
			return;
		}
		// Registered before the screen opens so the broadcasts of the screens it leads to are
		// caught.
		registerReceiver();
		share.setREGLaunchHappened(true);
		SDK_.showRegEmail(context, true);
	}

	/**
	 * Goes on after a step of the registration: after the sign-up or sign-in (1) the SMS code
	 * screen when the configuration asks to verify the number; after the SMS code (2) the profile
	 * screen when the configuration asks for profile fields.
	 */
	public void callProcessFurther(int step) {
		if (step == 1) {
			// The SMS screen opens just when the configuration asks for number verification and
			// the number is not yet verified; otherwise step 1 opens nothing.
			if (share.getVerify_No() && !share.getSMSVerificationStatus()) {
				SDK_.showSms(context, true, false);
			}
		} else if (step == 2 && hasProfileFields()) {
			SDK_.showProfile(context, true, false);
		}
	}

	private boolean hasProfileFields() {
		try {
			// The stored configuration is parsed again on each call; an unparsable one, or one
			// with a missing section that raises an exception, counts as no profile fields, so the
			// profile screen is skipped.
			com.syrofen.beans.RegConfig regConfig = new com.google.gson.Gson().fromJson(share.getRegConfig(), com.syrofen.beans.RegConfig.class);
			com.syrofen.beans.Fields fields = regConfig.configDetails.basic.fields;
			return fields.isGeneralEnabled() || fields.addressfields.isEnabled() || fields.custom_fields.isEnabled == 1;
		} catch (Exception e) {
			return false;
		}
	}

	public void showRegisterById(String cubeId) throws MegoUserException {
		if (share.getIsUserRegistered() && share.getIsUserLoggedIn()) {
			throw new MegoUserException(109, "You're already registered");
		}
		// The channel id is stored before the main page opens, after the check that throws code
		// 109 for a signed-in user.
		share.setUsedChannel(cubeId);
		SDK_.showRegEmail(context, true);
	}

	/** A module open to registered users only: done at once when signed in, else the registration opens. */
	public void callByAdvance(String cubeId, IModuleCallback callback) throws MegoUserException {
		if (share.getIsUserRegistered() && share.getIsUserLoggedIn()) {
			callback.onDone(true, null);
		} else {
			SDK_.showRegEmail(context, true);
			// The callback runs before this method returns, with false and code 107, while the
			// registration page is opening.
			callback.onDone(false, new MegoUserException(107, "You're not registered"));
		}
	}

	public boolean callByAdvanceBlog(String blogUrl, IModuleCallback callback) throws MegoUserException {
		// Read before callByAdvance, so the result reflects the state when the call began.
		boolean signedIn = share.getIsUserRegistered() && share.getIsUserLoggedIn();
		callByAdvance(blogUrl, callback);
		return signedIn;
	}

	/** Deletes the user's data here. */
	public void delete(Context c) {
		// Clears both the preferences copy and the database copy of the user.
		share.clearUser();
		new MegoUserDBase(c).clearUser();
	}

	private File backupDir() {
		File dir = new File(context.getFilesDir(), "megouser_backup");
		dir.mkdirs();
		return dir;
	}

	/** Keeps a copy of the file under its category. */
	public void backupFile(long category, String path) throws MegoUserException {
		// Category 5 writes "5.bak" with the file's bytes and "5.path" with the path it came from,
		// which restoreFile reads back; a later backup of the same category replaces both.
		copy(new File(path), new File(backupDir(), category + ".bak"));
		new File(backupDir(), category + ".path").delete();
		write(new File(backupDir(), category + ".path"), path);
	}

	/** Puts the copy of the category back where it was taken from. */
	public void restoreFile(long category) throws MegoUserException {
		String path = read(new File(backupDir(), category + ".path"));
		// Without a ".path" file, read throws code 112 and nothing is copied.
		copy(new File(backupDir(), category + ".bak"), new File(path));
	}

	public void backuppreference(long category, SharedPreferences preferences) throws MegoUserException {
		JSONObject object = new JSONObject();
		try {
			for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
				object.put(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			throw new MegoUserException(111, e.getMessage());
		}
		write(new File(backupDir(), category + ".pref"), object.toString());
	}

	public void restorePreference(long category, SharedPreferences preferences) throws MegoUserException {
		try {
			JSONObject object = new JSONObject(read(new File(backupDir(), category + ".pref")));
			SharedPreferences.Editor editor = preferences.edit();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = object.get(key);
				// Types follow what the JSON parser gives back: a stored float returns as a Double
				// and goes back through putFloat, so 1.5 becomes 1.5f.
				if (value instanceof Boolean) {
					editor.putBoolean(key, (Boolean) value);
				} else if (value instanceof Integer) {
					editor.putInt(key, (Integer) value);
				} else if (value instanceof Long) {
					editor.putLong(key, (Long) value);
				} else if (value instanceof Double) {
					editor.putFloat(key, ((Double) value).floatValue());
				} else {
					editor.putString(key, String.valueOf(value));
				}
			}
			// Reached after every key is read; an exception before it skips apply, so the
			// preferences are left as they were.
			editor.apply();
		} catch (MegoUserException e) {
			// Rethrown as it is so the 112 "No backup" from read is not rewrapped as 111.
			throw e;
		} catch (Exception e) {
			throw new MegoUserException(111, e.getMessage());
		}
	}

	private static void copy(File from, File to) throws MegoUserException {
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// Any I/O failure, such as a missing source file, becomes code 111.
			throw new MegoUserException(111, "Backup failed: " + e.getMessage());
		}
	}

	private static void write(File file, String text) throws MegoUserException {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			throw new MegoUserException(111, "Backup failed: " + e.getMessage());
		}
	}

	private static String read(File file) throws MegoUserException {
		try (InputStream in = new FileInputStream(file)) {
			// Sized from the file length up front; the loop reads until the buffer is full or the
			// stream ends early.
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			in.close();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			// Any failure to read, a missing file included, is reported as code 112.
			throw new MegoUserException(112, "No backup");
		}
	}

	/** The user's phone, when there is one. */
	public MegoUserContact getUserContact(Context c) throws MegoUserException {
		if (!share.getIsUserRegistered()) {
			throw new MegoUserException(107, "You're not registered");
		}
		// Colons are stripped from the stored contact, so "12:345" becomes "12345"; the second
		// argument tells whether the number passed SMS verification.
		return new MegoUserContact(share.getUserContac().replace(":", ""), share.getSMSVerificationStatus());
	}

	/** Registered by email but not verified yet. */
	public boolean isNotifyVerificationPending() {
		return share.getIsUserRegistered() && share.getUserStatus() == 1;
	}

	public void onPause() {
		// Remembered before unregistering so onResume restores a receiver that was active.
		resumeReceiver = receiverRegistered;
		if (receiverRegistered) {
			context.unregisterReceiver(messageReceiver);
			receiverRegistered = false;
		}
	}

	public void onResume() {
		if (responseHandler != null || resumeReceiver) {
			registerReceiver();
		}
	}

	private void registerReceiver() {
		// The flag keeps the receiver from being registered twice, and onPause uses it to avoid
		// unregistering one that is not registered, which the platform rejects with an exception.
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter("custom_message_passer");
			// From API 33 a receiver registered at run time must say whether other apps may reach
			// it; not exported limits it to broadcasts within the app, such as the
			// package-targeted one ProfileActivity sends.
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(messageReceiver, filter);
			}
			receiverRegistered = true;
		}
	}
}
