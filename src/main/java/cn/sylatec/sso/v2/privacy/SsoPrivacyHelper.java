/*
 * Keeps one flag, whether the user agreed, in the private SharedPreferences file named after
 * SsoManager's class. It reads false until setPrivacyAgreed stores true, and no method here clears
 * it.
 */
package cn.sylatec.sso.v2.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylatec.sso.v2.SsoManager;

/**
 * Whether the user has agreed to the service terms, kept beside SsoManager's preferences.
 */
public class SsoPrivacyHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SsoManager.class.getName(), Context.MODE_PRIVATE);
    }

    public static boolean isPrivacyAgreed(Context context) {
        return prefs(context).getBoolean("pref_sso_privacy_agreed", false);
    }

    public static void setPrivacyAgreed(Context context) {
        prefs(context).edit().putBoolean("pref_sso_privacy_agreed", true).commit();
    }
}
