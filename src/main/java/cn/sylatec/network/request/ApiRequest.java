/*
 * Sends a Volley request and turns the raw reply body into a JSONObject. Volley calls
 * parseNetworkResponse on its worker thread. It then passes a successful result to deliverResponse
 * on the main thread, or a parse failure to the error listener.
 */
package cn.sylatec.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley request whose reply is a JSON object. Subclasses give the form fields by overriding
 * getParams; Volley sends them url-encoded in the body. Without a method it is a GET.
 */
public class ApiRequest extends Request<JSONObject> {

    /**
     * May be null; then a successful reply is parsed but delivered to no one.
     */
    private final Response.Listener<JSONObject> listener;

    public ApiRequest(int method, String url, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public ApiRequest(String url, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    /**
     * Decodes the body with the charset named in the Content-Type header, falling back to UTF-8
     * when none is named. The reply's cache headers are kept with the result.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(text),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A charset the platform does not know, or a body that is not a JSON object, turns
            // into a ParseError for the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
