/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex. bytesToHex does the
 * byte-to-text step and can also insert a separator.
 */
package cn.sylatec.sso.v2.config;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    /**
     * Returns 32 lowercase hex characters. A null argument throws, and a digest that cannot be
     * created yields null.
     */
    public static String md5(String s) {
        String mdString = "";
        try {
            mdString = md5Bytes(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mdString;
    }

    private static String md5Bytes(byte[] bytes) {
        MessageDigest md;
        String md5Hex = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            byte[] digesta = md.digest();
            md5Hex = bytesToHex(digesta, "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5Hex;
    }

    public static String bytesToHex(byte[] bArray, String link) {
        String result = null;
        if (bArray != null && bArray.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (byte tmp : bArray) {
                // Masking with 255 stops sign extension: byte -1 becomes 255 and prints as "ff",
                // while byte 10 prints as "a" and is padded to "0a".
                String tmpStr = Integer.toHexString(tmp & 255);
                if (tmpStr.length() == 1) {
                    builder.append('0');
                }
                // The link string follows every byte, the last one included, so {10, -1} with ":"
                // gives "0a:ff:". A null or empty array gives null.
                builder.append(tmpStr).append(link);
            }
            result = builder.toString();
        }
        return result;
    }

}
