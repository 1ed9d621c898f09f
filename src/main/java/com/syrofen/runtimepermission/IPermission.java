/*
 * Callbacks RuntimePermission calls once it knows whether a whole permission request succeeded.
 */
package com.syrofen.runtimepermission;

public interface IPermission {
	void onPermissionGranted(String[] permissions);

	void onPermissionDenied();
}
