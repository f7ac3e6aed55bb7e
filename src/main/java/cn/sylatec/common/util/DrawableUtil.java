/*
 * Builds a GradientDrawable with a fill colour and shape; each build call returns a new drawable.
 */
package cn.sylatec.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds plain shape drawables in code.
 */
public class DrawableUtil {

    public static class ShapeBuilder {

        private int color;
        /**
         * Rectangle unless setShape changes it. The colour field starts at 0, which is fully
         * transparent, until setColor is called.
         */
        private int shape = GradientDrawable.RECTANGLE;

        public ShapeBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * A GradientDrawable shape: 0 rectangle, 1 oval.
         */
        public ShapeBuilder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            drawable.setColor(color);
            return drawable;
        }
    }
}
