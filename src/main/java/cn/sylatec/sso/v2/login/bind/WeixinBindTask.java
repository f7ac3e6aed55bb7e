/*
 * Adds the nick name for a Weixin login, as the first request of that path. The submitting loading
 * dialog stays on the fragment's manager until OauthSubmitCallback gets the result.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.request.NicknameAddRequest;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import java.util.List;

class WeixinBindTask extends NicknameAddRequest {

    final AccountBindFragment fragment;

    WeixinBindTask(AccountBindFragment accountbindfragment, List params, SsoManager manager, SsoCallback callback)
    {
        super(params, manager, callback);
        fragment = accountbindfragment;
    }

    @Override
    protected void deliverResult(Boolean success)
    {
        super.deliverResult(success);
        LoadingDialogFragment.dismissLoading(fragment. getFragmentManager());
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // Casts the background result to Boolean and delivers it; the loading dialog is dismissed
        // after the superclass delivery.
        deliverResult((Boolean)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        LoadingDialogFragment.showLoading(fragment.getString(SsoStringIds.submitting), fragment.getFragmentManager());
    }
}
