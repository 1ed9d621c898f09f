package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dravavik.HealthSleep;
import com.dravavik.userlogin.UserDetailEntity;
import com.syrofen.beans.ProfileCustomField;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers the screens share: day boundaries (in seconds), formatting, network state, keyboard,
 * status bar, images and the profile's custom fields.
 */
public class Utils {

    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    // ---------------------------------------------------------------- dates

    /** Start of the local day holding the given time (milliseconds), in seconds. */
    public static long getTodayInitialDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /** The day holding the given time as [start, start of next day), in milliseconds like the stored rows. */
    public static long[] getDatePair(long timeMillis) {
        long start = getTodayInitialDate(timeMillis) * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, calendar.getTimeInMillis()};
    }

    /** Start of the week (first day of the week, local) holding the time (milliseconds), in seconds. */
    public static long getInitialTimeWeek(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayInitialDate(timeMillis) * 1000);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        if (calendar.getTimeInMillis() > timeMillis) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        return calendar.getTimeInMillis() / 1000;
    }

    /** Start of the month holding the time (milliseconds), in seconds. */
    public static long getInitialTimeMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayInitialDate(timeMillis) * 1000);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() / 1000;
    }

    public static long currentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /** The time (milliseconds) as a GMT date text. */
    public static String GetGMTTimeAsString(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(timeMillis));
    }

    /** A time in seconds in the given pattern, local time. */
    public static String getFormatedDate(long timeSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeSeconds * 1000));
    }

    /** A server time (UTC, "yyyy-MM-dd HH:mm:ss", or seconds as text) in the pattern, local time. */
    public static String getFormatedDateUTC(String utcTime, String pattern) {
        if (utcTime == null) {
            return "";
        }
        Date date;
        try {
            date = new Date(Long.parseLong(utcTime.trim()) * 1000);
        } catch (NumberFormatException e) {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                date = parser.parse(utcTime);
            } catch (ParseException pe) {
                return utcTime;
            }
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static String getFormatedDateUTC(long timeSeconds, String pattern) {
        return getFormatedDateUTC(String.valueOf(timeSeconds), pattern);
    }

    /** When the band's sleep record ends, in seconds. */
    public static long getEndStartDateFromMinute(HealthSleep healthSleep) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(healthSleep.getYear(), healthSleep.getMonth() - 1, healthSleep.getDay(),
                healthSleep.getSleepEndedTimeH(), healthSleep.getSleepEndedTimeM(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /** The record's start: its end less the total sleep minutes and the given extra minutes, in seconds. */
    public static long getStartDateFromMinute(HealthSleep healthSleep, int extraMinutes) {
        return getEndStartDateFromMinute(healthSleep) - (healthSleep.getTotalSleepMinutes() + extraMinutes) * 60L;
    }

    /** The record's start counted from its light and deep sleep only (gaps left out), in seconds. */
    public static long getStartTimeSpace(HealthSleep healthSleep, int extraMinutes) {
        return getEndStartDateFromMinute(healthSleep)
                - (healthSleep.getLightSleepMinutes() + healthSleep.getDeepSleepMinutes() + extraMinutes) * 60L;
    }

    /** The moment the band says sleep began, in seconds. */
    public static long getStartTime(HealthSleep healthSleep, int extraMinutes) {
        return getStartDateFromMinute(healthSleep, extraMinutes);
    }

    // ---------------------------------------------------------------- numbers and text

    /** A number with at most one decimal, without a trailing ".0". */
    public static String formatString(double value) {
        return new DecimalFormat("#.#", new java.text.DecimalFormatSymbols(Locale.ENGLISH)).format(value);
    }

    public static String formatString(String value) {
        try {
            return formatString(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /** A number with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatString2Digit(float value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    public static int toInt(float value) {
        return (int) value;
    }

    public static int toInt(double value) {
        return (int) value;
    }

    /** A height in inches as feet and inches, e.g. 67 gives 5' 7". */
    public static String inchtoString(float inches) {
        int total = Math.round(inches);
        return (total / 12) + "' " + (total % 12) + "\"";
    }

    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** A JSON object text with one key. */
    public static String getSingleKeyJson(String key, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            MyLogger.println("getSingleKeyJson " + e);
        }
        return object.toString();
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    // ---------------------------------------------------------------- profile

    /**
     * Ideal weight for the stored height: a BMI of 22, in the user's weight unit, as a whole
     * number. Height is stored in centimetres, or in inches for the feet unit.
     */
    public static float getIdealWeight(Context context) {
        UserDetailEntity user = UserDetailEntity.getInstance(context);
        float height = user.getHeight();
        String heightUnit = user.getHeightunit();
        double metres = (heightUnit != null && heightUnit.equalsIgnoreCase(AppConstants.feetUnit))
                ? height * 0.0254 : height / 100.0;
        double kg = 22 * metres * metres;
        String weightUnit = user.getWeightunit();
        if (weightUnit != null && weightUnit.toLowerCase(Locale.ENGLISH).startsWith("lb")) {
            kg = kg * 2.20462;
        }
        return Math.round(kg);
    }

    /** The profile as the account server's custom fields. */
    public static ArrayList<ProfileCustomField> makePRofileCustom(UserDetailEntity user) {
        ArrayList<ProfileCustomField> fields = new ArrayList<>();
        fields.add(customField("U2UC5PI5N", "height", String.valueOf(user.getHeight()), user.getHeightunit()));
        fields.add(customField("HTOENW653", "weight", String.valueOf(UserDetailEntity.getWeight()), user.getWeightunit()));
        fields.add(customField("HLC7MO8GL", "age", String.valueOf(user.getAge()), ""));
        fields.add(customField("7UPIEW5QO", "activity_level", user.getActivity_level(), ""));
        fields.add(customField("P4DH2ADS0", "ideal_weight", String.valueOf(user.getTargetweight()), user.getWeightunit()));
        fields.add(customField("ZE0R5JP18", "target_weight_per_week", String.valueOf(user.getTargetWeightPerWeek()), user.getTargetWeightPerWeekUnit()));
        fields.add(customField("FY69MNKBV", "goal_type", user.getGoalType(), ""));
        fields.add(customField("55ESSFY3I", "date_of_birth", String.valueOf(user.getDateofbirth()), ""));
        fields.add(customField("6GBJYGSMQ", "calories", String.valueOf(user.getMycalories()), ""));
        fields.add(customField("E1MZMKEPO", "carbs", String.valueOf(user.getMycarbs()), ""));
        fields.add(customField("0SE53SXDK", "fat", String.valueOf(user.getMyfat()), ""));
        fields.add(customField("Z8UHCJPR9", "protein", String.valueOf(user.getMyprotein()), ""));
        return fields;
    }

    private static ProfileCustomField customField(String id, String name, String value, String unit) {
        ProfileCustomField field = new ProfileCustomField();
        field.id = id;
        field.name = name;
        field.value = value == null ? "" : value;
        field.unit = unit == null ? "" : unit;
        return field;
    }

    /** 1 once the band-list title has been tapped 20 times (developer mode), else 0. */
    public static int getdevelopermode(Context context) {
        return AppPreference.getInstance(context).getDevelperMode() >= 20 ? 1 : 0;
    }

    // ---------------------------------------------------------------- device and screen

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardActivityStarts(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /** Colours the status bar with the colour resource, a shade darker. */
    public static void setstatusBarColor(int colorRes, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(com.dravavik.Utility.changeColorHSB(ContextCompat.getColor(activity, colorRes)));
        }
    }

    /** Colours the status bar with the colour resource as it is (e.g. a translucent shade). */
    public static void statusBarColorWithShadow(int colorRes, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setForegroundSelectionToView(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            view.setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
        }
    }

    public static void showDialogAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static Intent getConnectionServiceIntent(Context context, boolean fromApp, String from) {
        Intent intent = new Intent(context, com.melsavia.bledemo.ConnectionService.class);
        intent.putExtra("fromApp", fromApp);
        intent.putExtra("from", from);
        return intent;
    }

    // ---------------------------------------------------------------- images

    public static Bitmap getBitmapFromView(Activity activity, View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /** The bitmap as base64 PNG text. */
    public static String getEncodedImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** A base64 image text (as getEncodedImage writes it) back to a bitmap; null if it is no image. */
    public static Bitmap decodeBase64(String input) {
        byte[] bytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The bitmap as base64 JPEG text, small enough for a community post. */
    public static String getCommunityImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** Scales the image file down to at most 1024 px and writes it as a JPEG in the cache; returns its path. */
    public static String compressImage(String filePath, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return filePath;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * Reads a camera picture at 1/sampleSize of its size, turns it upright as its EXIF
     * orientation says, and writes it back to outputPath as JPEG; returns the picture.
     */
    public Bitmap decodeFileForCamera(File file, int sampleSize, String outputPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new android.media.ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            MyLogger.println("decodeFileForCamera " + e);
        }
        if (degrees != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            MyLogger.println("decodeFileForCamera " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    public static void CopyStream(InputStream is, OutputStream os) {
        byte[] buffer = new byte[1024];
        try {
            int count;
            while ((count = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            MyLogger.println("CopyStream " + e);
            throw new RuntimeException("CopyStream failed", e);
        }
    }

    /** Asks once, after the app has been opened a few times, whether the user would rate it. */
    public static void showEchoprompt(final Activity activity) {
        final android.content.SharedPreferences prefs = activity.getSharedPreferences("echo_prompt", Context.MODE_PRIVATE);
        int opens = prefs.getInt("opens", 0) + 1;
        prefs.edit().putInt("opens", opens).apply();
        if (opens < 5 || prefs.getBoolean("shown", false) || activity.isFinishing()) {
            return;
        }
        prefs.edit().putBoolean("shown", true).apply();
        new android.app.AlertDialog.Builder(activity)
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    android.net.Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (Exception e) {
                            MyLogger.println("showEchoprompt " + e);
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /** Reports the app's activation to the Facebook SDK. */
    public static void handleFaceBook(Activity activity) {
        try {
            com.facebook.appevents.AppEventsLogger.activateApp(activity.getApplication());
        } catch (Exception e) {
            MyLogger.println("handleFaceBook " + e);
        }
    }

    /** The publish type for a vertical: the vertical id itself, "0" when none is set. */
    public static String getPublish_Type(String verticalId) {
        return verticalId == null || verticalId.length() == 0 ? "0" : verticalId;
    }
}
