/*
 * Sends a GET request to the web host's /username/check to check a single username, with the
 * common parameters. The reply's "success" flag decides the result. If it is false, an error
 * parsed from the reply is thrown.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UsernameCheckRequest extends BaseRequestTask {

    private SsoManager session;
    private String username;

    public UsernameCheckRequest(String username, SsoManager session, SsoCallback callback) {
        super(session, callback);
        this.session = session;
        this.username = username;
    }

    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/username/check").toString();
    }

    protected boolean parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // getBoolean throws JSONException when "success" is missing.
        boolean success = json.getBoolean("success");
        if (!success) {
            throw parseError(json);
        } else {
            return true;
        }
    }

    protected List getParams() {
        // This uses the common parameters, not the base ones. The list is newly built on each
        // call, and "username" is added to it.
        List params = buildCommonParams();
        params.add(new BasicNameValuePair("username", this.username));
        return params;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        setMethod("GET");
    }

}
