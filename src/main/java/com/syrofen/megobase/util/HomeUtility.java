/*
 * Collects static helpers for the home screens: input checks, opening web links and in-app
 * deeplinks, building and submitting a registration form, sizing banners, loading images into
 * views with Picasso, and formatting prices and text. Banner sizing runs from getBannerHeight or
 * getBannerHeightNew through getDevice, which buckets MainApplication.height, into one per-size
 * helper that switches on the stored theme id and scales by MainApplication.height or
 * MainApplication.width, so both fields must be set before any sizing call. Most image loaders
 * share one lazily built Picasso instance, and the Target-based loader parks its targets in the
 * static sectionTargets list until their callbacks run. Loaders toggle a placeholder view, an
 * optional spinner and a frame background as each attempt succeeds or fails, retrying a failed
 * first load once in most paths.
 */
package com.syrofen.megobase.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.beans.AppUserConfig;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megobase.handler.MegoBaseException;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.FormData;
import com.syrofen.megobase.rest.incoming.FormGeneralSettings;
import com.syrofen.megobase.rest.incoming.HomeFilter;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.callback.CallBackSignedUpStatus;
import com.syrofen.megobase.sectionhome.form.FormUtillity;
import com.syrofen.megobase.store.activity.StoreActivity;
import com.syrofen.megopublish.MegoPublishSDK;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeUtility {
	
	 /**
	  * Returns false for null, for a string that is blank after trimming, and for "NA" in any
	  * letter case with any surrounding spaces, so " na " counts as missing. The image loaders and
	  * the colour, style and decimal checks below all gate on it.
	  */
	 public static boolean isValid(String value)
 	 {
 		return (value!=null && !value.trim().equalsIgnoreCase("NA")  && !value.trim().equalsIgnoreCase(""));
 	 }
 	 /**
 	  * Parses with Long.parseLong, so any value in the long range passes, including "3000000000"
 	  * and "-5". "1.5", " 7" with a leading space, an empty string and null all throw
 	  * NumberFormatException, which is printed and turned into false.
 	  */
 	 public static boolean isInteger(String str) {
		try {
			Long.parseLong(str);
			return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW for it. Any exception, such as no
	 * matching activity or a non-activity context without a new-task flag, is printed and
	 * swallowed, so the caller gets no signal of failure.
	 */
	public static void openUrl(Context ctx,String url){
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			ctx.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a "Registration" SubmitForm from the stored AppUserConfig and passes it to
	 * FormUtillity.signUp. The result arrives through callBackSignedUpStatus. An exception is
	 * printed, the dialog is closed, the callback gets status false, and signUp is then never
	 * reached.
	 */
	public static void signUpEvnomex(final Context context,String name,String mobile,String email,String password,final CallBackSignedUpStatus callBackSignedUpStatus){
		SpotsDialog progressDialog=null;
		try {
			// The dialog is up only while the form is assembled locally; it is dismissed just
			// before signUp, so it is not showing during the submission itself.
			progressDialog = new SpotsDialog(context, "Please wait..");
			progressDialog.show();
			final AppUserConfig appUserConfig= new BaseDataSupplier(context).getAppUserConfig();
		FormGeneralSettings formGeneralSettings=new FormGeneralSettings();
        // The stored AppUserConfig is the source of the general settings; FormData is built only
        // to carry those settings and its is_display value into the SubmitForm constructor.
        formGeneralSettings.setData(appUserConfig);
        FormData formData=new FormData();
        formData.form_general_settings = formGeneralSettings;
        SubmitForm submitForm = new SubmitForm(context, "Registration",email,"email",mobile,
				password, formData.form_general_settings, null, new ArrayList<FieldsData>(),
				 formData.is_display);
		// The name is not a constructor argument, so it is set on the built form afterwards,
		// before signUp receives the form.
		submitForm.firstname = name;
        FormUtillity formUtillity = new FormUtillity(context, null);
        // FormUtillity gets the same FormData with an empty holder list, and the callback is
        // registered before signUp so the result has a receiver.
        formUtillity.setFieldsHolderValues(formData, new ArrayList<>());
        formUtillity.setCallBackSignedUpStatus(callBackSignedUpStatus);
        progressDialog.dismiss();
		formUtillity.signUp(submitForm);
		}catch (Exception e) {
			System.out.println("HomeUtility.signUpEvnomex "+e);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (callBackSignedUpStatus != null) {
				callBackSignedUpStatus.status(false, e);
			}
		}
	}
	/**
	 * Uses the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY on API 24 (N) and later and
	 * the one-argument form below that, so callers get a Spanned on every API level.
	 */
	public static Spanned fromHtml(String html){
	    Spanned result;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
	    } else {
	        result = Html.fromHtml(html);
	    }
	    return result;
	}
	/**
	 * Multiplies by the display density and truncates toward zero: 16 dp at density 2.625 gives
	 * 42.0, so 42 px, and 10 dp at 1.5 gives 15. Unlike getPX, the fraction is dropped.
	 */
	public static int convertDpToPixels(Context ctx,float dp){
	    return (int) (dp * ctx.getResources().getDisplayMetrics().density);
	}

	/**
	 * Applies only on API 21 and later; older devices keep their status bar as it was. The colour
	 * drawn is the darkened one from changeColorHSB, not the value passed in.
	 */
	@SuppressLint("NewApi")
	public static void setstatusBarColor(int color,Activity activity){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// setStatusBarColor only shows when the window draws the system bar backgrounds
			// itself, so this flag must be added first.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(changeColorHSB(color));
		}
	}

	/**
	 * Scales each of red, green and blue by 0.8 and truncates, so 0xFF3366 gives red 204, green 40
	 * and blue 81. Color.rgb returns a fully opaque colour, so any alpha in the input is dropped.
	 */
	public static int changeColorHSB(int colorValue){
		float color_change = 0.8F;
		return Color.rgb(((int)(Color.red(colorValue)*color_change )), ((int)(Color.green(colorValue)*color_change)), ((int)(Color.blue(colorValue)*color_change)));
	}

	/**
	 * Returns the dialog without showing it; the caller must call show. Both the back key and a
	 * touch outside the dialog close it.
	 */
	public static SpotsDialog startProgressDialog(final Context context, String message) {
		SpotsDialog mProgressDialog = new SpotsDialog(context, message);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(true);
		return mProgressDialog;
	}


	/**
	 * Picks a banner height in pixels from the section type: types 1 and 11 use the large helper,
	 * 2 and any unlisted type the medium one, 3 the small one and 12 the square one. Each helper
	 * receives the theme id from AuthorisedPreference and the device bucket that getDevice derives
	 * from MainApplication.height.
	 */
	public static int getBannerHeight(Context context,int sectionTypeId) 
	 {
		int bannerHeight;

		AuthorisedPreference authorisedPreference= new AuthorisedPreference(context.getApplicationContext());
		Device deviceType = getDevice();
		int themeId = authorisedPreference.getThemeId();
		switch (sectionTypeId){
			case 1:
				bannerHeight = getLargeBannerHeight(deviceType,themeId);
				break;
			case 2:
				bannerHeight = getMediumBannerHeight(deviceType,themeId);
				break;
			case 3:
				bannerHeight = getSmallBannerHeight(deviceType,themeId);
				break;
			case 11:
				bannerHeight = getLargeBannerHeight(deviceType,themeId);
				break;
			case 12:
				bannerHeight = getLargeBannerHeightSquare(deviceType,themeId);
				System.out.println("Utility.getBannerHeight "+bannerHeight+"----"+sectionTypeId+"----"+themeId);
				break;
			default:
				bannerHeight = getMediumBannerHeight(deviceType,themeId);
				break;
		}
		return bannerHeight;
	}
	/**
	 * Same dispatch as getBannerHeight except that types 1, 11 and 3 go to the padding-aware
	 * helpers, so padding changes the result only for those types; types 2 and 12 and unlisted
	 * types give the same height as getBannerHeight.
	 */
	public static int getBannerHeightNew(Context context, int sectionTypeId,int padding)
	{
		int bannerHeight;

		AuthorisedPreference authorisedPreference= new AuthorisedPreference(context.getApplicationContext());
		Device deviceType = getDevice();
		int themeId = authorisedPreference.getThemeId();
		switch (sectionTypeId){
			case 1:
				bannerHeight = getLargeBannerHeightNew(deviceType, themeId, padding);
				break;
			case 2:
				bannerHeight = getMediumBannerHeight(deviceType,themeId);
				break;
			case 3:
				bannerHeight = getSmallBannerHeightNew(deviceType, themeId, padding);
				break;
			case 11:
				bannerHeight = getLargeBannerHeightNew(deviceType, themeId, padding);
				break;
			case 12:
				bannerHeight = getLargeBannerHeightSquare(deviceType,themeId);
				System.out.println("Utility.getBannerHeight "+bannerHeight+"----"+sectionTypeId+"----"+themeId);
				break;
			default:
				bannerHeight = getMediumBannerHeight(deviceType,themeId);
				break;
		}
		return bannerHeight;
	}

	/**
	 * Returns a height proportional to MainApplication.width, as a fixed height over a reference
	 * width for each device size.
	 */
	private static int getLargeBannerHeightSquare(Device deviceType,int themeId){
		int bannerHeight;
		System.out.println("Utility.getLargeBannerHeightSquare "+themeId);
		// The device size decides the height before the theme is looked at
		if (deviceType == Device.SMALL) {
			// Computes 356 × width / 480 in float and truncates: a width of 480 gives 356 and 540
			// gives 400.5, so 400. A width of 0 makes the divisor infinite and the result 0 rather
			// than an exception.
			return (int) (356 / (480f / MainApplication.width));
		}
		if (deviceType == Device.MEDIUM) {
			// Same ratio for medium screens: width 720 gives 533 and width 768 gives 568.5,
			// truncated to 568.
			return (int) (533 / (720f / MainApplication.width));
		}
		if (deviceType == Device.LARGE) {
			return (int) (693 / (1080f / MainApplication.width));
		}
		if (deviceType == Device.XLARGE) {
			return (int) (1134 / (1536f / MainApplication.width));
		}
		switch (themeId){
			case 1:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (364 / (456f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (545 / (696f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (816 / (1056f / MainApplication.width));
				} else {
					bannerHeight = (int) (1162 / (1512f / MainApplication.width));
				}
				break;
			case 2:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (363 / (480f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (545 / (720f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (817 / (1080f / MainApplication.width));
				} else {
					bannerHeight = (int) (1089 / (1440f / MainApplication.width));
				}
				break;
			case 5:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (356 / (480f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (533 / (720f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (693 / (1080f / MainApplication.width));
				} else {
					bannerHeight = (int) (1134 / (1536f / MainApplication.width));
				}
				break;
			case 6:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (388 / (442f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (582 / (662f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (874 / (992f / MainApplication.width));
				} else {
					bannerHeight = (int) (1244 / (1412f / MainApplication.width));
				}
				break;
			case 8:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (254 / (480f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (382 / (720f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (572 / (1080f / MainApplication.width));
				} else {
					bannerHeight = (int) (814 / (1536f / MainApplication.width));
				}
				break;
			case 3:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (306 / (460f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (460 / (690f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (690 / (1034f / MainApplication.width));
				} else {
					bannerHeight = (int) (982 / (1472f / MainApplication.width));
				}
				break;
			case 4:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (280 / (454f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (421 / (681f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (631 / (1021f / MainApplication.width));
				} else {
					bannerHeight = (int) (898 / (1454f / MainApplication.width));
				}
				break;
			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				if (deviceType == Device.SMALL) {
					bannerHeight = (int) (363 / (480f / MainApplication.width));
				} else if (deviceType == Device.MEDIUM) {
					bannerHeight = (int) (545 / (720f / MainApplication.width));
				} else if (deviceType == Device.LARGE) {
					bannerHeight = (int) (817 / (1080f / MainApplication.width));
				} else {
					bannerHeight = (int) (1162 / (1536f / MainApplication.width));
				}
				break;
			default:
				bannerHeight = MainApplication.height;
		}
		return bannerHeight;
	}
	/**
	 * Gives a share of MainApplication.height in thousandths, chosen by theme and device size. The
	 * integer arithmetic multiplies before dividing, so only the final result is truncated. An
	 * unlisted theme switches to a width-based ratio instead.
	 */
	private static int getMediumBannerHeight(Device deviceType,int themeId){
		int bannerHeight;

		switch (themeId){
			case 1:
				if(deviceType == Device.SMALL){
					// Theme 1 on a small screen of height 800 gives 800 × 390 / 1000 = 312.
					bannerHeight = MainApplication.height * 390 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 363 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 362 / 1000;
				}else {
					bannerHeight = MainApplication.height * 411 / 1000;
				}
				break;
			case 2:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 255 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 237 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 231 / 1000;
				}else {
					bannerHeight = MainApplication.height * 269 / 1000;
				}
				break;
			case 3:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 253 / 1000;
				}else{
					if(deviceType == Device.XLARGE){
						bannerHeight = MainApplication.height * 272 / 1000;
					}else{
						bannerHeight = MainApplication.height * 238 / 1000;
					}
				}
				break;
			case 4:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 237 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 222 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 197 / 1000;
				}else {
					bannerHeight = MainApplication.height * 241 / 1000;
				}
				break;
			case 5:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 112 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 410 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 382 / 1000;
				}else {
					bannerHeight = MainApplication.height * 410 / 1000;
				}
				break;
			case 6:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 310 / 1000;
				}else {
					if(deviceType == Device.XLARGE){
						bannerHeight = MainApplication.height * 331 / 1000;
					}else{
						bannerHeight = MainApplication.height * 290 / 1000;
					}
				}
				break;
			case 8:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 247 / 1000;
				}else {
					if(deviceType == Device.XLARGE){
						bannerHeight = MainApplication.height * 265 / 1000;
					}else{
						bannerHeight = MainApplication.height * 231 / 1000;
					}
				}
				break;

			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 396 / 1000;
				}else {
					if(deviceType == Device.XLARGE){
						bannerHeight = MainApplication.height * 424 / 1000;
					}else{
						bannerHeight = MainApplication.height * 371 / 1000;
					}
				}
				break;

			// Themes outside the listed cases scale with width, not height: a small screen 480
			// wide gives 466 × 480 / 1024 = 218.4, so 218.
			default:
				if(deviceType == Device.SMALL){
					bannerHeight = (int)(466 / (1024f / MainApplication.width));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int)(583 / (1280f / MainApplication.width));
				}else if(deviceType == Device.LARGE) {
					bannerHeight = (int)(656 / (1440f / MainApplication.width));
				}else {
					bannerHeight = (int)(874 / (1920f / MainApplication.width));
				}
		}
		return bannerHeight;
	}
	/**
	 * Returns a fixed share of MainApplication.height per device size: 175, 164, 163 or 187
	 * thousandths for small through extra-large.
	 */
	private static int getSmallBannerHeight(Device deviceType,int themeId){
		int bannerHeight;

		// The device size decides the height before the theme is looked at
		if(deviceType == Device.SMALL){
			// Height 800 gives 140; a medium screen of height 1280 gives 1280 × 164 / 1000 =
			// 209.92, truncated by integer division to 209.
			return MainApplication.height * 175 / 1000;
		}
		if(deviceType == Device.MEDIUM){
			return MainApplication.height * 164 / 1000;
		}
		if(deviceType == Device.LARGE){
			return MainApplication.height * 163 / 1000;
		}
		if(deviceType == Device.XLARGE){
			return MainApplication.height * 187 / 1000;
		}
		switch (themeId){

			case 1:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 112 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 128 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 104 / 1000;
				}else {
					bannerHeight = MainApplication.height * 117 / 1000;
				}
				break;
			case 3:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 150 / 1000;
				}else{
					if(deviceType == Device.XLARGE){
						bannerHeight = MainApplication.height * 161 / 1000;
					}else{
						bannerHeight = MainApplication.height * 140 / 1000;
					}
				}
				break;
			case 4:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 150 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 140 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 125 / 1000;
				}else {
					bannerHeight = MainApplication.height * 156 / 1000;
				}
				break;
			case 5:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 112 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 103 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 103 / 1000;
				}else {
					bannerHeight = MainApplication.height * 117 / 1000;
				}
				break;
			case 6:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 218 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 204 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 205 / 1000;
				}else {
					bannerHeight = MainApplication.height * 234 / 1000;
				}
				break;
			case 8:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 191 / 1000;
				}else{
					if(deviceType == Device.XLARGE){
						bannerHeight = MainApplication.height * 204 / 1000;
					}else{
						bannerHeight = MainApplication.height * 179 / 1000;
					}
				}
				break;
			case 2:
			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 175 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 164 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 163 / 1000;
				}else {
					bannerHeight = MainApplication.height * 187 / 1000;
				}
				break;
			default:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 112 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 128 / 1000;
				}else if(deviceType == Device.LARGE) {
					bannerHeight = MainApplication.height * 104 / 1000;
				}else {
					bannerHeight = MainApplication.height * 117 / 1000;
				}
		}
		return bannerHeight;
	}
	/**
	 * Mixes three kinds of formula by theme: ratios on the full width for themes 1 and 8, ratios
	 * on the width less padding on both sides for themes 3, 6, 2, 7 and 9 to 16, and height shares
	 * for themes 4, 5 and unlisted ones.
	 */
	private static int getSmallBannerHeightNew(Device deviceType,int themeId,int padding){
		int bannerHeight;

		switch (themeId){
			case 1:
				if(deviceType == Device.SMALL){
					bannerHeight = (int) (91 / (460f / MainApplication.width));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int) (139 / (700f / MainApplication.width));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int) (210 / (1060f / MainApplication.width));
				}else {
					bannerHeight = (int) (281 / (1420f / MainApplication.width));
				}
				break;
			case 3:
				if(deviceType == Device.SMALL){
					// The usable width is MainApplication.width minus twice the padding: width 720
					// with padding 10 on a medium screen gives 193 × 700 / 608 = 222.2, so 222.
					// Padding of half the width gives 0, and more gives a negative height.
					bannerHeight = (int) (128 / (405f / (MainApplication.width-(2*padding))));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int) (193 / (608f / (MainApplication.width-(2*padding))));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int) (289 / (912f / (MainApplication.width-(2*padding))));
				}else {
					bannerHeight = (int) (386 / (1216f / (MainApplication.width-(2*padding))));
				}
				break;
			case 4:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 150 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 140 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 125 / 1000;
				}else {
					bannerHeight = MainApplication.height * 156 / 1000;
				}
				break;
			case 5:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 112 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 103 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 103 / 1000;
				}else {
					bannerHeight = MainApplication.height * 117 / 1000;
				}
				break;
			case 6:
				if(deviceType == Device.SMALL){
					bannerHeight = (int) (175 / (480f / (MainApplication.width-(2*padding))));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int) (263 / (720f / (MainApplication.width-(2*padding))));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int) (395 / (1080f / (MainApplication.width-(2*padding))));
				}else {
					bannerHeight = (int) (562 / (1536f / (MainApplication.width-(2*padding))));
				}
				break;
			case 8:
				if(deviceType == Device.SMALL){
					bannerHeight = (int) (153 / (480f / MainApplication.width));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int) (230 / (720f / MainApplication.width));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int) (344 / (1080f / MainApplication.width));
				}else {
					bannerHeight = (int) (490 / (1536f / MainApplication.width));
				}
				break;
			case 2:
			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				if(deviceType == Device.SMALL){
					bannerHeight = (int) (149 / (471f / (MainApplication.width-(2*padding))));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int) (224 / (707f / (MainApplication.width-(2*padding))));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int) (336 / (1060f / (MainApplication.width-(2*padding))));
				}else {
					bannerHeight = (int) (448 / (1414f / (MainApplication.width-(2*padding))));
				}
				break;
			default:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 112 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 128 / 1000;
				}else if(deviceType == Device.LARGE) {
					bannerHeight = MainApplication.height * 104 / 1000;
				}else {
					bannerHeight = MainApplication.height * 117 / 1000;
				}
		}
		return bannerHeight;
	}
	/**
	 * Large banner heights: most themes take a share of MainApplication.height, while themes 7 and
	 * 9 to 16 scale with MainApplication.width. Unlisted themes use the same shares as theme 1.
	 */
	private static int getLargeBannerHeight(Device deviceType,int themeId){
		int bannerHeight;
		System.out.println("Utility.getLargeBannerHeight");
		switch (themeId){
			case 1:
				if(deviceType == Device.SMALL){
					// Theme 1 on a small screen of height 800 gives 800 × 455 / 1000 = 364.
					bannerHeight = MainApplication.height * 455 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 425 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 425 / 1000;
				}else {
					bannerHeight = MainApplication.height * 485 / 1000;
				}
				break;
			case 2:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 330 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 325 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 320 / 1000;
				}else {
					bannerHeight = MainApplication.height * 402 / 1000;
				}
				break;
			case 3:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 382 / 1000;
				}else {
					if(deviceType == Device.XLARGE){
						bannerHeight = MainApplication.height * 410 / 1000;
					}else{
						bannerHeight = MainApplication.height * 359 / 1000;
					}
				}
				break;
			case 4:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 350 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 328 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 328 / 1000;
				}else {
					bannerHeight = MainApplication.height * 375 / 1000;
				}
				break;
			case 5:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 445 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 416 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 360 / 1000;
				}else {
					bannerHeight = MainApplication.height * 474 / 1000;
				}
				break;
			case 6:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 485 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 454 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 455 / 1000;
				}else {
					bannerHeight = MainApplication.height * 520 / 1000;
				}
				break;

			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				System.out.println("Utility.getLargeBannerHeight "+MainApplication.width);
				if(deviceType == Device.SMALL){
					// Width-scaled as 264 × width / 480, so a 480-wide small screen gives 264, and
					// a 1080-wide large screen on the 616/1080 line below gives 616.
					bannerHeight = (int) (264 / (480f / MainApplication.width));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int) (416 / (720f / MainApplication.width));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int) (616 / (1080f / MainApplication.width));
				}else {
					bannerHeight = (int) (962 / (1536f / MainApplication.width));
				}
				break;
			case 8:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 317 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 298 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 297 / 1000;
				}else {
					bannerHeight = MainApplication.height * 340 / 1000;
				}
				break;
			default:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 455 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 425 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 425 / 1000;
				}else {
					bannerHeight = MainApplication.height * 485 / 1000;
				}

		}
		return bannerHeight;
	}
	/**
	 * Padding-aware version of getLargeBannerHeight. Theme 6 takes twice the padding off both the
	 * width and the result. Theme 3 takes it off the width only, and themes 7 and 9 to 16 take
	 * three times the padding off the width. Themes 1, 2 and 5 return fixed pixel values that
	 * depend only on the device bucket.
	 */
	private static int getLargeBannerHeightNew(Device deviceType,int themeId,int padding){
		int bannerHeight;
		System.out.println("Utility.getLargeBannerHeight");
		switch (themeId){
			case 6:
				if(deviceType == Device.SMALL){
					// Width 480 with padding 10: usable width 460, then 422 × 460 / 480 = 404.4,
					// truncated to 404, then minus 20 gives 384.
					bannerHeight = (int)(422 / (480f / ((MainApplication.width-(2*padding)))))-(2*padding);
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int)(634 / (720f / ((MainApplication.width-(2*padding)))))-(2*padding);
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int)(951 / (1080f / ((MainApplication.width-(2*padding)))))-(2*padding);
				}else {
					bannerHeight = (int)(1244 / (1412f / ((MainApplication.width-(2*padding)))))-(2*padding);
				}
				break;
			case 1:
				if(deviceType == Device.SMALL){
					// Fixed pixel heights that ignore the exact width and the padding; themes 2
					// and 5 repeat the same four values.
					bannerHeight = 348;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = 529;
				}else if(deviceType == Device.LARGE){
					bannerHeight = 802;
				}else {
					bannerHeight = 1074;
				}
				break;
			case 2:
				if(deviceType == Device.SMALL){
					bannerHeight = 348;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = 529;
				}else if(deviceType == Device.LARGE){
					bannerHeight = 802;
				}else {
					bannerHeight = 1074;
				}
				break;
			case 5:
				if(deviceType == Device.SMALL){
					bannerHeight = 348;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = 529;
				}else if(deviceType == Device.LARGE){
					bannerHeight = 802;
				}else {
					bannerHeight = 1074;
				}
				break;
			case 3:
				if(deviceType == Device.SMALL){
					bannerHeight = (int)(327 / (490f / ((MainApplication.width-(2*padding)))));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int)(491 / (736f / ((MainApplication.width-(2*padding)))));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int)(736 / (1104f / ((MainApplication.width-(2*padding)))));
				}else {
					bannerHeight = (int)(982 / (1472f / ((MainApplication.width-(2*padding)))));
				}
				break;
			case 4:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 350 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 328 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 328 / 1000;
				}else {
					bannerHeight = MainApplication.height * 375 / 1000;
				}
				break;
			case 8:
				if(deviceType == Device.SMALL){
					bannerHeight = (int) (254 / (480f / MainApplication.width));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int) (382 / (720f / MainApplication.width));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int) (572 / (1080f / MainApplication.width));
				}else {
					bannerHeight = (int) (814 / (1536f / MainApplication.width));
				}
				break;

			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				System.out.println("Utility.getLargeBannerHeight "+MainApplication.width);
				if(deviceType == Device.SMALL){
					// Three padding widths come off here instead of two: width 1080 with padding
					// 20 on a large screen leaves 1020, then 817 × 1020 / 1080 = 771.6, so 771.
					bannerHeight = (int) (363 / (480f / ((MainApplication.width-(3*padding)))));
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = (int)(545 / (720f / ((MainApplication.width-(3*padding)))));
				}else if(deviceType == Device.LARGE){
					bannerHeight = (int)(817 / (1080f / ((MainApplication.width-(3*padding)))));
				}else {
					bannerHeight = (int) (1162 / (1536f / ((MainApplication.width-(3*padding)))));
				}
				break;
			default:
				if(deviceType == Device.SMALL){
					bannerHeight = MainApplication.height * 455 / 1000;
				}else if(deviceType == Device.MEDIUM){
					bannerHeight = MainApplication.height * 425 / 1000;
				}else if(deviceType == Device.LARGE){
					bannerHeight = MainApplication.height * 425 / 1000;
				}else {
					bannerHeight = MainApplication.height * 485 / 1000;
				}

		}
		return bannerHeight;
	}

	/**
	 * Buckets the screen by MainApplication.height alone, with inclusive upper bounds: 800 is
	 * SMALL, 801 and 1280 are MEDIUM, 1920 is LARGE and 2340 is XLARGE. A height of 0 or below
	 * fails every range and also lands in XLARGE, so sizing before the height is set uses the
	 * extra-large tables.
	 */
	private static Device getDevice() {
		Device deviceType;
		System.out.println("<<<checking Utility.getDevice "+MainApplication.height);
		if (MainApplication.height > 0 && MainApplication.height <= 800) {
			deviceType = Device.SMALL;
		} else if (MainApplication.height > 800 && MainApplication.height <= 1280) {
			deviceType = Device.MEDIUM;
		} else if (MainApplication.height > 1280 && MainApplication.height <= 1920) {
			deviceType = Device.LARGE;
		} else {
			deviceType = Device.XLARGE;
		}
		return deviceType;
	}

	/**
	 * Uses one shared Picasso instance, built on the first call, with a listener that prints load failures. An
	 * invalid URL, as judged by isValid, does nothing and leaves both views as they are.
	 */
	public static void makeImageRequest(final ImageView defaultimg,final ImageView imageView, final String imageUrl,final Context context) {
		System.out.println("Utility.makeImageRequest "+imageUrl);
		final Picasso picasso = sharedPicasso(context);
		if (isValid(imageUrl)) {
			int width = imageView.getMeasuredWidth();
			int height = imageView.getMeasuredHeight();
			System.out.println("tomas loadimage width "+width+" height "+height);
			// Zero width and height means the view has not been laid out yet. In both branches the
			// placeholder is hidden before loading and shown again only if the first attempt
			// fails.
			if (height == 0 && width == 0) {
				if (defaultimg != null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				picasso
						.load(imageUrl)
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								Picasso.with(context.getApplicationContext()).invalidate(imageUrl);
								Log.v("Picasso","fetch image success in first time.");
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								// On a first failure the placeholder returns and one more load
								// starts. Its success hides the placeholder again and invalidates
								// the URL in the shared instance's memory cache, so a later
								// request fetches it afresh; a second failure only logs.
								if(defaultimg!=null) {
									defaultimg.setVisibility(View.VISIBLE);
								}
								picasso.load(imageUrl).into(imageView, new Callback() {
									@Override
									public void onSuccess() {
										picasso.invalidate(imageUrl);
										Log.v("Picasso","fetch image success in try again.");
										if (defaultimg != null) {
											defaultimg.setVisibility(View.INVISIBLE);
										}
									}

									@Override
									public void onError() {
										Log.v("Picasso","Could not fetch image again...");
									}
								});
							}
						});
			} else {
				if(defaultimg!=null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				picasso
						.load(imageUrl)
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								Log.v("Picasso","fetch image success in first time.");
								Picasso.with(context.getApplicationContext()).invalidate(imageUrl);
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								if(defaultimg!=null) {
									defaultimg.setVisibility(View.VISIBLE);
								}
								picasso.load(imageUrl).into(imageView, new Callback() {
									@Override
									public void onSuccess() {
										Log.v("Picasso","fetch image success in try again.");
										picasso.invalidate(imageUrl);
										if (defaultimg != null) {
											defaultimg.setVisibility(View.INVISIBLE);
										}
									}

									@Override
									public void onError() {
										Log.v("Picasso","Could not fetch image again...");
									}
								});
							}
						});
			}
		}
	}

	/**
	 * Loads a section image with a spinner and a coloured frame. An invalid URL does no load: it
	 * shows the placeholder, hides the spinner and clears the frame at once.
	 */
	public static void makeAutoHomeImageRequestLoader(final SpinKitView kitView,final FrameLayout frameLayout,final ImageView defaultimg, final ImageView imageView, final String imageUrl, final Context context,final String sectionColor) {
		final Picasso picasso = sharedPicasso(context);
		if (isValid(imageUrl)) {
			int width = imageView.getMeasuredWidth();
			int height = imageView.getMeasuredHeight();
			// Unmeasured view: the frame keeps its current background until a load succeeds, which
			// applies sectionColor, or finally fails.
			if (height == 0 && width == 0) {
				if (defaultimg != null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				picasso
						.load(imageUrl)
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								picasso.invalidate(imageUrl);
								if(kitView!=null) {
									kitView.setVisibility(View.GONE);
								}
								if(frameLayout!=null) {
									// sectionColor is a hex string without the leading '#', so
									// "FF5722" becomes "#FF5722"; a string Color.parseColor cannot
									// read throws IllegalArgumentException inside this callback. A
									// missing colour falls back to fully transparent.
									if(isValid(sectionColor)) {
										frameLayout.setBackgroundColor(Color.parseColor("#" + sectionColor));
									}else{
										frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
									}
								}
								Log.v("Picasso","fetch image success in first time.");
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								// The retry only happens when a placeholder view is supplied; with
								// a null placeholder, a failed first load leaves the spinner and
								// frame as they were.
								if(defaultimg!=null) {
									picasso.load(imageUrl).into(imageView, new Callback() {
										@Override
										public void onSuccess() {
											picasso.invalidate(imageUrl);
											Log.v("Picasso","fetch image success in try again.");
											if (defaultimg != null) {
												defaultimg.setVisibility(View.INVISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												if(isValid(sectionColor)) {
													frameLayout.setBackgroundColor(Color.parseColor("#" + sectionColor));
												}else{
													frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
												}
											}
										}

										@Override
										public void onError() {
											// After the second failure the placeholder is shown,
											// the spinner hidden and the frame cleared, so the
											// section still ends in a settled state with no image.
											Log.v("Picasso","fetch image failed in try again.");
											picasso.invalidate(imageUrl);
											if (defaultimg != null) {
												defaultimg.setVisibility(View.VISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
											}
										}
									});
								}
							}
						});
			} else {
				// Measured view: the frame is cleared before loading, and a successful first load
				// only hides the spinner without applying sectionColor.
				if(defaultimg!=null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				if(frameLayout!=null) {
					frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
				}
				picasso
						.load(imageUrl)
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								Log.v("Picasso","fetch image success in first time.");
								if(kitView!=null) {
									kitView.setVisibility(View.GONE);
								}
								picasso.invalidate(imageUrl);
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								if(defaultimg!=null) {
									picasso.load(imageUrl).into(imageView, new Callback() {
										@Override
										public void onSuccess() {
											Log.v("Picasso","fetch image success in try again.");
											picasso.invalidate(imageUrl);
											if (defaultimg != null) {
												defaultimg.setVisibility(View.INVISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
											}
										}

										@Override
										public void onError() {
											Log.v("Picasso","Could not fetch image again...");
											picasso.invalidate(imageUrl);
											if (defaultimg != null) {
												defaultimg.setVisibility(View.VISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
											}
										}
									});
								}
							}
						});
			}
		}else{
			if(defaultimg!=null) {
				defaultimg.setVisibility(View.VISIBLE);
			}
			if(kitView!=null) {
				kitView.setVisibility(View.GONE);
			}
			if(frameLayout!=null) {
				frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
			}

		}
	}
	/**
	 * Routes a colon-separated link. Anything starting with http or www opens in a browser.
	 * Otherwise the first part names a kind and the next parts are its arguments, so
	 * "pages:12:About" calls getpagebuilder with "12" and "About". Unknown kinds go to
	 * MegoPublishSDK.callList with the first argument and the kind, carrying mHomeFiltersList as
	 * JSON when it is non-empty.
	 */
	public static void callDeeplink(String deeplinkStr, String paramValue, Context ctx,ArrayList<HomeFilter> mHomeFiltersList) {

		String[] deeplinks=deeplinkStr.split(":");
		Log.d("HomePrage Deeplink",deeplinkStr);
		System.out.println("milan mainfragment thumbnail onclick---" + deeplinkStr);
		if (deeplinkStr.startsWith("http") || deeplinkStr.startsWith("www")) {
			if(!deeplinkStr.startsWith("http")){
				deeplinkStr = "http://" + deeplinks[0];
			}
			try {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkStr)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// Every in-app kind needs at least one argument after the kind, so a bare "deals" or
			// "storelocator" only prints a message. Most kinds also test for a second argument and
			// do nothing when it is absent.
			if(deeplinks.length>1) {
				// Matches this one fully qualified class name and launches it by reflection,
				// passing the first argument as the title extra and "1" as pos_tab. A class that
				// cannot be loaded or started is printed, not thrown.
				if (deeplinks[0].equalsIgnoreCase("com.syrofen.megobase.handler.MegoBaseDeepLinkActivity")) {
					try {
						Class<?> classToLaunch = Class.forName(deeplinks[0]);
						Intent intent = new Intent(ctx, classToLaunch);
						intent.putExtra("title", deeplinks[1]);
						intent.putExtra("pos_tab", "1");
						ctx.startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("MainFragment.callDeeplink  e--" + e);
					}
				} else if (deeplinks[0].equalsIgnoreCase("pages")) {
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getpagebuilder(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				} else if (deeplinks[0].equalsIgnoreCase("events")) {
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getevent(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				} else if (deeplinks[0].equalsIgnoreCase("url")) {
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getmyUrl(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				} else if (deeplinks[0].equalsIgnoreCase("web")) {
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getwebview(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				} else if (deeplinks[0].equalsIgnoreCase("contactus")) {
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getcontactUs(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				} else if(deeplinks[0].equalsIgnoreCase("detail")){
					if(deeplinks.length==4) {
						InstanseController instanseController = new InstanseController(ctx);
					}
					try{
						System.out.println("yyyyyyyuuu mainfragment thumbnail onclick--- hhh" + deeplinkStr);
						MegoPublishSDK.callProductDetail(ctx, deeplinks[1], deeplinks[2]);
					}catch (Exception e){
						e.printStackTrace();
					}

				}else if(deeplinks[0].equalsIgnoreCase("instance")){
					try{
						InstanseController instanseController = new InstanseController(ctx);
						MegoPublishSDK.callCategoryList(ctx,deeplinks[1],deeplinks[2]);
					}catch (Exception e){
						e.printStackTrace();
					}
				} else if (deeplinks[0].equalsIgnoreCase("gallery")) {
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getgallery(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				} else if (deeplinks[0].equalsIgnoreCase("products")) {
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getproduct(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				} else if (deeplinks[0].equalsIgnoreCase("homepages")) {
					if(deeplinks.length>2)
						MegoBaseController.getInstance(ctx).getHomebuilder(ctx, deeplinks[1], deeplinks[2]);
				} else if (deeplinks[0].equalsIgnoreCase("storelocator")) {
					ctx.startActivity(new Intent(ctx, StoreActivity.class));
				}else if (deeplinks[0].equalsIgnoreCase("deals")) {
					MegoPublishSDK.callCoupon(ctx, "Deals");
				} else if(deeplinks[0].equalsIgnoreCase("products")){
					try {
						if(deeplinks.length>2)
							MegoBaseController.getInstance(ctx).getproduct(deeplinks[1], deeplinks[2]);
					} catch (MegoBaseException e) {
						e.printStackTrace();
					}
				}else {
					if(deeplinks.length==3) {
						InstanseController instanseController = new InstanseController(ctx);
					}
					try{
						// With filters present, the list is serialised by Gson, re-parsed as a
						// JSONArray and wrapped as {"filterall": [...]}, so callList receives one
						// JSON object string; for example "news:5" calls callList(ctx, "5",
						// "news", json).
						if(mHomeFiltersList!=null && mHomeFiltersList.size()>=1){
							Gson gson = new Gson();
							String str=gson.toJson(mHomeFiltersList);
							JSONObject jsonObject=new JSONObject();
							jsonObject.put("filterall",new JSONArray(str));
							MegoPublishSDK.callList(ctx, deeplinks[1], deeplinks[0], jsonObject.toString());
						}else{
							MegoPublishSDK.callList(ctx, deeplinks[1], deeplinks[0]);

						}
					}catch (Exception e){
						MegoPublishSDK.callList(ctx, deeplinks[1], deeplinks[0]);
						e.printStackTrace();
					}
				}
			}else{
				System.out.println("Utility.callDeeplink is not proper set");
			}
		}
	}
	/**
	 * Like makeAutoHomeImageRequestLoader, except that a second failure only logs and an invalid
	 * URL does nothing. resize(2000, 2000) asks Picasso for a bitmap of that pixel size.
	 */
	public static void makeImageRequestLoader(final SpinKitView kitView,final FrameLayout frameLayout,final ImageView defaultimg, final ImageView imageView, final String imageUrl, final Context context,final String sectionColor) {
		final Picasso picasso = sharedPicasso(context);
		if (isValid(imageUrl)) {
			int width = imageView.getMeasuredWidth();
			int height = imageView.getMeasuredHeight();
			if (height == 0 && width == 0) {
				if (defaultimg != null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				picasso
						.load(imageUrl)
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								picasso.invalidate(imageUrl);
								if(kitView!=null) {
									kitView.setVisibility(View.GONE);
								}
								if(frameLayout!=null) {
									if(isValid(sectionColor)) {
										frameLayout.setBackgroundColor(Color.parseColor("#" + sectionColor));
									}else{
										frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
									}
								}
								Log.v("Picasso","fetch image success in first time.");
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								if(defaultimg!=null) {
									// The unmeasured first attempt loads at natural size; only
									// this retry adds the resize.
									picasso.load(imageUrl).resize(2000,2000).into(imageView, new Callback() {
										@Override
										public void onSuccess() {
											picasso.invalidate(imageUrl);
											Log.v("Picasso","fetch image success in try again.");
											if (defaultimg != null) {
												defaultimg.setVisibility(View.INVISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												if(isValid(sectionColor)) {
													frameLayout.setBackgroundColor(Color.parseColor("#" + sectionColor));
												}else{
													frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
												}
											}
										}

										@Override
										public void onError() {
											Log.v("Picasso","Could not fetch image again...");
										}
									});
								}
							}
						});
			} else {
				if(defaultimg!=null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				if(frameLayout!=null) {
					frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
				}
				// A measured view is resized on both attempts, and its frame is cleared before
				// loading, so success never applies sectionColor here.
				picasso
						.load(imageUrl).resize(2000,2000)
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								Log.v("Picasso","fetch image success in first time.");
								if(kitView!=null) {
									kitView.setVisibility(View.GONE);
								}
								picasso.invalidate(imageUrl);
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								if(defaultimg!=null) {
									picasso.load(imageUrl).resize(2000,2000).into(imageView, new Callback() {
										@Override
										public void onSuccess() {
											Log.v("Picasso","fetch image success in try again.");
											picasso.invalidate(imageUrl);
											if (defaultimg != null) {
												defaultimg.setVisibility(View.INVISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
											}
										}

										@Override
										public void onError() {
											Log.v("Picasso","Could not fetch image again...");
										}
									});
								}
							}
						});
			}
		}
	}
	/**
	 * For a view not yet laid out, the image goes into a Target and the bitmap is set by hand,
	 * resized on the first attempt and at natural size on the retry. A measured view uses the
	 * ordinary into(imageView) path with the frame cleared first.
	 */
	public static void makeImageRequestLoaderSection(final SpinKitView kitView,final FrameLayout frameLayout,final ImageView defaultimg,final ImageView imageView, final String imageUrl, final Context context,String sectionColor) {
		final Picasso picasso = sharedPicasso(context);
		if (isValid(imageUrl)) {
			int width = imageView.getMeasuredWidth();
			int height = imageView.getMeasuredHeight();
			System.out.println(height+" HomeUtility.makeImageRequestLoaderSection "+width);
			if (height == 0 && width == 0) {
				if(defaultimg!=null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				// Picasso holds a Target only weakly, so each anonymous Target is added to
				// sectionTargets before its load. Without that list, an in-flight target could be
				// garbage-collected and its callback never run.
				final Target sectionTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						// Released first in every callback, so finished targets leave the list
						// even if a later line throws.
						sectionTargets.remove(this);
						imageView.setImageBitmap(bitmap);
						picasso.invalidate(imageUrl);
						if(kitView!=null) {
							kitView.setVisibility(View.GONE);
						}
						if(frameLayout!=null) {
							if(isValid(sectionColor)) {
								frameLayout.setBackgroundColor(Color.parseColor("#" + sectionColor));
							}else{
								frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
							}
						}
						Log.v("Picasso","fetch bitmp success in first time. "+bitmap.getWidth());
					}

					@Override
					public void onBitmapFailed(Drawable errorDrawable) {
						sectionTargets.remove(this);
						// The retry runs without a placeholder check, through a second target that
						// is parked and released the same way.
						final Target retryTarget = new Target() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
								sectionTargets.remove(this);
								imageView.setImageBitmap(bitmap);
								picasso.invalidate(imageUrl);
								if(kitView!=null) {
									kitView.setVisibility(View.GONE);
								}
								if(frameLayout!=null) {
									if(isValid(sectionColor)) {
										frameLayout.setBackgroundColor(Color.parseColor("#" + sectionColor));
									}else{
										frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
									}
								}
								Log.v("Picasso","fetch bitmap success in second time.");
							}

							@Override
							public void onBitmapFailed(Drawable errorDrawable) {
								sectionTargets.remove(this);
							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {

							}
						};
						sectionTargets.add(retryTarget);
						picasso.load(imageUrl).into(retryTarget);
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {

					}
				};
				sectionTargets.add(sectionTarget);
				picasso.load(imageUrl).resize(2000,2000).into(sectionTarget);

			} else {
				if(defaultimg!=null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				if(frameLayout!=null) {
					frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
				}
				picasso
						.load(imageUrl)
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								Log.v("Picasso","fetch image success in first time.");
								if(kitView!=null) {
									kitView.setVisibility(View.GONE);
								}
								picasso.invalidate(imageUrl);
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								if(defaultimg!=null) {
									picasso.load(imageUrl).into(imageView, new Callback() {
										@Override
										public void onSuccess() {
											Log.v("Picasso","fetch image success in try again.");
											picasso.invalidate(imageUrl);
											if (defaultimg != null) {
												defaultimg.setVisibility(View.INVISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
											}
										}

										@Override
										public void onError() {
											Log.v("Picasso","Could not fetch image again...");
										}
									});
								}
							}
						});
			}
		}
	}
	/**
	 * Converts dp to pixels through TypedValue.applyDimension and keeps the fraction, so 10 dp at
	 * density 1.5 gives 15.0 and 3 dp at 2.625 gives 7.875.
	 */
	private static float getPX(float dp,Context context){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	/**
	 * Every attempt applies RoundedTransformationHome. The retry needs a non-null placeholder, and
	 * a second failure only logs.
	 */
	public static void makeImageRequestLoaderRounded(final SpinKitView kitView,final FrameLayout frameLayout,final ImageView defaultimg, final ImageView imageView, final String imageUrl, final Context context, int rounded, int borderSize) {
		final Picasso picasso = sharedPicasso(context);
		if (isValid(imageUrl)) {
			int width = imageView.getMeasuredWidth();
			int height = imageView.getMeasuredHeight();
			if (height == 0 && width == 0) {
				if (defaultimg != null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				// Spinner and frame are settled before the load starts, so this loader never waits
				// for the image before hiding the spinner.
				if(kitView!=null) {
					kitView.setVisibility(View.GONE);
				}
				if(frameLayout!=null) {
					frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
				}
				picasso
						.load(imageUrl).transform(new RoundedTransformationHome())
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								Picasso.with(context.getApplicationContext()).invalidate(imageUrl);
								Log.v("Picasso","fetch image success in first time.");
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								if(defaultimg!=null) {
									picasso.load(imageUrl).transform(new RoundedTransformationHome()).into(imageView, new Callback() {
										@Override
										public void onSuccess() {
											picasso.invalidate(imageUrl);
											Log.v("Picasso","fetch image success in try again.");
											if (defaultimg != null) {
												defaultimg.setVisibility(View.INVISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null) {
												frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
											}
										}

										@Override
										public void onError() {
											Log.v("Picasso","Could not fetch image again...");
										}
									});
								}
							}
						});
			} else {
				if(defaultimg!=null) {
					defaultimg.setVisibility(View.INVISIBLE);
				}
				if(kitView!=null) {
					kitView.setVisibility(View.GONE);
				}
				if(frameLayout!=null) {
					frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
				}
				picasso
						.load(imageUrl).transform(new RoundedTransformationHome())
						.into(imageView, new Callback() {
							@Override
							public void onSuccess() {
								Log.v("Picasso","fetch image success in first time.");
								Picasso.with(context.getApplicationContext()).invalidate(imageUrl);
							}

							@Override
							public void onError() {
								Log.v("Picasso","Could not fetch image in first time...");
								if(defaultimg!=null) {
									picasso.load(imageUrl).transform(new RoundedTransformationHome()).into(imageView, new Callback() {
										@Override
										public void onSuccess() {
											Log.v("Picasso","fetch image success in try again.");
											picasso.invalidate(imageUrl);
											if(defaultimg!=null) {
												defaultimg.setVisibility(View.INVISIBLE);
											}
											if(kitView!=null) {
												kitView.setVisibility(View.GONE);
											}
											if(frameLayout!=null){
												frameLayout.setBackgroundColor(Color.parseColor("#00000000"));
											}
										}

										@Override
										public void onError() {
											Log.v("Picasso","Could not fetch image again...");
										}
									});
								}
							}
						});
			}
		}
	}
    /**
     * Shows a string of HTML in the WebView over a transparent background, with JavaScript on and
     * utf-8 text.
     */
    public static void setHtmlWebViewData(WebView paymentwebView, String message) {
    	paymentwebView.setBackgroundColor(Color.TRANSPARENT);
		// Only a non-empty message makes the view visible; null or empty leaves its visibility as
		// it was, while the load below still runs.
		if(message!= null && !message.equalsIgnoreCase("")) {
			paymentwebView.setVisibility(View.VISIBLE);
		}
        paymentwebView.setLongClickable(false);
        paymentwebView.getSettings().setJavaScriptEnabled(true);
        paymentwebView.getSettings().setDefaultTextEncodingName("utf-8");
        // loadDataWithBaseURL treats message as the page content itself, not as a URL to fetch.
        paymentwebView.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
    }
	/**
	 * Turns an escaped code, a backslash and 'u' followed by hex digits, into that single
	 * character by parsing the digits in base 16; any other string is returned unchanged. A null
	 * or unparsable value is printed and yields a single space.
	 */
	public static String getCurrencySymbol(String currencySymbol) {
		String currency = " ";
		try {
			if (currencySymbol.contains("\\u")) {
				currency = String.valueOf((char) Integer.parseInt(currencySymbol.replace("\\u", "").trim(), 16));
			}else{
				currency =currencySymbol;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return currency;
	}
	public static String getPricewithSymbol(Context context,String currencySymbol,String actualprice){
		BaseDataSupplier dataSupplier=new BaseDataSupplier(context);
		// When a decimal setting is present, the price is formatted with that many places, so "2"
		// and "12.5" give "12.50". String.format uses the default locale, which may print a comma.
		// A price string Double.parseDouble cannot read throws NumberFormatException to the
		// caller.
		actualprice= isValid(dataSupplier.getCurrencyDecimal()) ? String.format("%." + MainApplication.getCurrencyDecimal() + "f", Double.parseDouble(actualprice)):actualprice;
		// isPriceShowAfter returning true puts the symbol first with a space, as "Rs 12.50"; false
		// puts it last, as "12.50 Rs".
		return dataSupplier.isPriceShowAfter()?currencySymbol +" "+actualprice:actualprice+" "+currencySymbol;
	}
	/**
	 * Formats like getPricewithSymbol without a symbol, taking both the check and the decimal
	 * count from MainApplication; 3 places turn "7" into "7.000".
	 */
	public static String getPricewithDecimal(String actualprice){
		actualprice= isValid(MainApplication.getCurrencyDecimal()) ? String.format("%." + MainApplication.getCurrencyDecimal() + "f", Double.parseDouble(actualprice)):actualprice;
		return actualprice;
	}
	/**
	 * Applies colour, alignment, size and weight from section settings. alignment is compared
	 * without a null check, so it must be non-null; a null colour or style is skipped.
	 */
	public static void setTextAttribute(TextView tv,String colorCode,int fontSize,String alignment,String font_style){
		if(isValid(colorCode)){
			// A three-character colour is repeated whole, not expanded digit by digit, so "abc"
			// becomes "abcabc" before '#' is prefixed for Color.parseColor.
			colorCode = colorCode.length()==3?colorCode+colorCode:colorCode;
			tv.setTextColor(Color.parseColor("#"+colorCode));
		}
		if(alignment.equalsIgnoreCase("left")){
			tv.setGravity(Gravity.LEFT);
		}else if(alignment.equalsIgnoreCase("right")){
			tv.setGravity(Gravity.RIGHT);
		}else if(alignment.equalsIgnoreCase("center_V_H")){
			tv.setGravity(Gravity.CENTER);
		}else{
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		// setTextSize takes scaled pixels, so a configured size of 18 is drawn at 14 sp.
		tv.setTextSize(fontSize-4);
		// Only "BOLD" in any case makes the text bold; anything else, including null, sets normal
		// weight on the current typeface family.
		if(isValid(font_style) && font_style.equalsIgnoreCase("BOLD")){
			tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
		}else{
			tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
		}
	}

	/**
	 * Screen-size buckets that getDevice derives from the screen height; every sizing helper
	 * branches on them.
	 */
	private enum Device {SMALL, MEDIUM, LARGE,XLARGE};

	public static boolean isActivityCalled=false;

	/**
	 * Created by sharedPicasso on first use from the application context and reused by later calls
	 * for the life of the process.
	 */
	private static Picasso sharedPicasso;

	/**
	 * The one Picasso instance of the image loaders, built on the first call, with a listener
	 * that prints load failures.
	 */
	private static Picasso sharedPicasso(Context context) {
		// Built only when still null; the check takes no lock.
		if (sharedPicasso == null) {
			sharedPicasso = new Picasso.Builder(context.getApplicationContext())
				.loggingEnabled(true)
				.listener(new Picasso.Listener() {
					@Override
					public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
						e.printStackTrace();
						System.out.println("value is here in fetch imagess"+e);
					}
				})
				.build();
		}
		return sharedPicasso;
	}

	/**
	 * Strong references to in-flight Targets of makeImageRequestLoaderSection, added before each
	 * load and removed in the target's own callback.
	 */
	private static final ArrayList<Target> sectionTargets = new ArrayList<>();

	/**
	 * Shows the placeholder layout at once, then after 4000 ms loads through the Picasso.with
	 * singleton, not the shared instance. The placeholder hides on success and stays on failure;
	 * an invalid URL leaves it showing.
	 */
	public static void makeImageRequest(final LinearLayout defaultimg,final ImageView imageView,final String imageUrl,final Context context,String sectionColor) {
		defaultimg.setVisibility(View.VISIBLE);
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread; nothing checks whether the views are still
		// attached when the delay ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isValid(imageUrl)) {
					Picasso.with(context)
							.load(imageUrl)
							.resize(2000,2000).into(imageView, new Callback() {
						@Override
						public void onSuccess() {
							defaultimg.setVisibility(View.INVISIBLE);
						}
						@Override
						public void onError() {
							defaultimg.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		},4000);
    }

}
