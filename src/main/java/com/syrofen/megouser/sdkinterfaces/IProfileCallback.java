package com.syrofen.megouser.sdkinterfaces;

import com.syrofen.megouser.MegoUserException;

/** Called when the profile screen closes: null when the profile was saved. */
public interface IProfileCallback {
	void onDone(MegoUserException e);
}
