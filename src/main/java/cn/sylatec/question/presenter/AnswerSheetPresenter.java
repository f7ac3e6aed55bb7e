package cn.sylatec.question.presenter;

import android.os.Bundle;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.base.BaseApplication;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.prefs.AppSettings;

import java.util.List;

/**
 * Type 10: the questions of an exam, answered on its answer sheet.
 */
public class AnswerSheetPresenter extends QuestionPresenter {

    public AnswerSheetPresenter(BaseActivity activity, Bundle extras, ViewCallback view) {
        super(activity, extras, view);
    }

    /**
     * The list the exam's answer card holds when it is open, so both show the same answers.
     */
    @Override protected List<Question> loadQuestions() {
        List<Question> cached = BaseApplication.questionCache.get(exam.id);
        if (cached != null) {
            return cached;
        }
        if (AppSettings.getInstance().getExamMode() == 9) {
            return ExamDatabase.getInstance(activity).getMockExamDao().queryQuestions(exam.questionIds.toString(), exam.id);
        }
        return ExamDatabase.getInstance(activity).getExamDao().queryQuestions(exam.questionIds.toString(), exam.id, false);
    }
}
