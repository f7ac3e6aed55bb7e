/*
 * Persists app-wide settings and small cached values in the private "app_config" SharedPreferences
 * file, with one getter and setter per key. Each setter puts one value and calls commit(), so the
 * write is done before the method returns. Getters supply their own defaults, so a key that was
 * never written reads as that default. The achievement and medal-box keys append
 * AppUtils.getToken() to their names, which gives each token its own set of values. The two year
 * checks skip the preferences and count questions in QuestionDatabase through the stored Context.
 */
package cn.sylatec.inderal.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.util.SerializeUtils;

import java.util.List;

public class AppConfigCache {
	
	/**
	 * Opened once in the constructor; every preference read and write in this class goes through
	 * it.
	 */
	private SharedPreferences prefs;

	/**
	 * Used by hasExam2012 and hasExam2013, the only methods that read it, to reach
	 * QuestionDatabase.
	 */
	private Context context;

	public AppConfigCache(Context context) {
		this.context = context;
		// MODE_PRIVATE keeps the file to this app, and every instance opens the same "app_config"
		// name, so values written through one instance are read by the others.
		prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取同步记录时间
	 */
	public long getSyncRecordTime() {
		// Returns 0 when no sync time was ever stored, so a caller cannot tell "never synced" from
		// a stored 0.
		return prefs.getLong("sync_record_time", 0L);
	}
	
	/**
	 * 设置同步记录时间
	 */
	public void setSyncRecordTime(long time) {
		Editor editor = prefs.edit();
		editor.putLong("sync_record_time", time);
		editor.commit();
	}
	
	/**
	 * 获取缓存类型
	 */
	public String getExcludedQuestionIds(int type){
		// The key is "cacheType" plus the type number, so type 3 reads "cacheType3", the same key
		// saveAnswerLog writes; an empty string comes back when nothing was saved for that type.
		return prefs.getString("cacheType"+type, "");
	}
	
	/**
	 * 设置缓存类型
	 */
	public void saveAnswerLog(int type,String sType){
		Editor editor = prefs.edit();
		// Replaces any earlier string for the same type; this is the value getExcludedQuestionIds
		// reads back.
		editor.putString("cacheType"+type, sType);
		editor.commit();
	}

	/**
	 * 设置文章列表信息
	 */
	public void setNewsList(int type,List list){
		Editor editor = prefs.edit();
		// Stored as the string SerializeUtils.serialize produces, under "news_list_" plus the
		// type, so each type keeps its own list; getNewsList reverses this.
		editor.putString("news_list_" + type, SerializeUtils.serialize(list));
		editor.commit();		
	}
	/**
	 * 设置菜单new标记状态
	 */
	public void setMenuNewIcoState(int type,boolean value){
		Editor editor = prefs.edit();
		editor.putBoolean("menu_new_ico_state"+type, value);
		editor.commit();		
	}
	
	
	/**
	 * 获取菜单new标记状态
	 */
	public boolean getMenuNewIcoState(int type,boolean defValue){
		// The caller chooses the default, so an unset flag for a type reads as defValue.
		return prefs.getBoolean("menu_new_ico_state"+type, defValue);
	}
	
	
	/**
	 * 获取文章列表信息
	 */
	public List getNewsList(int type) {
		// With no list stored for this type, the empty string is what gets passed to deserialize.
		String vt = prefs.getString("news_list_" + type, "");		
		return (List)SerializeUtils.deserialize(vt);
	}

	/**
	 * 资讯首页是否显示合集（顶部大图与合集列表）；没有写入它的地方，默认显示
	 */
	public boolean isCollectionEnabled() {
		return prefs.getBoolean("collection_enabled", true);
	}
	
	/**
	 * 设置启动APP时间
	 */
	public void setLastStartAppTime(long time) {
		Editor editor = prefs.edit();
		editor.putLong("last_start_app_time", time);
		editor.commit();
	}
	
	/**
	 * 获取上次启动APP时间
	 */
	public long getLastStartAppTime() {
		// Defaults to the current time, so until setLastStartAppTime has been called, the gap
		// between now and the last start reads as about zero.
		return prefs.getLong("last_start_app_time", System.currentTimeMillis());
	}
	
	/**
	 * 第一次启动APP
	 */
	public void setFirstStartApp() {
		Editor editor = prefs.edit();
		// Only ever writes false, and isFirstStartApp defaults to true, so it reports a first
		// start until this has run once; nothing in this class sets it back.
		editor.putBoolean("first_start_app_2.1", false);
		editor.commit();
	}
	
	/**
	 * 是否第一次启动APP
	 */
	public boolean isFirstStartApp() {
		return prefs.getBoolean("first_start_app_2.1", true);
	}
	
	/**
	 * 设置最后检查更新时间
	 */
	public void setLastCheckUpdateTime(String lastTime) {
		Editor editor = prefs.edit();
		editor.putString("last_check_update_time", lastTime);
		editor.commit();
	}
	
	/**
	 * 获取最后检查更新时间
	 */
	public String getLastCheckUpdateTime() {
		// Kept as a string and returns "0" when no check time was saved.
		return prefs.getString("last_check_update_time","0");
	}
	
	/**
	 * 设置最后一次答题的位置
	 */
	public void markFinished(int index) {
		Editor editor = prefs.edit();
		// Replaces the single stored position, so only the most recent index is kept.
		editor.putInt("last_answer_index", index);
		editor.commit();
	}
	
	/**
	 * 获取最后一次答题的位置
	 * @return 默认为-1; 如果为-1说明还没记录过答题位置
	 */
	public int getCurrentPosition() {
		return prefs.getInt("last_answer_index", -1);
	}
	
	/** 是否不提示首次试做 */
	public void setFirstTestQuestion() {
		Editor editor = prefs.edit();
		// Writes true under "first_test_question"; no method of this class reads that key.
		editor.putBoolean("first_test_question", true);
		editor.commit();
	}
	
	/** 设置取消发现更新的时间 */
	public void setLastCheckUpdateCancelTime(long time) {
		Editor editor = prefs.edit();
		editor.putLong("last_check_update_cancel_time", time);
		editor.commit();
	}
	
	/** 获取取消发现更新的时间 */
	public long getLastCheckUpdateCancelTime() {
		return prefs.getLong("last_check_update_cancel_time", 0);
	}
	
	/** 设置最后更新时间 */
	public void setLastUpdateTime(String lastTime) {
		Editor editor = prefs.edit();
		editor.putString("last_update_time", lastTime);
		editor.commit();
	}
	
	/** 获取最后更新时间 */
	public String getLastUpdateTime() {
		// Like getLastCheckUpdateTime, this is a string that reads "0" while unset.
		return prefs.getString("last_update_time","0");
	}
	
	/**
	 * 设置评估题分类信息
	 */
	public void setAssessCategoryList(List list) {
		Editor editor = prefs.edit();
		// There is one key, not one per type, so each call replaces the whole stored category
		// list.
		editor.putString("assess_category_list", SerializeUtils.serialize(list));
		editor.commit();		
	}
	
	/**
	 * 获取评估题分类信息
	 */
	public List getAssessList() {
		// Reads what setAssessCategoryList stored; when nothing was saved, the empty string goes
		// to deserialize.
		String vt = prefs.getString("assess_category_list", "");		
		return (List)SerializeUtils.deserialize(vt);
		
	}

	/**
	 * 是否显示新功能图标
	 */
	public boolean isAchievementFirst() {
		// Reads false until setAchievementFirst stores true; this key has no token suffix, so
		// every token shares it.
		return prefs.getBoolean("achievement_first", false);
	}
	
	/**
	 * 设置是否显示新功能图标
	 */
	public void setAchievementFirst(boolean isFirst) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_first", isFirst);
		editor.commit();
	}

