/*
 * Sends the doctor site's account requests: every method takes a fresh map from buildBaseParams,
 * adds the caller's positional arguments under fixed form keys, and queues a form request on the
 * VolleyManager singleton under a tag for that operation. Each request URL is the factory's
 * getBaseUrl plus a fixed path. Results reach the caller only through the passed ApiCallback;
 * nothing is returned or stored here. Arguments must come in the order each method reads them; too
 * few throws ArrayIndexOutOfBoundsException before anything is queued.
 */
package cn.sylatec.sso.v2.account;

import cn.sylatec.network.VolleyManager;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.request2.ApiCallback;
import cn.sylatec.sso.v2.request2.ApiRequestFactory;

import java.util.Map;

public class DoctorAccountRequests implements AccountRequests {

    private final SsoManager session;
    /**
     * Built once in the constructor from the session; every method below gets its base parameters
     * and base URL from it.
     */
    private final ApiRequestFactory requestBuilder;

    public DoctorAccountRequests(SsoManager session) {
        this.session = session;
        this.requestBuilder = new ApiRequestFactory(session);
    }

    @Override
    public void login(ApiCallback callback, String... params) {
        // params: [0] account, [1] password; both are put into the map exactly as given.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("account", params[0]);
        mParams.put("password", params[1]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getBaseUrl() + "/login/forapp",
                mParams), "DOCTOR_USER_LOGIN");
    }

    @Override
    public void registerByEmail(ApiCallback callback, String... params) {
        // params: [0] username, [1] password, [2] email; the one password fills both password and
        // pwdcheck, so those two fields always match.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("username", params[0]);
        mParams.put("password", params[1]);
        mParams.put("pwdcheck", params[1]);
        mParams.put("email", params[2]);
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                requestBuilder.getBaseUrl() + "/register/forapp/email",
                mParams), "DOCTOR_USER_REGISTER_EMAIL");
    }

    @Override
    public void sendRegisterCode(ApiCallback callback, String... params) {
        // params: [0] the phone number the registration code is requested for.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        String phoneGetCodeRegisterUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone/code";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneGetCodeRegisterUrl,
                mParams), "DOCTOR_USER_REGISTER_PHONE_GET_CODE");
    }

    @Override
    public void checkRegisterCode(ApiCallback callback, String... params) {
        // params: [0] phone, [1] the code the user received.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        mParams.put("code", params[1]);
        String phoneCheckCodeRegisterUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone/codecheck";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneCheckCodeRegisterUrl,
                mParams), "DOCTOR_USER_REGISTER_PHONE_CHECK_CODE");
    }

    @Override
    public void registerByPhone(ApiCallback callback, String... params) {
        // params: [0] phone, [1] code, [2] username, [3] password, so the code checked earlier is
        // sent again with the new account details.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        mParams.put("code", params[1]);
        mParams.put("username", params[2]);
        mParams.put("password", params[3]);
        String phoneRegisterUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneRegisterUrl,
                mParams), "DOCTOR_USER_REGISTER_PHONE_CHECK_CODE");
    }

    @Override
    public void sendPasswordResetEmail(ApiCallback callback, String... params) {
        // params: [0] the email address that is sent under email.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("email", params[0]);
        String emailResetPasswordUrl = requestBuilder.getBaseUrl() + "/setting/password/reset/forapp/email";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                emailResetPasswordUrl,
                mParams), "DOCTOR_USER_RETRIEVE_SEND_MAIL");
    }

    @Override
    public void sendRetrieveCode(ApiCallback callback, String... params) {
        // params: [0] phone; this uses the same /register/forapp/cellphone/code path as
        // sendRegisterCode, and only the queue tag differs.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        String phoneGetCodeRetrieveUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone/code";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneGetCodeRetrieveUrl,
                mParams), "DOCTOR_USER_RETRIEVE_PHONE_GET_CODE");
    }

    @Override
    public void checkRetrieveCode(ApiCallback callback, String... params) {
        // params: [0] phone, [1] code; this shares the codecheck path with checkRegisterCode and
        // differs only in its tag.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        mParams.put("code", params[1]);
        String phoneGetCodeRetrieveUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone/codecheck";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneGetCodeRetrieveUrl,
                mParams), "DOCTOR_USER_RETRIEVE_PHONE_CHECK_CODE");
    }

    @Override
    public void resetPasswordByPhone(ApiCallback callback, String... params) {
        // params: [0] phone, [1] code, [2] new password, which is sent once with no confirmation
        // field.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        mParams.put("code", params[1]);
        mParams.put("password", params[2]);
        String phoneGetCodeRetrieveUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone/reset";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneGetCodeRetrieveUrl,
                mParams), "DOCTOR_USER_RETRIEVE_PHONE_RESET_PASSWORD");
    }

    @Override
    public void sendUplinkCode(ApiCallback callback, String... params) {
        // params: [0] phone; the payload matches sendRegisterCode's on the same path, plus is_mo.
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        // String.valueOf(true) puts the text "true" in the form field.
        mParams.put("is_mo", String.valueOf(true));
        String phoneGetCodeRegisterUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone/code";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneGetCodeRegisterUrl,
                mParams), "DOCTOR_UPLINK_GET_CODE");
    }

    @Override
    public void checkUplinkReceived(ApiCallback callback, String... params) {
        Map<String, String> mParams = requestBuilder.buildBaseParams();
        mParams.put("phone", params[0]);
        mParams.put("code", params[1]);
        // Adding is_mo is the only payload difference from checkRegisterCode on the same codecheck
        // path.
        mParams.put("is_mo", String.valueOf(true));

        String phoneCheckCodeRegisterUrl = requestBuilder.getBaseUrl() + "/register/forapp/cellphone/codecheck";
        VolleyManager.getInstance().addToRequestQueue(requestBuilder.newFormRequest(
                callback,
                1,
                phoneCheckCodeRegisterUrl,
                mParams), "DOCTOR_UPLINK_CHECK_RECEIVED");
    }
}
