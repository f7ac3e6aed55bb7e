/*
 * Builds the wrong-answer review for WrongReviewActivity from RecordDatabase. The title string is
 * filled with a count of wrong records, and the list holds the wrong-answer categories converted
 * by CategoryGroups.
 */
package cn.sylatec.inderal.presenter;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.view.activity.WrongReviewActivity;

/**
 * Loads the recorded mistakes, grouped by category, into WrongReviewActivity.
 */
public class WrongReviewPresenter {

    private WrongReviewActivity view;

    public WrongReviewPresenter(WrongReviewActivity view) {
        this.view = view;
    }

    public void loadData() {
        // Once detachView has cleared the view, nothing is read from the database or shown.
        if (view == null) {
            return;
        }
        RecordDatabase db = RecordDatabase.getInstance(view);
        String title = view.getString(R.string.wrong_review_count, db.countWrongRecords(""));
        view.showWrongReview(title, CategoryGroups.from(view, db.getWrongCategories()));
    }

    public void detachView() {
        view = null;
    }
}
