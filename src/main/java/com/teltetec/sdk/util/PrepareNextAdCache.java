/*
 * Stores only the prepared ad's image URL under one preference key, and rebuilds a GameInfoItemVo
 * from it on read.
 */
package com.teltetec.sdk.util;

import android.content.Context;

import com.teltetec.sdk.vo.GameInfoItemVo;

/** The ad prepared last, kept in the SDK's preferences. */
public class PrepareNextAdCache {

	private static final String IMG_URL = "prepareNextAdImgUrl";

	/** The ad prepared last, or null when there is none. */
	public static GameInfoItemVo getPrepareNextAd(Context context) {
		String imgUrl = SharedPreferencesUtil.getPreferences(context).getString(IMG_URL, null);
		return imgUrl == null ? null : new GameInfoItemVo(imgUrl);
	}

	public static void savePrepareNextAd(Context context, GameInfoItemVo gameInfoItemVo) {
		// commit writes synchronously, so a later getPrepareNextAd, even from another thread, sees
		// the new URL.
		SharedPreferencesUtil.getPreferences(context).edit().putString(IMG_URL, gameInfoItemVo.getImgUrl()).commit();
	}
}
