/*
 * Sends the username and password as "u" and "p", with the common parameters, to the auth host's
 * /api/login. The reply succeeds only when it has no "error" key and its "success" flag is true.
 * Either failure throws an error parsed from the reply.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequestTask {

    private final SsoUserInfo credentials;
    private final SsoManager session;

    public LoginRequest(SsoManager session, SsoCallback callback, SsoUserInfo credentials) {
        super(session, callback);
        this.credentials = credentials;
        this.session = session;
    }

    protected String getPath() {
        // This uses the auth host and appends the path as plain text. The other requests here
        // build their URL from the web host.
        return getAuthHost() + "/api/login";
    }

    protected boolean parseResponse(String responseString) throws JSONException {
        JSONObject response = new JSONObject(responseString);
        if (response.has("error")) {
            throw parseError(response);
        } else {
            // This is reached only when there is no "error" key. A missing "success" then throws
            // JSONException and does not count as success.
            boolean success = response.getBoolean("success");
            if (!success) {
                throw parseError(response);
            } else {
                return true;
            }
        }
    }

    protected List getParams() {
        List params = buildCommonParams();
        params.add(new BasicNameValuePair("u", credentials.getUsername()));
        params.add(new BasicNameValuePair("p", credentials.getPassword()));
        return params;
    }

}
