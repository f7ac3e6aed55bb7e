/*
 * Drives the app's news centre, article screen, sharing, push notifications, deep links and
 * welcome pages in Robolectric. Most tests reach MainActivity through StartApp.follow(false) and
 * then read what the local server's news routes return. Activities the app starts are only queued,
 * so each test takes the intent with getNextStartedActivity and builds the next screen itself.
 * Helpers find the NewsListFragment for a category inside the main screen's current fragment and
 * count only the TopicItem rows of a list. Other helpers open an article or the share sheet the
 * way a tap would. settle() runs after every test.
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
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sylatec.android.browsepicture.fragment.PictureFragment;
import cn.sylatec.common.component.picture.ViewPictureActivity;
import cn.sylatec.common.model.TopicItem;
import cn.sylatec.inderal.activity.LoadingActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.activity.NewsDetailActivity;
import cn.sylatec.inderal.activity.NewsTopListActivity;
import cn.sylatec.inderal.activity.ShareActivity;
import cn.sylatec.inderal.activity.WelcomeActivity;
import cn.sylatec.inderal.fragment.InfoCenterFragment;
import cn.sylatec.inderal.fragment.NewsListFragment;
import cn.sylatec.inderal.fragment.ShareDialogFragment2;
import cn.sylatec.inderal.fragment.UpgradeFragment;
import cn.sylatec.inderal.http.PictureJsBridge;
import cn.sylatec.inderal.service.MyReceiver;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The news centre, articles, sharing, push and deep links, and the welcome pages, run
 * against the stand-in server (stubs/server/routes_news.py, news.json).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void letAnswersLand() throws Exception {
        settle();
    }

    // --- job 1: the news centre -------------------------------------------------------------

    @Test
    public void newsCentreListsEachTabFromTheServerAndPagesOn() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        openNewsCentre(main);

        // tab one asks for category 2: its first page of ten, the loading row, and the header of
        // the collection (category 4) with the collection's article count
        ListView highlights = list(main, 1);
        // Waits for at least the first ten articles, then settles so that any further answers land
        // before the header text is read.
        waitFor(() -> rows(highlights) >= 10);
        settle();
        assertEquals("Why beta blockers are avoided in asthma", article(highlights, 0).title);
        assertEquals("4篇文章", ((TextView) highlights.findViewById(R.id.cover_sub_textview)).getText().toString());
        // The collection header counts category 4, and its four articles are already stored in the
        // database.
        assertEquals(4, MyApplication.database.getNewsList(4).size());

        // the loading row, once shown, brings page two; the last page ends the paging
        ListAdapter adapter = highlights.getAdapter();
        // Asking the adapter for its last view, the loading row, is what requests the next page,
        // as drawing that row would.
        adapter.getView(adapter.getCount() - 1, null, highlights);
        // After page two the adapter holds 13 entries: the header and 12 articles, with the
        // loading row gone.
        waitFor(() -> rows(highlights) == 12 && highlights.getAdapter().getCount() == 13);
        assertEquals("Insulin lowers potassium", article(highlights, 11).title);
        assertEquals(13, highlights.getAdapter().getCount()); // header + 12, no loading row left
        // The twelve articles of both pages are stored in the database under key 1.
        assertEquals(12, MyApplication.database.getNewsList(1).size());

        // tab two (category 1) and tab three (category 3) have their own lists
        main.findViewById(R.id.tab_two).performClick();
        idle();
        // ViewPager items are zero-based, so tab two is item 1 and tab three is item 2.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        ListView news = list(main, 2);
        waitFor(() -> rows(news) == 3);
        assertEquals("Exam dates for next year announced", article(news, 0).title);
        main.findViewById(R.id.tab_three).performClick();
        idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        ListView tips = list(main, 3);
        waitFor(() -> rows(tips) == 3);
        assertEquals("A twelve-week study plan", article(tips, 0).title);

        // a swipe back to page one (through the page indicator) checks tab one again
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_one)).isChecked());
    }

    @Test
    public void aCachedListShowsWithoutAFetchUntilPulledToRefresh() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        // A single cached TopicItem stored under key 2 before the news centre opens. It is still
        // the only row after settle(), which shows that opening did not fetch.
        TopicItem kept = new TopicItem();
        kept.title = "Kept from last time";
        kept.date = "2026-01-01 08:00";
        MyApplication.database.setNewsList(2, new ArrayList(Collections.singletonList(kept)));
        openNewsCentre(main);

        ListView news = list(main, 2);
        waitFor(() -> rows(news) == 1);
        settle();
        assertEquals(1, rows(news));
        assertEquals("Kept from last time", article(news, 0).title);

        // onRefresh fetches anyway. The three server articles then replace the cached one in both
        // the list and the database.
        newsFragment(main, 2).onRefresh();
        waitFor(() -> rows(news) == 3);
        assertEquals("Exam dates for next year announced", article(news, 0).title);
        assertEquals(3, MyApplication.database.getNewsList(2).size());
    }

    @Test
    public void highlightsAndTheCollectionOpenOnlyWithAValidCode() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        openNewsCentre(main);
        ListView highlights = list(main, 1);
        waitFor(() -> rows(highlights) >= 10);
        settle();

        // no code: the article stays shut and the activation prompt shows
        highlights.performItemClick(null, 1, 0);
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertDialogSays(main.getString(R.string.need_login_hint));

        // an old code (2014 or before) gets the choose-a-year prompt instead
        MyApplication.userManager.setActiveCode("OLDCODE");
        MyApplication.userManager.setExpireDate("2014-12-31 23:59:59");
        MyApplication.storagePath = "2014-12-31 23:59:59";
        highlights.performItemClick(null, 0, 0);
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The prompt text is choose_year_hint formatted with MyApplication.currentYear.
        assertDialogSays(main.getString(R.string.choose_year_hint, MyApplication.currentYear));

        // a valid code: row 1 (after the header) opens the first article, the header the collection
        activate();
        highlights.performItemClick(null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Article 201 is the first article of this category, after the header row.
        assertEquals(201, detail.getIntExtra("id", 0));
        assertEquals("Why beta blockers are avoided in asthma", detail.getStringExtra("title"));
        highlights.performItemClick(null, 0, 0);
        Intent collection = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsTopListActivity.class.getName(), collection.getComponent().getClassName());

        // the collection screen lists category 4 under its header; row 1 is its first article
        NewsTopListActivity top = Robolectric.buildActivity(NewsTopListActivity.class, collection).setup().get();
        // The collection screen's list holds the four category 4 articles under its own header.
        ListView parts = (ListView) top.findViewById(R.id.news_list);
        waitFor(() -> rows(parts) == 4);
        parts.performItemClick(null, 1, 0);
        // Position 1 again skips the header, so the first collection article, 401, is opened.
        assertEquals(401, shadowOf(top).getNextStartedActivity().getIntExtra("id", 0));
    }

    // --- job 2: the article -----------------------------------------------------------------

    @Test
    public void anArticleShowsInTheWebViewAndItsPictureOpensTheViewerAndSaves() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        NewsDetailActivity detail = openFirstNewsArticle(main);
        assertEquals("Exam dates for next year announced",
                ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.web_view));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        // The article HTML is the data passed to loadDataWithBaseURL. The picture appears in it as
        // an img tag with the server URL.
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("two days in late August"));
        String picture = "http://127.0.0.1:8089/news/image/exam-calendar.png";
        assertTrue(page.contains("<img src=\"" + picture + "\">"));

        // a tap on the picture (the page's script calls the bridge) opens the large copy
        ((PictureJsBridge) web.getJavascriptInterface("Android")).viewBigPicture(picture);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewPictureActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the full-size URL, with "original/" inserted before the file name:
        // .../news/image/exam-calendar.png becomes .../news/image/original/exam-calendar.png.
        assertEquals("http://127.0.0.1:8089/news/image/original/exam-calendar.png", viewer.getStringArrayExtra("imgs")[0]);
        assertEquals(0, viewer.getIntExtra("position", -1));

        // the viewer loads it from the server; a long press offers to save it to the phone
        FragmentActivity pictures = Robolectric.buildActivity(ViewPictureActivity.class, viewer).setup().get();
        // The viewer's first fragment shows the picture at position 0. Its photo view gets a
        // drawable only after the image has loaded.
        PictureFragment shown = (PictureFragment) pictures.getSupportFragmentManager().getFragments().get(0);
        View photo = shown.getView().findViewById(cn.sylatec.android.browsepicture.PictureViewIds.photoView);
        waitFor(() -> ((android.widget.ImageView) photo).getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. Keeping the finger down while the main looper idles one second
        // lets the long-press timeout pass.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held: a long press
        AlertDialog save = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first item of the long-press dialog saves the picture.
        shadowOf(save).clickOnItem(0);
        String said = ShadowToast.getTextOfLatestToast();
        // The toast text is a fixed prefix followed by the saved file's path. Stripping the prefix
        // gives the file, which must not be empty.
        assertTrue(said, said.startsWith("已保存文件到") && said.endsWith("/dxy/inderal/download/exam-calendar.png"));
        assertTrue(new File(said.substring("已保存文件到".length())).length() > 0);
    }

    @Test
    public void linksInAnArticleOpenOutsideAndBackStepsThroughHistoryThenCloses() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        NewsDetailActivity detail = openFirstNewsArticle(main);
        WebView webView = (WebView) detail.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);

        // Returning true means the WebView itself does not load the link; the activity starts an
        // ACTION_VIEW for it instead.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:8089/inderal/news/102"));
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8089/inderal/news/102", link.getDataString());

        // With history, back calls goBack once and the screen stays open. Without history, back
        // finishes the screen.
        web.setCanGoBack(true);
        detail.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(detail.isFinishing());
        web.setCanGoBack(false);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    // --- job 3: share -----------------------------------------------------------------------

    @Test
    public void sharingAnArticleTriesWeChatThenSendsAnSmsAndAwardsMedalTwo() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        activate();
        // ShareHelper keeps its first instance for the process: start from none, as a new process does
        java.lang.reflect.Field helper = cn.sylatec.inderal.http.ShareHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        NewsDetailActivity detail = openFirstNewsArticle(main);

        shadowOf(detail).clickMenuItem(R.id.main_share);
        idle();
        View sheet = shareSheet(detail);
        // WeChat is not installed (stand-in): the share fails and says so
        sheet.findViewById(R.id.weibo_share).performClick();
        idle();
        assertEquals("分享失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.database.isAchievementShare());

        sheet.findViewById(R.id.message_share).performClick();
        Intent compose = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), compose.getComponent().getClassName());
        // share_type 1 marks an article share. The content is the title, a space, then the article
        // summary.
        assertEquals(1, compose.getIntExtra("share_type", 0));
        assertEquals("Exam dates for next year announced The written exam will be held over two days in late August.",
                compose.getStringExtra("content"));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, compose).setup().get();
        EditText text = (EditText) share.findViewById(R.id.share_content_edit);
        assertTrue(text.getText().toString().startsWith("Exam dates for next year announced"));
        // The text that can be edited holds at most 140 characters and begins with the article
        // title.
        assertTrue(text.getText().length() <= 140);
        share.findViewById(R.id.share_send_button).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS goes to "smsto:" with no recipient, carrying the edited text as sms_body.
        assertEquals(text.getText().toString(), sms.getStringExtra("sms_body"));

        // back from the SMS app counts as shared: medal 2, and the screen closes
        shadowOf(share).receiveResult(sms, Activity.RESULT_OK, null);
        idle();
        assertTrue(MyApplication.database.isAchievementShare());
        assertTrue(share.isFinishing());
    }

    @Test
    public void eachShareTypeSendsItsOwnTextAndLink() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);

        // Type 2 shares the app: the fixed share_content_app text and the short link in "url".
        Intent app = shareByEmail(main, 2, null, null);
        assertEquals(2, app.getIntExtra("share_type", 0));
        assertEquals(main.getString(R.string.share_content_app), app.getStringExtra("content"));
        assertEquals("http://short.quizbank.example/share", app.getStringExtra("url"));

        // Type 1 with a name fills the share_content_item format with that name. The item's icon
        // is written to a PNG whose path is passed as "imagePath".
        Intent medal = shareByEmail(main, 1, main.getString(R.string.weibo), null);
        assertEquals(String.format(main.getString(R.string.share_content_item), main.getString(R.string.weibo)),
                medal.getStringExtra("content"));
        assertTrue(new File(medal.getStringExtra("imagePath")).exists()); // the item's icon as a PNG

        // Type 4 passes the given image path through unchanged, with the share_daily_tips text.
        Intent question = shareByEmail(main, 4, null, "/sdcard/question.png");
        assertEquals(main.getString(R.string.share_daily_tips), question.getStringExtra("content"));
        assertEquals("/sdcard/question.png", question.getStringExtra("imagePath"));

        // an e-mail goes to the system's mail apps with the text as the body
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, app).setup().get();
        share.findViewById(R.id.share_send_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(main.getString(R.string.share_content_app) + "http://short.quizbank.example/share",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    // --- job 4: push and deep links ---------------------------------------------------------

    @Test
    public void anOpenedNotificationReachesItsArticle() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        MyReceiver receiver = new MyReceiver();
        Context app = RuntimeEnvironment.getApplication();

        // app in front: straight to the article
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(front));
        // opened() builds a notification-opened intent with a JSON extra. The string infoId "203"
        // arrives as the int id 203.
        receiver.onReceive(app, opened("{\"infoId\":\"203\"}"));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(203, article.getIntExtra("id", 0));

        // extras without an infoId, or not JSON, open nothing
        receiver.onReceive(app, opened("{\"other\":\"1\"}"));
        receiver.onReceive(app, opened("not json"));
        // Neither bad extra starts anything, so the queue is still empty after both calls.
        assertNull(shadowOf(main).getNextStartedActivity());

        // app in the background: the launcher starts with the extras and hands them to the main
        // screen, which opens the article
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        receiver.onReceive(app, opened("{\"infoId\":\"205\"}"));
        // The launch is read from the application's shadow, not from MainActivity's, since it
        // comes from the receiver.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        Intent toMain = null;
        // LoadingActivity hands over to the main screen only after its own work, so the test polls
        // up to 300 times with a 50 ms sleep, idling each time.
        for (int i = 0; i < 300 && toMain == null; i++) {
            idle();
            toMain = shadowOf(loading).getNextStartedActivity();
            if (toMain == null) Thread.sleep(50);
        }
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity second = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The second MainActivity, built with the intent the loading screen passed on, opens
        // article 205.
        assertEquals(205, shadowOf(second).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void linksOpenTheArticleOrTheActivationPage() throws Exception {
        StartApp.follow(false);
        // The three links must all resolve, within the app's package, to MainActivity. Each link
        // is passed as the assertion message, so a failure names it.
        String[] toMain = {"dxy-inderal://news/205", "http://127.0.0.1:8089/inderal/news/205",
                "http://127.0.0.1:8089/inderal/activeManager"};
        for (String link : toMain) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(link, MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(view, 0).activityInfo.name);
        }

        // The custom-scheme link and the http link both give the article id taken from the last
        // path segment.
        assertEquals(205, openedFrom("dxy-inderal://news/205").getIntExtra("id", 0));
        assertEquals(42, openedFrom("http://127.0.0.1:8089/inderal/news/42").getIntExtra("id", 0));
        // the link a news share carries names no id (see NewsDetailActivity): it opens nothing
        assertNull(openedFrom(String.format(RuntimeEnvironment.getApplication().getString(R.string.share_news_url), (Object) null)));

        // An activeManager link makes MainActivity switch to tab 5, whose fragment is
        // UpgradeFragment.
        MainActivity manager = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dxy-inderal://activeManager"))).setup().get();
        assertEquals(5, MainActivity.currentTab);
        assertTrue(manager.currentFragment instanceof UpgradeFragment);
    }

    // --- job 5: the welcome pages -----------------------------------------------------------

    @Test
    public void welcomePagesEndWithTheButtonOnTheSecond() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.view_pages);
        // The welcome pager has two pages, and the button is tapped on the second. The tap
        // finishes the screen.
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        idle();
        welcome.findViewById(R.id.welcome_bt).performClick();
        assertTrue(welcome.isFinishing());
    }

    // --- helpers ----------------------------------------------------------------------------

    private static void openNewsCentre(MainActivity main) {
        // The navigation_ninth item opens the news centre, which the fragment type check confirms.
        main.findViewById(R.id.navigation_ninth).performClick();
        idle();
        assertTrue(main.currentFragment instanceof InfoCenterFragment);
    }

    private static NewsListFragment newsFragment(MainActivity main, int type) {
        // Searches the news centre's child fragments by their "type" argument. It throws if none
        // matches, so a failing test names the missing type.
        for (Fragment f : main.currentFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsListFragment && f.getArguments().getInt("type") == type) return (NewsListFragment) f;
        }
        throw new AssertionError("no list of type " + type);
    }

    private static ListView list(MainActivity main, int type) {
        return (ListView) newsFragment(main, type).getView().findViewById(R.id.news_list);
    }

    /** Articles in the list, without its header and loading row. */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        int n = 0;
        // Header and loading rows are not TopicItem, so they are skipped. A null adapter counts as
        // 0, which lets waitFor poll before the list is set up.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof TopicItem) n++;
        }
        return n;
    }

    private static TopicItem article(ListView list, int index) {
        // Adds the header count: with one header, index 0 reads adapter item 1.
        return (TopicItem) list.getAdapter().getItem(index + list.getHeaderViewsCount());
    }

    private static void assertDialogSays(String message) {
        // Reads the message of the latest dialog, then dismisses the dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    /**
     * Opens the first article of tab two (free to read) as the list does. NewsDetailActivity reads
     * its id under a key emptied in the source (left as it is), so the list's "id" never reaches
     * it; the test hands the same id over under the key the activity reads.
     */
    private static NewsDetailActivity openFirstNewsArticle(MainActivity main) throws Exception {
        openNewsCentre(main);
        ListView news = list(main, 2);
        waitFor(() -> rows(news) == 3);
        // Position 0 of tab two is article 101.
        news.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(101, intent.getIntExtra("id", 0));
        intent.putExtra("", intent.getIntExtra("id", 0));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    private static View shareSheet(FragmentActivity host) {
        // Finds the share dialog by the tag "ShareDialog", which shareByEmail also uses when it
        // shows its own dialog.
        ShareDialogFragment2 dialog = (ShareDialogFragment2) host.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        assertNotNull(dialog);
        return dialog.getView();
    }

    private static Intent shareByEmail(MainActivity host, int type, String name, String imagePath) {
        // Builds the share dialog directly with its "type", "name" and "imagePath" arguments. It
        // is shown, its e-mail button (id emali_share) is clicked, and it is dismissed. The
        // ShareActivity intent queued on the host is returned.
        ShareDialogFragment2 dialog = new ShareDialogFragment2();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("name", name);
        args.putString("imagePath", imagePath);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager().beginTransaction(), "ShareDialog");
        idle();
        shareSheet(host).findViewById(R.id.emali_share).performClick();
        dialog.dismiss();
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent opened(String extra) {
        // The notification-opened broadcast of JPushInterface, with the given JSON as EXTRA_EXTRA.
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /** Starts the main screen from a link; returns the article screen it opens, or null. */
    private static Intent openedFrom(String link) {
        // Builds a new MainActivity for each link. It skips queued intents until it finds one for
        // NewsDetailActivity; intents without a component count as non-matching. It returns null
        // once the queue runs out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !NewsDetailActivity.class.getName().equals(
                next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }
}
