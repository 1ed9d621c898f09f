package com.syrofen.megoauth;

/** Told when the signed-in user changes. */
public interface IUpdateChange {
	void onUserChange(String encEmail, String plantName);
}
