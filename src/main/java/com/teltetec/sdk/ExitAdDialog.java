/*
 * Builds the exit dialog around the ad image that SplashAdDialog.imageView reads from the cache;
 * its Exit button stops the SDK's background work before finishing the activity and killing the
 * process.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;

import com.kidsmobi.jeweldig.R;
import com.teltetec.sdk.vo.GameInfoItemVo;

/** The exit ad: the ad's cached image; Exit ends the game, Cancel only closes the dialog. */
public class ExitAdDialog extends AlertDialog {

	public ExitAdDialog(Activity activity, int theme, GameInfoItemVo gameInfoItemVo) {
		super(activity, theme);
		setView(SplashAdDialog.imageView(activity, gameInfoItemVo));
		setButton(BUTTON_POSITIVE, activity.getString(R.string.exit), (dialog, which) -> {
			// Shuts down prepareNextAd's executor before the activity finishes.
			SDKUtil.onDestroy(activity);
			activity.finish();
			Process.killProcess(Process.myPid());
		});
		setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (OnClickListener) null);
	}
}
