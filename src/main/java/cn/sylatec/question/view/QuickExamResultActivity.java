/*
 * Shows the outcome of a quick exam: three summary texts, a five-column grid of the exam's
 * questions, and actions that open QuestionActivity to review answers. onCreate builds a
 * QuickExamPresenter2 from the intent extras, and showResult fills the screen from values passed
 * in. The grid reads presenter.exam, so the presenter must hold its exam before showQuestionList
 * runs. Every route to QuestionActivity goes through openAnswerPage, which also logs analytics,
 * and the presenter is released in onDestroy.
 */
package cn.sylatec.question.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.question.R;
import cn.sylatec.question.presenter.QuickExamPresenter2;
import cn.sylatec.question.view.adapter.QuestionGridAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class QuickExamResultActivity extends BaseActivity {

    private QuickExamPresenter2 presenter;
    private QuestionGridAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_exam_result);
        initToolbar(getString(R.string.exam_result), true);
        Bundle bundle = getIntent().getExtras();
        // The presenter receives this activity and the raw extras; nothing on screen is filled
        // here.
        presenter = new QuickExamPresenter2(this, bundle);
    }

    public void showResult(String situation, String rate, String time, Exam exam, List<Question> questionList) {

        ((TextView) findViewById(R.id.txt_quick_info_situation)).setText(situation);
        ((TextView) findViewById(R.id.txt_quick_info_rate)).setText(rate);
        ((TextView) findViewById(R.id.txt_quick_info_time)).setText(time);

        setupAnswerButtons(exam);
        showQuestionList(questionList);
    }

    /**
     * Both buttons send type 3 with the same exam. The first passes position -1; the second passes
     * the position stored in AppSettings plus examShowAnswerType -1.
     */
    public void setupAnswerButtons(final Exam exam) {
        // 查看答案
        ((TextView) findViewById(R.id.txt_quick_result_see_answer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("position", -1);
                bundle.putSerializable("exam", exam);
                openAnswerPage(bundle);
            }
        });

        // 查看所有题目答案
        ((TextView) findViewById(R.id.txt_quick_result_see_all_answer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("position", AppSettings.getInstance().getPosition());
                bundle.putInt("examShowAnswerType", -1);
                bundle.putSerializable("exam", exam);
                openAnswerPage(bundle);
            }
        });
    }

    public void showQuestionList(List<Question> questionList) {
        final RecyclerView questionView = ((RecyclerView) findViewById(R.id.rv_quick_info_list));
        // Five cells per row in vertical scrolling, so 23 questions fill four full rows and three
        // cells of a fifth.
        questionView.setLayoutManager(new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL));
        questionView.setNestedScrollingEnabled(false);
        questionView.setHasFixedSize(true);

        // The list comes from the parameter, but the status comes from presenter.exam, so both
        // must describe the same exam.
        adapter = new QuestionGridAdapter(this, questionList, presenter.exam.status);
        adapter.setOnItemClickListener(new QuestionGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                // The tapped cell's adapter index is passed straight through as the question
                // position.
                bundle.putInt("position", position);
                bundle.putSerializable("exam", presenter.exam);
                openAnswerPage(bundle);
            }
        });
        questionView.setAdapter(adapter);
    }

    public void openAnswerPage(Bundle bundle) {
        openActivity(QuestionActivity.class, bundle);
        // Each answer-page open logs the same event and page name, whichever button or cell
        // started it.
        AnalyticsUtils.onEvent("app_p_quicktest_result");
        AnalyticsUtils.onPageEvent("quicktest_result");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so MobclickAgent can time this screen's visible
        // period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

}
