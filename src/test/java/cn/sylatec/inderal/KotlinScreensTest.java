/*
 * Drives the help list, help document and settings screens under Robolectric against the server
 * that StandIn.start() runs before each test. Each test builds its activity with Robolectric and
 * clicks its views. It then polls with waitFor until a toast or dialog state shows that background
 * work finished, and only then checks the records database, the sync manager and the server's
 * record count. The records database is closed before and after every test so each test opens it
 * anew, and the teardown settles pending work first.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.inderal.activity.LoadingActivity;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.view.activity.HelpActivity;
import cn.sylatec.inderal.view.activity.HelpDetailActivity;
import cn.sylatec.inderal.view.activity.SettingActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Kotlin screens: help list and document (HelpActivity, HelpDetailActivity) and the
 * settings screen (SettingActivity) against the stand-in server (stubs/server/routes_sync.py).
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinScreensTest {

    /**
     * JUnit builds a new instance for each test method, so System.nanoTime gives each test a login
     * token that no other test in the run used.
     */
    private final String token = "kotlin-" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the records database lives there
        // The shared instance is closed before each test so the test does not start on a
        // connection an earlier test opened.
        RecordDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @After
    public void letAnswersLand() throws Exception {
        Screens.settle(); // a sync's last answer lands in this test, not in the next one's store
        // Closed only after settle(), so work that is still landing writes before the connection
        // goes away.
        RecordDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void helpOpensADocumentWhoseScreenShowsIt() throws Exception {
        // as ActiveManageActivity opens it: no extras
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) help.findViewById(R.id.elv_help_list);
        // The help list has two groups, and group 1 is expanded before the click so that its
        // children get flat positions.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // With both groups closed, flat position 2 would be past the last group; expanding group 1
        // makes position 2 its first child.
        list.expandGroup(1);
        list.performItemClick(null, 2, 0); // group 0 (closed), group 1, then group 1's first document

        Intent detail = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        String[] titles = help.getResources().getStringArray(R.array.help_doc_titles);
        String[] contents = help.getResources().getStringArray(R.array.help_doc_contents);
        // The clicked document's title is index 2 of help_doc_titles, and the same index is then
        // expected on the detail screen for both title and content.
        assertEquals(titles[2], detail.getStringExtra("title"));

        // The detail screen is built from the very intent the help list started, so it reads the
        // same extras.
        HelpDetailActivity doc = Robolectric.buildActivity(HelpDetailActivity.class, detail).setup().get();
        assertEquals(titles[2], ((TextView) doc.findViewById(R.id.txt_help_detail_title)).getText().toString());
        assertEquals(contents[2], ((TextView) doc.findViewById(R.id.txt_help_detail_content)).getText().toString());
    }

    @Test
    public void settingsSyncSendsAnswersAndFavouritesAndFetchesTheServersRecords() throws Exception {
        // Logging in with null first puts the app in the signed-out state in which SyncTest.start
        // runs.
        logIn(null);
        SyncTest.start(); // the app has started (the bank is unpacked), logged out: nothing synced yet
        logIn(token);
        SyncTest.answer(1, 1, 2, 1); // an answer and a favourite waiting for upload
        // A pending favourite action for question 3 kept in settings; after the sync the pending
        // actions must be empty and question 3 must be a favourite in the records database.
        MyApplication.settings.putInt("3", 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.setting_sync).performClick();
        // Waits for both the expected toast and the closed progress dialog, so the assertions
        // below run only after the sync has ended.
        waitFor(() -> ShadowToast.showedToast("同步成功") && !ShadowDialog.getLatestDialog().isShowing());
        // Nothing is left pending locally, and the server holds exactly the one uploaded record.
        assertTrue(MyApplication.syncManager.getRecords().isEmpty());
        assertTrue(MyApplication.settings.getFavoriteActions().isEmpty());
        assertTrue(RecordDatabase.getInstance(settings).isFavorite(3));
        assertEquals(1, SyncTest.serverRecords(settings));

        // a second device of the same account gets the record down
        SyncTest.freshAppData();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_sync).performClick();
        // Polls until row 1 exists locally again, which after the wipe only the download can
        // bring.
        waitFor(() -> SyncTest.row(1) != null);
        // The downloaded row must equal what SyncTest.answer(1, 1, 2, 1) produced on the first
        // device, in the form SyncTest.row returns.
        assertEquals("0010101 1 2 1", SyncTest.row(1));
    }

    @Test
    public void clearEmptiesTheServerAndThenTheLocalRecords() throws Exception {
        logIn(null);
        SyncTest.start();
        logIn(token);
        SyncTest.answer(1, 1, 1, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_sync).performClick();
        waitFor(() -> ShadowToast.showedToast("同步成功") && !ShadowDialog.getLatestDialog().isShowing());
        // One synced record on the server is the starting point that the clear must bring to zero.
        assertEquals(1, SyncTest.serverRecords(settings));

        // The clear row asks for confirmation first; confirm checks the message and presses the
        // positive button.
        settings.findViewById(R.id.setting_clear).performClick();
        confirm("将同时清空云端答题记录，无法恢复，确认清空？");
        waitFor(() -> ShadowToast.showedToast("清空答题记录成功"));
        // Both counts are zero: the server was emptied and so were the local records.
        assertEquals(0, RecordDatabase.getInstance(settings).countRecords(""));
        assertEquals(0, SyncTest.serverRecords(settings));
    }

    @Test
    public void aFailedCloudClearKeepsTheLocalRecordsAndSaysNothingWasCleared() throws Exception {
        // No sync runs in this test, so a single login is enough before saving the local answer.
        logIn(token);
        SyncTest.answer(1, 1, 1, 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The previous value is saved so the finally block can restore it; null means it was unset
        // and must be cleared rather than set.
        String nonProxyHosts = System.getProperty("http.nonProxyHosts");
        System.setProperty("http.nonProxyHosts", ""); // every request now goes to a closed port
        // The finally block puts proxyPort back to StandIn.PORT, the port that the requests of the
        // other tests use.
        System.setProperty("http.proxyPort", "9");
        try {
            settings.findViewById(R.id.setting_clear).performClick();
            confirm("将同时清空云端答题记录，无法恢复，确认清空？");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The failure path shows no toast to wait for, so the test sleeps briefly and drains
            // the main looper to let any late result land before checking that nothing was
            // cleared.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(ShadowToast.showedToast("清空答题记录成功"));
            assertEquals(1, RecordDatabase.getInstance(settings).countRecords(""));
        } finally {
            if (nonProxyHosts == null) System.clearProperty("http.nonProxyHosts");
            else System.setProperty("http.nonProxyHosts", nonProxyHosts);
            System.setProperty("http.proxyPort", String.valueOf(StandIn.PORT));
        }
    }

    @Test
    public void theTestEntranceSwitchesTheServerAndRestartsFromTheLauncher() throws Exception {
        logIn(token);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A long click on the about row opens the panel that holds the server switch.
        settings.findViewById(R.id.setting_about).performLongClick();
        MaterialDialog panel = (MaterialDialog) ShadowDialog.getLatestDialog();
        CompoundButton online = (CompoundButton) panel.getCustomView().findViewById(R.id.test_switch);
        assertTrue(online.isChecked()); // the online server, as UserSession says

        online.setChecked(false); // to the test server: kept for the next start, signed out, restarted
        assertTrue(AppSettings.getInstance().isTestServer());
        assertFalse(MyApplication.ssoClient.isLoggedIn());
        // Advancing the main looper lets a delayed restart run, after which LoadingActivity has
        // been started and the settings screen is finishing.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /**
     * Asserts the latest dialog's message equals content, presses its positive button and drains
     * the main looper so work posted by the click runs before the caller continues.
     */
    private static void confirm(String content) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
