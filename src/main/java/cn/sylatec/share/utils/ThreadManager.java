/*
 * Hands out one Handler tied to the main looper, created on first use, so posted work runs on the
 * UI thread.
 */
package cn.sylatec.share.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具：主线程 Handler
 */
public class ThreadManager {

    private static Handler mMainHandler;

    public static synchronized Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }
}
