/*
 * Reuses the email registration form to bind an OAuth identity. A successful registration
 * immediately logs in with the same email and password, and BindLoginCallback then binds the OAuth
 * type, access token and open ID read from the fragment arguments. A back-page button shown by
 * this class opens a bind login dialog instead of registering. The fragment must be built with
 * newInstance so the arguments exist when onViewCreated reads them.
 */
package cn.sylatec.sso.v2.bind;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.register.RegisterEmailFragment;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

/**
 * 
 * 以邮箱注册账户
 */
public class BindRegisterEmailFragment extends RegisterEmailFragment {
    /**
     * These are filled in onViewCreated from the arguments and are null until then.
     * BindLoginCallback and submit read them.
     */
    String oauthType;
    String accessToken;
    String openId;

    public static BindRegisterEmailFragment newInstance(int accountType, String oauthType, String accessToken,
                    String openId) {
        BindRegisterEmailFragment fragment = new BindRegisterEmailFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putString("sso_oauth_type", oauthType);
        args.putString("sso_oauth_access_token", accessToken);
        args.putString("sso_oauth_open_id", openId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示绑定丁香园账号页面
     */
    final void submit() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        // Removing any dialog already shown under this tag keeps a second tap from stacking two
        // login dialogs.
        Fragment oldfrag = getFragmentManager().findFragmentByTag("sso_bind_dxy_login_dialog");
        if (oldfrag != null) {
            ft.remove(oldfrag);
        }
        // The dialog is added to the back stack, so the back key dismisses it and returns to this
        // form.
        ft.addToBackStack(null);
        DialogFragment login = BindLoginFragment.newInstance(oauthType, accessToken, openId);
        login.show(ft, "sso_bind_dxy_login_dialog");
    }

    /**
     * The listener is created with the instance, so it refers to this fragment; onCreateView
     * attaches it to the back-page view.
     */
    private View.OnClickListener backListener = new BindBackClickListener(this);

    @Override
    public void onError(ApiException exception) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(), exception.getCode(),
                        exception.getMessage());
    }

    @Override
    protected void requestLogin(String userEmail, String password) {
        api.login(new BindLoginCallback(this), userEmail, password);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The form is read again once registration succeeds. clearInputs runs only after the
        // values have been handed to requestLogin, because it would otherwise empty them first.
        String umail = emailInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        requestLogin(umail, pwd);
        clearInputs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // add back button
        View backPage = view.findViewById(Ids.backPage);
        // show back button
        backPage.setVisibility(View.VISIBLE);
        backPage.setOnClickListener(backListener);
        // Only the label of the inherited submit button changes here.
        submitButton.setText(SsoStringIds.bindSubmit);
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
