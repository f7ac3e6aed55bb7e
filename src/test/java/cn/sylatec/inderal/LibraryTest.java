/*
 * Exercises the library parts the app uses inside Robolectric: the update checker and
 * DownloadService, the push receiver, the share activities, the gallery and the multi-image
 * selector. They run against the local HTTP server that StandIn.start() brings up before each
 * test. Server-side effects are checked by reading /library/push/list through Screens.body.
 * Waiting goes through the Screens helpers waitFor, idle and settle, and settle() also runs after
 * every test. The gallery and selector tests register MediaStoreImages, an in-memory content
 * provider, under the media store authority. The share tests install a ShareListener that records
 * each outcome as text, such as "QQ error ...", so whole outcome lists can be compared.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.service.MiPushMessageReceiver;
import cn.sylatec.library.picture.activity.DXYGalleryActivity;
import cn.sylatec.library.picturetool.activity.MultiImageSelectorActivity;
import cn.sylatec.library.picturetool.activity.PreViewActivity;
import cn.sylatec.library.share.ShareChannel;
import cn.sylatec.library.share.ShareListener;
import cn.sylatec.library.share.ShareSdk;
import cn.sylatec.library.share.api.qq.DXYQQShareActivity;
import cn.sylatec.library.share.api.sina.DXYSinaActivity;
import cn.sylatec.library.share.api.sina.SinaActivity;
import cn.sylatec.library.share.config.ShareConfigBuilder;
import cn.sylatec.library.share.error.ShareError;
import cn.sylatec.library.update.DownloadService;
import cn.sylatec.library.update.UpdateChecker;
import cn.sylatec.library.update.UpdateConfig;
import cn.sylatec.library.update.util.FileUtils;
import cn.sylatec.share.api.ShareParams;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

/** The library pieces (update, push, share, gallery, picture selector). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * The Robolectric application, fetched again in setUp for each test. Its shadow collects the
     * services, activities and broadcasts that the library code starts during the test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void letAnswersLand() throws Exception {
        settle();
    }

    // --- update ---------------------------------------------------------------------------

    @Test
    public void updateCheckOffersTheReleaseAndDownloadServiceFetchesIt() throws Exception {
        // The channel must be set before the check because it becomes part of the download URL.
        // "Develop" yields .../library/download/Develop/inderal-2.apk, which is asserted below.
        UpdateConfig.setChannel("Develop"); // as the later main screen sets it before checking
        UpdateChecker.check(Robolectric.setupActivity(Activity.class));
        // The dialog only appears once the check's network answer has come back, so the test waits
        // for it instead of reading it at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第2版：新增题目", shadowOf(dialog).getMessage().toString());

        // The positive button starts DownloadService. idle() runs the work that the click posted,
        // so that getNextStartedService can see the intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getStringExtra("channel_url").endsWith("/library/download/Develop/inderal-2.apk"));

        // the channel's own copy answers the service's probe, so it is the one downloaded
        Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();
        // The file name inderal-2.apk matches the last segment of the channel URL asserted above.
        File apk = new File(FileUtils.getDownloadDir(app), "inderal-2.apk");
        String downloaded = new String(Files.readAllBytes(apk.toPath()), "UTF-8");
        // Both server copies are compared: the file must equal the channel's copy and differ from
        // the generic one. This proves which of the two was fetched, not only that a download
        // happened.
        assertEquals(body("GET", "http://127.0.0.1:" + StandIn.PORT + "/library/download/Develop/inderal-2.apk", null), downloaded);
        assertNotEquals(body("GET", "http://127.0.0.1:" + StandIn.PORT + "/library/download/inderal-2.apk", null), downloaded);
        // After the download the service starts an ACTION_VIEW for an APK. Its data URI carries
        // the app's own provider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.sylatec.inderal.update.provider", install.getData().getAuthority());
    }

    // --- push -----------------------------------------------------------------------------

    @Test
    public void theStartRegistersForPushUploadsTheTokenAndAClickOpensTheArticle() throws Exception {
        // Runs the app's start-up, which is where the push registration is expected to happen (see
        // the assertion message below).
        StartApp.follow(false);
        // the push service's answer to the start's registration reached the app's receiver, which uploads the token
        Intent answer = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("key_command")).findFirst().orElse(null);
        assertNotNull("the start did not register for push", answer);
        String token = ((MiPushCommandMessage) answer.getSerializableExtra("key_command")).getCommandArguments().get(0);
        // serverSays counts occurrences, so this waits until the quoted token appears at least
        // twice in the server's push list.
        waitFor(() -> serverSays("\"" + token + "\"", 2));

        MiPushMessageReceiver receiver = new MiPushMessageReceiver();
        MiPushMessage message = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put("", "42");
        // The traceId embeds the token, so the "arrived" and "clicked" reports matched below can
        // only come from this run.
        extra.put("traceId", "trace-" + token);
        message.setExtra(extra);
        // arriving is only counted; a tap opens the article
        receiver.onReceive(app, new Intent().putExtra("key_message", message).putExtra("key_message_type", "arrived"));
        // Handling an "arrived" message must start no activity, so the started-activity queue is
        // still empty here.
        assertNull(shadowOf(app).getNextStartedActivity());
        waitFor(() -> serverSays("{\"type\": \"arrived\", \"traceId\": \"trace-" + token + "\"}", 1));
        receiver.onReceive(app, new Intent().putExtra("key_message", message).putExtra("key_message_type", "clicked"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.parse("dxy-inderal://news/42"), opened.getData());
        waitFor(() -> serverSays("{\"type\": \"clicked\", \"traceId\": \"trace-" + token + "\"}", 1));
    }

    @Test
    public void aFailedRegistrationUploadsNothing() throws Exception {
        // A token unique to this run, so serverSays cannot match an upload left over from another
        // test.
        String token = "failed-" + System.nanoTime();
        // The register command carries 70000001 as its result code, which the test name treats as
        // a failed registration.
        new MiPushMessageReceiver().onReceive(app, new Intent().putExtra("key_command",
                new MiPushCommandMessage("register", 70000001, Collections.singletonList(token))));
        // A negative result leaves no event to wait for, so the test sleeps a fixed half second
        // before checking that the token is absent from the server's list.
        Thread.sleep(500);
        assertFalse(serverSays(token, 1));
    }

    // --- share ----------------------------------------------------------------------------

    @Test
    public void sharingToQqOrWeiboEndsInNotInstalled() throws Exception {
        // Each result string is built as channel + " error " + message, so the checks below
        // compare whole outcome lines.
        List<String> results = shareListener();
        File image = picture("share.png");

        Activity host = Robolectric.setupActivity(Activity.class);
        // launchImageShare only queues an intent on the host. startNext builds and sets up that
        // activity, and it reports to the listener during setup.
        DXYQQShareActivity.launchImageShare(host, false, image.getPath());
        Activity qq = startNext(host);
        assertEquals("QQ error QQ is not installed", results.get(0));
        assertTrue(qq.isFinishing());

        // a web page goes with the app's icon as its thumbnail
        DXYQQShareActivity.launchWebShare(host, false, "title", "description", "http://127.0.0.1:8089/inderal/news/1");
        startNext(host);
        // The web share answers later than the image share did, so the test waits for the second
        // result before reading it.
        waitFor(() -> results.size() == 2);
        assertEquals("QQ error QQ is not installed", results.get(1));
        DXYSinaActivity.launchWebShare(host, "title", "description", "http://127.0.0.1:8089/inderal/news/1");
        Activity weibo = startNext(host);
        // The DXYSinaActivity web share reports its own failure text, not the not-installed
        // message that DXYQQShareActivity gives.
        assertEquals("SINAWEIBO error 分享失败", results.get(2));
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void shareRequestsTheChannelCannotTakeAreRefusedBeforeSending() throws Exception {
        List<String> results = shareListener();
        // Type 1 with only a "text" extra is refused by DXYQQShareActivity. The DXYSinaActivity
        // given type 1 and nothing else reports missing parameters. The list order matches launch
        // order, which shows each activity answers during its own setup.
        Robolectric.buildActivity(DXYQQShareActivity.class,
                new Intent(app, DXYQQShareActivity.class).putExtra("type", 1).putExtra("text", "hi")).setup();
        Robolectric.buildActivity(DXYSinaActivity.class, new Intent(app, DXYSinaActivity.class).putExtra("type", 1)).setup();
        assertEquals(Arrays.asList("QQ error 不支持分享到QQ",
                "SINAWEIBO error " + app.getString(R.string.missing_parameters)), results);
    }

    // the library's copy of the older Weibo share activity: a web page with a local picture, or
    // with one it downloads first, ends in "not installed"
    @Test
    public void theOlderWeiboShareSendsWithALocalPictureEndsInNotInstalled() throws Exception {
        ActivityController<SinaActivity> weibo = olderWeiboShare(null, picture("thumb.png").getPath());
        assertEquals(Collections.singletonList("SINAWEIBO error Weibo is not installed"), shareResults);
        assertTrue(weibo.get().isFinishing());
        weibo.pause().stop().restart(); // a return after the answer closed it reports nothing more
        assertEquals(Collections.singletonList("SINAWEIBO error Weibo is not installed"), shareResults);
    }

    @Test
    public void theOlderWeiboShareDownloadsThePictureBeforeSending() throws Exception {
        // The picture URL points at the local server, so the activity must download it first. The
        // result only arrives after that download, which is why the test waits.
        Activity weibo = olderWeiboShare("http://127.0.0.1:" + StandIn.PORT + "/news/image/exam-calendar.png", null).get();
        waitFor(() -> !shareResults.isEmpty()); // sent from the main thread once the picture is in
        assertEquals(Collections.singletonList("SINAWEIBO error Weibo is not installed"), shareResults);
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void theOlderWeiboShareReportsAPictureItCannotDownload() throws Exception {
        // The server does not serve none.png, so the download fails. The listener then gets a
        // share failure rather than the not-installed error.
        Activity weibo = olderWeiboShare("http://127.0.0.1:" + StandIn.PORT + "/news/image/none.png", null).get();
        waitFor(() -> !shareResults.isEmpty());
        assertEquals(Collections.singletonList("SINAWEIBO error 分享失败"), shareResults);
        assertTrue(weibo.isFinishing());
    }

    /**
     * Outcomes for the olderWeiboShare tests. The helper below fills this field with the list
     * created by shareListener.
     */
    private List<String> shareResults;

    /**
     * Builds SinaActivity with a ShareParams in the "WB_PARAMS" extra. Callers choose the path the
     * activity takes by giving either an image URL or a local image path and leaving the other
     * null.
     */
    private ActivityController<SinaActivity> olderWeiboShare(String imageUrl, String imagePath) throws Exception {
        StartApp.follow(false); // the main screen sets up the share handles from assets/DXYShareConfig.xml
        shareResults = shareListener();
        // SinaActivity takes its callback separately. It must be set after shareListener(),
        // because that call replaces ShareSdk.listener with the recording listener.
        SinaActivity.setCallback(ShareSdk.listener);
        ShareParams params = new ShareParams(3);
        params.setTitle("Exam calendar");
        params.setText("Dates of this year's exams");
        params.setUrl("http://127.0.0.1:8089/inderal/news/1");
        params.setImageUrl(imageUrl);
        params.setImagePath(imagePath);
        return Robolectric.buildActivity(SinaActivity.class,
                new Intent(app, SinaActivity.class).putExtra("WB_PARAMS", params)).setup();
    }

    // --- gallery --------------------------------------------------------------------------

    @Test
    public void galleryListsTheMediaStoreImagesAndReturnsTheSelectedOnes() throws Exception {
        // Inserts three images. Their paths come back oldest first, so paths.get(2) is the newest.
        List<String> paths = mediaStoreImages(3);
        // without the storage permission it is asked for before the media store is read
        DXYGalleryActivity asking = Robolectric.buildActivity(DXYGalleryActivity.class).setup().get();
        // A single cell and none of the three images shows that the media store was not read
        // without the permission.
        assertEquals(1, ((GridView) asking.findViewById(R.id.gridGallery)).getAdapter().getCount());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A new activity is built after the grant, so the permission is checked again at its
        // setup. MAX_NUMBER 2 caps the selection.
        DXYGalleryActivity gallery = Robolectric.buildActivity(DXYGalleryActivity.class,
                new Intent(app, DXYGalleryActivity.class).putExtra("MAX_NUMBER", 2)).setup().get();
        GridView grid = gallery.findViewById(R.id.gridGallery);
        // 4 = 1 camera cell + 3 images.
        assertEquals(4, grid.getAdapter().getCount()); // the camera cell, then the newest image first
        Button commit = gallery.findViewById(R.id.commit);

        // Positions 1, 2 and 3 hold paths.get(2), paths.get(1) and paths.get(0), newest to oldest.
        click(grid, 1);
        click(grid, 2);
        click(grid, 3); // a third one is over MAX_NUMBER and stays unselected
        assertEquals(app.getString(R.string.format_selected_count_str, 2, 2), commit.getText().toString());
        // A second tap on position 2 deselects it, leaving only position 1 (paths.get(2))
        // selected. That is why the result array below holds that single path.
        click(grid, 2);
        assertEquals(app.getString(R.string.format_selected_count_str, 1, 2), commit.getText().toString());

        commit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertArrayEquals(new String[] {paths.get(2)},
                shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path"));
    }

    @Test
    public void aPhotoTakenFromTheGalleryIsAddedSelected() throws Exception {
        // An empty media store, so the grid holds only the camera cell until the photo arrives.
        registerMediaStore();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DXYGalleryActivity gallery = Robolectric.buildActivity(DXYGalleryActivity.class,
                new Intent(app, DXYGalleryActivity.class).putExtra("MAX_NUMBER", 2)).setup().get();
        GridView grid = gallery.findViewById(R.id.gridGallery);
        click(grid, 0); // the camera cell
        // Tapping the camera cell starts an image-capture intent for a result. Its EXTRA_OUTPUT
        // names the file the camera is to fill.
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.sylatec.inderal.picture.provider", output.getAuthority());

        // the camera app writes the photo to the file the uri names (res/xml/dxy_gallery_file_paths)
        String folder = output.getPathSegments().get(0);
        // The first segment of the output URI picks the folder it maps to. "gallery_pictures"
        // means the external Pictures files dir; anything else means Pictures under the internal
        // files dir.
        File file = new File("gallery_pictures".equals(folder) ? app.getExternalFilesDir("Pictures")
                : new File(app.getFilesDir(), "Pictures"), output.getLastPathSegment());
        // An 8x8 bitmap saved as JPEG gives the file real image content, as a camera would.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A RESULT_OK answer makes the gallery add the photo as selected. That gives 2 cells
        // (camera and photo) and a count of 1 of 2.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        Button commit = gallery.findViewById(R.id.commit);
        assertEquals(app.getString(R.string.format_selected_count_str, 1, 2), commit.getText().toString());
        commit.performClick();
        String[] paths = shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path");
        assertArrayEquals(new String[] {file.getPath()}, paths);
    }

    @Test
    public void galleryWithoutImagesShowsTheEmptyView() {
        // A provider with no rows makes the gallery's query return an empty cursor, so the empty
        // view is shown.
        registerMediaStore();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DXYGalleryActivity gallery = Robolectric.buildActivity(DXYGalleryActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, gallery.findViewById(R.id.img_none).getVisibility());
    }

    // --- picture selector -----------------------------------------------------------------

    @Test
    public void multiSelectorReturnsThePicturesPickedInTheGridAndInThePreview() throws Exception {
        // Two images; paths.get(0) is the older one.
        List<String> paths = mediaStoreImages(2);
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                new Intent(app, MultiImageSelectorActivity.class).putExtra("max_select_count", 3)
                        .putExtra("show_camera", false)).setup().get();
        GridView grid = selector.findViewById(R.id.pt_grid);
        assertEquals(2, grid.getAdapter().getCount());
        Button commit = selector.findViewById(R.id.commit);
        // With nothing selected the commit button starts out disabled.
        assertFalse(commit.isEnabled());

        click(grid, 0); // the newest: paths[1]
        assertEquals(app.getString(R.string.format_selected_count_str, 1, 3), commit.getText().toString());

        // a long press previews; ticking the other picture there selects it in the grid too
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        Intent preview = shadowOf(selector).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
        PreViewActivity pre = Robolectric.buildActivity(PreViewActivity.class, preview).setup().get();
        CheckBox tick = pre.findViewById(R.id.pt_cb_pre_selected);
        // Ticking in the preview updates the selector's count to 2 of 3. This shows that both
        // screens share one selection.
        tick.setChecked(true);
        idle();
        assertEquals(app.getString(R.string.format_selected_count_str, 2, 3), commit.getText().toString());
        // with both unticked, the first picture shows unticked when the pager comes back to it
        android.support.v4.view.ViewPager pager = pre.findViewById(R.id.pt_viewpager);
        // Unticks on both pages, then pages away and back. The checkbox must show page 0's stored
        // state, not the last value set. Both are then ticked again so that two stay selected.
        tick.setChecked(false);
        pager.setCurrentItem(0);
        tick.setChecked(false);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        assertFalse(tick.isChecked());
        tick.setChecked(true);
        pager.setCurrentItem(1);
        tick.setChecked(true);
        idle();
        assertEquals(app.getString(R.string.format_selected_count_str, 2, 3), commit.getText().toString());

        commit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // Committing returns both paths in "select_result", the newest first.
        assertEquals(Arrays.asList(paths.get(1), paths.get(0)),
                shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void singleSelectorReturnsAtTheFirstTap() throws Exception {
        List<String> paths = mediaStoreImages(2);
        // max_select_count 1 hides the commit button, and the first tap returns at once.
        // show_camera is not given, and position 0 is a camera cell, so position 2 is the older
        // picture, paths.get(0).
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                new Intent(app, MultiImageSelectorActivity.class).putExtra("max_select_count", 1)).setup().get();
        GridView grid = selector.findViewById(R.id.pt_grid);
        assertEquals(android.view.View.GONE, selector.findViewById(R.id.commit).getVisibility());
        click(grid, 2); // after the camera cell: the older picture
        assertTrue(selector.isFinishing());
        assertEquals(Collections.singletonList(paths.get(0)),
                shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result"));
    }

    // --- helpers --------------------------------------------------------------------------

    /** Whether the push reports the server took hold text at least the given number of times. */
    private static boolean serverSays(String text, int times) throws Exception {
        // The server's record of everything the push code reported, read as one string.
        String list = body("GET", "http://127.0.0.1:" + StandIn.PORT + "/library/push/list", null);
        // Counts non-overlapping occurrences: the limit -1 keeps trailing empty pieces, so pieces
        // minus one equals the number of matches. For example, "a,x,a" split on "a" gives ["",
        // ",x,", ""], and 3 - 1 = 2. Pattern.quote keeps the quotes and braces of the JSON text
        // from being read as regex syntax.
        return list.split(java.util.regex.Pattern.quote(text), -1).length - 1 >= times;
    }

    private List<String> shareListener() {
        // ShareSdk is initialised before the listener is replaced, so each call starts the share
        // code afresh with a new result list.
        ShareSdk.init(new ShareConfigBuilder().setQqAppId("").setWeixinAppId("").setWeixinAppSecret("")
                .setWeiboAppKey(""));
        // The anonymous listener captures this list, so callers see outcomes as they are added.
        List<String> results = new ArrayList<>();
        ShareSdk.listener = new ShareListener() {
            @Override public void onSuccess(ShareChannel channel) {
                results.add(channel + " success");
            }

            @Override public void onError(ShareChannel channel, ShareError error) {
                results.add(channel + " error " + error.message);
            }

            @Override public void onCancel(ShareChannel channel) {
                results.add(channel + " cancel");
            }
        };
        return results;
    }

    @SuppressWarnings("unchecked")
    private Activity startNext(Activity host) throws Exception {
        // Builds whatever activity the host queued last, loading its class by name, and sets it up
        // with the same intent. idle() lets callbacks posted during setup, such as share results,
        // run before the activity is returned.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    private static void click(GridView grid, int position) {
        // The child view at the position is passed along with the position as the id. idle() then
        // runs the work the click posted, such as updating the commit button's text.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private File picture(String name) throws Exception {
        // Writes an 8x8 PNG into the app's files dir. A file of the same name, such as photo0.png
        // from an earlier call, is overwritten.
        File file = new File(app.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts pictures into the media store the way a camera app would; returns their paths, oldest first. */
    private List<String> mediaStoreImages(int count) throws Exception {
        // Registers a new MediaStoreImages instance, whose row list starts empty.
        registerMediaStore();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String path = picture("photo" + i + ".png").getPath();
            ContentValues values = new ContentValues();
            // Only DATA and DISPLAY_NAME are stored, so any other column the app asks for reads
            // back as null from query.
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(path);
        }
        return paths;
    }

    private static void registerMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreImages());
    }

    /** The device's media store, images only: keeps the rows inserted, returns them in order. */
    public static class MediaStoreImages extends ContentProvider {
        /**
         * Rows in insert order. query returns them in this order and ignores the selection and
         * sort arguments.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns. Each value is looked up by column name
            // in the stored ContentValues, and it is null when that row lacks the column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Returns the URI with the 1-based row count appended, so the first insert returns
            // .../1 and the second .../2.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override public String getType(Uri uri) {
            return "image/*";
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
