/*
 * Runs the password sign-in. The button validates the input, and login then posts the account,
 * password and device id. The reply either stores the user through SSOUserBean.saveTo and calls
 * SSOLoginActivity.onLoginSuccess, or shows the server's or a network message. A loading dialog
 * covers the request and is dismissed by both reply paths whenever the fragment is still attached.
 */
package cn.sylatec.sso.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.library.util.DeviceUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.activity.SSOLoginActivity;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.PasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password sign-in tab of SSOLoginActivity: account (name, e-mail or phone) and password. A
 * signed-in user is stored in SsoManager before the activity reports.
 */
public class LoginFragment extends Fragment {

    private EditText accountView;
    private PasswordView passwordView;
    /**
     * Shared with passwordView as its error area, so account and password errors appear in the
     * same place.
     */
    private TextView errorTips;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_account_login, container, false);
        accountView = (EditText) view.findViewById(R.id.account);
        passwordView = (PasswordView) view.findViewById(R.id.password);
        errorTips = (TextView) view.findViewById(R.id.error_tips);
        passwordView.setErrorTipView(errorTips);
        Button loginButton = (Button) view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountView.getText().toString().trim();
                String password = passwordView.getPassword();
                // The account is checked before the password, so when both are empty only the
                // account warning appears.
                if (TextUtils.isEmpty(account)) {
                    errorTips.setTextColor(ContextCompat.getColor(getActivity(), R.color.sso_tips_warning));
                    errorTips.setText(R.string.sso_msg_error_account);
                    errorTips.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(password)) {
                    // showPasswordError marks the password field itself, using the error view
                    // given to it above.
                    passwordView.showPasswordError();
                } else {
                    login(account, password);
                }
            }
        });
        return view;
    }

    private void login(String account, String password) {
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_login), getFragmentManager());
        SSOApi.getSsoApi(getActivity(), null, null)
                .login(account, password, DeviceUtils.getDeviceId(getActivity()))
                .enqueue(new Callback<SSOUserBean>() {
                    @Override
                    public void onResponse(Call<SSOUserBean> call, Response<SSOUserBean> response) {
                        // A reply after the fragment is detached is dropped, dialog included,
                        // since getActivity would then return null.
                        if (!isAdded()) {
                            return;
                        }
                        LoadingDialogFragment.dismissLoading(getFragmentManager());
                        SSOUserBean body = response.body();
                        // There are three outcomes: a 2xx body with success signs in, a 2xx body
                        // without it shows the server's message, and a non-2xx reply or an empty
                        // body shows the network error.
                        if (response.isSuccessful() && body != null) {
                            if (body.success) {
                                // Saving comes before onLoginSuccess, so the activity already
                                // finds the token and user in SsoManager; the cast requires this
                                // fragment to sit in SSOLoginActivity.
                                body.saveTo(SsoManager.getInstance(getActivity()));
                                ((SSOLoginActivity) getActivity()).onLoginSuccess();
                            } else {
                                ToastUtils.showToast(getActivity(), body.message);
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), R.string.sso_error_network);
                        }
                    }

                    @Override
                    public void onFailure(Call<SSOUserBean> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        // Transport failures get the same network message as non-2xx replies.
                        LoadingDialogFragment.dismissLoading(getFragmentManager());
                        ToastUtils.showToast(getActivity(), R.string.sso_error_network);
                    }
                });
    }
}
