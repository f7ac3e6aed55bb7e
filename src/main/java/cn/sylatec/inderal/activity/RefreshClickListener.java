package cn.sylatec.inderal.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshAccountStatus();
        // The flag is set after refreshAccountStatus, so the refresh still sees its previous value.
        activity.pendingRefresh = true;
    }
}
