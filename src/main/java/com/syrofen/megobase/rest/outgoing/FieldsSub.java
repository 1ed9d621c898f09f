/*
 * One title and values pair serialized by Gson, both defaulting to a single space.
 */
package com.syrofen.megobase.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldsSub {
	@Expose
	@SerializedName("title")
	public String title = " ";
	@Expose
	@SerializedName("values")
	public String values = " ";

}
