/*
 * Runs the username check request for the entered name before any bind. The submitting loading
 * dialog stays on the fragment's manager until BindResultCallback receives the result.
 */
package cn.sylatec.sso.v2.login.bind;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.request.UsernameCheckRequest;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

class UsernameBindTask extends UsernameCheckRequest {

    final AccountBindFragment fragment;


    UsernameBindTask(AccountBindFragment accountbindfragment, String username, SsoManager manager, SsoCallback callback)
    {
        super(username, manager, callback);
        fragment = accountbindfragment;
    }

    @Override
    protected void deliverResult(Boolean success)
    {
        super.deliverResult(success);
        LoadingDialogFragment.dismissLoading(fragment.getFragmentManager());
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // The Boolean result is delivered directly, and the loading dialog is dismissed after the
        // superclass delivery either way.
        deliverResult((Boolean)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        LoadingDialogFragment.showLoading(fragment.getString(SsoStringIds.submitting), fragment.getFragmentManager());
    }
}
