/*
 * Turns a Volley transport failure into an ApiException with a negative code and a localized
 * message, then passes it to the ApiCallback's onError; newJsonRequest attaches this listener.
 */
package cn.sylatec.sso.v2.request2;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SsoStringIds;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class ServerErrorListener implements Response.ErrorListener {
    final ApiRequestFactory apiFactory;
    final ApiCallback callback;

    ServerErrorListener(ApiRequestFactory apiFactory, ApiCallback callback) {
        this.apiFactory = apiFactory;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiException exception;
        // Codes: -2 for network errors, which includes NoConnectionError as a NetworkError
        // subclass; -3 for server errors; -4 for timeouts. Anything else, such as AuthFailureError
        // or ParseError, gets -1. Messages come from string resources through session's Context.
        if (error instanceof NetworkError) {
            exception = new ApiException(-2, apiFactory.session.getContext().getString(SsoStringIds.sso_error_network));

        } else if (error instanceof ServerError) {
            exception = new ApiException(-3, apiFactory.session.getContext().getString(SsoStringIds.sso_error_server));

        } else if (error instanceof TimeoutError) {
            exception = new ApiException(-4, apiFactory.session.getContext().getString(SsoStringIds.sso_error_timeout));

        } else {
            exception = new ApiException(-1, apiFactory.session.getContext().getString(SsoStringIds.sso_error_default));

        }
        callback.onError(exception);
    }
}
