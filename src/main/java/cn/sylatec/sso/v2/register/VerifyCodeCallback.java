/*
 * Handles the reply to the uplink lookup started by lookupAccount in RegisterPhoneCodeFragment.
 * Both outcomes close the loading dialog and errors are toasted as the account type selects; on
 * success it fills passData from the reply and pushes SendSmsFragment, with 1024 as its second
 * argument, under the tag UplinkNotifyFragment.
 */
package cn.sylatec.sso.v2.register;

import android.text.TextUtils;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

class VerifyCodeCallback implements ApiCallback {
	
	final RegisterPhoneCodeFragment fragment;

	VerifyCodeCallback(RegisterPhoneCodeFragment fragment) {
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
		// For type 1028 the values sit in a data object, and code, mo_code and mo_no must all be
		// non-empty; otherwise nothing happens and the user stays on this step.
		if (fragment.accountType == 1028) {
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			if (data != null) {
				String token = JsonUtils.optStringValue(data, "code");
				String code = JsonUtils.optStringValue(data, "mo_code");
				String phone = JsonUtils.optStringValue(data, "mo_no");
				// The code field is stored through setAvatar, mo_no through setEmail and mo_code
				// through setToken.
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
					// move on to the uplink SMS step
					fragment.passData.setAvatar(token);
					fragment.passData.setEmail(phone);
					fragment.passData.setToken(code);
					fragment.getHostActivity().addFragment(SendSmsFragment.newInstance(fragment.accountType, 1024, fragment.passData),
							"UplinkNotifyFragment");
				}
			}
		} else if(fragment.accountType == 1024) {
			// move on to the uplink SMS step
			String phone = JsonUtils.optStringValue(response, "message");
			// For type 1024 only the message field is read, as the phone value, and the token is
			// set to a fixed string; an empty message leaves the screen unchanged.
			if (!TextUtils.isEmpty(phone)) {
				fragment.passData.setEmail(phone);
				fragment.passData.setToken("dxy");
				fragment.getHostActivity().addFragment(SendSmsFragment.newInstance(fragment.accountType, 1024, fragment.passData),
						"UplinkNotifyFragment");
			}
		}
	}

}
