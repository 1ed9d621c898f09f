/*
 * Builds an Android view that shows a blog's custom fields. getCustomFields picks a table or
 * non-table wrapper from the custom's format and stores its inputs, then getView inflates a layout
 * and hands the field list to that wrapper to fill. setParent must run before getCustomFields for
 * the scroll view to reach the new wrapper.
 */
package com.fenririx.app.megoblogs.customfield;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenririx.app.megoblogs.R;
import com.fenririx.app.megoblogs.customfield.bean.BlogCustom;
import com.fenririx.app.megoblogs.customfield.bean.GetFieldsData;

import java.util.ArrayList;

public class BlogAddCustomField {

	private Context context;
	private BlogCustom custom;
	private GetFieldsData getFieldsData;
	private BlogCustomViewWrapper customViewWrapper;
	private ScrollView mParentView; 

	public BlogAddCustomField(Context context) {
		super();
		this.context = context;
	}

	public View getCustomFields(BlogCustom custom,GetFieldsData getFieldsData) {
		
		// A null custom or null format falls back to table mode below; the match ignores case, so
		// "TABLE" also counts as table.
		if(custom!=null && custom.format!=null){
			if(custom.format.equalsIgnoreCase("Table")){
				customViewWrapper = new BlogCustomViewWrapper(context, true);
			}else{
				customViewWrapper = new BlogCustomViewWrapper(context, false);
			}
		}else{
			customViewWrapper = new BlogCustomViewWrapper(context, true);
		}
		
		// A new wrapper is made on every call, so the stored parent is passed to it again each
		// time.
		if(mParentView!=null){
			customViewWrapper.setParent(mParentView);
		}
		this.custom = custom;
		this.getFieldsData = getFieldsData;
		return getView();
	}

	public void setParent(ScrollView mParentView) {
		this.mParentView = mParentView;
	}
	
	private View getView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.blogmegopublish_add_customfield, (ViewGroup) null);
		
		LinearLayout custom_fieldmain_layout = (LinearLayout) view
				.findViewById(R.id.fieldmain_layout);
		// A null custom gives an empty list, so the wrapper receives no fields.
		ArrayList fields = custom != null ? (ArrayList) custom.fields : new ArrayList();

		customViewWrapper.addAllFields(fields, getFieldsData,
				custom_fieldmain_layout);

		return view;
	}
	
	/**
	 * Returns the custom from the latest getCustomFields call, which is null before any call.
	 */
	public BlogCustom getCustom(){
		return custom;
	}
	
}
