package com.syrofen.megobase.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrofen.megobase.autohomepage.AutoHomeFragment;
import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.megobase.sectionhome.HomeFragmentSection;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.squareup.picasso.ClearCache;
import com.squareup.picasso.Picasso;

/**
 * Hands out home-page fragments and opens the box-based home screen.
 */
public class MegoBaseController {
	
	private Context context;
	private MegoBaseController(Context context)
	{
		this.context=context;
	}
	/**
	 * Builds a new controller on every call and caches nothing, so two calls never share state.
	 */
	public static MegoBaseController getInstance(Context context) {

		MegoBaseController controller = new MegoBaseController(context);
		return controller;
	}
public void getmyUrl(String url, String title)
{
	
}
public void getgallery(String gallery_box_id, String title){
	
}
public void getpagebuilder(String pagebuilder_box_id, String title){
	
}
public void getproduct(String product_box_id, String title){
	
}
public void getcontactUs(String product_box_id,String title){
	
}
public void getevent(String event_box_id, String title){
	
}
public String getContactNo(){
	
	return "";
}
public void getwebview(String title, String url){
	
	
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
	 * Maps a theme id string to a publishing type, ignoring case. "2" and "3" both give
	 * "Realtors", and any other value gives "other". A null themeName throws NullPointerException.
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


	/**
	 * Chooses AutoHomeFragment when the stored home type is "auto" in any case, otherwise
	 * HomeFragmentSection.
	 */
	public Fragment getHomepage(Context mContext, boolean isPopularShow, String popularText, boolean from_cache) {
		Fragment homepage_customfragment;
		Bundle arg;
		// The image cache is cleared on every build, so the home page fetches its images again.
		ClearCache.clearCache(Picasso.with(mContext.getApplicationContext()));
		if (new BaseDataSupplier(mContext).getHometype().equalsIgnoreCase("auto")) {
			homepage_customfragment = new AutoHomeFragment();
		} else {
			homepage_customfragment = new HomeFragmentSection();
		}

		arg = new Bundle();
		arg.putBoolean("isPopularShow", isPopularShow);
		arg.putString("popularText", popularText);
		arg.putBoolean("contactShow", true);
		// Latest, recent and frequent sections follow the same flag as popular.
		arg.putBoolean("isLatestShow", isPopularShow);
		arg.putBoolean("isRecentShow", isPopularShow);
		arg.putBoolean("isFrquentShow", isPopularShow);
		arg.putBoolean("hide", true);
		arg.putBoolean("from_cache", from_cache);
		homepage_customfragment.setArguments(arg);


		return homepage_customfragment;
	}


	/**
	 * HomeActivity reads these extras. With hide true it skips the order-summary entry and the
	 * message center, and with bottomCart true it still shows the bottom cart on resume.
	 */
	public void getHomebuilder(Context context, String boxId, String title) throws MegoBaseException, ActivityNotFoundException {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("boxId", boxId);
		intent.putExtra("title", title);
		intent.putExtra("hide", true);
		intent.putExtra("bottomCart", true);
		context.startActivity(intent);
	}
}
