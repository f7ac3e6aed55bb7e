/*
 * Lists past exam records in a pull-to-refresh ListView that pages further records in from the
 * local database. A presenter built with this activity loads the first page; showExamRecords and
 * stopRefreshing are the public entry points that display results and end the spinner. The list
 * shown is wrapped by LoadMoreAdapter, whose loadPage and onPageLoaded append later pages to the
 * shared exams list and push it back into recordAdapter. Which DAO supplies a page depends on the
 * stored question bank type.
 */
package cn.sylatec.inderal.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.sylatec.common.adapter.LoadMoreBaseAdapter;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.PageInfo;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.presenter.ExamRecordPresenter;
import cn.sylatec.inderal.view.adapter.ExamRecordAdapter;

import java.util.List;

public class QuickExamRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ExamRecordPresenter presenter;

    private RelativeLayout contentLayout;
    private RelativeLayout noContentLayout;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;

    private ExamRecordAdapter recordAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * The same list object is given to the presenter's result and appended to by LoadMoreAdapter,
     * so it grows as pages load.
     */
    private List<Exam> exams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_exam_record);
        initToolbar(getString(R.string.exam_record), true);
        presenter = new ExamRecordPresenter(this);
        initViews();
        refreshFirstPage();
    }

    /**
     * 初始化视图view
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_record_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The value is in pixels, the pull distance needed to trigger a refresh.
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setOnRefreshListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Refresh is allowed only at the very top: first row visible and its top edge at
                // 0. With no child views it stays disabled.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });

        noContentLayout = (RelativeLayout) findViewById(R.id.rl_record_no_content);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_record_content);
    }

    private void refreshFirstPage() {
        // Posting defers the spinner and the first load until the layout has been attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                presenter.loadRecords();
            }
        });
    }

    @Override
    public void onRefresh() {
        presenter.loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 显示考试记录
     *
     * @param exams 考试记录
     */
    public void showExamRecords(List<Exam> exams, PageInfo pageBean) {
        this.exams = exams;
        // Both adapters are created once. LoadMoreAdapter keeps the PageInfo from the first call,
        // and later pageBean arguments are not passed to it.
        if (recordAdapter == null) {
            recordAdapter = new ExamRecordAdapter(this, exams);
            if (loadMoreAdapter == null) {
                loadMoreAdapter = new LoadMoreAdapter(this, recordAdapter, pageBean);
            }
        } else {
            recordAdapter.updateData(exams);
        }
        if (contentLayout.getVisibility() != View.VISIBLE) {
            noContentLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // The wrapper is set again and refreshed on every result, so refreshed data replaces what
        // was shown.
        listView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.refresh();
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private class LoadMoreAdapter extends LoadMoreBaseAdapter {

        private List<Exam> pageExams;
        private PageInfo pageBean;

        public LoadMoreAdapter(Context context, ListAdapter adapter, PageInfo pageBean) {
            super(context, adapter);
            this.pageBean = pageBean;
        }

        @Override
        protected boolean loadPage() throws Exception {
            // The page number advances before the query, and the offset is (page - 1) * pageSize.
            // For example, moving to page 2 with size 20 reads rows 20 to 39.
            if (!pageBean.isLastPage()) {
                pageBean.nextPage();
                // Type 9, the value SelectQuestionBankActivity stores for the inderal option,
                // reads quick records; every other type reads the regular record table.
                if (AppSettings.getInstance().getQuestionBankType() == 9) {
                    pageExams = ExamDatabase.getInstance(QuickExamRecordActivity.this.context).quickRecordDao().queryPage((pageBean.getPage() - 1) * pageBean.getPageSize(), pageBean.getPageSize());
                } else  {
                    pageExams = ExamDatabase.getInstance(QuickExamRecordActivity.this.context).recordDao().queryPage((pageBean.getPage() - 1) * pageBean.getPageSize(), pageBean.getPageSize());
                }
            }
            // Reports whether more pages remain after the current one. With 3 pages, reaching page
            // 3 returns false.
            return pageBean.getPage() < pageBean.getPages();
        }

        @Override
        protected void onPageLoaded() {
            // An empty or null page leaves the list untouched. Clearing pageExams afterwards stops
            // a page from being appended twice.
            if (pageExams != null && pageExams.size() > 0) {
                exams.addAll(pageExams);
                recordAdapter.updateData(exams);
            }
            pageExams = null;
        }
    }

}
