package com.syrofen.megouser.sdkinterfaces;

import com.syrofen.megouser.MegoUserException;

/** Outcome of the registration started by MegoUser.initiateRegistration. */
public interface IResponseHandler {
	void onResponse(boolean registered, MegoUserException e);
}
