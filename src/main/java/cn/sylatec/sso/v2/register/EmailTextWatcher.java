package cn.sylatec.sso.v2.register;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;

/**
 * Shows the clear icon only when text is present and resets the email error to normal.
 */
class EmailTextWatcher extends SimpleTextWatcher {

    final InputDialogFragment owner;

    EmailTextWatcher(InputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int drawableId = s.length() > 0 ? ErrorResources.sso_ic_clear : 0;
        owner.emailInput.setCompoundDrawablesWithIntrinsicBounds(ErrorResources.sso_ic_email, 0, drawableId, 0);
        owner.updateErrorStyle(owner.emailInput, ErrorResources.sso_input_bg_normal, owner.primaryError, SsoStringIds.sso_empty);

        // If only the mobile input is in error, its error line becomes the visible one. The
        // drawables are compared by their constant state.
        if (!hasBackground(owner.emailInput, ErrorResources.sso_input_bg_error) &&
                hasBackground(owner.mobileInput, ErrorResources.sso_input_bg_error)) {
            owner.primaryError.setVisibility(View.INVISIBLE);
            owner.secondaryError.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the view's background is the drawable resId, compared by constant state. */
    static boolean hasBackground(View view, int resId) {
        Drawable background = view.getBackground();
        Drawable.ConstantState state = background == null ? null : background.getConstantState();
        return state != null && state.equals(view.getResources().getDrawable(resId).getConstantState());
    }
}
