package com.torlanix.module.base.util;

import android.os.Build;

/**
 * Utility to get the detail information such as SDK Version etc
 */
public final class VersionUtil {

	/**
	 * Check whether the current device runs API 21 or newer
	 *
	 * @return true if the API level is 21 or higher
	 */
	public static boolean isLollipopOrLater() {
		// True on API 21 and above.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
	}

}
