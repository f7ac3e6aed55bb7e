/*
 * Acts on share outcomes that ShareListener posts, on the handler's thread. Each message first
 * dismisses the progress dialog. Code 1 reports failure and code 2 reports a cancel. Code 3 awards
 * a medal and reports success. All three close the share screen.
 */
package cn.sylatec.inderal.activity;

import android.os.Handler;
import android.os.Message;

import cn.sylatec.inderal.service.MedalManager;
import cn.sylatec.sso.util.CommonUtils;

class ShareHandler extends Handler {
    final ShareActivity activity;

    ShareHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Any other code only dismisses the dialog and leaves the screen open.
        switch (msg.what) {
            case 1:
                CommonUtils.showShortToast(activity.context, "分享失败，请重试");
                activity.finish();
                break;
            case 2:
                CommonUtils.showShortToast(activity.context, "已取消分享");
                activity.finish();
                break;
            case 3:
                MedalManager.getInstance(activity.context).awardMedal2();
                CommonUtils.showShortToast(activity.context, "成功分享");
                activity.finish();
                break;

        }
    }
}
