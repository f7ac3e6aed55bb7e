/*
 * Turns a failed Volley request from WeixinOAuth into an ApiException with a code and a localized
 * message, then passes it to the waiting ApiCallback's onError.
 */
package cn.sylatec.sso.v2.oauth;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.request2.ApiCallback;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {
    final WeixinOAuth outer;
    final ApiCallback callback;

    ErrorListener(WeixinOAuth outer, ApiCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ApiException apiException;
        // The checks run in order: network failures give -2, server error responses -3, timeouts
        // -4 and any other VolleyError -1. Subclasses of NetworkError, such as Volley's
        // NoConnectionError, land in the first branch.
        if (volleyError instanceof NetworkError) {
            apiException = new ApiException(
                    -2,
                    outer.context.getString(SsoStringIds.networkError));
        } else if (volleyError instanceof ServerError) {
            apiException = new ApiException(
                    -3,
                    outer.context.getString(SsoStringIds.serverError));
        } else if (volleyError instanceof TimeoutError) {
            apiException = new ApiException(
                    -4,
                    outer.context.getString(SsoStringIds.timeoutError));
        } else {
            apiException = new ApiException(
                    -1,
                    outer.context.getString(SsoStringIds.requestError));
        }
        // Each failure produces exactly one onError call, and onSuccess is never called from here.
        callback.onError(apiException);
    }
}
