/*
 * Runs one form-encoded HTTP request off the main thread and hands the outcome to an SsoCallback.
 * Subclasses supply the path, the parameters and the response parsing. doInBackground calls
 * doRequest, which runs executeRequest and parses the body, recording any failure in the error
 * field. onPostExecute then calls deliverResult, which reports that error or wraps the stored body
 * as JSON for onSuccess. The method must be set before the task runs, because the background step
 * reads it.
 */
package cn.sylatec.sso.v2.net;

import android.os.AsyncTask;
import android.os.Build;

import cn.sylatec.sso.v2.ApiException;
import cn.sylatec.sso.v2.SafeJsonObject;
import cn.sylatec.sso.v2.SsoCallback;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestTask extends AsyncTask {
	private final SsoCallback callback;
	private final SsoManager config;
	private ApiException error = null;
	private String responseBody = "";
	/**
	 * Only the exact strings "POST" and "PUT" send parameters in the body; any other value puts
	 * them in the query string.
	 */
	private String method = "POST";
	private HostnameVerifier hostnameVerifier;

	protected BaseRequestTask(SsoManager config, SsoCallback callback) {
		hostnameVerifier = new AuthHostnameVerifier(this);
		this.callback = callback;
		this.config = config;
	}

    /*
     * 执行对网络的POST/ GET请求
     */
	private String executeRequest(String url, List<org.apache.http.NameValuePair> params) throws IOException {

		HttpURLConnection conn = null;
		try {
			String method = getMethod();
			String postData = null;
			if (params != null) {
				// Encoded once here for the query string; the POST/PUT branch below encodes the
				// list again for the body.
				postData = encodeParams(params, "UTF-8");
			}
			if (params != null && !(method.equals("POST") || method.equals("PUT"))) {
				url += "?" + postData;
			}
			if (isHttps(url)) {
				conn = (HttpsURLConnection)new URL(url).openConnection();
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
			}
			// Only HTTPS connections take a hostname verifier, so plain HTTP skips this.
			if (conn instanceof HttpsURLConnection) {
				((HttpsURLConnection)conn).setHostnameVerifier(hostnameVerifier);
			}
			// Both reading and connecting time out after 10 seconds, which surfaces as an
			// IOException that doRequest maps to the connection error text.
			conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Pragma", "no-cache");

            if (params != null) {
            	if (method.equals("POST") || method.equals("PUT")) {
            		conn.setDoOutput(true);
            		OutputStream output = conn.getOutputStream();
            		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
            		writer.write(encodeParams(params, "UTF-8"));
            		writer.flush();
            		writer.close();
            		output.close();
            	}
            }
            StringBuffer responseString = new StringBuffer();
            // getInputStream throws an IOException for HTTP error statuses, so error bodies are
            // not read here.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
            	String responseLine;
            	while ((responseLine = reader.readLine()) != null) {
                   	// Every line, the last one included, gets a trailing newline, so a body "{}"
                   	// comes back as "{}\n".
                   	responseString.append(responseLine + "\n");
            	}
            } finally {
            	reader.close();
            }

            return responseString.toString();
		} finally {
            // The connection is released even when the request throws, and a failure while
            // disconnecting is only printed so it does not replace the result or the original
            // exception.
            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
		}
	}

	/*
	 * 把请求参数NameValuePairs 转换成适应http请求url中的参数格式
	 */
	 private String encodeParams(List<org.apache.http.NameValuePair> params, String encoding)
	            throws UnsupportedEncodingException {
	        // Joins pairs as name=value with "&" between them. With an encoding, both parts pass
	        // through URLEncoder, so ("q","a b") becomes "q=a+b"; an empty list yields an empty
	        // string.
	        StringBuffer buf = new StringBuffer();
	        boolean first = true;
	        for (org.apache.http.NameValuePair nvp : params) {
	            if (first) {
	            	first = false;
	            } else {
	            	buf.append("&");
	            }
	            if (encoding == null) {
	            	buf.append(String.format("%s=%s", nvp.getName(), nvp.getValue()));
	            } else {
	            	buf.append(String.format("%s=%s", URLEncoder.encode(nvp.getName(), encoding), URLEncoder.encode(nvp.getValue(), encoding)));
	            }
	        }
	        return buf.toString();
	 }

    private boolean isHttps(String url) {
    	return url.startsWith("https://");
    }

	private boolean hasError() {
		return error != null;
	}

	/**
	 * Takes "message" as the text and "error" as the integer code, defaulting to "" and -1 when
	 * absent; a non-numeric "error" value throws JSONException.
	 */
	protected ApiException parseError(JSONObject json) throws JSONException {
		String err_msg = "";
		if (json.has("message")) {
			err_msg = json.getString("message");
		}
		int err_type = -1;
		if (json.has("error")) {
			err_type = json.getInt("error");
		}
		ApiException exception = new ApiException(err_type, err_msg);
		return exception;
	}

    /**
     * 解析旧版错误结构：以 error 字段作为错误信息，错误码固定为 -1
     */
	protected ApiException parseLegacyError(JSONObject json) throws JSONException {
		String err_msg = "";
		if (json.has("error")) {
			err_msg = json.getString("error");
		}
		ApiException exception = new ApiException(-1, err_msg);
		return exception;
	}

	/**
	 * Returns the parse result, or false after recording an error. An empty body skips parsing and
	 * returns true, leaving responseBody unchanged.
	 */
	protected Boolean doRequest(SsoUserInfo... ssoUserInfos) {
		try {
			String url = getPath();
			List<org.apache.http.NameValuePair> params = getParams();
			String resp_string = executeRequest(url, params);
			if (resp_string.length() > 0) {
				setResponseBody(resp_string);
				return parseResponse(resp_string);
			}
		} catch (ApiException e) {
			// An ApiException from the subclass hooks is recorded as is; an IOException gets the
			// localized connection message and a JSONException its own text, both with code -1.
			setError(e);
			return false;
		} catch (IOException e) {
			setError(new ApiException(-1, config.getContext().getString(SsoStringIds.connectionError)));
			return false;
		} catch (JSONException e) {
			setError(new ApiException(-1, e.getMessage()));
			return false;
		}
		return true;
	}

	protected abstract String getPath();

	/*
	 * 记录请求错误
	 */
	protected void setError(ApiException err) {
		error = err;
	}

	/**
	 * The outcome depends only on whether an error was recorded, not on the result flag. On
	 * success a new SafeJsonObject is built from the stored body, and a body that fails to parse
	 * becomes onError with code -1.
	 */
	protected void deliverResult(Boolean result) {
		if (hasError()) {
			callback.onError(error);
		} else {
			try {
				callback.onSuccess(new SafeJsonObject(getResponseBody()));
			} catch (JSONException e) {
				callback.onError(new ApiException(-1, e.getMessage()));
			}
		}
	}

	protected abstract boolean parseResponse(String responseStr) throws JSONException;
	protected abstract List<org.apache.http.NameValuePair> getParams();

	public void setMethod(String method) {
		this.method = method;
	}
	protected String getAuthHost() {
		// Chooses between two fixed hosts from config.isEnabled(); the web host below follows the
		// same switch.
		return config.isEnabled() ? "http://auth.staging.example" : "https://auth.example";
	}

	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}
	protected String getWebHost() {
		return config.isEnabled() ? "http://web.staging.example" : "https://web.example";
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return doRequest((SsoUserInfo[])objects);
	}
	/**
	 * The order of additions sets the parameter order in the request: token only when non-empty,
	 * then app code, config value, OS release and device model.
	 */
	protected List<org.apache.http.NameValuePair> buildCommonParams() {
		List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		String token = config.getToken();
		if (token != null && token.length() > 0) {
			params.add(new BasicNameValuePair("token",token));
		}
		params.add(new BasicNameValuePair("ac", config.getAppCode()));
		params.add(new BasicNameValuePair("mc", config.getConfigValue()));

		params.add(new BasicNameValuePair("vs", Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("hardName", Build.MODEL));
		return params;
	}
	protected List<org.apache.http.NameValuePair> buildBaseParams() {
		List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		params.add(new BasicNameValuePair("mc", config.getConfigValue()));
		params.add(new BasicNameValuePair("ac", config.getAppCode()));
		return params;
	}
	public String getResponseBody() {
		return responseBody;
	}
	public String getMethod() {
		return method;
	}

	@Override
	protected void onPostExecute(Object result) {
		// AsyncTask calls this on the main thread, so the callback methods run there.
		deliverResult((Boolean)result);
	}
}
