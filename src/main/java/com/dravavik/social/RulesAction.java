/*
 * Holds string names for rule actions in pairs: select and unselect, is and isnot, opt-in and
 * opt-out, complete and not complete; ACTION_COMPLETE alone is capitalized.
 */
package com.dravavik.social;

public class RulesAction {
	public static final String ACTION_SELECT = "select";
	public static final String ACTION_UNSELECT = "unselect";
	public static final String ACTION_IS = "is";	
	public static final String ACTION_ISNOT = "isnot";
	public static final String ACTION_OPTIN = "optin";
	public static final String ACTION_OPTOUT = "optout";
	
	public static final String ACTION_COMPLETE = "Complete";
	public static final String ACTION_NOTCOMPLETE = "notcomplete";
}
