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
        // Read by updateLoginState, which refreshes once more while still signed in, then clears it.
        activity.pendingRefresh = true;
    }
}
