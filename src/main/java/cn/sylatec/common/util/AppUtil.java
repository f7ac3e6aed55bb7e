package cn.sylatec.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Toasts, and the progress dialog a screen shows while it waits for the server.
 */
public class AppUtil {

    private static ProgressDialog progress;

    public static void showToast(Context context, String message) {
        CommonUtils.showToast(context, message);
    }

    public static ProgressDialog showProgress(Context context) {
        clearError();
        progress = CommonUtils.showProgressDialog(context);
        return progress;
    }

    /**
     * Closes the progress dialog, so that a message about the server's answer shows alone.
     */
    public static void clearError() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
