/*
 * A horizontal ProgressBar made in code: the third constructor argument picks the platform
 * horizontal style instead of the default spinner.
 */
package cn.sylatec.common.component;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：DXYWebView 盖在页面顶部，进度 0-100
 */
public class HorizontalProgressView extends ProgressBar {

    public HorizontalProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
