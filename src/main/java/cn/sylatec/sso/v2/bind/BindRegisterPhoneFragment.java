/*
 * Extends the phone code registration page for the OAuth bind flow. A tap on the time button goes
 * through BindSendCodeClickListener to lookupAccount, and BindPhoneCallback handles that
 * sendUplinkCode result. verifyCode sends checkRegisterCode back to this fragment's onSuccess,
 * which moves on to BindAccountFragment. Both paths show a loading dialog that their callbacks
 * dismiss, and both pass along passData and the OAuth values read from the arguments in
 * onViewCreated.
 */
package cn.sylatec.sso.v2.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.register.RegisterPhoneCodeFragment;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

/**
 * 
 * 手机绑定页面
 * 
 */
public class BindRegisterPhoneFragment extends RegisterPhoneCodeFragment {
    /**
     * These are set in onViewCreated from the arguments built by newInstance and stay null before
     * that.
     */
    String oauthType;
    String accessToken;
    String openId;

    public static BindRegisterPhoneFragment newInstance(int accountType, SsoInfo data,
                    String oauthType, String accessToken, String openId) {
        BindRegisterPhoneFragment fragment = new BindRegisterPhoneFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        // passData travels in the Bundle as a Serializable, so SsoInfo must stay serializable.
        args.putSerializable("sso_pass_data_key", data);
        args.putString("sso_oauth_type", oauthType);
        args.putString("sso_oauth_access_token", accessToken);
        args.putString("sso_oauth_open_id", openId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreateView sets this listener on the time button, which replaces any listener set there
     * before.
     */
    private View.OnClickListener clickListener = new BindSendCodeClickListener(this);

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), exception.getCode(),
                        exception.getMessage());
    }

    @Override
    public void onSuccess(JSONObject response) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());

        String welStr = JsonUtils.optStringValue(response, "message");
        // An empty message leaves the user on this page with only the loading dialog dismissed.
        if (!TextUtils.isEmpty(welStr)) {
            // The message is kept in passData as the nickname before passData is handed to the
            // account page.
            passData.setNickname(welStr);
            getHostActivity().addFragment(
                            BindAccountFragment.newInstance(accountType, passData, oauthType,
                                            accessToken, openId), "BindRegisterPhoneFinishFragment");
        }
    }

    @Override
    protected void verifyCode(String... values) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.loading), getFragmentManager());
        // This fragment is the callback here, so the result lands in onSuccess and onError above.
        api.checkRegisterCode(this, values);
    }

    @Override
    protected void lookupAccount(String... values) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.loading), getFragmentManager());
        // A separate callback object is used so that the lookup result does not reach this
        // fragment's own onSuccess.
        api.sendUplinkCode(new BindPhoneCallback(this), values);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View mTimeButton = view.findViewById(Ids.timeButton);
        mTimeButton.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        oauthType = arg.getString("sso_oauth_type");
        accessToken = arg.getString("sso_oauth_access_token");
        openId = arg.getString("sso_oauth_open_id");
    }
}
