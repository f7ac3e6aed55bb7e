/*
 * Row view that shows a label and a clickable link text, both set from XML attributes. The
 * constructor inflates the item layout into this view and reads the two styled attributes. It
 * applies each one only when it is non-empty, so the layout's own text stays otherwise. Clicks on
 * the link are forwarded to an optional OnLinkClickListener.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.inderal.R;

public class DXYAboutItemView extends LinearLayout {

    private TextView labelView;
    private TextView linkView;
    private OnLinkClickListener linkClickListener;

    public DXYAboutItemView(Context context) {
        this(context, null);
    }

    public DXYAboutItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DXYAboutItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.sso_custom_view_dxy_about_item, this);

        // The TypedArray must be recycled after use, so both strings are read before the recycle
        // call.
        TypedArray ta = getContext().obtainStyledAttributes(
                attrs, R.styleable.DXYAboutItemView, defStyleAttr, 0);
        String label = ta.getString(R.styleable.DXYAboutItemView_dxy_about_item_label);
        String link = ta.getString(R.styleable.DXYAboutItemView_dxy_about_item_link);
        ta.recycle();

        labelView = (TextView) findViewById(R.id.label);
        if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
        }

        linkView = (TextView) findViewById(R.id.link);
        if (!TextUtils.isEmpty(link)) {
            linkView.setText(link);
        }

        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored. The field is read at
                // click time, so the listener can be set or replaced after construction.
                if (linkClickListener != null) {
                    linkClickListener.onLinkClick();
                }
            }
        });
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public interface OnLinkClickListener {
        void onLinkClick();
    }

}
