/*
 * Runs when the user declines the update: it records the decline time and switches automatic
 * checks off, so checkUpdate stays silent for seven days afterward.
 */
package cn.sylatec.inderal.service;

import android.content.DialogInterface;

import cn.sylatec.inderal.MyApplication;

class SkipUpdateListener implements DialogInterface.OnClickListener {
    final CheckCallback callback;
    SkipUpdateListener(CheckCallback checkCallback) {
        callback = checkCallback;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MyApplication.database.setLastCheckUpdateCancelTime(System.currentTimeMillis());
        MyApplication.database.setCheckUpdateSwitch(false);
    }
}
