package com.syrofen.rest.incoming;

/** The app's (or an anonymous user's) meward id and token key. */
public class AuthorizationResponse {
	public String Meward_Id;
	public String tokenkey;
	public String app_installed_date;
}
