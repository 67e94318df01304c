/*
 * Shows ad dialogs in response to two message codes: a splash ad, whose message object carries the
 * auto-close delay in milliseconds, and an exit ad. Both read the ad item prepared earlier by
 * PrepareNextAdCache, then ask SDKUtil to prepare the next one. The dialogs are kept in fields so
 * onPause can dismiss them. When no exit ad is ready, the app shuts itself down instead.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.kidsmobi.jeweldig.R;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import java.util.Timer;
import java.util.TimerTask;

public class ConfigDataHandler extends Handler {

	
	public static final int SHOW_SPLASH_AD = 1001;
	public static final int SHOW_EXIT_AD = 1002;

	
	private Activity mActivity;
	private ExitAdDialog exitAdDialog;
	private SplashAdDialog splashAdDialog;

	public ConfigDataHandler(Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case SHOW_SPLASH_AD: {
				LogUtil.i("--Splash Ad--");
				// msg.obj must be a Long; the cast unboxes it, so a null or any other type throws
				// here.
				long splashTime = (Long)msg.obj;
				splashAd(splashTime);
				SDKUtil.prepareNextAd(mActivity);
			}
				break;

			case SHOW_EXIT_AD:{
				LogUtil.i("--Show Exit Ad--");
				showExitAd();
				SDKUtil.prepareNextAd(mActivity);
			}
				break;
			
			default:
				LogUtil.e("---");
			break;
		}
	}
	
	
	private void splashAd(long splashTime){
		
		Configuration mConfiguration = mActivity.getResources().getConfiguration();
		int ori = mConfiguration.orientation;
		// In landscape nothing is shown, but handleMessage still prepares the next ad afterwards.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏
			return;
		}
		
		
		GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
		String cacheUrl = null;
		if(gameInfoItemVo != null){
			cacheUrl = gameInfoItemVo.getImgUrl();
		}
		// Both a prepared item and its image already cached on storage are needed; an item whose
		// image is not yet cached counts as no ad.
		if (cacheUrl != null && ImageCacheUtil.existsCacheFileInSDCard(mActivity, cacheUrl)) {
			splashAdDialog = new SplashAdDialog(mActivity, R.style.dialog_splash, gameInfoItemVo);
			splashAdDialog.show();
			// 自动关闭
			if(splashTime > 0 && splashTime < 7000){
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
				    @Override
				    public void run() {
				    	if(splashAdDialog != null && splashAdDialog.isShowing()){
					    	splashAdDialog.dismiss();
					    	LogUtil.i("Auto close SplashAdDialog!");
				    	}else{
				    		LogUtil.i("SplashAdDialog already close!");
				    	}
				    	timer.cancel();
				    }
				};
				timer.schedule(task, splashTime);
			}
		} else {
			LogUtil.i("Not have splash ad");
		}
		
	}
	
	private void showExitAd(){
		GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
		if(gameInfoItemVo != null){
			this.exitAdDialog = new ExitAdDialog(mActivity, R.style.dialog_splash,gameInfoItemVo);
			this.exitAdDialog.show();
		}else{
			// With no ready exit ad the app exits at once: SDK cleanup, then finish, then the
			// process is killed.
			SDKUtil.onDestroy(mActivity);
			mActivity.finish();
			Process.killProcess(Process.myPid());
		}
	}
	
	public void onPause(){
		//停止弹窗
		if(this.exitAdDialog != null && this.exitAdDialog.isShowing()){
			this.exitAdDialog.dismiss();
		}
		//停止弹窗
		if(this.splashAdDialog != null && this.splashAdDialog.isShowing()){
			this.splashAdDialog.dismiss();
		}
	}

}
