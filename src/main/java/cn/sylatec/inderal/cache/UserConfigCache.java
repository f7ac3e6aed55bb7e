/*
 * Holds per-user settings in the private "user_config" preferences: activation code, expiry date,
 * trial count, and the first-login and migration flags. Setters put one value and commit() at
 * once, and getters return fixed defaults when a key is absent. isUserLoggedIn reads no preference
 * at all. clear wipes every key, so afterwards isFirstLogin and isFirstUpdateToSsoV2 read true
 * again.
 */
package cn.sylatec.inderal.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.util.CommonUtils;

public class UserConfigCache {
	
	private SharedPreferences prefs;

	public UserConfigCache(Context context) {
		prefs = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
	}
	
	
	
	public void setTrialCount(int num){
		Editor editor = prefs.edit();
		editor.putInt("normal_user_answer_quick_exam_num", num);
		editor.commit();
	}
	
	public void setLastInitUpdateTime(long time){
		Editor editor = prefs.edit();
		editor.putLong("lastInitUpdateTime", time);
		editor.commit();
	}
	
	public void setActiveCode(String s){
		Editor editor = prefs.edit();
		editor.putString("activeCode", s);
		editor.commit();
	}
	
	public void setFirstLogin(boolean b){
		Editor editor = prefs.edit();
		editor.putBoolean("firstLogin", b);
		editor.commit();
	}
	
	public boolean isFirstLogin(){
		return prefs.getBoolean("firstLogin", true);
	}
	
	public long getLastInitUpdateTime(){
		// Returns the current time when never set, so before the first save the time since the
		// last update reads as about zero.
		return prefs.getLong("lastInitUpdateTime", System.currentTimeMillis());
	}
	
	public void setExpireDate(String s){
		Editor editor = prefs.edit();
		editor.putString("expireDate", s);
		editor.commit();
	}
	
	public void setActiveUpdate(boolean b){
		Editor editor = prefs.edit();
		editor.putBoolean("activeUpdate", b);
		editor.commit();
	}
	
	public String getActiveCode(){
		return prefs.getString("activeCode", "");
	}
	
	public boolean isUserLoggedIn(){
		// True only when MyApplication.storagePath is non-empty and AppUtils.isBeforeNow returns
		// false for it.
		return !TextUtils.isEmpty(MyApplication.storagePath) && !AppUtils.isBeforeNow(MyApplication.storagePath);
	}
	
	public boolean isLegacyExpired(){
		boolean flag = false;
		if(CommonUtils.isNotBlank(prefs.getString("activeCode", ""))){
			String sYear = prefs.getString("expireDate", "");
			// Needs a non-blank active code and an expiry string whose first four characters parse
			// to 2014 or less, so an expiry beginning "2014" gives true and one beginning "2015"
			// gives false; if those four characters are not digits, Integer.parseInt throws.
			if(CommonUtils.isNotBlank(sYear) && sYear.length()>=4 && Integer.parseInt(sYear.substring(0,4))<=2014){
				flag = true;
			}
		}
		return flag;
	}
	
	public String getExpireDate(){
		return prefs.getString("expireDate", "");
	}
	
	public int getTrialCount(){
		return prefs.getInt("normal_user_answer_quick_exam_num", 0);
	}
	
	
	
	/**
	 * Whether a chapter lists its unanswered questions newest year first. Nothing writes the key,
	 * so it stays at its default, newest first, like the answered questions that follow.
	 */
	public boolean isYearDescending(){
		return prefs.getBoolean("yearDescending", true);
	}
	
	public boolean isFirstUpdateToSsoV2() {
		return prefs.getBoolean("first_update_to_sso_v2", true);
	}
	
	
	
	public void setFirstUpdateToSsoV2Done() {
		Editor editor = prefs.edit();
		editor.putBoolean("first_update_to_sso_v2", false);
		editor.commit();
	}
	
	
	public void clear() {
		Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
	
}
