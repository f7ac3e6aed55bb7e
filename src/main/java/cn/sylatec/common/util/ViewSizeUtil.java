package cn.sylatec.common.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Sizes for custom views: dp to pixels, measure specs and text metrics.
 */
public class ViewSizeUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An exact spec gives its size, an at-most spec the smaller of it and defaultSize, and an
     * unspecified one defaultSize.
     */
    public static int measureSize(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(size, defaultSize);
        }
        return defaultSize;
    }

    /**
     * Height of a line of text in this paint.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Distance from the vertical centre of a line of text to its baseline.
     */
    public static float getBaselineOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent) / 2 - fm.descent;
    }
}
