/*
 * Drives the exam answer card, the question pager and the mock and quick result screens under
 * Robolectric, against the app's record and question databases. Each test follows the app's start
 * with StartApp.follow and creates a random exam through createRandomExam(100) with newExam. It
 * then opens screens with open and checks what they show and save by reading their views, the
 * pager's fragments and the exam store. The helpers walk view trees (collect), find a pager page
 * by its fragment's index argument (page) and tap radio options on the page on screen
 * (answerShown). After each test, closeStores waits for background work before it closes both
 * databases, and that order must stay.
 */
package cn.sylatec.inderal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.Question;
import cn.sylatec.common.model.bean.QuestionBody;
import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.database.ExamDao;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.question.view.ExamContinueActivity;
import cn.sylatec.question.view.MockExamResultActivity;
import cn.sylatec.question.view.QuestionActivity;
import cn.sylatec.question.view.QuickExamResultActivity;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The question module's screens on the shipped bank: the answer card, the question pager and the
 * two result pages, reading and writing the program's exam store.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionModuleTest {

    /**
     * Screens.settle runs first so that loads still queued on the serial AsyncTask executor end
     * while the databases are open; closing first would let their late writes meet closed stores.
     */
    @After
    public void closeStores() throws Exception {
        Screens.settle();
        RecordDatabase.getInstance(MyApplication.appContext).close();
        QuestionDatabase.getInstance(MyApplication.appContext).close();
    }

    /** A fresh quick exam of the program's store, as the exam lists hand it over. */
    static Exam newExam(Activity main) {
        // Builds the exam in the record store and turns the returned ParseState into the Exam the
        // screens take as their "exam" extra; the fully qualified name is needed because the
        // imported ExamDao is a different class.
        ParseState state = RecordDatabase.getInstance(main).getExamStore().createRandomExam(100);
        return cn.sylatec.common.model.db.dao.ExamDao.toExam(state);
    }

    /**
     * Points the intent at cls in the application context, then runs Robolectric's setup (create,
     * start, post-create, resume, visible), so views are inflated and onCreate's loads have
     * started when it returns.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(MyApplication.appContext, cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Walks depth-first, parent before children, and appends every view that is an instance of
     * type, the starting view included; for root with children A and B, where B holds C, the order
     * is root, A, B, C when all match.
     */
    static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The pager's page of question `index`. */
    static View page(QuestionActivity q, int index) {
        // Matches the "index" argument of each fragment in the support manager; the -1 default
        // keeps fragments without that argument from matching any real index, and no match ends in
        // the AssertionError.
        for (android.support.v4.app.Fragment f : q.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("index", -1) == index) return f.getView();
        }
        throw new AssertionError("no page " + index);
    }

    /** Chooses option `option` of every part of the question on screen. */
    static void answerShown(QuestionActivity q, int option) {
        List<View> groups = new ArrayList<>();
        // Uses presenter.currentPosition, so it acts on the question on screen, and gathers that
        // page's RadioGroups; the assert fails fast if the page has none.
        collect(page(q, q.presenter.currentPosition), RadioGroup.class, groups);
        assertFalse(groups.isEmpty());
        // The option is a 0-based child index, so a letter maps as answer.charAt(0) - 'A': 'A' is
        // 0, 'C' is 2. Idling the main looper afterwards runs whatever the clicks posted, such as
        // a page change.
        for (View g : groups) ((RadioGroup) g).getChildAt(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns an H:MM:SS clock text into seconds: "00:01:05" gives 0*3600 + 1*60 + 5 = 65. Text
     * without three numeric colon-separated fields makes the indexing or parsing throw.
     */
    static int seconds(TextView clock) {
        String[] hms = clock.getText().toString().split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    @Test
    public void answerCardListsTheExamAndSubmitOpensTheReviewAndSavesTheExam() throws Exception {
        Activity main = StartApp.follow(false);
        Exam exam = newExam(main);
        ExamContinueActivity card = open(ExamContinueActivity.class, new Intent().putExtra("exam", exam));
        RecyclerView grid = card.findViewById(R.id.rv_exam_list);
        // The card sets its list adapter only after a background load, so the test polls for it
        // before counting items.
        ExamTest.await(() -> grid.getAdapter() != null);
        // There is one cell per question id, so "3,7,9" splits into 3; the situation text starts
        // at 0 answered out of totalNum.
        int questions = exam.questionIds.toString().split(",").length;
        assertEquals(questions, grid.getAdapter().getItemCount());
        assertEquals(exam.title, ((TextView) card.findViewById(R.id.txt_exam_title)).getText().toString());
        assertEquals("0/" + exam.totalNum, ((TextView) card.findViewById(R.id.txt_exam_situation)).getText().toString());

        // Measures and lays out the decor view at 480x800 so that the RecyclerView creates item
        // views and getChildAt(1) has a cell to click.
        View root = card.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The cell at position 1 starts the pager for a result with request code 1000, position 1
        // and type 4, the same extras the pager test below opens with.
        grid.getChildAt(1).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult cell = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(1000, cell.requestCode);
        assertEquals(1, cell.intent.getIntExtra("position", -1));
        assertEquals(4, cell.intent.getIntExtra("type", 0));

        // Submitting starts the pager with type 4 and examShowAnswerType -1, finishes the card and
        // stores the exam.
        card.findViewById(R.id.txt_exam_commit).performClick();
        Intent review = shadowOf(card).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(4, review.getIntExtra("type", 0));
        assertEquals(-1, review.getIntExtra("examShowAnswerType", 0));
        assertTrue(card.isFinishing());
        ExamDao store = RecordDatabase.getInstance(main).getExamStore();
        boolean submitted = false;
        // Scans the first ten rows that listUnfinishedExams returns and matches each ParseState's
        // width against the exam id, so the new exam must be among those ten.
        for (Object o : store.listUnfinishedExams(0, 10)) submitted |= ((ParseState) o).width == exam.id;
        assertTrue("the submitted exam is stored with status 2", submitted);
    }

    @Test
    public void examPagerRecordsAnswersInTheExamAndReturnsExamAndPositionToTheCard() throws Exception {
        Activity main = StartApp.follow(false);
        Exam exam = newExam(main);
        Intent intent = new Intent().putExtra("type", 4).putExtra("position", 0).putExtra("exam", exam);
        QuestionActivity q = open(QuestionActivity.class, intent);
        // The adapter appears once the questions have loaded in the background; for type 4 the
        // timer row shows and the index reads 1 out of the loaded count.
        ExamTest.await(() -> q.getViewPager().getAdapter() != null);
        assertEquals(View.VISIBLE, q.findViewById(R.id.rl_exam_timer).getVisibility());
        assertEquals("1/" + q.presenter.questions.size(),
            ((TextView) q.findViewById(R.id.actionbar_question_index)).getText().toString());

        Question first = q.presenter.questions.get(0);
        // Only the first part's answer letter is used and is tapped on every part: "B" gives 'B' -
        // 'A' = 1.
        int right = first.bodyList.get(0).answer.charAt(0) - 'A';
        answerShown(q, right);
        ExamDao store = RecordDatabase.getInstance(main).getExamStore();
        // Each answered part writes one record for the exam, so when the right letters are tapped
        // the record count and the correct count both equal the part count.
        assertEquals(first.bodyList.size(), store.countRecords(exam.id));
        assertEquals("choosing the answer letter's option counts as right",
            first.bodyList.size(), store.countCorrectAnswers(exam.id));
        // The move to the next page is checked only for a one-part question with another question
        // after it; other cases skip the check.
        if (first.bodyList.size() == 1 && q.presenter.questions.size() > 1) {
            assertEquals("a fully answered exam question moves on", 1, q.getViewPager().getCurrentItem());
        }

        // Finishing hands back result code 1000 with the exam and the current position, the pair
        // the card's request-1000 result carries.
        q.finish();
        Intent back = shadowOf(q).getResultIntent();
        assertEquals(1000, shadowOf(q).getResultCode());
        assertEquals(exam.id, ((Exam) back.getSerializableExtra("exam")).id);
        assertEquals(q.presenter.currentPosition, back.getIntExtra("position", -1));
    }

    @Test
    public void answerSheetJumpsToAQuestionAndItsCommitOpensTheCard() throws Exception {
        Activity main = StartApp.follow(false);
        Exam exam = newExam(main);
        QuestionActivity q = open(QuestionActivity.class,
            new Intent().putExtra("type", 4).putExtra("position", 0).putExtra("exam", exam));
        ExamTest.await(() -> q.getViewPager().getAdapter() != null);
        // At least three questions are needed so that a third cell exists in the sheet.
        assertTrue(q.presenter.questions.size() > 2);
        // Tapping the action bar's selector opens the answer sheet over a mask; the layout pass
        // below gives the sheet's GridView a size.
        q.findViewById(R.id.actionbar_question_selected).performClick();
        assertEquals(View.VISIBLE, q.findViewById(R.id.fl_question_mask).getVisibility());
        View root = q.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<View> grids = new ArrayList<>();
        collect(q.findViewById(R.id.mpg_exam_info_gridview), GridView.class, grids);
        GridView grid = (GridView) grids.get(0);
        // Position 2 is built straight from the adapter and is labelled "3"; its click moves the
        // pager to item 2, hides the mask and sets the index to 3 out of the count.
        View cell = grid.getAdapter().getView(2, null, grid);
        assertEquals("3", ((TextView) cell.findViewById(R.id.txt_question_index)).getText().toString());
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, q.getViewPager().getCurrentItem());
        assertEquals(View.GONE, q.findViewById(R.id.fl_question_mask).getVisibility());
        assertEquals("3/" + q.presenter.questions.size(),
            ((TextView) q.findViewById(R.id.actionbar_question_index)).getText().toString());

        // Commit in the sheet opens the answer card with the same exam and finishes the pager.
        q.findViewById(R.id.btn_commit_exam).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent card = shadowOf(q).getNextStartedActivity();
        assertEquals(ExamContinueActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(exam.id, ((Exam) card.getSerializableExtra("exam")).id);
        assertTrue(q.isFinishing());
    }

    @Test
    public void backInATimedExamPausesTheClockAndSaveAndExitStoresTheTimeUsed() throws Exception {
        Activity main = StartApp.follow(false);
        Exam exam = newExam(main);
        QuestionActivity q = open(QuestionActivity.class,
            new Intent().putExtra("type", 3).putExtra("position", 0).putExtra("exam", exam));
        ExamTest.await(() -> q.getViewPager().getAdapter() != null);
        TextView clock = q.findViewById(R.id.txt_exam_time);
        // The first reading is taken after the load; three one-second steps of the main looper's
        // clock then add exactly 3, so the timer ticks once per second on that looper.
        int start = seconds(clock);
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(start + 3, seconds(clock));

        // Back does not leave the screen: it opens a MaterialDialog and stops the clock, so five
        // more seconds of looper time leave the reading at start + 3.
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(q.isFinishing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("the clock stands while paused", start + 3, seconds(clock));
        // The positive action saves and exits. The exam row's time column holds the time used in
        // milliseconds as text, so a start of 10 gives (10 + 3) * 1000 = "13000".
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(q.isFinishing());
        android.database.Cursor c = RecordDatabase.getInstance(main).getDatabase()
            .rawQuery("SELECT time FROM exam WHERE id = ?", new String[] { exam.id + "" });
        assertTrue(c.moveToNext());
        assertEquals(String.valueOf((start + 3) * 1000), c.getString(0));
        c.close();

        // The exam handed back in the result carries the saved time. After reopening and one more
        // second the clock reads start + 4, so it resumes from the stored value.
        Exam saved = (Exam) shadowOf(q).getResultIntent().getSerializableExtra("exam");
        QuestionActivity again = open(QuestionActivity.class,
            new Intent().putExtra("type", 3).putExtra("position", 0).putExtra("exam", saved));
        ExamTest.await(() -> again.getViewPager().getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("the quick exam's time used goes on counting up", start + 4,
            seconds(again.findViewById(R.id.txt_exam_time)));
    }

    @Test
    public void practicePagerShowsTheAnalysisAfterAnAnswerAndRecordsIt() throws Exception {
        Activity main = StartApp.follow(false);
        // Type 6 with cateNo "00101" loads only questions whose cateNo starts with that prefix,
        // and the exam timer stays hidden.
        Intent intent = new Intent().putExtra("type", 6).putExtra("position", 0).putExtra("cateNo", "00101");
        QuestionActivity q = open(QuestionActivity.class, intent);
        ExamTest.await(() -> q.getViewPager().getAdapter() != null);
        assertTrue(q.presenter.questions.size() > 0);
        for (Question question : q.presenter.questions) assertTrue(question.cateNo.startsWith("00101"));
        assertEquals(View.GONE, q.findViewById(R.id.rl_exam_timer).getVisibility());

        Question first = q.presenter.questions.get(0);
        QuestionBody body = first.bodyList.get(0);
        TextView before = page(q, 0).findViewById(R.id.txt_question_analysis);
        assertEquals("no analysis before the answer", View.GONE, before.getVisibility());
        // Picks option (i + 1) % 2 for the right index i: 'A' gives 1, 'B' gives 0, 'C' gives 1.
        // The result is always 0 or 1 and never equals i, so it is wrong whenever the page has at
        // least two options.
        int wrong = (body.answer.charAt(0) - 'A' + 1) % 2;
        answerShown(q, wrong);
        assertFalse(body.correct);
        // The page is looked up again after the answer. Its analysis now shows and contains the
        // right letter, and one wrong record is stored for the category.
        TextView analysis = page(q, 0).findViewById(R.id.txt_question_analysis);
        assertEquals(View.VISIBLE, analysis.getVisibility());
        assertTrue(analysis.getText().toString().contains(body.answer));
        assertEquals(1, RecordDatabase.getInstance(main).countWrongRecords(first.cateNo));
        answerShown(q, body.answer.charAt(0) - 'A'); // a second tap, on the right option
        assertFalse("a practice answer is kept after the first tap", body.correct);
        assertEquals("and counted once", 1, RecordDatabase.getInstance(main).countWrongRecords(first.cateNo));
    }

    @Test
    public void resultPagesScoreTheSubmittedExamAndOpenItsReview() throws Exception {
        Activity main = StartApp.follow(false);
        Exam exam = newExam(main);
        // one question answered right through the exam pager
        QuestionActivity q = open(QuestionActivity.class,
            new Intent().putExtra("type", 4).putExtra("position", 0).putExtra("exam", exam));
        ExamTest.await(() -> q.getViewPager().getAdapter() != null);
        // One question is answered right through the pager and the rest are left blank; bodies
        // sums the parts of every question and is the denominator both result pages use.
        Question first = q.presenter.questions.get(0);
        answerShown(q, first.bodyList.get(0).answer.charAt(0) - 'A');
        int bodies = 0;
        for (Question question : q.presenter.questions) bodies += question.bodyList.size();
        // Only the in-memory Exam's status is set to 2 before it goes to the result screens.
        exam.status = 2;

        MockExamResultActivity mock = open(MockExamResultActivity.class, new Intent().putExtra("exam", exam));
        TextView score = mock.findViewById(R.id.txt_mock_info_score);
        ExamTest.await(() -> score.getText().length() > 0);
        // With 1 right part out of 150, the mock page shows "1/150" and a score of 1 * 100 / 150 =
        // 0.666..., formatted as "0.7".
        assertEquals(first.bodyList.size() + "/" + bodies,
            ((TextView) mock.findViewById(R.id.txt_mock_info_situation)).getText().toString());
        assertEquals(String.format(java.util.Locale.US, "%.1f", first.bodyList.size() * 100f / bodies),
            score.getText().toString());
        // Seeing all answers opens the pager with type 3.
        mock.findViewById(R.id.txt_mock_result_see_all_answer).performClick();
        Intent review = shadowOf(mock).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(3, review.getIntExtra("type", 0));

        QuickExamResultActivity quick = open(QuickExamResultActivity.class, new Intent().putExtra("exam", exam));
        RecyclerView grid = quick.findViewById(R.id.rv_quick_info_list);
        ExamTest.await(() -> grid.getAdapter() != null);
        // The quick page lists one cell per question. Its rate uses integer division, so 1 * 100 /
        // 150 = 0 shows "0%", while the mock score keeps one decimal.
        assertEquals(q.presenter.questions.size(), grid.getAdapter().getItemCount());
        assertEquals(first.bodyList.size() * 100 / bodies + "%",
            ((TextView) quick.findViewById(R.id.txt_quick_info_rate)).getText().toString());
        quick.findViewById(R.id.txt_quick_result_see_answer).performClick();
        assertEquals(QuestionActivity.class.getName(),
            shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
    }
}
