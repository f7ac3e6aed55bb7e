/*
 * EditText that passes a tap on its right compound drawable to a ClearListener and, through the
 * watcher added in each constructor, lets a TextChangeListener observe edits. addWatcher can be
 * overridden so a subclass installs its own watcher.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MutableEditText extends EditText {
    private ClearListener clearListener;
    /**
     * Protected, so watchers in this package read it to forward each change.
     */
    protected TextChangeListener textChangeListener;

    public MutableEditText(Context context) {
        super(context);
        addWatcher();
    }

    public MutableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addWatcher();
    }

    public MutableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addWatcher();
    }

    /**
     * Called from the constructors, so an override runs before the subclass's own field
     * initialisers.
     */
    protected void addWatcher() {
        addTextChangedListener(new EditTextWatcher(this));
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the right compound drawable notifies the clear listener
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            Drawable clearButtonImage = getCompoundDrawables()[2];
            int x = (int) event.getX();
            int edge = getWidth() - getPaddingRight();
            if (x < edge) {
                // The hit zone is the drawable's width plus the drawable padding on both sides,
                // measured left from the right padding edge.
                if (x > edge - (clearButtonImage.getBounds().width() + 2 * getCompoundDrawablePadding())) {
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
