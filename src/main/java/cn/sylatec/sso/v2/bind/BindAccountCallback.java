/*
 * Handles the reply to the login that BindAccountFragment sends during an OAuth bind. On success
 * it saves the token, user info and account type in the fragment's session. It then asks the
 * fragment to bind the OAuth identity held in its oauthType, accessToken and openId fields. On an
 * error it shows a toast and leaves the flow.
 */
package cn.sylatec.sso.v2.bind;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

class BindAccountCallback implements ApiCallback{

        final BindAccountFragment fragment;

    BindAccountCallback(BindAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(ApiException e) {
            LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
            ErrorMessageToaster.showErrorToastWithDefault(fragment.getHostActivity(), e.getCode(), e.getMessage());
            // With open type 0 only the top fragment of the host activity is popped; any other
            // value finishes the whole host activity.
            if (fragment.getHostActivity().getOpenType() == 0) {
                fragment.getHostActivity().popTopFragment();
            } else {
                fragment. getHostActivity().finish();
            }
        }

        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
            try {
                // 保存登录 token
                SsoManager session = fragment.getSession();
                // getString throws JSONException when "token" is absent, so the user info, account
                // type, toast and bind call are all skipped and the generic -1 error is shown
                // instead.
                session.setToken(result.getString("token"));
                session.setUserInfo(new SsoUserInfo(result));
                session.setAccountType(fragment.accountType);
                ToastUtils.showToast(fragment.getHostActivity(), SsoStringIds.loginSuccess);
                // 绑定账号
                fragment.bindAccount(fragment.oauthType, fragment.accessToken, fragment.openId);
            } catch (JSONException e) {
                ErrorMessageToaster.showErrorToast(fragment.getHostActivity(), -1);
            }
        }


    }
