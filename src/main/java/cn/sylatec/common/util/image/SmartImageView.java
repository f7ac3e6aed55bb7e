package cn.sylatec.common.util.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * An ImageView that loads its picture from a URL.
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads url into this view. fallbackResource, when not null, shows while loading and stays
     * when the load fails.
     */
    public void setImageUrl(String url, Integer fallbackResource) {
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
        if (fallbackResource != null) {
            request = request.placeholder(fallbackResource).error(fallbackResource);
        }
        request.into(this);
    }
}
