/*
 * Static helpers shared across screens: JSON getters that never throw, string emptiness checks,
 * toasts, a loading dialog, a network check, storage directories and file-size text. Each JSON
 * getter returns its fallback when the object is null, the key is absent or the typed read throws.
 * Storage paths build on each other: getCacheDir calls getDxyCacheDir, which calls
 * getExternalStoragePath. Each layer returns null when storage is not mounted, and the callers
 * above pass that null on.
 */
package cn.sylatec.sso.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {

    /**
     * Null, whitespace-only and the text "null" after trimming (for example " null ") all count as
     * empty. The check is case-sensitive, so "NULL" is not empty.
     */
    public static boolean isEmpty(String param) {
        return param == null || param.trim().length() == 0 || param.trim().equals("null");
    }

    public static boolean isNotEmpty(String param) {
        return !isEmpty(param);
    }

    public static ProgressDialog showLoadingDialog(Activity c) {
        return showLoadingDialog(c, "  请稍候...");
    }

    /**
     * Walks up at most two getParent levels so the dialog opens on the outermost host when c is
     * embedded in another activity. A deeper chain stops at the grandparent. The same context is
     * passed to the cancel listener.
     */
    public static ProgressDialog showLoadingDialog(Activity c, String message) {
        Activity dialogContext = c;
        if (dialogContext.getParent() != null) {
            dialogContext = dialogContext.getParent();
            if (dialogContext.getParent() != null) {
                dialogContext = dialogContext.getParent();
            }
        }
        ProgressDialog progressDialog = ProgressDialog.show(dialogContext, "", message);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(true);
        DialogInterface.OnCancelListener listener = new CancelDialogListener(dialogContext);
        progressDialog.setOnCancelListener(listener);
        return progressDialog;
    }

    /**
     * Returns defaultValue when the object is null, the key is absent, or getInt throws on a value
     * it cannot read as an int.
     */
    public static int getIntOrDefault(JSONObject object, String key, int defaultValue) {
        int value = defaultValue;
        try {
            if (object != null && object.has(key)) {
                return object.getInt(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * The default may be null and is then returned unchanged. A found value is autoboxed to Long.
     */
    public static Long getLongOrDefault(JSONObject object, String key, Long defaultValue) {
        Long value = defaultValue;
        try {
            if (object != null && object.has(key)) {
                return object.getLong(key);
            }
        } catch (Exception e) {
            return value;
        }
        return value;
    }

    /**
     * The directory is created if absent, and the path is returned whether or not creation
     * succeeded. Returns null when external storage is not mounted.
     */
    public static String getDxyCacheDir() {
        String storagePath = getExternalStoragePath();
        if (storagePath == null) {
            return null;
        }
        // Path is the storage root plus "/dxy/". The result of mkdirs is ignored.
        File file = new File(storagePath + "/dxy/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Null or zero-length messages are skipped, so no empty toast appears.
     */
    public static void showShortToast(Context context, CharSequence message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, CharSequence message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static String getStringOrDefault(JSONObject object, String key, String defaultValue) {
        String value = defaultValue;
        try {
            if (object != null && object.has(key)) {
                String theValue = object.getString(key).trim();
                // Text reading "null" after trimming yields "" rather than defaultValue, so
                // callers cannot tell it apart from an empty string.
                if (theValue.equals("null")) {
                    return "";
                }
                return theValue;
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static String getStringOrEmpty(JSONObject object, String key) {
        return getStringOrDefault(object, key, "");
    }

    public static boolean getBooleanOrDefault(JSONObject object, String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            if (object != null && object.has(key)) {
                return object.getBoolean(key);
            }
        } catch (Exception e) {
            return value;
        }
        return value;
    }

    /**
     * Every failure yields a fresh empty JSONObject, so callers can chain lookups without null
     * checks. Writes to that fallback never reach the source object.
     */
    public static JSONObject getJSONObjectOrEmpty(JSONObject object, String key) {
        try {
            if (object != null && object.has(key)) {
                return object.getJSONObject(key);
            }
        } catch (Exception e) {
            return new JSONObject();
        }
        return new JSONObject();
    }

    public static JSONArray getJSONArrayOrEmpty(JSONObject object, String key) {
        try {
            if (object != null && object.has(key)) {
                return object.getJSONArray(key);
            }
        } catch (Exception e) {
            // object is non-null here, since has(key) already ran on it. The whole object is
            // logged under the tag "test".
            logError("test", object.toString());
            return new JSONArray();
        }
        return new JSONArray();
    }

    /**
     * A null array, an index out of range or an element that is not an object all return null,
     * unlike the ...OrEmpty getters.
     */
    public static JSONObject getJSONObjectAt(JSONArray jsonArray, int i) {
        if (jsonArray != null && i >= 0 && i < jsonArray.length()) {
            try {
                return jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            // Any exception, such as a missing network-state permission, is printed and reported
            // as no network.
            e.printStackTrace();
        }
        return false;
    }

    public static String getExternalStoragePath() {
        if (isExternalStorageMounted()) {
            File sdCard = Environment.getExternalStorageDirectory();
            return sdCard.toString();
        }
        return null;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so read-only storage is treated as unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static Long getLongOrZero(JSONObject object, String key) {
        return getLongOrDefault(object, key, 0L);
    }

    public static int getIntOrZero(JSONObject object, String key) {
        return getIntOrDefault(object, key, 0);
    }

    public static boolean isEmail(String param) {
        try {
            Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher m = p.matcher(param);
            return m.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getCacheDir() {
        String dxyDir = getDxyCacheDir();
        if (dxyDir == null) {
            return null;
        }
        // Adds a cache subfolder under the dxy directory. If storage is unmounted, the null from
        // getDxyCacheDir is returned before any directory is made.
        File file = new File(dxyDir + File.separator + "cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

	public static String formatFileSize(long fileSize)
  	{// 转换文件大小     
      	
      	String fileSizeString = "";
      	double  mSize=0.00;
      	
      	if (fileSize < 1024)
          {
        	// Sizes under 1024, negatives included, print as raw bytes: 500 gives "500B".
        	fileSizeString = fileSize + "B";// B
          }
      	else if (fileSize<1024*1024&&fileSize>=1024)
      	{
       	
      		  // The division is done in long arithmetic and truncates before the double
      		  // assignment, then /100.00 keeps two decimals. For example, 1536 gives 150 and then
      		  // "1.5KB". Results truncate rather than round: 1535 gives 149 and then "1.49KB".
      		  mSize=fileSize*100/1024; 
      		  mSize=(int)mSize/100.00; 
          	fileSizeString = mSize + "KB"; // kb
      	}
      	else if (fileSize>=1024*1024){
      		
      		  // Same truncation for megabytes, and there is no larger unit. 2^31 bytes gives
      		  // 204800 and prints "2048.0M".
      		  mSize=fileSize*100/(1024*1024); 
                mSize=(int)mSize/100.00; 
              fileSizeString = mSize+"M";//mb
      		 
      	}
          
          return fileSizeString;     
  	}
}
