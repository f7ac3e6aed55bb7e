/*
 * Static pass-throughs to CommonUtils for reading fields from org.json objects and arrays, plus a
 * blank-text check and a short toast. No method adds logic of its own. Defaults, type conversion
 * and error handling are exactly those of the CommonUtils method each one calls.
 */
package cn.sylatec.inderal.util;

import android.content.Context;

import cn.sylatec.sso.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient JSON readers of the api models, read through CommonUtils: they never throw, and a
 * missing key gives "" for text, 0 (or the given default) for numbers, an empty array or object.
 */
public class JsonFieldReader {

    public static String getString(JSONObject json, String key) {
        return CommonUtils.optString(json, key);
    }

    public static int getInt(JSONObject json, String key) {
        return CommonUtils.optIntZero(json, key);
    }

    /**
     * The default overload lets a caller tell a missing key apart from a stored 0, which the
     * two-argument form cannot do.
     */
    public static int getInt(JSONObject json, String key, int defaultValue) {
        return CommonUtils.optInt(json, key, defaultValue);
    }

    public static long getLong(JSONObject json, String key) {
        return CommonUtils.optLongZero(json, key);
    }

    public static float getFloat(JSONObject json, String key, float defaultValue) {
        return CommonUtils.optFloat(json, key, defaultValue);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return CommonUtils.optBoolean(json, key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return CommonUtils.optJsonArray(json, key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return CommonUtils.optJsonObject(json, key);
    }

    /**
     * Reads from an array by index rather than by key. What happens out of bounds is decided by
     * CommonUtils, not here.
     */
    public static JSONObject getJSONObject(JSONArray array, int index) {
        return CommonUtils.getJsonObjectAt(array, index);
    }

    /**
     * Uses isBlank, so whether text of only spaces counts as empty is decided there.
     */
    public static boolean isEmpty(String text) {
        return CommonUtils.isBlank(text);
    }

    /**
     * Any Context is passed through unchanged to the short toast.
     */
    public static void showToast(Context context, CharSequence text) {
        CommonUtils.showShortToast(context, text);
    }
}
