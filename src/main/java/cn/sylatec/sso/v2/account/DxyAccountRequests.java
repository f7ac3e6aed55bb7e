/*
 * Sends the account requests to the auth API: every method that builds a map starts from
 * buildAuthParams and appends its path to getAuthBaseUrl, unlike the doctor variant, which uses
 * the base params and URL. Account and user names are URL-encoded as UTF-8 before they go into the
 * map, and the raw string is used if that charset is reported unsupported. Phone registration runs
 * as three calls to the s1, s2 and s3 paths, and the last two take a key argument from the caller.
 * Results flow only through the ApiCallback.
 */
package cn.sylatec.sso.v2.account;

import cn.sylatec.network.VolleyManager;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.request2.ApiRequestFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class DxyAccountRequests implements AccountRequests {

    private final SsoManager session;
    private final ApiRequestFactory requestBuilder;

    public DxyAccountRequests(SsoManager session) {
        this.session = session;
        this.requestBuilder = new ApiRequestFactory(session);
    }

    @Override
    public void login(ApiCallback callback, String... params) {
        // params: [0] account, [1] password; only the account is URL-encoded, and the password is
        // sent under p as given.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        String account = "";
        try {
            // The Java platform is required to support UTF-8, so the catch branch only keeps the
            // raw value instead of failing the request.
            account = URLEncoder.encode(params[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            account = params[0];
        }
        mParams.put("u", account);
        mParams.put("p", params[1]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getAuthBaseUrl() + "/api/login",
                mParams), "DXY_USER_LOGIN");
    }

    @Override
    public void registerByEmail(ApiCallback callback, String... params) {
        // params: [0] username, [1] password, [2] email; the password fills both passwd and
        // repasswd, and this call passes 2 rather than 1 to newFormRequest.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        String username = "";
        try {
            username = URLEncoder.encode(params[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            username = params[0];
        }
        mParams.put("username", username);
        mParams.put("passwd", params[1]);
        mParams.put("repasswd", params[1]);
        mParams.put("email", params[2]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                2,
                requestBuilder.getAuthBaseUrl() + "/api/reg/email",
                mParams), "DXY_USER_REGISTER_EMAIL");
    }

    @Override
    public void sendRegisterCode(ApiCallback callback, String... params) {
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        // params: [0] phone; this is the first of the three registration steps, the s1 path.
        mParams.put("phone", params[0]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getAuthBaseUrl() + "/api/reg2/phone/s1",
                mParams), "DXY_USER_REGISTER_PHONE_S1");
    }

    @Override
    public void checkRegisterCode(ApiCallback callback, String... params) {
        // params: [0] phone, [1] code, [2] key; the doctor variant takes no key for this step.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        mParams.put("phone", params[0]);
        mParams.put("code", params[1]);
        mParams.put("key", params[2]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getAuthBaseUrl() + "/api/reg2/phone/s2",
                mParams), "DXY_USER_REGISTER_PHONE_S2");
    }

    @Override
    public void registerByPhone(ApiCallback callback, String... params) {
        // params: [0] phone, [1] key, [2] username, [3] password; the second slot holds the key,
        // where the doctor variant expects the SMS code.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        mParams.put("phone", params[0]);
        mParams.put("key", params[1]);
        mParams.put("username", params[2]);
        mParams.put("password", params[3]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                2,
                requestBuilder.getAuthBaseUrl() + "/api/reg2/phone/s3",
                mParams), "DXY_USER_REGISTER_PHONE_S3");
    }

    @Override
    public void sendPasswordResetEmail(ApiCallback callback, String... params) {
        // params: [0] account, encoded the same way as in login and sent under account.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        String account = "";
        try {
            account = URLEncoder.encode(params[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            account = params[0];
        }
        mParams.put("account", account);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getAuthBaseUrl() + "/api/getpasswd",
                mParams), "DXY_USER_RETRIEVE_GET_PASSWORD");
    }

    @Override
    public void sendRetrieveCode(ApiCallback callback, String... params) {
    }

    @Override
    public void checkRetrieveCode(ApiCallback callback, String... params) {
        // params: [0] username, [1] SMS code; the code check here is keyed by username, where the
        // doctor variant uses the phone.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        String username = "";
        try {
            username = URLEncoder.encode(params[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            username = params[0];
        }
        mParams.put("username", username);
        mParams.put("code", params[1]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getAuthBaseUrl() + "/api/getpasswd/sms",
                mParams), "DXY_USER_RETRIEVE_PHONE_CHECK_CODE");
    }

    @Override
    public void resetPasswordByPhone(ApiCallback callback, String... params) {
        // params: [0] username, [1] token, [2] new password, sent as both passwd and repasswd; the
        // token fills the slot the doctor variant gives to the SMS code.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        String username = "";
        try {
            username = URLEncoder.encode(params[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            username = params[0];
        }
        mParams.put("username", username);
        mParams.put("token", params[1]);
        mParams.put("passwd", params[2]);
        mParams.put("repasswd", params[2]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getAuthBaseUrl() + "/api/getpasswd/reset",
                mParams), "DXY_USER_RETRIEVE_PHONE_RESET_PASSWORD");
    }

    @Override
    public void sendUplinkCode(ApiCallback callback, String... params) {
        // The phone goes into the query string as given, and newJsonRequest gets no parameter map,
        // so no auth params go with this request.
        String mUrl = requestBuilder.getAuthBaseUrl() + "/api/reg/usms?phone=" + params[0];
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newJsonRequest(
                callback,
                mUrl), "DXY_UPLINK_GET_CODE");
    }

    @Override
    public void checkUplinkReceived(ApiCallback callback, String... params) {
        // params: [0] phone, sent under the key mobile rather than phone.
        Map<String, String> mParams = requestBuilder.buildAuthParams();
        mParams.put("mobile", params[0]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getAuthBaseUrl() + "/api/sms/isReceivedCode",
                mParams), "DXY_UPLINK_CHECK_RECEIVED");
    }
}
