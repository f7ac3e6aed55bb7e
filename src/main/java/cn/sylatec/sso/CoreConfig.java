package cn.sylatec.sso;

import android.content.Context;

/**
 * Shared settings of the sso code. The application sets appContext when it starts.
 */
public class CoreConfig {
    public static Context appContext;
}
