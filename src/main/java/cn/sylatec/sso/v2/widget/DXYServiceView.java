/*
 * Text view that appends the service-terms name to its XML text and turns each match of that name
 * into a link that opens the terms screen. The link is colored and has no underline. The
 * constructor builds a SpannableString and finds matches with a pattern compiled from the name. It
 * attaches one ClickableSpan per match and installs LinkMovementMethod so the spans receive taps.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户协议
 */
public class DXYServiceView extends AppCompatTextView {

    public DXYServiceView(Context context) {
        this(context, null);
    }

    public DXYServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DXYServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String serviceName = getContext().getString(R.string.sso_dxy_service_name);
        String text = getText().toString().trim() + serviceName;

        // The color is resolved once and captured by every span, because updateDrawState runs on
        // each redraw.
        final int color = ContextCompat.getColor(getContext(), R.color.sso_color);

        SpannableString ss = new SpannableString(text);
        Pattern pattern = Pattern.compile(serviceName);
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    SSODXYServiceTermsActivity.start(getContext());
                }

                @Override  // 去除默认的下划线
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(ss);
        // Without LinkMovementMethod, the onClick of each ClickableSpan would never be called.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

}
