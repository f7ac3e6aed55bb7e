package cn.sylatec.common.util;

import android.content.Context;

import cn.sylatec.inderal.MyApplication;

/**
 * The application's context for code that has none at hand.
 */
public class ContextUtil {

    public static Context getContext() {
        return MyApplication.appContext;
    }
}
