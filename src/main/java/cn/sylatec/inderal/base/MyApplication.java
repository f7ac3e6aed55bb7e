/*
 * Sets up app-wide services when the process starts, in a fixed order: settings first, then SSO,
 * server choice, sharing, push, crash reporting and analytics. AppSettings is initialised before
 * anything calls AppSettings.getInstance(), so initSso and initUserState must run after
 * initCommonConfig. In debug builds the stored test-server flag picks the backend for both SSO and
 * the user session, while release builds pass false to both. The class also pins the font scale to
 * the default, so a change to the system font size does not resize the app's text.
 */
package cn.sylatec.inderal.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import cn.sylatec.common.base.BaseApplication;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.model.prefs.UserSession;
import cn.sylatec.common.util.AnalyticsUtils;
import cn.sylatec.common.util.ContextUtil;
import cn.sylatec.library.push.PushSdk;
import cn.sylatec.library.share.ShareSdk;
import cn.sylatec.library.share.config.ShareConfigBuilder;
import cn.sylatec.sso.v2.util.AppInfoUtils;

import com.bugtags.library.Bugtags;

/**
 * 初始化各种SDK
 */
public class MyApplication extends BaseApplication {

    @Override public void onCreate() {
        super.onCreate();

        // 初始化通用参数
        initCommonConfig();
        // 初始化SSO
        initSso();
        // 用户状态
        initUserState();
        // 初始化分享
        initShare();
        // 初始化推送
        initPush();
        // 初始化bugtags
        initBugtags();
        // 初始化统计
        AnalyticsUtils.init(this);
    }

    /**
     * 用户状态
     */
    private void initUserState() {
        // Release builds stop at false here. Debug builds start from true and then take the saved
        // preference, so a debug tester can still switch to the production server.
        UserSession.setTestServer(ContextUtil.isDebug());
        if (ContextUtil.isDebug()) {
            UserSession.setTestServer(AppSettings.getInstance().isTestServer());
        }
    }

    private void initBugtags() {
        Bugtags.start(ContextUtil.isDebug() ? "" : "", this, 0);
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        ShareSdk.init(new ShareConfigBuilder().setQqAppId("")
                .setWeixinAppId("")
                .setWeixinAppSecret("")
                .setWeiboAppKey(""));
    }

    /**
     * 初始化推送消息
     */
    private void initPush() {
        PushSdk.init(this, "", "");
    }

    /**
     * 初始化SSO服务
     */
    private void initSso() {
        // Equivalent to isDebug() && isTestServer(), so a release build never passes true.
        boolean isXizong = ContextUtil.isDebug() ? AppSettings.getInstance().isTestServer() : false;
        AppInfoUtils.init(getApplicationContext(), isXizong, "", "");
    }

    /**
     * 初始化通用参数
     */
    private void initCommonConfig() {
        AppSettings.init(this);
    }

    /**
     * 应用未切换字体的解决方案
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources() here runs the override below, which resets the scale before the
        // superclass handles the change.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 应用未切换字体的解决方案
     */
    @Override public Resources getResources() {
        Resources resources = super.getResources();
        // Any non-default scale, such as 1.3 from a large-text system setting, is replaced by
        // setToDefaults(), which brings fontScale back to 1.0.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= 17) {
                createConfigurationContext(newConfig);
            } else {
                resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            }
        }
        return resources;
    }
}
