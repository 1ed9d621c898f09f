/*
 * Holds the msg value that Gson reads from a JSON response.
 */
package com.syrofen.megobase.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedSubmitValueMebase {
	
	@Expose
	@SerializedName("msg")
	public String msg;
}
