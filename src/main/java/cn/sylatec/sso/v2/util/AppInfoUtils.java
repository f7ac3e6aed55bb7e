package cn.sylatec.sso.v2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sylatec.sso.v2.SsoManager;

/**
 * The host app's version, and what SsoManager remembers of earlier sign-ins.
 */
public class AppInfoUtils {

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
}
