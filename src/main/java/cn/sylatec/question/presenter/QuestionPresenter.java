/*
 * Loads the questions for one question screen and keeps its pager, answer sheet and action bar in
 * step with each other. The constructor reads type, start position and exam from the extras, then
 * starts load. load runs the subclass's loadQuestions on an IO thread and passes the list to show
 * on the main thread. show builds the pager adapter and a page listener. That listener updates
 * currentPosition, the sheet highlight and the action bar on each page change, and asks for a
 * toast when a swipe goes past the first or last page. release stops a load that has not finished.
 */
package cn.sylatec.question.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.question.view.adapter.QuestionPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the questions of a question screen and drives its pager; one subclass per screen type.
 */
public abstract class QuestionPresenter {

    /**
     * What the question screen shows.
     */
    public interface ViewCallback {
        /**
         * Receives the adapter, the page listener to attach and the page to open first.
         */
        void setAdapter(FragmentStatePagerAdapter adapter, ViewPager.OnPageChangeListener optionSelected,
            int currentIndex);

        void showBoundaryToast();

        void onPageSelected(int position);

        void setQuestions(List<Question> questions);

        void highlightSheetItem(int position);

        void setIndexText(Spanned indexText);

        void setActionBarTitle(String title);

        void setTimeText(String time);

        void showTimer();
    }

    protected final BaseActivity activity;
    protected final Bundle extras;
    protected final ViewCallback view;

    /**
     * Empty until loading ends, so updateActionBar does nothing before then.
     */
    public List<Question> questions = new ArrayList<Question>();
    public int currentPosition;
    public int examType;
    public Exam exam;
    /** Ids of the questions answered here, "12,15,". */
    public String cachedIds = "";

    private Subscription subscription;

    public QuestionPresenter(BaseActivity activity, Bundle extras, ViewCallback view) {
        this.activity = activity;
        this.extras = extras;
        this.view = view;
        // A missing "type" or "position" extra reads as 0, and a missing "exam" as null, which
        // means the screen has no exam.
        examType = extras.getInt("type");
        currentPosition = extras.getInt("position");
        exam = (Exam) extras.getSerializable("exam");
        // Called last, after every field the subclass query may read has been set.
        load();
    }

    /**
     * The questions this screen shows; runs off the main thread.
     */
    protected abstract List<Question> loadQuestions();

    /**
     * Whether an exam is shown as reviewed: answers and analysis at once, no more answering.
     */
    protected boolean showAnswers() {
        // True when the exam's status is 2 or the "examShowAnswerType" extra is -1; always false
        // without an exam.
        return exam != null && (exam.status == 2 || extras.getInt("examShowAnswerType") == -1);
    }

    private void load() {
        subscription = Observable.fromCallable(new Callable<List<Question>>() {
            @Override public List<Question> call() {
                // Any exception thrown here reaches onError below instead of crashing the app.
                return loadQuestions();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<List<Question>>() {
                @Override public void onNext(List<Question> list) {
                    show(list);
                }

                @Override public void onError(Throwable e) {
                    // A failed load is only logged; the screen keeps its empty list.
                    e.printStackTrace();
                }
            });
    }

    protected void show(List<Question> list) {
        questions = list;
        // A start position outside the list, such as 30 in a list of 20 or any position in an
        // empty list, falls back to the first question.
        if (currentPosition < 0 || currentPosition >= questions.size()) {
            currentPosition = 0;
        }
        view.setQuestions(questions);
        // The adapter gets the count and the exam settings, not the list itself.
        QuestionPagerAdapter adapter = new QuestionPagerAdapter(activity.getSupportFragmentManager(),
            questions.size(), examType, exam, showAnswers());
        view.setAdapter(adapter, new ViewPager.SimpleOnPageChangeListener() {
            // Set when the user starts dragging and cleared when a page is selected, so it stays
            // set only if the drag ended on the same page.
            private boolean dragged;

            @Override public void onPageSelected(int position) {
                // Clearing here stops the idle state that follows a real page change from being
                // taken as a boundary swipe.
                dragged = false;
                currentPosition = position;
                view.onPageSelected(position);
                view.highlightSheetItem(position);
                updateActionBar();
            }

            @Override public void onPageScrollStateChanged(int state) {
                // A drag that ends without moving the page is a swipe past the first or last one.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragged = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE && dragged) {
                    dragged = false;
                    view.showBoundaryToast();
                }
            }
        }, currentPosition);
        // The start page is set up here directly, without waiting for a page change.
        view.highlightSheetItem(currentPosition);
        updateActionBar();
    }

    public void resume() {
    }

    /**
     * Call when the screen closes so a late load result does not reach the view.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The commit button of the answer sheet: back to the answer card.
     */
    public void commitExam() {
        // Posts the event on the default EventBus; whichever screen subscribes to it handles the
        // move.
        org.greenrobot.eventbus.EventBus.getDefault().post(new cn.sylatec.question.event.GoAnswerSheetEvent());
    }

    public void updateActionBar() {
        if (questions.isEmpty()) {
            return;
        }
        // At position 4 in 20 questions this shows a bold "5" followed by "/20".
        view.setIndexText(Html.fromHtml("<b>" + (currentPosition + 1) + "</b>/" + questions.size()));
        if (exam != null) {
            view.setActionBarTitle(exam.title);
        } else {
            // Without an exam, the title is the category name of the current question, so it can
            // change from page to page.
            Question question = questions.get(currentPosition);
            view.setActionBarTitle(QuestionDatabase.getInstance(activity).getCategoryName(question.cateNo));
        }
    }

    /**
     * A change of the stored data: the answer sheet shows it again.
     */
    public void handleModel(String model) {
        // Shows the current list again and restores the highlight on the current question.
        view.setQuestions(questions);
        view.highlightSheetItem(currentPosition);
    }

    protected static List<Question> toQuestions(List<?> states) {
        List<Question> list = new ArrayList<Question>();
        // A null result from the store gives an empty list.
        if (states != null) {
            for (Object state : states) {
                // Each element must be a StreamState; any other type stops the conversion with a
                // ClassCastException.
                list.add(cn.sylatec.common.model.db.dao.ExamDao.toQuestion(
                    (cn.sylatec.inderal.activation.model.StreamState) state));
            }
        }
        return list;
    }
}
