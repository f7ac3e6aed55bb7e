/*
 * Loads a submitted mock exam and hands the result screen its figures. loadExam first recounts
 * finished and correct answers on the exam, then fetches the questions. The figures are counted
 * over question bodies, since one question can hold several. The static helpers are shared with
 * QuickExamPresenter2.
 */
package cn.sylatec.question.presenter;

import android.os.Bundle;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.bean.QuestionBody;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.db.dao.ExamDao;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.question.view.MockExamResultActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The result of a submitted mock exam: answered, correct rate, time and score out of 100.
 */
public class MockExamPresenter {

    private final MockExamResultActivity activity;
    public Exam exam;
    private Subscription subscription;

    public MockExamPresenter(MockExamResultActivity activity, Bundle extras) {
        this.activity = activity;
        this.exam = (Exam) extras.getSerializable("exam");
        // Loading starts as soon as the presenter is built; release must be called to drop the
        // subscription when the screen goes away.
        subscription = loadExam(activity, exam).subscribe(new SimpleSubscriber<List<Question>>() {
            @Override public void onNext(List<Question> questions) {
                // The denominator for every figure is the number of bodies, not of questions.
                int bodies = countBodies(questions);
                MockExamPresenter.this.activity.showResult(situation(exam, bodies), rate(exam, bodies),
                    timeUsed(exam), score(exam, bodies), exam, questions);
            }
        });
    }

    /**
     * The exam's questions with their answers; finishNum and correctNum are counted again first.
     */
    static Observable<List<Question>> loadExam(final android.content.Context context, final Exam exam) {
        return Observable.fromCallable(new Callable<List<Question>>() {
            @Override public List<Question> call() {
                // The mock exam tables are used when the exam mode setting is 9, otherwise the
                // normal exam tables.
                ExamDao dao = AppSettings.getInstance().getExamMode() == 9
                    ? ExamDatabase.getInstance(context).getMockExamDao()
                    : ExamDatabase.getInstance(context).getExamDao();
                // These writes happen on the IO thread before the query returns, so onNext on the
                // main thread already sees the new counts.
                exam.finishNum = dao.countFinished(exam.id);
                exam.correctNum = dao.countCorrect(exam.id);
                return dao.queryQuestions(exam.questionIds.toString(), exam.id);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static int countBodies(List<Question> questions) {
        int count = 0;
        for (Question question : questions) {
            // Adds each question's body count; a question with three bodies counts three.
            count += question.bodyList.size();
        }
        return count;
    }

    static String situation(Exam exam, int bodies) {
        // With 5 finished out of 9 bodies this gives "5/9".
        return exam.finishNum + "/" + bodies;
    }

    static String rate(Exam exam, int bodies) {
        // Integer division rounds down: 7 correct of 9 gives 700 / 9 = 77, so "77%"; no bodies
        // gives "0%".
        return (bodies == 0 ? 0 : exam.correctNum * 100 / bodies) + "%";
    }

    /**
     * exam.time as minutes and seconds.
     */
    static String timeUsed(Exam exam) {
        long seconds;
        try {
            // exam.time is read as milliseconds; "125000" becomes 125 seconds and is shown as
            // "2:05".
            seconds = Long.parseLong(exam.time) / 1000;
        } catch (NumberFormatException e) {
            // A missing or non-numeric time is shown as "0:00".
            seconds = 0;
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    static String score(Exam exam, int bodies) {
        // Unlike rate, this keeps one decimal: 7 correct of 9 gives 77.777…, shown as "77.8".
        return bodies == 0 ? "0" : String.format(Locale.US, "%.1f", exam.correctNum * 100f / bodies);
    }

    /**
     * Safe to call before loading ends; unsubscribing stops showResult from being called on a
     * closed screen.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
