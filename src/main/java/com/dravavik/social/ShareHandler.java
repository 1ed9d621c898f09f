/*
 * Builds share intents for images, links and text and hands each one to the system chooser. Each
 * public method makes a fresh Intent with the send action, the "Module" extra, a payload and a
 * MIME type, then starts the chooser from mContext. The module string, set once in the
 * constructor, only picks the chooser title through getChooserTitle. The sharingUrl base is added
 * to the feed, recipe and plain-text shares.
 */
package com.dravavik.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;

/**
 * Each method sends an ACTION_SEND intent through a chooser. Every intent carries the "Module"
 * extra.
 */
public class ShareHandler {

	Context mContext;
	String SEND_ACTION = Intent.ACTION_SEND;

	private String module = "";
	
	
	/**
	 * Base link that shareFeedsPost and shareRecipePost extend with a query parameter, and that
	 * share(String) appends after a space.
	 */
	final String sharingUrl =  "http://www.fitapp.example/androidapp";
	public ShareHandler(Context mContext, String module) {
		super();
		this.mContext = mContext;
		// module may be null: getChooserTitle checks for that, and the "Module" extra then holds
		// null.
		this.module = module;
	}

	public void share(Bitmap bm) {
		Intent intent = new Intent();
		intent.setAction(SEND_ACTION);
		intent.putExtra("Module", module);
		if(module != null && module.trim().equalsIgnoreCase("pedometer")){
		}
		// Every call adds a new image to the device's shared image store and shares its content
		// URI.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, "FitApp", "FitApp-Live Fit!")));
		intent.setType("image/*");
		mContext.startActivity(Intent.createChooser(intent, getChooserTitle()));
	}

	public void share(Uri Uri) {
		Intent intent = new Intent();
		intent.putExtra("Module", module);

		intent.setAction(SEND_ACTION);
		if(module != null && module.trim().equalsIgnoreCase("pedometer")){
		}
		// The caller's URI goes in as the stream as it is, unlike share(Bitmap), which first
		// writes the bitmap to the media store.
		intent.putExtra(Intent.EXTRA_STREAM, Uri);
		intent.setType("image/*");
		mContext.startActivity(Intent.createChooser(intent, getChooserTitle()));
	}

	public void shareFeedsPost(long feedsID) {
		Intent intent = new Intent();
		intent.putExtra("Module", module);
		intent.setAction(SEND_ACTION);
		
		String shareString = sharingUrl;
		// For example, feedsID 17 gives sharingUrl followed by "?feeds=17".
		shareString += "?feeds="+feedsID;
		
		intent.putExtra(Intent.EXTRA_TEXT, shareString);
		intent.setType("text/plain");
		mContext.startActivity(Intent.createChooser(intent, getChooserTitle()));
	}
	
	/**
	 * Shares the recipe card picture with the recipe's name and link.
	 */
	public void shareRecipePost(com.quaneno.RecipeDetailEntity recipe, Bitmap bm) {
		Intent intent = new Intent();
		intent.putExtra("Module", module);
		intent.setAction(SEND_ACTION);
		// For example, a recipe named "Oat Bowl" with id 9 gives "Oat Bowl", a space, then
		// sharingUrl with "?recipe=9".
		intent.putExtra(Intent.EXTRA_TEXT, recipe.getName() + " " + sharingUrl + "?recipe=" + recipe.getId());
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, "FitApp", "FitApp-Live Fit!")));
		intent.setType("image/*");
		mContext.startActivity(Intent.createChooser(intent, getChooserTitle()));
	}

	public void share(String text) {
		Intent intent = new Intent();
		intent.putExtra("Module", module);
		intent.setAction(SEND_ACTION);
		
		// For example, "Hello" becomes "Hello", a space, then sharingUrl.
		String shareString = text + " " + sharingUrl;
		
		intent.putExtra(Intent.EXTRA_TEXT, shareString);
		intent.setType("text/plain");
		mContext.startActivity(Intent.createChooser(intent, getChooserTitle()));
	}
	
	/**
	 * Sends the given text unchanged.
	 */
	public void share1(String text) {
		Intent intent = new Intent();
		intent.putExtra("Module", module);
		intent.setAction(SEND_ACTION);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		mContext.startActivity(Intent.createChooser(intent, getChooserTitle()));
	}

	/**
	 * A "pedometer" module (trimmed, ignoring case) gets the string resource. Any other module, or
	 * a null one, gets "Share Via".
	 */
	private String getChooserTitle() {
		if (module != null) {
			MyLogger.println("check<<<<<<<<<inviteNow<<<<" + module);
			// The trim lets values with surrounding spaces, such as " Pedometer ", match as well.
			if (module.trim().equalsIgnoreCase("pedometer")) {
				return mContext.getResources().getString(R.string.share_steps);
			}
		}
		return "Share Via";
	}
}
