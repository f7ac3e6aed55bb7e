/*
 * Dialog button listener that brings up page 5 of MainActivity. When the stored activity's
 * activity field is already a MainActivity it calls selectPage(5) directly. Otherwise it sets the
 * static MainActivity.currentTab to 5, starts MainActivity and finishes the current activity.
 */
package cn.sylatec.inderal.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenMainTabListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    OpenMainTabListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog,
            final int which) {
        if (activity.activity instanceof MainActivity) {
            // 已在主页时直接切换页面
            final MainActivity activity = (MainActivity) this.activity.activity;
            activity.selectPage(5);
        } else {
            final Intent intent = new Intent(activity.context,
                    MainActivity.class);
            MainActivity.currentTab = 5;
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
