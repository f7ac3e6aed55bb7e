/*
 * Takes one value from a single input and submits it through resetPasswordByPhone together with
 * fields from passData, using the reset-password layout and title. On success it shows a
 * password-reset toast and leaves, popping the top fragment when the host's open type is 0 and
 * finishing the host otherwise. PhoneInputWatcher and PhoneFocusListener22 read phoneInput and
 * tipText directly, and the focus listener reuses validatePhone.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.activity.BaseSsoActivity;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.PasswordToggleUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.ClearListener;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.MutableEditText;

import org.json.JSONObject;

/**
 * <p>This class is fragment and we would replace BaseSsoActivity 's content with an instance of it.</p>
 *
 */
public class RegisterPhoneNumberFragment extends AccountBaseFragment implements View.OnClickListener,ApiCallback,ClearListener{

	/**
	 * Package-visible so PhoneInputWatcher and PhoneFocusListener22 can reach them.
	 */
	MutableEditText phoneInput;
	TextView tipText;
	private SsoInfo passData;

	/**
	 * The key sso_pass_data_key must match the one onCreate reads, so passData only arrives when
	 * built through here.
	 */
	public static RegisterPhoneNumberFragment newInstance(int accountType, SsoInfo passData) {
		RegisterPhoneNumberFragment instance = new RegisterPhoneNumberFragment();
		Bundle args = new Bundle();
		args.putInt("ACCOUNT_TYPE", accountType);
		args.putSerializable("sso_pass_data_key",passData);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View root = inflater.inflate(Layouts.sso_fragment_reset_password, container, false);
		phoneInput = (MutableEditText) root.findViewById(Ids.sso_reset_password_input);
		Button submitButton = (Button) root.findViewById(Ids.sso_reset_password_submit);
		tipText = (TextView) root.findViewById(Ids.sso_reset_password_error);
		submitButton.setOnClickListener(this);
		phoneInput.setClearListener(this);
		phoneInput.setTextChangeListener(new PhoneInputWatcher(this));
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener22(this));
		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onClick dereferences passData, so the arguments from newInstance are required.
		passData = (SsoInfo) getArguments().getSerializable("sso_pass_data_key");
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitleRes(SsoStringIds.sso_title_reset_password);
	}

	/**
	 * Shows the loading dialog before the request; onSuccess and onError both dismiss it.
	 */
	private void register(String... params){
		LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_msg_submitting), getFragmentManager());
		api.resetPasswordByPhone(this, params);
	}

	final boolean validatePhone(String tel){
		boolean result = false;
		// Accepts 8 to 16 characters after the caller's trim: 7 fails, 8 and 16 pass, 17 fails;
		// TextUtils.isEmpty also returns false for null before length is read.
		if (!TextUtils.isEmpty(tel) && tel.length() >= 8 && tel.length() <= 16) {
			result = true;
		} else {
			showHintState(phoneInput, tipText, SsoStringIds.sso_msg_password_length, ErrorResources.sso_error_input_bg);
		}
		return result;
	}

	@Override
	public void onError(ApiException exception) {
		LoadingDialogFragment.dismissLoading(getFragmentManager());
		// Account types other than 1028 and 1024 get no toast, only the dismissed dialog.
		if (accountType == 1028) {
			ToastUtils.showToast(getHostActivity(), exception.getMessage());
		} else if (accountType == 1024) {
			ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), exception.getCode(), exception.getMessage());
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		LoadingDialogFragment.dismissLoading(getFragmentManager());
		ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_password_reset);
		BaseSsoActivity host = getHostActivity();
		// Open type 0 pops only the top fragment off the host; any other open type finishes the
		// whole host activity.
		if (host.getOpenType()==0){
			getHostActivity().popTopFragment();
		}else {
			host.finish();
		}
	}

	@Override
	public void onClear() {
		// The input's clear event toggles text visibility between the two eye icons rather than
		// clearing the text.
		PasswordToggleUtils.togglePasswordVisibility(phoneInput, 0, 0, ErrorResources.sso_eyes_open, ErrorResources.sso_eyes_close, 0);
	}

	@Override
	public void onClick(View v) {
		int clickId = v.getId();
		if (clickId==Ids.sso_reset_password_submit){
			//隐藏键盘
			KeyboardUtils.hideKeyboardForView(phoneInput);

			String phone = phoneInput.getText().toString().trim();

			// Type 1028 sends passData username and avatar with the input, 1024 sends appUid and
			// nickname; other types send nothing even when validation passes.
			if (validatePhone(phone)) {
				if (accountType == 1028) {
					register(passData.getUsername(), passData.getAvatar(), phone);
				} else if (accountType == 1024) {
					register(passData.getAppUid(), passData.getNickname(), phone);
				}
			}
		}
	}

}
