/*
 * Reuses the nickname registration screen as the last step of binding a phone account to an OAuth
 * identity. newInstance packs the account type, the SsoInfo pass data and the three OAuth values
 * into arguments. onViewCreated reads the OAuth values back into package-visible fields, which
 * BindAccountCallback reads later. When the parent's request succeeds, onSuccess logs in with the
 * pass-data username and the typed password, and the login callback then performs the bind.
 */
package cn.sylatec.sso.v2.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoInfo;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.register.RegisterNicknameFragment;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONObject;

/**
 * 设置密码
 */
public class BindAccountFragment extends RegisterNicknameFragment {

    /**
     * Package-private so BindAccountCallback can pass them to bindAccount; they stay null until
     * onViewCreated runs.
     */
    String oauthType, accessToken, openId;

    public static BindAccountFragment newInstance(int accountType, SsoInfo data,
            final String oauthType, final String accessToken, final String openId) {
        BindAccountFragment pf = new BindAccountFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putSerializable("sso_pass_data_key", data);
        // These three keys must match the ones read back in onViewCreated.
        args.putString("sso_oauth_type", oauthType);
        args.putString("sso_oauth_access_token", accessToken);
        args.putString("sso_oauth_open_id", openId);
        pf.setArguments(args);
        return pf;
    }

    @Override
    public void onError(ApiException e) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(),e.getCode(),e.getMessage());
    }

    @Override
    protected void requestLogin(String phone, String password) {
        // A new callback is made for each request and tied to this fragment, so the login reply
        // goes to BindAccountCallback rather than to this fragment's own onSuccess.
        BindAccountCallback callback = new BindAccountCallback(this);
        api.login(callback,phone,password);
    }

    @Override
    public void onSuccess(JSONObject result) {
        //确认绑定
        // 取出用户当前的输入密码
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        // The password is read from the field when the reply arrives, with surrounding spaces
        // removed, so it is whatever the field holds at that moment.
        String password = passwordInput.getText().toString().trim();
        // 用户注册成功以后，调用登录
        requestLogin(passData.getUsername(), password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
