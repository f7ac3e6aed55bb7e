/*
 * Decrypts Base64 text with AES in ECB mode and without padding, and returns the plaintext as a
 * String. Blank input is returned unchanged.
 */
package cn.sylatec.inderal.http;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SerializeUtils;

public class AesUtils {

    public static String decryptString(byte[] key, String encrypt) {
        if (CommonUtils.isBlank(encrypt))
            return encrypt;

        // Decoding runs before the try block, so a failure here is not turned into the fallback.
        byte[] decrypt2Bytes = SerializeUtils.decodeBase64(encrypt);

        SecretKeySpec skeySpec = null;
        // Falls back to the input when decryption fails
        String decrypt2String = encrypt;

        try {
            skeySpec = new SecretKeySpec(key, "AES");

            // Because there is no padding, the decoded length must be a multiple of 16 bytes, and
            // the key must be 16, 24 or 32 bytes. Otherwise the exception is caught and the input
            // comes back unchanged.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            int blockSize = cipher.getBlockSize();


            byte[] decrypt2 = cipher.doFinal(decrypt2Bytes);
            // The bytes are read in the platform's default charset, and any trailing filler bytes
            // stay in the string.
            decrypt2String = new String(decrypt2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypt2String;
    }
}
