/*
 * Reads the app's display label from PackageManager, looked up by the app's own package name.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

	/** The application label, or null when it can't be read. */
	public static CharSequence getAppName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// Flags 0 asks only for the basic ApplicationInfo, which is enough for the label.
			return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
