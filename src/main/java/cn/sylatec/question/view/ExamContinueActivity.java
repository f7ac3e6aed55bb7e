/*
 * Shows an exam's answer sheet. The exam comes in the intent, and its questions plus finished and
 * correct counts are loaded off the main thread from one of two DAOs, picked by the AppSettings
 * exam mode; the result fills a five-column grid. Tapping a cell opens QuestionActivity for a
 * result with request code 1000. onActivityResult takes back the updated exam and position,
 * rebinds the grid from BaseApplication.questionCache and saves the exam. The commit button marks
 * the exam submitted, saves it and replaces this screen with QuestionActivity.
 */
package cn.sylatec.question.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.base.BaseApplication;
import cn.sylatec.common.event.EventHelper;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.question.QuestionR;
import cn.sylatec.question.view.adapter.QuestionGridAdapter;

import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * Describe:答题卡，展示考试的题目列表，可继续作答或交卷
 */
public class ExamContinueActivity extends BaseActivity {
    private RecyclerView examListView;
    private TextView examTitleView;
    private TextView examSituationView;
    private TextView commitButton;
    private QuestionGridAdapter questionAdapter;
    private Exam exam;
    /**
     * Type handed to QuestionActivity, derived once in initViews from the intent's type.
     */
    private int questionType;
    /**
     * Last position returned by QuestionActivity: 0 until a result arrives, and -1 when a returned
     * intent has no position extra.
     */
    private int currentPosition;
    private int examType;
    /**
     * Shown when the load subscribes and dismissed after it terminates, whether it completes or
     * errors.
     */
    private ProgressDialog progressDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QuestionR.layout.activity_quick_exam_continue);
        initActionBar("答题卡", true);
        initViews();
    }

    private void initViews() {
        examTitleView=(TextView)findViewById(QuestionR.id.txt_exam_title);
        examSituationView=(TextView)findViewById(QuestionR.id.txt_exam_situation);
        commitButton=(TextView)findViewById(QuestionR.id.txt_exam_commit);
        examListView=(RecyclerView)findViewById(QuestionR.id.rv_exam_list);
        // The exam must be in the intent, because loadQuestions and the grid read its id, question
        // ids, status and counts.
        exam = (Exam) getIntent().getSerializableExtra("exam");
        examType=getIntent().getIntExtra("type",0);
        // Only intent type 3 keeps 3; for example type 2, or the default 0, gives questionType 4.
        if(examType!= 3){
            questionType=4;
        }else{
            questionType=3;
        }
        loadQuestions();
    }

    /**
     * 题列表加载完成
     * */
    private void showQuestions(List<Question> questions) {
        // Five columns stacked vertically, with nested scrolling off for the grid.
        examListView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        examListView.setHasFixedSize(true);
        examListView.setNestedScrollingEnabled(false);
        questionAdapter = new QuestionGridAdapter(ExamContinueActivity.this, questions, exam.status);
        questionAdapter.setOnItemClickListener(new QuestionGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", questionType);
                bundle.putInt("position", position);
                bundle.putSerializable("exam", exam);
                // Request code 1000 is what onActivityResult checks before it takes back the
                // updated exam.
                openActivityForResult(QuestionActivity.class, bundle, 1000);
            }
        });
        examListView.setAdapter(questionAdapter);
        examTitleView.setText(exam.title);
        // The load has already overwritten finishNum on this exam, so for example 12 answered out
        // of 50 shows "12/50".
        examSituationView.setText(exam.finishNum + "/" + exam.totalNum);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExam();
            }
        });
    }

    private void loadQuestions() {
        // In RxJava 1 the subscribeOn nearest the source decides the thread, so the queries in
        // call run on an io thread. The later mainThread subscribeOn makes doOnSubscribe show the
        // dialog on the main thread.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Question>>() {
            @Override public void call(Subscriber<? super List<Question>> subscriber) {
                List<Question> questions;
                // Mode 9 routes every read to the mock exam DAO; submitExam and onActivityResult
                // use the same test when writing.
                if (AppSettings.getInstance().getExamMode() == 9) {
                    questions = ExamDatabase.getInstance(context).getMockExamDao()
                            .queryQuestions(exam.questionIds.toString(), exam.id);
                    // The counts are written onto the shared exam object before onNext, so
                    // showQuestions displays the fresh numbers.
                    exam.finishNum =
                            ExamDatabase.getInstance(context).getMockExamDao().countFinished(exam.id);
                    exam.correctNum =
                            ExamDatabase.getInstance(context).getMockExamDao().countCorrect(exam.id);
                } else {
                    questions = ExamDatabase.getInstance(context).getExamDao()
                            .queryQuestions(exam.questionIds.toString(), exam.id, false);
                    exam.finishNum =
                            ExamDatabase.getInstance(context).getExamDao().countFinished(exam.id);
                    exam.correctNum = ExamDatabase.getInstance(context).getExamDao().countCorrect(exam.id);
                }
                subscriber.onNext(questions);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override public void call() {
                progressDialog = CommonUtils.showProgressDialog(ExamContinueActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action0() {
            @Override public void call() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }).subscribe(new SimpleSubscriber<List<Question>>() {
            @Override public void onNext(List<Question> questions) {
                // A null or empty list shows nothing and leaves questionAdapter null, which makes
                // onActivityResult return early.
                if (questions != null && questions.size() > 0) {
                    // Cached per exam id so onActivityResult can rebind the grid without querying
                    // again.
                    BaseApplication.questionCache.put(exam.id, questions);
                    showQuestions(questions);
                }
            }
        }));
    }

    private void submitExam() {
        // An exam that is already submitted is neither changed nor saved, and goes straight to
        // QuestionActivity.
        if (exam.status!= 2) {//未交卷
            exam.status= 2;
            if (AppSettings.getInstance().getExamMode()== 9) {
                ExamDatabase.getInstance(context).getMockExamDao().updateExam(exam);
            } else {
                ExamDatabase.getInstance(context).getExamDao().updateExam(exam);
            }
            // Stores the last position returned from QuestionActivity (0 if none came back), which
            // the bundle below then reads back.
            AppSettings.getInstance().setPosition(currentPosition);
            EventHelper.getInstance().notifyExamChanged(context);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", questionType);
        bundle.putInt("position", AppSettings.getInstance().getPosition());
        // examShowAnswerType -1 is also what the mock result screen's see-answer button sends.
        bundle.putInt("examShowAnswerType",-1);
        bundle.putSerializable("exam", exam);
        openActivity(QuestionActivity.class, bundle);
        // Finishing replaces this screen, so no result comes back here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the grid's request are handled, and resultCode is not checked.
        if (requestCode == 1000) {
            // Without data, the previous exam and position are kept.
            if (data != null) {
                this.exam = (Exam) data.getSerializableExtra("exam");
                currentPosition=data.getIntExtra("position",-1);
            }
            // Returns when the exam is gone or the grid never loaded.
            if (exam == null || questionAdapter==null) return;
            if (exam.status== 2) {//已交卷
                commitButton.setText("查看解析");
                // A submitted exam rebinds the cached list with setData; otherwise updateData
                // refreshes it.
                questionAdapter.setData(BaseApplication.questionCache.get(exam.id));
                EventHelper.getInstance().notifyExamChanged(context);
                AppSettings.getInstance().setPosition(currentPosition);
            } else {
                questionAdapter.updateData(BaseApplication.questionCache.get(exam.id));
            }
            // Exams of type 0 or 1 are not written back; any other type is saved through the DAO
            // that matches the mode.
            if (!(exam.type == 0 || exam.type == 1)) {
                if (AppSettings.getInstance().getExamMode()== 9) {
                    ExamDatabase.getInstance(context).getMockExamDao().updateExam(exam);
                } else {
                    ExamDatabase.getInstance(context).getExamDao().updateExam(exam);
                }
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("page_exam");
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_exam");
        MobclickAgent.onPause(this);
    }
}
