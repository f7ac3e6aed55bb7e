/*
 * Sends push statistics as form-encoded POST requests, each on a new thread so callers are not
 * blocked. register and reportTrace only build the form. post finds the target address by looking
 * up a string resource by name at run time.
 */
package cn.sylatec.library.push.statistics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 推送统计：注册成功的 token 与消息的到达、点击，上报到应用的统计地址（字符串资源
 * dxy_push_statistics_url），在后台线程发送，失败只记日志
 */
public class PushStatistics {

    /**
     * 上报注册成功的 token
     */
    public static void register(Context context, String token) {
        // Uri.encode keeps the form valid; for example, a token "a b" is sent as token=a%20b.
        post(context, "type=register&token=" + Uri.encode(token));
    }

    /**
     * 上报一条消息：arrived 为 true 是到达，false 是点击
     */
    public static void reportTrace(Context context, String traceId, boolean arrived) {
        post(context, "type=" + (arrived ? "arrived" : "clicked") + "&traceId=" + Uri.encode(traceId));
    }

    private static void post(Context context, final String form) {
        // Looked up by name, so an app that defines no such resource gets id 0 and nothing is
        // sent.
        int resId = context.getResources().getIdentifier("dxy_push_statistics_url", "string", context.getPackageName());
        if (resId == 0) {
            return;
        }
        final String url = context.getString(resId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(url).openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    // Gives up after 10 seconds, both to connect and to read.
                    con.setConnectTimeout(10 * 1000);
                    con.setReadTimeout(10 * 1000);
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = con.getOutputStream();
                    try {
                        out.write(form.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    // Waits for the response status so the request is actually carried out; the
                    // body is ignored.
                    con.getResponseCode();
                } catch (Exception e) {
                    Log.e("PushStatistics", "report error: " + e.getMessage());
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }).start();
    }
}
