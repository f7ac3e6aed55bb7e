/*
 * Shows short toasts and progress dialogs that the back key cannot close.
 */
package cn.sylatec.common.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and progress dialogs.
 */
public class CommonUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Not cancelable, so the dialog stays until the caller dismisses the one returned.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
