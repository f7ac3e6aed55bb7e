// Stand-in for the Xiaomi push SDK: a push message as the receiver is handed it (its extra
// key/value pairs). It travels in the receiver's intent as a Serializable extra.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private HashMap<String, String> extra;

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? null : new HashMap<String, String>(extra);
    }
}
