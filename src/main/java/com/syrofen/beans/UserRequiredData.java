/*
 * Captures the signed-in user's email, contact, status, meward id and token key from MegoUserData
 * at the moment it is constructed.
 */
package com.syrofen.beans;

import android.content.Context;

import com.syrofen.activities.MegoUserData;

/** The signed-in user as MegoUserDBase records it. */
public class UserRequiredData {
	public String email;
	public String contact;
	public int status;
	public String mewardid;
	public String tokenkey;
	public long time;

	public UserRequiredData(Context context) {
		MegoUserData share = MegoUserData.getInstance(context);
		email = share.getUserEmailId();
		contact = share.getUserContac();
		status = share.getUserStatus();
		mewardid = share.getMewardId();
		tokenkey = share.getTokenKey();
		// Capture time in milliseconds since the epoch; later changes in MegoUserData do not reach
		// this object.
		time = System.currentTimeMillis();
	}
}
