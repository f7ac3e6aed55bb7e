// Stand-in for the WeChat open SDK (opensdk packaging): a response WeChat hands back, with its
// result code.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
        public static final int ERR_UNSUPPORT = -5;
    }

    public int errCode;

    public abstract int getType();
}
