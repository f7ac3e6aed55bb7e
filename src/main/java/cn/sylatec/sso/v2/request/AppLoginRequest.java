/*
 * Sends a GET request to the web host's /auth/app/login, with the caller's parameters plus the
 * base parameters. If the JSON reply has an "error" key, an error parsed from it is thrown. Any
 * other JSON object counts as success.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLoginRequest extends BaseRequestTask {

    private List params;
    private final SsoManager session;

    public AppLoginRequest(List params, SsoManager session, SsoCallback callback) {
        super(session, callback);
        this.params = params;
        this.session = session;
    }

    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/auth/app/login").toString();
    }

    protected boolean parseResponse(String responseString) throws JSONException {
        JSONObject response = new JSONObject(responseString);
        if (response.has("error")) {
            throw parseError(response);
        } else {
            return true;
        }
    }

    protected List getParams() {
        // addAll changes the caller's list. Each call to getParams adds the base parameters to it
        // again.
        params.addAll(buildBaseParams());
        return params;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        setMethod("GET");
    }

}
