/*
 * Turns link requests into Android navigation and serves shop settings to callers. Each
 * getInstance call builds a new controller around the given context. The link methods check their
 * box id or url, fill an Intent with boxId and title extras, and pass it to start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Each settings getter reads through a
 * fresh BaseDataSupplier on the same context. getHomepage builds the home Fragment that a host
 * screen embeds.
 */
package com.syrofen.megobase.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrofen.megobase.autohomepage.AutoHomeFragment;
import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.megobase.sectionhome.HomeFragmentSection;
import com.syrofen.megobase.gallery.activity.DisplayImage;
import com.syrofen.megobase.store.activity.StoreActivity;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megopublish.MegoPublishSDK;
import com.squareup.picasso.ClearCache;
import com.squareup.picasso.Picasso;

public class MegoBaseController {
	
	private Context context;
	private MegoBaseController(Context context)
	{
		this.context=context;
	}
	/**
	 * No instance is cached: every call returns a new controller, so callers share nothing beyond
	 * the context each one passes in.
	 */
	public static MegoBaseController getInstance(Context context) {

		return new MegoBaseController(context);
	}
/**
 * The title is not used; only the url decides where the view intent goes.
 */
public void getmyUrl(String url, String title) throws MegoBaseException
{
	openUrl(url);
}
public void getgallery(String gallery_box_id, String title) throws MegoBaseException {
	Intent intent = new Intent(context, DisplayImage.class);
	// checkedBox runs before start, so a link without a box id throws MegoBaseException and no
	// screen opens.
	intent.putExtra("boxId", checkedBox(gallery_box_id));
	intent.putExtra("title", title);
	start(intent);
}
public void getpagebuilder(String pagebuilder_box_id, String title) throws MegoBaseException {
	getHomebuilder(context, checkedBox(pagebuilder_box_id), title);
}
public void getproduct(String product_box_id, String title) throws MegoBaseException {
	MegoPublishSDK.callCategoryList(context, checkedBox(product_box_id), title);
}
public void getcontactUs(String product_box_id,String title) throws MegoBaseException {
	Intent intent = new Intent(context, StoreActivity.class);
	intent.putExtra("boxId", product_box_id);
	intent.putExtra("title", title);
	start(intent);
}
public void getevent(String event_box_id, String title) throws MegoBaseException {
	MegoPublishSDK.callList(context, checkedBox(event_box_id), "events");
}
public String getContactNo(){
	
	return "";
}
public void getwebview(String title, String url) throws MegoBaseException {
	openUrl(url);
}

	/** Deep links name their target box; one without a box id cannot open. */
	private String checkedBox(String boxId) throws MegoBaseException {
		// Utility.isValid decides what counts as missing; anything it rejects ends the call with
		// the exception below.
		if (!Utility.isValid(boxId)) {
			throw new MegoBaseException("No box id in the link");
		}
		return boxId;
	}

