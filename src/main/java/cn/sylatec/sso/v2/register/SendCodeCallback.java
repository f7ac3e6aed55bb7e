/*
 * Handles the reply to a resend-code request from RegisterPhoneCodeFragment: both outcomes close
 * the loading dialog, errors are toasted as the account type selects, and success restarts the
 * resend countdown and confirms with a toast.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

class SendCodeCallback implements ApiCallback {
	
	final RegisterPhoneCodeFragment fragment;

	SendCodeCallback(RegisterPhoneCodeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(ApiException exception) {
		LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
		if (fragment.accountType == 1028) {
			ToastUtils.showToast(fragment.getHostActivity(), exception.getMessage());
		} else if(fragment.accountType == 1024) {
			ErrorMessageToaster.showErrorToastWithDefault(fragment.getHostActivity(), exception.getCode(), exception.getMessage());
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
		// For type 1024 the reply's message must be non-empty; it is stored as the nickname in
		// passData, which the later verify request sends, and an empty value returns early without
		// restarting the countdown.
		if (fragment.accountType==1024){
			String nickName = JsonUtils.optString(response, "message", null);
			if (TextUtils.isEmpty(nickName)){
				ToastUtils.showToast(fragment.getHostActivity(),SsoStringIds.sso_msg_send_code_failed);
				return;
			}
			fragment.passData.setNickname(nickName);
		}
		fragment.startCountdown();
		ToastUtils.showToast(fragment.getHostActivity(),SsoStringIds.sso_msg_code_sent);
		
	}

}
