/*
 * Plain holder for a Google sign-in profile: each setter stores its value as given and each getter
 * returns it, while getChannel always reports Google.
 */
package com.syrofen.activities;

/** What Google sign-in gave about the user. */
public class GPlusUser {
	private String firstName;
	private String lastName;
	private String emailId;
	/**
	 * Gender starts empty and age starts as "0", so readers get a value even when sign-in supplies
	 * neither; the other fields stay null until set.
	 */
	private String gender = "";
	private String age = "0";
	private String localImgPath;

	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getEmailId() { return emailId; }
	public void setEmailId(String emailId) { this.emailId = emailId; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getAge() { return age; }
	public void setAge(String age) { this.age = age; }
	public String getLocalImgPath() { return localImgPath; }
	public void setLocalImgPath(String localImgPath) { this.localImgPath = localImgPath; }
	public String getChannel() { return "Google"; }
}
