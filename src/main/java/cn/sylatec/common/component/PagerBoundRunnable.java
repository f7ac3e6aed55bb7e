package cn.sylatec.common.component;

/**
 * Posted when a pager is bound: starts the fade if fading is enabled.
 */
class PagerBoundRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    PagerBoundRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.fadeEnabled)
            indicator.post(indicator.fadeRunnable);
    }
}
