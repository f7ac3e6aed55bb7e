/*
 * Exercises the later screens (wrong review, favourites, achievements, bank selection, feedback,
 * quick exam records, categories, exam units and paper lists) on the data the app unpacks at
 * start, reached through StartApp.follow. Each test seeds records through RecordDatabase or direct
 * SQL, builds the screen with Robolectric, clicks rows and follows the started intent. Often it
 * opens QuestionActivity through questionIds to check which questions that intent loads.
 * MyApplication.storagePath is switched between empty and a non-empty value to move between the
 * non-activated and activated paths. The shared setup and teardown settle work, log out, clear the
 * static question cache and close the three databases.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sylatec.common.model.bean.Exam;
import cn.sylatec.common.model.bean.ParentCategory;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.database.DbManager;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.fragment.CodeResultDialogFragment;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.model.remote.ApiClient;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.inderal.activity.LoadingActivity;
import cn.sylatec.inderal.view.activity.AchievementActivity;
import cn.sylatec.inderal.view.activity.ExamInfoMoreActivity;
import cn.sylatec.inderal.view.activity.ExamUnitActivity;
import cn.sylatec.inderal.view.activity.FeedbackActivity;
import cn.sylatec.inderal.view.activity.NewCategoryActivity;
import cn.sylatec.inderal.view.activity.QuickExamRecordActivity;
import cn.sylatec.inderal.view.activity.SelectQuestionBankActivity;
import cn.sylatec.inderal.view.activity.MyFavoritesActivity;
import cn.sylatec.inderal.view.activity.WrongReviewActivity;
import cn.sylatec.question.view.ExamContinueActivity;
import cn.sylatec.question.view.QuestionActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.fb.FeedbackAgent;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The later-generation screens of inderal/view/activity on the program's data. */
@RunWith(RobolectricTestRunner.class)
public class LaterScreensTest {

