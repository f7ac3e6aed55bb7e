/*
 * Drives the exam screens end to end under Robolectric: random exams, their answer sheet and
 * hand-in, the history list, the user's own mock papers, the year papers, and the exam store's
 * drawing and scoring. Each test starts the app through StartApp.follow and clicks views.
 * Robolectric only records the intents a screen starts, so each test builds the next activity
 * itself from that intent. Tasks run on worker threads, so the helpers poll with await, which
 * alternately advances the main looper's clock and sleeps in real time. The question cache and the
 * two database singletons are shared between tests and are reset around each one.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.activity.ExamInfoListActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.activity.QuestionInfoActivity;
import cn.sylatec.inderal.database.ExamDao;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.fragment.ExamFragment;
import cn.sylatec.inderal.fragment.ExamListFragment;
import cn.sylatec.inderal.fragment.UpgradeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Tests pass ParseState objects between screens as the "exam" extra. Its width works as the exam's
 * id in the store: it is matched against the id column of the exam table and passed as the exam id
 * of each answer record.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * MyApplication.cache maps an exam's id to its loaded questions. Clearing it means every
     * cache.get(exam.width) below sees only questions loaded during the current test.
     */
    @Before
    public void freshState() {
        MyApplication.cache.clear();
    }

    @After
    public void closeStores() throws Exception {
        // settle() runs before the stores are closed, so it comes ahead of anything that still
        // uses them.
        settle();
        // the stores are process-wide singletons: let the next test open its own files
        RecordDatabase.getInstance(MyApplication.appContext).close();
        QuestionDatabase.getInstance(MyApplication.appContext).close();
    }

    /** Idles the main looper until cond holds (tasks run on worker threads), at most ~15 s. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One last idle runs whatever the worker posted to the main thread as the condition turned
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next question dialog (not a loading one) that shows. */
    static AlertDialog awaitChoice() throws InterruptedException {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so without the instanceof check a loading
            // spinner would end the wait. The isShowing check skips an earlier, already dismissed
            // dialog that is still the latest one recorded.
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        // After a timeout this can be null or a loading dialog, and the caller's next call then
        // fails.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static Intent nextStarted(Activity a) throws InterruptedException {
        // getNextStartedActivity removes the intent from the shadow's queue, so the lambda must
        // keep the one it sees. The array is the holder, because a lambda cannot assign to a local
        // variable.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Clicks the first option of every part of the question on screen. */
    static void answerCurrent(QuestionInfoActivity q) throws InterruptedException {
        ViewPager pager = q.findViewById(R.id.question_viewpager);
        // Uses the tag FragmentPagerAdapter gives its pages ("android:switcher:" + pager id + ":"
        // + position) to find the fragment of the visible page.
        Fragment page = q.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        List<View> groups = new ArrayList<>();
        // A question can have several parts, and each part's options sit in its own options_scroll
        // group. Clicking child 0 of each group picks the first option of every part.
        collect(page.getView(), R.id.options_scroll, groups);
        for (View g : groups) ((ViewGroup) g).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page moves on after 200 ms
    }

    /**
     * Depth-first and pre-order. It keeps descending below a match, so nested groups with the same
     * id are collected too.
     */
    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Counts question parts (items), not questions: questions with 1, 2 and 4 parts give 7. The
     * tests compare this sum with exam.start.
     */
    static int bodies(List<StreamState> questions) {
        int n = 0;
        for (StreamState q : questions) n += q.items.size();
        return n;
    }

    @Test
    public void randomExamContinuesWhereItWasLeftAndHandingInAsksFirstAndCountsATry() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.buttonRandom).performClick();

        Intent next = nextStarted(main);
        assertEquals(QuestionInfoActivity.class.getName(), next.getComponent().getClassName());
        // The random exam is started with the "type" extra 3.
        assertEquals(3, next.getIntExtra("type", 0));
        ParseState exam = (ParseState) next.getSerializableExtra("exam");
        int total = bodies(MyApplication.cache.get(exam.width));
        // At most 20, matching the cut to 20 question bodies that createRandomExam(20) is checked
        // for further below.
        assertTrue(total > 0 && total <= 20);
        assertEquals(total, exam.start);

        QuestionInfoActivity q = Robolectric.buildActivity(QuestionInfoActivity.class, next).setup().get();
        answerCurrent(q);
        // Answering one question must not hand the exam in or open its sheet.
        assertNull("the exam ended at once", shadowOf(q).getNextStartedActivity());
        // Back leaves the exam unfinished, so the next random click finds it in progress.
        q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // the exam in progress is offered again: continue opens its answer sheet
        main.findViewById(R.id.buttonRandom).performClick();
        AlertDialog choice = awaitChoice();
        // The positive button continues the exam in progress.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sheet = nextStarted(main);
        assertEquals(ExamInfoListActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(exam.width, ((ParseState) sheet.getSerializableExtra("exam")).width);

        ExamInfoListActivity list = Robolectric.buildActivity(ExamInfoListActivity.class, sheet).setup().get();
        int answered = RecordDatabase.getInstance(list).getExamStore().countRecords(exam.width);
        assertTrue(answered > 0);
        // Progress reads answered parts over all parts, e.g. "1/7)" after answering the one-part
        // first question of a 7-part exam.
        assertEquals(answered + "/" + total + ")", ((TextView) list.findViewById(R.id.progress_text)).getText().toString());
        list.findViewById(R.id.button_start).performClick();
        Intent again = nextStarted(list);
        QuestionInfoActivity resumed = Robolectric.buildActivity(QuestionInfoActivity.class, again).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the continued exam ended at once", shadowOf(resumed).getNextStartedActivity());
        // The continued exam keeps the part count it was created with.
        assertEquals(total, ((ParseState) again.getSerializableExtra("exam")).start);
        // Finishing it returns to the answer sheet built above, whose buttons the rest of the test
        // uses.
        resumed.finish();

        // handing in with questions unanswered asks first; for a user not activated it is one try
        list.findViewById(R.id.button_second).performClick();
        // Parts are left unanswered, so a confirm dialog comes first; its positive button hands
        // the exam in.
        awaitChoice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For a user who is not activated, one hand-in raises the trial count from 0 to 1.
        assertEquals(1, MyApplication.userManager.getTrialCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_finished).getVisibility());
        assertEquals(String.valueOf(total), ((TextView) list.findViewById(R.id.text_total_count)).getText().toString());
        List<ParseState> finished = RecordDatabase.getInstance(list).getExamStore().listUnfinishedExams(0, 8);
        assertEquals(1, finished.size());
        assertEquals(exam.width, finished.get(0).width);
        // Offset 2 is the value every handed-in exam in these tests carries; finishedExam sets the
        // same.
        assertEquals(2, finished.get(0).offset);
    }

    @Test
    public void retryDropsTheExamInProgressAndStartsANewOne() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.buttonRandom).performClick();
        Intent next = nextStarted(main);
        ParseState old = (ParseState) next.getSerializableExtra("exam");
        QuestionInfoActivity q = Robolectric.buildActivity(QuestionInfoActivity.class, next).setup().get();
        answerCurrent(q);
        q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        main.findViewById(R.id.buttonRandom).performClick();
        // The negative button is the retry: the old exam must be dropped and a new one started.
        awaitChoice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent fresh = nextStarted(main);
        assertEquals(QuestionInfoActivity.class.getName(), fresh.getComponent().getClassName());
        ParseState exam = (ParseState) fresh.getSerializableExtra("exam");
        // The new exam gets a different id and offset 0.
        assertTrue(exam.width != old.width);
        assertEquals(0, exam.offset);
        assertEquals(0, RecordDatabase.getInstance(main).getExamStore().countRecords(old.width));
        // Checks the exam table directly, so the old exam's own row is gone as well as its answer
        // records.
        assertEquals(0, RecordDatabase.getInstance(main).getDatabase()
                .compileStatement("SELECT count(*) FROM exam WHERE id = " + old.width).simpleQueryForLong());
    }

    @Test
    public void afterThreeTriesTheRandomButtonAsksForActivationAndLeadsToIt() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        // Three used tries make the random button show the activation prompt in place of an exam.
        MyApplication.userManager.setTrialCount(3);
        main.findViewById(R.id.buttonRandom).performClick();

        AlertDialog ask = awaitChoice();
        // The prompt's text is the alert_trial_reminder string formatted with
        // MyApplication.currentYear.
        assertEquals(main.getString(R.string.alert_trial_reminder, MyApplication.currentYear),
                shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button switches main to its UpgradeFragment and starts no activity.
        assertTrue(main.currentFragment instanceof UpgradeFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void answerSheetShowsTheQuestionsOpensOneAndSubmitScoresAndAwardsMedal3() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        // Activated first, so handing in below must leave the trial count at 0.
        activate();
        main.findViewById(R.id.buttonRandom).performClick();
        Intent next = nextStarted(main);
        ParseState exam = (ParseState) next.getSerializableExtra("exam");
        List<StreamState> questions = MyApplication.cache.get(exam.width);
        QuestionInfoActivity q = Robolectric.buildActivity(QuestionInfoActivity.class, next).setup().get();
        // answering every question ends the exam and opens its answer sheet
        Intent sheet = null;
        // Each answerCurrent answers one whole question and the pager moves on. The loop therefore
        // stops at the question count at most, or as soon as the exam opens its sheet.
        for (int i = 0; i < questions.size() && sheet == null; i++) {
            answerCurrent(q);
            sheet = shadowOf(q).getNextStartedActivity();
        }
        assertNotNull("the answered exam did not open its answer sheet", sheet);
        assertEquals(ExamInfoListActivity.class.getName(), sheet.getComponent().getClassName());

        ExamInfoListActivity list = Robolectric.buildActivity(ExamInfoListActivity.class, sheet).setup().get();
        GridView grid = list.findViewById(R.id.grid_paper);
        assertEquals(questions.size(), grid.getAdapter().getCount());
        // With every part answered, progress reads start over start.
        assertEquals(exam.start + "/" + exam.start + ")", ((TextView) list.findViewById(R.id.progress_text)).getText().toString());
        // Item position 1 must open the question at that position, which arrives as the "position"
        // extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent cell = nextStarted(list);
        assertEquals(QuestionInfoActivity.class.getName(), cell.getComponent().getClassName());
        assertEquals(1, cell.getIntExtra("position", -1));

        // Read before handing in, so the shown done count can be compared with the store's count
        // of right answers.
        int right = RecordDatabase.getInstance(list).getExamStore().countCorrectAnswers(exam.width);
        // Nothing is unanswered here, so no confirm dialog is awaited.
        list.findViewById(R.id.button_second).performClick(); // all answered: handed in without asking
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_finished).getVisibility());
        assertEquals(String.valueOf(right), ((TextView) list.findViewById(R.id.text_done_count)).getText().toString());
        assertEquals(String.valueOf(exam.start), ((TextView) list.findViewById(R.id.text_total_count)).getText().toString());
        assertEquals(0, MyApplication.userManager.getTrialCount());
        // The existing comment's medal 3 corresponds to database.isAchievementExam().
        assertTrue("medal 3 not awarded", MyApplication.database.isAchievementExam());
        assertEquals(2, ((ParseState) RecordDatabase.getInstance(list).getExamStore().listUnfinishedExams(0, 8).get(0)).offset);
        // After the hand-in the same button opens the analysis, where check_text_view is disabled.
        list.findViewById(R.id.button_second).performClick(); // the analysis shows the answers: no answer check
        QuestionInfoActivity analysis = Robolectric.buildActivity(QuestionInfoActivity.class, nextStarted(list)).setup().get();
        assertFalse(analysis.findViewById(R.id.check_text_view).isEnabled());
    }

    @Test
    public void historyPagesThroughFinishedExamsRefreshesAndOpensARow() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        ExamDao store = RecordDatabase.getInstance(main).getExamStore();
        // Seventeen finished exams, each with two questions ("1,2,"), are more than one page, so
        // the list has to load further pages while scrolling.
        for (int i = 1; i <= 17; i++) store.insertExamIfAbsent(finishedExam(i));

        main.findViewById(R.id.navigation_second).performClick();
        ListView rows = main.findViewById(R.id.list_items);
        assertEquals(17, scrollToEnd(rows));
        // a new exam shows after pulling to refresh
        store.insertExamIfAbsent(finishedExam(18));
        SwipeRefreshLayout pull = main.findViewById(R.id.swipe_container);
        pull.setRefreshing(true); // as the layout does on a pull, before it calls its listener
        ((ExamListFragment) main.currentFragment).onRefresh();
        await(() -> !pull.isRefreshing());
        assertEquals(18, scrollToEnd(rows));

        // Scrolling back to the top and laying out again makes getChildAt(0) the view of item 0.
        rows.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ParseState first = (ParseState) rows.getAdapter().getItem(0);
        // each row counts its answers against the exam's question bodies (questions 1 and 2: 2)
        assertEquals(main.getString(R.string.progress_info, 0, 2),
                ((TextView) rows.getChildAt(0).findViewById(R.id.category_stats_item_progress)).getText().toString());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent sheet = nextStarted(main);
        assertEquals(ExamInfoListActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(first.width, ((ParseState) sheet.getSerializableExtra("exam")).width);
    }

    @Test
    public void ownMockExamsAreCreatedDeletedInEditModeAndOpenBehindTheActivationGate() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_fourth).performClick();
        assertTrue(main.currentFragment instanceof ExamFragment);
        ListView rows = main.findViewById(R.id.exam_list);

        // not activated: the gate asks and nothing is made
        main.findViewById(R.id.new_exam_button).performClick();
        // Not activated: the new exam button only shows a dialog.
        assertTrue(awaitChoice().isShowing());
        assertEquals(0, rows.getAdapter().getCount());

        activate();
        main.findViewById(R.id.new_exam_button).performClick();
        // Creating a paper runs off the main thread, so the test waits for the list to grow before
        // the next click.
        await(() -> rows.getAdapter().getCount() == 1);
        main.findViewById(R.id.new_exam_button).performClick();
        await(() -> rows.getAdapter().getCount() == 2);
        List<ParseState> mine = RecordDatabase.getInstance(main).getExamStore().listExams();
        assertEquals(2, mine.size());
        // buffer holds the paper's question ids; the drawing test below loads questions from it.
        assertTrue(mine.get(0).buffer.length() > 0);

        // edit mode: a row's delete button removes that paper
        shadowOf(main).clickMenuItem(R.id.delete_menu_item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View delete = rows.getChildAt(1).findViewById(R.id.exam_item_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting asks first; the positive button removes the paper from both the store and the
        // list.
        awaitChoice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RecordDatabase.getInstance(main).getExamStore().listExams().size());
        assertEquals(1, rows.getAdapter().getCount());
        // Clicked again to leave edit mode, so a row click below opens the paper.
        shadowOf(main).clickMenuItem(R.id.delete_menu_item);
        shadowOf(Looper.getMainLooper()).idle();

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent sheet = nextStarted(main);
        assertEquals(ExamInfoListActivity.class.getName(), sheet.getComponent().getClassName());
        // The remaining row is mine.get(0), so the list keeps the store's listExams order.
        assertEquals(mine.get(0).width, ((ParseState) sheet.getSerializableExtra("exam")).width);
        // once the licence has run out, the row asks again instead
        MyApplication.storagePath = "";
        // With the same row and no dialog answered, no activity may start.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(awaitChoice().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void yearPapersAreListedForActivatedUsersAndOpenTheirYearsQuestions() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_tenth).performClick();
        ListView rows = main.findViewById(R.id.list);
        // The year list is hidden, not merely empty, for a user who is not activated.
        assertEquals(View.GONE, rows.getVisibility()); // not activated: no papers

        activate();
        // Going home and back rebuilds the fragment, so it reads the list again after activation.
        main.findViewById(R.id.navigation_home).performClick();
        main.findViewById(R.id.navigation_tenth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = main.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        // The two papers carry height 9 and 10 in that order.
        assertEquals(9, ((ParseState) rows.getAdapter().getItem(0)).height);
        assertEquals(10, ((ParseState) rows.getAdapter().getItem(1)).height);
        // The first row's status text is taken from a fresh view before the paper is opened, so it
        // shows the count read from the list.
        String row = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.list_item_status)).getText().toString();

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent sheet = nextStarted(main);
        assertEquals(ExamInfoListActivity.class.getName(), sheet.getComponent().getClassName());
        ExamInfoListActivity list = Robolectric.buildActivity(ExamInfoListActivity.class, sheet).setup().get();
        GridView grid = list.findViewById(R.id.grid_paper);
        // The grid's adapter is set only once the questions have loaded off the main thread.
        await(() -> grid.getAdapter() != null);
        assertEquals(6, grid.getAdapter().getCount()); // the bank's six 2012 questions
        ParseState paper = (ParseState) sheet.getSerializableExtra("exam");
        int total = 0;
        for (StreamState q : MyApplication.cache.get(paper.width)) {
            assertEquals("2012", q.info);
            // total sums the parts, not the questions, because progress counts parts.
            total += q.items.size();
        }
        // the sheet and the paper's row count all of its question parts
        assertEquals("0/" + total + ")", ((TextView) list.findViewById(R.id.progress_text)).getText().toString());
        assertEquals("进度 (0/" + total + ")", row);

        // a timed paper counts its time down while it is open
        list.findViewById(R.id.button_start).performClick();
        QuestionInfoActivity q = Robolectric.buildActivity(QuestionInfoActivity.class, nextStarted(list)).setup().get();
        // Real time passes for the paper's timer; idle then runs the ticks it posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        q.finish();
        long left = Long.parseLong(((ParseState) shadowOf(q).getResultIntent().getSerializableExtra("exam")).suffix);
        // The time left, sent back as the result's suffix, must have dropped below 36000000 but by
        // no more than 3000.
        assertTrue(left < 36000000 && left >= 36000000 - 3000);

        // a special paper can be reset: its answers go and it starts over
        answer(list, MyApplication.cache.get(paper.width).get(0), paper.width, true);
        assertTrue(RecordDatabase.getInstance(list).getExamStore().countRecords(paper.width) > 0);
        shadowOf(list).clickMenuItem(R.id.action_exam_reset);
        // Reset asks first; after the positive button the paper has no records and shows 0 again.
        awaitChoice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, RecordDatabase.getInstance(list).getExamStore().countRecords(paper.width));
        assertEquals("0/" + total + ")", ((TextView) list.findViewById(R.id.progress_text)).getText().toString());

        // opened again from the list, with its questions cached, it still counts all of them
        list.finish();
        main.findViewById(R.id.navigation_home).performClick();
        main.findViewById(R.id.navigation_tenth).performClick(); // the list is read again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rows = main.findViewById(R.id.list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // This time the paper's questions are already in the cache, and the count must still cover
        // all parts.
        ExamInfoListActivity again = Robolectric.buildActivity(ExamInfoListActivity.class, nextStarted(main)).setup().get();
        assertEquals("0/" + total + ")", ((TextView) again.findViewById(R.id.progress_text)).getText().toString());
    }

    @Test
    public void drawingKeepsTheYearCutAndCategoriesAndScoringCountsOnlyTheExamsRightAnswers() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        ExamDao store = RecordDatabase.getInstance(main).getExamStore();

        // a mock paper draws from all four categories; without activation only up to 2009
        ParseState paper = store.saveExam(mockExam("a"));
        List<StreamState> drawn = store.loadQuestionsByIds(paper.buffer.toString(), paper.width);
        Set<String> categories = new HashSet<>();
        for (StreamState q : drawn) {
            assertTrue(Integer.parseInt(q.info) <= 2009);
            // The first five characters of a question's name are taken as its category, and info
            // as its year.
            categories.add(q.name.substring(0, 5));
        }
        assertEquals(new HashSet<>(Arrays.asList("00101", "00102", "00103", "00104")), categories);
        assertEquals(21, drawn.size()); // the bank's questions of 2006-2009

        // the questions drawn for a practice exam are all different, also after practice
        // (chapter 00101: question 1 answered wrong, 4, 6 and 8 right)
        RecordDatabase records = RecordDatabase.getInstance(main);
        records.saveRecord(Screens.answer(1, 1, "0010101", 1, 0));
        records.saveRecord(Screens.answer(4, 4, "0010102", 1, 1));
        records.saveRecord(Screens.answer(6, 6, "0010103", 1, 1));
        records.saveRecord(Screens.answer(8, 8, "0010104", 1, 1));
        // Asks the favourite store for 20 practice questions; Set.add returns false for an id seen
        // before.
        List<StreamState> practice = records.getFavoriteStore().getQuestions(3, 20);
        Set<Integer> ids = new HashSet<>();
        for (StreamState q : practice) assertTrue("question " + q.num + " drawn twice", ids.add(q.num));
        assertEquals(20, practice.size());

        activate();
        ParseState full = store.saveExam(mockExam("b"));
        // Made after activation, a mock paper loads 40 questions.
        assertEquals(40, store.loadQuestionsByIds(full.buffer.toString(), full.width).size());

        // a random exam is cut to at most 20 question bodies
        int bodies = 0;
        ParseState random = store.createRandomExam(20);
        for (StreamState q : (List<StreamState>) store.loadQuestionsByIds(random.buffer.toString(), random.width)) bodies += q.items.size();
        assertTrue(bodies > 0 && bodies <= 20);

        // scoring counts this exam's right answers only
        List<StreamState> qs = store.loadQuestionsByIds(paper.buffer.toString(), paper.width);
        answer(main, qs.get(0), paper.width, true);
        answer(main, qs.get(1), paper.width, false);
        // Saved under the other paper's id, so this exam's counts must not see it.
        answer(main, qs.get(2), full.width, true);
        assertEquals(qs.get(0).items.size(), store.countCorrectAnswers(paper.width));
        // Records count right and wrong parts alike: with 2 parts in qs0 and 1 in qs1, correct is
        // 2 and records is 3.
        assertEquals(qs.get(0).items.size() + qs.get(1).items.size(), store.countRecords(paper.width));
    }

    /**
     * Each part of the question is saved as a separate exam record, with its exam id, its result
     * and position 0 set on the part object itself before saving.
     */
    static void answer(Activity a, StreamState q, int examId, boolean right) {
        for (TokenState body : (List<TokenState>) q.items) {
            body.depth = examId;
            body.complete = right;
            body.position = 0;
            RecordDatabase.getInstance(a).saveExamRecord(body);
        }
    }

    /**
     * A mock paper with a title, a suffix of 36000000 and length 600; no question ids are set
     * here.
     */
    static ParseState mockExam(String title) {
        ParseState exam = new ParseState();
        exam.mode = title;
        exam.suffix = "36000000";
        exam.length = 600;
        return exam;
    }

    /**
     * A paper in the state the history list shows: offset 2, height 11 and questions 1 and 2. %02d
     * pads i to two digits, so 1 to 18 give distinct prefixes that also sort in order.
     */
    static ParseState finishedExam(int i) {
        ParseState exam = new ParseState();
        exam.mode = "exam " + i;
        exam.prefix = String.format("2026-01-%02d 10:00:00", i);
        exam.suffix = "0";
        exam.height = 11;
        exam.offset = 2;
        exam.buffer.append("1,2,");
        return exam;
    }

    /** Scrolls the list down until it loads no more; returns the rows shown. */
    static int scrollToEnd(ListView list) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // the last row stays a loading row (no item) until the last page is read
        for (int i = 0; i < 100 && list.getAdapter().getItem(list.getAdapter().getCount() - 1) == null; i++) {
            list.scrollListBy(10 * list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return countRows(list);
    }

    /**
     * Skips null items, i.e. the loading row: 17 exams shown together with a loading row make an
     * adapter count of 18, and this returns 17.
     */
    static int countRows(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) != null) rows++;
        }
        return rows;
    }
}
