/*
 * Shows progress dialogs and toasts. A progress dialog is attached to the outermost of up to two
 * parent activities and is user-cancelable. Cancelling it makes ProgressCancelListener show a
 * notice. Toasts are skipped for null or empty messages.
 */
package cn.sylatec.inderal.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class DialogUtils {

    /**
     * 获取默认的ProgrssDilog
     */
    public static ProgressDialog showProgressDialog(Activity activity) {
        return showProgressDialog(activity, "");
    }

    /**
     * 显示带信息的ProgrssDilog
     */
    public static ProgressDialog showProgressDialog(Activity activity, String msg) {
        Activity context = activity;
        
        // Climbs at most two getParent() levels and shows the dialog on the highest activity
        // found.
        if (context.getParent() != null) {
            context = context.getParent();
            if (context.getParent() != null) {
                context = context.getParent();
            }
        }
        
        ProgressDialog gressDialog = ProgressDialog.show(context, "", msg);
        gressDialog.getWindow().setGravity(Gravity.CENTER);
        // Cancelable, and the listener is bound to the same activity the dialog was shown on.
        gressDialog.setCancelable(true);
        gressDialog.setOnCancelListener(new ProgressCancelListener(context));
        return gressDialog;
    }
    
    /**
     * 显示短時間toast
     */
    public static void showShortToast(Context context, CharSequence msg) {      
        // Null and empty messages are skipped, so callers can pass them without checking.
        if (msg != null && msg.length() > 0) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 显示长时间toast
     */
    public static void showLongToast(Context context, CharSequence msg) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();     
        }
    }
}
