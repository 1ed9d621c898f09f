package com.syrofen.megouser.sdkinterfaces;

import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;

/** Outcome of a MegoUserSDK sign-up, sign-in or forgot-password call. */
public interface IAdvanceHandler {
	void onResponse(MegoUserSDK.MegoUserType type, MegoUserException e, ProfileDetailsResponse response);
}
