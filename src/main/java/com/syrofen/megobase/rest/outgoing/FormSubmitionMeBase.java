/*
 * Gson request body with action "sendmail" carrying an app name, a send-info string and a list of
 * title and values pairs. The constructor fills tokenkey and mewardid from the
 * MeSharedPrefMegoBase singleton and logs them. appname and type keep a single space until callers
 * set them, and fieldsSubs stays null until assigned.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

import java.util.ArrayList;

public class FormSubmitionMeBase {

	@Expose
	@SerializedName("action")
	public String action = "sendmail";
	@Expose
	@SerializedName("tokenkey")
	public String tokenkey = " ";
	@Expose
	@SerializedName("mewardid")
	public String mewardid = " ";

	@Expose
	@SerializedName("appname")
	public String appname = " ";
	/**
	 * Serialized under the JSON key "sendInfo", not "type".
	 */
	@Expose
	@SerializedName("sendInfo")
	public String type = " ";

	
	@Expose
	@SerializedName("fields")
	public ArrayList<FieldsSub> fieldsSubs;

	public FormSubmitionMeBase(Context context) {

		MeSharedPrefMegoBase share = MeSharedPrefMegoBase.getInstance(context);
		mewardid = share.getMewardId_mebase();
		tokenkey = share.getTokenKey_mebase();

		System.out.println("<<<checking fetchConfig MegoBaseController mewardid"
				+ mewardid);
		System.out.println("<<<checking fetchConfig MegoBaseController tokenkey"
				+ tokenkey);
		
		
	}
	
	
}
