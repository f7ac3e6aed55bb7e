/*
 * Sends the caller's parameters plus the base parameters to the web host's /username/setting. On
 * construction it looks through the parameters for a "username" entry and keeps its value. The
 * reply's "success" flag decides the result. If it is false, an error parsed from the reply is
 * thrown. Unlike the nickname request, it does not set the GET method.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UsernameSetRequest extends BaseRequestTask {

    private SsoManager session;
    private List params;
    private String username;

    public UsernameSetRequest(List params, SsoManager session, SsoCallback callback) {
        super(session, callback);
        this.session = session;
        this.params = params;
        extractUsername();
    }

    // Remembers the "username" value passed in the request parameters.
    private void extractUsername() {
        for (Object item : params) {
            // Every list element must be a NameValuePair, or this cast throws ClassCastException.
            // If there are several "username" entries, the last one is kept.
            NameValuePair param = (NameValuePair) item;
            String name = param.getName();
            if ("username".equals(name)) {
                username = param.getValue();
            }
        }
    }

    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/username/setting").toString();
    }

    protected boolean parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        boolean success = json.getBoolean("success");
        if (!success) {
            throw parseError(json);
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
}
