/*
 * Holds process-wide static theme settings and maps a vertical id to a publish type name.
 */
package com.syrofen.megobase.handler;

public class MeBaseThemeController {
	
	public static String theme_id = "7";
	
	public static boolean theme_config = false;
	public static String ripple_duration_menue = "150";
	public static boolean theme_config_homepage = true;
	public static boolean isActivityCalled = false;
	public static String Logout_Text = "Are You Sure, You Want to logout?";
	
	/**
	 * Matching ignores case: "1" gives food, "3" gives Realtors, and any other id, including "2",
	 * gives SpaSaloon; a null id throws.
	 */
	public static String getPublish_Type(String id){
		if (id.equalsIgnoreCase("1")) {
			return "food";
		}else if (id.equalsIgnoreCase("3")) {
			return "Realtors";
		}else {
			return "SpaSaloon";
		}
	}

}
