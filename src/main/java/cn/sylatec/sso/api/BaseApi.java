/*
 * Each call opens its own HttpURLConnection through open, sends the request, and passes the
 * connection to read. read returns the body as UTF-8 text and disconnects, and toJson then parses
 * it. Any IOException along the way, including a bad URL or a timeout, becomes SsoException -1
 * carrying the exception's message.
 */
package cn.sylatec.sso.api;

import android.content.Context;

import cn.sylatec.sso.util.SsoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the blocking server calls. request posts the parameters as a form and fetch gets a URL;
 * both return the reply parsed as JSON. A failed connection or a reply that is not JSON throws
 * SsoException with code -1.
 */
public class BaseApi {

    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 20000;

    protected Context context;

    public BaseApi(Context context) {
        this.context = context;
    }

    protected JSONObject request(String url, List<NameValuePair> params) throws SsoException {
        StringBuilder body = new StringBuilder();
        try {
            // Builds a form body such as a=1&b=x%26y for the values "1" and "x&y"; a pair with a
            // null value is sent as name= with nothing after it.
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
            // Encoding happens inside the try, so its UnsupportedEncodingException also ends as
            // SsoException -1.
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.toString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // Disconnects here because read, which would otherwise disconnect, is never
                // reached when sending fails.
                connection.disconnect();
                throw e;
            }
            return toJson(read(connection));
        } catch (IOException e) {
            throw new SsoException(-1, e.getMessage());
        }
    }

    protected JSONObject fetch(String url) throws SsoException {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("GET");
            return toJson(read(connection));
        } catch (IOException e) {
            throw new SsoException(-1, e.getMessage());
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private String read(HttpURLConnection connection) throws IOException {
        try {
            // Replies with status 400 or more are read from the error stream, so a JSON error body
            // reaches the caller as a normal result instead of an exception.
            InputStream in = connection.getResponseCode() >= 400
                    ? connection.getErrorStream() : connection.getInputStream();
            // A reply with no error body at all becomes an IOException naming the status code.
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            while ((count = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so every path ends with the connection closed.
            connection.disconnect();
        }
    }

    private JSONObject toJson(String text) throws SsoException {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new SsoException(-1, e.getMessage());
        }
    }
}
