package com.syrofen.megouser.sdkinterfaces;

/** The user's details as the app reads them. */
public abstract class UserDetails {
	public abstract String getEmail();

	public abstract String getAnnoymousEmail();

	public abstract String getFirstName();

	public abstract String getLastName();

	public abstract String getPhoneNo();
}
