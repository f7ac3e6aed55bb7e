// Stand-in for the QQ connect SDK (Tencent): the app handle. QQ is never installed here, so
// sign-in and every share report "not installed" through the listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sign-in and every share only report error -1 to a non-null listener and open nothing, unlike the
 * QQ SDK, which opens a QQ or web screen.
 */
public class Tencent {

    static final int NOT_INSTALLED = -1;
    static final String NOT_INSTALLED_MESSAGE = "QQ is not installed";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(NOT_INSTALLED, NOT_INSTALLED_MESSAGE, null));
        }
    }
}
