/*
 * Process-wide holder of the SSO session. The token, user record, account type and app code are
 * written synchronously to a private SharedPreferences file named after this class. The getters
 * reload them lazily when the in-memory copy is empty, so they survive restarts. The client, app
 * and device fields and the enabled and autoRefresh flags live only in memory.
 */
package cn.sylatec.sso.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;

import cn.sylatec.sso.v2.config.DeviceIdHelper;

public class SsoManager {
  private static SsoManager instance = null;
  private final Context context;
  private final SharedPreferences prefs;
  private SsoUserInfo userInfo;
  private SsoAppUser appUserInfo;
  private String token = "";

  public String clientId;
  public String clientSecret;
  public String redirectUrl;

  public String appName;
  public String appVersion;
  public String channel;
  public String deviceId;

  private boolean enabled;
  private static String appCode = "";
  private boolean autoRefresh = true; // 默认为true

  private SsoManager(Context ct) {
    context = ct;
    prefs = context.getSharedPreferences(SsoManager.class.getName(), Context.MODE_PRIVATE);
  }

  /**
   * Keeps the first caller's Context; later calls get the same instance, and their argument is
   * ignored.
   */
  public static synchronized SsoManager getInstance(Context ct) {
    if (instance == null) {
      instance = new SsoManager(ct);
    }
    return instance;
  }

  public Context getContext() {
    return context;
  }

  public void setAccountType(int type) {
    prefs.edit().putInt("pref_account_type", type).commit();
  }

  /**
   * Both record types are saved under one preference key, so getUserInfo and getAppUserInfo later
   * parse the same JSON. Passing null clears userInfo and removes the saved record.
   */
  public void setUserInfo(SsoUserInfo ui) {
    if (ui instanceof SsoAppUser) {
      this.appUserInfo = (SsoAppUser) ui;
    } else {
      this.userInfo = ui;
    }

    if (ui != null) {
      String json = ui.toString();
      prefs.edit().putString("pref_sso_user_info", json).commit();
    } else {
      prefs.edit().remove("pref_sso_user_info").commit();
    }
  }

  public void setToken(String t) {
    token = t;
    prefs.edit().putString("pref_sso_token", token).commit();
  }

  public void setAppInfo(String appName, String appVersion, String channel) {
    this.appName = appName;
    this.appVersion = appVersion;
    this.channel = channel;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * An empty or null code is ignored, so a previously stored code stays in effect.
   */
  public void setAppCode(String appCode) {
    if (TextUtils.isEmpty(appCode)) {
      return;
    }
    this.appCode = appCode;
    prefs.edit().putString("pref_sso_app_code", this.appCode).commit();
  }

  public void setAutoRefresh(boolean autoRefresh) {
    this.autoRefresh = autoRefresh;
  }

  public boolean isLoggedIn() {
    return getToken().length() > 0;
  }

  /**
   * An empty in-memory token triggers a reload from preferences; after logout the stored value is
   * "", so the token stays empty.
   */
  public String getToken() {
    if (token.length() <= 0 && prefs.contains("pref_sso_token")) {
      token = prefs.getString("pref_sso_token", "");
    }
    return token;
  }

  /**
   * Loads lazily from the saved JSON. With nothing saved it parses "{}", and JSON that will not
   * parse gives an empty record.
   */
  public SsoUserInfo getUserInfo() {
    if (userInfo == null) {
      try {
        userInfo = new SsoUserInfo(prefs.getString("pref_sso_user_info", "{}"));
      } catch (JSONException e) {
        userInfo = new SsoUserInfo();
      }
    }
    return userInfo;
  }

  public SsoAppUser getAppUserInfo() {
    if (appUserInfo == null) {
      try {
        appUserInfo = new SsoAppUser(prefs.getString("pref_sso_user_info", "{}"));
      } catch (JSONException e) {
        appUserInfo = new SsoAppUser();
      }
    }
    return appUserInfo;
  }

  /**
   * Clears the token and the saved user record, after which isLoggedIn returns false.
   */
  public void logout() {
    setToken("");
    setUserInfo(null);
  }

  /**
   * Writes the current record back to preferences, loading it first if needed.
   */
  public void refreshUserInfo() {
    SsoUserInfo u = getUserInfo();
    setUserInfo(u);
  }

  public String getAppCode() {
    if (TextUtils.isEmpty(appCode) && prefs.contains("pref_sso_app_code")) {
      appCode = prefs.getString("pref_sso_app_code", "");
    }
    return appCode;
  }

  public String getConfigValue() {
    return DeviceIdHelper.getDeviceUuid(context, appCode);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isAutoRefresh() {
    return autoRefresh;
  }
}
