/*
 * Produces a device identifier for the SSO flow and keeps it in a system setting so later calls
 * return the same value. getDeviceUuid reads the setting. When the value is missing or is not 32
 * hex digits, it builds a seed through computeDeviceHashSeed, turns the seed into a UUID, strips
 * the hyphens and writes the result back. The seed comes from the Wi-Fi MAC for one particular
 * key, then the IMEI, then the Android ID, then a random id. The write needs WRITE_SETTINGS
 * permission; without it nothing is stored and the value is rebuilt on every call.
 */
package cn.sylatec.sso.v2.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.DataInputStream;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdHelper {
    private static String uuidSettingKey = "DXYUUID";

    /**
     * Packs 16 bytes big-endian: seconds since the epoch, the low 32 bits of nanoTime and two
     * random ints. Base64 without line breaks turns them into 24 characters ending in "==". The
     * hashCode of this string is the last-resort seed in computeDeviceHashSeed.
     */
    public static final String generateRandomId() {
        int time = (int) (System.currentTimeMillis() / 1000);
        int nnano = (int) System.nanoTime();
        int random1 = new Random().nextInt();
        int random2 = new Random().nextInt();

        byte[] bytetime = DeviceIdHelper.intToBytes(time);
        byte[] bytennano = DeviceIdHelper.intToBytes(nnano);
        byte[] byterandom1 = DeviceIdHelper.intToBytes(random1);
        byte[] byterandom2 = DeviceIdHelper.intToBytes(random2);
        byte[] bytes = new byte[16];
        int rrrr = 4;
        System.arraycopy(bytetime, 0, bytes, 0, rrrr);
        System.arraycopy(bytennano, 0, bytes, 4, rrrr);
        System.arraycopy(byterandom1, 0, bytes, 8, rrrr);
        System.arraycopy(byterandom2, 0, bytes, 12, rrrr);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


    /**
     * Big-endian split of an int. (byte)(value % 256) keeps the same low eight bits as a plain
     * cast, negatives included, and each arithmetic shift exposes the next byte. Example:
     * 0x01020304 gives {1, 2, 3, 4}, and -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) (value % 256);
        value = value >> 8;
        src[2] = (byte) (value % 256);
        value = value >> 8;
        src[1] = (byte) (value % 256);
        value = value >> 8;
        src[0] = (byte) (value % 256);
        return src;
    }

    /**
     * getDeviceId throws SecurityException when the phone-state permission is missing;
     * computeDeviceHashSeed catches that and moves on to the Android ID.
     */
    public static String getImei(Context context) {
        return getTelephonyManager(context).getDeviceId();
    }


    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }


    public static String readSystemSetting(Context context, String key) {
        return Settings.System.getString(context.getContentResolver(), key);
    }

    /**
     * Skips the write silently when WRITE_SETTINGS is not granted or the value is null, so callers
     * cannot tell whether anything was stored.
     */
    public static void saveSystemSetting(Context context, String key, String value) {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED && (value != null)) {
            Settings.System.putString(context.getContentResolver(), key, value);
        }
    }

    public static boolean isMacAddress(String macAddress) {
        // Whole-string match of exactly 12 hex digits in either case, so separators must be
        // removed first; computeDeviceHashSeed strips the colons before calling this.
        Pattern pattern = Pattern.compile("[a-f0-9A-F]{12}");
        boolean flag = pattern.matcher(macAddress).matches();
        return flag;
    }

    public static boolean isUuid(String uuid) {
        // Exactly 32 hex digits, the form getDeviceUuid stores after removing hyphens; a
        // hyphenated 36-character UUID fails this check.
        Pattern pattern = Pattern.compile("[a-f0-9A-F]{32}");
        boolean flag = pattern.matcher(uuid).matches();
        return flag;
    }


    /**
     * Uses the connected Wi-Fi info when WifiManager provides one. Otherwise it reads the wlan0
     * address file through a shell process, then closes the stream and destroys the process in
     * finally. Any result containing "000", and any exception, gives null.
     */
    public static String getWifiMacAddress(Context context) {
        try {
            StringBuilder builder = new StringBuilder();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();

            if (wifiInfo != null)
                builder.append(wifiInfo.getMacAddress());
            else {
                Process process = null;
                DataInputStream dis = null;
                try {
                    process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                    dis = new DataInputStream(process.getInputStream());
                    String line;
                    while ((line = dis.readLine()) != null) {
                        builder.append(line);
                    }
                    process.waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (dis != null) {
                        try {
                            dis.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            }

            return !builder.toString().contains("000") ? builder.toString() : null;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 校验uuid，如果uuid不存在，生成一个uuid
     */
    public static String getDeviceUuid(Context context, String settingKey) {

        // An empty value or anything other than 32 hex digits counts as absent and is regenerated.
        // settingKey must be non-null because replace is called on it.
        String uuid = readSystemSetting(context, settingKey);
        if (TextUtils.isEmpty(uuid) || !isUuid(uuid)) {
            final long seed = computeDeviceHashSeed(context, settingKey);
            // The seed fills the high 64 bits. The low 64 bits are the hashCode of the key without
            // hyphens, an int sign-extended to long, so the same seed gives different ids for
            // different keys.
            final UUID deviceUuid = new UUID(seed, settingKey.replace("-", "").hashCode());
            uuid = deviceUuid.toString();
            // toString yields 8-4-4-4-12 groups; removing the hyphens leaves 32 hex digits, so
            // isUuid accepts the stored value on the next read.
            uuid = uuid.replace("-", "");
            saveSystemSetting(context, settingKey, uuid);
        }
        return uuid;
    }

    /**
     * 算设备的hash种子值
     *
     * @param settingKey 用于存储uuid的key，根据其值来判定要不要优先获取mac地址
     * @return 种子值，一个 long 型的整数
     */
    private static long computeDeviceHashSeed(Context context, String settingKey) {
        long seed = 0;
        String tmp = null;
        // Only this one key tries the MAC first. A MAC such as 12:34:56:78:9a:bc loses its colons
        // and parses as the 48-bit seed 0x123456789abc.
        if (!TextUtils.isEmpty(settingKey) && settingKey.equals("4303074e-816a-2e12-9956-099238a06d2a")) {
            tmp = getWifiMacAddress(context);
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    tmp = tmp.replace(":", "");
                    if (isMacAddress(tmp)) {
                        seed = Long.parseLong(tmp, 16);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // A zero seed here means no usable MAC. An IMEI that is null or contains "00000" is
        // skipped in favour of the Android ID, and either string's int hashCode is sign-extended
        // into the long. Exceptions, such as a missing permission or a null Android ID, leave the
        // seed at zero.
        if (seed == 0) {
            try {
                tmp = getImei(context);
                if (tmp != null && !tmp.contains("00000")) {
                    seed = tmp.hashCode();
                } else {
                    seed = getAndroidId(context).hashCode();
                }
            } catch (Exception e) {
            }
        }
        // 如果也出现问题，则取用一个随机数
        if (seed == 0) {
            // Also reached when a hashCode happens to be zero. This seed differs on every call, so
            // the id stays stable only if saveSystemSetting stored it.
            seed = DeviceIdHelper.generateRandomId().hashCode();
        }
        return seed;
    }

    /**
     * 取得设备的 Android ID
     *
     * @return 设备的 android id 值
     */
    public static String getAndroidId(Context context) {
        String android_id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return android_id;
    }
}
