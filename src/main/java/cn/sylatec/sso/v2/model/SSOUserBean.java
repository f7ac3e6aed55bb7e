package cn.sylatec.sso.v2.model;

import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoUserInfo;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in user as the sign-in service answers it. tempToken is set when the account still
 * needs a phone number (SSOCompleteActivity).
 */
public class SSOUserBean extends SSOBaseBean {
    public String token;
    public String username;
    public String email;
    public String sid;
    public String profile_img;
    public int status;
    public String tempToken;

    /**
     * Stores the token and the user (the keys SsoUserInfo keeps) in SsoManager.
     */
    public void saveTo(SsoManager manager) {
        try {
            manager.setUserInfo(new SsoUserInfo(new JSONObject(new Gson().toJson(this))));
        } catch (JSONException e) {
            manager.setUserInfo(new SsoUserInfo());
        }
        manager.setToken(token);
    }
}
