package com.syrofen.megouser.sdkinterfaces;

import com.syrofen.megouser.MegoUserException;

/** Result of a module call: true when the user may go on. */
public interface IModuleCallback {
	void onDone(boolean success, MegoUserException e);
}
