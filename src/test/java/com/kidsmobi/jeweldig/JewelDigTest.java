/*
 * Robolectric tests that drive JewelDig, the SDK and GameService against a local HTTP server on
 * port 8765, which is made anew for each test and serves files under stubs/adserver. start() sets
 * up the activity and waits until ad preparation is done, and idle() runs queued main-looper work
 * so that handler-driven dialogs show or close before the assertions.
 */
package com.kidsmobi.jeweldig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;
import com.teltetec.sdk.ChangeDataLevel;
import com.teltetec.sdk.ConfigDataHandler;
import com.teltetec.sdk.GameService;
import com.teltetec.sdk.SDKUtil;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class JewelDigTest {

	private static final String AD1 = "http://localhost:8765/ad1.png", AD2 = "http://localhost:8765/ad2.png";
	private HttpServer server;
	private ActivityController<JewelDig> controller;
	private JewelDig activity;

	/** Serves the stand-in ad server's own files at the address ad_list_url names. */
	@Before
	public void serveAds() throws Exception {
		// Backlog 0 takes the system default; the fixed port has to be released after every test,
		// which stopServer does.
		server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs/adserver" + exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Starts JewelDig, then prepares one more ad once the start's is done. */
	private void start() throws Exception {
		controller = Robolectric.buildActivity(JewelDig.class).setup();
		activity = controller.get();
		// The executor runs tasks in order on one thread, so waiting on this call also waits for
		// any preparation the start queued.
		SDKUtil.prepareNextAd(activity).get();
	}

	private String preparedAd() {
		return PrepareNextAdCache.getPrepareNextAd(activity).getImgUrl();
	}

	private void idle() {
		// Runs every message already due on the main looper, so handler posts take effect before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startPreparesAdsInTurnAndStartsGameService() throws Exception {
		start();
		assertEquals(GameService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
		// The start prepared the first ad, the next call the second.
		assertTrue(ImageCacheUtil.existsCacheFileInSDCard(activity, AD1));
		assertTrue(ImageCacheUtil.existsCacheFileInSDCard(activity, AD2));
		assertEquals(AD2, preparedAd());
		// This call wraps back to AD1, so the served list holds just these two ads.
		SDKUtil.prepareNextAd(activity).get();
		assertEquals(AD1, preparedAd());
		// Stopping the server makes the next list fetch throw; the assertion below checks that the
		// saved URL is left as it was.
		server.stop(0);
		SDKUtil.prepareNextAd(activity).get();
		assertEquals(AD1, preparedAd());
	}

	@Test
	public void splashShowsAndClosesItself() throws Exception {
		start();
		// The 100L here, where onCreate sends 3000L, together with the 500 ms sleep below, lets
		// the test see the splash close.
		activity.configDataHandler.obtainMessage(ConfigDataHandler.SHOW_SPLASH_AD, 100L).sendToTarget();
		idle();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		Thread.sleep(500);
		idle();
		assertFalse(splash.isShowing());
	}

	@Test
	@Config(qualifiers = "land")
	public void noSplashInLandscape() throws Exception {
		start();
		activity.configDataHandler.obtainMessage(ConfigDataHandler.SHOW_SPLASH_AD, 100L).sendToTarget();
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Presses Back and returns the latest dialog, or null when no dialog has been shown in this
	 * test.
	 */
	private AlertDialog back() {
		activity.onBackPressed();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void exitDialogClosesOnPauseAndCancelAndEndsOnExit() throws Exception {
		start();
		AlertDialog dialog = back();
		controller.pause();
		assertFalse(dialog.isShowing());
		controller.resume();
		dialog = back();
		// Cancel must leave both the activity and the process alive.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Exit finishes the activity and kills the process; ShadowProcess records the kill instead
		// of performing it.
		back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitWithNoAdEnds() throws Exception {
		// With the server down before start, no ad is cached or prepared, so Back shows no dialog
		// and ends the game at once.
		server.stop(0);
		start();
		assertNull(back());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void changeDataLevelUnlocksAllLevels() {
		// setupActivity runs ChangeDataLevel through its lifecycle before the file is read.
		SharedPreferences prefs = Robolectric.setupActivity(ChangeDataLevel.class).getSharedPreferences("Cocos2dxPrefsFile", 0);
		for (int group = 0; group <= 2; group++) {
			// Only the first and last level of each group, 0 and 99, are sampled.
			for (int level : new int[] {0, 99}) {
				assertEquals(3, prefs.getInt("StarCount" + group + "-" + level, 0));
				assertEquals(5000, prefs.getInt("LastScore" + group + "-" + level, 0));
				assertEquals(5000, prefs.getInt("BestScore" + group + "-" + level, 0));
				assertTrue(prefs.getBoolean("IsCompleted" + group + "-" + level, false));
			}
		}
		// 1200 is 3 groups times 100 levels times 4 keys, so the file holds nothing else.
		assertEquals(1200, prefs.getAll().size());
	}

	@Test
	public void gameServicePushesInTurnAndOnceIn8Hours() {
		GameService service = Robolectric.setupService(GameService.class);
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first start without an action pushes, as no push was made in the last 8 hours.
		Intent push = new Intent("com.kidsmobi.jeweldig.action.PUSH");
		int index = 0;
		for (Intent intent : new Intent[] {null, push, push, push}) {
			service.onStartCommand(intent, 0, 1);
			Notification notification = shadowOf(manager).getNotification(999);
			assertEquals("Dig jewel found the treasure!", notification.tickerText);
			assertEquals("JewelDig", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
			assertEquals(JewelDig.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
			// ++index % 3 expects 1, 2, 0, 1 over the four passes, so the index wraps after three
			// messages.
			assertEquals(++index % 3, service.getSharedPreferences("teltetec_sdk", 0).getInt("pushMessageIndex", -1));
		}
		// With every notification cleared, the check at the end sees only what the two starts
		// below post.
		manager.cancelAll();
		service.onStartCommand(new Intent("other"), 0, 1);
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
