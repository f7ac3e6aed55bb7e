/*
 * First step of binding a phone number to an OAuth identity, built on the phone registration
 * step-one screen. onCreateView relabels the next button as "bind". It also reveals a link that
 * opens BindLoginFragment as a dialog for users who already have an account. sendCode requests a
 * registration code. When the reply carries a non-empty message, onSuccess packs the phone number
 * and that message into SsoInfo and pushes BindRegisterPhoneFragment with the OAuth values. The
 * OAuth fields are filled from arguments in onViewCreated.
 */
package cn.sylatec.sso.v2.bind;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.config.JsonUtils;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.register.RegisterPhoneStepOneFragment;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

/**
 * 绑定手机号，第一步
 */
public class BindPhoneFragment extends RegisterPhoneStepOneFragment {

    private String oauthType, accessToken, openId;

    /**
     * Kept in a field so the same listener instance is attached each time the view is created.
     */
    private View.OnClickListener bindClickListener = new BindPhoneClickListener(this);

    public static BindPhoneFragment newInstance(final int accountType, final String oauthType, final String accessToken, final String openId) {
        BindPhoneFragment pf = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putString("sso_oauth_type", oauthType);
        args.putString("sso_oauth_access_token", accessToken);
        args.putString("sso_oauth_open_id", openId);
        pf.setArguments(args);
        return pf;
    }

    /**
     * Removing any dialog already under this tag first keeps at most one login dialog. Adding the
     * transaction to the back stack lets a back press pop it.
     */
    final void showLoginDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("sso_bind_dxy_login_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // show commits ft, so the removal of any earlier dialog happens in the same transaction.
        BindLoginFragment.newInstance(oauthType, accessToken, openId)
                .show(ft, "sso_bind_dxy_login_dialog");
    }

    @Override
    public void onError(ApiException e) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), e.getCode(),e.getMessage());
    }

    @Override
    public void onSuccess(JSONObject result) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());

        // With a null default, a missing key and an empty string both take the failure branch.
        String message = JsonUtils.optString(result, "message", null);
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getHostActivity(), SsoStringIds.sendCodeFailed);
        } else {
            SsoInfo data = new SsoInfo();
            data.setUsername(phoneNumber);
            // The reply's message is stored as the nickname of the pass data handed to the next
            // screen.
            data.setNickname(message);
            BindRegisterPhoneFragment bf = BindRegisterPhoneFragment.newInstance(accountType, data,
                    oauthType, accessToken, openId);
            getHostActivity().addFragment(bf,
                    "BindRegisterPhoneCheckFragment");
        }
    }

    @Override
    protected void sendCode(String... args) {
        // Requests a registration code instead of the parent's request; the reply comes back to
        // this fragment's onSuccess or onError.
        api.sendRegisterCode(this, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        nextButton.setText(SsoStringIds.bind);// 文案改成绑定，而不是下一步

        View bindAccountView = v.findViewById(Ids.bindExistingAccount);
        // findViewById returns null if the inherited layout lacks this id, and the next line would
        // then fail.
        bindAccountView.setVisibility(View.VISIBLE);
        bindAccountView.setOnClickListener(bindClickListener);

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
