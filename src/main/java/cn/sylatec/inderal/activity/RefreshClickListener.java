package cn.sylatec.inderal.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startRefresh();
        // The flag is set after startRefresh, so startRefresh still sees its previous value.
        activity.pendingRefresh = true;
    }
}
