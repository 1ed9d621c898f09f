/*
 * Builds the body of a profile update. ProfileBuilder starts from the basic info MegoUserData
 * keeps, or from an empty response when none is kept, and fills in a missing email and channel.
 * The setters then overwrite single fields of that one ProfileDetailsResponse object. build()
 * wraps the object and turns it into jsonObject through Gson, while the getters keep reading the
 * object itself.
 */
package com.syrofen.activities;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.beans.ProfileCustomField;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A profile update: built with {@link ProfileBuilder} from the current values (MegoUserData's
 * basic info) and the changes; {@link #jsonObject} is the body sent with action "profile_setup".
 */
public class UserProfileDetails {

	/**
	 * The same object the builder filled, so the getters below see the builder's values, not
	 * jsonObject.
	 */
	private final ProfileDetailsResponse values;
	/**
	 * Public and replaceable: clearObject swaps it for an empty object and leaves values
	 * untouched.
	 */
	public JSONObject jsonObject;

	private UserProfileDetails(ProfileDetailsResponse values) {
		this.values = values;
		try {
			// Gson leaves fields that are null out by default, so only fields that were kept or
			// set reach the body. For example, empty stored info with only setFirstname called
			// gives the first name, the email and the channel.
			jsonObject = new JSONObject(new Gson().toJson(values));
		} catch (JSONException e) {
			// If Gson's output cannot be parsed, the update goes out with an empty body instead of
			// throwing.
			jsonObject = new JSONObject();
		}
	}

	/**
	 * Clears only the body; the getters still return the built values.
	 */
	public void clearObject() {
		jsonObject = new JSONObject();
	}

	public String getEmail() { return values.email; }
	public String getAnonymousEmail() { return values.anonymous_email; }
	public String getRegistrationMode() { return values.registrationmode; }
	public String getFirstname() { return values.firstname; }
	public String getLastname() { return values.lastname; }
	public String getAgegroup() { return values.agegroup; }
	public String getGender() { return values.gender; }
	public String getBirthday() { return values.birthday; }
	public String getAnniversary() { return values.anniversary; }
	public String getRelationship() { return values.relationship; }
	public String getAddress() { return values.address; }
	public String getCity() { return values.city; }
	public String getState() { return values.state; }
	public String getCountry() { return values.country; }
	public String getCountryCode() { return values.countrycode; }
	public String getPostal() { return values.postal; }
	public String getPhoneno() { return values.phoneno; }
	public String getProfilepic() { return values.profilepic; }
	public ArrayList<ProfileCustomField> getCustom_fields() { return values.custom; }

	public static class ProfileBuilder {
		private final ProfileDetailsResponse values;

		/**
		 * Reads the stored basic info as JSON unless it is "NA", in any letter case. A stored
		 * value that fails to parse is treated like "NA" and starts from an empty response.
		 */
		public ProfileBuilder(Context context) {
			MegoUserData share = MegoUserData.getInstance(context);
			ProfileDetailsResponse stored = null;
			if (!share.getBasicInfo().equalsIgnoreCase("NA")) {
				try {
					stored = new Gson().fromJson(share.getBasicInfo(), ProfileDetailsResponse.class);
				} catch (Exception e) {
					stored = null;
				}
			}
			values = stored == null ? new ProfileDetailsResponse() : stored;
			// Email and channel come from MegoUserData only when the stored info lacks them, so
			// stored values win.
			if (values.email == null) {
				values.email = share.getUserEmailId();
			}
			if (values.channel == null) {
				values.channel = share.getUsedChannel();
			}
		}

		/**
		 * Each setter writes into the one values object and returns this for chaining. Passing
		 * null removes the field from the body.
		 */
		public ProfileBuilder setFirstname(String v) { values.firstname = v; return this; }
		public ProfileBuilder setLastname(String v) { values.lastname = v; return this; }
		public ProfileBuilder setAgegroup(String v) { values.agegroup = v; return this; }
		public ProfileBuilder setGender(String v) { values.gender = v; return this; }
		public ProfileBuilder setBirthday(String v) { values.birthday = v; return this; }
		public ProfileBuilder setAnniversary(String v) { values.anniversary = v; return this; }
		public ProfileBuilder setRelationship(String v) { values.relationship = v; return this; }
		public ProfileBuilder setAddress(String v) { values.address = v; return this; }
		public ProfileBuilder setCity(String v) { values.city = v; return this; }
		public ProfileBuilder setState(String v) { values.state = v; return this; }
		public ProfileBuilder setCountry(String v) { values.country = v; return this; }
		public ProfileBuilder setCountryCode(String v) { values.countrycode = v; return this; }
		public ProfileBuilder setPostal(String v) { values.postal = v; return this; }
		public ProfileBuilder setPhoneno(String v) { values.phoneno = v; return this; }
		public ProfileBuilder setAnonymousEmail(String v) { values.anonymous_email = v; return this; }
		public ProfileBuilder setProfilepic(String v) { values.profilepic = v; return this; }
		public ProfileBuilder setCustom(ArrayList<ProfileCustomField> v) { values.custom = v; return this; }

		/**
		 * jsonObject is taken at this moment. Setters called on the builder afterwards still
		 * change what the built object's getters return, because both share values, but they do
		 * not change jsonObject.
		 */
		public UserProfileDetails build() {
			return new UserProfileDetails(values);
		}
	}
}
