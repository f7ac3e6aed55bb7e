/*
 * Activation-code screen: it appends the user id to a label, routes the scan and activate buttons
 * to ActiveActivityClickListener, and runs the activation request on a background thread through
 * ActiveActivityPayRunnable. Outcomes are shown with showPayMessage or showRepeatDialog, whose
 * buttons go to ActiveActivityFinishListener, ActiveActivityConfirmListener and
 * ActiveActivityRetryListener. The static codeDialog handler and paySuccess flag are shared by
 * every instance of the activity in the process.
 */
package cn.sylatec.inderal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.sso.task.TaskCallback;

/**
 * 激活码页
 */
public class ActiveActivity extends BaseActivity {
    EditText codeInput;
    int payStep;
    String orderId;
    private Button activateButton;
    Context activityContext = this;
    /**
     * Static, so each onCreate replaces the handler held for any earlier instance.
     */
    static ActiveActivityPayHandler codeDialog;
    /**
     * Once set true it stays true for later instances as well, and onResume then no longer
     * re-enables the activate button.
     */
    static boolean paySuccess = false;
    View.OnClickListener clickListener = new ActiveActivityClickListener(this);

    TaskCallback store = new ActiveActivityResponseCallback(this);

    TaskCallback taskCallback = new ActiveActivityLoadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activating);
        showLoading(getString(R.string.loading_content), true);
        initViews();
        codeDialog = new ActiveActivityPayHandler(this);
    }

    private void initViews() {
        // show userId
        TextView uidText = (TextView) findViewById(R.id.text_score_share_code);
        // Appends to the label's existing text, so this must run only once per view.
        uidText.setText(uidText.getText() + AppUtils.getUserId());
        Button scanButton = (Button) findViewById(R.id.btn_order);
        activateButton = (Button) findViewById(R.id.btn_activate);
        codeInput = (EditText) findViewById(R.id.edit_active_code);
        scanButton.setOnClickListener(clickListener);
        activateButton.setOnClickListener(clickListener);
    }

    final void showPayMessage(final String message, final boolean isSucc) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activityContext);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.confirm),
                new ActiveActivityFinishListener(this, isSucc));
        builder.show();
    }

    void setActivateEnabled(final boolean flag) {
        this.activateButton.setEnabled(flag);
    }

    final void requestActivation(final String activeCode) {
        // Each call starts its own thread and returns before the request completes.
        new Thread(new ActiveActivityPayRunnable(this, activeCode)).start();
    }

    final void showRepeatDialog() {
        // The activate button stays disabled while the repeat dialog is open; its message is
        // formatted with AppConfig.passScore.
        setActivateEnabled(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activityContext);
        builder.setTitle(getString(R.string.active_again));
        builder.setMessage(getString(
                R.string.active_success_again, AppConfig.passScore));
        builder.setPositiveButton(getString(R.string.active_again_confirm),
                new ActiveActivityConfirmListener(this));
        builder.setNegativeButton(getString(R.string.cancel),
                new ActiveActivityRetryListener(this));
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!paySuccess) {
            this.setActivateEnabled(true);
        }
    }
}
