// Stand-in for the Weibo SDK: makes share handles for a device without the Weibo client. Nothing
// is posted: a send answers at once with a failed response ("not installed") to the sending
// activity when it is a response handler.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new NotInstalledApi();
    }

    private static class NotInstalledApi implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return false;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
                AuthInfo authInfo, String token, WeiboAuthListener listener) {
            if (activity instanceof IWeiboHandler.Response) {
                BaseResponse response = new BaseResponse();
                response.errCode = BaseResponse.ERR_FAIL;
                response.errMsg = WeiboException.NOT_INSTALLED;
                response.reqPackageName = activity.getPackageName();
                ((IWeiboHandler.Response) activity).onResponse(response);
            }
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            return false;
        }
    }
}
