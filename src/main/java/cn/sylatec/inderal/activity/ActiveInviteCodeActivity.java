/*
 * Invite-code page: it titles the action bar, sends submit clicks to
 * ActiveInviteCodeClickListener, and on open starts an InviteTask with ACTIVEAPP, 1 and "" whose
 * result goes to ActiveInviteCodeStatusCallback. Leaving by the back key or the home button sets
 * result code 5000 before finishing.
 */
package cn.sylatec.inderal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.InviteAction;
import cn.sylatec.inderal.activation.InviteTask;
import cn.sylatec.inderal.http.AppException;
import cn.sylatec.inderal.http.TaskCallback;

public class ActiveInviteCodeActivity extends BaseActivity {
    public EditText codeInput;
    boolean hideCodeField = true;
    ProgressDialog inviteDialog;
    TaskCallback taskCallback = new ActiveInviteCodeLoadCallback(this);

    private TaskCallback appCallback = new ActiveInviteCodeStatusCallback(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invite);
        final android.support.v7.app.ActionBar actionBar = this.getSupportActionBar();
        actionBar.setTitle(R.string.invitecode_free);
        this.codeInput = (EditText) this.findViewById(R.id.inderal_free_code);
        final Button inviteButton = (Button) this.findViewById(R.id.btn_submit_inviteCode);
        inviteButton.setOnClickListener(new ActiveInviteCodeClickListener(this));
        // An AppException while starting the task is caught and ignored, leaving the page open
        // without the status result.
        try {
              new InviteTask(this.appCallback,
                this.context, InviteAction.ACTIVEAPP, 1, "").execute();
        } catch (final AppException e) {
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean consumed;
        // The back key is handled here only when this.activity is not a MainActivity; otherwise,
        // and for every other key, the default handling runs.
        if (!(this.activity instanceof MainActivity) && keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(5000);
            this.finish();
            // Finishing is followed by the left-to-right slide animation pair.
            this.overridePendingTransition(R.anim.left_to_right_enter,
                    R.anim.left_to_right_exit);
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.setResult(5000);
                this.finish();
                break;
            default:
                break;
        }
        // The super call still runs after finish, so home also gets the default item handling.
        return super.onOptionsItemSelected(item);
    }
}
