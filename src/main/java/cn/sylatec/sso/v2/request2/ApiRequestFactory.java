/*
 * Builds SSO network requests on top of ApiRequest and wires each one to a success listener and an
 * error listener that report through an ApiCallback. The success listeners call back into this
 * factory to decide whether a JSON body is a failure and to turn it into an ApiException. The
 * error listeners read session for localized error text. The factory also supplies the base hosts
 * and the common parameter maps drawn from the SsoManager session.
 */
package cn.sylatec.sso.v2.request2;

import android.os.Build;
import android.text.TextUtils;

import cn.sylatec.network.request.ApiRequest;
import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.config.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestFactory {

    /**
     * Package-visible so the error listeners can reach a Context for string resources.
     */
    final SsoManager session;

    public ApiRequestFactory(SsoManager session) {
        this.session = session;
    }

    /**
     * Three response shapes. Cellphone registration fails when an error key exists, and the id
     * check fails when data is absent. Every other URL fails unless success is true, so a missing
     * success counts as failure.
     */
    boolean isFailureResponse(String requestUrl, JSONObject response) {
        boolean failure = true;
        if (requestUrl.contains("/register/forapp/cellphone")) {
            failure = response.has("error");
        } else if (requestUrl.contains("://us.example/id/check") || requestUrl.contains("://com.example/id/check")) {
            failure = !response.has("data");
        } else {
            failure = !JsonUtils.optBoolean(response, "success");
        }
        return failure;
    }

    /**
     * The message comes from error.message but is replaced by error.errors[0].message when that
     * exists; the code comes from error.code, defaulting to -1. Example:
     * {"error":{"code":5,"message":"a","errors":[{"message":"b"}]}} gives code 5 and message "b".
     */
    final ApiException parseErrorResponse(JSONObject response) {
        JSONObject errObj = JsonUtils.getJsonObject(response, "error");
        String message = JsonUtils.optStringValue(errObj, "message");
        JSONObject jsonObject = JsonUtils.getJsonObjectFromArray(response, "error", "errors", 0);
        if (jsonObject != null && jsonObject.has("message")) {
            message = JsonUtils.optStringValue(jsonObject, "message");
        }
        int code = JsonUtils.optInt(errObj, "code", -1);
        return new ApiException(code, message);
    }

    public ApiRequest newFormRequest(ApiCallback callback, int method, String url, final Map params) {
        ApiRequest apiRequest = new FormParamsRequest(
                this,
                method,
                url,
                new CallbackResponseListener(
                        this,
                        url,
                        callback
                ),
                new VolleyErrorListener(
                        this,
                        callback
                ), params
        );
        // Caching is off, so each call goes to the server.
        apiRequest.setShouldCache(false);
        return apiRequest;
    }

    public ApiRequest newJsonRequest(ApiCallback callback, String url) {
        ApiRequest apiRequest = new ApiRequest(
                url,
                new LoginResponseListener(
                        this,
                        url,
                        callback
                ),
                new ServerErrorListener(
                        this,
                        callback
                )
        );
        apiRequest.setShouldCache(false);
        return apiRequest;
    }

    /**
     * Flat error shape: a top-level message, and an integer error field as the code. A missing
     * message gives "" and a missing error gives -1. A non-integer error becomes code -1 with the
     * parser's message.
     */
    protected ApiException parseErrorObject(JSONObject response) {
        ApiException exception;
        try {
            String message = response.has("message") ? response.getString("message") : "";
            int code = response.has("error") ? response.getInt("error") : -1;
            exception = new ApiException(code, message);
        } catch (JSONException je) {
            exception = new ApiException(-1, je.getMessage());
        }
        return exception;
    }

    /**
     * session.isEnabled picks which of two auth hosts is used; getBaseUrl makes the same choice
     * for the API host.
     */
    public String getAuthBaseUrl() {
        return session.isEnabled() ? "https://" + String.format("auth.%s.example", "net")
                : "https://" + String.format("auth.%s.example", "cn");
    }

    public String getBaseUrl() {
        return session.isEnabled() ? String.format("https://%s.example", "us") : String.format("https://%s.example", "com");
    }

    /**
     * A new map on each call, so callers can add request-specific fields. The token is added only
     * when non-empty, next to the app code, config value, OS release and device model.
     */
    public Map buildAuthParams() {
        Map params = new HashMap();
        String token = session.getToken();
        if (!TextUtils.isEmpty(token)) params.put("token", token);
        params.put("ac", session.getAppCode());
        params.put("mc", session.getConfigValue());
        params.put("vs", Build.VERSION.RELEASE);
        params.put("hardName", Build.MODEL);
        return params;
    }

    public Map buildBaseParams() {
        Map params = new HashMap();
        params.put("mc", session.getConfigValue());
        params.put("ac", session.getAppCode());
        return params;
    }
}
