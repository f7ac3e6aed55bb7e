/*
 * JSONObject parsed from text that adds a getter which returns null, instead of throwing, when a
 * key is missing or unreadable.
 */
package cn.sylatec.sso.v2;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject extends JSONObject {
  public SafeJsonObject(String s) throws JSONException {
    super(s);
  }

  public String getStringOrNull(String key) {
    String ok = null;
    try {
      if (this.has(key)) {
        ok = this.getString(key);
      }
    } catch (JSONException e) {
    }
    return ok;
  }
}
