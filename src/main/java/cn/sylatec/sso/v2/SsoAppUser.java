/*
 * App-side user record, stored as JSON like SsoUserInfo but with its own key set: signKey,
 * username, appuid, avatar and nickname. Its getters return an empty string when a key is missing.
 * Its avatar URL is built from the stored avatar value, not from the username.
 */
package cn.sylatec.sso.v2;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoAppUser extends SsoUserInfo {
  public SsoAppUser() {
  }

  public SsoAppUser(String json) throws JSONException {
    super(json);
  }

  public SsoAppUser(JSONObject obj) throws JSONException {
    // Keeps only the listed keys that exist in obj; everything else is dropped.
    super(obj, new String[] { "signKey", "username", "appuid", "avatar", "nickname" });
  }

  private String getAvatar() {
    String avatar = "";
    try {
      avatar = this.getString("avatar");
    } catch (JSONException e) {
    }
    return avatar;
  }

  public String getAppUid() {
    String appUid = "";
    try {
      appUid = this.getString("appuid");
    } catch (JSONException e) {
    }
    return appUid;
  }

  public void updateUsername(String username) {
    try {
      this.put("username", username);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public String getAvatarUrl() {
    return "http://img.cdn.example/dotcom/avatars/64/" + getAvatar();
  }

  public String readUsername() {
    String username = "";
    try {
      username = this.getString("username");
    } catch (JSONException e) {
    }
    return username;
  }
}
