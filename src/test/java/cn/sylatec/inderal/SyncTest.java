package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sylatec.inderal.activation.QuestionRecordApi;
import cn.sylatec.inderal.activation.QuestionSyncApi;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.inderal.activity.InfoActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.activity.RecommendActivity;
import cn.sylatec.inderal.activity.UmengFeedbackActivity;
import cn.sylatec.inderal.database.DbManager;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.service.UpdateManager;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.activity.SSOActivity;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sync, clear, settings links and question-bank update against the stand-in server
 * (stubs/server/routes_sync.py).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * JUnit makes a new instance for each test method, so this token from System.nanoTime differs
     * per test, and the server records one test uploads under it stay apart from another test's.
     */
    private final String token = "sync-" + System.nanoTime();

    @Before
    @After
    public void closeSingletons() throws Exception {
        settle();
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the records database lives there
        Application app = RuntimeEnvironment.getApplication();
        RecordDatabase.getInstance(app).close();
        QuestionDatabase.getInstance(app).close();
        DbManager.getInstance(app).close();
        Field f = UpdateManager.class.getDeclaredField("instance"); // a static singleton outlives a test
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void answersAndFavouritesSyncToASecondDevice() throws Exception {
        // The name gets System.nanoTime so that each run registers a new user; the registration
        // form sets password1, which signIn types later.
        String name = "syncer" + System.nanoTime();
        Screens.body("PUT", "https://auth.cn.example/api/reg/email",
                "username=" + name + "&passwd=password1&repasswd=password1&email=" + name + "@example.com");
        signIn(name);
        // what a practice page leaves behind: an answer record and a favourite waiting for upload
        answer(1, 1, 2, 1);
        // Question 3 is put in the settings store as a favourite waiting for upload; the second
        // device later expects isFavorite(3) to be true.
        MyApplication.settings.putInt("3", 1);
        MainActivity main = start();
        // the start's account refresh runs MainActivity.syncAll: both go up and are no longer pending
        waitFor(() -> MyApplication.syncManager.getRecords().isEmpty()
                && MyApplication.settings.getFavoriteActions().isEmpty()
                && MyApplication.database.getSyncRecordTime() > 0);
        // a medal goes up as MedalManager sends it for an activated user (the share medal, "2")
        new QuestionRecordApi(main).queryRecords("2", "1", String.valueOf(System.currentTimeMillis()));

        freshAppData(); // a second device: signs in to the same account anew, with a new token
        signIn(name);
        main = start();
        // The start's sync runs in the background, so this polls until the downloaded record of
        // body 1 exists under the new token.
        waitFor(() -> row(1) != null);
        // The record that answer(1, 1, 2, 1) made on the first device comes back as category
        // 0010101, question 1, asked 2 times, correct once.
        assertEquals("0010101 1 2 1", row(1));
        waitFor(() -> MyApplication.database.isAchievementShare()); // the medal comes down too
        waitFor(() -> MyApplication.database.getAssessList() != null); // category rates from the server
        List<CodeRecord> rates = MyApplication.database.getAssessList();
        CodeRecord physiology = find(rates, "0010101");
        // The server's rate for a category arrives as text in CodeRecord.createTime; whatever its
        // value, it must be a fraction from 0 to 1.
        double rate = Double.parseDouble(physiology.createTime);
        assertTrue(rate >= 0 && rate <= 1);

        // Settings > sync: uploads this device's new answer, then fetches records and favourites
        answer(2, 2, 1, 0);
        // Pressed with one new pending answer (body 2): afterwards the favourite of question 3 is
        // in the records database and nothing is pending.
        settings(main).findViewById(R.id.settings_sync).performClick();
        waitFor(() -> ShadowToast.showedToast("同步成功"));
        assertTrue(RecordDatabase.getInstance(main).isFavorite(3));
        assertTrue(MyApplication.syncManager.getRecords().isEmpty());
        // serverRecords downloads from sync time 0, so the 2 counts body 1 from the first device
        // and body 2 from this one.
        assertEquals(2, serverRecords(main));
    }

    @Test
    public void syncAsksForLoginWhenLoggedOutAndForNetworkWhenOffline() throws Exception {
        // Logged out (null token), the sync row shows the network-hint alert, and its positive
        // button must start the sign-in screen.
        logIn(null);
        MainActivity main = start();
        View page = settings(main);
        page.findViewById(R.id.settings_sync).performClick();
        click(dialog(main.getString(R.string.network_inaccessible_hint)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(SSOActivity.class.getName(), nextStarted(main, SSOActivity.class).getComponent().getClassName());

        logIn(token);
        // With a token but no active network, the same row shows only the offline toast.
        shadowOf((ConnectivityManager) MyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        page.findViewById(R.id.settings_sync).performClick();
        assertEquals("需要联网进行此操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesLocalRecordsAndTheServers() throws Exception {
        logIn(token);
        // One answer is pending before the start, so the start's sync uploads it and the server
        // count below is 1.
        answer(1, 1, 1, 1);
        MainActivity main = start();
        // uploaded and read back by the start's sync
        waitFor(() -> MyApplication.syncManager.getRecords().isEmpty()
                && MyApplication.database.getSyncRecordTime() > 0);
        assertEquals(1, serverRecords(main));

        settings(main).findViewById(R.id.settings_clear).performClick();
        // The clear row asks for confirmation first; the positive button empties both the local
        // records and the server's.
        click(dialog("将同时清空云端答题记录，无法恢复，确认清空？"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.showedToast("清空答题记录成功"));
        assertEquals(0, RecordDatabase.getInstance(main).countRecords(""));
        assertEquals(0, serverRecords(main));

        settings(main).findViewById(R.id.settings_clear).performClick(); // a second reset shows its own loading dialog
        click(dialog("将同时清空云端答题记录，无法恢复，确认清空？"), DialogInterface.BUTTON_POSITIVE);
        // Taken right after the click, the latest dialog must be this second reset's
        // ProgressDialog; the test then waits for it to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("a second reset shows a loading dialog", loading instanceof ProgressDialog);
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void anUnreachableServerKeepsRecordsPendingAndClearsOnlyLocally() throws Exception {
        logIn(token);
        MainActivity main = start();
        waitFor(() -> MyApplication.database.getSyncRecordTime() > 0); // the start's sync is done
        View page = settings(main);
        // The previous http.nonProxyHosts is kept so the finally block can restore it, or clear it
        // if it was unset.
        String nonProxyHosts = System.getProperty("http.nonProxyHosts");
        System.setProperty("http.nonProxyHosts", ""); // every request now goes to a closed port
        System.setProperty("http.proxyPort", "9");
        try {
            page.findViewById(R.id.settings_sync).performClick(); // nothing pending: the download fails
            // Taken right after the click, the latest dialog is this sync's loading dialog; settle
            // is called before it is checked, so the failed download has run its course.
            ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
            settle();
            assertFalse("a failed sync closes its loading dialog", loading.isShowing());

            answer(1, 1, 1, 1);
            page.findViewById(R.id.settings_sync).performClick();
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            Thread.sleep(1000); // the upload fails: the records stay pending, nothing goes on
            shadowOf(Looper.getMainLooper()).idle();
            // The one answer stays in the sync manager's pending list because its upload never
            // reached a server.
            assertEquals(1, MyApplication.syncManager.getRecords().size());
            assertFalse(ShadowToast.showedToast("同步成功"));
            assertFalse("a failed upload closes its loading dialog", progress.isShowing());

            page.findViewById(R.id.settings_clear).performClick();
            click(dialog("将同时清空云端答题记录，无法恢复，确认清空？"), DialogInterface.BUTTON_POSITIVE);
            ProgressDialog clearing = (ProgressDialog) ShadowDialog.getLatestDialog();
            waitFor(() -> !clearing.isShowing());
            // The local records are emptied even though the server call fails, and the success
            // toast for clearing never shows.
            assertEquals(0, RecordDatabase.getInstance(main).countRecords(""));
            assertFalse(ShadowToast.showedToast("清空答题记录成功"));
        } finally {
            // Restored in finally, so a failing assertion does not leave later tests pointed at
            // the closed port.
            if (nonProxyHosts == null) System.clearProperty("http.nonProxyHosts");
            else System.setProperty("http.nonProxyHosts", nonProxyHosts);
            System.setProperty("http.proxyPort", String.valueOf(StandIn.PORT));
        }
    }

    @Test
    public void settingsTogglesAndLinks() throws Exception {
        logIn(null);
        MainActivity main = start();
        View page = settings(main);

        page.findViewById(R.id.settings_next).performClick(); // auto-next, read by QuestionFragment
        // getBoolean is given true as its default, so false proves the click stored auto-next as
        // off.
        assertFalse(MyApplication.getInstance().getPreferences().getBoolean("setting_auto_next", true));
        page.findViewById(R.id.settings_push).performClick(); // unchecked: push stops
        // The push row toggles each time; pushStopped reads JPushInterface's static flag and is
        // polled because the change may not be immediate.
        waitFor(() -> pushStopped());
        page.findViewById(R.id.settings_push).performClick();
        waitFor(() -> !pushStopped());

        page.findViewById(R.id.settings_recommend).performClick();
        Activity recommend = build(nextStarted(main, RecommendActivity.class));
        ListView list = (ListView) recommend.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // RecommendActivity fills its list after loading, hence the wait for an adapter; three
        // rows are expected, the first titled Drug Handbook.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Drug Handbook", ((TextView) row.findViewById(R.id.item_title)).getText().toString());

        page.findViewById(R.id.settings_info).performClick();
        Intent info = nextStarted(main, InfoActivity.class);
        // The info row opens InfoActivity with the info_url resource as its url extra, and the
        // built screen titles its action bar with info_title.
        assertEquals(main.getString(R.string.info_url), info.getStringExtra("url"));
        assertEquals(main.getString(R.string.info_title),
                ((InfoActivity) build(info)).getSupportActionBar().getTitle().toString());

        page.findViewById(R.id.settings_feedback).performClick();
        Intent feedback = nextStarted(main, UmengFeedbackActivity.class);
        Activity a = build(feedback);
        ((EditText) a.findViewById(R.id.feedback_content)).setText("Question 12 has a typo");
        // Building the same feedback intent again gives a new screen, which must still show the
        // sent text among its replies.
        a.findViewById(R.id.feedback_send).performClick();
        // the conversation is kept: a new feedback screen shows it again
        Activity again = build(feedback);
        assertTrue(((TextView) again.findViewById(R.id.feedback_replies)).getText().toString()
                .contains("Question 12 has a typo"));
    }

    @Test
    public void bankUpdateAsksDownloadsAndAppliesTheScripts() throws Exception {
        logIn(null);
        MainActivity main = start();
        // The start finds a newer bank and asks UPDATE_QUESTION; menu entry 8 is flagged new and
        // the treasure row's icon is visible until the update is applied.
        AlertDialog ask = dialog(UPDATE_QUESTION);
        assertTrue(MyApplication.database.getMenuNewIcoState(8, false));
        assertEquals(View.VISIBLE, settings(main).findViewById(R.id.settings_treasure_icon).getVisibility());

        click(ask, DialogInterface.BUTTON_POSITIVE);
        // Waits until menu entry 8 is no longer flagged new, which marks the applied update.
        waitFor(() -> !MyApplication.database.getMenuNewIcoState(8, true));
        // checked again by hand from the treasure row: nothing newer than this update
        settings(main).findViewById(R.id.settings_treasure).performClick();
        waitFor(() -> ShadowToast.showedToast("数据已是最新"));
        QuestionDatabase bank = QuestionDatabase.getInstance(main);
        // Both questions' bodies begin with the text the downloaded scripts wrote, so every script
        // reached the bank.
        assertTrue(bank.getQuestion(1).bodyBuffer.toString().startsWith("Updated explanation."));
        assertTrue(bank.getQuestion(2).bodyBuffer.toString().startsWith("Updated explanation."));

        // a script that fails part-way keeps none of its statements and returns the error
        String year = bank.getQuestion(3).info;
        // executeScript returns "false" on success and any other string on failure. Here the first
        // statement, followed by an empty one, is valid, and the second names a table that does
        // not exist.
        String result = bank.executeScript("UPDATE question SET year = 1999 WHERE id = 3;;\nUPDATE no_such_table SET a = 1");
        assertNotEquals("false", result);
        assertEquals(year, bank.getQuestion(3).info);
        // A statement that changes nothing succeeds, shown by the "false" result.
        assertEquals("false", bank.executeScript("UPDATE question SET year = year WHERE id = 3"));
    }

    @Test
    public void aBankUpdateCancelledAfterItsFirstScriptOffersTheRest() throws Exception {
        logIn(null);
        MainActivity main = start();
        click(dialog(UPDATE_QUESTION), DialogInterface.BUTTON_POSITIVE);
        // the first script is applied (its time kept); the next one waits a second: cancel
        waitFor(() -> "1420070400000".equals(MyApplication.database.getLastUpdateTime()));
        // The latest dialog is then the download's progress dialog, whose positive button cancels
        // the scripts not yet applied.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !progress.isShowing());
        settings(main).findViewById(R.id.settings_treasure).performClick(); // checked again by hand
        // Checking by hand must offer the rest: the question appears a second time, two shown in
        // all, and the up-to-date toast never shows.
        waitFor(() -> dialogs(UPDATE_QUESTION) == 2);
        assertFalse(ShadowToast.showedToast("数据已是最新"));
    }

    @Test
    public void aSkippedBankUpdateIsCheckedAgainAfterSevenDays() throws Exception {
        logIn(null);
        start();
        // Declining the question starts the seven-day wait that the next two starts measure.
        click(dialog(UPDATE_QUESTION), DialogInterface.BUTTON_NEGATIVE);

        // Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
        long sevenDays = 7L * 24 * 60 * 60 * 1000;
        // The cancel time is set 60,000 ms (one minute) less than seven days ago, so the new main
        // screen below must not ask.
        MyApplication.database.setLastCheckUpdateCancelTime(System.currentTimeMillis() - sevenDays + 60000);
        Robolectric.buildActivity(MainActivity.class).setup(); // a start a minute short of 7 days: no check
        // A fixed 1.5 s wait and an idle give a check that should not happen time to show; the
        // count stays at the first question's 1.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialogs(UPDATE_QUESTION));

        MyApplication.database.setLastCheckUpdateCancelTime(System.currentTimeMillis() - sevenDays);
        Robolectric.buildActivity(MainActivity.class).setup(); // 7 days on: asked again
        waitFor(() -> dialogs(UPDATE_QUESTION) == 2);
    }

    // --- helpers ---

    /** Signs in on the app's login page to the stand-in's account of this name. */
    static void signIn(String name) throws Exception {
        // The login page is opened with openType 0 and filled with the e-mail and password the
        // registration used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOActivity.class).putExtra("openType", 0);
        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class, intent).setup().get();
        ((EditText) sso.findViewById(R.id.sso_login_account)).setText(name + "@example.com");
        ((EditText) sso.findViewById(R.id.sso_login_password)).setText("password1");
        sso.findViewById(R.id.sso_login_button).performClick();
        // The login page finishes itself after a successful sign-in, so waiting for isFinishing
        // waits for the server's answer.
        waitFor(sso::isFinishing);
    }

    /** Answers a question body as QuestionFragment.saveAnswers does: a record, and a pending upload. */
    static void answer(int questionId, int bodyId, int asked, int correct) {
        // TokenState carries the record: text is the category, size the question id, kind the body
        // id, rank the times asked and count the correct answers, the layout row() reads back.
        TokenState t = new TokenState();
        t.text = "0010101";
        t.size = questionId;
        t.kind = bodyId;
        t.rank = asked;
        t.count = correct;
        RecordDatabase.getInstance(MyApplication.appContext).saveRecord(t);
        // recordAnswer queues the body id and category as a pending upload, which
        // syncManager.getRecords lists until a sync uploads it.
        MyApplication.syncManager.recordAnswer(String.valueOf(t.kind), t.text);
    }

    /** How many records the server holds for the user: a download from the start (sync time 0). */
    static int serverRecords(Context context) throws Exception {
        // With the sync time at 0 the download starts from the beginning, so the list size counts
        // every server record for the user; the stored sync time is left at 0.
        MyApplication.database.setSyncRecordTime(0);
        return new QuestionSyncApi(context).syncQuestions(0).size();
    }

    /** "cateNo questionId askCount correctCount" of the current user's record of a body, or null. */
    static String row(int bodyId) {
        // Filtering on the current token as userId keeps records of another account in the same
        // database out of the result.
        Cursor c = RecordDatabase.getInstance(MyApplication.appContext).getDatabase().rawQuery(
                "SELECT cateNo, questionId, askCount, correctCount FROM records WHERE questionBodyId = ? AND userId = ?",
                new String[]{String.valueOf(bodyId), MyApplication.ssoClient.getToken()});
        try {
            // For answer(1, 1, 2, 1) this gives "0010101 1 2 1"; with no row it gives null, which
            // the waitFor callers read as not there yet.
            return c.moveToNext() ? c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) : null;
        } finally {
            c.close();
        }
    }

    /** Follows the app's start from the launcher to the main screen, without waiting further. */
    @SuppressWarnings("unchecked")
    static MainActivity start() throws Exception {
        // follow stops at MainActivity or where no further activity is started; if the start ends
        // on another screen, this cast fails the test.
        return (MainActivity) StartApp.follow(false);
    }

    @SuppressWarnings("unchecked")
    static Activity build(Intent intent) throws Exception {
        // Builds and sets up the activity the intent names, so a test can inspect a screen another
        // screen only requested.
        return Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Forgets this app's data (records database and preferences) but keeps the account. */
    static void freshAppData() {
        Application app = RuntimeEnvironment.getApplication();
        RecordDatabase.getInstance(app).close();
        // The database is closed first, so its file is not held open while it is deleted.
        app.deleteDatabase("my_inderal.sqlite");
        String[] prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs").list();
        // File.list returns null when shared_prefs is not a directory yet; that case is read as no
        // files.
        for (String name : prefs == null ? new String[0] : prefs) {
            name = name.replace(".xml", "");
            // Preference files are named after their store plus .xml; the one named after
            // SsoManager's class holds the account and is kept.
            if (!name.equals(SsoManager.class.getName())) {
                // commit writes at once, so the cleared values are already gone when the next
                // start reads them.
                app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
            }
        }
    }

    /** Opens drawer page 7 (settings) and returns its view. */
    static View settings(MainActivity main) {
        // The click is followed by an idle of the main looper, so the settings page's views exist
        // before they are looked up.
        main.findViewById(R.id.navigation_seventh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.findViewById(R.id.settings_sync);
        assertNotNull("settings page not shown", page);
        // The settings rows sit two levels below the page view, so the sync row's grandparent is
        // returned and lookups of other rows search it.
        return (View) page.getParent().getParent();
    }

    static Intent nextStarted(Activity a, Class<?> cls) {
        // Drains started intents in order, discarding those for other activities; intents skipped
        // here are gone for later calls.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** The shown alert with this message (waits for it). */
    static AlertDialog dialog(String message) throws Exception {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Each poll scans every shown dialog and keeps the last showing AlertDialog whose
                // message matches exactly; String.valueOf turns a null message into "null".
                if (d instanceof AlertDialog && d.isShowing()
                        && message.equals(String.valueOf(((ShadowAlertDialog) shadowOf(d)).getMessage()))) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as a dismissal or a new dialog,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CodeRecord find(List<CodeRecord> list, String name) {
        // CodeRecord.name holds the category code here; a missing one fails with how many
        // categories came back.
        for (CodeRecord r : list) if (name.equals(r.name)) return r;
        throw new AssertionError("no " + name + " in " + list.size() + " categories");
    }

    static boolean pushStopped() {
        try {
            Field f = JPushInterface.class.getDeclaredField("stopped");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError instead of a checked exception,
            // so callers can use this inside waitFor conditions.
            throw new AssertionError(e);
        }
    }
}
