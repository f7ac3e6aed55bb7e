// Stand-in for the WeChat open SDK: a response WeChat hands back, with its result code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
