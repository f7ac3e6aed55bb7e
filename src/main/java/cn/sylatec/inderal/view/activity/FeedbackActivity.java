/*
 * Hosts a FeedbackFragment inside fragment_container under a toolbar titled with the app name. The
 * fragment is added only on a fresh start, because after recreation the fragment manager restores
 * the one already added. onNewIntent is empty and does not call super, so getIntent keeps
 * returning the original intent.
 */
package cn.sylatec.inderal.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.library.feedback.ui.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {
    private FeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        initToolbar(getString(R.string.app_name), true);
        // Skipping the add on recreation avoids a second FeedbackFragment stacked in the
        // container.
        if (savedInstanceState == null) {
            String tag = FeedbackFragment.class.getName();
            feedbackFragment = new FeedbackFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, feedbackFragment, tag).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

    }
}
