package com.syrofen.beans;

/** The sign-up form of the app's own account screen. */
public class BasicSetupMevo {
	public String email;
	public String password;
	public String firstname;
	public String lastname;
	public String gender;
}
