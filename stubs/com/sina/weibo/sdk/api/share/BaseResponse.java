// Stand-in for the Weibo SDK: the Weibo client's answer to a share request.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public static final int ERR_FAIL = 2;

    public int errCode;
    public String errMsg;
    public String reqPackageName;
}
