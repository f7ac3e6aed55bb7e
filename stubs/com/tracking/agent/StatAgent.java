// Stand-in for the tracking-agent analytics SDK: accepts events and records nothing.
package com.tracking.agent;

import android.content.Context;

public class StatAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
