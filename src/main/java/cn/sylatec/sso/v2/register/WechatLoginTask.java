/*
 * Runs the WeChat login request while a loading dialog shows in the host fragment's manager.
 * onPreExecute shows the dialog after the base setup. onPostExecute sends the result through
 * deliverResult, which lets the base class deliver it first and then dismisses the dialog.
 */
package cn.sylatec.sso.v2.register;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.request.WechatLoginRequest;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

class WechatLoginTask extends WechatLoginRequest {

    final WechatAuthListener listener;

    WechatLoginTask(WechatAuthListener listener, SsoManager session, String code, String state, SsoCallback callback) {
        super(session, code, state, callback);
        this.listener = listener;
    }

    @Override
    protected void deliverResult(Boolean success) {
        super.deliverResult(success);
        LoadingDialogFragment.dismissLoading(listener.host.getFragmentManager());
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is cast to Boolean. A value that is not a Boolean would throw
        // ClassCastException here.
        deliverResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LoadingDialogFragment.showLoading(listener.host.getString(SsoStringIds.LOADING_MESSAGE), listener.host.getFragmentManager());
    }

}
