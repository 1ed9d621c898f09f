package com.syrofen.beans;

import java.util.ArrayList;

/** What a sign-up sends, kept as the user's basic info (MegoUserData.setBasicInfo). */
public class UserData {
	public String firstname;
	public String lastname;
	public String channel;
	public String emailid;
	public String password;
	public String agegroup;
	public String gender;
	public String profilepic;
	public String local_imagepath;
	public int age;
	public ArrayList<ProfileCustomField> custom;
}
