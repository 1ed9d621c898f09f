/*
 * Holds a blog list reply as Gson reads it: the blogs come from the JSON array "data", while
 * instance ID and total stay strings.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogResponse implements Serializable {

	@Expose
	@SerializedName("instance_id")
	public String instance_id;
	@Expose
	@SerializedName("total_blogs")
	public String total_blogs;
	@Expose
	@SerializedName("data")
	public ArrayList<Blogs> blogses;
}
