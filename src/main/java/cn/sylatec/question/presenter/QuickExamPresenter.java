/*
 * Shows the questions answered wrongly in the category named by the "cateNo" extra, taken from the
 * record store.
 */
package cn.sylatec.question.presenter;

import android.os.Bundle;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

/**
 * Type 2: the wrongly answered questions of a category ("" for all).
 */
public class QuickExamPresenter extends QuestionPresenter {

    public QuickExamPresenter(BaseActivity activity, Bundle extras, ViewCallback view) {
        super(activity, extras, view);
    }

    @Override protected List<Question> loadQuestions() {
        // The rows are turned into Question objects by toQuestions.
        return toQuestions(RecordDatabase.getInstance(activity).getWrongQuestions(extras.getString("cateNo", "")));
    }
}
