/*
 * Shows the questions whose ids are stored in the settings under this screen's exam type. The
 * stored id string goes to the record store, and its rows become Question objects.
 */
package cn.sylatec.question.presenter;

import android.os.Bundle;

import cn.sylatec.common.base.BaseActivity;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.List;

/**
 * Type 9: the questions kept in the cached id list of this type (see QuestionActivity.finish).
 */
public class CachedExamPresenter extends QuestionPresenter {

    public CachedExamPresenter(BaseActivity activity, Bundle extras, ViewCallback view) {
        super(activity, extras, view);
    }

    @Override protected List<Question> loadQuestions() {
        // Reads the stored id string for examType; it is passed on unchanged to the query.
        String ids = AppSettings.getInstance().getCache(examType);
        return toQuestions(RecordDatabase.getInstance(activity).getExamStore().loadQuestionsByIds(ids, 0));
    }
}
