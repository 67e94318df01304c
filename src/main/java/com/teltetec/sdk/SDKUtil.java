/*
 * Prepares ads in rotation on one background thread: each call reads the ad list at ad_list_url,
 * takes the entry after the one PrepareNextAdCache holds, caches its image and records it. The
 * executor is made lazily and runs calls one at a time, in order; onDestroy shuts it down and a
 * later call makes a new one.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.Context;

import com.kidsmobi.jeweldig.R;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import org.json.JSONArray;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SDKUtil {

	private static ExecutorService executor;

	/**
	 * Off the UI thread: caches the image of the ad after the one prepared last (after the last,
	 * the first again) unless it is cached already, then saves that ad as prepared. A failure
	 * leaves the prepared ad as it was.
	 */
	public static synchronized Future<?> prepareNextAd(Activity activity) {
		final Context context = activity.getApplicationContext();
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		return executor.submit(() -> {
			try (Scanner scanner = new Scanner(new URL(context.getString(R.string.ad_list_url)).openStream(), "UTF-8")) {
				// The \\A delimiter makes next() return the whole response as one token.
				JSONArray ads = new JSONArray(scanner.useDelimiter("\\A").next());
				GameInfoItemVo last = PrepareNextAdCache.getPrepareNextAd(context);
				int next = 0;
				for (int i = 0; last != null && i < ads.length(); i++) {
					if (last.getImgUrl().equals(ads.getJSONObject(i).getString("imgUrl"))) {
						// With three ads and the second prepared last, next is (1 + 1) % 3 = 2;
						// after the third it wraps to 0; no match, or no saved ad, leaves 0.
						next = (i + 1) % ads.length();
					}
				}
				String imgUrl = ads.getJSONObject(next).getString("imgUrl");
				if (!ImageCacheUtil.existsCacheFileInSDCard(context, imgUrl)) {
					ImageCacheUtil.saveToCache(context, imgUrl);
				}
				// An interrupt from onDestroy's shutdownNow skips recording the ad.
				if (!Thread.currentThread().isInterrupted()) {
					PrepareNextAdCache.savePrepareNextAd(context, new GameInfoItemVo(imgUrl));
				}
			} catch (Exception e) {
				LogUtil.e("prepareNextAd failed: " + e);
			}
		});
	}

	/** Stops the background work of prepareNextAd. */
	public static synchronized void onDestroy(Activity activity) {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
