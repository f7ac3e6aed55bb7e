/*
 * Routes a successful Volley response for WeixinOAuth: bodies that carry an "errcode" key go to
 * the callback as an ApiException, and all others go to onSuccess.
 */
package cn.sylatec.sso.v2.oauth;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.request2.ApiCallback;

import com.android.volley.Response;

import org.json.JSONObject;

class ResultListener implements Response.Listener {
    final WeixinOAuth outer;
    final ApiCallback callback;

    ResultListener(WeixinOAuth outer, ApiCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    public void dispatch(JSONObject response) {
        if (outer.isError(response)) {
            ApiException ex = outer.parseError(response);
            callback.onError(ex);
        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Assumes the request delivers a JSONObject; any other type throws ClassCastException.
        dispatch((JSONObject) response);
    }
}
