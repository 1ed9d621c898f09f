package com.syrofen.megouser;

/** The user's phone number and whether it was verified by SMS code. */
public class MegoUserContact {
	private final String contact;
	private final boolean verified;

	public MegoUserContact(String contact, boolean verified) {
		this.contact = contact;
		this.verified = verified;
	}

	public String getContact() {
		return contact;
	}

	public boolean isVerified() {
		return verified;
	}
}
