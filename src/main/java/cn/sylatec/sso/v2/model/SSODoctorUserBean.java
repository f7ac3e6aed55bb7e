package cn.sylatec.sso.v2.model;

import cn.sylatec.sso.v2.SsoAppUser;
import cn.sylatec.sso.v2.SsoManager;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A doctor-app user. unique_id, timestamp, auth_type and secret identify the sign-in to verify;
 * appuid is empty until the user has been saved for this app.
 */
public class SSODoctorUserBean {
    public String unique_id;
    public String timestamp;
    public String auth_type;
    public String secret;
    public String appuid;
    public String username;
    public String nickname;
    public String avatar;
    public String signKey;

    /**
     * Stores the user as the app user (SsoAppUser keys) in SsoManager, with signKey as the token.
     */
    public void saveTo(SsoManager manager) {
        try {
            manager.setUserInfo(new SsoAppUser(new JSONObject(new Gson().toJson(this))));
        } catch (JSONException e) {
            manager.setUserInfo(new SsoAppUser());
        }
        manager.setToken(signKey);
    }
}
