/*
 * Verification-code screen of registration: it shows the phone number from passData, takes a code,
 * and offers a resend button held back by a 60-second countdown and an uplink-SMS option. The
 * fragment is the callback for code checks, while SendCodeCallback handles resends and
 * VerifyCodeCallback handles the uplink lookup; each updates the shared passData and may push the
 * next fragment onto the host. The helper classes read phoneInput, sendCodeButton, hintText and
 * passData directly, so these are not private.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.ResIdsD;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.MutableEditText;

import org.json.JSONObject;

/**
 * <p>This class is fragment and we would replace BaseSsoActivity 's content with an instance of it.</p>
 *
 */
public class RegisterPhoneCodeFragment extends AccountBaseFragment implements View.OnClickListener,ApiCallback{

	/**
	 * Holds the verification code the user types, taken from the code input view.
	 */
	MutableEditText phoneInput;
	Button sendCodeButton;
	TextView hintText;
	/** data carried between the registration steps */
	public SsoInfo passData;

	/**
	 * passData goes into the arguments under the same key that onCreate reads, so the fragment
	 * must be created here.
	 */
	public static RegisterPhoneCodeFragment newInstance(int accountType, SsoInfo passData) {
		RegisterPhoneCodeFragment instance = new RegisterPhoneCodeFragment();
		Bundle args = new Bundle();
		args.putInt("ACCOUNT_TYPE", accountType);
		args.putSerializable("sso_pass_data_key", passData);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		passData = (SsoInfo) getArguments().getSerializable("sso_pass_data_key");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View root = inflater.inflate(Layouts.sso_fragment_register_code, container, false);
		TextView title = (TextView) root.findViewById(Ids.sso_register_code_info);
		hintText = (TextView) root.findViewById(Ids.sso_register_code_error);
		phoneInput = (MutableEditText) root.findViewById(Ids.sso_register_code_input);
		Button submitButton = (Button) root.findViewById(Ids.sso_register_code_submit);
		sendCodeButton = (Button) root.findViewById(Ids.sso_register_code_resend);
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		root.findViewById(Ids.sso_register_code_uplink).setOnClickListener(this);

		// Expects a phone number of at least 7 characters and splits it 3-4-rest, so "12345678901"
		// becomes "123 4567 8901"; a shorter value makes substring throw.
		String phoneString = passData.getUsername().substring(0, 3) + " " + passData.getUsername().substring(3, 7) + " " + passData.getUsername().substring(7);
		SpannableString ss2 = new SpannableString(getString(SsoStringIds.sso_register_code_info,phoneString));
		// The span range is found by searching the formatted string, so the number may sit
		// anywhere in the localized text; it is enlarged 1.5 times and given the highlight colour.
		int phoneIndex = ss2.toString().indexOf(phoneString);
		ss2.setSpan(new RelativeSizeSpan(1.5f), phoneIndex, phoneIndex +phoneString.length(),0);
		ss2.setSpan(new ForegroundColorSpan(getResources().getColor(ResIdsD.sso_highlight)), phoneIndex, phoneIndex +phoneString.length(),0);
		title.setText(ss2);

		phoneInput.setTextChangeListener(new CodeInputWatcher(this));
		phoneInput.setOnFocusChangeListener(new PhoneFocusListener2(this));
		// The countdown starts each time the view is built, so the resend button begins disabled
		// for 60 seconds.
		startCountdown();
		setTitle2(getString(SsoStringIds.sso_title_verify_code));
		return root;
	}

	/**
	 * Also called by SendCodeCallback after a successful resend; every call creates and starts a
	 * separate timer object.
	 */
	void startCountdown(){
		sendCodeButton.setEnabled(false);
		// start count down timer
		new ResendCountDownTimer(this,60 * 1000L, 1000L).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle2(getString(SsoStringIds.sso_title_verify_code));
	}

	/**
	 * Resend replies go to SendCodeCallback, so this fragment's own onSuccess handles only code
	 * verification.
	 */
	private void requestCode(String... params) {
		LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_send_code), getFragmentManager());
		api.sendRegisterCode(new SendCodeCallback(this), params);
	}

	@Override
	public void onError(ApiException exception) {
		LoadingDialogFragment.dismissLoading(getFragmentManager());
		// Account types other than 1028 and 1024 get no toast, only the dismissed dialog.
		if (accountType == 1028) {
			ToastUtils.showToast(getHostActivity(), exception.getMessage());
		} else if(accountType == 1024) {
			ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), exception.getCode(), exception.getMessage());
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		LoadingDialogFragment.dismissLoading(getFragmentManager());
		// For type 1028 the value in data.items[0].code is stored through setNickname and later
		// sent by RegisterNicknameFragment as its second register parameter; a missing value shows
		// a toast and keeps the user here.
		if (accountType == 1028) {
			JSONObject acct = JsonUtils.getJsonObjectFromArray(response, "data", "items", 0);
			if (acct == null || TextUtils.isEmpty(JsonUtils.optStringValue(acct, "code"))) {
				ToastUtils.showToast(getHostActivity(), SsoStringIds.sso_msg_code_missing);
			} else {
				// move to next step to set nickname
				passData.setNickname(JsonUtils.optStringValue(acct, "code"));
				getHostActivity().addFragment(RegisterNicknameFragment.newInstance(
						accountType, passData), "RegisterPhoneStepThreeFragment");
			}
		} else if(accountType == 1024) {
			// For type 1024 the reply's message field plays that role; an empty message leaves the
			// user on this step without any toast.
			String nickName = JsonUtils.optStringValue(response, "message");
			if (!TextUtils.isEmpty(nickName)) {
				// move to next step
				passData.setNickname(nickName);
				getHostActivity().addFragment(RegisterNicknameFragment.newInstance(
						accountType, passData),"RegisterPhoneStepThreeFragment");
			}
		}

	}


	/**
	 * Replies return to this fragment's onSuccess and onError.
	 */
	protected void verifyCode(String... params) {
		LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_verify), getFragmentManager());
		api.checkRegisterCode(this, params);
	}

	/**
	 * Requests the uplink SMS details for the phone number.
	 */
	protected void lookupAccount(String... params) {
		// Routed to VerifyCodeCallback, which moves on to SendSmsFragment once the reply has the
		// needed fields.
		LoadingDialogFragment.showLoading(getString(SsoStringIds.sso_loading_verify), getFragmentManager());
		api.sendUplinkCode(new VerifyCodeCallback(this), params);
	}

	@Override
	public void onClick(View v) {
		int clickId = v.getId();
		if (clickId == Ids.sso_register_code_submit) {
			KeyboardUtils.hideKeyboardForView(phoneInput);

			String code = phoneInput.getText().toString().trim();

			// An empty code is reported inline without a request; type 1024 also sends the
			// nickname stored by the previous reply, and other account types send nothing.
			if (TextUtils.isEmpty(code)) {
				hintText.setText(SsoStringIds.sso_error_code_empty);
			} else {
				if (accountType == 1028) {
					verifyCode(passData.getUsername(), code);
				} else if (accountType == 1024) {
					verifyCode(passData.getUsername(), code, passData.getNickname());
				}
			}
		}

		// Resend is not blocked here; the button stays disabled while a countdown runs, which is
		// what holds back repeated requests.
		if (clickId==Ids.sso_register_code_resend) {
			requestCode(passData.getUsername());
			if (accountType == 1028) {
				EventTracker.logEvent(getHostActivity(),"event_register_Phone_getcodeagain");
			}
		}

		if (clickId==Ids.sso_register_code_uplink) {
			lookupAccount(passData.getUsername());
		}
	}


}
