/*
 * Robolectric tests that drive the app from its launcher through LoadingActivity into
 * MainActivity, and from there through the chapter, question pager, answer sheet and error report
 * screens. Each check is made against the screens and against the RecordDatabase and
 * QuestionDatabase singletons. closeDatabases runs around every test and inside some of them, so
 * the next start() reopens fresh databases. Activation is held in the static
 * MyApplication.storagePath, which tests set only after start() has returned. Error reports go to
 * the local server that StandIn.start() brings up, and are read back from it through reports().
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
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.sylatec.inderal.activation.model.ParseState;
import cn.sylatec.inderal.activation.model.StreamState;
import cn.sylatec.inderal.activity.CategoryActivity;
import cn.sylatec.inderal.activity.LoadingActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.activity.QuestionErrorCorrect;
import cn.sylatec.inderal.activity.QuestionInfoActivity;
import cn.sylatec.inderal.activity.QuestionListActivity;
import cn.sylatec.inderal.database.DbManager;
import cn.sylatec.inderal.database.InderalOpenHelper;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.QuestionPicker;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.fragment.ExerciseFragment;
import cn.sylatec.inderal.fragment.FavoriteFragment;
import cn.sylatec.inderal.fragment.QuestionFragment;
import cn.sylatec.inderal.fragment.ReviewFragment;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Question bank set-up, home page, chapter practice, review pages, trial cut, error report. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * An activation expiry far later than any test run; putting it into MyApplication.storagePath
     * unlocks the chapters and lifts the trial cut on question counts.
     */
    private static final String ACTIVATED = "2099-12-31 00:00:00";

    /**
     * Tests also call this mid-run, so that the next start() has to reopen each database from its
     * file.
     */
    @Before
    @After
    public void closeDatabases() throws Exception {
        // Pending background work has to finish before the databases it writes to are closed.
        settle();
        // the app's singletons outlive a test's files: start each test on fresh ones, signed out
        MyApplication.ssoClient.logout();
        QuestionDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        RecordDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        DbManager.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    // job 1: first start unpacks the shipped bank; a second start keeps it and the records; an
    // older bank is replaced by the shipped one
    @Test
    public void bankIsUnpackedOnceAndKeptWithTheRecords() throws Exception {
        // The first start unpacks the shipped bank and checks its version against
        // R.string.database_version.
        start();
        File bank = new File(MyApplication.getDatabaseFile());
        assertTrue(bank.exists());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.database_version),
                QuestionDatabase.getInstance(RuntimeEnvironment.getApplication()).getVersion());
        // The record is saved before the restart, so the second start must keep it.
        RecordDatabase.getInstance(RuntimeEnvironment.getApplication()).saveRecord(answer(1, 1, "0010101", 1, 1));
        closeDatabases();
        // The bank file gets a fixed modification time; unpacking it again would overwrite that
        // time, which the check after the restart would catch.
        assertTrue(bank.setLastModified(1000000000000L));

        MainActivity again = (MainActivity) start();
        assertEquals(1000000000000L, bank.lastModified()); // not unpacked again
        // The record saved before the restart still counts, so the progress reads 1 answered.
        assertEquals("1/46", ((TextView) again.findViewById(R.id.progress_text)).getText().toString());

        // Setting the bank's version to 0 makes it older than the shipped one, so LoadingActivity
        // has to replace it.
        QuestionDatabase.getInstance(again).executeScript("UPDATE version SET ver = 0");
        closeDatabases();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), waitFor(() -> shadowOf(loading).getNextStartedActivity()).getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.database_version),
                QuestionDatabase.getInstance(RuntimeEnvironment.getApplication()).getVersion());
        // The record survives the replacement, so records are kept apart from the question bank.
        assertEquals(1, RecordDatabase.getInstance(RuntimeEnvironment.getApplication()).countRecords(null));
    }

    // job 1: records, favourites and exams of the old inderal.db move into my_inderal.sqlite
    @Test
    public void oldDatabaseIsMigrated() throws Exception {
        // InderalOpenHelper builds the old inderal.db schema, which the migration reads on the
        // next start.
        SQLiteDatabase old = new InderalOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Two plain records (asked 2 with 1 right, and asked 3 with 0 right, the first one a
        // favourite), plus a row bound to exam 7 that was never asked.
        old.execSQL("INSERT INTO records (userId, cateNo, questionId, questionBodyId, isFavorite, examId, askCount, correctCount)"
                + " VALUES (NULL, '0010101', 1, 1, 1, 0, 2, 1), (NULL, '0010102', 4, 4, 0, 0, 3, 0),"
                + " (NULL, '0010201', 12, 13, 0, 7, 0, 0)");
        old.execSQL("INSERT INTO exam (id, userId, title, count, status, createDate, questionIds)"
                + " VALUES (7, 'u', 'my exam', 1, 1, '2013-01-01 10:00:00', '12')");
        old.close();

        start();
        RecordDatabase records = RecordDatabase.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1, records.countFavorites("0010101"));
        // Only the two plain rows count as records; the exam-bound row goes to exam_records, as
        // the check below shows.
        assertEquals(2, records.countRecords(null));
        // Of the two answered bodies, only the one asked 2 times with 1 right was ever answered
        // right: 1 of 2 gives 50%.
        assertEquals("50%", records.getCorrectRate(null));
        assertEquals(1, records.countWrongRecords("0010102"));
        assertEquals(1, DatabaseUtils.longForQuery(records.getDatabase(),
                "SELECT count(*) FROM exam_records WHERE examId = 7 AND questionBodyId = 13", null));
        List<ParseState> exams = records.getExamStore().listExams();
        assertEquals(1, exams.size());
        // The exam's questionIds text '12' ends up in the migrated ParseState's buffer.
        assertEquals("12", exams.get(0).buffer.toString());
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("inderal.db").exists());
    }

    // job 2: the home page counts answers against the bank, shows the four chapters and the tips
    @Test
    public void homePageShowsCountsChaptersAndTips() throws Exception {
        MainActivity main = (MainActivity) start();
        // With no answers yet, 0 questions are answered and the rate is 0%.
        assertEquals("0/46", text(main, R.id.progress_text));
        assertEquals("0%", text(main, R.id.summary_text));
        LinearLayout menu = (LinearLayout) main.findViewById(R.id.linearLayoutChapter);
        assertEquals(4, menu.getChildCount());
        assertEquals(main.getString(R.string.category_exerdise),
                ((TextView) menu.getChildAt(0).findViewById(R.id.category_menu_item_title)).getText().toString());

        View tips = main.findViewById(R.id.tip_layout);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // Any ACTION_DOWN on the window hides the tips and clears the first-start flag.
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, tips.getVisibility());
        assertFalse(MyApplication.database.isFirstStartApp());

        // Two answered bodies, one of them right, in chapter 0010101.
        RecordDatabase.getInstance(main).saveRecord(answer(1, 1, "0010101", 1, 1));
        RecordDatabase.getInstance(main).saveRecord(answer(2, 2, "0010101", 1, 0));
        ((ExerciseFragment) main.currentFragment).refreshCounts();
        // After refreshCounts the counts read 2 answered, and 1 right of 2 gives 50%.
        assertEquals("2/46", text(main, R.id.progress_text));
        assertEquals("50%", text(main, R.id.summary_text));
    }

    // job 3: chapter -> sub-chapters -> one page per question: answer, record, favourite,
    // show/hide the explanation, next/previous
    @Test
    public void chapterPracticeAnswersFavouritesAndMovesOn() throws Exception {
        Activity main = start();
        // Without this, opening a chapter shows a dialog instead of the questions, as
        // trialCutKeepsLaterYearsOut shows.
        MyApplication.storagePath = ACTIVATED;
        ((LinearLayout) main.findViewById(R.id.linearLayoutChapter)).getChildAt(0).performClick();
        CategoryActivity category = (CategoryActivity) next(main);
        ListView chapters = (ListView) category.findViewById(R.id.list_category);
        assertEquals(4, chapters.getAdapter().getCount());
        View first = chapters.getAdapter().getView(0, null, chapters);
        assertEquals("Physiology", ((TextView) first.findViewById(R.id.subject_name)).getText().toString());
        // The first sub-chapter starts with none of its questions answered.
        assertEquals("0/3", ((TextView) first.findViewById(R.id.subject_progress)).getText().toString());
        chapters.performItemClick(first, 0, 0);

        QuestionInfoActivity info = (QuestionInfoActivity) next(category);
        // Polled until the pager has shown a visible QuestionFragment.
        QuestionFragment page = waitFor(() -> currentPage(info));
        View explanation = page.getView().findViewById(R.id.panel_state);
        // check_text_view toggles the explanation panel open and shut.
        info.findViewById(R.id.check_text_view).performClick();
        assertEquals(View.VISIBLE, explanation.getVisibility());
        assertTrue(text(page.getView(), R.id.text_status).length() > 0);
        info.findViewById(R.id.check_text_view).performClick();
        assertEquals(View.GONE, explanation.getVisibility());

        ViewGroup options = (ViewGroup) page.getView().findViewById(R.id.options_scroll);
        assertEquals(5, options.getChildCount());
        // Clicking an option saves a record, moves the action bar progress to 1 and opens the
        // explanation.
        options.getChildAt(3).performClick();
        // Lets the saving work run before the database is counted.
        idle();
        assertEquals(1, RecordDatabase.getInstance(info).countRecords("0010101"));
        assertEquals("1/3", text(info.getSupportActionBar().getCustomView(), R.id.progress));
        assertEquals(View.VISIBLE, explanation.getVisibility());

        // The favourite button toggles a favourite row and flips its own label between add and
        // remove.
        info.findViewById(R.id.favorite_text_view).performClick();
        assertEquals(1, RecordDatabase.getInstance(info).countFavorites("0010101"));
        assertEquals(info.getString(R.string.remove_favorite_text), text(info, R.id.favorite_text_view));
        info.findViewById(R.id.favorite_text_view).performClick();
        assertEquals(0, RecordDatabase.getInstance(info).countFavorites("0010101"));
        assertEquals(info.getString(R.string.add_favorite_text), text(info, R.id.favorite_text_view));

        info.findViewById(R.id.next_text_view).performClick();
        idle();
        // Next swaps the visible page; last brings the same fragment back.
        assertTrue(waitFor(() -> currentPage(info) != page));
        info.findViewById(R.id.last_text_view).performClick();
        assertTrue(waitFor(() -> currentPage(info) == page));
    }

    // job 4: favourites and mistakes list their chapters with counts; a chapter opens its questions
    @Test
    public void favouritesAndMistakesOpenTheirQuestions() throws Exception {
        MainActivity main = (MainActivity) start();
        RecordDatabase records = RecordDatabase.getInstance(main);
        records.addFavorite(1, "0010101");
        records.addFavorite(2, "0010101");
        // answer(...) takes asked and right counts: 3 asked with 1 right leaves 2 wrong, more than
        // 1 right, so it counts as a mistake.
        records.saveRecord(answer(4, 4, "0010102", 3, 1)); // wrong more often than right
        records.saveRecord(answer(5, 5, "0010102", 2, 1)); // as often right as wrong: not a mistake

        // navigation_eighth switches the home page to FavoriteFragment.
        main.findViewById(R.id.navigation_eighth).performClick();
        idle();
        assertTrue(main.currentFragment instanceof FavoriteFragment);
        ExpandableListView favourites = (ExpandableListView) main.findViewById(R.id.favorite_list);
        View child = favourites.getExpandableListAdapter().getChildView(0, 0, true, null, favourites);
        assertEquals("Physiology", text(child, R.id.chapter_child_name));
        assertEquals("2", text(child, R.id.chapter_child_count));
        // Position 1 in the flat list is the row just after the first group's header.
        favourites.performItemClick(null, 1, 0);
        QuestionInfoActivity info = (QuestionInfoActivity) next(main);
        waitFor(() -> currentPage(info));
        // Both favourites of the chapter become pages.
        assertEquals(2, pages(info));
        info.findViewById(R.id.paper_text_view).performClick(); // the answer sheet lists them
        QuestionListActivity sheet = (QuestionListActivity) next(info);
        // Polled until the answer sheet has set its list adapter.
        ListView list = waitFor(() -> {
            ListView l = (ListView) sheet.findViewById(R.id.content_list);
            return l.getAdapter() == null ? null : l;
        });
        assertEquals(2, list.getAdapter().getCount());
        // Picking the sheet's second row opens the pager at index 1.
        list.performItemClick(null, 1, 1);
        QuestionInfoActivity second = (QuestionInfoActivity) next(sheet);
        waitFor(() -> currentPage(second));
        assertEquals(1, ((ViewPager) second.findViewById(R.id.question_viewpager)).getCurrentItem());
        // both taken off the favourites there: back on the page, one empty image and no chapter
        records.deleteFavorite(1);
        records.deleteFavorite(2);
        // Two pause/resume rounds make sure that coming back more than once still leaves only a
        // single empty view beside the list.
        backTo(main);
        backTo(main);
        assertEquals(0, favourites.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, favourites.getEmptyView().getVisibility());
        assertEquals(2, ((ViewGroup) favourites.getParent()).getChildCount());

        // navigation_third switches the home page to ReviewFragment.
        main.findViewById(R.id.navigation_third).performClick();
        idle();
        assertTrue(main.currentFragment instanceof ReviewFragment);
        ExpandableListView mistakes = (ExpandableListView) main.findViewById(R.id.list_category);
        child = mistakes.getExpandableListAdapter().getChildView(0, 0, true, null, mistakes);
        assertEquals("Biochemistry", text(child, R.id.chapter_child_name));
        // Only body 4 is a mistake; body 5's 1 wrong equals its 1 right.
        assertEquals("1", text(child, R.id.chapter_child_count));
        mistakes.performItemClick(null, 1, 0);
        QuestionInfoActivity wrong = (QuestionInfoActivity) next(main);
        waitFor(() -> currentPage(wrong));
        assertEquals(1, pages(wrong));
        // answered right there: back on the page, no mistake is left
        records.saveRecord(answer(4, 4, "0010102", 4, 2));
        backTo(main);
        backTo(main);
        assertEquals(0, mistakes.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, mistakes.getEmptyView().getVisibility());
        assertEquals(2, ((ViewGroup) mistakes.getParent()).getChildCount());
    }

    // job 5: without activation the chapters stay closed and only questions up to 2009 are
    // counted and drawn
    @Test
    public void trialCutKeepsLaterYearsOut() throws Exception {
        // storagePath is not set here, so the app stays in its trial state.
        Activity main = start();
        ((LinearLayout) main.findViewById(R.id.linearLayoutChapter)).getChildAt(0).performClick();
        CategoryActivity category = (CategoryActivity) next(main);
        ListView chapters = (ListView) category.findViewById(R.id.list_category);
        chapters.performItemClick(chapters.getAdapter().getView(0, null, chapters), 0, 0);
        idle();
        // The blocked chapter starts no activity and shows an alert dialog instead.
        assertNull(shadowOf(category).getNextStartedActivity());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        QuestionDatabase bank = QuestionDatabase.getInstance(main);
        // The trial count is 21; with activation it is 40.
        assertEquals(21, bank.countAllQuestions());
        for (StreamState q : (List<StreamState>) new QuestionPicker(main).getQuestions(3, 40)) {
            // Each picked question's info field parses as an integer no greater than 2009, and the
            // assertion message is that field.
            assertTrue(q.info, Integer.parseInt(q.info) <= 2009);
        }
        MyApplication.storagePath = ACTIVATED;
        assertEquals(40, bank.countAllQuestions());
        // An expiry that has already passed counts as no activation.
        MyApplication.storagePath = "2010-01-01 00:00:00"; // expired
        assertEquals(21, bank.countAllQuestions());
    }

    // rules: one record per question body, counted by chapter prefix; the rate is the share of
    // answered bodies ever answered right
    @Test
    public void recordsAreKeptPerBodyAndRated() throws Exception {
        start();
        RecordDatabase records = RecordDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The same body is saved twice; only one record is kept, holding the later counts.
        records.saveRecord(answer(1, 1, "0010101", 1, 0));
        records.saveRecord(answer(1, 1, "0010101", 2, 1)); // the same body again
        records.saveRecord(answer(4, 4, "0010102", 1, 0));
        records.saveRecord(answer(5, 5, "0010102", 1, 0));
        assertEquals(3, records.countRecords(null));
        assertEquals(1, records.countRecords("0010101"));
        // Chapter numbers match by prefix, so "00101" counts bodies from both 0010101 and 0010102.
        assertEquals(3, records.countRecords("00101"));
        assertEquals(0, records.countRecords("00102"));
        // Body 1's kept record (asked 2, 1 right) is right, so its chapter shows 100%.
        assertEquals("100%", records.getCorrectRate("0010101"));
        // 1 of the 3 answered bodies has ever been answered right, shown as 33%.
        assertEquals("33%", records.getCorrectRate(null));
        // Bodies 4 and 5 were each asked once and never answered right.
        assertEquals(2, records.getWrongQuestions("0010102").size());
    }

    // job 6: the error report reaches the stand-in server; an empty one is refused
    @Test
    public void errorReportReachesTheServer() throws Exception {
        Activity main = start();
        MyApplication.storagePath = ACTIVATED;
        // The report is sent with this token, which the check further down reads back from the
        // server.
        MyApplication.ssoClient.setToken("h3-token"); // signed in: the report needs an account
        ((LinearLayout) main.findViewById(R.id.linearLayoutChapter)).getChildAt(1).performClick();
        CategoryActivity category = (CategoryActivity) next(main);
        ListView chapters = (ListView) category.findViewById(R.id.list_category);
        chapters.performItemClick(chapters.getAdapter().getView(0, null, chapters), 0, 0);
        QuestionInfoActivity info = (QuestionInfoActivity) next(category);
        QuestionFragment page = waitFor(() -> currentPage(info));
        // The share button starts QuestionErrorCorrect with the current question's id as the
        // questionId extra.
        page.getView().findViewById(R.id.share_button).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        int questionId = started.getIntExtra("questionId", 0);
        assertTrue(questionId > 0);
        // Robolectric only records the started intent, so the report screen is built here from
        // that intent.
        QuestionErrorCorrect report = Robolectric.buildActivity(QuestionErrorCorrect.class, started).setup().get();

        int before = reports(questionId).length(); // the server may have served earlier runs
        // An empty submit shows the input_validation toast, keeps the screen open and sends
        // nothing.
        shadowOf(report).clickMenuItem(R.id.main_submit);
        idle();
        assertEquals(report.getString(R.string.input_validation), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertEquals(before, reports(questionId).length());

        ((EditText) report.findViewById(R.id.editText_content)).setText("answer should be B");
        ((EditText) report.findViewById(R.id.editText_feedback)).setText("see page 12");
        // Content and feedback are joined with a newline into the stored content.
        shadowOf(report).clickMenuItem(R.id.main_submit);
        assertTrue(waitFor(report::isFinishing));
        JSONArray stored = reports(questionId);
        assertEquals(before + 1, stored.length());
        assertEquals("answer should be B\nsee page 12", stored.getJSONObject(before).getString("content"));
        assertEquals("h3-token", stored.getJSONObject(before).getString("token"));

        // an answer that comes while the screen is in the background closes its dialog all the same
        ActivityController<QuestionErrorCorrect> hidden = Robolectric.buildActivity(QuestionErrorCorrect.class, started).setup();
        ((EditText) hidden.get().findViewById(R.id.editText_content)).setText("and the analysis");
        shadowOf(hidden.get()).clickMenuItem(R.id.main_submit);
        hidden.pause().stop();
        assertTrue(waitFor(hidden.get()::isFinishing));
        assertEquals(before + 2, reports(questionId).length());
    }

    /**
     * The app's start as StartApp.follow(false) runs it (launcher, then the screen it opens),
     * without waiting on the home page for a screen it never opens.
     */
    private static Activity start() throws Exception {
        // Starts the local server that the app and reports() talk to.
        StandIn.start();
        // Code reading Environment's storage state sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The launcher activity is looked up from the package manager and named in the intent, as
        // a real launch would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        // Polled until the loading screen has started its next activity.
        Intent home = waitFor(() -> shadowOf(loading).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // MainActivity is built from the exact intent the loading screen produced.
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        settle(); // the bank-update check answers within the test, not on the next one's start
        return main;
    }

    /**
     * Fetches the feedback stored for one question from the local server on StandIn.PORT and
     * returns its "items" array.
     */
    private static JSONArray reports(int questionId) throws Exception {
        return new JSONObject(body("GET", "http://127.0.0.1:" + StandIn.PORT + "/feedback/list?infoId=" + questionId, null))
                .getJSONArray("items");
    }

    /** The screen paused for another and resumed on its return. */
    private static void backTo(Activity a) {
        // Runs the pause and resume callbacks directly, then idles so work done in onResume is
        // finished.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    /**
     * The number of question pages the pager's adapter holds.
     */
    private static int pages(QuestionInfoActivity info) {
        return ((ViewPager) info.findViewById(R.id.question_viewpager)).getAdapter().getCount();
    }

    /**
     * Returns the QuestionFragment whose view exists and is user-visible, once the pager has an
     * adapter; otherwise null, so callers that poll it keep waiting.
     */
    private static QuestionFragment currentPage(QuestionInfoActivity info) {
        ViewPager pager = (ViewPager) info.findViewById(R.id.question_viewpager);
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment && f.getView() != null && f.getUserVisibleHint()
                    && pager.getAdapter() != null) {
                return (QuestionFragment) f;
            }
        }
        return null;
    }

}
