package cn.sylatec.common.model.db;

import android.content.Context;

import cn.sylatec.common.model.db.dao.ExamDao;
import cn.sylatec.common.model.db.dao.PaperDao;
import cn.sylatec.common.model.db.dao.RecordDao;

/**
 * The exam data of the question screens: the record store (inderal.database.RecordDatabase),
 * read through the DAOs below.
 */
public class ExamDatabase {

    private static ExamDatabase instance;

    private final ExamDao examDao;

    private final Context context;

    private ExamDatabase(Context context) {
        this.context = context.getApplicationContext();
        examDao = new ExamDao(context.getApplicationContext());
    }

    public static synchronized ExamDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ExamDatabase(context);
        }
        return instance;
    }

    public ExamDao getExamDao() {
        return examDao;
    }

    /**
     * Mock exams are kept in the same exam table as the others.
     */
    public ExamDao getMockExamDao() {
        return examDao;
    }

    /**
     * The finished quick exams. The app keeps one bank, so both banks' records are the same.
     */
    public RecordDao quickRecordDao() {
        return new RecordDao(context);
    }

    public RecordDao recordDao() {
        return quickRecordDao();
    }

    public PaperDao getPaperDao() {
        return new PaperDao(context);
    }
}
