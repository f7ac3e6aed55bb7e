/*
 * Lets a user who came in through WeChat sign in to an existing account and then attach the WeChat
 * identity to it. The button calls loginAndBind, which signs in, saves the user in SsoManager and
 * passes the new token to bindWechat. A failure at either step goes to failed, which dismisses the
 * loading dialog and shows a toast. wechatArguments, showNickname and bindWechat have package
 * access, so RegisterInfoFragment reuses the same arguments and binding call.
 */
package cn.sylatec.sso.v2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.library.util.DeviceUtils;
import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.api.SSOApi;
import cn.sylatec.sso.v2.config.ToastUtils;
import cn.sylatec.sso.v2.model.SSOBaseBean;
import cn.sylatec.sso.v2.model.SSOUserBean;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;
import cn.sylatec.sso.v2.widget.PasswordView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First WeChat sign-in, tab 0 of SSOWeChatRegActivity: signs in an existing account and binds the
 * WeChat account to it; the activity then finishes with RESULT_OK.
 */
public class BindInfoFragment extends Fragment {

    private EditText accountView;
    private PasswordView passwordView;

    public static BindInfoFragment newInstance(String accessToken, String openId, WechatUserInfoBean userInfo) {
        BindInfoFragment fragment = new BindInfoFragment();
        fragment.setArguments(wechatArguments(accessToken, openId, userInfo));
        return fragment;
    }

    /**
     * The keys set here are the ones showNickname and bindWechat read back.
     */
    static Bundle wechatArguments(String accessToken, String openId, WechatUserInfoBean userInfo) {
        Bundle args = new Bundle();
        args.putString("accessToken", accessToken);
        args.putString("openId", openId);
        args.putParcelable("userInfo", userInfo);
        return args;
    }

    static void showNickname(View view, Bundle args) {
        WechatUserInfoBean userInfo = args.getParcelable("userInfo");
        TextView nickname = (TextView) view.findViewById(R.id.wechat_nickname);
        // Without a WeChat profile in the arguments, the nickname field is left blank.
        nickname.setText(userInfo == null ? "" : userInfo.nickname);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_wechat_bind, container, false);
        showNickname(view, getArguments());
        accountView = (EditText) view.findViewById(R.id.account);
        passwordView = (PasswordView) view.findViewById(R.id.password);
        passwordView.setErrorTipView((TextView) view.findViewById(R.id.error_tips));
        view.findViewById(R.id.bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountView.getText().toString().trim();
                String password = passwordView.getPassword();
                // An empty account or password does nothing: no error is shown and no request is
                // sent.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    loginAndBind(account, password);
                }
            }
        });
        return view;
    }

    private void loginAndBind(String account, String password) {
        // The dialog stays up across both requests and is dismissed either by failed or by
        // bindWechat's success.
        LoadingDialogFragment.showLoading(getString(R.string.sso_msg_login), getFragmentManager());
        SSOApi.getSsoApi(getActivity(), null, null)
                .login(account, password, DeviceUtils.getDeviceId(getActivity()))
                .enqueue(new Callback<SSOUserBean>() {
                    @Override
                    public void onResponse(Call<SSOUserBean> call, Response<SSOUserBean> response) {
                        SSOUserBean body = response.body();
                        // A success reply that arrives after the fragment is detached falls
                        // through to failed, which then returns without doing anything.
                        if (body != null && body.success && isAdded()) {
                            // The user is saved before binding, so the account stays signed in
                            // even if the binding then fails.
                            body.saveTo(SsoManager.getInstance(getActivity()));
                            bindWechat(BindInfoFragment.this, body.token);
                        } else {
                            failed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<SSOUserBean> call, Throwable t) {
                        failed(null);
                    }
                });
    }

    void failed(SSOBaseBean body) {
        // Keeps a late reply from touching the fragment manager or activity once the fragment is
        // detached.
        if (!isAdded()) {
            return;
        }
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // A body means the server refused, so its message is shown; null stands for a network or
        // HTTP error.
        if (body != null) {
            ToastUtils.showToast(getActivity(), body.message);
        } else {
            ToastUtils.showToast(getActivity(), R.string.sso_error_network);
        }
    }

    /**
     * Binds the WeChat account of the fragment's arguments to the signed-in account of token.
     */
    static void bindWechat(final BindInfoFragment owner, String token) {
        // Takes an explicit owner so that RegisterInfoFragment, which signs in by registering
        // instead, can run the same binding.
        Activity activity = owner.getActivity();
        String accessToken = owner.getArguments().getString("accessToken");
        String openId = owner.getArguments().getString("openId");
        Map<String, String> header = new HashMap<>();
        // accessToken and openId go both as HTTP headers, through SSOApi's interceptor, and as
        // form fields.
        header.put("accessToken", accessToken);
        header.put("openId", openId);
        SSOApi.getSsoApi(activity, header, null)
                .bindWechat(token, accessToken, openId, DeviceUtils.getIp(activity), DeviceUtils.getDevice(activity))
                .enqueue(new Callback<SSOBaseBean>() {
                    @Override
                    public void onResponse(Call<SSOBaseBean> call, Response<SSOBaseBean> response) {
                        SSOBaseBean body = response.body();
                        if (body != null && body.success && owner.isAdded()) {
                            LoadingDialogFragment.dismissLoading(owner.getFragmentManager());
                            // The hosting activity ends with RESULT_OK, reporting that sign-in and
                            // binding are done.
                            owner.getActivity().setResult(Activity.RESULT_OK);
                            owner.getActivity().finish();
                        } else {
                            owner.failed(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<SSOBaseBean> call, Throwable t) {
                        // Transport errors reach failed with null, which gives the network-error
                        // toast.
                        owner.failed(null);
                    }
                });
    }
}
