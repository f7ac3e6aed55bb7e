/*
 * Shows an achievement-assessment screen that compares the user's recorded categories against a
 * list of assess items. Setup wires one click listener to the submit button and four norm views,
 * and switches to a "not active" tip when the user is not logged in. It then either renders from
 * the assess list cached in the database or starts ListAllTask with AssessDataCallback to fetch
 * it. refreshResults looks up each RecordDatabase category in assessItems by name and derives a
 * level. It sorts the categories with ItemComparator and adds a row for each of the first three
 * whose level is positive, or falls back to the empty layout.
 */
package cn.sylatec.inderal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.task.ListAllTask;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AchievementAssessActivity extends BaseActivity {
    private LinearLayout layoutEmpty;
    private LinearLayout layoutResult;
    private Button submitButton;
    private TextView tipText;
    /**
     * Lookup table for findMatchingGrade; while it is null or empty, refreshResults returns
     * without touching the layout.
     */
    List assessItems;

    private View.OnClickListener clickListener = new AchievementClickListener(this);

    private TaskCallback requestListener = new AssessDataCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_assess);
        showNoNetworkDialog();
    }

    /**
     * Despite its name this shows no dialog: it sets the loading title, binds the views and
     * listeners, and decides where the assess data comes from.
     */
    private void showNoNetworkDialog() {
        showLoading(getString(R.string.achievement_assess_title), true);
        layoutEmpty = (LinearLayout) findViewById(R.id.linear_assess_empty);
        layoutResult = (LinearLayout) findViewById(R.id.linear_assess_result);

        submitButton = (Button) findViewById(R.id.upgrade_button_2);
        TextView shareView = (TextView) findViewById(R.id.assess_norm_1);
        TextView cancelView = (TextView) findViewById(R.id.assess_norm_2);
        TextView scoreView = (TextView) findViewById(R.id.assess_norm_3);
        TextView knownView = (TextView) findViewById(R.id.assess_norm_4);
        tipText = (TextView) findViewById(R.id.content_tip);

        submitButton.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        scoreView.setOnClickListener(clickListener);
        knownView.setOnClickListener(clickListener);

        // For a logged-out user both layouts are hidden and the tip and button texts are formatted
        // with the current year; when cached data exists, refreshResults then makes layoutEmpty
        // visible again through its not-logged-in branch.
        if (!MyApplication.userManager.isUserLoggedIn()) {
            layoutEmpty.setVisibility(View.GONE);
            layoutResult.setVisibility(View.GONE);
            tipText.setText(getString(
                    R.string.achievement_not_active, MyApplication.currentYear));
            submitButton.setText(getString(
                    R.string.achievement_assess_goto_active, MyApplication.currentYear));
        }
        // 有缓存数据时直接刷新，否则先请求数据
        if (MyApplication.database.getAssessList() != null && MyApplication.database.getAssessList().size() > 0) {
            assessItems = MyApplication.database.getAssessList();
            refreshResults();
        } else {
            new ListAllTask(this.requestListener, new QuestionSyncApi(this.context)).execute();
        }
    }

    final void refreshResults() {
        if (assessItems == null) {
            return;
        }
        if (assessItems.size() <= 0) {
            return;
        }
        // Any exception inside, including a NumberFormatException from the parsing below, is
        // printed and ends the refresh, so rows already added stay and the empty-state checks are
        // skipped.
        try {
            if (MyApplication.userManager.isUserLoggedIn()) {
                List items = RecordDatabase.getInstance(context).getRecordCategories();
                for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                    CodeRecord codeRecord = (CodeRecord) iterator.next();
                    // value becomes the matched item's createTime, or "" when no assess item has
                    // the same name; a blank value leaves level as it was.
                    codeRecord.value = findMatchingGrade(codeRecord);
                    if (CommonUtils.isNotBlank(codeRecord.value)) {
                        // Worked example: value "0.85" gives 85.0; createTime "603" drops its last
                        // character to give 60; with count 2 the level is (int)((85.0 - 60) * 2) =
                        // 50. A zero or negative level keeps that category out of the rows below.
                        double newFloat = Double.parseDouble(codeRecord.value)*100.0;
                        int lastInteger = Integer.parseInt(codeRecord.createTime.
                                substring(0,codeRecord.createTime.length()-1));
                        codeRecord.level = (int) ((newFloat-lastInteger)*codeRecord.count);
                    }
                }
                // Display order comes from ItemComparator; the three checks below look only at
                // sorted positions 0 to 2.
                Collections.sort(items, new ItemComparator(this));
                if(items.size() > 0) {
                    layoutEmpty.setVisibility(View.GONE);
                    layoutResult.setVisibility(View.VISIBLE);
                    // Each of the first three positions gets its own icon in createItemView; the
                    // third row is built without its bottom divider.
                    if (items.size() > 0 && items.get(0) != null
                            && ((CodeRecord) items.get(0)).level > 0) {
                        LinearLayout layout = createItemView(0, (CodeRecord) items.get(0), true);
                        layoutResult.addView(layout);
                    }
                    if (items.size() > 1 && items.get(1) != null
                            && ((CodeRecord) items.get(1)).level > 0) {
                        LinearLayout layout = createItemView(1, (CodeRecord) items.get(1), true);
                        layoutResult.addView(layout);
                    }
                    if (items.size() > 2 && items.get(2) != null
                            && ((CodeRecord) items.get(2)).level > 0) {
                        LinearLayout layout = createItemView(2, (CodeRecord) items.get(2), false);
                        layoutResult.addView(layout);
                    }
                    // 所有分类都没有得分时显示空状态
                    boolean isEmpty = true;
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        if (((CodeRecord) iterator.next()).level > 0) {
                            isEmpty = false;
                            break;
                        }
                    }
                    if (isEmpty) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                        layoutResult.setVisibility(View.GONE);
                        tipText.setText(getString(R.string.achievement_assess_empty));
                        submitButton.setText(getString(R.string.achievement_assess_complete));
                    }
                } else {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    layoutResult.setVisibility(View.GONE);
                    tipText.setText(getString(R.string.achievement_no_assess));
                    submitButton.setText(getString(R.string.achievement_assess_complete));
                    submitButton.setVisibility(View.GONE);
                }
            } else {
                // Logged-out users get the empty layout with no change to the tip or button text
                // here.
                layoutEmpty.setVisibility(View.VISIBLE);
                layoutResult.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the createTime of the first assess item whose name equals the record's name, or ""
     * when none does; each item's name is dereferenced, so a null name there throws.
     */
    private String findMatchingGrade(CodeRecord codeRecord) {
        Iterator iterator;
        CodeRecord code;
        iterator = this.assessItems.iterator();
        while (iterator.hasNext()) {
            code = (CodeRecord) iterator.next();
            if (code.name.equals(codeRecord.name)) {
                return code.createTime;
            }
        }
                return "";}

    /**
     * Inflates one result row: position picks the leading icon (0 ic_good, 1 ic_bad, 2
     * ic_unfamiliar, any other none), the title shows the record's remark, and hasBottomLine false
     * hides the divider.
     */
    private LinearLayout createItemView(int position, CodeRecord codeRecord,
                                        boolean hasBottomLine) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                R.layout.item_achievement_assess, null);
        TextView titleText = (TextView) linearLayout
                .findViewById(R.id.tv_assess_item_title);
        View divider = linearLayout.findViewById(R.id.divider);
        switch (position) {
            case 0:
                titleText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.ic_good), null, null, null);
                break;
            case 1:
                titleText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.ic_bad), null, null, null);
                break;
            case 2:
                titleText.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.ic_unfamiliar), null, null, null);
                break;
        }

        titleText.setText(codeRecord.remark);
        if (!hasBottomLine) {
            divider.setVisibility(View.GONE);
        }
        return linearLayout;
    }

    @Override
    protected void onResume() {
        // onPageStart here and onPageEnd in onPause use the same page name, so the analytics
        // session for this screen is paired.
        MobclickAgent.onPageStart("page_evaluation");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("page_evaluation");
        super.onPause();
    }
}
