/*
 * Dialog that binds an OAuth identity to an account the user already has. The submit listener
 * calls submitBind, which shows a loading dialog and sends a login through presenter with this
 * fragment as callback. After a successful login, onSuccess stores the token, user info and
 * account type 1024. It then sends the OAuth bind with BindLoginCallback2, which finishes the host
 * activity. presenter and the OAuth fields are set only in onViewCreated.
 */
package cn.sylatec.sso.v2.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.account.AccountRequests;
import cn.sylatec.sso.v2.account.DxyAccountRequests;
import cn.sylatec.sso.v2.config.ErrorMessageToaster;
import cn.sylatec.sso.v2.oauth.OAuthRequester;
import cn.sylatec.sso.v2.register.InputDialogFragment;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定已有账号
 */
public class BindLoginFragment extends InputDialogFragment implements ApiCallback {

    /**
     * Created in onViewCreated; submitBind relies on it being set.
     */
    protected AccountRequests presenter;//登录请求

    private String oauthType, accessToken, openId;

    /**
     * Built during field initialisation, so it exists by the time onCreateView attaches it to the
     * submit button.
     */
    private View.OnClickListener clickListener = new BindLoginClickListener(this);

    public static BindLoginFragment newInstance(final String oauthType, final String accessToken, final String openId) {
        BindLoginFragment df = new BindLoginFragment();
        Bundle args = new Bundle();
        args.putString("sso_oauth_type", oauthType);
        args.putString("sso_oauth_access_token", accessToken);
        args.putString("sso_oauth_open_id", openId);
        df.setArguments(args);
        return df;
    }

    /**
     * The varargs go straight to presenter.login; the click listener passes the username first and
     * the password second.
     */
    protected void submitBind(String... args) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.loggingIn),getFragmentManager());
        presenter.login(this,args);
    }

    @Override
    public void onError(ApiException e) {
        LoadingDialogFragment.dismissLoading(getFragmentManager());
        ErrorMessageToaster.showErrorToastWithDefault(getHostActivity(),e.getCode(),e.getMessage());
    }

    @Override
    public void onSuccess(JSONObject response) {
        SsoManager session = getAccountManager();
        try {
            // 保存登录
            session.setToken(response.getString("token"));
            session.setUserInfo(new SsoUserInfo(response));
            // Every login through this dialog stores account type 1024, whereas
            // BindAccountCallback takes the type from its fragment.
            session.setAccountType(1024);
            // 绑定帐号
            new OAuthRequester(getAccountManager()).bindOauth(
                    new BindLoginCallback2 (this),oauthType,accessToken,openId
            );
        } catch (JSONException e) {
            // Only a JSON parse failure lands here. On the normal path the loading dialog stays
            // open until BindLoginCallback2 dismisses it on error, or until the activity finishes
            // on success.
            LoadingDialogFragment.dismissLoading(getFragmentManager());
            ErrorMessageToaster.showErrorToast(getHostActivity(), -1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The cast requires the inherited layout to hold a Button with id Ids.submit.
        Button submit = (Button) v.findViewById(Ids.submit);
        submit.setOnClickListener(clickListener);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new DxyAccountRequests(getAccountManager());

        Bundle args = getArguments();
        oauthType = args.getString("sso_oauth_type");
        accessToken = args.getString("sso_oauth_access_token");
        openId = args.getString("sso_oauth_open_id");
    }

}
