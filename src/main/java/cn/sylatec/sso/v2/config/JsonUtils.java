/*
 * Wraps the org.json getters so that a missing key or a value of the wrong type returns a default
 * or null instead of throwing. The two nested helpers chain the object and array lookups to reach
 * paths such as error.errors[n], with a bounds check. Only JSONException is caught, so a null
 * object or array still throws NullPointerException.
 */
package cn.sylatec.sso.v2.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static boolean optBoolean(JSONObject jo, String key) {
        return optBooleanOr(jo, key, false); //defaults to false
    }

    /**
     * getBoolean also accepts the strings "true" and "false", so {"success":"true"} gives true;
     * any other value gives def.
     */
    public static boolean optBooleanOr(JSONObject jo, String key, boolean def) {
        try {
            return jo.getBoolean(key);
        } catch (JSONException e) {
        }
        return def;
    }

    /**
     * getInt accepts numbers and numeric strings and truncates fractions, so 3.9 gives 3.
     */
    public static int optInt(JSONObject jo, String key, int def) {
        try {
            return jo.getInt(key);
        } catch (JSONException e) {
        }
        return def;
    }

    public static String optString(JSONObject jo, String key, String def) {
        try {
            return jo.getString(key);
        } catch (JSONException e) {
        }
        return def;
    }


    public static JSONObject getJsonObject(JSONObject jo, String key) {
        try {
            return jo.getJSONObject(key);
        } catch (JSONException e) {
        }
        return null;
    }

    public static JSONArray getJsonArray(JSONObject jo, String key) {
        try {
            return jo.getJSONArray(key);
        } catch (JSONException e) {
        }
        return null;
    }

    public static JSONObject getJsonObjectAt(JSONArray ja, int i) {
        try {
            return ja.getJSONObject(i);
        } catch (JSONException e) {
        }
        return null;
    }

    public static JSONArray getJsonArrayFromObject(JSONObject jresponse, String key, String nestedKey) {
        JSONObject jo = getJsonObject(jresponse, key);
        if (jo != null && jo.has(nestedKey)){
            return getJsonArray(jo, nestedKey);
        }
        return null;
    }

    /**
     * Example: for {"error":{"errors":[{"message":"m"}]}} with keys error and errors, position 0
     * returns the inner object. A negative or too-large position returns null before any indexing.
     */
    public static JSONObject getJsonObjectFromArray(JSONObject jresponse, String key, String nestedKey, int position) {
        JSONArray array = getJsonArrayFromObject(jresponse, key, nestedKey);
        if (array != null && position >= 0 && position < array.length()){
            return getJsonObjectAt(array, position);
        }

        return null;
    }

    public static String optStringValue(JSONObject jo, String key) {
        return optString(jo,key, null);
    }
}
