/*
 * Shows a quick exam's results. onCreate binds the layout to a QuickExamResultViewModel built from
 * the intent extras, and onDestroy releases it. showQuestionGrid builds a five-column staggered
 * grid whose taps open QuestionActivity through openQuestionPage. It reads viewModel.exam, so it
 * must run after onCreate. Unlike the mock result screen, it has no answer list or progress view,
 * and pause and resume log no page name.
 */
package cn.sylatec.inderal.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.a.QuickExamResultBinding;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.e.QuickExamResultViewModel;
import cn.sylatec.inderal.model.bean.Question;
import cn.sylatec.inderal.util.AnalyticsUtil;
import cn.sylatec.inderal.view.a.ExamQuestionAdapter;
import cn.sylatec.inderal.view.question.QuestionActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class QuickExamResultActivity extends BaseActivity {

    private QuickExamResultViewModel viewModel;
    private QuickExamResultBinding binding;
    private ExamQuestionAdapter adapter;

    /**
     * Opens QuestionActivity without waiting for a result, then logs a quick-test result event and
     * page event.
     */
    public void openQuestionPage(Bundle bundle) {
        openPage(QuestionActivity.class, bundle);
        AnalyticsUtil.onEvent("app_p_quicktest_result");
        AnalyticsUtil.onPageEvent("quicktest_result");
    }

    public void showQuestionGrid(List<Question> questions) {
        binding.questionGrid.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        binding.questionGrid.setNestedScrollingEnabled(false);
        binding.questionGrid.setHasFixedSize(true);
        // The adapter captures the exam status when the grid is built.
        adapter = new ExamQuestionAdapter(this, questions, viewModel.exam.status);
        adapter.setOnQuestionClickListener(new ExamQuestionAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Always passes type 3 with the tapped position and the current exam.
                bundle.putInt("type", 3);
                bundle.putInt("position", position);
                bundle.putSerializable("exam", viewModel.exam);
                openQuestionPage(bundle);
            }
        });
        binding.questionGrid.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quick_exam_result);
        setupToolbar(getString(R.string.exam_result), true);
        viewModel = new QuickExamResultViewModel(this, getIntent().getExtras());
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
        // Session tracking only; no page name is ended here, unlike the other exam screens.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
