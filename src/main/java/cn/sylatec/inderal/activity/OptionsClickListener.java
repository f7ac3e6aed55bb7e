/*
 * Opens the login screen through MainActivity whenever the attached view is clicked, whichever
 * view it is.
 */
package cn.sylatec.inderal.activity;

import android.view.View;

class OptionsClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLogin();
    }
}
