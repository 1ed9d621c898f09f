/*
 * Gson request body with action "galleryinfo" that asks about one gallery by id and type. tokenkey
 * and mewardid are private and set only by the constructor, from the MeSharedPrefMegoBase
 * singleton, then printed. Callers set type and galleryid, which otherwise stay a single space.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

public class GalleryIDSubmition {
	@Expose
	@SerializedName("action")
	public String action = "galleryinfo";
	@Expose
	@SerializedName("tokenkey")
	private String tokenkey = " ";
	@Expose
	@SerializedName("mewardid")
	private String mewardid = " ";
	@Expose
	@SerializedName("type")
	public String type = " ";
	@Expose
	@SerializedName("galleryid")
	public String galleryid = " ";

	public GalleryIDSubmition(Context context) {

		MeSharedPrefMegoBase share = MeSharedPrefMegoBase.getInstance(context);
		mewardid = share.getMewardId_mebase();
		tokenkey = share.getTokenKey_mebase();

		System.out.println("<<<checking fetchConfig MegoBaseController mewardid"
				+ mewardid);
		System.out.println("<<<checking fetchConfig MegoBaseController tokenkey"
				+ tokenkey);

	}
}
