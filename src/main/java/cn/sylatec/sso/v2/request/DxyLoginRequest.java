/*
 * Sends the given token with the base parameters to the web host's /login/dxycn/forapp. The
 * reply's "success" flag decides the result. If it is false, an error parsed from the reply is
 * thrown.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DxyLoginRequest extends BaseRequestTask {

    private SsoManager session;
    private String token;

    public DxyLoginRequest(String token, SsoManager session, SsoCallback callback) {
        super(session, callback);
        this.session = session;
        this.token = token;
    }

    @Override
    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/login/dxycn/forapp").toString();
    }

    @Override
    protected boolean parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // getBoolean throws JSONException when "success" is missing or cannot be read as a
        // boolean. A reply without it therefore fails parsing and does not count as success.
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
        params.add(new BasicNameValuePair("token", token));
        return params;
    }

}
