package cn.sylatec.common.model.db.dao;

import android.content.Context;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished quick exams of the exam store (inderal.database.ExamDao), newest first.
 */
public class RecordDao {

    private final Context context;

    public RecordDao(Context context) {
        this.context = context;
    }

    public int count() {
        return RecordDatabase.getInstance(context).getExamStore().countFinishedExams();
    }

    /**
     * size exams from offset, each with its numbers of answered and correct questions out of its
     * question parts (the "count" column holds the number right once an exam is handed in).
     */
    public List<Exam> queryPage(int offset, int size) {
        cn.sylatec.inderal.database.ExamDao store = RecordDatabase.getInstance(context).getExamStore();
        List<Exam> exams = new ArrayList<Exam>();
        for (Object item : store.listUnfinishedExams(offset, size)) {
            Exam exam = ExamDao.toExam((ParseState) item);
            exam.finishNum = store.countRecords(exam.id);
            exam.correctNum = store.countCorrectAnswers(exam.id);
            exam.totalNum = ((ParseState) item).start;
            exams.add(exam);
        }
        return exams;
    }
}
