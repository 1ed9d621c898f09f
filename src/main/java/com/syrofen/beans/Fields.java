/*
 * Profile field switches and mandatory names from the server configuration. Each is*Enabled getter
 * compares one int flag with 1. Each is*Mandatory getter looks up a name in the mandatory list.
 */
package com.syrofen.beans;

import java.util.ArrayList;

/**
 * Profile fields the server asks for (1 = enabled) and the names of the mandatory ones in
 * {@link #mandatory}.
 */
public class Fields {
	/**
	 * First name, last name, gender and email default to 1 (enabled); every other flag defaults to
	 * 0.
	 */
	public int firstname = 1;
	public int lastname = 1;
	public int age;
	public int gender = 1;
	public int profilepic;
	public int phone;
	public int email = 1;
	public int general;
	public int birthday;
	public int anniversary;
	public int relationship;
	public ArrayList<String> mandatory = new ArrayList<String>();
	public AddressFeilds addressfields = new AddressFeilds();
	public CustomFeilds custom_fields = new CustomFeilds();

	/**
	 * A null list counts as nothing mandatory. contains() matches names exactly and is
	 * case-sensitive.
	 */
	private boolean isMandatory(String name) {
		return mandatory != null && mandatory.contains(name);
	}

	public boolean isFNameEnabled() { return firstname == 1; }
	public boolean isLNameEnabled() { return lastname == 1; }
	public boolean isAgeEnabled() { return age == 1; }
	public boolean isGenderEnabled() { return gender == 1; }
	public boolean isProfilePicEnabled() { return profilepic == 1; }
	public boolean isPhoneEnabled() { return phone == 1; }
	public boolean isEmailEnabled() { return email == 1; }
	public boolean isGeneralEnabled() { return general == 1; }
	public boolean isBDayEnabled() { return birthday == 1; }
	public boolean isAnnivEnabled() { return anniversary == 1; }
	public boolean isRelationEnabled() { return relationship == 1; }

	public boolean isFNameMandatory() { return isMandatory("firstname"); }
	public boolean isLNameMandatory() { return isMandatory("lastname"); }
	public boolean isAgeMandatory() { return isMandatory("age"); }
	public boolean isGenderMandatory() { return isMandatory("gender"); }
	/**
	 * The phone's mandatory name is "phoneno", not the flag's name "phone".
	 */
	public boolean isPhoneMandatory() { return isMandatory("phoneno"); }
	public boolean isEmailMandatory() { return isMandatory("email"); }
	public boolean isBDayMandatory() { return isMandatory("birthday"); }
	public boolean isAniverseryMandatory() { return isMandatory("anniversary"); }
	public boolean isRelationMandatory() { return isMandatory("relationship"); }
	/**
	 * Custom fields are looked up by their id rather than a fixed name.
	 */
	public boolean isCustomMandatory(String id) { return isMandatory(id); }
}
