package cn.sylatec.common.component;

/**
 * Lowers the indicator's alpha one step every 30 ms until it is gone, while fading is enabled.
 */
class FadeRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    FadeRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (!indicator.fadeEnabled)
            return;
        int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
        indicator.paint.setAlpha(alpha);
        indicator.invalidate();
        if (alpha > 0)
            indicator.postDelayed(this, 30);
    }
}
