/*
 * Converts dp to whole pixels with the app's density: 3 dp at density 1.5 gives 5.
 */
package cn.sylatec.common.util;

/**
 * Density conversions.
 */
public class DimenUtil {

    public static int dpToPx(float dp) {
        float density = ContextUtil.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
