/*
 * Loads a submitted quick exam and hands its result screen the answered count, correct rate and
 * time used. It uses MockExamPresenter's loader and helpers, so the counts are recounted and
 * measured over question bodies in the same way as for a mock exam.
 */
package cn.sylatec.question.presenter;

import android.os.Bundle;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.question.view.QuickExamResultActivity;

import java.util.List;

import rx.Subscription;

/**
 * The result of a submitted quick exam: answered, correct rate and time.
 */
public class QuickExamPresenter2 {

    private final QuickExamResultActivity activity;
    public Exam exam;
    private Subscription subscription;

    public QuickExamPresenter2(QuickExamResultActivity activity, Bundle extras) {
        this.activity = activity;
        this.exam = (Exam) extras.getSerializable("exam");
        // The same loader recounts finished and correct answers on the exam before returning its
        // questions, so the figures below use fresh counts.
        subscription = MockExamPresenter.loadExam(activity, exam).subscribe(new SimpleSubscriber<List<Question>>() {
            @Override public void onNext(List<Question> questions) {
                int bodies = MockExamPresenter.countBodies(questions);
                // Unlike the mock exam result, no score is passed.
                QuickExamPresenter2.this.activity.showResult(MockExamPresenter.situation(exam, bodies),
                    MockExamPresenter.rate(exam, bodies), MockExamPresenter.timeUsed(exam), exam, questions);
            }
        });
    }

    /**
     * Call when the screen closes so showResult is not called after it is gone.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
