/*
 * A Subscriber whose callbacks do nothing, so errors are ignored unless onError is overridden.
 */
package cn.sylatec.common.util.rx;

import rx.Subscriber;

/**
 * 空实现的 Subscriber，只需处理结果时覆盖 onNext
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
