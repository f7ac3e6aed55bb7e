/*
 * Exchanges a WeChat authorization code for an access token by queuing an uncached ApiRequest on
 * the shared Volley queue. ResultListener and ErrorListener receive the outcome, and they use
 * isError, parseError and the context from this object to report to the ApiCallback.
 */
package cn.sylatec.sso.v2.oauth;

import android.content.Context;

import cn.sylatec.network.VolleyManager;
import cn.sylatec.network.request.ApiRequest;
import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.request2.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinOAuth {
    Context context;

    public WeixinOAuth(Context context) {
        this.context = context;
    }

    private ApiRequest createRequest(ApiCallback callback, String url) {
        ApiRequest request = new ApiRequest(
                url,
                new ResultListener(this, callback),
                new ErrorListener(this, callback));
        request.setShouldCache(false);
        return request;
    }

    final boolean isError(JSONObject json) {
        // The key's presence alone counts, so a body such as {"errcode":0} is also treated as an
        // error.
        return json.has("errcode");
    }

    protected ApiException parseError(JSONObject json) {
        // Reads "errmsg" and "errcode", defaulting to "" and -1; a non-numeric errcode falls into
        // the catch and yields -1 with the parser's message.
        try {
            String errMsg = "";
            if (json.has("errmsg")) {
                errMsg = json.getString("errmsg");
            }

            int errType = -1;
            if (json.has("errcode")) {
                errType = json.getInt("errcode");
            }

            ApiException exception = new ApiException(errType, errMsg);
            return exception;
        } catch (JSONException e) {
            return new ApiException(-1, e.getMessage());
        }
    }

    public void requestAccessToken(ApiCallback callback, String... params) {
        // The params are appid, secret and code in that order, and they are formatted into the
        // query without encoding.
        StringBuilder builder = new StringBuilder("https://api.weixin.qq.com/sns/oauth2/");
        builder.append(String.format("access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                        params[0],
                        params[1],
                        params[2]));
       VolleyManager.getInstance().addToRequestQueue(
                createRequest(callback, builder.toString()),
                "WEIXIN_OAUTH_ACCESS_TOKEN");
    }
}
