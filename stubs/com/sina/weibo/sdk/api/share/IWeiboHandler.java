// Stand-in for the Weibo SDK: receivers of what the Weibo client hands back.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
