/*
 * Hosts the main screen: a drawer of navigation entries whose clicks swap one fragment at a time
 * into fragment_container through MainPagerAdapter, while the static currentTab records the chosen
 * page. onCreate sets up the feedback and analytics agents, the drawer and its header, the update
 * check, the daily study streak and sharing. It then routes push-notification extras and view
 * intents to news detail or the active-manager page. syncAll queues Volley requests that report
 * favorite changes, either upload cached records or request sync data, save answers and fetch
 * notices. Login state is mirrored into the header and options menu on resume and after the SSO
 * screen returns under request code 1000.
 */
package cn.sylatec.inderal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.UpdateListApi;
import cn.sylatec.inderal.task.ItemFetchTask;
import cn.sylatec.inderal.adapter.MainPagerAdapter;
import cn.sylatec.inderal.cache.RecordsCache;
import cn.sylatec.inderal.database.DbManager;
import cn.sylatec.inderal.database.QuestionDatabase;
import cn.sylatec.inderal.database.RecordDatabase;
import cn.sylatec.inderal.fragment.ExerciseFragment;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.inderal.service.UpdateManager;
import cn.sylatec.network.VolleyManager;
import cn.sylatec.sso.model.ErrorInfo;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.share.ShareManager;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {

    /**
     * Passed to setResult when the user leaves with a second back press inside the 2000 ms window.
     */
    private static final int RESULT_UPDATE_LOCAL = 1000;
    /**
     * Static, so the selected page number is kept at class level and onRestart reapplies it.
     * Values 1 to 10 match the cases in selectPage.
     */
    public static int currentTab = 1;

    private ImageView newsBadgeView;

    private View navHomeView, navSecondView, navThirdView, navFourthView,
            navNinthView, navTenthView, navActiveManagerView, navSixthView,
            navSeventhView, navEighthView, loginEntryView;

    View currentNavView;

    /**
     * Static so that the static refreshScoreView can reach it. onDestroy clears it only while it
     * still points at this instance's view.
     */
    private static TextView scoreView;

    private TextView userNameView;

    DrawerLayout drawerLayout;

    ActionBarDrawerToggle drawerToggle;

    /**
     * Time of the last back press that showed the exit hint; it sets the start of the 2000 ms
     * double-press window.
     */
    private long lastBackPressTime;

    public Fragment currentFragment;

    private ViewGroup fragmentContainer;

    private MainPagerAdapter fragmentAdapter;

    /**
     * When another screen returns this result code, onActivityResult refreshes the account status.
     */
    public static final int RESULT_LOGOUT = 5000;

    String TAG = "MainActivity";
    /**
     * Used by the static handleNotificationExtras. onCreate sets it to this activity, and
     * onDestroy swaps it for the application context.
     */
    private static Context appContext;

    public FeedbackAgent feedbackAgent;
    /**
     * Set when logout is chosen from the menu while logged in. The next logged-in pass of
     * updateLoginState then refreshes account status once. openLogin and onActivityResult reset
     * it.
     */
    boolean pendingRefresh = false;

    private View.OnClickListener navClickListener = new DrawerItemClickListener(this);

    /**
     * Receives the result of the ItemFetchTask started by refreshAccountStatus.
     */
    private TaskCallback syncCallback = new UserLoginCallback(this);

    private TaskCallback loginStateCallback = new RefreshCallback(this);

    private TaskCallback logoutCallback = new FragmentRefreshCallback(this);

    private TaskCallback feedbackCallback = new DataUpdateCallback(this);

    private TaskCallback updateCallback = new ListCallback(this);

    /**
     * Delegates to requestUserInfo, which queues the sync request.
     */
    final void loadRemoteConfig() {
        requestUserInfo();
    }

    /**
     * Despite its name this method has a side effect. When the records cache returns non-blank
     * JSON other than an empty array, it queues an upload and returns false; otherwise it returns
     * true. checkCacheAndSync fetches sync data only on true, so a single syncAll never starts
     * both an upload and a fetch.
     */
    private boolean needsRemoteFetch() {
        RecordsCache cache = new RecordsCache(context);
        String jsonString = cache.uploadRecords();
        if (CommonUtils.isNotBlank(jsonString)
                && !jsonString.equals("[]")) {
            // 上传数据
            uploadLocalRecords(jsonString);
            return false;
        }

        return true;
    }

    private void requestUserInfo() {
        // Builds a request for url_sync with this activity's listeners and adds it to the shared
        // queue; the reply arrives later in SyncResponseListener or MainSyncErrorListener.
        SyncRequest request = new SyncRequest(this, 1,
                context.getResources().getString(R.string.url_sync),
                new SyncResponseListener(this), new MainSyncErrorListener(this));
        VolleyManager.getInstance().add(request);
    }

    private void requestDefaultSync() {
        // Saves with an empty add list, an empty delete list and an empty recent time.
        String add = "";
        String delete = "";

        submitAnswers(add, delete, "");
    }

    private void requestNotices() {
        // The notices reply goes to ListResponseListener and failures go to MainTypeErrorListener.
        TypeRequest request = new TypeRequest(this, 1,
                context.getString(R.string.url_notices),
                new ListResponseListener(this), new MainTypeErrorListener(this));
        VolleyManager.getInstance().add(request);
    }

    /**
     * Updates the study streak from the date of the last study time compared with now.
     * For example, last 31 Jan and today 1 Feb gives streak + 1; last 5 Mar and today 7 Mar gives
     * 1.
     */
    private void updateDailyStreak() {
        // Read before the value is overwritten at the end of this method, so it still holds the
        // previous launch time.
        long lastTime = MyApplication.database.getLastStartAppTime();

        @SuppressWarnings("deprecation")
        Date lastDate = new Date(lastTime);
        // Date.getMonth is zero-based, hence the +1 to get 1 to 12. getYear counts years since
        // 1900, which is fine for comparing two dates.
        int lastMonth = lastDate.getMonth() + 1;
        int lastDay = lastDate.getDate();
        int lastYear = lastDate.getYear();

        @SuppressWarnings("deprecation")
        Date currentDate = new Date(System.currentTimeMillis());
        int currentMonth = currentDate.getMonth() + 1;
        int currentDay = currentDate.getDate();
        int currentYear = currentDate.getYear();

        // The current streak is stored in the database as the achievement row count.
        int streak = MyApplication.database.getAchievementRowCount();
        // The streak grows when the last study day was yesterday, stays on the same day, else restarts at 1
        int newStreak = 1;

        // A launch on the same calendar day keeps the streak unchanged (the else branch).
        if (lastDay != currentDay || lastMonth != currentMonth || lastYear != currentYear) {
            // Within one month only a one-day gap extends the streak. For example, last 14 and
            // today 15 gives streak + 1, while last 13 and today 15 leaves 1.
            if (lastMonth == currentMonth && lastYear == currentYear) {
                if (currentDay - lastDay == 1) {
                    newStreak = streak + 1;
                }
            } else {
                // Adjacent months, including December to January across a year boundary. Here the
                // streak grows only when the last day was the final day of the previous month, as
                // listed in the cases, and today is the 1st. For example, last 30 Apr and today 1
                // May match case 5 and give streak + 1; last 29 Apr and today 1 May give 1.
                if ((currentMonth - lastMonth == 1 && lastYear == currentYear)
                        || (currentMonth == 1 && lastMonth == 12 && currentYear - lastYear == 1)) {
                    switch (currentMonth) {
                        case 1:
                            if (lastMonth == 12 && lastDay == 31
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 12:
                            if (lastMonth == 11 && lastDay == 30
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 11:
                            if (lastMonth == 10 && lastDay == 31
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 10:
                            if (lastMonth == 9 && lastDay == 30
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 9:
                            if (lastMonth == 8 && lastDay == 31
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 8:
                            if (lastMonth == 7 && lastDay == 31
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 7:
                            if (lastMonth == 6 && lastDay == 30
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 6:
                            if (lastMonth == 5 && lastDay == 31
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 5:
                            if (lastMonth == 4 && lastDay == 30
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 4:
                            if (lastMonth == 3 && lastDay == 31
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 3:
                            if (lastMonth == 2 && lastDay == 28
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        case 2:
                            if (lastMonth == 1 && lastDay == 31
                                    && currentDay == 1) {
                                newStreak = streak + 1;
                            }
                            break;
                        default:
                            newStreak = streak;
                            break;
                    }
                }
            }
        } else {
            newStreak = streak;
        }

        // When isAchievementRow reports true, the stored count is set to 7 instead of the computed
        // streak.
        if (MyApplication.database.isAchievementRow()) {
            MyApplication.database.setAchievementRowCount(7);
        } else {
            MyApplication.database.setAchievementRowCount(newStreak);
        }

        // Storing now as the last start time makes a second launch on the same day take the
        // same-day branch, so the streak is kept.
        MyApplication.database.setLastStartAppTime(System.currentTimeMillis());
        // The medal award is requested only after the new streak and start time are stored.
        MedalManager.getInstance(this).awardMedal4();
    }

    /**
     * Throws an SsoException built from the reply's error info unless success is true; a missing
     * success flag counts as false. Otherwise, every element of the data array contributes the
     * entries of its records array. Each entry becomes one ContentValues holding cateNo from n,
     * questionId from id, questionBodyId from bid, askCount from a and correctCount from c, with
     * the current token as userId.
     */
    List parseQuestionRecords(JSONObject json) throws SsoException {
        if (!CommonUtils.optBoolean(json, "success", false)) {
            ErrorInfo info = ErrorInfo.parse(json);
            throw new SsoException(info.getCode(), info.getMessage());
        }

        List list = new ArrayList();

        // Data is tested through its string form first, so an absent or blank data value skips the
        // loops and an empty list is returned.
        if (CommonUtils.isNotBlank(CommonUtils
                .optString(json, "data"))) {
            JSONArray array = CommonUtils.optJsonArray(json,
                    "data");

            for (int index = 0; index < array.length(); index++) {
                JSONArray books = CommonUtils.optJsonArray(
                        CommonUtils.getJsonObjectAt(array, index), "records");

                for (int cursor = 0; cursor < books.length(); cursor++) {
                    JSONObject record = CommonUtils.getJsonObjectAt(books,
                            cursor);

                    ContentValues values = new ContentValues();
                    values.put("cateNo",
                            CommonUtils.optString(record, "n"));
                    values.put("questionId",
                            CommonUtils
                                    .optIntZero(record, "id"));
                    values.put("questionBodyId",
                            CommonUtils
                                    .optIntZero(record, "bid"));
                    values.put("askCount",
                            CommonUtils.optIntZero(
                                    record,
                                    "a"));
                    values.put("correctCount",
                            CommonUtils.optIntZero(
                                    record,
                                    "c"));
                    values.put("userId",
                            AppUtils.getToken());

                    list.add(values);
                }
            }

        }

        return list;
    }

    /**
     * Only the JPush EXTRA_EXTRA key is examined. Its value is parsed as a JSON object; if it has
     * an infoId key, NewsDetailActivity opens with that id and the method returns at once.
     * Malformed JSON is logged and the remaining keys are still scanned.
     */
    public static void handleNotificationExtras(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    try {
                        JSONObject json = new JSONObject(
                                extras.getString(key));
                        Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            String pushId = iterator.next();
                            if (pushId.equals("infoId")) {
                                Intent intent = new Intent(appContext,
                                        NewsDetailActivity.class);
                                intent.putExtra("id", CommonUtils
                                        .optIntZero(json, pushId));
                                // Starting an activity from a non-activity context needs NEW_TASK.
                                // That is the case after onDestroy has replaced appContext with
                                // the application context.
                                if (!(appContext instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                appContext.startActivity(intent);
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Drives the pager adapter by hand: the old fragment is destroyed at position 0, and the nav
     * view's resource id is passed where instantiateItem takes a position. The new fragment is
     * then made primary and the update finished before the fields record it.
     */
    void switchFragment(View currentChosenNavView) {
        if (currentFragment != null) {
            fragmentAdapter.destroyItem(fragmentContainer, 0, currentFragment);
        }

        Fragment fragment = (Fragment) fragmentAdapter.instantiateItem(
                fragmentContainer, currentChosenNavView.getId());
        fragmentAdapter.setPrimaryItem(fragmentContainer, 0, fragment);
        // Ends the adapter update begun by the destroy and instantiate calls above.
        fragmentAdapter.finishUpdate(fragmentContainer);

        currentFragment = fragment;
        currentNavView = currentChosenNavView;
    }

    /**
     * The two lists and recentTime go into a request for url_save. Replies go to
     * DataResponseListener and failures to MainLoadErrorListener.
     */
    private void submitAnswers(String add, String delete, String recentTime) {
        SaveRequest request = new SaveRequest(this, 1,
                context.getResources().getString(R.string.url_save),
                new DataResponseListener(this), new MainLoadErrorListener(this),
                add, delete, recentTime);
        VolleyManager.getInstance().add(request);
    }

    /**
     * Unlike handleNotificationExtras, this adds no NEW_TASK flag. It is reached from intent
     * handling in onCreate, after appContext has been set to this activity.
     */
    private void openNewsDetail(int id) {
        Intent intent = new Intent(appContext, NewsDetailActivity.class);
        intent.putExtra("id", id);
        appContext.startActivity(intent);
    }

    /**
     * Sends the comma-separated added and deleted keys built by collectSelectedKeys to
     * url_add_delete.
     */
    private void reportLearningStatus(String mAdd, String mDelete) {
        AddDeleteRequest request = new AddDeleteRequest(this,
                1, context.getResources().getString(
                R.string.url_add_delete), new JsonResponseListener(this),
                new MainErrorListener(this), mAdd, mDelete);
        VolleyManager.getInstance().add(request);

    }

    /**
     * 上传本地数据
     *
     * @param jsonString
     */
    private void uploadLocalRecords(String jsonString) {
        LoadDataRequest request = new LoadDataRequest(this,
                1, context.getResources().getString(
                R.string.url_sync), new SuccessListener(this),
                new MainErrorListener(this), jsonString);
        VolleyManager.getInstance().add(request);

    }

    // 修改积分显示
    public static void refreshScoreView() {
        // Does nothing unless all three are set, so calls made before bindNavViews, or after
        // onDestroy cleared scoreView, are skipped.
        if (scoreView != null && MyApplication.appContext != null
                && MyApplication.database != null) {
            // The text is the points label, a tab, then the achievement count, the same format
            // updateLoginState uses.
            scoreView.setText(MyApplication.appContext.getString(R.string.points) + "\t"
                    + MyApplication.database.getAchievementCount());
        }
    }

    /**
     * Takes the same steps as the menu's active-manager item, and also toggles the drawer.
     */
    private void showActiveManager() {
        switchFragment(navActiveManagerView);
        updateLoadingMessage(getString(R.string.hint_title_active_manager));
        currentTab = 5;
        invalidateOptionsMenu();
        toggleDrawer();
    }

    private void initSdks() {
        // FeedbackAgent must exist before syncFeedbackUser, which reads and writes its user info.
        feedbackAgent = new FeedbackAgent(activity);
        feedbackAgent.sync();
        syncFeedbackUser();

        // Turns off automatic activity-duration tracking, then starts an update check.
        MobclickAgent.openActivityDurationTrack(false);
        UmengUpdateAgent.update(this);
    }

    private void initNavigation() {
        // The launching intent's type extra picks the first page; when the extra is absent, page 1
        // (home) is used.
        currentTab = getIntent().getIntExtra("type",
                1);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fragmentContainer = (ViewGroup) findViewById(R.id.fragment_container);
        fragmentAdapter = new MainPagerAdapter(getSupportFragmentManager());

        showLoadingMessage(getString(R.string.hint_loading));

        bindNavViews();
        refreshAccountStatus();

        // Built before the drawer opens and registered as a drawer listener at the end of this
        // method.
        drawerToggle = new DrawerToggle(this, activity, drawerLayout,
                R.string.drawer_open, R.string.drawer_close);

        // On start the drawer opens unless isFirstStartApp reports true or the drawer is already
        // open.
        if (!MyApplication.database.isFirstStartApp()
                && !drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }

        // RefreshRunnable is posted, so it runs on the UI thread after the current setup work
        // completes.
        drawerLayout.post(new RefreshRunnable(this));

        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Copies the expire date into MyApplication.storagePath. Only when online does it start an
     * ItemFetchTask over UpdateListApi, passing the last init update time as a string; the result
     * arrives in syncCallback.
     */
    void refreshAccountStatus() {
        MyApplication.storagePath = MyApplication.userManager.getExpireDate();
        if (MyApplication.isNetworkConnected()) {
            ItemFetchTask task = new ItemFetchTask(syncCallback,
                    new UpdateListApi(context));
            task.execute(String.valueOf(MyApplication.userManager.getLastInitUpdateTime()));
        }
    }

    private void bindNavViews() {
        // The header views must be found before updateLoginState writes to them, and selectPage
        // comes last because it needs every nav view bound.
        loginEntryView = findViewById(R.id.header);
        userNameView = (TextView) findViewById(R.id.username);
        scoreView = (TextView) findViewById(R.id.current_score);

        navHomeView = findViewById(R.id.navigation_home);
        navSecondView = findViewById(R.id.navigation_second);
        navThirdView = findViewById(R.id.navigation_third);
        navFourthView = findViewById(R.id.navigation_fourth);
        navActiveManagerView = findViewById(R.id.navigation_active_manager);
        navSixthView = findViewById(R.id.navigation_sixth);
        navSeventhView = findViewById(R.id.navigation_seventh);
        navEighthView = findViewById(R.id.navigation_eighth);
        navNinthView = findViewById(R.id.navigation_ninth);
        navTenthView = findViewById(R.id.navigation_tenth);

        navHomeView.setOnClickListener(navClickListener);
        navSecondView.setOnClickListener(navClickListener);
        navThirdView.setOnClickListener(navClickListener);
        navFourthView.setOnClickListener(navClickListener);
        navActiveManagerView.setOnClickListener(navClickListener);
        navSixthView.setOnClickListener(navClickListener);
        navSeventhView.setOnClickListener(navClickListener);
        navEighthView.setOnClickListener(navClickListener);
        navNinthView.setOnClickListener(navClickListener);
        navTenthView.setOnClickListener(navClickListener);

        initBadge();

        updateLoginState();

        selectPage(currentTab);
    }

    private void updateLoginState() {
        // When logged in, the header shows the name and score without the arrow icon, runs a
        // pending refresh once and routes clicks to RefreshClickListener. When logged out, it
        // shows the arrow, the login label and the default title, and routes clicks to
        // OptionsClickListener.
        if (MyApplication.ssoClient.isLoggedIn()) {
            userNameView.setText(MyApplication.ssoClient.getUserInfo()
                    .getUsername());
            scoreView.setText(getString(R.string.points) + "\t"
                    + MyApplication.database.getAchievementCount());

            userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            loginEntryView.setEnabled(true);
            if (pendingRefresh) {
                refreshAccountStatus();
                pendingRefresh = false;
            }
            loginEntryView.setOnClickListener(new RefreshClickListener(this));
        } else {
            loginEntryView.setEnabled(true);
            userNameView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.ic_jiantou), null, null, null);
            userNameView.setText(R.string.label_login_name);
            scoreView.setText(R.string.title_default);
            loginEntryView.setOnClickListener(new OptionsClickListener(this));

            // A user still logged in through ssoCore, while isFirstUpdateToSsoV2 reports true, is
            // sent to login. The flag is marked done right after, on every logged-out pass.
            if (MyApplication.ssoCore.isLoggedIn()
                    && MyApplication.userManager.isFirstUpdateToSsoV2()) {
                openLogin();
            }

            MyApplication.userManager.setFirstUpdateToSsoV2Done();
        }
    }

    /**
     * Copies the SsoManager token and user info into MyApplication.ssoCore, so both login holders
     * match after the SSO screen returns.
     */
    private void syncUserCredentials() {
        SsoManager ssoManager = SsoManager.getInstance(this
                .getApplicationContext());
        SsoUserInfo userInfo = ssoManager.getUserInfo();
        MyApplication.ssoCore.setToken(ssoManager.getToken());
        MyApplication.ssoCore.setUserInfo(userInfo);
    }

    /**
     * Each step queues one independent request, so replies can arrive in any order.
     * checkCacheAndSync chooses between uploading cached records and fetching sync data.
     */
    final void syncAll() {
        collectSelectedKeys();
        checkCacheAndSync();
        requestDefaultSync();
        requestNotices();
    }

    /**
     * A favorite action value of 1 adds the key, 0 deletes it, and any other value is skipped.
     * Keys are joined with commas in the map's iteration order and the trailing comma is dropped.
     * For example, a=1, b=0, c=1 gives add "a,c" and delete "b"; an empty map sends two empty
     * strings.
     */
    private void collectSelectedKeys() {
        String add = "";
        String delete = "";
        Map<String, Integer> settings = MyApplication.settings.getFavoriteActions();
        for (String key : settings.keySet()) {
            // Unboxing requires every value in the map to be non-null.
            int value = settings.get(key);
            if (value == 1) {
                add += key + ",";
            } else {
                if (value == 0) {
                    delete += key + ",";
                }
            }
        }

        if (add.endsWith(",")) {
            add = add.substring(0, add.length() - 1);
        }

        if (delete.endsWith(",")) {
            delete = delete.substring(0, delete.length() - 1);
        }

        reportLearningStatus(add, delete);
    }

    private void checkCacheAndSync() {
        if (needsRemoteFetch()) {
            loadRemoteConfig();
        }
    }

    public void selectPage(int navItem) {
        // Home is the fallback, so a navItem outside 1 to 10 still shows the home fragment while
        // currentTab keeps the given number.
        currentNavView = navHomeView;
        currentTab = navItem;

        switch (currentTab) {
            case 1:
                currentNavView = navHomeView;
                updateLoadingMessage(getString(R.string.hint_title_residency));
                break;
            case 2:
                currentNavView = navSecondView;
                updateLoadingMessage(getString(R.string.hint_title_history_study));
                break;
            case 3:
                currentNavView = navThirdView;
                updateLoadingMessage(getString(R.string.hint_title_mistake_records));
                break;
            case 4:
                currentNavView = navFourthView;
                updateLoadingMessage(getString(R.string.hint_title_unit_exam));
                break;
            case 5:
                currentNavView = navActiveManagerView;

                updateLoadingMessage(getString(R.string.hint_title_active_manager));
                break;
            case 6:
                currentNavView = navSixthView;
                updateLoadingMessage(getString(R.string.hint_title_achievement));
                break;
            case 7:
                currentNavView = navSeventhView;
                updateLoadingMessage(getString(R.string.hint_title_options));
                break;
            case 8:
                currentNavView = navEighthView;
                updateLoadingMessage(getString(R.string.hint_title_collection));
                break;
            case 9:
                currentNavView = navNinthView;
                updateLoadingMessage(getString(R.string.hint_title_news));
                break;
            case 10:
                currentNavView = navTenthView;
                updateLoadingMessage(getString(R.string.hint_title_quiz));
                break;
        }

        switchFragment(currentNavView);
        invalidateOptionsMenu();
    }

    /**
     * Only module type 5 is handled: it sets the badge visibility and stores the menu-new state
     * for 5 as false. Other types are ignored.
     */
    public void setNewsBadgeVisibility(int idModuleType, int visibility) {
        switch (idModuleType) {
            case 5:
                newsBadgeView.setVisibility(visibility);
                MyApplication.database
                        .setMenuNewIcoState(5, false);
                break;
            default:
                break;
        }
    }

    public void refreshOptionsMenu(boolean hasData) {
        invalidateOptionsMenu();
    }

    // 拦截手机返回按键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For a back key press: an open drawer is closed first. Any fragment other than
        // ExerciseFragment returns to page 1. On ExerciseFragment two presses within 2000 ms are
        // needed to exit. For example, a press at t=0 shows the hint and records 0; a press at
        // t=1500 exits, while one at t=2500 shows the hint again. Returning true keeps the system
        // from handling this press.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else if (currentFragment instanceof ExerciseFragment) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showToast(context, getString(R.string.hint_double_click_exit));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // Before finishing, installed apps are uploaded for a logged-in user, the
                    // shared cache is emptied if non-empty, and RESULT_UPDATE_LOCAL is set for the
                    // caller.
                    if (AppUtils.isLoggedIn()) {
                        uploadInstalledApps();
                    }
                    if (MyApplication.cache.size() > 0) {
                        MyApplication.cache.clear();
                    }
                    setResult(RESULT_UPDATE_LOCAL);
                    activity.finish();
                }
            } else {
                selectPage(1);
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    // 拦截Touch事件
    @Override
    public boolean dispatchTouchEvent(@SuppressWarnings("NullableProblems") MotionEvent motionEvent) {
        boolean dispatch;

        // While isFirstStartApp reports true, every press on ExerciseFragment only hides its
        // loading views and is consumed, so it never reaches any child view.
        if (currentFragment instanceof ExerciseFragment
                && MyApplication.database.isFirstStartApp()
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((ExerciseFragment) currentFragment).hideLoadingViews();

            dispatch = true;
        } else {
            dispatch = super.dispatchTouchEvent(motionEvent);
        }

        return dispatch;
    }

    public void showNoNetworkDialog() {
        // Handles view intents for two schemes: http paths starting with /inderal/news/ or
        // /inderal/activeManager, and the custom scheme with host news or activeManager. News
        // links open the detail for the numeric last path segment; for example, a last segment of
        // 42 opens news 42. A non-numeric or missing segment is swallowed by the catch. Index
        // paths and hosts do nothing.
        if (android.content.Intent.ACTION_VIEW
                .equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            String scheme = uri.getScheme();
            if ("http".equals(scheme)) {
                String path = uri.getPath();
                if (path.startsWith("/inderal/news/")) {
                    try {
                        int newsId = Integer.parseInt(uri
                                .getLastPathSegment());
                        openNewsDetail(newsId);
                    } catch (Exception ignored) {
                    }
                }
                if (path.startsWith("/inderal/index")) {
                }
                if (path.startsWith("/inderal/activeManager")) {
                    showActiveManager();
                }
            }
            if ("dxy-inderal".equals(scheme)) {
                String host = uri.getHost();
                if ("news".equals(host)) {
                    try {
                        int newsId = Integer.parseInt(uri
                                .getLastPathSegment());
                        openNewsDetail(newsId);
                    } catch (Exception ignored) {
                    }
                }
                if ("index".equals(host)) {
                }
                if ("activeManager".equals(host)) {
                    showActiveManager();
                }
            }
        }
    }

    /**
     * Stores the logged-in username as the plain contact of the feedback user info, creating the
     * info and the contact map when they are absent. With no logged-in user, or an empty name,
     * nothing is saved. After saving, MainUpdateRunnable runs on a new thread.
     */
    public void syncFeedbackUser() {
        UserInfo userInfo = feedbackAgent.getUserInfo();

        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        Map<String, String> contact = userInfo.getContact();

        if (contact == null) {
            contact = new HashMap<>();
        }

        String userName = "";

        if (MyApplication.ssoClient.isLoggedIn()) {
            userName = MyApplication.ssoClient.getUserInfo().getUsername();
        }

        if (!TextUtils.isEmpty(userName)) {
            contact.put("plain", userName);
            userInfo.setContact(contact);
            feedbackAgent.setUserInfo(userInfo);
            new Thread(new MainUpdateRunnable(this)).start();
        }
    }

    public void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void initBadge() {
        newsBadgeView = (ImageView) findViewById(R.id.tip_news);
        // The badge shows when getMenuNewIcoState(5, true) returns true; otherwise it is removed
        // from layout with GONE.
        if (MyApplication.database
                .getMenuNewIcoState(5, true)) {
            newsBadgeView.setVisibility(View.VISIBLE);
        } else {
            newsBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1000 is the one onActivityResult checks before reacting to the login result.
     */
    public void openLogin() {
        pendingRefresh = false;
        startSsoForResult(null, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For result 20000 under request 1000, exercise counts are refreshed. Credentials and the
        // feedback user are copied when logged in, then account status is refreshed and the menu
        // rebuilt.
        if (requestCode == 1000
                && resultCode == 20000) {
            if (currentFragment instanceof ExerciseFragment) {
                ((ExerciseFragment) currentFragment).refreshCounts();
            }

            if (MyApplication.ssoClient.isLoggedIn()) {
                syncUserCredentials();
                syncFeedbackUser();
            }

            refreshAccountStatus();
            invalidateOptionsMenu();
        }
        // RESULT_LOGOUT under any request code also refreshes account status. pendingRefresh is
        // cleared whatever the result.
        if (resultCode == RESULT_LOGOUT) {
            refreshAccountStatus();
        }

        pendingRefresh = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The drawer toggle is told about configuration changes so its indicator stays in step
        // with the drawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        // Set before anything below, because handleNotificationExtras and openNewsDetail start
        // activities from appContext.
        appContext = this;

        // Initializing third-party sdks.
        initSdks();
        // Initializing drawer menu.
        initNavigation();
        // Initializing auto update.
        UpdateManager.getInstance(context, false, null).checkUpdate();
        // Refresh streak
        updateDailyStreak();
        // init share manager
        ShareManager.getInstance().init(this);
        // notification extras
        handleNotificationExtras(getIntent().getExtras());
        // Intent handling runs last, after the navigation is built, because showActiveManager
        // switches fragments and toggles the drawer.
        showNoNetworkDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem userItem = menu.findItem(R.id.username);
        // The username item reads logout when logged in and login otherwise; onOptionsItemSelected
        // branches on the same check.
        if (MyApplication.ssoClient.isLoggedIn()) {
            userItem.setTitle(getString(R.string.title_logout));
        } else {
            userItem.setTitle(getString(R.string.label_login_name));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        QuestionDatabase.getInstance(context).close();
        RecordDatabase.getInstance(context).close();
        DbManager.getInstance(context).close();

        // appContext is replaced only while it still refers to this activity, so a value set by a
        // newer instance is kept.
        if (appContext == this) {
            appContext = getApplicationContext();
        }
        // scoreView is cleared only when it is this instance's view, so a newer instance's header
        // keeps receiving refreshScoreView updates.
        if (scoreView != null && scoreView == findViewById(R.id.current_score)) {
            scoreView = null;
        }

        MyApplication.ssoClient.refreshUserInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...

        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning false leaves the home item unhandled after the drawer toggle has
                // declined it.
                return false;
            case R.id.action_about:
                Intent intent = new Intent(context,
                        RecommendActivity.class);
                intent.putExtra("productType", 9);
                startActivity(intent);
                break;
            case R.id.username:
                if (MyApplication.ssoClient.isLoggedIn()) {
                    // The flag makes the next logged-in pass of updateLoginState refresh account
                    // status.
                    showLogoutDialog();
                    pendingRefresh = true;
                } else {
                    openLogin();
                }
                break;
            case R.id.action_active_manager:
                switchFragment(navActiveManagerView);
                updateLoadingMessage(getString(R.string.hint_title_active_manager));
                currentTab = 5;
                invalidateOptionsMenu();
                break;
            case R.id.action_feedback:
                feedbackAgent.startFeedbackActivity();
                // This is the last case, so with no break control simply reaches the super call
                // like the other items.
                openFeedback(this);
        }
        // Every item except home, and those the toggle handled, ends here and returns the
        // superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reapplies the static currentTab, which rebuilds the fragment for that page.
        selectPage(currentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The header and its click target are rebuilt from the login state each time the activity
        // resumes.
        updateLoginState();
    }
}
