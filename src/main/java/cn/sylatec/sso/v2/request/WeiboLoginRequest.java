/*
 * Sends Weibo's uid and access_token, with the base parameters, to the web host's
 * /login/weibo/forapp. The reply's "success" flag decides the result. If it is false, an error
 * parsed from the reply is thrown. WeiboLoginTask extends this class to add the loading dialog.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboLoginRequest extends BaseRequestTask {

    private SsoManager session;
    private String uid;
    private String accessToken;

    public WeiboLoginRequest(String uid, String accessToken, SsoManager session, SsoCallback callback) {
        super(session, callback);
        this.session = session;
        this.uid = uid;
        this.accessToken = accessToken;
    }

    @Override
    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/login/weibo/forapp").toString();
    }

    @Override
    protected boolean parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // getBoolean throws JSONException when "success" is missing or cannot be read as a
        // boolean, so such a reply fails parsing and does not count as success.
        boolean success = json.getBoolean("success");
        if (!success) {
            throw parseError(json);
        } else {
            return true;
        }
    }

    @Override
    protected List getParams() {
        List params = buildBaseParams();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("access_token", accessToken));
        return params;
    }

}
