package cn.sylatec.sso.helper;

import android.app.Activity;

/**
 * Per-screen sso helper; BaseActivity makes one for each screen it creates.
 */
public class SsoHelper {
    private Activity activity;

    public SsoHelper(Activity activity) {
        this.activity = activity;
    }
}
