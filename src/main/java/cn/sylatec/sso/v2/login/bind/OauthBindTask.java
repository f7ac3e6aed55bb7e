/*
 * Sends the Weixin bind fields as an app login. The logging-in loading dialog stays on the
 * fragment's manager until the result is delivered to BindSuccessCallback.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.request.AppLoginRequest;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import java.util.List;

class OauthBindTask extends AppLoginRequest {

    final AccountBindFragment fragment;
    
    OauthBindTask(AccountBindFragment accountbindfragment, List params, SsoManager manager, SsoCallback callback)
    {
        super(params, manager, callback);
        fragment = accountbindfragment;
    }

    @Override
    protected void deliverResult(Boolean success)
    {
        super.deliverResult(success);
        // Dismissed after the superclass delivery returns, on success and failure alike.
        LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // The background result goes straight to deliverResult and must be a Boolean.
        deliverResult((Boolean)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        LoadingDialogFragment.showLoading(fragment.getString(SsoStringIds.loggingIn), fragment.getFragmentManager());
    }
}
