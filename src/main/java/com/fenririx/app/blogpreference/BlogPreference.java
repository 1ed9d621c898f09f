/*
 * Wraps two private SharedPreferences files behind one lazily created singleton: a main file for
 * blog settings and cached responses, and a separate file that holds only the search response.
 * Most values are strings stored under fixed names or under names built from ids. The generic
 * string and int accessors let callers such as BlogOfTheDay use the public key constants directly.
 * Every write goes through commit.
 */
package com.fenririx.app.blogpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class BlogPreference {

	/**
	 * Both files are opened once and kept in static fields that every caller shares.
	 */
	private static BlogPreference blogPreference;
	private static SharedPreferences blogSharedPreferences;
	private static SharedPreferences blogSearchSharedPreferences;

	private static final String BLOG_PREFERENCE = "blog_preference";
	private static final String BLOG_SEARCH_PREFERENCE = "blog_search_preference";

	private static final String TABS_KEY = "tabs_key";

	public static final String BLOGCOUNT = "blog_conut";
	public static final String HOMECONFIG = "blog_homeConfig_response";
	public static final String HOMECONFIG_FORONEDAY = "blog_homeConfig_response_oneday";
	public static final String BLOGDATE = "blog_date";
	public static final String IS_UPDATE = "IS_UPDATE";
	public static final String BLOGVERSION = "blogversion";

	public static final String is_category_short_descrioption = "is_category_short_descrioption";
	public static final String is_category_long_descrioption = "is_category_long_descrioption";
	public static final String is_instance_short_descrioption = "is_instance_short_descrioption";
	public static final String is_instance_long_descrioption = "is_instance_long_descrioption";

	public static final String category_color = "category_color";
	public static final String category_background_color = "category_background_color";
	public static final String category_short_descrioption_color = "category_short_descrioption_color";
	public static final String category_long_descrioption_color = "category_long_descrioption_color";

	public static final String instance_color = "instance_color";
	public static final String instance_background_color = "instance_background_color";
	public static final String instance_short_descrioption_color = "instance_short_descrioption_color";
	public static final String instance_long_descrioption_color = "instance_long_descrioption_color";
	private static final String BLOG_CATEGORY_KEY = "blog_category_key";
	private static final String PROFILE_CATEGORY_KEY = "profile_category_key";
	private static final String TAGS_KEY = "tags_key";
	private static final String BLOG_LIST_KEY = "blog_list_key";

	/**
	 * Only the first call uses context, to open both files; later calls return the same instance
	 * and ignore their argument, so a null context works once the instance exists.
	 */
	public static BlogPreference getInstance(Context context) {
		if (blogPreference == null) {
			blogPreference = new BlogPreference();
			blogSharedPreferences = context.getSharedPreferences(BLOG_PREFERENCE, Context.MODE_PRIVATE);
			blogSearchSharedPreferences = context.getSharedPreferences(BLOG_SEARCH_PREFERENCE, Context.MODE_PRIVATE);
		}
		return blogPreference;
	}
	
	/**
	 * Each setter takes a fresh editor, so each write is committed on its own.
	 */
	private SharedPreferences.Editor getEditor() {
		return blogSharedPreferences.edit();
	}
	
	/**
	 * Clears only the main file; the search entry in the other file is kept.
	 */
	public void clearAll() {
		getEditor().clear().commit();
	}
	
	/**
	 * commit writes synchronously on the calling thread, and its boolean result is not checked.
	 */
	private void setString(String key, String value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(key, value);
		editor.commit();
	}
	
	private String getString(String key) {
		// A missing key reads back as the literal "NA" rather than null.
		return blogSharedPreferences.getString(key, "NA");
	}
	
	public void setTabs(String tabs) {
		setString(TABS_KEY, tabs);
	}
	
	public String getTabs() {
		return getString(TABS_KEY);
	}
	
	public void setBlogCategories(String tab_id, String categories) {
		// The tab id is appended with no separator, so tab "12" gives the key
		// "blog_category_key12".
		setString(BLOG_CATEGORY_KEY+tab_id, categories);
	}

	public String getBlogCategories(String tab_id) {
		return getString(BLOG_CATEGORY_KEY+tab_id);
	}
	
	public void setProfileCategories(String tab_id, String categories) {
		// Built the same way as the category key, but under its own prefix, so the two never share
		// an entry.
		setString(PROFILE_CATEGORY_KEY+tab_id, categories);
	}
	
	public String getProfileCategories(String tab_id) {
		return getString(PROFILE_CATEGORY_KEY+tab_id);
	}
	
	public void setTags(String response) {
		setString(TAGS_KEY, response);
	}

	public String getTags() {
		return getString(TAGS_KEY);
	}

	public void setHome(String response) {
		// Uses the literal key home_config, which is separate from the HOMECONFIG constant.
		setString("home_config", response);
	}

	public String getHome() {
		return getString("home_config");
	}

	/**
	 * Ids are appended with "_" between them. For example, tab "1", cat "2", subcat "0" and page "3"
	 * give "blog_list_key1_2_0_3".
	 */
	public void setBlogList(String response, String tab_id, String cat_id, String subcat_id, String pageIndex) {
		setString(BLOG_LIST_KEY+tab_id+"_"+cat_id+"_"+subcat_id+"_"+pageIndex, response);
	}

	public String getBlogList(String tab_id, String cat_id, String subcat_id, String pageIndex) {
		return getString(BLOG_LIST_KEY+tab_id+"_"+cat_id+"_"+subcat_id+"_"+pageIndex);
	}
	
	public void setSearch(String response) {
		SharedPreferences.Editor editor = blogSearchSharedPreferences.edit();
		editor.putString("search", response);
		editor.commit();
	}
	
	public String getSearch() {
		// Unlike getString, a missing search entry reads back as null.
		return blogSearchSharedPreferences.getString("search", null);
	}

	/**
	 * Unlike getString, the caller chooses the default, and the key and value are printed to
	 * standard output on every read.
	 */
	public String getPrefString(final String key, final String defaultvalue) {

		String value = blogSharedPreferences.getString(key, defaultvalue);
		System.out.println("BlogPreference.getPrefString key "+key+" value "+value);
		return value;
	}

	public void setPrefString(final String key, final String value) {

		SharedPreferences.Editor editor = getEditor();
		editor.putString(key, value);
		System.out.println("BlogPreference.setPrefString key "+key+" value "+value);
		editor.commit();

	}

	public int getPrefInt(final String key, final int defaultValue) {

		// Returns defaultValue when the key is absent; BlogOfTheDay keeps its rotation index here
		// under BLOGCOUNT.
		return blogSharedPreferences.getInt(key, defaultValue);

	}

	public void setPrefInt(final String key, final int value) {

		SharedPreferences.Editor editor = getEditor();
		editor.putInt(key, value);
		editor.commit();

	}

}
