/*
 * Handles clicks in the bind-to-existing-account dialog: for the submit button it hides the
 * keyboard, reads and trims both inputs, and calls submitBind only when both checks pass.
 */
package cn.sylatec.sso.v2.bind;

import android.view.View;

import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.config.KeyboardUtils;

class BindLoginClickListener implements View.OnClickListener {

        final BindLoginFragment fragment;

        BindLoginClickListener(BindLoginFragment fragment) {
            this.fragment = fragment;
        }

    @Override
        public void onClick(View v) {
            if (v.getId() == Ids.submit) {
                        // 1.隐藏键盘
                        KeyboardUtils.hideKeyboardForView(fragment.emailInput);
                        // 2.校验输入
                String  username = fragment.emailInput.getText().toString().trim();
                String password = fragment.mobileInput.getText().toString().trim();
                // && stops at the first false, so validatePhone is not called when validateEmail
                // fails.
                if (fragment.validateEmail(username) && fragment.validatePhone(password)) {
                    fragment.submitBind(username,password); // 提交绑定请求
                }
            }
        }
    }
