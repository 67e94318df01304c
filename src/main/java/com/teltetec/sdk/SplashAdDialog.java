/*
 * Shows an ad's cached image as a full-window dialog, and shares the image-building helper with
 * ExitAdDialog.
 */
package com.teltetec.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.vo.GameInfoItemVo;

/** The splash ad: the ad's cached image, filling the dialog. ConfigDataHandler closes it. */
public class SplashAdDialog extends Dialog {

	public SplashAdDialog(Context context, int theme, GameInfoItemVo gameInfoItemVo) {
		super(context, theme);
		setContentView(imageView(context, gameInfoItemVo));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The ad's image, read from its file in the SD-card cache. */
	static ImageView imageView(Context context, GameInfoItemVo gameInfoItemVo) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the image to the view's full size and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The path comes from the same URL-to-file mapping that saveToCache writes to; decodeFile
		// returns null for a missing or unreadable file, which leaves the view empty.
		imageView.setImageBitmap(BitmapFactory.decodeFile(ImageCacheUtil.getCacheFile(context, gameInfoItemVo.getImgUrl()).getPath()));
		return imageView;
	}
}
