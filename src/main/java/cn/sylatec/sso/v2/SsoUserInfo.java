/*
 * User record kept as a JSONObject, so fields are read and written by key and the whole record
 * turns into JSON text for storage. Getters return an empty string for a missing key, and setters
 * print and ignore JSON errors. Java serialization goes through writeObject and readObject, which
 * carry the record as one string.
 */
package cn.sylatec.sso.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoUserInfo extends JSONObject implements Serializable {

  public SsoUserInfo() {
    super();
  }

  public SsoUserInfo(String s) throws JSONException  {
    super(s);
  }

  public SsoUserInfo(JSONObject obj) throws JSONException {
    // Keeps only those of these six keys that are present in obj.
    super(obj, new String[] { "username", "token", "email", "profile_img", "sid", "status" });
  }

  /**
   * Copies only the named keys, so subclasses can pick their own key set.
   */
  public SsoUserInfo(JSONObject obj, String[] toCopy) throws JSONException {
    super(obj, toCopy);
  }

  /**
   * JSONObject is not Serializable, so the keys travel as the record's JSON text.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(toString());
  }

  /**
   * As the non-serializable superclass, JSONObject has already run its no-argument constructor
   * here, so the saved keys are put back one by one; bad JSON leaves the record empty.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      JSONObject saved = new JSONObject((String) in.readObject());
      Iterator<String> keys = saved.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        put(key, saved.get(key));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The username is URL-encoded, so "a b" becomes "a+b"; an empty one is replaced by a fixed
   * placeholder before it is formatted with size into the avatar URL.
   */
  private String buildAvatarUrl(int size) {
    String username = getUsername();
    try {
      username = URLEncoder.encode(username, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (username.length() <= 0) {
      username = "$username";
    }
    return String.format("http://i.avatars.example/pub/avatar/%d/%s", size, username);
  }

  public String getAvatarUrl() {
    return buildAvatarUrl(64);
  }

  public void setUsername(String val) {
    try {
      this.put("username", val);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void setToken(String val) {
    try {
      this.put("token", val);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getUsername() {
    String username = "";
    try {
      username = this.getString("username");
    } catch (JSONException e) {
    }
    return username;
  }

  public void setEmail(String val) {
    try {
      this.put("email", val);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getPassword() {
    String password = "";
    try {
      password = this.getString("password");
    } catch (JSONException e) {
    }
    return password;
  }

  public void setPassword(String val) {
    try {
      this.put("password", val);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getSid() {
    String sid = "";
    try {
      sid = this.getString("sid");
    } catch (JSONException e) {
    }
    return sid;
  }

  public void setSid(String val) {
    try {
      this.put("sid", val);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
