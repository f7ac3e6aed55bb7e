package cn.sylatec.sso.v2.api;

import android.content.Context;

/**
 * The path a screen's SendCodeRequest posts to, set by the screen before its first request.
 */
public class ApiHelper {

    private static String path;

    public static void init(Context context, String apiPath) {
        path = apiPath;
    }

    public static String getPath() {
        return path;
    }
}
