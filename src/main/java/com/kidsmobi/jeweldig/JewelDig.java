/*
 * Starts the game and hands its ad work to one ConfigDataHandler: onCreate posts the splash-ad
 * request and starts GameService, Back posts the exit request, and onPause passes the pause on.
 */
package com.kidsmobi.jeweldig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltetec.sdk.ConfigDataHandler;
import com.teltetec.sdk.GameService;

/** The start activity. The game engine is not rebuilt: this joins the teltetec SDK alone. */
public class JewelDig extends Activity {

	/**
	 * Package-private so tests in this package can post to it; it is set in onCreate, which must
	 * run before Back or a pause.
	 */
	ConfigDataHandler configDataHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configDataHandler = new ConfigDataHandler(this);
		configDataHandler.obtainMessage(ConfigDataHandler.SHOW_SPLASH_AD, 3000L).sendToTarget();
		// No action: GameService pushes at most once in 8 hours.
		startService(new Intent(this, GameService.class));
	}

	@Override
	public void onBackPressed() {
		// The handler decides whether to exit.
		configDataHandler.sendEmptyMessage(ConfigDataHandler.SHOW_EXIT_AD);
	}

	@Override
	protected void onPause() {
		super.onPause();
		configDataHandler.onPause();
	}
}
