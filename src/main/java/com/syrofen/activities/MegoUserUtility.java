/*
 * Collects static helpers for the account screens, plus one lazily created instance whose only
 * method is the base64 image encoder. Validation helpers check emails, names, phone numbers and
 * postal codes against patterns. Field builders produce ProfileCustomField records whose ids match
 * the standard ids that MegoUserDBase filters out. Colour helpers turn a theme colour string into
 * backgrounds, using grey when the colour cannot be parsed. Country lookups index into one fixed
 * table, and image helpers decode, scale, encode and save bitmaps, returning null or "NA" instead
 * of throwing.
 */
package com.syrofen.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.beans.CountryInfo;
import com.syrofen.beans.ProfileCustomField;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** Helpers of the account screens: validation, profile-field records, colours, images. */
public final class MegoUserUtility {

	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
			"[a-zA-Z0-9\\+\\._%\\-\\+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	/**
	 * Anchored to the whole string, it allows letters from any script plus space, dot, apostrophe
	 * and hyphen, so "Anne-Marie O'Neil" passes and any digit fails.
	 */
	public static final Pattern NAMEPATTERN = Pattern.compile("^[\\p{L} .'-]+$");

	/** Ids of the profile fields kept in MegoUserDBase. */
	public static final String FIELD_EMAIL = "email";
	public static final String FIELD_PHONE = "phoneno";

	private static MegoUserUtility instance;

	public interface IImageEncoder {
		void onDone(String base64string);
	}

	/**
	 * Lazily creates the shared instance on the first call.
	 */
	public static MegoUserUtility getInstance() {
		if (instance == null) {
			instance = new MegoUserUtility();
		}
		return instance;
	}

	/** Encodes the bitmap as base64 JPEG off the main thread; "NA" for no bitmap. */
	public void getBase64String(final Bitmap bitmap, final IImageEncoder encoder) {
		// A null bitmap is answered at once on the calling thread, without starting a task.
		if (bitmap == null) {
			encoder.onDone("NA");
			return;
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// JPEG at quality 90 with NO_WRAP, so the result is one line without breaks;
				// onPostExecute then hands it to the encoder on the main thread.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			}

			@Override
			protected void onPostExecute(String s) {
				encoder.onDone(s);
			}
		}.execute();
	}

