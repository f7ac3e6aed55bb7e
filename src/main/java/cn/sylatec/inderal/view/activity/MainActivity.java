/*
 * Hosts the bottom tab bar and, on creation, starts the SDKs, picks the starting tab from the
 * "type" intent extra, loads init data and user, favorite and record syncs, updates the
 * consecutive study-day count, and routes view-intent deep links. The static tabType (1–6) is
 * written by selectTab, the radio group listener and onActivityResult, and showFragment reads it
 * to choose the adapter position, so it must be set before a fragment is shown. loadInitData runs
 * again after some activity results, and its subscriber pushes fresh counts into whichever Home or
 * Me fragment is current. Exiting takes two back presses within two seconds.
 */
package cn.sylatec.inderal.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sylatec.common.app.AppConstants;
import cn.sylatec.common.app.BaseApplication;
import cn.sylatec.common.medal.MedalManager;
import cn.sylatec.common.model.UserState;
import cn.sylatec.common.model.bean.InitV2;
import cn.sylatec.common.model.bean.Medal;
import cn.sylatec.common.model.bean.http.HttpResult;
import cn.sylatec.common.model.db.ExamDatabase;
import cn.sylatec.common.model.db.ExamRecordDao;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.HttpError;
import cn.sylatec.common.util.rx.RxUtils;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.inderal.base.MyApplication;
import cn.sylatec.inderal.databinding.MainActivityBinding;
import cn.sylatec.inderal.presenter.MainPresenter;
import cn.sylatec.inderal.service.SyncHelper;
import cn.sylatec.inderal.view.adapter.MainPagerAdapter;
import cn.sylatec.inderal.view.fragment.HomeFragment;
import cn.sylatec.inderal.view.fragment.MeFragment;
import cn.sylatec.library.feedback.FeedbackAgent;
import cn.sylatec.library.feedback.model.FBLoginProof;
import cn.sylatec.library.invite.util.InviteHelper;
import cn.sylatec.library.update.UpdateChecker;
import cn.sylatec.library.update.UpdateConfig;
import cn.sylatec.news.NewsDetailActivity;
import cn.sylatec.news.NewsTopListActivity;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;
import cn.sylatec.sso.v2.util.AppInfoUtils;
import cn.sylatec.sso.v2.util.SSOToast;

import com.umeng.analytics.MobclickAgent;

import e.c.d_2;

