package cn.sylatec.library.share.api.sina;

import android.content.Context;
import android.os.Bundle;

import cn.sylatec.share.api.sina.AccessTokenKeeper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Sign-in listener of a Weibo share request: keeps the token the sign-in returns for the next
 * share. The share result itself arrives in SinaActivity.onResponse.
 */
class WeiboRequestListener implements WeiboAuthListener {

    private final Context context;

    WeiboRequestListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Bundle bundle) {
        AccessTokenKeeper.writeAccessToken(context, Oauth2AccessToken.parseAccessToken(bundle));
    }

    // Sign-in failure and cancel reach no share callback from here.
    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onCancel() {
    }
}