	/** Loads an image from a URL or a file path off the main thread. */
	public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... paths) {
			try {
				String path = paths[0];
				// Only paths starting with "http", which also covers https, are fetched over the
				// network; anything else is decoded as a local file, and only paths[0] is read.
				if (path.startsWith("http")) {
					InputStream in = new URL(path).openStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				}
				return BitmapFactory.decodeFile(path);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public static boolean isValid(String value) {
		// "NA" matches the default of many MegoUserData getters, so an unset preference, a blank
		// string and the word "null" all read as invalid.
		return value != null && !value.trim().equals("") && !value.equalsIgnoreCase("NA") && !value.equalsIgnoreCase("null");
	}

	public static void display(Context context, String message) {
		if (context != null && message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both answer false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/** The account screens follow the device orientation of a tablet and stay portrait on a phone. */
	public static void setScreenOrientation(Activity activity) {
		// The LARGE and XLARGE size classes count as tablets, which keep the orientation the
		// activity already had.
		boolean tablet = (activity.getResources().getConfiguration().screenLayout
				& android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
		if (!tablet) {
			activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static String writeValueAsString(Object object) {
		return new Gson().toJson(object);
	}

	private static ProfileCustomField field(String id, String value) {
		ProfileCustomField field = new ProfileCustomField();
		field.id = id;
		// The name equals the id and the unit is empty, so MegoUserDBase stores the record under
		// that id, and a later write with the same id replaces it.
		field.name = id;
		field.value = value;
		field.unit = "";
		return field;
	}

	public static ProfileCustomField getEmailFeild(String value) { return field(FIELD_EMAIL, value); }
	public static ProfileCustomField getPhoneFeild(String value) { return field(FIELD_PHONE, value); }
	public static ProfileCustomField getAnonEmailField(String value) { return field("anonymous_email", value); }
	public static ProfileCustomField getFirstNameField(String value) { return field("firstname", value); }
	public static ProfileCustomField getLastNameField(String value) { return field("lastname", value); }
	public static ProfileCustomField getGenderField(String value) { return field("gender", value); }
	public static ProfileCustomField getAgeGroupField(String value) { return field("agegroup", value); }
	public static ProfileCustomField getBirthdayField(String value) { return field("birthday", value); }
	public static ProfileCustomField getAnniversaryField(String value) { return field("anniversary", value); }
	public static ProfileCustomField getRelationshipField(String value) { return field("relationship", value); }
	public static ProfileCustomField getAddressField(String value) { return field("addressline1", value); }
	public static ProfileCustomField getAddressL2Field(String value) { return field("addressline2", value); }
	public static ProfileCustomField getCityField(String value) { return field("city", value); }
	public static ProfileCustomField getStateField(String value) { return field("state", value); }
	public static ProfileCustomField getCountryField(String value) { return field("country", value); }
	public static ProfileCustomField getCountryCodeField(String value) { return field("countrycode", value); }
	public static ProfileCustomField getPostalField(String value) { return field("postal", value); }

	/** The email must be verified again when the server asked for it and the user registered by email. */
	public static boolean isReverificationRequired(Context context) {
		MegoUserData share = MegoUserData.getInstance(context);
		// Example: reverification 1 with status 0 gives true, while status 2 gives false whatever
		// the reverification flag says.
		return share.getReverificationStatus() == 1 && share.getUserStatus() != 2;
	}

	/** Sends the status change to the screens waiting on "custom_message_passer". */
	public static void userStatusChanged(Context context, int status) {
		android.content.Intent intent = new android.content.Intent("custom_message_passer");
		// setPackage keeps the broadcast inside this app. The "status" extra is true for any
		// status above 0, so 0 sends false and 3 sends true.
		intent.setPackage(context.getPackageName());
		intent.putExtra("message", "status changed");
		intent.putExtra("status", status > 0);
		intent.putExtra("id", 9);
		intent.putExtra("user_status", status);
		context.sendBroadcast(intent);
	}

	public static Date getInDateFormate(String date, String format) {
		try {
			// Locale.US keeps month and day names independent of the device language; text that
			// does not parse gives null.
			return new SimpleDateFormat(format, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Each row holds an ISO code, an English name and a dialling code. A row's position in this
	 * array is the index the country helpers return, so reordering rows changes those indexes.
	 */
	private static final String[][] COUNTRIES = {
			{"AF", "Afghanistan", "93"}, {"AU", "Australia", "61"}, {"BD", "Bangladesh", "880"},
			{"BR", "Brazil", "55"}, {"CA", "Canada", "1"}, {"CN", "China", "86"},
			{"EG", "Egypt", "20"}, {"FR", "France", "33"}, {"DE", "Germany", "49"},
			{"IN", "India", "91"}, {"ID", "Indonesia", "62"}, {"IT", "Italy", "39"},
			{"JP", "Japan", "81"}, {"KE", "Kenya", "254"}, {"MY", "Malaysia", "60"},
			{"MX", "Mexico", "52"}, {"NP", "Nepal", "977"}, {"NL", "Netherlands", "31"},
			{"NZ", "New Zealand", "64"}, {"NG", "Nigeria", "234"}, {"PK", "Pakistan", "92"},
			{"PH", "Philippines", "63"}, {"RU", "Russia", "7"}, {"SA", "Saudi Arabia", "966"},
			{"SG", "Singapore", "65"}, {"ZA", "South Africa", "27"}, {"KR", "South Korea", "82"},
			{"ES", "Spain", "34"}, {"LK", "Sri Lanka", "94"}, {"TH", "Thailand", "66"},
			{"AE", "United Arab Emirates", "971"}, {"GB", "United Kingdom", "44"},
			{"US", "United States", "1"}, {"VN", "Vietnam", "84"}};

	/**
	 * Builds new CountryInfo objects in table order on each call, so list positions match the
	 * helpers' indexes.
	 */
	public static ArrayList<CountryInfo> getCounteryInfoList(Context context) {
		ArrayList<CountryInfo> list = new ArrayList<CountryInfo>();
		for (String[] c : COUNTRIES) {
			list.add(new CountryInfo(c[0], c[1], c[2]));
		}
		return list;
	}

	/** Position in getCounteryInfoList of the SIM's (else the locale's) country; India when unknown. */
	public static int GetCountryZipCodePos(Context context) {
		String iso = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			iso = tm.getSimCountryIso();
		}
		// An absent or empty SIM country falls back to the device locale's country; for example, a
		// locale of en_US gives "US" and position 32.
		if (iso == null || iso.equals("")) {
			iso = Locale.getDefault().getCountry();
		}
		return positionOf(iso, "IN");
	}

	/** Position of the country whose dialling code or name is given; India when none matches. */
	public static int GetCountryZipCodePosAddress(Context context, String codeOrName) {
		// Matches the dialling code, name or ISO code after dropping "+", and the first matching
		// row wins: "+1" matches Canada at position 4 before the United States is reached.
		String value = codeOrName == null ? "" : codeOrName.replace("+", "").trim();
		for (int i = 0; i < COUNTRIES.length; i++) {
			if (COUNTRIES[i][2].equals(value) || COUNTRIES[i][1].equalsIgnoreCase(value) || COUNTRIES[i][0].equalsIgnoreCase(value)) {
				return i;
			}
		}
		return positionOf("IN", "IN");
	}

	private static int positionOf(String iso, String fallback) {
		for (int i = 0; i < COUNTRIES.length; i++) {
			if (COUNTRIES[i][0].equalsIgnoreCase(iso)) {
				return i;
			}
		}
		// An unknown code is retried with the fallback; if the fallback itself is not found, 0 is
		// returned, which ends the recursion.
		return iso.equals(fallback) ? 0 : positionOf(fallback, fallback);
	}

	/** A phone number of 10 digits for India, else of 6 to 14 digits. */
	public static boolean isValidNumber(String number, String countryId) {
		// Only digits are accepted, so "+91 ..." fails before any length check; India needs
		// exactly 10 digits, other countries 6 to 14.
		if (number == null || !number.matches("[0-9]+")) {
			return false;
		}
		if ("IN".equalsIgnoreCase(countryId)) {
			return number.length() == 10;
		}
		return number.length() >= 6 && number.length() <= 14;
	}

	/** A postal code of 6 digits for India, 5 for the US, else 3 to 10 letters or digits. */
	public static boolean isValidPostal(Context context, String postal, String countryId) {
		if (postal == null) {
			return false;
		}
		if ("IN".equalsIgnoreCase(countryId)) {
			return postal.matches("[0-9]{6}");
		}
		if ("US".equalsIgnoreCase(countryId)) {
			return postal.matches("[0-9]{5}");
		}
		// Other countries accept 3 to 10 letters, digits, spaces or hyphens, so "SW1A 1AA" passes
		// there, while a US ZIP+4 such as "12345-6789" fails the 5-digit rule above.
		return postal.matches("[A-Za-z0-9 -]{3,10}");
	}

	/** The callers pass a dimen resource (R.dimen...): its size in pixels. */
	public static int getDimen(Context context, int dp, boolean isDp) {
		// With isDp false the number is returned unchanged as pixels; with true it is treated as a
		// dimension resource id.
		if (!isDp) {
			return dp;
		}
		return context.getResources().getDimensionPixelSize(dp);
	}

	public static ColorStateList setCompoundColor(String color) {
		int c = parse(color, Color.GRAY);
		// State lists match top-down, so the checked state must come before the empty catch-all;
		// an unparsable colour makes both states grey.
		return new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
				new int[]{c, Color.GRAY});
	}

	private static int parse(String color, int def) {
		try {
			return Color.parseColor(color);
		} catch (Exception e) {
			return def;
		}
	}

	private static GradientDrawable rounded(int color, String themeType) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// The theme "theme1" gets a 40 px corner radius; any other theme, or null, gets 6 px.
		drawable.setCornerRadius(themeType != null && themeType.equalsIgnoreCase("theme1") ? 40 : 6);
		return drawable;
	}

	/** Fills the view's background with the theme colour. */
	public static void setDrawableColor(View view, String color, String themeType) {
		if (view != null && isValid(color)) {
			view.setBackground(rounded(parse(color, Color.GRAY), themeType));
		}
	}

	/** Draws the view's border in the theme colour. */
	public static void setDrawableStroke(View view, String color, String themeType, int width) {
		if (view != null && isValid(color)) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.TRANSPARENT);
			drawable.setStroke(width, parse(color, Color.GRAY));
			drawable.setCornerRadius(6);
			view.setBackground(drawable);
		}
	}

	public static void setDrawableBackground(View view, String color, String themeType, Context context) {
		setDrawableColor(view, color, themeType);
	}

	/** Theme colour when pressed, lighter otherwise. */
	public static void setSelectorDrawable(View view, String color, String themeType, Context context) {
		if (view != null && isValid(color)) {
			int c = parse(color, Color.GRAY);
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[]{android.R.attr.state_pressed}, rounded(c, themeType));
			// 0xb3 is 179 of 255, about 70% opacity, so the idle state shows the same colour faded
			// while the pressed state shows it solid.
			states.addState(new int[]{}, rounded(Color.argb(0xb3, Color.red(c), Color.green(c), Color.blue(c)), themeType));
			view.setBackground(states);
		}
	}

	public static void setstatusBarColor(int color, Activity activity) {
		// setStatusBarColor exists from API 21; on older devices the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.setStatusBarColor(color);
		}
	}

	/** The background picture the app set for the account screens, or null. */
	public static Bitmap getBackground(Context context) {
		String path = MegoUserData.getInstance(context).getUserBgPath();
		// The marker "local_resource" also yields null, as does an unset or "NA" path; a missing
		// or unreadable file gives null from decodeFile.
		if (!isValid(path) || path.equals("local_resource")) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/** The background picture, scaled down and up again to soften it. */
	public static Bitmap getBlurBackground(Context context) {
		Bitmap bitmap = getBackground(context);
		if (bitmap == null) {
			return null;
		}
		// Dividing each side by 8 and scaling back blurs the image. Math.max keeps each side at
		// least 1 px for images smaller than 8 px, because a zero size is rejected.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
		return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
	}

	/** Decodes the file scaled so that its larger side is about requiredSize. */
	public static Bitmap decodeFile(File file, int requiredSize) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the dimensions. The loop then doubles the sample size
			// while both halved sides stay at least requiredSize; for example, 1000x800 with 200
			// goes 1, 2, 4 and decodes at 250x200.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(file);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			int scale = 1;
			while (o.outWidth / scale / 2 >= requiredSize && o.outHeight / scale / 2 >= requiredSize) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** Saves the bitmap as JPEG in the app's files folder (or cache); returns its path. */
	public static String saveImage(Context context, Bitmap bitmap, String name, boolean inCache) {
		// The files and cache folders are private to the app. The name is used as given, so saving
		// under the same name overwrites the earlier image.
		File dir = inCache ? context.getCacheDir() : context.getFilesDir();
		return write(new File(dir, name), bitmap);
	}

	/** Saves the bitmap as JPEG under the given folder of the external storage; returns its path. */
	public static String saveImagetoSD(Bitmap bitmap, String folder, String name, boolean overwrite) {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		// An existing file is kept, and its path returned, unless overwrite is true.
		if (file.exists() && !overwrite) {
			return file.getAbsolutePath();
		}
		return write(file, bitmap);
	}

	private static String write(File file, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			// Failure returns "NA", which isValid treats as no path, matching the convention of
			// the preference getters.
			return "NA";
		}
	}
}
