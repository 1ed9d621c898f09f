/*
 * Callback run when an account update finishes, given a MegoUserException.
 */
package com.syrofen.megouser.sdkinterfaces;

import com.syrofen.megouser.MegoUserException;

public interface IUpdateAccount {
	void onComplete(MegoUserException e);
}
