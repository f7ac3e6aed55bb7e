/*
 * AutoCompleteTextView for email entry that suggests completions from the domains array. Filtering
 * uses only the text from the first '@' on, each row from EmailSuggestionAdapter joins the typed
 * name with a domain, and replaceText keeps that name and appends the chosen item. A tap on the
 * right compound drawable calls the ClearListener, and disableSuggestions closes the drop-down
 * while no '@' has been typed.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import cn.sylatec.sso.v2.Layouts;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    private ClearListener clearListener;
    /**
     * Each entry is appended after the typed name, both in the rows and in replaceText.
     */
    private String[] domains = {"", "", "", "", "", "", "", ""};
    private boolean suggestionsDisabled;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAdapter(context);
    }

    private void setupAdapter(Context context) {
        setAdapter(new EmailSuggestionAdapter(this, context, Layouts.email_suggestion_item, domains));
    }

    public void disableSuggestions() {
        suggestionsDisabled = true;
    }

    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the right compound drawable notifies the clear listener
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            Drawable clearButtonImage = getCompoundDrawables()[2];
            int x = (int) event.getX();
            int edge = getWidth() - getPaddingRight();
            if (x < edge) {
                // e.g. width 600 and right padding 20 give edge 580; a 40-pixel drawable with
                // padding 8 makes the hit zone x from 525 to 579.
                if (x > edge - (clearButtonImage.getBounds().width() + 2 * getCompoundDrawablePadding())) {
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                    // The event handed to super becomes a cancel, so the lifted finger is not
                    // handled as an ordinary up.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    protected void performFiltering(CharSequence text, int keyCode) {
        // Suggestions are filtered on the part starting at '@'
        String str = text.toString();
        int index = str.indexOf("@");
        // Filtering runs when an '@' is present or suggestions are enabled; only a disabled field
        // with no '@' closes the list.
        if (index != -1 || !suggestionsDisabled) {
            if (index == -1) {
                super.performFiltering("@", keyCode);
            } else {
                // e.g. "bob@ex" filters on "@ex".
                super.performFiltering(str.substring(index), keyCode);
            }
        } else {
            dismissDropDown();
        }
    }

    protected void replaceText(CharSequence text) {
        String s = getText().toString();
        int intValue = s.indexOf("@");
        if (intValue != -1) {
            // e.g. "bob@ex" with chosen item X becomes "bob" + X; text without '@' is kept whole.
            s = s.substring(0, intValue);
        }
        super.replaceText(s + text);
    }
}