	private void openUrl(String url) throws MegoBaseException {
		if (!Utility.isValid(url)) {
			throw new MegoBaseException("No url in the link");
		}
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "http://" + url)));
	}

	private void start(Intent intent) {
		// Starting an activity from a non-Activity context, such as the application context, needs
		// FLAG_ACTIVITY_NEW_TASK; without it Android refuses the start.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Result of initSdk: whether the shop configuration is there. */
	public interface IInitializer {
		void ondone(boolean b);
	}

	/** Fetches the shop configuration again; the initializer learns whether it came. */
	public void initSdk(final IInitializer initializer) {
		// REFRESH asks for a new fetch. The callback's string is dropped and only the success flag
		// reaches the caller's initializer.
		FetchConfiguration.getInstance().fetchConfig(FetchConfiguration.ConfigType.REFRESH, context,
				new FetchConfiguration.IConfigFetcher() {
					@Override
					public void ondone(boolean b, String s) {
						initializer.ondone(b);
					}
				});
	}

	/** Opens the shop's home page. */
	public void getHomePage() {
		Intent intent = new Intent(context, HomeActivity.class);
		// With bottomCart true and hide left false, HomeActivity shows its menu and message center
		// and builds the bottom cart on resume.
		intent.putExtra("bottomCart", true);
		start(intent);
	}

	public String getStoreid() {
		return new BaseDataSupplier(context).getStoreId();
	}

	public String getCurrency() {
		return new BaseDataSupplier(context).getCurrency();
	}

	public String getCurrencyType() {
		return new BaseDataSupplier(context).getCurrency();
	}

	public String getCurrencySymbol() {
		return new BaseDataSupplier(context).getCurrencySymbol();
	}

	public String getanamitionid() {
		BaseDataSupplier supplier = new BaseDataSupplier(context);
		// A missing configuration or app info yields "0" instead of a null dereference. The result
		// is read by calling getMeBaseConfig again on the same supplier.
		if (supplier.getMeBaseConfig() == null || supplier.getMeBaseConfig().appinfo == null) {
			return "0";
		}
		return supplier.getMeBaseConfig().appinfo.animationid;
	}

	public String getStoretype() {
		return new BaseDataSupplier(context).isstoretype();
	}
	public String getDecimalPlaces()
	{
		return "1";
	}
	public String getPriceShow()
	{
		return "false";
	}
	public boolean isfavourate() {
		return true;
	}
	public String isstoretype() {
		return "NA";
	}
	/**
	 * Maps theme ids "1" to "9" to publishing types, with "2" and "3" both giving Realtors; for
	 * example "7" gives Fashion and "10" gives other. themeName must not be null, since
	 * equalsIgnoreCase is called on it.
	 */
	public static String getPublish_Type(String themeName)
	{
		String publishing_type="";
		System.out.println("MeBaseThemeController.getDrawable_Base id--"+themeName);
		if(themeName.equalsIgnoreCase("1"))
		{
			publishing_type="food";
		}	
		else if(themeName.equalsIgnoreCase("2"))
		{
			publishing_type = "Realtors";
		}
		else if(themeName.equalsIgnoreCase("3"))
		{
			publishing_type = "Realtors";
		}
		else if(themeName.equalsIgnoreCase("4"))
		{
			publishing_type="Events";
		}
		else if(themeName.equalsIgnoreCase("5"))
		{
			publishing_type="Occasions";
		}
		else if(themeName.equalsIgnoreCase("6"))
		{
			publishing_type ="SpaSaloon";
		}
		else if(themeName.equalsIgnoreCase("7"))
		{	
			publishing_type="Fashion";
		}
		else if(themeName.equalsIgnoreCase("8"))
		{
			publishing_type = "Brands";
		}
		else if(themeName.equalsIgnoreCase("9"))
		{
			publishing_type = "Profession";
		}
		else
		{
			publishing_type = "other";
		}
		return publishing_type;
	}


	public Fragment getHomepage(Context mContext, boolean isPopularShow, String popularText, boolean from_cache) {
		Fragment homepage_customfragment;
		Bundle arg;
		// ClearCache is run on the Picasso instance for the application context before the
		// fragment is chosen.
		ClearCache.clearCache(Picasso.with(mContext.getApplicationContext()));
		// A home type of "auto", in any letter case, picks AutoHomeFragment; any other value picks
		// HomeFragmentSection.
		if (new BaseDataSupplier(mContext).getHometype().equalsIgnoreCase("auto")) {
			homepage_customfragment = new AutoHomeFragment();
		} else {
			homepage_customfragment = new HomeFragmentSection();
		}

		arg = new Bundle();
		arg.putBoolean("isPopularShow", isPopularShow);
		arg.putString("popularText", popularText);
		arg.putBoolean("contactShow", true);
		// The latest, recent and frequent flags all follow isPopularShow, while contactShow and
		// hide are always true.
		arg.putBoolean("isLatestShow", isPopularShow);
		arg.putBoolean("isRecentShow", isPopularShow);
		arg.putBoolean("isFrquentShow", isPopularShow);
		arg.putBoolean("hide", true);
		arg.putBoolean("from_cache", from_cache);
		homepage_customfragment.setArguments(arg);


		return homepage_customfragment;
	}


	/**
	 * Does the same work as start, but on the passed context rather than the field. It also sets
	 * hide and bottomCart to true, so HomeActivity keeps its menu hidden but still shows the
	 * bottom cart on resume.
	 */
	public void getHomebuilder(Context context, String boxId, String title) throws MegoBaseException, ActivityNotFoundException {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("boxId", boxId);
		intent.putExtra("title", title);
		intent.putExtra("hide", true);
		intent.putExtra("bottomCart", true);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
