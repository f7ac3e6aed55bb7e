/*
 * Receives the pending-update count from the lookup, stores it on the manager and asks the user
 * whether to update. A positive count flags the menu item and shows a confirm dialog whose buttons
 * hand off to ConfirmUpdateListener or SkipUpdateListener. A zero count or a null result gives
 * feedback only when the check was started manually.
 */
package cn.sylatec.inderal.service;

import android.app.Activity;
import android.app.AlertDialog;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.sso.task.TaskCallback;
import cn.sylatec.sso.util.CommonUtils;

class CheckCallback implements TaskCallback {
    final UpdateManager manager;

    CheckCallback(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public void onStart() {
        // Shown only for manual checks, and the null check keeps repeated starts from creating a
        // second dialog; the cast requires the manager's context to be an Activity.
        if (UpdateManager.manualCheck && (manager.checkDialog == null)) {
            manager.checkDialog = CommonUtils.showLoadingDialog((Activity) manager.context);
            manager.checkDialog.show();
        }
    }

    @Override
    public void onResult(Object result) {
        // 取消提示
        if (manager.checkDialog != null) {
            manager.checkDialog.dismiss();
        }

        // 结果处理
        if (result != null) {
            // The result must be an Integer; the count seeds both totals, so a count of 5 sets
            // updateCount and remainingCount to 5.
            int num = (Integer) result;
            manager.updateCount = num;
            manager.remainingCount = manager.updateCount;
            if (manager.updateCount > 0) {

                MyApplication.database.setMenuNewIcoState(8, true);

                // 有更新
                new AlertDialog.Builder(manager.context)
                        .setTitle("提示")
                        .setMessage("题库完善了1批题目解析，是否更新？")
                        .setPositiveButton("确定", new ConfirmUpdateListener(this))
                        .setNegativeButton(manager.context.getString(R.string.cancel), new SkipUpdateListener(this))
                        .show();
            } else {
                // 没有更新
                if (UpdateManager.manualCheck) {

                    MyApplication.database.setMenuNewIcoState(8, false);

                    // 提示
                    CommonUtils.showShortToast(manager.context, "数据已是最新");
                }
            }
        } else {
            if (UpdateManager.manualCheck) {
                MyApplication.database.setMenuNewIcoState(8, false);

                // 提示
                CommonUtils.showShortToast(manager.context, "出现错误，请重试");
            }
        }
        // Runs after every branch, including the error branch, so a manual caller always learns
        // that the check finished.
        if (manager.callback != null && UpdateManager.manualCheck) {
            manager.callback.onUpdate();
        }
    }
}
