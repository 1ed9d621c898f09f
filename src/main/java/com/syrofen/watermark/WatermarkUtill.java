package com.syrofen.watermark;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public final class WatermarkUtill {
	private WatermarkUtill() {
	}

	/** Whether the package is part of the system image (and not an update of one). */
	public static boolean isSystemPackage(PackageInfo packageInfo) {
		return packageInfo.applicationInfo != null
				&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
}
