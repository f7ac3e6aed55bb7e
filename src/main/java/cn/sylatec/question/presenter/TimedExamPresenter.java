package cn.sylatec.question.presenter;

import android.os.Bundle;
import android.os.Handler;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.model.bean.Question;

import java.util.List;

/**
 * Types 3 and 4: an exam on the clock. exam.time holds milliseconds: the time left when the exam
 * has a limit, which counts down and returns to the answer card at 0; else (a quick exam, type 11,
 * made with no time) the time used, which counts up.
 */
public class TimedExamPresenter extends AnswerSheetPresenter {

    private final Handler handler = new Handler();
    private boolean running;
    private long used;
    private boolean countDown;

    private final Runnable tick = new Runnable() {
        @Override public void run() {
            used += countDown ? -1000 : 1000;
            exam.time = String.valueOf(used);
            view.setTimeText(formatTime(used));
            if (countDown && used <= 0) {
                running = false;
                commitExam();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimedExamPresenter(BaseActivity activity, Bundle extras, ViewCallback view) {
        super(activity, extras, view);
    }

    @Override protected void show(List<Question> list) {
        super.show(list);
        try {
            used = Long.parseLong(exam.time);
        } catch (NumberFormatException e) {
            used = 0;
        }
        countDown = used > 0 && exam.type != 11;
        view.setTimeText(formatTime(used));
        if (exam.status != 2) {
            view.showTimer();
            startTimer();
        }
    }

    public void startTimer() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void pauseTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override public void release() {
        pauseTimer();
        super.release();
    }

    static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
