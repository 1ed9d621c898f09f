/*
 * Gson request body asking for the Facebook gallery list, with action fixed to "fbgallerylist".
 * The constructor replaces the single-space defaults of tokenkey and mewardid with values from the
 * MeSharedPrefMegoBase singleton and prints both to standard output.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

public class FacebookGallerySubmition {

	@Expose
	@SerializedName("action")
	public String action = "fbgallerylist";
	@Expose
	@SerializedName("tokenkey")
	public String tokenkey = " ";
	@Expose
	@SerializedName("mewardid")
	public String mewardid = " ";

	public FacebookGallerySubmition(Context context) {

		MeSharedPrefMegoBase share = MeSharedPrefMegoBase.getInstance(context);
		mewardid = share.getMewardId_mebase();
		tokenkey = share.getTokenKey_mebase();

		System.out.println("<<<checking fetchConfig MegoBaseController mewardid"
				+ mewardid);
		System.out.println("<<<checking fetchConfig MegoBaseController tokenkey"
				+ tokenkey);
		
		
	}
	
}
