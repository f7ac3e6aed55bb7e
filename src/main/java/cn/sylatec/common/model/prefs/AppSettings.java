/*
 * Keeps the app's settings in the private SharedPreferences file app_settings through one lazily
 * created instance. It also forwards medal and box questions to MyApplication.database and takes
 * the activation expiry from MyApplication.userManager. Every setter writes with apply except
 * setTestMode, which commits. getActiveInfo joins the stored active_state with that expiry date
 * into one ActiveInfo.
 */
package cn.sylatec.common.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylatec.inderal.MyApplication;

/**
 * 应用设置
 */
public class AppSettings {

    /**
     * Set by init, or created on demand by getInstance when init has not run yet.
     */
    private static AppSettings instance;

    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * 应用启动时以应用的 Context 建立
     */
    public static synchronized void init(Context context) {
        // Replaces any instance made earlier. getInstance falls back to MyApplication.appContext,
        // so a call before init works only once that field is set.
        instance = new AppSettings(context);
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(MyApplication.appContext);
        }
        return instance;
    }

    /**
     * 保存启动页图片：图片地址和点击后打开的链接
     */
    public void setStartUpPicture(String picPath, String picUrl) {
        // Both keys go into one edit, so path and link are stored together.
        prefs.edit().putString("startup_pic_path", picPath).putString("startup_pic_url", picUrl).apply();
    }

    /**
     * 9 keeps exams as mock exams.
     */
    public int getExamMode() {
        // Gives 0 when the key was never written; nothing in this class writes it.
        return prefs.getInt("exam_mode", 0);
    }

    /**
     * The question ids a question screen collected ("12,15,"), per exam type.
     */
    public void saveCache(int examType, String questionIds) {
        // One key per exam type: type 3 is stored under "question_cache_3", and getCache gives ""
        // for a type never saved.
        prefs.edit().putString("question_cache_" + examType, questionIds).apply();
    }

    public String getCache(int examType) {
        return prefs.getString("question_cache_" + examType, "");
    }

    /**
     * The question an exam's review opens at.
     */
    public void setPosition(int position) {
        // One key for all exams, so the last position set wins whichever exam it came from.
        prefs.edit().putInt("exam_position", position).apply();
    }

    public int getPosition() {
        return prefs.getInt("exam_position", 0);
    }

    /**
     * The question bank the user picked: 9 the licensing exam bank (the one shipped), 30 the
     * postgraduate one.
     */
    public int getQuestionBankType() {
        // Gives 9 when no bank has been picked yet.
        return prefs.getInt("question_bank_type", 9);
    }

    public void setQuestionBankType(int type) {
        prefs.edit().putInt("question_bank_type", type).apply();
    }

    /**
     * Forgets every setting kept here.
     */
    public void clearData() {
        // Empties only the app_settings file; the medal, box and expiry values here come from
        // other objects.
        prefs.edit().clear().apply();
    }

    /**
     * Medals and boxes are the flags of AppConfigCache, read by the medal codes of
     * its medal dialog: 1 first, 2 share, 3 exam, 4 time, 5 learn, 6 ask.
     */
    public int getAchievementCount() {
        return MyApplication.database.getAchievementCount();
    }

    /**
     * hasFirstMedal reads the ask flag, hasTimeMedal the row flag and hasAskMedal the ready flag;
     * each other medal or box getter reads the flag of its own name.
     */
    public boolean hasFirstMedal() {
        return MyApplication.database.isAchievementAsk();
    }

    public boolean hasShareMedal() {
        return MyApplication.database.isAchievementShare();
    }

    public boolean hasExamMedal() {
        return MyApplication.database.isAchievementExam();
    }

    public boolean hasTimeMedal() {
        return MyApplication.database.isAchievementRow();
    }

    public boolean hasLearnMedal() {
        return MyApplication.database.isAchievementLearn();
    }

    public boolean hasAskMedal() {
        return MyApplication.database.isAchievementReady();
    }

    public boolean hasLowBox() {
        return MyApplication.database.isBoxLow();
    }

    public boolean hasMiddleBox() {
        return MyApplication.database.isBoxMiddle();
    }

    public boolean hasHighBox() {
        return MyApplication.database.isBoxHigh();
    }

    /**
     * 测试入口的开关：打开为线上服务器，关闭则下次启动连接测试服务器
     */
    public void setTestMode(boolean online) {
        // The stored flag is the inverse of the argument. commit writes to disk before returning,
        // so the choice is kept even if the process ends at once; the other setters use apply,
        // which writes in the background.
        prefs.edit().putBoolean("test_server", !online).commit();
    }

    public boolean isTestServer() {
        // Gives false, meaning the online server, when never set.
        return prefs.getBoolean("test_server", false);
    }

    /**
     * 每次写入即已生效，不需重新读取
     */
    public void reload() {
    }

    public void setAnswerRecordCount(int count) {
        prefs.edit().putInt("answer_record_count", count).apply();
    }

    /**
     * 违规提示已显示的次数
     */
    public int getActiveMessageCount() {
        // Starts at 0 on a fresh install or after clearData.
        return prefs.getInt("active_message_count", 0);
    }

    public void setActiveMessageCount(int count) {
        prefs.edit().putInt("active_message_count", count).apply();
    }

    /**
     * 用户的激活状态（UserState 的 code）
     */
    public void setActiveState(int state) {
        prefs.edit().putInt("active_state", state).apply();
    }

    /**
     * 激活信息：init 接口给的激活状态，和程序记下的激活码到期时间
     */
    public static ActiveInfo getActiveInfo() {
        // Static, so it goes through getInstance; the state is 0 when never stored.
        return new ActiveInfo(getInstance().prefs.getInt("active_state", 0),
                MyApplication.userManager.getExpireDate());
    }

    /**
     * A snapshot: later changes to the stored state or expiry date do not reach an ActiveInfo
     * already made.
     */
    public static class ActiveInfo {

        private final int status;

        private final String endTime;

        ActiveInfo(int status, String endTime) {
            this.status = status;
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
