package cn.sylatec.sso.v2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.oauth.wechat.WeixinAuthManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with its answers. The intent goes to the WeChat API, and a sign-in
 * answer is handed to WeixinAuthManager; subclasses handle the other requests and answers.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    protected IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is the one WeixinAuthHelper sent the sign-in request with.
        wxApi = WXAPIFactory.createWXAPI(this, SsoManager.getInstance(getApplicationContext()).clientId, true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WeixinAuthManager.getInstance().handleResponse((SendAuth.Resp) resp);
        }
    }
}
