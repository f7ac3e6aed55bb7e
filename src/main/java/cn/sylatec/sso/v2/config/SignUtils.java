package cn.sylatec.sso.v2.config;

/**
 * Signs the add-username request: the MD5 of appuid, nonce and timestamp followed by the sign key
 * the server handed out with the login reply.
 */
public class SignUtils {

    public static String sign(String signKey, String appUid, String nonce, String timestamp) {
        return Md5Hasher.md5(appUid + nonce + timestamp + signKey);
    }
}
