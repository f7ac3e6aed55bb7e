/*
 * Static helpers for session values read from MyApplication.ssoClient, date formatting, URL
 * building and common request parameters. Also covers caching a drawable as a PNG, splitting text
 * into non-blank lines, breaking down a duration and deriving the next exam title. The class keeps
 * no state. The date methods each build a fresh SimpleDateFormat per call, so no formatter is
 * shared between threads. formatTimestamp writes the same "yyyy-MM-dd HH:mm:ss" pattern that
 * isBeforeNow parses.
 */
package cn.sylatec.inderal.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sylatec.inderal.AppConfig;
import cn.sylatec.inderal.MyApplication;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.v2.request2.ApiRequestFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class AppUtils {

    public static String getToken() {
        return MyApplication.ssoClient.getToken();
    }

    public static String formatTimestamp(long timstamp) {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timstamp));
    }

    /**
     * Writes the resource's bitmap as "<resource id>.PNG" in MyApplication's image directory,
     * creating the directory if needed, and returns the absolute path. An existing file is reused
     * without being rewritten. If writing leaves no file behind, the result is "".
     */
    public static String cacheDrawableAsPng(Context context, int r) {
        FileOutputStream out = null;
        String imagePath = "";

        // The resource is decoded even when the cached file already exists.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), r);
        String dirPath = MyApplication.getImageDir();
        File dir = new File(dirPath);
        String fileName = r + ".PNG";

        File file = new File(dirPath);
        if (!file.exists())
            file.mkdirs();

        file = new File(dir, fileName);
        if (file.exists()) {
            imagePath = file.getAbsolutePath();
        } else {
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            imagePath = dir.getAbsolutePath().toString() + "/" + fileName;
            file = new File(imagePath);
            if (!file.exists())
                imagePath = "";
        }

        return imagePath;
    }

    /**
     * Reparses target with the from pattern and prints it with the to pattern, both in the default
     * locale. For example, from "yyyyMMdd" to "yyyy-MM-dd" inserts the dashes. Text that does not
     * parse yields "".
     */
    public static String convertDateFormat(String from, String to, String target) {
        String date = "";

        SimpleDateFormat fromFormat = new SimpleDateFormat(from, Locale.getDefault());
        SimpleDateFormat toFormat = new SimpleDateFormat(to, Locale.getDefault());
        try {
            Date d = fromFormat.parse(target);
            date = toFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Fills AppConfig.apiUrlFormat with two arguments: an empty first argument when online and
     * "net" when not, then url.
     */
    public static String buildUrl(boolean isOnline, String url) {
        return isOnline ?
                String.format(AppConfig.apiUrlFormat, "", url) :
                String.format(AppConfig.apiUrlFormat, "net", url);
    }

    /**
     * Splits only on "\n", so a Windows "\r" stays at the end of each line. Lines that
     * CommonUtils.isNotBlank rejects are dropped.
     */
    public static List splitValidLines(String str) {
        List splitResult = new ArrayList();

        String[] lines = str.split("\n");
        for (String line : lines) {
            if (CommonUtils.isNotBlank(line))
                splitResult.add(line);
        }

        return splitResult;
    }

    /**
     * Breaks the milliseconds into days, then the remaining hours, minutes, seconds and millis.
     * For example, 90061001 gives day 1, hour 1, minute 1, second 1 and millis 1. Hour, minute and
     * second are passed to String.format.
     */
    public static String formatDuration(long duration) {
        long day = duration / (24 * 60 * 60 * 1000);
        // Hours are what is left after whole days, so they stay in the range 0 to 23.
        long hour =
                (duration - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute =
                (duration - day * 24 * 60 * 60 * 1000 - hour * 60
                        * 60 * 1000) / (60 * 1000);
        long second =
                (duration - day * 24 * 60 * 60 * 1000 - hour * 60
                        * 60 * 1000 - minute * 60 * 1000)
                        / 1000;
        long millis =
                (duration - day * 24 * 60 * 60 * 1000 - hour * 60
                        * 60 * 1000 - minute * 60 * 1000 - second * 1000);

        String durationLabel = String.format("", hour, minute, second);

        return durationLabel;
    }

    public static boolean isLoggedIn() {
        return MyApplication.ssoClient.isLoggedIn();
    }

    /**
     * Compares against MyApplication.networkTime when it is set, and against the device clock
     * otherwise.
     */
    public static boolean isBeforeNow(String endTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Starts at true, so an endTime that does not parse is reported as already past.
        boolean before = true;
        try {
            Date date = dateFormat.parse(endTime);
            before = date.before(MyApplication.networkTime != null ? MyApplication.networkTime : Calendar.getInstance().getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return before;
    }

    public static String getUserId() {
        return MyApplication.ssoClient.getAppUserInfo().getAppUid();
    }

    /**
     * Takes the last character of title and returns the label of the first branch it matches, or
     * the final default. createExam passes the previous exam's title here. A null or empty title
     * throws before any comparison.
     */
    public static String buildSuffixLabel(String title) {
          String suffixLabel = "";
          String lastChar = title.substring(title.length() - 1, title.length());
          if (lastChar.equals(""))
                 suffixLabel = "" + "" ;
          else  if (lastChar.equals(""))
                 suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                 suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                 suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                 suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                 suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                 suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                  suffixLabel = "" + "";
          else  if (lastChar.equals(""))
                 suffixLabel = "" + "";
          else
              suffixLabel = "" + "" ;
          return suffixLabel;
     }

    /**
     * The same as buildUrl with the online argument.
     */
    public static String buildDefaultUrl(String url) {
        return buildUrl(true, url);
    }

    /**
     * Builds one auth map from ApiRequestFactory and copies its entries into an ordered list of
     * name/value pairs. It also adds the app user id, the version name and the current calendar
     * year. getAppUserInfo() must be non-null, or this throws.
     */
    public static List buildCommonParams() {
        Map paramMap = new ApiRequestFactory(MyApplication.ssoClient).buildAuthParams();

        List params = new ArrayList();
        params.add(new BasicNameValuePair("token", (String) paramMap.get("token")));
        params.add(new BasicNameValuePair("", (String) paramMap.get("")));
        params.add(new BasicNameValuePair("", (String) paramMap.get("")));
        params.add(new BasicNameValuePair("", MyApplication.ssoClient.getAppUserInfo().getAppUid()));
        params.add(new BasicNameValuePair("", (String) paramMap.get("")));
        params.add(new BasicNameValuePair("", MyApplication.versionName));
        params.add(new BasicNameValuePair("hardName", (String) paramMap.get("hardName")));
        Calendar calendar = Calendar.getInstance();
        params.add(new BasicNameValuePair("", "" + calendar.get(Calendar.YEAR)));

        return params;
    }

    /**
     * Holds the same values as buildCommonParams, but in a HashMap, so the entries have no order.
     */
    public static Map buildCommonParamMap() {
        Map paramMap = new ApiRequestFactory(MyApplication.ssoClient).buildAuthParams();

        Map params = new HashMap();
        params.put("token", paramMap.get("token"));
        params.put("", paramMap.get(""));
        params.put("", paramMap.get(""));
        params.put("", MyApplication.ssoClient.getAppUserInfo().getAppUid());
        params.put("", paramMap.get(""));
        params.put("", MyApplication.versionName);
        params.put("hardName", paramMap.get("hardName"));
        Calendar calendar = Calendar.getInstance();
        params.put("", "" + calendar.get(Calendar.YEAR));

        return params;
    }
}
