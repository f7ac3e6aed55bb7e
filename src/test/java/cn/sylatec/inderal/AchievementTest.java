/*
 * Drives the achievements screen, medal awards and the assessment page end to end under
 * Robolectric. Each test signs in with a fresh token, seeds the local test server with post, and
 * then starts the app through StartApp.follow. Medals are either planted on the server through
 * /medal/record or earned in the app by setting MyApplication.database counters and calling
 * MedalManager. The tests then wait until MyApplication.dataVersion equals the number of medals
 * the server holds. Dialogs are found by fragment tag, so each click is followed by idle() before
 * a dialog view is read.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.sylatec.inderal.activity.AchievementAssessActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.fragment.AchievementFragment;
import cn.sylatec.inderal.service.MedalManager;

import cn.sylatec.inderal.database.DbManager;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Achievements page, medal unlocks with their dialog and upload, assessment. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    @Before
    @After
    public void closeDatabases() throws Exception {
        settle();
        // the app's database singletons outlive a test's files: start each test on fresh ones
        QuestionDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        RecordDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        DbManager.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void achievementsPageShowsHeldMedalsTreasuresAndDialogs() throws Exception {
        // Activated, because only the first medal can be shown or awarded without a licence.
        String token = signIn(true);
        // Codes 1, 3 and 4 are on the server before the app starts, so the sync on start fetches
        // three medals, which is why the wait below expects dataVersion 3.
        for (String code : new String[] {"1", "3", "4"}) {
            post("/medal/record", "token=" + token + "&code=" + code + "&level=1&time=1");
        }
        MainActivity main = (MainActivity) StartApp.follow(false);
        // the sign-in's sync brings the medals the server holds for this user
        waitFor(() -> MyApplication.dataVersion == 3);
        // idle() runs the queued fragment transaction, so currentFragment is set before it is
        // checked.
        main.findViewById(R.id.navigation_sixth).performClick();
        idle();
        assertTrue(main.currentFragment instanceof AchievementFragment);
        // locks: medals 1 and 3 held, 2 and 6 not
        assertEquals(View.GONE, main.findViewById(R.id.medal_page_one_icon).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.medal_page_two_icon).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.medal_page_three_icon).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.medal_page_six_icon).getVisibility());
        // the third page and its dot
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.medal_page_seven_icon).getVisibility());
        // resOf compares the drawable resource each dot was built from, which tells the selected
        // dot from the plain ones.
        assertEquals(R.drawable.page_indicator_selected, resOf(main.findViewById(R.id.page_three)));
        assertEquals(R.drawable.page_indicator, resOf(main.findViewById(R.id.page_one)));
        // treasure rows by the medal count: the first box is open, the others still show their hint
        assertEquals(View.GONE, main.findViewById(R.id.text_two).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_three).getVisibility());
        // The bonus image is checked here because the held medal's dialog further down must show
        // it as GONE.
        main.findViewById(R.id.medal_page_nine).performClick();
        idle();
        assertEquals(View.VISIBLE, dialogView(main, R.id.imageBonus).getVisibility());
        // The box dialog is closed before another medal is clicked, because dialogView looks up
        // the MedalDialog tag.
        dialogView(main, R.id.textViewClose).performClick();
        idle();
        // a held medal's dialog shares it
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0, false);
        idle();
        // Medal 1 is held, so its dialog shows the pro_title_12 title and its action button shares
        // instead of asking for a licence.
        main.findViewById(R.id.medal_page_one).performClick();
        idle();
        assertEquals(main.getString(R.string.pro_title_12),
                ((TextView) dialogView(main, R.id.textViewTitle)).getText().toString());
        assertEquals(View.GONE, dialogView(main, R.id.imageBonus).getVisibility());
        dialogView(main, R.id.buttonAction).performClick();
        idle();
        // Sharing is shown as a dialog fragment tagged ShareDialog, which is looked up in the
        // activity's fragment manager.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
    }

    @Test
    public void drawerCountsTheMedalsOfTheSignedInAccount() throws Exception {
        String token = signIn(true);
        // Exactly one medal is held on the server, so the drawer score reads the points label, a
        // tab, then 1 once the sync reaches dataVersion 1.
        post("/medal/record", "token=" + token + "&code=1&level=1&time=1");
        MainActivity main = (MainActivity) StartApp.follow(false);
        waitFor(() -> MyApplication.dataVersion == 1);
        String points = main.getString(R.string.points) + "\t";
        assertEquals(points + 1, text(main, R.id.current_score));
        // another account signs in and the main screen comes back: it holds no medal yet
        signIn(true);
        // signIn installs a new token with nothing on the server; resuming the same activity makes
        // the drawer recount for that account, and the count drops to 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(points + 0, text(main, R.id.current_score));
    }

    @Test
    public void studyStreakUnlocksMedalUploadsItAndItsDialogShares() throws Exception {
        String token = signIn(true);
        // a seventh day of study in a row
        MyApplication.database.setAchievementRowCount(7);
        MyApplication.database.setLastStartAppTime(System.currentTimeMillis());
        MainActivity main = (MainActivity) StartApp.follow(false);
        assertTrue(MyApplication.database.isAchievementRow());
        assertEquals(main.getString(R.string.pro_title_18),
                ((TextView) dialogView(main, R.id.textViewTitle)).getText().toString());
        // uploaded: the server holds it and the app counts what the server answers
        JSONArray held = waitFor(() -> {
            JSONArray h = post("/medal/record", "token=" + token + "&code=").getJSONArray("data");
            return h.length() > 0 ? h : null;
        });
        assertEquals(1, held.length());
        // The study streak medal is stored on the server as code 4.
        assertEquals("4", held.getJSONObject(0).getString("code"));
        waitFor(() -> MyApplication.dataVersion == 1);
        dialogView(main, R.id.buttonAction).performClick();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
    }

    @Test
    public void medalRulesFollowRecordsAndTheLicence() throws Exception {
        // Not activated, so storagePath starts empty and medals past the first stay locked until
        // it is set below.
        String token = signIn(false);
        MainActivity main = (MainActivity) StartApp.follow(false);
        RecordDatabase records = RecordDatabase.getInstance(main);
        // 201 answered questions, 130 right (64 %): enough for medals 1 and 6, not for 5 (over 500)
        List<ContentValues> rows = new ArrayList<ContentValues>();
        // Indexes 0 to 129 are right and 130 to 200 wrong, which gives 130 correct answers out of
        // 201.
        for (int i = 0; i < 201; i++) {
            // Body ids from 5000 upward keep every record distinct.
            rows.add(record(token, "0010101", 5000 + i, i < 130 ? 1 : 0));
        }
        records.replaceRecords(rows, "");
        MedalManager medals = MedalManager.getInstance(main);
        medals.resetClicks(); // the manager outlives a test
        MyApplication.database.setAchievementRowCount(7);
        // Both awards are tried before any licence exists; the assertions below show that neither
        // grants anything yet, while checkMedals applies the record-based rules.
        medals.awardMedal4();
        medals.awardMedal3();
        medals.checkMedals();
        // without a licence only the first medal is given
        assertTrue(MyApplication.database.isAchievementAsk());
        assertFalse(MyApplication.database.isAchievementReady());
        assertFalse(MyApplication.database.isAchievementRow());
        assertFalse(MyApplication.database.isAchievementExam());

        // A far-future expiry in storagePath is what the medal rules read as a licence, so the
        // next checkMedals unlocks the Ready medal.
        MyApplication.storagePath = "2099-12-31 00:00:00";
        medals.checkMedals();
        assertTrue(MyApplication.database.isAchievementReady());
        assertFalse(MyApplication.database.isAchievementLearn());
        assertFalse(MyApplication.database.isAchievementTime());
        // fifteen fully answered questions in a row
        for (int i = 0; i < 15; i++) {
            medals.recordClick();
        }
        // Fifteen recordClick calls are enough for checkMedals to set the Time medal.
        medals.checkMedals();
        assertTrue(MyApplication.database.isAchievementTime());
        medals.awardMedal3(); // an exam handed in
        assertTrue(MyApplication.database.isAchievementExam());
        // Four medals reach the server (Ask, Ready, Time and Exam), and the next wait confirms
        // that the app's count agrees.
        waitFor(() -> post("/medal/record", "token=" + token + "&code=").getJSONArray("data").length() == 4);
        waitFor(() -> MyApplication.dataVersion == 4);
        // Checked only after dataVersion reaches 4, so the box flag reflects the synced medal
        // count.
        assertTrue(MyApplication.database.isBoxLow());
    }

    @Test
    public void assessmentShowsWeakestCategoriesAgainstServerRates() throws Exception {
        String token = signIn(true);
        // another user's records: Physiology and Internal Medicine all answered right
        otherUserAnswers("other-" + token, "0010101", "0010201");
        MainActivity main = (MainActivity) StartApp.follow(false);
        // this user: Physiology all wrong, Internal Medicine all right
        List<ContentValues> rows = new ArrayList<ContentValues>();
        // Four records per category: ids 7000 to 7003 are all wrong in 0010101 and ids 7100 to
        // 7103 are all right in 0010201, so the rates are 0 % and 100 %.
        for (int i = 0; i < 4; i++) {
            rows.add(record(token, "0010101", 7000 + i, 0));
            rows.add(record(token, "0010201", 7100 + i, 1));
        }
        RecordDatabase.getInstance(main).replaceRecords(rows, "");
        main.findViewById(R.id.navigation_sixth).performClick();
        idle();
        // cert_count starts AchievementAssessActivity, and next(main) returns that started
        // activity.
        main.findViewById(R.id.cert_count).performClick();
        AchievementAssessActivity assess = (AchievementAssessActivity) next(main);
        LinearLayout result = (LinearLayout) assess.findViewById(R.id.linear_assess_result);
        // The result rows are added only after the rates arrive, so the test waits for a child
        // before checking that the weak category is the single row.
        waitFor(() -> result.getChildCount() > 0);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(1, result.getChildCount());
        assertEquals("Physiology", ((TextView) result.getChildAt(0).findViewById(R.id.tv_assess_item_title)).getText().toString());
        // a category row opens its chapters with this user's counts and rates
        assess.findViewById(R.id.assess_norm_1).performClick();
        idle();
        ListView chapters = (ListView) dialogView(assess, "AssessDialog", R.id.list_chapters);
        assertEquals(4, chapters.getAdapter().getCount());
        View first = chapters.getAdapter().getView(0, null, chapters);
        assertEquals("Physiology", ((TextView) first.findViewById(R.id.chapter_name)).getText().toString());
        assertEquals("4", ((TextView) first.findViewById(R.id.chapter_count)).getText().toString());
        assertEquals("0%", ((TextView) first.findViewById(R.id.chapter_rate)).getText().toString());
    }

    @Test
    public void withoutLicenceMedalsPromptAndAssessmentShowsNotActiveTip() throws Exception {
        // signed out too: no sign-in sync, so the assessment asks the server for its rates itself
        MyApplication.ssoClient.setToken("");
        MyApplication.userManager.setExpireDate("");
        // System.nanoTime gives a token no other test has used, so only these records are counted
        // under it.
        otherUserAnswers("other-" + System.nanoTime(), "0010101");
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_sixth).performClick();
        idle();
        // the first medal shows itself to everyone, the others ask for the year's licence
        main.findViewById(R.id.medal_page_one).performClick();
        idle();
        assertEquals(main.getString(R.string.pro_title_12),
                ((TextView) dialogView(main, R.id.textViewTitle)).getText().toString());
        dialogView(main, R.id.textViewClose).performClick();
        // A locked medal shows an alert with medal_test_seed formatted for the current year, not
        // the medal dialog.
        main.findViewById(R.id.medal_page_two).performClick();
        idle();
        assertEquals(main.getString(R.string.medal_test_seed, MyApplication.currentYear),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        main.findViewById(R.id.cert_count).performClick();
        AchievementAssessActivity assess = (AchievementAssessActivity) next(main);
        // Without a licence the empty layout is shown while the result list stays hidden.
        waitFor(() -> assess.findViewById(R.id.linear_assess_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, assess.findViewById(R.id.linear_assess_result).getVisibility());
        assertEquals(assess.getString(R.string.achievement_not_active, MyApplication.currentYear),
                ((TextView) assess.findViewById(R.id.content_tip)).getText().toString());
        // its button leads to the activation page
        assess.findViewById(R.id.upgrade_button_2).performClick();
        Intent intent = shadowOf(assess).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is read with a default of 0, so 5 proves the button set it.
        assertEquals(5, intent.getIntExtra("type", 0));
    }

    // --- helpers ---

    /** A signed-in user of a fresh token, activated or not (the licence as the app stores it). */
    private static String signIn(boolean activated) {
        // System.nanoTime keeps tokens unique within a run, so each sign-in is a new account with
        // nothing on the server.
        String token = "medal-" + System.nanoTime();
        MyApplication.ssoClient.setToken(token);
        MyApplication.userManager.setExpireDate(activated ? "2099-12-31 00:00:00" : "");
        // storagePath is copied from the stored expiry, and is empty when not activated, because
        // the medal and assessment code read the licence from storagePath.
        MyApplication.storagePath = MyApplication.userManager.getExpireDate();
        return token;
    }

    /** Another user's uploaded answers, ten right ones in each category, that the server's rates count. */
    private static void otherUserAnswers(String token, String... categories) throws Exception {
        JSONArray data = new JSONArray();
        for (String cate : categories) {
            JSONArray recs = new JSONArray();
            for (int i = 0; i < 10; i++) {
                // Each record sets a and c to 1, and bid is offset by the category's hashCode so
                // body ids differ between categories.
                recs.put(new JSONObject().put("n", cate).put("id", i).put("bid", cate.hashCode() + i).put("a", 1).put("c", 1));
            }
            data.put(new JSONObject().put("cateNo", cate).put("records", recs));
        }
        // The JSON array is URL-encoded because it travels in a form body, and load=1 is sent with
        // it.
        post("/sync/records", "token=" + token + "&load=1&data=" + URLEncoder.encode(data.toString(), "UTF-8"));
    }

    /** Posts a form to the stand-in server directly, as another client would. */
    private static JSONObject post(String path, String form) throws Exception {
        // body comes from Screens; the response text is parsed as one JSON object whose data field
        // callers read.
        return new JSONObject(body("POST", "http://127.0.0.1:" + StandIn.PORT + path, form));
    }

    /** A view of the medal dialog the activity shows last. */
    private static View dialogView(FragmentActivity a, int id) {
        return dialogView(a, "MedalDialog", id);
    }

    private static View dialogView(FragmentActivity a, String tag, int id) {
        // If no dialog with that tag was shown, the assertion fails and names the tag, instead of
        // failing with a NullPointerException on getDialog.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        return d.getDialog().findViewById(id);
    }

    private static int resOf(View image) {
        // Robolectric's drawable shadow keeps the resource id the drawable was created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** One answer record as the app keeps it. */
    private static ContentValues record(String token, String cateNo, int bodyId, int correct) {
        // questionId and questionBodyId both take bodyId, askCount is always 1 and correctCount is
        // 1 or 0, so each row is a single answer, right or wrong.
        ContentValues v = new ContentValues();
        v.put("userId", token);
        v.put("cateNo", cateNo);
        v.put("questionId", bodyId);
        v.put("questionBodyId", bodyId);
        v.put("askCount", 1);
        v.put("correctCount", correct);
        return v;
    }
}
