package com.syrofen.beans;

/** One extra profile field as stored in MegoUserDBase. */
public class CustomFeildValues {
	public String id;
	public String name;
	public String value = "";
	public String unit = "";
	public int showinprofile = 1;

	public boolean showInProfile() {
		return showinprofile == 1;
	}
}