    /**
     * Runs both before and after every test, so a test starts clean even after other test classes
     * and leaves nothing behind for the next one.
     */
    @Before
    @After
    public void closeDatabases() throws Exception {
        // settle() comes first so background work finishes before the databases it may use are
        // closed.
        settle();
        // Logging out returns the SSO client to the signed-out state that tests such as
        // newCategoryOpensAChapterAtItsSyncedProgress rely on at their start.
        MyApplication.ssoClient.logout();
        cn.sylatec.common.base.BaseApplication.questionCache.clear(); // a static cache outlives a test
        QuestionDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        RecordDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        DbManager.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    // WrongReviewActivity lists the mistakes the program recorded, by category; a category and
    // the practice button open the question screen on them
    @Test
    public void wrongReviewListsTheRecordedMistakes() throws Exception {
        Activity main = StartApp.follow(false);
        RecordDatabase records = RecordDatabase.getInstance(main);
        records.saveRecord(answer(4, 4, "0010102", 3, 1)); // wrong more often than right
        records.saveRecord(answer(5, 5, "0010102", 2, 1)); // as often right as wrong: not a mistake
        records.saveRecord(answer(6, 6, "0010201", 1, 0));

        org.robolectric.android.controller.ActivityController<WrongReviewActivity> controller =
                Robolectric.buildActivity(WrongReviewActivity.class, new Intent()).setup();
        WrongReviewActivity review = controller.get();
        assertEquals(View.VISIBLE, review.findViewById(R.id.rl_wrong_content).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.rl_wrong_no_content).getVisibility());
        // Two mistakes are counted, questions 4 and 6; question 5 is left out.
        assertEquals(review.getString(R.string.wrong_review_count, 2), text(review, R.id.txt_wrong_num));
        ExpandableListView list = (ExpandableListView) review.findViewById(R.id.elv_wrong_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The child row of group 1 is read straight from the adapter without expanding the group;
        // it is question 6's category, holding one mistake.
        View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals("Internal Medicine", text(child, R.id.chapter_child_name));
        assertEquals("1", text(child, R.id.chapter_child_count));

        list.expandGroup(0);
        // With group 0 expanded, flat position 1 is its first child, category 0010102, whose pager
        // holds question 4 only.
        list.performItemClick(null, 1, 0);
        Intent open = next(review);
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("type", 0));
        assertEquals("0010102", open.getStringExtra("cateNo"));
        assertEquals(java.util.Arrays.asList(4), questionIds(open));

        // The practice button opens all mistakes at once: an empty cateNo and both categories in
        // the list extra.
        review.findViewById(R.id.rl_practice_wrong).performClick();
        open = next(review);
        assertEquals("", open.getStringExtra("cateNo"));
        assertEquals(2, ((List<ParentCategory>) open.getSerializableExtra("list")).size());

        // all answered right there: on return the list gives way to the empty view
        records.saveRecord(answer(4, 4, "0010102", 4, 2));
        records.saveRecord(answer(6, 6, "0010201", 2, 1));
        // Pausing and resuming the same controller makes the screen load its data again, which the
        // visibility checks then confirm.
        controller.pause().resume();
        assertEquals(View.GONE, review.findViewById(R.id.rl_wrong_content).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.rl_wrong_no_content).getVisibility());
    }

    // with no mistakes the empty view stays and the practice button does nothing
    @Test
    public void wrongReviewWithoutMistakesShowsTheEmptyView() throws Exception {
        StartApp.follow(false);
        WrongReviewActivity review = Robolectric.buildActivity(WrongReviewActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, review.findViewById(R.id.rl_wrong_no_content).getVisibility());
        review.findViewById(R.id.rl_practice_wrong).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no mistakes the click starts nothing, so after draining the looper the next started
        // activity is null.
        assertEquals(null, shadowOf(review).getNextStartedActivity());
    }

    // MyFavoritesActivity lists the favourites the program keeps; a category opens them (type 1),
    // and a favourite removed elsewhere is gone on return
    @Test
    public void favouritesListTheKeptQuestions() throws Exception {
        Activity main = StartApp.follow(false);
        RecordDatabase records = RecordDatabase.getInstance(main);
        // Two favourites in one category, so its row counts 2 and the opened pager holds questions
        // 1 and 2 in that order.
        records.addFavorite(1, "0010101");
        records.addFavorite(2, "0010101");

        org.robolectric.android.controller.ActivityController<MyFavoritesActivity> controller =
                Robolectric.buildActivity(MyFavoritesActivity.class, new Intent()).setup();
        MyFavoritesActivity favourites = controller.get();
        ExpandableListView list = (ExpandableListView) favourites.findViewById(R.id.elv_favorites_list);
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Physiology", text(child, R.id.chapter_child_name));
        assertEquals("2", text(child, R.id.chapter_child_count));
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        Intent open = next(favourites);
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", 0));
        assertEquals("0010101", open.getStringExtra("cateNo"));
        assertEquals(java.util.Arrays.asList(1, 2), questionIds(open));

        records.deleteFavorite(1);
        // After pause and resume the same list's adapter reflects the deletion, so the count drops
        // from 2 to 1.
        controller.pause().resume();
        child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("1", text(child, R.id.chapter_child_count));
    }

    // AchievementActivity shows the program's medal and box flags; an activated user opens a
    // medal, others are asked to activate; a box opens once enough medals are won
    @Test
    public void achievementsShowTheProgramsMedals() throws Exception {
        StartApp.follow(false);
        MyApplication.database.setAchievementShare(true);
        MyApplication.database.setAchievementCount(2);
        // The program database marks the share medal and a medal count of 2; an empty storagePath
        // keeps the user on the non-activated path.
        MyApplication.storagePath = "";

        AchievementActivity medals = Robolectric.buildActivity(AchievementActivity.class, new Intent()).setup().get();
        medals.findViewById(R.id.txt_achievement_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not activated: the share medal opens no MedalDialog fragment, only an alert carrying
        // active_message_medal.
        assertNull(medals.getSupportFragmentManager().findFragmentByTag("MedalDialog"));
        assertEquals(medals.getString(R.string.active_message_medal), message(ShadowAlertDialog.getLatestDialog()));

        // The low box needs no activation once enough medals are counted; its fragment carries the
        // expected code and success true.
        medals.findViewById(R.id.txt_achievement_lowbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CodeResultDialogFragment box = (CodeResultDialogFragment) medals.getSupportFragmentManager().findFragmentByTag("MedalDialog");
        assertEquals("8", box.getArguments().getString("code"));
        assertTrue(box.getArguments().getBoolean("success"));
        box.dismiss();

        // With storagePath non-empty the same share medal now opens its MedalDialog instead of the
        // alert.
        MyApplication.storagePath = "2099-12-31 00:00:00";
        medals.findViewById(R.id.txt_achievement_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CodeResultDialogFragment medal = (CodeResultDialogFragment) medals.getSupportFragmentManager().findFragmentByTag("MedalDialog");
        assertEquals("2", medal.getArguments().getString("code"));
        assertTrue(medal.getArguments().getBoolean("success"));
        // storagePath is put back to empty so later tests start on the non-activated path.
        MyApplication.storagePath = "";
    }

    // SelectQuestionBankActivity keeps the picked bank type and goes on to the program's loading
    // screen; without a pick it only says so
    @Test
    public void selectQuestionBankKeepsThePickAndLoads() throws Exception {
        StartApp.follow(false);
        // A stored position of 3 lets the test see that picking a bank resets the other settings
        // to 0.
        AppSettings.getInstance().setPosition(3);
        SelectQuestionBankActivity select = Robolectric.buildActivity(SelectQuestionBankActivity.class, new Intent()).setup().get();
        // Finishing without a pick shows the toast and starts nothing.
        select.findViewById(R.id.txt_finish).performClick();
        assertEquals("请选择题库类型！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        ((RadioButton) select.findViewById(R.id.rbtn_select_postgraduate)).setChecked(true);
        select.findViewById(R.id.txt_finish).performClick();
        // Checking the postgraduate button stores bank type 30.
        assertEquals(30, AppSettings.getInstance().getQuestionBankType());
        assertEquals(0, AppSettings.getInstance().getPosition()); // the other settings are cleared
        assertEquals(LoadingActivity.class.getName(), next(select).getComponent().getClassName());
        assertTrue(select.isFinishing());
        // clearData removes the stored bank type so later tests do not start with it.
        AppSettings.getInstance().clearData();
    }

    // FeedbackActivity adds the user's message to the program's feedback conversation
    @Test
    public void feedbackAddsToTheConversation() throws Exception {
        StartApp.follow(false);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("  the answer to 12 is wrong ");
        feedback.findViewById(R.id.feedback_send).performClick();
        // The message arrives with its surrounding spaces trimmed, and the input box is emptied.
        assertEquals("the answer to 12 is wrong", text(feedback, R.id.feedback_replies));
        assertEquals("", text(feedback, R.id.feedback_content));
        feedback.findViewById(R.id.feedback_send).performClick(); // nothing written: nothing added
        // The conversation kept by FeedbackAgent has exactly one reply, so the second, empty send
        // added nothing.
        assertEquals(Arrays.asList("the answer to 12 is wrong"),
                new FeedbackAgent(feedback).getDefaultConversation().getReplyList());
    }

    // QuickExamRecordActivity lists the finished quick exams newest first, 20 a page, each with
    // the number right of its question parts, and loads the next page when its last row comes into view
    @Test
    public void quickExamRecordsPageThroughTheFinishedExams() throws Exception {
        Activity main = StartApp.follow(false);
        SQLiteDatabase db = RecordDatabase.getInstance(main).getDatabase();
        // Twenty-five exam rows of type 11 whose createDate grows with i; newest first would put
        // Quick 25 on top, but it is unfinished, so Quick 24 leads.
        for (int i = 1; i <= 25; i++) {
            ContentValues cv = new ContentValues();
            cv.put("title", "Quick " + i);
            cv.put("type", 11);
            cv.put("status", i == 25 ? 1 : 2); // the last one is not finished
            cv.put("count", 0); // handed in: the number right
            cv.put("createDate", String.format("2026-11-%02d 10:00:00", i));
            cv.put("questionIds", "1,15"); // 1 + 3 question parts
            db.insert("exam", null, cv);
        }

        QuickExamRecordActivity records = Robolectric.buildActivity(QuickExamRecordActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are loaded off the main thread, so the looper is drained before the list is
        // read.
        assertEquals(View.VISIBLE, records.findViewById(R.id.rl_record_content).getVisibility());
        ListView list = (ListView) records.findViewById(R.id.lv_record_list);
        assertEquals(21, list.getAdapter().getCount()); // a page and the loading row
        assertEquals("Quick 24", text(list.getAdapter().getView(0, null, list), R.id.txt_record_title));
        // Quick 24 has none right out of its 4 parts, so the score string is formatted with 0 and
        // 4.
        assertEquals(records.getString(R.string.exam_record_score, 0, 4),
                text(list.getAdapter().getView(0, null, list), R.id.txt_record_score));

        list.getAdapter().getView(20, null, list); // scrolled to the end
        // The second page adds the remaining 4 finished exams and drops the loading row, 20 + 4 =
        // 24 items, with Quick 1, the oldest, last at index 23.
        waitFor(() -> list.getAdapter().getCount() == 24);
        assertEquals("Quick 1", text(list.getAdapter().getView(23, null, list), R.id.txt_record_title));
    }

    // NewCategoryActivity lists a category's chapters with the user's progress; an activated user
    // opens a chapter at the progress the server keeps of the synced answers, others (signed in
    // or not) open nothing
    @Test
    public void newCategoryOpensAChapterAtItsSyncedProgress() throws Exception {
        Activity main = StartApp.follow(false);
        Intent intent = new Intent().putExtra("cateNo", "00101").putExtra("title", "Basic Medical Sciences");
        NewCategoryActivity category = Robolectric.buildActivity(NewCategoryActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) category.findViewById(R.id.rl_category_list);
        // Rows are bound asynchronously, so the test polls until the adapter exists and position 1
        // has a view holder.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        // The list for category 00101 has four items, with Biochemistry at position 1.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Biochemistry", text(row, R.id.txt_category_name));
        row.performClick(); // signed out: nothing opens
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(category).getNextStartedActivity());

        // Setting a token and user info signs the SSO client in without any network login.
        SsoUserInfo user = new SsoUserInfo();
        user.setUsername("later");
        MyApplication.ssoClient.setToken("later-token");
        MyApplication.ssoClient.setUserInfo(user);
        // Questions 4 and 5 of chapter 0010102 are saved locally and queued with the sync manager,
        // so the upload sends two answers.
        for (int i = 4; i <= 5; i++) {
            TokenState t = answer(i, i, "0010102", 1, 1);
            RecordDatabase.getInstance(main).saveRecord(t);
            MyApplication.syncManager.recordAnswer(String.valueOf(t.kind), t.text);
        }
        // A one-element array lets the lambda store the upload result, and waitFor hands that
        // value back once it is there.
        Boolean[] uploaded = {null};
        ApiClient.getInstance().uploadAnswers().subscribe(ok -> uploaded[0] = ok); // as the sync does
        assertTrue(waitFor(() -> uploaded[0]));
        row.performClick(); // signed in, not activated
        Thread.sleep(500); // time for a progress fetch to answer
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(category).getNextStartedActivity());
        // With storagePath set, the click fetches the server's progress before opening, so waitFor
        // polls for the started intent.
        MyApplication.storagePath = "2099-12-31 00:00:00";
        row.performClick();
        Intent open = waitFor(() -> shadowOf(category).getNextStartedActivity());
        MyApplication.storagePath = "";
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("type", 0));
        assertEquals("0010102", open.getStringExtra("cateNo"));
        // Position 2 follows from the two answers uploaded for 0010102 above.
        assertEquals(2, open.getIntExtra("position", -1));
    }

    // ExamUnitActivity lists the exams of one paper with their progress; an activated user opens
    // one on its answer card, others are asked to activate
    @Test
    public void examUnitOpensThePapersExam() throws Exception {
        Activity main = StartApp.follow(false);
        // initExamsData creates the exam rows the unit list reads.
        RecordDatabase.getInstance(main).getExamStore().initExamsData();
        String title = main.getString(R.string.ap_exam);
        // Empty storagePath: the click shows the info_new_year alert instead of opening the exam.
        MyApplication.storagePath = "";
        ExamUnitActivity unit = Robolectric.buildActivity(ExamUnitActivity.class, new Intent().putExtra("title", title)).setup().get();
        RecyclerView list = (RecyclerView) unit.findViewById(R.id.exam_unit_listview);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(title, text(row, R.id.txt_exam_title));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(unit).getNextStartedActivity());
        assertEquals(unit.getString(R.string.info_new_year, MyApplication.currentYear),
                message(ShadowAlertDialog.getLatestDialog()));

        // With storagePath set, the same row opens ExamContinueActivity with the Exam whose title
        // is the paper's.
        MyApplication.storagePath = "2099-12-31 00:00:00";
        row.performClick();
        Intent open = next(unit);
        assertEquals(ExamContinueActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(title, ((Exam) open.getSerializableExtra("exam")).title);
        // the paper has no question ids: its card holds the bank's questions of its tag (4)
        ExamContinueActivity card = QuestionModuleTest.open(ExamContinueActivity.class, open);
        RecyclerView grid = card.findViewById(R.id.rv_exam_list);
        ExamTest.await(() -> grid.getAdapter() != null);
        // Twenty cards, one for each of the bank questions of the paper's tag.
        assertEquals(20, grid.getAdapter().getItemCount());
        // Committing from the card goes on to QuestionActivity.
        card.findViewById(R.id.txt_exam_commit).performClick();
        assertEquals(QuestionActivity.class.getName(), next(card).getComponent().getClassName());
        MyApplication.storagePath = "";
    }

    // ExamInfoMoreActivity lists the papers (examtype 0, made when first listed), a paper opens its exams; long-press
    // deletes a paper's exams after asking; examtype 1 lists the past papers, which open in the
    // question screen for an activated user
    @Test
    public void examInfoMoreListsPapersAndPastPapers() throws Exception {
        Activity main = StartApp.follow(false);
        // ensureYearExam(2012) adds the 2012 past paper, which the examtype 1 list later shows as
        // its only row.
        RecordDatabase.getInstance(main).getExamStore().ensureYearExam(2012);
        ExamInfoMoreActivity more = Robolectric.buildActivity(ExamInfoMoreActivity.class, new Intent().putExtra("examtype", 0)).setup().get();
        RecyclerView list = (RecyclerView) more.findViewById(R.id.rv_more_list);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        // Eight papers are listed for examtype 0, the first of which is opened and then deleted
        // below.
        assertEquals(8, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String title = text(row, R.id.txt_exam_title);
        row.performClick();
        Intent open = next(more);
        assertEquals(ExamUnitActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(title, open.getStringExtra("title"));

        // Long-press asks through a MaterialDialog; confirming deletes the first paper's exams,
        // leaving 7 in both the list and PaperDao.
        row.performLongClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(7, new cn.sylatec.common.model.db.dao.PaperDao(more).getExams().size());

        MyApplication.storagePath = "2099-12-31 00:00:00";
        ExamInfoMoreActivity past = Robolectric.buildActivity(ExamInfoMoreActivity.class, new Intent().putExtra("examtype", 1)).setup().get();
        RecyclerView pastList = (RecyclerView) past.findViewById(R.id.rv_more_list);
        waitFor(() -> pastList.getAdapter() != null && pastList.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, pastList.getAdapter().getItemCount());
        pastList.findViewHolderForAdapterPosition(0).itemView.performClick();
        open = next(past);
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(10, open.getIntExtra("type", 0));
        assertEquals(9, ((Exam) open.getSerializableExtra("exam")).type);
        QuestionActivity paper = QuestionModuleTest.open(QuestionActivity.class, open);
        ExamTest.await(() -> paper.getViewPager().getAdapter() != null);
        assertTrue(paper.presenter.questions.size() > 0);
        // Every question loaded for the past paper is from 2012, the year ensureYearExam added.
        for (cn.sylatec.common.model.bean.Question q : paper.presenter.questions) assertEquals("2012", q.year);
        MyApplication.storagePath = "";
    }

    /** The questions the question pager shows for an intent a list screen gave it. */
    private static List<Integer> questionIds(Intent intent) throws Exception {
        // Opens QuestionActivity on the intent, waits until its pager adapter is set, then
        // collects the presenter's question ids in order.
        QuestionActivity pager = QuestionModuleTest.open(QuestionActivity.class, intent);
        ExamTest.await(() -> pager.getViewPager().getAdapter() != null);
        List<Integer> ids = new java.util.ArrayList<Integer>();
        for (cn.sylatec.common.model.bean.Question q : pager.presenter.questions) ids.add(q.id);
        return ids;
    }

    /**
     * Reads the standard android.R.id.message view, where an AlertDialog puts its message text.
     */
    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Drains the main looper so a start posted by a click has happened, then fails the test if no
     * activity was started.
     */
    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }
}
