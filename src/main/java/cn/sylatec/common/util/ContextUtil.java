package cn.sylatec.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.sylatec.common.base.BaseApplication;
import cn.sylatec.inderal.MyApplication;

/**
 * The application's context for code that has none at hand.
 */
public class ContextUtil {

    public static Context getContext() {
        return MyApplication.appContext;
    }

    /**
     * Whether this is a debuggable build; read while the application starts, before appContext is set.
     */
    public static boolean isDebug() {
        return (BaseApplication.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
