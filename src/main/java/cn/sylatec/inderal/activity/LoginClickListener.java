/*
 * Handles the login screen's buttons. Login sends the typed account and password through
 * DxyAccountRequests with a LoginCallback; register and forgot-password open SSOActivity in the
 * matching mode.
 */
package cn.sylatec.inderal.activity;

import android.content.Intent;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.sso.v2.account.DxyAccountRequests;
import cn.sylatec.sso.v2.activity.SSOActivity;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_login:
                // The account is trimmed and the password is kept as typed. Both are stored on the
                // activity because LoginCallback reads them back when the response arrives.
                activity.savedAccount = activity.accountInput.getText().toString().trim();
                activity.savedPassword = activity.passwordInput.getText().toString();

                new DxyAccountRequests(activity.ssoClient).login(new LoginCallback(this),
                        activity.savedAccount, activity.savedPassword);
                break;
            case R.id.tv_register:
                intent = new Intent(activity, SSOActivity.class);
                // SSOActivity opens with openType 1 from the register link and with 2 from the
                // forgot-password link below.
                intent.putExtra("openType", 1);
                activity.startActivity(intent);
                break;
            case R.id.tv_forgot_password:
                intent = new Intent(activity, SSOActivity.class);
                intent.putExtra("openType", 2);
                activity.startActivity(intent);
                break;
        }
    }

}
