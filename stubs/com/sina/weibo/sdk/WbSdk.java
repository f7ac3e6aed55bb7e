// Stand-in for the Weibo SDK (later version): SDK set-up with the app's key. Nothing to set up
// on a device without the Weibo client.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
