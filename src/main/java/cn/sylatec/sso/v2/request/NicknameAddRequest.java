/*
 * Sends a GET request to the web host's /auth/nickname/add, with the caller's parameters plus the
 * base parameters. On construction it looks through the parameters for a "username" entry and
 * keeps its value. If the reply has an "error" key, it is thrown through the legacy error parser.
 */
package cn.sylatec.sso.v2.request;

import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.net.BaseRequestTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NicknameAddRequest extends BaseRequestTask {

    private SsoManager session;
    private List params;
    private String username;

    public NicknameAddRequest(List params, SsoManager session, SsoCallback callback) {
        super(session, callback);
        this.session = session;
        this.params = params;
        extractUsername();
    }

    // Remembers the "username" value passed in the request parameters.
    private void extractUsername() {
        for (Object item : params) {
            // Every list element must be a NameValuePair, or this cast throws ClassCastException.
            // If there are several "username" entries, the last one is kept, and with none the
            // field stays null.
            NameValuePair param = (NameValuePair) item;
            String name = param.getName();
            if ("username".equals(name)) {
                username = param.getValue();
            }
        }
    }

    protected String getPath() {
        return (new StringBuilder(String.valueOf(getWebHost()))).append("/auth/nickname/add").toString();
    }

    protected boolean parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (json.has("error")) {
            throw parseLegacyError(json);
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
