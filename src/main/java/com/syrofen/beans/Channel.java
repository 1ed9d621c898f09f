/*
 * Email sign-in defaults to 1, so it is enabled unless set otherwise; Facebook and Google default
 * to 0, so they are off.
 */
package com.syrofen.beans;

/** Sign-in channels the server allows: 1 = enabled. */
public class Channel implements java.io.Serializable {
	public int email = 1;
	public int facebook;
	public int google;

	public boolean isEmailEnabled() {
		return email == 1;
	}

	public boolean isFBEnabled() {
		return facebook == 1;
	}

	public boolean isGplusEnabled() {
		return google == 1;
	}
}
