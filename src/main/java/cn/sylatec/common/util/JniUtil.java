package cn.sylatec.common.util;

/**
 * 通过 native 方法获取密钥
 */
public class JniUtil {

    // 加载 native-lib
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * 获取研究生版密钥
     */
    public static native String decryptionPostgraduateKey();

    /**
     * 获取 Inderal 版密钥
     */
    public static native String decryptionInderalKey();
}
