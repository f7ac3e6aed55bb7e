/*
 * Shows the user's medals and three treasure boxes as a grid of text views, where each top icon
 * shows whether that item has been earned, and opens a result dialog when one is tapped. Earned
 * state comes from AppSettings: it is read once when the views are built, and read again at tap
 * time for medals. Each tap logs an analytics event, then passes a numeric code string and an
 * earned flag to CodeResultDialogFragment. Five medals open only for logged-in users, and other
 * users get an activation prompt instead. The first-medal and box dialogs open for everyone. Box
 * unlocks are judged from a cached achievement count, not from the hasXxxBox flags used for the
 * icons.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.inderal.fragment.CodeResultDialogFragment;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 我的勋章
 */
public class AchievementActivity extends BaseActivity {

    /**
     * Read once in initViews. The box thresholds in the click handler compare against this
     * snapshot, so a count that changes while the activity is open is not picked up.
     */
    private int achievementCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(getString(R.string.profile_win), true);
        setContentView(R.layout.activity_achievement);
        initViews();
    }

    private void initViews() {
        achievementCount = AppSettings.getInstance().getAchievementCount();

        final TextView tvTimeLimit = (TextView) findViewById(R.id.txt_achievement_time);
        // Each icon pair is an earned variant and a greyed variant, and the same pattern repeats
        // for every tile below.
        int topTimeLimit =
                AppSettings.getInstance().hasTimeMedal() ? R.drawable.my_modal_beikao : R.drawable.my_modal_beikao_1;
        tvTimeLimit.setCompoundDrawablesWithIntrinsicBounds(0, topTimeLimit, 0, 0);
        tvTimeLimit.setOnClickListener(clickListener);

        final TextView tvGoodStudent = (TextView) findViewById(R.id.txt_achievement_learn);
        int topGoodStudent =
                AppSettings.getInstance().hasLearnMedal() ? R.drawable.my_modal_good_student : R.drawable.my_modal_good_student_2;
        tvGoodStudent.setCompoundDrawablesWithIntrinsicBounds(0, topGoodStudent, 0, 0);
        tvGoodStudent.setOnClickListener(clickListener);

        final TextView tvAsk = (TextView) findViewById(R.id.txt_achievement_ask);
        int topAsk =
                AppSettings.getInstance().hasAskMedal() ? R.drawable.my_modal_daren : R.drawable.my_modal_daren3;
        tvAsk.setCompoundDrawablesWithIntrinsicBounds(0, topAsk, 0, 0);
        tvAsk.setOnClickListener(clickListener);

        final TextView tvShare = (TextView) findViewById(R.id.txt_achievement_share);
        int topShare =
                AppSettings.getInstance().hasShareMedal() ? R.drawable.my_modal_share_person : R.drawable.my_modal_share_person_4;
        tvShare.setCompoundDrawablesWithIntrinsicBounds(0, topShare, 0, 0);
        tvShare.setOnClickListener(clickListener);

        final TextView tvExam = (TextView) findViewById(R.id.txt_achievement_exam);
        int topExam =
                AppSettings.getInstance().hasExamMedal() ? R.drawable.my_modal_newbie : R.drawable.my_modal_newbie5;
        tvExam.setCompoundDrawablesWithIntrinsicBounds(0, topExam, 0, 0);
        tvExam.setOnClickListener(clickListener);

        final TextView tvFirst = (TextView) findViewById(R.id.txt_achievement_first);
        int topFirst =
                AppSettings.getInstance().hasFirstMedal() ? R.drawable.my_modal_medal : R.drawable.my_modal_medal6;
        tvFirst.setCompoundDrawablesWithIntrinsicBounds(0, topFirst, 0, 0);
        tvFirst.setOnClickListener(clickListener);

        // All three locked boxes share the my_modal_primary1 icon, so only the unlocked state
        // tells them apart visually.
        final TextView box1 = (TextView) findViewById(R.id.txt_achievement_lowbox);
        int box1Drawable =
                AppSettings.getInstance().hasLowBox() ? R.drawable.my_modal_primary : R.drawable.my_modal_primary1;
        box1.setCompoundDrawablesWithIntrinsicBounds(0, box1Drawable, 0, 0);
        box1.setOnClickListener(clickListener);

        final TextView box2 = (TextView) findViewById(R.id.txt_achievement_middlebox);
        int box2Drawable =
                AppSettings.getInstance().hasMiddleBox() ? R.drawable.my_modal_medium : R.drawable.my_modal_primary1;
        box2.setCompoundDrawablesWithIntrinsicBounds(0, box2Drawable, 0, 0);
        box2.setOnClickListener(clickListener);

        final TextView box3 = (TextView) findViewById(R.id.txt_achievement_highbox);
        int box3Drawable;
        if (AppSettings.getInstance().hasHighBox()) {
            box3Drawable = R.drawable.my_modal_advanced;
        } else {
            box3Drawable = R.drawable.my_modal_primary1;
        }
        box3.setCompoundDrawablesWithIntrinsicBounds(0, box3Drawable, 0, 0);
        box3.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View encloseView) {
            // The codes handed to the dialog do not follow tile order: time is 4, learn 5, ask 6,
            // share 2, exam 3, first 1, and the boxes 8, 9 and 10.
            switch (encloseView.getId()) {
                case R.id.txt_achievement_time:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_medal");
                    checkAndShowMedal("4", AppSettings.getInstance().hasTimeMedal());
                    break;
                case R.id.txt_achievement_learn:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_medal");
                    checkAndShowMedal("5", AppSettings.getInstance().hasLearnMedal());
                    break;
                case R.id.txt_achievement_ask:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_medal");
                    checkAndShowMedal("6", AppSettings.getInstance().hasAskMedal());
                    break;
                case R.id.txt_achievement_share:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_medal");
                    checkAndShowMedal("2", AppSettings.getInstance().hasShareMedal());
                    break;
                case R.id.txt_achievement_exam:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_medal");
                    checkAndShowMedal("3", AppSettings.getInstance().hasExamMedal());
                    break;
                case R.id.txt_achievement_first:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_medal");
                    // Unlike the other medals, this one skips the login check and opens its dialog
                    // directly.
                    showMedalDialog("1", AppSettings.getInstance().hasFirstMedal());
                    break;
                case R.id.txt_achievement_lowbox:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_treasure");
                    // The low box counts as achieved at two or more achievements. For example, a
                    // count of 3 unlocks this box but not the middle one, which needs 4.
                    boolean hasAchieveBox1 = achievementCount < 2 ? false : true;
                    showMedalDialog("8", hasAchieveBox1);
                    break;
                case R.id.txt_achievement_middlebox:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_treasure");
                    boolean hasAchieveBox2 = achievementCount < 4 ? false : true;
                    showMedalDialog("9", hasAchieveBox2);
                    break;
                case R.id.txt_achievement_highbox:
                    MobclickAgent.onEvent(AchievementActivity.this, "event_click_treasure");
                    // The high box needs six or more achievements.
                    boolean hasAchieveBox3 = achievementCount < 6 ? false : true;
                    showMedalDialog("10", hasAchieveBox3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示勋章对话框
     */
    private void showMedalDialog(String type, Boolean hasShow) {
        // A new fragment is built on every tap, with the code and earned flag passed as arguments
        // under the keys "code" and "success".
        CodeResultDialogFragment medalDialog = new CodeResultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", type);
        bundle.putBoolean("success", hasShow);
        medalDialog.setArguments(bundle);
        // Passing a fresh transaction lets show() add and commit the fragment under the tag
        // MedalDialog.
        medalDialog.show(getSupportFragmentManager().beginTransaction(), "MedalDialog");
    }

    /**
     * 检查激活状态后显示勋章
     */
    private void checkAndShowMedal(String type, Boolean hasShow) {
        // The order matters. A logged-in user always sees the medal. Otherwise, if
        // isLegacyExpired() is true the user gets the upgrade prompt, and anyone else gets the
        // generic activation message.
        if (MyApplication.userManager.isUserLoggedIn()) {
            showMedalDialog(type, hasShow);
        } else if (MyApplication.userManager.isLegacyExpired()) {
            showActiveDialog(
                    getString(R.string.active_2013_2014_update_msg),
                    getString(R.string.active_update_right_now));
        } else {
            showActiveDialog(
                    getString(R.string.active_message_medal),
                    getString(R.string.confirm));
        }
    }
}
