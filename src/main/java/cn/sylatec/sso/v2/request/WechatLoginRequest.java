/*
 * Sends a GET request to the web host's /auth/login/wechat_app, with the WeChat authorization code
 * and state plus the base parameters. Any JSON object in the reply counts as success. Reading the
 * reply is left to the callback, WechatLoginCallback when WechatLoginTask runs it.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WechatLoginRequest extends BaseRequestTask {

    private SsoManager session;
    private String code;
    private String state;

    public WechatLoginRequest(SsoManager session, String code, String state, SsoCallback callback) {
        super(session, callback);
        this.session = session;
        this.code = code;
        this.state = state;
    }

    @Override
    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/auth/login/wechat_app").toString();
    }

    @Override
    protected boolean parseResponse(String response) throws JSONException {
        // Only checks that the response is valid JSON.
        new JSONObject(response);
        // Unlike the QQ and Weibo requests, no "success" or "error" key is checked. A reply with
        // success false still returns true here.
        return true;
    }

    @Override
    protected List getParams() {
        List params = buildBaseParams();
        params.add(new BasicNameValuePair("code", code));
        // The state comes straight from the authorization data and may be null.
        params.add(new BasicNameValuePair("state", state));
        return params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setMethod("GET");
    }

}
