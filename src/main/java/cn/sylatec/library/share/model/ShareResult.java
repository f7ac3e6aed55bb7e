package cn.sylatec.library.share.model;

import cn.sylatec.library.share.error.ShareError;

/**
 * 分享错误信息（SinaActivity 交给 ShareListener.onError）; the listener reads only the message, so
 * the error code and the detail are not kept.
 */
public class ShareResult extends ShareError {

    public ShareResult(int code, String message, String detail) {
        super(message);
    }
}
