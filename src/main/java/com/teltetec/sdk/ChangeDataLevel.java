/*
 * Marks every level in three level groups as finished when the activity is created, writing
 * straight into the preferences file the Cocos2d-x side reads. Three near-identical methods each
 * fill one group (key prefix 0, 1 or 2) and commit it separately.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

/**用户解锁全部关卡**/
public class ChangeDataLevel extends Activity {
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The groups are written and committed one after another, so if a later commit fails, the
		// earlier groups stay written.
		changeLevelData1();
		changeLevelData2();
		changeLevelData3();
	}
	
	
	private void changeLevelData1(){
		
		// The file name must match the prefs file Cocos2d-x uses, or the game never sees these values.
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		String key = null;
		// The bound is inclusive, so each group covers 100 levels, 0 to 99; for group 0, level 7,
		// the keys are "StarCount0-7", "LastScore0-7", and so on.
		for(int i=0;i<=99;i++){
			key = "StarCount0-"+i;
			editor.putInt(key, 3);
			
			key = "LastScore0-"+i;
			editor.putInt(key, 5000);
			
			key = "BestScore0-"+i;
			editor.putInt(key, 5000);
			
			key = "IsCompleted0-"+i;
			editor.putBoolean(key, true);
		}
		
		// commit persists this group's 400 entries in one synchronous write before it returns.
		editor.commit();
		
	}
	
	private void changeLevelData2(){
		
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		String key = null;
		for(int i=0;i<=99;i++){
			key = "StarCount1-"+i;
			editor.putInt(key, 3);
			
			key = "LastScore1-"+i;
			editor.putInt(key, 5000);
			
			key = "BestScore1-"+i;
			editor.putInt(key, 5000);
			
			key = "IsCompleted1-"+i;
			editor.putBoolean(key, true);
		}
		
		editor.commit();
	}
	
	
	private void changeLevelData3(){
		
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		String key = null;
		for(int i=0;i<=99;i++){
			key = "StarCount2-"+i;
			editor.putInt(key, 3);
			
			key = "LastScore2-"+i;
			editor.putInt(key, 5000);
			
			key = "BestScore2-"+i;
			editor.putInt(key, 5000);
			
			key = "IsCompleted2-"+i;
			editor.putBoolean(key, true);
		}
		
		editor.commit();
	}

	

}
