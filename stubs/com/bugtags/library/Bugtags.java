// Stand-in for the Bugtags SDK (crash and bug reports sent to the Bugtags service): no report
// service runs here, so starting it with an app key and an invocation mode does nothing.
package com.bugtags.library;

import android.app.Application;

public class Bugtags {

    public static void start(String appKey, Application application, int invocationEvent) {
    }
}
