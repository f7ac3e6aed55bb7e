/*
 * SMS code check step of the phone bind flow, built on SendSmsFragment. newInstance stores the
 * account type, an action code, the pass data and the OAuth values, and onViewCreated reads the
 * OAuth values back. A failed request is retried through resendCode until sendAttempts reaches 3;
 * then an error is shown and the counter is reset. A successful reply with a message copies it
 * into ssoData as the nickname and, for action 1024, opens BindAccountFragment to finish the bind.
 */
package cn.sylatec.sso.v2.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.register.SendSmsFragment;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

/**
 * 绑定手机号，校验短信验证码
 */
public class BindRegisterPhoneFragment2 extends SendSmsFragment {
    private String oauthType, accessToken, openId;

    public static BindRegisterPhoneFragment2 newInstance(int accountType, int action, SsoInfo data,
                                                         final String oauthType, final String accessToken, final String openId) {
        BindRegisterPhoneFragment2 bf = new BindRegisterPhoneFragment2();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);/*注意该参数和完成绑定的逻辑有关*/
        args.putInt("uplink_notify_action", action);/*注意该参数 和下一步的逻辑有关*/
        args.putSerializable("sso_pass_data_key", data);
        args.putString("sso_oauth_type", oauthType);
        args.putString("sso_oauth_access_token", accessToken);
        args.putString("sso_oauth_open_id", openId);
        bf.setArguments(args);
        return bf;
    }

    @Override
    public void onError(ApiException e) {
        // 重发短信机制
        if (sendAttempts >= 3) {
            LoadingDialogFragment.dismissLoading(getFragmentManager());
            ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), e.getCode(), e.getMessage());
            sendAttempts = 0;
        } else {
            resendCode();
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // Reset on every reply that reaches onSuccess, even one with an empty message.
        sendAttempts = 0;

        String message = JsonUtils.optStringValue(result, "message");
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getHostActivity(), SsoStringIds.smsCheckFailed);
        } else {
            ssoData.setNickname(message);
            // Only action 1024 has a case; any other action sets the nickname and leaves this
            // screen in place.
            switch (notifyAction) {
                case 1024:
                    getHostActivity().addFragment(
                            BindAccountFragment.newInstance(accountType, ssoData, oauthType, accessToken, openId),
                            "BindRegisterPhoneFinishFragment");
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        oauthType = args.getString("sso_oauth_type");
        accessToken = args.getString("sso_oauth_access_token");
        openId = args.getString("sso_oauth_open_id");

    }

}
