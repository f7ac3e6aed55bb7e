// Stand-in for the Weibo SDK: the error a Weibo request reports.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public static final String NOT_INSTALLED = "Weibo is not installed";

    public WeiboException(String message) {
        super(message);
    }
}