import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {
    private MainActivityBinding binding;

    private MainPresenter presenter;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * View id of the checked radio button. The tab listener compares against it to skip rebuilding
     * a tab that is already shown.
     */
    public int currentTabId;
    /**
     * Fragment last created by showFragment. It is destroyed before the next one is made, and
     * loadInitData's subscriber and dispatchTouchEvent check its type.
     */
    public Fragment currentFragment;
    public MainPagerAdapter pagerAdapter;

    /**
     * Tab code: 1 home, 2 or 3 practice, 4 or 5 news, 6 me. The lower practice and news codes are
     * used when the exam type is 9. Because the field is static, the value outlives this instance,
     * and onRestart reselects it.
     */
    public static int tabType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar(1);

        binding = (MainActivityBinding) DataBindingUtil.setContentView(this, R.layout.activity_main_tab);
        presenter = new MainPresenter(this);
        binding.setPresenter(presenter);

        initSdks();

        initTabs();
        InviteHelper.fetchInviteInfo(context, 9);
        InviteHelper.fetchInviteInfo(context, 30);
        loadInitData();
        SyncHelper.create(context, false).start();
        updateStudyDays();
        handleIntentUri();
        askStoragePermission();
        SSODXYServiceTermsActivity.showPrivacyDialogIfNeeded(this, 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reselects the recorded tab. selectTab always calls showFragment, so the current fragment
        // is rebuilt on every restart.
        selectTab(tabType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a logged-out user with the prompt flag set is sent to login
        // once.
        refreshUserState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both database helpers are closed here. Code that reads them, such as loadInitData's
        // subscriber, must not run after destroy.
        ExamRecordDao.getInstance(context).close();
        ExamDatabase.getInstance(context).close();
    }

    private void askStoragePermission() {
        new com.c.a.b_2(this).b("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE")
                .b(new SimpleSubscriber());
    }

    /**
     * The starting tab defaults to 1 (home). selectTab runs before the listener is attached, so
     * the first selection sends no analytics event.
     */
    private void initTabs() {
        tabType = getIntent().getIntExtra("type", 1);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        RadioGroup tabGroup = binding.radioGroup;
        RadioButton homeButton = binding.radioButtonHome;

        refreshUserState();
        selectTab(tabType);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The exam type picks the practice and news variant: type 9 gives 2 and 4, and any
                // other type gives 3 and 5.
                int channel = AppSettings.getAppPrefs().getExamType();
                switch (checkedId) {
                    case R.id.radio_button_home:
                        tabType = 1;
                        AnalyticsUtils.builder().put("eid", "app_e_click_home_page").send(MainActivity.this);
                        break;
                    case R.id.radio_button_practice:
                        if (channel == 9){
                            tabType = 2;
                        }else {
                            tabType = 3;
                        }
                        AnalyticsUtils.builder().put("eid", "app_e_click_exercise").send(MainActivity.this);
                        break;
                    case R.id.radio_button_news:
                        if (channel == 9) {
                            tabType = 4;
                        } else {
                            tabType = 5;
                        }
                        AnalyticsUtils.builder().put("eid", "app_e_click_info").send(MainActivity.this);
                        break;
                    case R.id.radio_button_me:
                        tabType = 6;
                        AnalyticsUtils.builder().put("eid", "app_e_click_my").send(MainActivity.this);
                        break;
                    default:
                        break;
                }
                // selectTab sets currentTabId before it checks a button, so a programmatic check
                // arrives here with equal ids and is skipped. selectTab then shows the fragment
                // itself. Only user taps reach showFragment from here.
                if (currentTabId != checkedId) {
                    showFragment(checkedId);
                }
            }
        });
        // The listener is attached by now. Home is only checked here when selectTab already chose
        // it, so the requested starting tab is kept.
        homeButton.setChecked(currentTabId == homeButton.getId());
    }

    public void selectTab(int tabType) {
        // Defaults to home, so an unknown code checks no button and shows the fragment at that
        // code's position, because tabType keeps the unknown value.
        currentTabId = binding.radioButtonHome.getId();
        this.tabType = tabType;
        switch (this.tabType) {
            case 1:
                currentTabId = binding.radioButtonHome.getId();
                // Once the listener is attached, a button that changes state fires it. The
                // listener rewrites tabType from the exam type and logs analytics before the
                // showFragment call below runs.
                binding.radioButtonHome.setChecked(true);
                break;
            case 2:
                currentTabId = binding.radioButtonPractice.getId();
                binding.radioButtonPractice.setChecked(true);
                break;
            case 3:
                currentTabId = binding.radioButtonPractice.getId();
                binding.radioButtonPractice.setChecked(true);
                break;
            case 4:
                currentTabId = binding.radioButtonNews.getId();
                binding.radioButtonNews.setChecked(true);
                break;
            case 5:
                currentTabId = binding.radioButtonNews.getId();
                binding.radioButtonNews.setChecked(true);
                break;
            case 6:
                currentTabId = binding.radioButtonMe.getId();
                binding.radioButtonMe.setChecked(true);
                break;
            default:
                break;
        }
        showFragment(currentTabId);
    }

    /**
     * Swaps fragments by driving the pager adapter directly. The previous fragment is destroyed,
     * the one at position tabType is instantiated, made primary and committed by finishUpdate.
     * resID is only recorded in currentTabId, so the fragment shown depends on tabType, not on
     * resID.
     */
    private void showFragment(int resID) {
        if (currentFragment != null) {
            pagerAdapter.destroyItem(binding.container, 0, currentFragment);
        }
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.container, tabType);
        pagerAdapter.setPrimaryItem(binding.container, 0, fragment);
        pagerAdapter.finishUpdate(binding.container);
        currentFragment = fragment;
        currentTabId = resID;
    }

    private void initSdks() {
        // The feedback agent is started before syncFeedbackLogin hands it the current account.
        FeedbackAgent.init();
        FeedbackAgent.start();
        syncFeedbackLogin();
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", com.b.a.a.a_2.a(context, "Develop")));
        // Turns off automatic activity duration tracking in Umeng, so page timing comes only from
        // explicit onPageStart and onPageEnd calls.
        MobclickAgent.openActivityDurationTrack(false);
        UpdateConfig.setChannel(com.b.a.a.a_2.a(context, "Develop"));
        UpdateChecker.check(this);
    }

    /**
     * Copies the SSO account into the feedback agent, using the username as both name and
     * nickname. When logged out, every field is blanked and the proof is set to null, so no
     * earlier account stays attached. onActivityResult calls this again after request 7000
     * succeeds.
     */
    public void syncFeedbackLogin() {
        if (AppInfoUtils.isLoggedIn(this)) {
            String userName = AppInfoUtils.getUsername(this);
            FeedbackAgent.setUsername(userName);
            FeedbackAgent.setNickname(userName);
            FeedbackAgent.setUserId(AppInfoUtils.getUserId(this));
            FBLoginProof proof = new FBLoginProof();
            proof.setToken(AppInfoUtils.getToken(this));
            FeedbackAgent.setLoginProof(proof);
        } else {
            FeedbackAgent.setUsername("");
            FeedbackAgent.setNickname("");
            FeedbackAgent.setUserId("");
            FeedbackAgent.setLoginProof((FBLoginProof) null);
        }
    }

    /**
     * For logged-out users, opens login if the prompt flag is set and then clears the flag either
     * way. Later resumes do not prompt again unless the flag is set anew.
     */
    private void refreshUserState() {
        if (!AppInfoUtils.isLoggedIn(this)) {
            if (AppSettings.getUserPrefs().shouldPromptLogin()) {
                onLoginRequired();
            }
            AppSettings.getUserPrefs().clearLoginPrompt();
        }
    }

    /**
     * Shows a progress dialog and requests init data, whose handler stores prices and, for
     * logged-in users, account state. The next three functions each ignore their input and return
     * dataManager's user data, favorites and records calls in that order. The final subscriber
     * reloads medals and refreshes the visible fragment. The method runs again for result code
     * 5000 and after request 7000 succeeds.
     */
    public void loadInitData() {
        final ProgressDialog dialog = CommonUtils.showProgressDialog(this);
        dataManager.getInitV2()
                .a(new e.c.a_2() {
                    @Override
                    public void a() {
                        // The returned dialog is null-checked before dismissing.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .b(new d_2<InitV2, Boolean>() {
                    @Override
                    public Boolean a(InitV2 init) {
                        // Prices are written to static AppConstants fields whether or not anyone
                        // is logged in.
                        AppConstants.priceOriginal = init.getPriceOriginal();
                        AppConstants.priceOriginalDiscount = init.getPriceOriginalDiscount();
                        AppConstants.priceRenew = init.getPriceRenew();
                        AppConstants.priceRenewDiscount = init.getPriceRenewDiscount();
                        // Activation state, expiry and sync time are saved only for logged-in
                        // users. A LOCK state also shows the server's activation message.
                        if (AppInfoUtils.isLoggedIn(MainActivity.this)) {
                            AppSettings.getUserPrefs().setActive(init.getActive());
                            AppSettings.getUserPrefs().setExpireDate(init.getExpireDate());
                            AppSettings.getUserPrefs().setSyncTime(System.currentTimeMillis());
                            if (init.getActive() == UserState.LOCK.getValue()) {
                                showActiveMessage(init);
                            }
                        }
                        // Returns the login state rather than a success flag. The following
                        // function ignores it.
                        return AppInfoUtils.isLoggedIn(MainActivity.this);
                    }
                })
                .c(new d_2<InitV2, e.e_2<Boolean>>() {
                    @Override
                    public e.e_2<Boolean> a(InitV2 init2) {
                        return dataManager.syncUserData();
                    }
                })
                .c(new d_2<Boolean, e.e_2<Boolean>>() {
                    @Override
                    public e.e_2<Boolean> a(Boolean aBoolean) {
                        return dataManager.syncFavorites();
                    }
                })
                .c(new d_2<Boolean, e.e_2<Boolean>>() {
                    @Override
                    public e.e_2<Boolean> a(Boolean aBoolean) {
                        return dataManager.syncRecords();
                    }
                })
                .b(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onResult((Boolean) o);
                    }

                    // phase is not used. Each result reloads medals, then pushes the done count,
                    // favorite count and phase into HomeFragment, or refreshes MeFragment. Either
                    // happens only if that fragment is current and still added.
                    public void onResult(Boolean phase) {
                        loadMedals();
                        if (currentFragment instanceof HomeFragment && currentFragment.isAdded()) {
                            int doneCount = ExamDatabase.getInstance(MainActivity.this.context).getDoneCount((String) null);
                            int favCount = ExamRecordDao.getInstance(MainActivity.this.context).getFavoriteCount();
                            String phaseString = ExamDatabase.getInstance(MainActivity.this.context).getPhase(null);
                            ((HomeFragment) currentFragment)
                                    .updateStats(phaseString, doneCount, favCount);
                        }
                        if (currentFragment instanceof MeFragment && currentFragment.isAdded()) {
                            ((MeFragment) currentFragment).refresh();
                        }
                    }
                });
    }

    /**
     * Keeps a streak of consecutive calendar days on which the app was opened by comparing the
     * last open date with today. The same day keeps the count, the next day adds one, and any
     * other gap resets it to 1. Example: last open 28 Feb 2023 (februaryDays 28), today 1 Mar
     * 2023, so case 3 matches and 5 becomes 6. Today being 2 Mar would give 1.
     */
    private void updateStudyDays() {
        Date oDate = new Date(AppSettings.getAppPrefs().getLastOpenTime());
        // Date months are 0-based and years are offset by 1900, hence the corrections. All getters
        // use the default time zone.
        int oMonth = oDate.getMonth() + 1;
        int oDay = oDate.getDate();
        // Last day of February in the year of the previous visit
        int oYear = oDate.getYear() + 1900;
        // Gregorian leap rule: 2024 gives 29, 1900 gives 28, 2000 gives 29.
        int februaryDays = (oYear % 4 == 0 && oYear % 100 != 0) || oYear % 400 == 0 ? 29 : 28;
        Date cDate = new Date(System.currentTimeMillis());
        int cMonth = cDate.getMonth() + 1;
        int cDay = cDate.getDate();
        int cYear = cDate.getYear() + 1900;
        int oDays = AppSettings.getAppPrefs().getStudyDays();
        int newDays = 1;

        if (oDay != cDay || oMonth != cMonth || oYear != cYear) {
            // If its the same month
            if (oMonth == cMonth && oYear == cYear) {
                // Within one month, only a difference of exactly one day extends the streak.
                // Larger gaps leave newDays at 1.
                if (cDay - oDay == 1) {
                    newDays = oDays + 1;
                }
            } else if ((cMonth - oMonth == 1 && oYear == cYear) || (cMonth == 1 && oMonth == 12 && cYear - oYear == 1)) {
                // Across a month or year boundary, the streak continues only if the old date was
                // the last day of its month and today is the 1st. Each case hardcodes the previous
                // month's length, for example 31 Dec to 1 Jan in case 1.
                switch (cMonth) {
                    case 1:
                        if (oMonth == 12 && oDay == 31 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 2:
                        if (oMonth == 1 && oDay == 31 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 3:
                        if (oMonth == 2 && oDay == februaryDays && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 4:
                        if (oMonth == 3 && oDay == 31 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 5:
                        if (oMonth == 4 && oDay == 30 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 6:
                        if (oMonth == 5 && oDay == 31 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 7:
                        if (oMonth == 6 && oDay == 30 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 8:
                        if (oMonth == 7 && oDay == 31 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 9:
                        if (oMonth == 8 && oDay == 31 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 10:
                        if (oMonth == 9 && oDay == 30 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 11:
                        if (oMonth == 10 && oDay == 31 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    case 12:
                        if (oMonth == 11 && oDay == 30 && cDay == 1) {
                            newDays = oDays + 1;
                        }
                        break;
                    default:
                        newDays = oDays;
                        break;
                }
            }
        } else {
            // Same calendar day: the count is kept unchanged.
            newDays = oDays;
        }

        // When the fixed flag is set, the stored count is forced to 7 whatever streak was
        // computed.
        if (AppSettings.getAppPrefs().isStudyDaysFixed()) {
            AppSettings.getAppPrefs().setStudyDays(7);
        } else {
            AppSettings.getAppPrefs().setStudyDays(newDays);
        }
        // The open time is saved after the comparison, so the next launch compares against this
        // one. The medal check then sees the updated count.
        AppSettings.getAppPrefs().setLastOpenTime(System.currentTimeMillis());
        MedalManager.getInstance().checkStudyMedal(this);
    }

    public void handleIntentUri() {
        // Only view intents are routed. Their data must be non-null, because handleDeepLink reads
        // the scheme without a check.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            handleDeepLink(getIntent().getData());
        }
    }

    /**
     * http links are matched by path prefix. News opens the article named by the numeric last
     * segment, index does nothing, activeManager opens that screen, and any other http path is
     * passed back to the system as a view intent. The two custom schemes match on host instead.
     * https and other schemes match neither block and are ignored.
     */
    private void handleDeepLink(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme)) {
            String path = uri.getPath();
            if (path.startsWith("/inderal/news/")) { //资讯文章
                try {
                    // A missing or non-numeric last segment throws, and the exception is
                    // swallowed, so the link is silently dropped.
                    int id = Integer.parseInt(uri.getLastPathSegment());
                    openNewsDetail(id);
                } catch (Exception e) {
                }
            } else if (path.startsWith("/inderal/index")) { //默认

            } else if (path.startsWith("/inderal/activeManager")) {
                openActiveManage();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            }
        }

        if ("dxy-inderal".equals(scheme) || "dxy-postgraduate".equals(scheme)) {
            String host = uri.getHost();
            if ("news".equals(host)) {
                try {
                    int id = Integer.parseInt(uri.getLastPathSegment());
                    openNewsDetail(id);
                } catch (Exception e) {
                }
            }

            if ("index".equals(host)) {

            }
            if ("activeManager".equals(host)) {
                openActiveManage();
            }
        }
    }

    public void onLoginRequired() {
        openLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 5000 and 6000 are checked on resultCode whatever the requestCode. With 6000, the
        // "type" extra (default 1) selects a tab and the news list opens, but only for an active
        // account with news enabled.
        if (resultCode == 5000) {
            loadInitData();
        }
        if (resultCode == 6000 && data != null) {
            boolean allowShowNews = AppSettings.getAppPrefs().isNewsEnabled();
            if (AppSettings.getUserPrefs().isActive() && allowShowNews) {
                tabType = data.getIntExtra("type", 1);
                selectTab(tabType);
                startActivity(new Intent(this, NewsTopListActivity.class));
            }
        }
        // Request 7000 with RESULT_OK refreshes feedback login, invite info, init data and the
        // options menu.
        if (requestCode == 7000 && resultCode == RESULT_OK) {
            if (AppInfoUtils.isLoggedIn(this)) {
                syncFeedbackLogin();
            }
            InviteHelper.refreshInviteInfo(context);
            loadInitData();
            invalidateOptionsMenu();
        }
        // Request code 1 matches the value passed to showPrivacyDialogIfNeeded in onCreate. Any
        // result other than OK shows the privacy dialog again.
        if (requestCode == 1 && resultCode != RESULT_OK) {
            SSODXYServiceTermsActivity.showPrivacyDialogIfNeeded(this, 1);
        }
    }

    /**
     * Load user medals.
     */
    private void loadMedals() {
        dataManager.getMedals("", "", "")
                .a(new e.c.b_2<HttpResult<List<Medal>>>() {
                    @Override
                    public void call(HttpResult<List<Medal>> result) {
                        // A failed result throws a RuntimeException carrying the server's error
                        // message instead of showing medals.
                        if (result.success) {
                            MedalManager.showMedals(result.data, MainActivity.this);
                        } else {
                            HttpError error = HttpError.Factory.from(result);
                            throw new RuntimeException(error.getErrorMessage());
                        }
                    }
                })
                .a(RxUtils.applySchedulers())
                .b(new SimpleSubscriber());
        // Started alongside the medal request, so every init-data result also triggers an exam
        // sync.
        dataManager.syncExams().b(new SimpleSubscriber());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isHandled = false;
        // While the home guide is showing, an ACTION_DOWN anywhere only hides the guide and is
        // consumed, so views never get that press. Other events, other fragments, or no guide:
        // normal dispatch.
        if (currentFragment instanceof HomeFragment) {
            if (AppSettings.getAppPrefs().isGuideShowing()) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    AppSettings.getAppPrefs().hideGuide();
                    isHandled = true;
                } else {
                    isHandled = super.dispatchTouchEvent(ev);
                }
            } else {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    isHandled = super.dispatchTouchEvent(ev);
                } else {
                    isHandled = super.dispatchTouchEvent(ev);
                }
            }
        } else {
            isHandled = super.dispatchTouchEvent(ev);
        }
        return isHandled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandled = false;
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the
        // toast twice. Before exiting, logged-in users sync, the session cache is cleared, result
        // code 1000 is set and the application exit runs. Back key-up and all other keys go
        // through the normal dispatch.
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                SSOToast.show(context, getString(R.string.click_again_to_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if( AppInfoUtils.isLoggedIn(this)){
                    syncBeforeExit();
                }
                if (MyApplication.sessionCache.size() > 0) {
                    MyApplication.sessionCache.clear();
                }
                setResult(1000);
                BaseApplication.getInstance().exit();
            }
            isHandled = true;
        } else {
            isHandled = super.dispatchKeyEvent(event);
        }
        return isHandled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

        super.onConfigurationChanged(newConfig);

    }

    private void showActiveMessage(InitV2 init) {
        // Closes any progress dialog held by CommonUtils before a message dialog can show.
        CommonUtils.dismissProgressDialog();
        String message = init.getActiveMessage();
        // Empty messages and those containing the "activation info does not exist" phrase are
        // skipped. Violation messages show at most twice, counted in app prefs (counts 0 and 1
        // show, 2 stops), and any other message shows every time.
        if (!TextUtils.isEmpty(message) && !message.contains("激活信息不存在")) {
            if (message.contains("违规异常情况")) {
                int show = AppSettings.getAppPrefs().getViolationNoticeCount();
                if (show < 2) {
                    showMessageDialog(message);
                    AppSettings.getAppPrefs().setViolationNoticeCount(show + 1);
                }
            } else {
                showMessageDialog(message);
            }
        }
    }

    private void openActiveManage() {
        startActivity(new Intent(this, ActiveManageActivity.class));
    }

    private void openNewsDetail(int id) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // NewsDetailActivity receives the article number as the "id" extra.
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