	/** 启动图效果*/
	public String getPictureStartup(){
		// No setter for "picture_startup" exists in this class; while the key is absent the empty
		// string is returned.
		return prefs.getString("picture_startup", "");
	}
	
	/**
	 * 是否检测更新
	 */
	public boolean isCheckUpdateSwitch() {
		// Defaults to true, so update checks stay on until setCheckUpdateSwitch(false) is stored.
		return prefs.getBoolean("check_update_switch", true);
	}
	
	/**
	 * 设置是否检测更新
	 */
	public void setCheckUpdateSwitch(boolean isOpen) {
		Editor editor = prefs.edit();
		editor.putBoolean("check_update_switch", isOpen);
		editor.commit();
	}
	
	/**
	 * 是否提问
	 */
	public boolean isAchievementAsk() {
		// The key is "achievement_ask" followed by the token, rebuilt on every call; after the
		// token changes this reads the value stored for the new token, or false if there is none.
		return prefs.getBoolean("achievement_ask" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置提问
	 */
	public void setAchievementAsk(boolean isShare) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_ask" + AppUtils.getToken(), isShare);
		editor.commit();
	}
	
	/**
	 * 是否连续答题
	 */
	public boolean isAchievementRow() {
		return prefs.getBoolean("achievement_row" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置连续答题
	 */
	public void setAchievementRow(boolean isRow) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_row" + AppUtils.getToken(), isRow);
		editor.commit();
	}
	
	/**
	 * 设置连续答题天数
	 */
	public void setAchievementRowCount(int achievementRowCount) {
		Editor editor = prefs.edit();
		// Stored per token like the flags; getAchievementRowCount reads 0 when nothing was stored
		// for the current token.
		editor.putInt("achievement_row_count" + AppUtils.getToken(), achievementRowCount);
		editor.commit();
	}
	
	/**
	 * 获取连续答题天数
	 */
	public int getAchievementRowCount() {
		return prefs.getInt("achievement_row_count" + AppUtils.getToken(), 0);
	}
	
	/**
	 * 是否学习时间
	 */
	public boolean isAchievementTime() {
		return prefs.getBoolean("achievement_time" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置学习时间
	 */
	public void setAchievementTime(boolean isTime) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_time" + AppUtils.getToken(), isTime);
		editor.commit();
	}
	
	/**
	 * 设置学习时间分钟数
	 */
	public void setAchievementTimeCount(int achievementTimeCount) {
		Editor editor = prefs.edit();
		editor.putInt("achievement_time_count" + AppUtils.getToken(), achievementTimeCount);
		editor.commit();
	}
	
	/**
	 * 获取学习时间分钟数
	 */
	public int getAchievementTimeCount() {
		return prefs.getInt("achievement_time_count" + AppUtils.getToken(), 0);
	}
	
	/**
	 * 是否学习测试题
	 */
	public boolean isAchievementLearn() {
		return prefs.getBoolean("achievement_learn" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置学习测试题
	 */
	public void setAchievementLearn(boolean isLearn) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_learn" + AppUtils.getToken(), isLearn);
		editor.commit();
	}
	
	/**
	 * 是否考试
	 */
	public boolean isAchievementExam() {
		return prefs.getBoolean("achievement_exam" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置考试
	 */
	public void setAchievementExam(boolean isExam) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_exam" + AppUtils.getToken(), isExam);
		editor.commit();
	}
	
	/**
	 * 是否分享
	 */
	public boolean isAchievementShare() {
		return prefs.getBoolean("achievement_share" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置分享
	 */
	public void setAchievementShare(boolean isShare) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_share" + AppUtils.getToken(), isShare);
		editor.commit();
	}
	
	/**
	 * 设置勋章数量
	 */
	public void setAchievementCount(int achievementCount) {
		Editor editor = prefs.edit();
		editor.putInt("achievement_count" + AppUtils.getToken(), achievementCount);
		editor.commit();
	}
	
	/**
	 * 获取勋章数量
	 */
	public int getAchievementCount() {
		return prefs.getInt("achievement_count" + AppUtils.getToken(), 0);
	}
	
	/**
	 * 设置勋章盒子低层
	 */
	public void setBoxLow(boolean isBoxLow) {
		Editor editor = prefs.edit();
		// Box keys put an underscore before the token ("box_low_" plus token), unlike the
		// achievement keys, which append it directly.
		editor.putBoolean("box_low_" + AppUtils.getToken(), isBoxLow);
		editor.commit();
	}
	
	/**
	 * 是否勋章盒子低层
	 */
	public boolean isBoxLow() {
		return prefs.getBoolean("box_low_" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置勋章盒子中层
	 */
	public void setBoxMiddle(boolean isBoxMiddle) {
		Editor editor = prefs.edit();
		editor.putBoolean("box_middle_" + AppUtils.getToken(), isBoxMiddle);
		editor.commit();
	}
	
	/**
	 * 是否勋章盒子中层
	 */
	public boolean isBoxMiddle() {
		return prefs.getBoolean("box_middle_" + AppUtils.getToken(), false);
	}
	
	/**
	 * 设置勋章盒子高层
	 */
	public void setBoxHigh(boolean isBoxHigh) {
		Editor editor = prefs.edit();
		editor.putBoolean("box_high_" + AppUtils.getToken(), isBoxHigh);
		editor.commit();
	}
	
	/**
	 * 是否勋章盒子高层
	 */
	public boolean isBoxHigh() {
		return prefs.getBoolean("box_high_" + AppUtils.getToken(), false);
	}

	/**
	 * 是否备考就绪
	 */
	public boolean isAchievementReady() {
		return prefs.getBoolean("achievement_ready" + AppUtils.getToken(), false);
	}

	/**
	 * 设置备考就绪
	 */
	public void setAchievementReady(boolean isReady) {
		Editor editor = prefs.edit();
		editor.putBoolean("achievement_ready" + AppUtils.getToken(), isReady);
		editor.commit();
	}

	/**
	 * Whether the question bank holds questions of 2012, the year of the type 9 exam.
	 */
	public boolean hasExam2012() {
		// Queries the database on every call instead of reading a preference, so the answer
		// follows the current question bank; any count above zero gives true.
		return QuestionDatabase.getInstance(context).countQuestionsByYear(2012) > 0;
	}

	/**
	 * Whether the question bank holds questions of 2013, the year of the type 10 exam.
	 */
	public boolean hasExam2013() {
		return QuestionDatabase.getInstance(context).countQuestionsByYear(2013) > 0;
	}
}
