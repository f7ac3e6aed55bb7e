/*
 * Shows the wrong-answer review: a title with the count, and an expandable list of parent
 * categories with their child categories. A presenter reloads the data on every onResume and shows
 * it through showWrongReview. Tapping a child opens QuestionActivity in type 2 for that one
 * category. The practice button opens it for all groups by passing the whole parent list. Group
 * and child taps, and practice, are also reported to analytics. Page timing is bracketed by
 * onResume and onPause.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Category;
import cn.sylatec.common.model.bean.ParentCategory;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.presenter.WrongReviewPresenter;
import cn.sylatec.inderal.view.adapter.FavoritesAdapter;
import cn.sylatec.question.view.QuestionActivity;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 错题回顾页面
 */

public class WrongReviewActivity extends BaseActivity {

    private WrongReviewPresenter presenter;

    private FavoritesAdapter wrongAdapter;

    private ExpandableListView listView;

    private RelativeLayout contentLayout;
    private RelativeLayout noContentLayout;
    private RelativeLayout practiceLayout;

    private TextView wrongNumText;
    private ImageView buttonIcon;
    private TextView buttonTitleText;

    /**
     * Holds the last non-empty group list from showWrongReview. practiceClickListener serializes
     * it.
     */
    private List<ParentCategory> parentCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle(1);
        setContentView(R.layout.activity_wrong_review);
        // The presenter is created before the views, but it loads nothing until onResume, by which
        // time initViews has bound every view.
        presenter = new WrongReviewPresenter(this);
        initViews();
        setupToolbar();
    }

    /**
     * 初始化actionBar
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * 初始化视图view
     */
    private void initViews() {
        listView = (ExpandableListView) findViewById(R.id.elv_wrong_list);
        // The listener fields are initialized when the activity object is constructed, so they are
        // already non-null here.
        listView.setOnChildClickListener(childClickListener);
        listView.setOnGroupClickListener(groupClickListener);

        noContentLayout = (RelativeLayout) findViewById(R.id.rl_wrong_no_content);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_wrong_content);
        practiceLayout = (RelativeLayout) findViewById(R.id.rl_practice_wrong);
        wrongNumText = (TextView) findViewById(R.id.txt_wrong_num);
        buttonIcon = (ImageView) findViewById(R.id.img_button_icon);
        buttonTitleText = (TextView) findViewById(R.id.txt_button_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("page_review");
        if (presenter != null) {
            // Reloading on every resume refreshes the list after returning from a practice session
            // in QuestionActivity.
            presenter.loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_review");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 显示错题回顾内容
     *
     * @param title          显示错题的题目标题和数目
     * @param parentCategories 错题分组
     */
    public void showWrongReview(String title, List<ParentCategory> parentCategories) {
        // A null title keeps the text that is already shown.
        if (title != null) {
            wrongNumText.setText(title);
        }
        // A null list changes nothing and an empty list shows the empty state, so the practice
        // button gets its listener only when there is at least one group. That keeps
        // parentCategories non-null for practiceClickListener.
        if (parentCategories != null && parentCategories.size() > 0) {
            this.parentCategories = parentCategories;
            buttonIcon.setBackgroundResource(R.drawable.practice_wrong_normal);
            buttonTitleText.setTextColor(getResources().getColor(R.color.color_e26b53));
            practiceLayout.setOnClickListener(practiceClickListener);
            noContentLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // The adapter is built once with mode 2 and afterwards only given new data; it is set
            // on the list again each time.
            if (wrongAdapter == null) {
                wrongAdapter = new FavoritesAdapter(context, parentCategories, 2);
            } else {
                wrongAdapter.updateData(parentCategories);
            }
            listView.setAdapter(wrongAdapter);
        } else if (parentCategories != null) {
            practiceLayout.setOnClickListener(null);
            contentLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            // Clicks can only happen while groups are displayed, which is after wrongAdapter has
            // been created.
            ParentCategory parentCategory  = (ParentCategory) wrongAdapter.getGroup(i);
            AnalyticsUtils.builder().event("app_e_click_question_category")
                    .page("app_p_error_review")
                    .id(parentCategory.parent.cateNo)
                    .title(parentCategory.parent.name).send(WrongReviewActivity.this);
            // Returning false leaves the expand and collapse behaviour to ExpandableListView.
            return false;
        }
    };

    /**
     * 错题的点击事件连接
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
            Bundle bundle = new Bundle();
            // Group and child indexes go straight to the adapter, which returns the Category for
            // that row.
            Category category = (Category) wrongAdapter.getChild(i, i1);
            bundle.putInt("type", 2);
            bundle.putInt("position", 0);
            bundle.putString("cateNo", category.cateNo);
            openActivity(QuestionActivity.class, bundle);

            AnalyticsUtils.builder().event("app_e_click_question_node")
                    .page("app_p_error_review")
                    .id(category.cateNo)
                    .title(category.name)
                    .send(WrongReviewActivity.this);

            // Besides the click event, the page and a list event are tracked on every child tap.
            AnalyticsUtils.trackPage("app_p_error_review");
            AnalyticsUtils.trackEvent("error_review_list");
            // Returning false marks the click as not consumed for the list.
            return false;
        }
    };

    /**
     * 错题练习点击事件的动作
     */
    private View.OnClickListener practiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putInt("position", 0);
            // The empty cateNo goes together with the full group list, unlike the single category
            // used for a child tap.
            bundle.putString("cateNo", "");
            // The cast requires the runtime list to implement Serializable, or it throws
            // ClassCastException here.
            bundle.putSerializable("list", (Serializable) parentCategories);
            openActivity(QuestionActivity.class, bundle);

            // Practice taps are tracked under the same page as child taps, with the event name
            // "error_review".
            AnalyticsUtils.trackPage("app_p_error_review");
            AnalyticsUtils.trackEvent("error_review");
        }
    };

}
