/*
 * Runs the runtime-permission flow for one activity and one listener. Both the already-held
 * shortcut and the system dialog's answer end in the same two IPermission callbacks.
 */
package com.syrofen.runtimepermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for permissions: granted at once when the app holds them all, else the system asks; the
 * activity passes the answer on through onRequestPermissionsResult.
 */
public class RuntimePermission {
	/**
	 * Tags the system request so that onRequestPermissionsResult ignores answers to the activity's
	 * other permission requests.
	 */
	public static final int REQUEST_CODE = 4711;

	private final Activity activity;
	private final IPermission permission;

	public RuntimePermission(Activity activity, IPermission permission) {
		this.activity = activity;
		this.permission = permission;
	}

	public void requestPermission(String[] permissions) {
		// Starts true, so an empty permissions array counts as already granted and is reported
		// granted without a prompt.
		boolean all = true;
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
				all = false;
			}
		}
		if (all) {
			permission.onPermissionGranted(permissions);
		} else {
			// The answer comes back through the activity, which must hand it to
			// onRequestPermissionsResult below.
			ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// An empty result array means the dialog was interrupted, so it is treated as a denial.
		if (grantResults.length == 0) {
			permission.onPermissionDenied();
			return;
		}
		// One refusal denies the whole request; for example, granted, denied gives
		// onPermissionDenied.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				permission.onPermissionDenied();
				return;
			}
		}
		permission.onPermissionGranted(permissions);
	}
}
