/*
 * Loads native-lib at class initialization and declares two native methods returning strings.
 */
package cn.sylatec.inderal.util;

public class JniUtil {
    static {
        System.loadLibrary("native-lib");
    }

    public static native String decryptionInderalKey();

    public static native String decryptionPostgraduateKey();
}
