package cn.sylatec.library.share.model;

import cn.sylatec.library.share.error.ShareError;

/**
 * 分享错误信息，带错误编码和详情（SinaActivity 交给 ShareListener.onError）
 */
public class ShareResult extends ShareError {

    public int code;
    public String detail;

    public ShareResult(int code, String message, String detail) {
        super(message);
        this.code = code;
        this.detail = detail;
    }
}
