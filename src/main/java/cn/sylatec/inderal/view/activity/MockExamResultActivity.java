/*
 * Shows a mock exam's results. onCreate binds the layout to a MockExamResultViewModel built from
 * the intent extras, and onDestroy releases it. showQuestionGrid fills a five-column question
 * grid, the progress view and a linear answer list from one question list. It reads
 * viewModel.exam, so it only works after onCreate has created the view model. Tapping a grid cell
 * opens QuestionActivity through openQuestionPage, which also logs analytics events.
 */
package cn.sylatec.inderal.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.a.MockExamResultBinding;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.e.MockExamResultViewModel;
import cn.sylatec.inderal.model.bean.Question;
import cn.sylatec.inderal.util.AnalyticsUtil;
import cn.sylatec.inderal.view.a.ExamQuestionAdapter;
import cn.sylatec.inderal.view.a.MockQuestionAdapter;
import cn.sylatec.inderal.view.question.QuestionActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MockExamResultActivity extends BaseActivity {

    private MockExamResultViewModel viewModel;
    private MockExamResultBinding binding;
    private ExamQuestionAdapter adapter;

    /**
     * Opens QuestionActivity without waiting for a result, then logs a mock-test result event and
     * page event.
     */
    public void openQuestionPage(Bundle bundle) {
        openPage(QuestionActivity.class, bundle);
        AnalyticsUtil.onEvent("app_p_mocktest_result");
        AnalyticsUtil.onPageEvent("mocktest_result");
    }

    /**
     * Lists the same questions one per row with MockQuestionAdapter; no click listener is set.
     */
    private void setupAnswerList(List<Question> questions) {
        binding.answerList.setLayoutManager(new LinearLayoutManager(this));
        MockQuestionAdapter mockAdapter = new MockQuestionAdapter(questions);
        binding.answerList.setAdapter(mockAdapter);
    }

    public void showQuestionGrid(List<Question> questions) {
        binding.questionGrid.setLayoutManager(new GridLayoutManager(this, 5));
        binding.questionGrid.setNestedScrollingEnabled(false);
        binding.questionGrid.setHasFixedSize(true);
        // The adapter captures the exam status at creation time.
        adapter = new ExamQuestionAdapter(this, questions, viewModel.exam.status);
        adapter.setOnQuestionClickListener(new ExamQuestionAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Always passes type 3, whatever the exam's state, along with the tapped position
                // and the exam.
                bundle.putInt("type", 3);
                bundle.putInt("position", position);
                bundle.putSerializable("exam", viewModel.exam);
                openQuestionPage(bundle);
            }
        });
        binding.questionGrid.setAdapter(adapter);
        // Fills the progress view with finishNum out of totalNum, e.g. 12 of 50.
        binding.progressView.setProgress(viewModel.exam.finishNum, viewModel.exam.totalNum);
        setupAnswerList(questions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mock_exam_result);
        setupToolbar(getString(R.string.exam_result), true);
        viewModel = new MockExamResultViewModel(this, getIntent().getExtras());
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips release when the view model was never created.
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "page_exam" analytics page that onResume starts.
        MobclickAgent.onPageEnd("page_exam");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("page_exam");
        MobclickAgent.onResume(this);
    }
}
