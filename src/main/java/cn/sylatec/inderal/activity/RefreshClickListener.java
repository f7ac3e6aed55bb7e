package cn.sylatec.inderal.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLogin();
        // The flag is set after openLogin, which clears it, so it ends up set.
        activity.pendingRefresh = true;
    }
}
