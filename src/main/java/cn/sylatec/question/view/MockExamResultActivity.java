/*
 * Shows a mock exam's result. The presenter is built with this activity and the intent extras, and
 * the public showResult fills the text views, sizes the score, wires the two answer buttons and
 * builds the question grid and info list. Every route into the answers opens QuestionActivity with
 * type 3 through openQuestion, which also logs analytics. The grid reads presenter.exam, so the
 * presenter's exam must be set before showResult runs. The presenter is released in onDestroy.
 */
package cn.sylatec.question.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.component.CircleProgress;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.question.QuestionR;
import cn.sylatec.question.presenter.MockExamPresenter;
import cn.sylatec.question.view.adapter.QuestionGridAdapter;
import cn.sylatec.question.view.adapter.QuestionListAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * MockExamResultActivity.java
 * Describe:模考结果页
 */
public class MockExamResultActivity extends BaseActivity {

    private MockExamPresenter presenter;
    private QuestionGridAdapter questionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QuestionR.layout.activity_mock_exam_result);
        initActionBar(getString(QuestionR.string.exam_result), true);

        // The presenter receives this activity, so setContentView must come first for any call
        // into showResult to find its views.
        presenter = new MockExamPresenter(this, getIntent().getExtras());
    }

    public void showResult(String situation, String rank, String timeUsed, String score,
        final Exam exam, List<Question> questions) {
        ((TextView) findViewById(QuestionR.id.txt_mock_info_situation)).setText(situation);
        ((TextView) findViewById(QuestionR.id.txt_mock_info_rate)).setText(rank);
        ((TextView) findViewById(QuestionR.id.txt_mock_info_time)).setText(timeUsed);
        TextView scoreText = ((TextView) findViewById(QuestionR.id.txt_mock_info_score));
        // Splits the score at the first dot: for example "85.5" draws "85" at 35dp and ".5" at
        // 15dp, while "90" is drawn wholly at 35dp.
        Spannable score_span = new SpannableString(score);
        if (score.contains(".")) {
            int dotIndex = score.indexOf(".");
            score_span.setSpan(new AbsoluteSizeSpan(35, true), 0, dotIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            score_span.setSpan(new AbsoluteSizeSpan(15, true), dotIndex, score.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            score_span.setSpan(new AbsoluteSizeSpan(35, true), 0, score.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        scoreText.setText(score_span);
        // The buttons use the exam passed in, while the grid below uses presenter.exam.
        bindButtons(exam);
        initQuestionGrid(questions);
    }

    private void bindButtons(final Exam exam) {
        ((TextView) findViewById(QuestionR.id.txt_mock_result_see_answer)).setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    // Opens at the position saved in AppSettings with examShowAnswerType -1, the
                    // same extras ExamContinueActivity sends when committing.
                    bundle.putInt("position", AppSettings.getInstance().getPosition());
                    bundle.putInt("examShowAnswerType", -1);
                    bundle.putSerializable("exam", exam);
                    openQuestion(bundle);
                }
            });

        ((TextView) findViewById(QuestionR.id.txt_mock_result_see_all_answer)).setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    // Starts from the first question and sends no examShowAnswerType.
                    bundle.putInt("position", 0);
                    bundle.putSerializable("exam", exam);
                    openQuestion(bundle);
                }
            });
    }

    private void initQuestionGrid(List<Question> questions) {
        RecyclerView questionGrid = (RecyclerView) findViewById(QuestionR.id.rv_mock_info_question_list);
        CircleProgress progress = (CircleProgress) findViewById(QuestionR.id.circle_progress);
        questionGrid.setLayoutManager(
            new GridLayoutManager(this, 5));
        questionGrid.setNestedScrollingEnabled(false);
        questionGrid.setHasFixedSize(true);
        // Cell state comes from presenter.exam.status, and tapping a cell opens the answers at
        // that cell's index.
        questionAdapter = new QuestionGridAdapter(this, questions, presenter.exam.status);
        questionAdapter.setOnItemClickListener(new QuestionGridAdapter.OnItemClickListener() {
            @Override public void onItemClick(View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("position", position);
                bundle.putSerializable("exam", presenter.exam);
                openQuestion(bundle);
            }
        });
        questionGrid.setAdapter(questionAdapter);
        // The circle is fed finishNum and totalNum from presenter.exam.
        progress.setProgress(presenter.exam.finishNum, presenter.exam.totalNum, false);
        initInfoList(questions);
    }

    /**
     * The buttons and grid share this one path, so each open records the same event and page.
     */
    public void openQuestion(Bundle bundle) {
        openActivity(QuestionActivity.class, bundle);
        AnalyticsUtils.trackEvent("app_p_mocktest_result");
        AnalyticsUtils.trackPage("mocktest_result");
    }

    private void initInfoList(List<Question> questions) {
        RecyclerView listView = (RecyclerView) findViewById(QuestionR.id.rv_mock_info_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The same question list also feeds a vertical list below the grid.
        QuestionListAdapter adapter = new QuestionListAdapter(questions);
        listView.setAdapter(adapter);
    }

    @Override protected void onResume() {
        super.onResume();
        // Uses the same "page_exam" page name as ExamContinueActivity, paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("page_exam");
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_exam");
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter only if onCreate got as far as creating it.
        if (presenter != null) {
            presenter.release();
        }
    }
}
