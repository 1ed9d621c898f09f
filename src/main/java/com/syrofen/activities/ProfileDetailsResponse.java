/*
 * Carries one user profile as public fields, with the answer's status and msg beside the profile
 * data. The overriding getters hand email, anonymous email, names and phone number to code that
 * holds it as UserDetails, while gender and the custom fields have plain getters.
 */
package com.syrofen.activities;

import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megouser.sdkinterfaces.UserDetails;

import java.util.ArrayList;

/** The user's profile as the server sends it (action "get_profile") and the SDK hands it on. */
public class ProfileDetailsResponse extends UserDetails {
	public int status;
	public String msg;
	public String email;
	public String anonymous_email;
	public String password;
	public String registrationmode;
	public String channel;
	public String firstname;
	public String lastname;
	public String agegroup;
	public String gender;
	public String birthday;
	public String anniversary;
	public String relationship;
	public String address;
	public String city;
	public String state;
	public String country;
	public String countrycode;
	public String postal;
	public String phoneno;
	public int phoneno_status;
	public String profilepic;
	/**
	 * Starts as an empty list, not null, so a profile with no custom fields still iterates;
	 * getCustom hands out this same list, so changes made through it show here.
	 */
	public ArrayList<ProfileCustomField> custom = new ArrayList<ProfileCustomField>();

	@Override
	public String getEmail() { return email; }

	@Override
	public String getAnnoymousEmail() { return anonymous_email; }

	@Override
	public String getFirstName() { return firstname; }

	@Override
	public String getLastName() { return lastname; }

	@Override
	public String getPhoneNo() { return phoneno; }

	public String getGender() { return gender; }

	public ArrayList<ProfileCustomField> getCustom() { return custom; }
}
