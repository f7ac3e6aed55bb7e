package cn.sylatec.library.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import cn.sylatec.sso.v2.SsoManager;

/**
 * What the sign-in calls tell the server about this device and app.
 */
public class DeviceUtils {

    /**
     * The device id SsoManager keeps for the app code.
     */
    public static String getDeviceId(Context context) {
        return SsoManager.getInstance(context).getConfigValue();
    }

    public static String getDevice(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The Wi-Fi address as a dotted quad; empty without Wi-Fi.
     */
    public static String getIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return "";
        }
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
