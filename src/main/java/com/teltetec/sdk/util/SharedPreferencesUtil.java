/*
 * Opens the private teltetec_sdk preferences file and reads and writes the push bookkeeping kept
 * there: the time of the last push and a push message index.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences file. */
public class SharedPreferencesUtil {

	private static final String LAST_PUSH_TIME = "lastPushTime";
	private static final String PUSH_MESSAGE_INDEX = "pushMessageIndex";

	static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("teltetec_sdk", Context.MODE_PRIVATE);
	}

	public static long getLastPushTimeStamp(Context context) {
		// Defaults to 0 before any push time has been saved.
		return getPreferences(context).getLong(LAST_PUSH_TIME, 0);
	}

	public static void saveLastPushGameTimeStamp(Context context) {
		// Stores the current wall-clock time in milliseconds, not a value passed in.
		getPreferences(context).edit().putLong(LAST_PUSH_TIME, System.currentTimeMillis()).commit();
	}

	public static int getPushMessageIndex(Context context) {
		return getPreferences(context).getInt(PUSH_MESSAGE_INDEX, 0);
	}

	public static void savePushMessageIndex(Context context, int index) {
		getPreferences(context).edit().putInt(PUSH_MESSAGE_INDEX, index).commit();
	}
}
