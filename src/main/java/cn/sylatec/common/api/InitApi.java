/*
 * Wraps the server's init call so that each result updates the shared code prices in AppConstants
 * and the session's active state before it reaches the subscriber.
 */
package cn.sylatec.common.api;

import android.content.Context;

import cn.sylatec.common.base.AppConstants;
import cn.sylatec.common.model.bean.InitV2;
import cn.sylatec.common.model.prefs.UserSession;
import cn.sylatec.common.model.remote.ApiClient;

import rx.Observable;
import rx.functions.Action1;

/**
 * 初始化信息（程序的 init 接口，ApiClient.fetchInit）：收到后先存下激活码价格和激活状态，结果在主线程
 */
public class InitApi {

    /**
     * The context is neither kept nor used.
     */
    public InitApi(Context context) {
    }

    public Observable<InitV2> getInitInfo() {
        // doOnNext runs for every emitted InitV2, and only once something subscribes; nothing is
        // stored if the call fails.
        return ApiClient.getInstance().fetchInit().doOnNext(new Action1<InitV2>() {
            @Override public void call(InitV2 init) {
                AppConstants.priceOriginal = init.getPriceOriginal();
                AppConstants.priceOriginalDiscount = init.getPriceOriginalDiscount();
                AppConstants.priceRenew = init.getPriceRenew();
                AppConstants.priceRenewDiscount = init.getPriceRenewDiscount();
                UserSession.getInstance().setActive(init.getActive());
            }
        });
    }
}
