/*
 * Converts between the store's generic records and the app's beans: ParseState to and from Exam,
 * StreamState to Question, and QuestionBody to TokenState. Reads fetch states from the exam store,
 * turn them into beans and filter them. Writes turn beans into states and hand them to
 * RecordDatabase, and saveRecord also passes the answer to the sync manager. The store is looked
 * up again on every call, so nothing is cached here.
 */
package cn.sylatec.common.model.db.dao;

import android.content.Context;
import android.database.Cursor;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.bean.QuestionBody;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.database.RecordDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Exams and their answers, read from and written to the exam store
 * (inderal.database.ExamDao) and record store (RecordDatabase).
 */
public class ExamDao {

    private final Context context;

    public ExamDao(Context context) {
        this.context = context;
    }

    private cn.sylatec.inderal.database.ExamDao store() {
        return RecordDatabase.getInstance(context).getExamStore();
    }

    /**
     * The questions of ids ("1,2,3,"), each with the answers recorded for examId; with wrongOnly
     * only those answered wrong. A paper has no ids: it holds the questions the program picks for
     * its type, the bank's questions of its year (9, 10) or of its tag (1 to 128).
     */
    public List<Question> queryQuestions(String ids, int examId, boolean wrongOnly) {
        // ids must not be null, since isEmpty is called on it; when ids is empty, this first
        // result is replaced below.
        List<?> states = store().loadQuestionsByIds(ids, examId);
        if (ids.isEmpty()) {
            Cursor cursor = RecordDatabase.getInstance(context).getDatabase()
                    .rawQuery("SELECT type FROM exam WHERE id = ?", new String[] {String.valueOf(examId)});
            // With no row for examId the type is 0. Types 9 and 10 load the year's questions and
            // all others load the tag's: type 9 calls loadQuestionsByYear(9, examId), while type 5
            // calls loadQuestionsByTag(5, examId).
            int type = cursor.moveToNext() ? cursor.getInt(0) : 0;
            cursor.close();
            states = type == 9 || type == 10 ? store().loadQuestionsByYear(type, examId) : store().loadQuestionsByTag(type, examId);
        }
        List<Question> questions = new ArrayList<Question>();
        for (Object item : states) {
            Question question = toQuestion((StreamState) item);
            // With wrongOnly false every question is kept; with true, only questions that have at
            // least one answered body that is not correct are kept.
            if (!wrongOnly || isWrong(question)) {
                questions.add(question);
            }
        }
        return questions;
    }

    public List<Question> queryQuestions(String ids, int examId) {
        return queryQuestions(ids, examId, false);
    }

    public int countFinished(int examId) {
        return store().countRecords(examId);
    }

    public int countCorrect(int examId) {
        return store().countCorrectAnswers(examId);
    }

    /**
     * The practice exams the user made (type 0).
     */
    public List<Exam> getExams() {
        List<Exam> exams = new ArrayList<Exam>();
        for (Object item : store().listExams()) {
            exams.add(toExam((ParseState) item));
        }
        return exams;
    }

    /**
     * The exams of one paper: the papers and practice exams that bear its title, each
     * with its question count.
     */
    public List<Exam> getExamsByTitle(String title) {
        // Category exams come first, then practice exams, so the matches keep that order.
        List<Object> states = new ArrayList<Object>(store().listCategoryExams());
        states.addAll(store().listExams());
        List<Exam> exams = new ArrayList<Exam>();
        for (Object item : states) {
            ParseState state = (ParseState) item;
            // A null title matches nothing and gives an empty list.
            if (title != null && title.equals(state.mode)) {
                Exam exam = toExam(state);
                // toExam set totalNum from length; here it is replaced by start.
                exam.totalNum = state.start;
                exams.add(exam);
            }
        }
        return exams;
    }

    public void updateExam(Exam exam) {
        store().updateExam(toParseState(exam));
    }

    /**
     * Records the answer of one body in its exam, as QuestionFragment does.
     */
    public void saveExamRecord(QuestionBody body) {
        // Unlike saveRecord, this does not notify the sync manager.
        RecordDatabase.getInstance(context).saveExamRecord(toToken(body));
    }

    /**
     * Records a practice answer and queues it for the sync, as QuestionFragment does.
     */
    public void saveRecord(QuestionBody body) {
        TokenState token = toToken(body);
        RecordDatabase.getInstance(context).saveRecord(token);
        // The sync gets the body id as text and the category number: body id 42 in "0010101" gives
        // recordAnswer("42", "0010101").
        MyApplication.syncManager.recordAnswer(String.valueOf(token.kind), token.text);
    }

    private static boolean isWrong(Question question) {
        for (QuestionBody body : question.bodyList) {
            // askCount is 1 only for bodies whose answer position is not -1 (see toQuestion), so a
            // question with no bodies is never wrong.
            if (body.askCount > 0 && !body.correct) {
                return true;
            }
        }
        return false;
    }

    public static Question toQuestion(StreamState q) {
        Question question = new Question();
        question.id = q.num;
        question.cateNo = q.name;
        // The title and comment are appended to the builders that the new Question holds, not
        // assigned.
        question.title.append(q.headBuffer);
        question.comment.append(q.bodyBuffer);
        question.type = q.state;
        question.year = q.info;
        question.tag = q.flags;
        question.done = q.ready;
        question.bodyList = new ArrayList<QuestionBody>();
        // Null items leave bodyList empty but never null, so callers can loop over it.
        if (q.items != null) {
            for (Object item : q.items) {
                TokenState token = (TokenState) item;
                QuestionBody body = new QuestionBody();
                body.id = token.kind;
                body.questionId = token.size;
                body.cateNo = token.text;
                body.askTitle.append(token.leftBuffer);
                body.options.append(token.rightBuffer);
                body.answer = token.label;
                body.year = token.source;
                body.examId = token.depth;
                body.answerIndex = token.position;
                // Position -1 means unanswered: position 2 gives answerIndex 2 and askCount 1,
                // while position -1 gives askCount 0.
                body.askCount = token.position != -1 ? 1 : 0;
                body.correct = token.complete;
                question.bodyList.add(body);
            }
        }
        return question;
    }

    public static Exam toExam(ParseState state) {
        Exam exam = new Exam();
        exam.id = state.width;
        exam.type = state.height;
        exam.title = state.mode;
        exam.totalNum = state.length;
        exam.status = state.offset;
        exam.createDate = state.prefix;
        exam.time = state.suffix;
        exam.questionIds.append(state.buffer);
        return exam;
    }

    /**
     * The inverse of toExam, field for field; questionIds are appended to the new state's buffer.
     */
    static ParseState toParseState(Exam exam) {
        ParseState state = new ParseState();
        state.width = exam.id;
        state.height = exam.type;
        state.mode = exam.title;
        state.length = exam.totalNum;
        state.offset = exam.status;
        state.prefix = exam.createDate;
        state.suffix = exam.time;
        state.buffer.append(exam.questionIds);
        return state;
    }

    /**
     * Only the ids, category, answer, position, correctness, exam and counts go into the token;
     * the question text, options and year are not carried. askCount is written to rank rather than
     * derived from position, as toQuestion does.
     */
    private static TokenState toToken(QuestionBody body) {
        TokenState token = new TokenState();
        token.kind = body.id;
        token.size = body.questionId;
        token.text = body.cateNo;
        token.label = body.answer;
        token.position = body.answerIndex;
        token.complete = body.correct;
        token.depth = body.examId;
        token.rank = body.askCount;
        token.count = body.correctCount;
        return token;
    }
}
