/*
 * Static helpers for the SSO code: lenient JSON readers, progress dialogs and toasts,
 * external-storage folders, file-size text and a network check. The JSON readers share one
 * pattern: a null object or missing key gives the fallback, and any exception while reading is
 * swallowed into the fallback too. Nothing here keeps state between calls.
 */
package cn.sylatec.sso.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

  /**
   * Reads the value as text and then parses it, so both 2.5 and "2.5" give 2.5f; text such as
   * "abc" gives fallback.
   */
  public static float optFloat(JSONObject json, String key, float fallback) {
    try {
      if (json != null && json.has(key)) {
        return Float.valueOf(json.getString(key));
      }
    } catch (Exception e) {
      return fallback;
    }
    return fallback;
  }

  public static int optInt(JSONObject json, String key, int fallback) {
    try {
      if (json != null && json.has(key)) {
        return json.getInt(key);
      }
    } catch (Exception e) {
      return fallback;
    }
    return fallback;
  }

  public static ProgressDialog showLoadingDialog(Activity activity) {
    return showProgressDialog(activity, "  请稍候...");
  }

  /**
   * Walks up at most two parent levels so the dialog attaches to the outermost hosting activity,
   * which the cancel toast also uses. The dialog is cancelable, and the caller keeps it to dismiss
   * when work ends.
   */
  public static ProgressDialog showProgressDialog(Activity activity, String loadingMsg) {
    Activity target = activity;
    if (activity.getParent() != null) {
      target = activity.getParent();
      if (target.getParent() != null) {
        target = target.getParent();
      }
    }
    ProgressDialog pd = ProgressDialog.show(target, "", loadingMsg);
    pd.getWindow().setGravity(Gravity.CENTER);
    pd.setCancelable(true);
    pd.setOnCancelListener(new CancelDialogListener(target));
    return pd;
  }

  public static Long optLong(JSONObject json, String key, Long fallback) {
    try {
      if (json != null && json.has(key)) {
        return json.getLong(key);
      }
    } catch (Exception e) {
      return fallback;
    }
    return fallback;
  }

  public static String getSdcardPath() {
    return isSdcardMounted() ? Environment.getExternalStorageDirectory().toString() : null;
  }

  /**
   * Truncates to two decimals instead of rounding: 1536 gives 153600/1024 = 150, then 1.5 and
   * "1.5KB", and 1048576 gives "1.0M". Anything under 1024, negatives included, is printed in
   * bytes.
   */
  public static String formatFileSize(long size) {
    if (size < 1024) {
      return size + "B";
    }
    if (size < 1024 * 1024 && size >= 1024) {
      return ((double) (((int) (size * 100 / 1024)) / 100.0)) + "KB";
    }
    if (size >= 1024 * 1024) {
      return ((double) (((int) (size * 100 / 1024 / 1024)) / 100.0)) + "M";
    }
    return "";
  }

  public static String optString(JSONObject jsonObject, String key) {
    return optStringOrDefault(jsonObject, key, "");
  }

  /**
   * A missing or unreadable key gives defaultValue, but a stored value that trims to the text
   * "null" gives an empty string, not the default. Other values come back trimmed, so "  ab "
   * gives "ab".
   */
  public static String optStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
    String value = defaultValue;
    try {
      if (jsonObject != null && jsonObject.has(key)) {
        value = jsonObject.getString(key).trim();
        if (value.equals("null")) {
          value = "";
        }
      }
    } catch (Exception e) {
    }
    return value;
  }

  /**
   * Treats the text "null" as blank, matching how optStringOrDefault reads null JSON values.
   */
  public static boolean isBlank(String content) {
    return content == null
        || content.trim().length() == 0
        || content.trim().equals("null");
  }

  public static boolean optBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
    boolean value = defaultValue;
    try {
      if (jsonObject != null && jsonObject.has(key)) {
        value = jsonObject.getBoolean(key);
      }
    } catch (Exception e) {
    }
    return value;
  }

  public static int optIntZero(JSONObject personObject, String key) {
    return optInt(personObject, key, 0);
  }

  /**
   * Returns null when external storage is not mounted; otherwise it creates the vendor folder
   * under that storage on first use.
   */
  public static String getAppDir() {
    String sdcardPath = getSdcardPath();
    if (sdcardPath == null) return null;
    File dirFile = new File(sdcardPath + "/vendor/");

    if (!dirFile.exists()) dirFile.mkdirs();
    return dirFile.getAbsolutePath();
  }

  public static void showShortToast(Context context, CharSequence msg) {
    if (msg != null && msg.length() > 0) {
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
  }

  public static void showLongToast(Context context, CharSequence msg) {
    if (msg != null && msg.length() > 0) {
      Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
  }

  public static void logError(String tag, String msg) {
    Log.e(tag, msg);
  }

  /**
   * Only an active network reported as available counts; any failure, such as a missing service,
   * is printed and gives false.
   */
  public static boolean isNetworkAvailable(Context context) {
    try {
      ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
              Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      if (info != null && info.isAvailable()) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static Long optLongZero(JSONObject jsonObject, String key) {
    return optLong(jsonObject, key, 0L);
  }

  /**
   * Builds on getAppDir, so it also returns null when storage is not mounted.
   */
  public static String getCacheDir() {
    String dxyDir = getAppDir();
    if (dxyDir == null) return null;
    String result = dxyDir + File.separator + "cache";
    File cacheDir = new File(result);
    if (!cacheDir.exists()) cacheDir.mkdirs();
    return cacheDir.getAbsolutePath();
  }

  public static boolean isNotBlank(String content) {
    return !isBlank(content);
  }

  /**
   * Never returns null: a missing key, null object or non-object value yields a fresh empty
   * JSONObject that is not linked to the source.
   */
  public static JSONObject optJsonObject(JSONObject jsonObject, String key) {
    JSONObject value = new JSONObject();
    try {
      if (jsonObject != null && jsonObject.has(key)) {
        value = jsonObject.getJSONObject(key);
      }
    } catch (Exception e) {
    }
    return value;
  }

  public static boolean isSdcardMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * Returns null for a null array, an index outside 0..length-1, or an element that is not an
   * object.
   */
  public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
    JSONObject value = null;
    if (jsonArray != null && index >= 0 && index < jsonArray.length()) {
      try {
        value = jsonArray.getJSONObject(index);
      } catch (JSONException e) {
      }
    }
    return value;
  }

  /**
   * As in optJsonObject, a missing key or null object gives a new empty array; a value of the
   * wrong type also logs the whole source object.
   */
  public static JSONArray optJsonArray(JSONObject jsonObject, String key) {
    JSONArray value = new JSONArray();
    try {
      if (jsonObject != null && jsonObject.has(key)) {
        value = jsonObject.getJSONArray(key);
      }
    } catch (Exception e) {
      logError("test", jsonObject.toString());
    }
    return value;
  }
}
