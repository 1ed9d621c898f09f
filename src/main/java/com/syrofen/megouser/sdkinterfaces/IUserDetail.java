/*
 * Callback that receives a UserDetails object.
 */
package com.syrofen.megouser.sdkinterfaces;

public interface IUserDetail {
	void onDone(UserDetails details);
}
