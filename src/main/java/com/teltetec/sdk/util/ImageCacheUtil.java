/*
 * Maps each ad URL to a file in the external cache folder and downloads into it; the existence of
 * that file is what marks an image as cached.
 */
package com.teltetec.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Ad images cached in the app's external cache folder (the SD card), a file per URL. */
public class ImageCacheUtil {

	public static File getCacheFile(Context context, String url) {
		return new File(context.getExternalCacheDir(), url.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	public static boolean existsCacheFileInSDCard(Context context, String url) {
		return getCacheFile(context, url).exists();
	}

	/** Saves the URL's bytes into its cache file, which appears only once whole. */
	public static void saveToCache(Context context, String url) throws IOException {
		File file = getCacheFile(context, url);
		// A failed download leaves only the .tmp file behind, so the next call finds no cache file
		// and retries.
		File tmp = new File(file.getPath() + ".tmp");
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		}
		if (!tmp.renameTo(file)) {
			throw new IOException("Can't save " + file);
		}
	}
}
