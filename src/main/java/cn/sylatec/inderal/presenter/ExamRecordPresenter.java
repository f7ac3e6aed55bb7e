/*
 * Reads the first page of exam records for QuickExamRecordActivity from ExamDatabase. It uses the
 * quick-record table when the question bank type is 9 and the normal record table otherwise.
 * loadRecords runs on the caller's thread and returns at once after detachView has cleared the
 * view.
 */
package cn.sylatec.inderal.presenter;

import cn.sylatec.common.model.PageInfo;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.db.dao.RecordDao;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.inderal.view.activity.QuickExamRecordActivity;

import java.util.List;

/**
 * Loads the first page of the finished quick exams into QuickExamRecordActivity; the screen loads
 * the further pages itself.
 */
public class ExamRecordPresenter {

    private static final int PAGE_SIZE = 20;

    private QuickExamRecordActivity view;

    public ExamRecordPresenter(QuickExamRecordActivity view) {
        this.view = view;
    }

    public void loadRecords() {
        if (view == null) {
            return;
        }
        ExamDatabase db = ExamDatabase.getInstance(view);
        RecordDao dao = AppSettings.getInstance().getQuestionBankType() == 9 ? db.quickRecordDao() : db.recordDao();
        int total = dao.count();
        List<Exam> exams = dao.queryPage(0, PAGE_SIZE);
        // An empty first page leaves the screen's list untouched, but stopRefreshing is still
        // called. The page count rounds up: 45 records in pages of 20 give (45 + 19) / 20 = 3.
        if (exams.size() > 0) {
            view.showExamRecords(exams, new PageInfo(1, total, PAGE_SIZE, (total + PAGE_SIZE - 1) / PAGE_SIZE));
        }
        view.stopRefreshing();
    }

    public void detachView() {
        view = null;
    }
}
