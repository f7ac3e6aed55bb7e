/*
 * Shows the answer sheet for one exam taken from the intent. onCreate calls bindViews, which reads
 * the exam and source type and starts loadQuestions. That method reads the questions and the
 * finish and correct counts on an io thread, from the mock DAO when ExamSettings mode is 9 and
 * from the quick DAO otherwise. It caches the list in MyApplication.questionCache by exam id and
 * builds the grid. Tapping a cell opens QuestionActivity with request code 1000, and
 * onActivityResult takes back the exam and position and refreshes the grid from the cache. The
 * commit button calls startExam, which marks the exam as status 2, opens QuestionActivity and
 * finishes this screen.
 */
package cn.sylatec.inderal.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.base.MyApplication;
import cn.sylatec.inderal.model.a.ExamDbManager;
import cn.sylatec.inderal.model.bean.Exam;
import cn.sylatec.inderal.model.bean.Question;
import cn.sylatec.inderal.model.c.ExamSettings;
import cn.sylatec.inderal.service.ExamSyncService;
import cn.sylatec.inderal.util.JsonUtil;
import cn.sylatec.inderal.view.a.ExamQuestionAdapter;
import cn.sylatec.inderal.view.question.QuestionActivity;

import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * 类介绍：答题卡界面
 */
public class ExamContinueActivity extends BaseActivity {

    private TextView titleText;
    private TextView situationText;
    private TextView commitButton;
    private RecyclerView questionList;
    /**
     * Intent "type" extra, 0 when absent; only the value 3 changes answerType.
     */
    private int sourceType;
    private Exam exam;
    private ProgressDialog loadingDialog;
    private ExamQuestionAdapter adapter;
    /**
     * Question position returned by QuestionActivity; stays 0 until a result arrives and becomes
     * -1 if the result has no "position".
     */
    private int position;
    /**
     * Sent as "type" to QuestionActivity: 3 when sourceType is 3, otherwise 4.
     */
    private int answerType;


    /**
     * Builds a five-column vertical grid; the adapter captures exam.status at creation, so later
     * status changes reach it only through setQuestions or refreshQuestions in onActivityResult.
     */
    private void showQuestions(List<Question> questions) {
        questionList.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        questionList.setHasFixedSize(true);
        questionList.setNestedScrollingEnabled(false);
        adapter = new ExamQuestionAdapter(this, questions, exam.status);
        adapter.setOnQuestionClickListener(new ExamQuestionAdapter.OnQuestionClickListener() {
            @Override
            public void onQuestionClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", answerType);
                bundle.putInt("position", position);
                bundle.putSerializable("exam", exam);
                // Request code 1000 routes the returned exam and position into onActivityResult.
                openPage(QuestionActivity.class, bundle, 1000);
            }
        });
        questionList.setAdapter(adapter);
        titleText.setText(exam.title);
        // Shows progress such as "3/20", using the finishNum that loadQuestions just read from the
        // DAO.
        situationText.setText(exam.finishNum + "/" + exam.totalNum);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExam();
            }
        });
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.txt_exam_title);
        situationText = (TextView) findViewById(R.id.txt_exam_situation);
        commitButton = (TextView) findViewById(R.id.txt_exam_commit);
        questionList = (RecyclerView) findViewById(R.id.rv_exam_list);
        exam = (Exam) getIntent().getSerializableExtra("exam");
        sourceType = getIntent().getIntExtra("type", 0);
        // Any type other than 3, including the default 0, yields answerType 4.
        if (sourceType != 3) {
            answerType = 4;
        } else {
            answerType = 3;
        }
        loadQuestions();
    }

    private void loadQuestions() {
        // The DAO reads run inside the observable so they happen on the io scheduler;
        // exam.finishNum and correctNum are set there, before the list is emitted.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Question>>() {
            @Override
            public void call(Subscriber<? super List<Question>> subscriber) {
                List<Question> questions;
                // Mode 9 selects the mock DAO; startExam and onActivityResult repeat this check,
                // so they write to the same DAO that loaded.
                if(ExamSettings.getInstance().getExamMode() == 9){
                    questions = ExamDbManager.getInstance(context).mockDao().getQuestions(exam.questionIds.toString(), exam.id);
                    exam.finishNum = ExamDbManager.getInstance(context).mockDao().getFinishNum(exam.id);
                    exam.correctNum = ExamDbManager.getInstance(context).mockDao().getCorrectNum(exam.id);
                }else {
                    questions = ExamDbManager.getInstance(context).quickDao().getQuestions(exam.questionIds.toString(), exam.id, false);
                    exam.finishNum = ExamDbManager.getInstance(context).quickDao().getFinishNum(exam.id);
                    exam.correctNum = ExamDbManager.getInstance(context).quickDao().getCorrectNum(exam.id);
                }
                subscriber.onNext(questions);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog= JsonUtil.showLoadingDialog(ExamContinueActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
          .doOnTerminate(new Action0() {
              @Override
              public void call() {
                  if(loadingDialog!=null){
                      loadingDialog.dismiss();
                  }
              }
          }).subscribe(new Action1<List<Question>>() {
            @Override
            public void call(List<Question> questions) {
                // A null or empty list leaves the grid unbuilt and adapter null, so
                // onActivityResult then skips its refresh.
                if (questions != null && questions.size() > 0) {
                    MyApplication.questionCache.put(exam.id, questions);
                    showQuestions(questions);
                }
            }
        }));
    }

    /**
     * Only an exam not yet at status 2 is written back, its position stored and a sync started;
     * position here is what the last onActivityResult stored, or 0.
     */
    private void startExam() {
        if (exam.status != 2) {
            exam.status = 2;
            if(ExamSettings.getInstance().getExamMode() == 9){
                ExamDbManager.getInstance(context).mockDao().updateExam(exam);
            }else {
                ExamDbManager.getInstance(context).quickDao().updateExam(exam);
            }
            ExamSettings.getInstance().setPosition(position);
            ExamSyncService.getInstance().sync(context);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", answerType);
        // Reads the position back from ExamSettings, so a value stored earlier is still used when
        // the exam was already at status 2.
        bundle.putInt("position", ExamSettings.getInstance().getPosition());
        bundle.putInt("examShowAnswerType", -1);
        bundle.putSerializable("exam", exam);
        openPage(QuestionActivity.class, bundle);
        // Finishing means Back from QuestionActivity skips this answer sheet.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the grid click, code 1000, are handled.
        if (requestCode == 1000) {
            // Null data keeps the current exam and position.
            if (data != null) {
                exam = (Exam) data.getSerializableExtra("exam");
                position = data.getIntExtra("position", -1);
            }
            if (exam != null && adapter != null) {
                // At status 2 the button label switches to the analysis text, the grid is reloaded
                // from the cache, and the sync and position save happen here as well.
                if (exam.status == 2) {
                    commitButton.setText("查看解析");
                    adapter.setQuestions(MyApplication.questionCache.get(exam.id));
                    ExamSyncService.getInstance().sync(context);
                    ExamSettings.getInstance().setPosition(position);
                } else {
                    adapter.refreshQuestions(MyApplication.questionCache.get(exam.id));
                }

                // Exams of type 0 or 1 are not written back to the database here.
                if (exam.type != 0 && exam.type != 1) {
                    if(ExamSettings.getInstance().getExamMode() == 9){
                        ExamDbManager.getInstance(context).mockDao().updateExam(exam);
                    }else {
                        ExamDbManager.getInstance(context).quickDao().updateExam(exam);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_exam_continue);
        setupToolbar("答题卡", true);
        bindViews();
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
