package cn.sylatec.common.model.db.dao;

import android.content.Context;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The papers: the category exams (inderal.database.ExamDao.listCategoryExams), one per
 * title; a paper's exams are those that bear its title.
 */
public class PaperDao {

    private final Context context;

    public PaperDao(Context context) {
        this.context = context;
    }

    private cn.sylatec.inderal.database.ExamDao store() {
        return RecordDatabase.getInstance(context).getExamStore();
    }

    /**
     * The papers, made the first time they are listed.
     */
    public List<Exam> getExams() {
        if (store().listCategoryExams().isEmpty()) {
            store().initExamsData();
        }
        List<Exam> papers = new ArrayList<Exam>();
        List<String> titles = new ArrayList<String>();
        for (Object item : store().listCategoryExams()) {
            ParseState state = (ParseState) item;
            if (!titles.contains(state.mode)) {
                titles.add(state.mode);
                papers.add(ExamDao.toExam(state));
            }
        }
        return papers;
    }

    /**
     * Forgets the answers given in the paper's exams.
     */
    public void deleteByTitle(String title) {
        for (Integer id : getIdsByTitle(title)) {
            store().deleteExamRecords(id);
        }
    }

    public List<Integer> getIdsByTitle(String title) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Exam exam : new ExamDao(context).getExamsByTitle(title)) {
            ids.add(exam.id);
        }
        return ids;
    }

    public void deleteById(int id) {
        store().deleteExam(id);
    }
}
