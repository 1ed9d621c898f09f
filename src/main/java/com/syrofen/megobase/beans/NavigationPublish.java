/*
 * Holds one navigation entry for Gson, with its page type, title, icon and box id, and a
 * constructor that sets all four fields.
 */
package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NavigationPublish {

	@Expose
	@SerializedName("pagetype")
	public String pagetype;
	
	@Expose
	@SerializedName("pagetitle")
	public String pagetitle;
	
	@Expose
	@SerializedName("icon")
	public String icon;
	
	/**
	 * The JSON key is "boxId" while the field is boxid, so renaming either side breaks the
	 * mapping.
	 */
	@Expose
	@SerializedName("boxId")
	public String boxid;
	
	public NavigationPublish(String pagetype, String pagetitle, String icon,
			String boxid) {
		super();
		this.pagetype = pagetype;
		this.pagetitle = pagetitle;
		this.icon = icon;
		this.boxid = boxid;
	}
	
	
}
