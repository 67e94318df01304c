/*
 * Posts a rotating reminder notification when started with the package's PUSH action, storing the
 * next message index and the last push time. A start with no intent or no action counts as a push
 * only if eight hours have passed since the last one.
 */
package com.teltetec.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.teltetec.sdk.alarm.NotifierMessageManager;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.SharedPreferencesUtil;

/**
 * 推送推荐游戏服务类
 *
 */
public class GameService extends Service {

	private final String[] PUSH_MESSAGE_LIST = new String[]{"Dig jewel found the treasure!","Dig jewel found the treasure!","Dig jewel found the treasure!"};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	
		String PACKAGE_NAME = getPackageName();
		String action;
		if (intent == null || intent.getAction() == null){// 无 action 时默认推送一次(8小时内不重复)
			LogUtil.e("GameService intent is null");
			action = PACKAGE_NAME + ".action.PUSH";
			long lastPushTime = SharedPreferencesUtil.getLastPushTimeStamp(this);
			long currentTime = System.currentTimeMillis();
			// 8*60*60*1000 is 28,800,000 ms; a restart three hours after the last push returns
			// here without posting.
			if(currentTime - lastPushTime < 8*60*60*1000){
				LogUtil.d("Last push time less than 8 hours");
				return START_STICKY;
			}
		}else{
			action = intent.getAction();
		}
		
		String ACTION_PUSH = PACKAGE_NAME + ".action.PUSH";
		if(action != null && action.equals(ACTION_PUSH)){// 推游戏
			String msg = "";
			int curIndex = SharedPreferencesUtil.getPushMessageIndex(this);
			// A stored index outside 0 to 2 leaves msg as "", which is not null, so a notification
			// with empty text still goes out.
			if(curIndex >= 0 && curIndex < PUSH_MESSAGE_LIST.length){
				msg = PUSH_MESSAGE_LIST[curIndex];
			}
			NotifierMessageManager.showNotification(GameService.this, msg);
			// Pre-increment, then wrap: index 2 becomes 3, then 0, so the three messages cycle.
			if(++curIndex >= PUSH_MESSAGE_LIST.length){
				curIndex = 0;
			}
			SharedPreferencesUtil.savePushMessageIndex(this, curIndex);
			SharedPreferencesUtil.saveLastPushGameTimeStamp(this);
		}else{
			LogUtil.i("Failed" + action);
		}

		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}	
}
