/*
 * Shows the favourite questions of the category named by the "cateNo" extra, which defaults to
 * empty.
 */
package cn.sylatec.question.presenter;

import android.os.Bundle;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

/**
 * Type 1: the favourite questions of a category.
 */
public class PracticePresenter extends QuestionPresenter {

    public PracticePresenter(BaseActivity activity, Bundle extras, ViewCallback view) {
        super(activity, extras, view);
    }

    @Override protected List<Question> loadQuestions() {
        // The store's rows are turned into Question objects by toQuestions.
        return toQuestions(RecordDatabase.getInstance(activity).getFavoriteQuestions(extras.getString("cateNo", "")));
    }
}
