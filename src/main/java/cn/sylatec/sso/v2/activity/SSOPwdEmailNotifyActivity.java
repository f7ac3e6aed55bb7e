/*
 * Shows the email address passed in by the caller and offers two actions on it: copying it to the
 * clipboard, or opening an email app. start puts the address under the "email" extra, onCreate
 * reads that extra into a field and shows it, and both button handlers act on that field.
 */
package cn.sylatec.sso.v2.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.R2;
import cn.sylatec.sso.v2.config.ToastUtils;

/**
 * pwd email notify.
 */
public class SSOPwdEmailNotifyActivity extends BaseActivity {
    private String email;

    /**
     * Launches this screen from any context; the "email" key must match the one read back in
     * onCreate.
     */
    public static void start(Context context, String email) {
        Intent starter = new Intent(context, SSOPwdEmailNotifyActivity.class);
        starter.putExtra("email", email);
        context.startActivity(starter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.Layout.sso_activity_pwd_email_notify);

        // Read once here and kept for copyEmail; it holds whatever the caller supplied, which is
        // null if the screen was started without that extra.
        email = getIntent().getStringExtra("email");

        TextView copy = (TextView) findViewById(R2.Id.sso_notify_copy);
        Button goMail = (Button) findViewById(R2.Id.sso_notify_go_mail);
        TextView tips = (TextView) findViewById(R2.Id.sso_notify_mail);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                copyEmail();
            }
        });
        goMail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openMailApp();
            }
        });
        tips.setText(email);
    }

    private void openMailApp() {
        // A selector intent limited to the app-email category, so the email app opens at its main
        // screen rather than at a compose view.
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No email app is installed; stay on this screen.
        }
    }

    private void copyEmail() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData;
        // The label is null; only the text is needed for pasting.
        clipData = ClipData.newPlainText(null, email);
        clipboard.setPrimaryClip(clipData);
        // Confirms to the user that the address is now on the clipboard.
        ToastUtils.showToast(this, R2.StringRes.sso_notify_copy_remind);
    }
}
