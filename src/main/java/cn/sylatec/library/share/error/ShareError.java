/*
 * Carries the text a share listener receives when sharing fails.
 */
package cn.sylatec.library.share.error;

/**
 * 分享错误信息
 */
public class ShareError {

    public String message;

    public ShareError(String message) {
        this.message = message;
    }
}
