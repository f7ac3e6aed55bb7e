package cn.sylatec.common.model.db;

import android.content.Context;

import cn.sylatec.common.model.bean.Category;
import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.db.dao.ExamDao;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories of the question bank with the user's progress in each, read from the
 * question bank (QuestionDatabase) and record store (RecordDatabase).
 */
public class ExamRecordDao {

    private static ExamRecordDao instance;

    private final Context context;

    private ExamRecordDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ExamRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new ExamRecordDao(context);
        }
        return instance;
    }

    /**
     * The past papers: the year exams (types 9 and 10, 2012 and 2013).
     */
    public List<Exam> getActualExams() {
        cn.sylatec.inderal.database.ExamDao store = RecordDatabase.getInstance(context).getExamStore();
        List<Exam> exams = new ArrayList<Exam>();
        for (int type = 9; type <= 10; type++) {
            ParseState state = store.findExamByType(type);
            if (state != null) {
                exams.add(ExamDao.toExam(state));
            }
        }
        return exams;
    }

    /**
     * The categories of one level under cateNo. The bank numbers its levels from 0, these from 1:
     * level 4 are the chapters (bank type 3), level 3 the entries of 00103 (bank type 2).
     */
    public List<Category> queryCategories(int level, String cateNo) {
        List<Category> categories = new ArrayList<Category>();
        for (Object item : QuestionDatabase.getInstance(context).getCategories(level - 1, cateNo)) {
            CodeRecord record = (CodeRecord) item;
            Category category = new Category();
            category.cateNo = record.name;
            category.prefix = record.extra;
            category.name = record.remark;
            category.type = level;
            category.totalNum = QuestionDatabase.getInstance(context).countQuestionBodiesByCate(record.name);
            category.doneNum = RecordDatabase.getInstance(context).countRecords(record.name);
            categories.add(category);
        }
        return categories;
    }
}
