/*
 * Sends QQ's openid and access_token, with the base parameters, to the web host's
 * /login/qq/forapp. The reply's "success" flag decides the result. If it is false, an error parsed
 * from the reply is thrown. QqLoginTask extends this class to add the loading dialog.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginRequest extends BaseRequestTask {

    private SsoManager session;
    private String openId;
    private String accessToken;

    public QqLoginRequest(String openId, String accessToken, SsoManager session, SsoCallback callback) {
        super(session, callback);
        this.session = session;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/login/qq/forapp").toString();
    }

    @Override
    protected boolean parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // getBoolean throws JSONException when "success" is missing. An "error" key alone is not
        // checked here.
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
        params.add(new BasicNameValuePair("openid", openId));
        params.add(new BasicNameValuePair("access_token", accessToken));
        return params;
    }

}
