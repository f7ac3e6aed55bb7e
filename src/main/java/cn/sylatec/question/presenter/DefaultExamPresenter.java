/*
 * Shows the questions of one category, asking the favourite store by the category number taken
 * from the extras.
 */
package cn.sylatec.question.presenter;

import android.os.Bundle;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

/**
 * Type 6 and others: the questions of a category, unanswered ones first.
 */
public class DefaultExamPresenter extends QuestionPresenter {

    public DefaultExamPresenter(BaseActivity activity, Bundle extras, ViewCallback view) {
        super(activity, extras, view);
    }

    @Override protected List<Question> loadQuestions() {
        // Without a "cateNo" extra, an empty string is passed as the category.
        return toQuestions(RecordDatabase.getInstance(activity).getFavoriteStore()
            .getQuestionsByCate(extras.getString("cateNo", "")));
    }
}
