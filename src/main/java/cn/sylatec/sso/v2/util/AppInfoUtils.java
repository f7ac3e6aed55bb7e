package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sylatec.sso.v2.SsoManager;

/**
 * The host app's version, and what SsoManager remembers of earlier sign-ins.
 */
public class AppInfoUtils {

    /**
     * Sets up sign-in at the app's start: the test (staging) servers or the online ones, and the
     * app's client id and secret. The app's name and version are set by the application.
     */
    public static void init(Context context, boolean testServer, String clientId, String clientSecret) {
        SsoManager manager = SsoManager.getInstance(context);
        manager.setEnabled(testServer);
        manager.clientId = clientId;
        manager.clientSecret = clientSecret;
    }

    public static String getVersionName(Context context) {
        return SsoManager.getInstance(context).appVersion;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when an account has signed in on this device before, so binding it is the likelier
     * choice than registering a new one.
     */
    public static boolean preferBindTab(Context context) {
        return !TextUtils.isEmpty(SsoManager.getInstance(context).getUserInfo().getUsername());
    }

    /**
     * The signed-in user as the login stored it in SsoManager.
     */
    public static boolean isLoggedIn(Context context) {
        return SsoManager.getInstance(context).isLoggedIn();
    }

    /**
     * Signs the user out before the app restarts on the other server.
     */
    public static void resetAppState(Context context) {
        SsoManager.getInstance(context).logout();
    }

    public static String getAvatarUrl(Context context) {
        return SsoManager.getInstance(context).getUserInfo().getAvatarUrl();
    }

    public static String getUsername(Context context) {
        return SsoManager.getInstance(context).getUserInfo().getUsername();
    }
}
