/*
 * Callback that receives whether an email verification succeeded.
 */
package com.syrofen.megouser.sdkinterfaces;

public interface IEmailVerification {
	void onEmailVerifResponse(boolean verified);
}
