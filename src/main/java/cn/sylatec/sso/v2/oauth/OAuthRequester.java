/*
 * Queues two auth-server calls on the shared Volley queue: a GET that checks a third-party access
 * token and a POST that binds it to the account. Both take type, access token and open id as the
 * first three varargs, so fewer than three arguments throws ArrayIndexOutOfBoundsException.
 */
package cn.sylatec.sso.v2.oauth;

import cn.sylatec.network.VolleyManager;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.request2.ApiRequestFactory;

import com.android.volley.Request;

import java.util.Map;

public class OAuthRequester {
    private final SsoManager config;
    private final ApiRequestFactory requestFactory;

    public OAuthRequester(SsoManager config) {
        this.config = config;
        this.requestFactory = new ApiRequestFactory(config);
    }

    /**
     * Yields "ac=<app code>&mc=<config value>" with the values inserted verbatim, and this is
     * appended last in the validation query.
     */
    private String commonParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("ac=").append(config.getAppCode());
        builder.append("&");
        builder.append("mc=").append(config.getConfigValue());
        return builder.toString();
    }

    public void validateAccessToken(ApiCallback callback, String... params) {
        // Builds, for example,
        // <base>/api/oauth2/validateAt?type=wx&accessToken=t&openId=o&ac=..&mc=.., with each value
        // inserted verbatim and no URL encoding.
        String url = new StringBuilder(requestFactory.getAuthBaseUrl())
                .append("/api/oauth2/validateAt")
                .append("?")
                .append("type=").append(params[0])
                .append("&")
                .append("accessToken=").append(params[1])
                .append("&")
                .append("openId=").append(params[2])
                .append("&")
                .append(commonParams())
                .toString();

        Request request = requestFactory.newJsonRequest(callback, url);
        VolleyManager.getInstance().addToRequestQueue(request, "DXY_OAUTH_VALIDATE_AT");
    }

    public void bindOauth(ApiCallback callback, String... params) {
        // Starts from the factory's auth parameter map and adds the three OAuth fields, which are
        // sent as a form body to /api/oauth2/bind.
        Map<String, String> bodyParams = requestFactory.buildAuthParams();
        bodyParams.put("type", params[0]);
        bodyParams.put("accessToken", params[1]);
        bodyParams.put("openId", params[2]);

        String url = new StringBuilder(requestFactory.getAuthBaseUrl())
                .append("/api/oauth2/bind")
                .toString();
        VolleyManager.getInstance().addToRequestQueue(
                requestFactory.newFormRequest(callback, Request.Method.POST, url, bodyParams),
                "DXY_UPLINK_CHECK_RECEIVED");
    }
}
