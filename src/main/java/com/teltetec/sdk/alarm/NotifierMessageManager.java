/*
 * Builds and posts a single notification that opens the JewelDig activity when tapped. The fixed
 * id 999 serves as both the PendingIntent request code and the notification id, so each call
 * replaces the previous notification rather than adding another. Null text posts nothing, and any
 * failure while building or posting is logged and swallowed.
 */
package com.teltetec.sdk.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.kidsmobi.jeweldig.JewelDig;
import com.teltetec.sdk.util.AppUtil;
import com.teltetec.sdk.util.LogUtil;

/**
 * 消息接收通知
 *
 */
public class NotifierMessageManager {
	private static final int NOTIFICATION_ID = 999;
	
	/**
	 * 显示推送通知,点击后打开游戏
	 */
	public static void showNotification(Context context, String tickerText){
		if(tickerText != null){
			NotificationManager mNotificationManager;

			try{
				//get app icon.
				int appIcon = 0;
				// If the icon lookup fails, appIcon stays 0 and the notification's icon field is
				// left unset.
				try {
					PackageManager pm = context.getPackageManager();
					ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
					appIcon = appInfo.icon;
				} catch (Exception e) {
					LogUtil.e(e.getMessage());
				}

				mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The PendingIntent to launch our activity if the user selects
				// this notification
				Intent contentIntent = new Intent(context, JewelDig.class);
				String appName = AppUtil.getAppName(context).toString();
				// FLAG_UPDATE_CURRENT with the same request code reuses one PendingIntent and
				// updates its extras instead of creating a second one.
				PendingIntent mContentPendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
						contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// Set the info for the views that show in the notification
				// panel.
				Notification notification = new Notification();
				if(appIcon != 0){
					notification.icon = appIcon;
				}
				// Only the lights default is requested, so there is no default sound or vibration;
				// FLAG_AUTO_CANCEL removes the entry once it is tapped.
				notification.defaults = Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.tickerText = tickerText;
				notification.contentIntent = mContentPendingIntent;
				notification.extras.putCharSequence(Notification.EXTRA_TITLE, appName);
				notification.extras.putCharSequence(Notification.EXTRA_TEXT, tickerText);
				mNotificationManager.notify(NotifierMessageManager.NOTIFICATION_ID, notification);
			}catch (Exception e){
				LogUtil.i(e.getMessage());
			}

		}
	
	}
	

}
