/*
 * Handles the result of an SMS code check started from ForgetPasswordFragment. Errors show the
 * server message, and success opens the verify code page for the owner's doctorId.
 */
package cn.sylatec.sso.v2.register;

import org.json.JSONObject;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

/**
 * 校验验证码操作回调
 */
class SmsVerifyCallback implements ApiCallback {

    final ForgetPasswordFragment owner;

    SmsVerifyCallback(ForgetPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        // Only the raw exception message is shown, with no default text if it is empty.
        ToastUtils.showLongToast(owner.getHostActivity(), exception.getMessage());
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
        /* 跳转到找回密码的输入验证码页面 */
        SsoInfo tmpData = new SsoInfo();
        // Only the username is set on the new SsoInfo. It is read from the owner when the result
        // arrives, not when the request was sent.
        tmpData.setUsername(owner.doctorId);

        owner.getHostActivity().addFragment(VerifyCodeFragment.newInstance(owner.accountType, tmpData),
                        "VerifySmsCodeFragment");
    }
}
